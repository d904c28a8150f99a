/*
 * Gson body with api_user, api_password and category. All three strings are set once by the
 * constructor.
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class GetSmNoti {
    @SerializedName("api_user")
    private String user;
    @SerializedName("api_password")
    private String password;
    @SerializedName("category")
    private String category;

    public GetSmNoti(String user, String password, String category) {
        this.user = user;
        this.password = password;
   this.category=category;
    }
}
