package postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Uses the keys "username", "password" and "msisdn"; random is sent as "token".
 */
public class SessionPost {
    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;
    @SerializedName("msisdn")
    private String  phone;
    @SerializedName("token")
    private String random;



    public SessionPost(String username, String password, String phone, String random) {
        this.username = username;
        this.password = password;
        this.phone = phone;
        this.random = random;
    }
}
