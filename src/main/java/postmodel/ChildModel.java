/*
 * Gson body with api_user, api_password and content_id. All three are Strings set once by the
 * constructor, so the argument order must match the parameters.
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class ChildModel {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("content_id")
    private String contentid;

    public ChildModel(String user, String password, String contentid) {
        this.user = user;
        this.password = password;
        this.contentid = contentid;
    }
}
