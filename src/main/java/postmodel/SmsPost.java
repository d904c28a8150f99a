/*
 * Gson writes the credentials and the phone under the annotated keys. The values are fixed at
 * construction, and there are no getters.
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of multi_operator_sms: sends an OTP to the number.
 */
public class SmsPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;

    public SmsPost(String user, String password, String phone) {
        this.user = user;
        this.password = password;
        this.phone = phone;
    }
}
