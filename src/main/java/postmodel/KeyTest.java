package postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * phone is sent as "msisdn", steam as "stream" and deviceId as "deviceid". All six arguments are
 * Strings, so their order must match the parameters.
 */
public class KeyTest {
    @SerializedName("username")
    private String user;
    @SerializedName("password")
    private String password;
    @SerializedName("msisdn")
    private String phone;
    @SerializedName("platform")
    private String platform;
    @SerializedName("stream")
    private String steam;
    @SerializedName("deviceid")
    private String deviceId;

    public KeyTest(String user, String password, String phone, String platform, String steam, String deviceId) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.platform = platform;
        this.steam = steam;
        this.deviceId = deviceId;
    }
}
