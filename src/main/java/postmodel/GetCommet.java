/*
 * Gson body with api_user, api_password, phone and news_story_id (from newsId). There are no
 * setters, so the values are fixed after construction.
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class GetCommet {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;

    @SerializedName("news_story_id")
    private String newsId;

    public GetCommet(String user, String password, String phone, String newsId) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.newsId = newsId;
    }
}
