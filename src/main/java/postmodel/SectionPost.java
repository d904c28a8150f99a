/*
 * Gson body with api_user, api_password, section_id (from contentid) and page. page is a string,
 * for example "1".
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class SectionPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("section_id")
    private String contentid;
    @SerializedName("page")
    private String page;

    public SectionPost(String user, String password,String contentid,String page) {
        this.user = user;
        this.password = password;
        this.contentid=contentid;
        this.page=page;
    }
}
