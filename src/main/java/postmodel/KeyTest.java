package postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * phone is sent as "msisdn" and deviceId as "deviceid". All six arguments are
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
    private String stream;
    @SerializedName("deviceid")
    private String deviceId;

    public KeyTest(String user, String password, String phone, String platform, String stream, String deviceId) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.platform = platform;
        this.stream = stream;
        this.deviceId = deviceId;
    }
}
