/*
 * Gson body with api_user, api_password, phone and stream, where stream carries videoId. The
 * setters let one instance be reused with a different phone or video before it is serialized
 * again. A field set to null is omitted under Gson's default settings.
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class PpvInfoPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;
    @SerializedName("stream")
    private String videoId;


    public PpvInfoPost(String user, String password, String phone, String videoId) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.videoId = videoId;

    }

    /**
     * Each setter replaces one field and leaves the other three unchanged.
     */
    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
