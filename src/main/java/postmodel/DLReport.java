/*
 * Gson body using the keys username, password, msisdn (from phone) and vid, rather than the
 * api_user and api_password keys that most bodies here use.
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class DLReport {
    @SerializedName("username")
    private String user;
    @SerializedName("password")
    private String password;
    @SerializedName("msisdn")
    private String phone;
    @SerializedName("vid")
    private String vid;

    public DLReport(String user, String password, String phone, String vid) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.vid = vid;
    }
}
