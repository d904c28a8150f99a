/*
 * Maps a JSON reply with a nested cgResponse object of four String fields, under the same keys
 * that OtpResponse reads.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StopData {

    @SerializedName("cgResponse")
    @Expose
    private CgResponse cgResponse;

    public CgResponse getCgResponse() {
        return cgResponse;
    }

    /**
     * Declared static, unlike the CgResponse classes in OtpResponse and OtpSent, so it needs no
     * enclosing StopData instance. Its fields stay null when their keys are missing.
     */
    public static class CgResponse {

        @SerializedName("cgId")
        @Expose
        private String cgId;
        @SerializedName("errorDesc")
        @Expose
        private String errorDesc;
        @SerializedName("transId")
        @Expose
        private String transId;
        @SerializedName("error_code")
        @Expose
        private String errorCode;

        public String getCgId() {
            return cgId;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public String getTransId() {
            return transId;
        }

        public String getErrorCode() {
            return errorCode;
        }

    }

}
