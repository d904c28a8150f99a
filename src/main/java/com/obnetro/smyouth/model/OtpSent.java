/*
 * Maps the same cgResponse JSON shape as OtpResponse, but its inner CgResponse also has a setter
 * for every field, so a parsed reply can be edited afterward.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpSent {

    @SerializedName("cgResponse")
    @Expose
    private CgResponse cgResponse;

    public CgResponse getCgResponse() {
        return cgResponse;
    }


    public class CgResponse {

        @SerializedName("cgId")
        @Expose
        private String cgId;
        @SerializedName("errorDesc")
        @Expose
        private String errorDesc;
        @SerializedName("transId")
        @Expose
        private String transId;
        /**
         * Read from the snake_case key error_code. Without the annotation, Gson would look for
         * errorCode and leave this field null.
         */
        @SerializedName("error_code")
        @Expose
        private String errorCode;

        public String getCgId() {
            return cgId;
        }

        public void setCgId(String cgId) {
            this.cgId = cgId;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        public String getTransId() {
            return transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }
    }


}
