/*
 * Gson body with six strings. rating is sent under "rate" and newsId under "news_story_id". A
 * rating such as "4" is sent as a JSON string, not a number.
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class RatePost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;
    @SerializedName("name")
    private String name;
    @SerializedName("rate")
    private String rating;
    @SerializedName("news_story_id")
    private String newsId;

    public RatePost(String user, String password, String phone, String name, String rating, String newsId) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.name = name;
        this.rating = rating;
        this.newsId = newsId;
    }
}
