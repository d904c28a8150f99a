/*
 * Request body of credentials, phone, a code string and an Integer service id, with a getter and
 * setter for each field.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class TopUpPost {
    @SerializedName("api_password")
    private String apiPassword;
    @SerializedName("api_user")
    private String apiUser;
    @SerializedName("phone")
    private String phone;
    @SerializedName("code")
    private String code;
    /**
     * Being an Integer, serviceid may be null; Gson by default leaves null fields out of the JSON
     * rather than writing null.
     */
    @SerializedName("serviceid")
    private Integer serviceid;

    /**
     * apiPassword comes before apiUser here, the reverse of most request bodies in this package,
     * so check argument order when calling.
     */
    public TopUpPost(String apiPassword, String apiUser, String phone, String code, Integer serviceid) {
        this.apiPassword = apiPassword;
        this.apiUser = apiUser;
        this.phone = phone;
        this.code = code;
        this.serviceid = serviceid;
    }

    public String getApiPassword() {
        return this.apiPassword;
    }

    public void setApiPassword(String apiPassword) {
        this.apiPassword = apiPassword;
    }

    public String getApiUser() {
        return this.apiUser;
    }

    public void setApiUser(String apiUser) {
        this.apiUser = apiUser;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getServiceid() { return this.serviceid; }

    public void setServiceid(Integer serviceid) { this.serviceid = serviceid; }
}
