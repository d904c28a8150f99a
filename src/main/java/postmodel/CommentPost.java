/*
 * Gson body with six string fields. desc is serialized as "description" and newsId as
 * "news_story_id". Because every parameter is a String, swapped arguments compile and send a value
 * under the wrong key.
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class CommentPost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String desc;
    @SerializedName("news_story_id")
    private String newsId;

    public CommentPost(String user, String password, String phone, String name, String desc, String newsId) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.name = name;
        this.desc = desc;
        this.newsId = newsId;
    }
}
