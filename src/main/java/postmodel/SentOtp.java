/*
 * Gson body with api_user, api_password, phone and otp (from otpcode). All four are set once by
 * the constructor.
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class SentOtp {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;
    @SerializedName("otp")
    private String otpcode;

    public SentOtp(String user, String password, String phone,String otpcode) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.otpcode=otpcode;
    }
}
