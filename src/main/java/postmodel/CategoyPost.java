/*
 * Gson request body with four strings: api_user, api_password, category_id (taken from contentid)
 * and page. page is sent as a string, for example "2", not as a number. The setters can replace
 * any field before serialization, and Gson leaves null fields out of the JSON by default.
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class CategoyPost {@SerializedName("api_user")
private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("category_id")
    private String contentid;
    @SerializedName("page")
    private String page;
    /**
     * All four parameters are Strings, so swapping two still compiles but sends each value under
     * the wrong key.
     */
    public CategoyPost(String user, String password,String contentid,String page) {
        this.user = user;
        this.password = password;
        this.contentid=contentid;
        this.page=page;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
