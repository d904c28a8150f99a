/*
 * Gson body with api_user and api_password; the category string is sent under the key
 * "category_list".
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class HomePost {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("category_list")
    private String category;

    public HomePost(String user, String password, String category) {
        this.user = user;
        this.password = password;
   this.category=category;
    }
}
