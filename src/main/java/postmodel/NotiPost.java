/*
 * Gson body with api_user and api_password; cid is serialized under the key "request_id".
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class NotiPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("request_id")
    private String cid;

    public NotiPost(String user, String password, String cid) {
        this.user = user;
        this.password = password;
        this.cid = cid;
    }
}
