package postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Uses the keys "username", "password" and "msisdn". The field passward maps to "password", and
 * random is sent as "token".
 */
public class SessionPost {
    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String passward;
    @SerializedName("msisdn")
    private String  phone;
    @SerializedName("token")
    private String random;



    public SessionPost(String username, String passward, String phone, String random) {
        this.username = username;
        this.passward = passward;
        this.phone = phone;
        this.random = random;
    }
}
