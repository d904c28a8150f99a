/*
 * Gson body with ten public string fields, each marked @Expose. @Expose affects serialization only
 * when the Gson instance is built to require it. Because the fields are public, callers can change
 * any value after construction. The constructor takes eight of the values, and the remaining two
 * are fixed literals.
 */
package postmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TelenorPost {
    @Expose
    @SerializedName("api_user")
    public String apiUser;
    @Expose
    @SerializedName("api_password")
    public String apiPassword;
    @Expose
    @SerializedName("phone")
    public String phone;
    @Expose
    @SerializedName("productcode")
    public String productcode;
    /**
     * The key is "client_transation_id" exactly as written here, so renaming the field does not
     * change the JSON, but editing this string does.
     */
    @Expose
    @SerializedName("client_transation_id")
    public String clientTransactionId;
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("login_platform")
    public String loginPlatform;
    /**
     * The day count travels as a string, for example "30", not as a number.
     */
    @Expose
    @SerializedName("num_of_day")
    public String numOfDay;
    @Expose
    @SerializedName("serviceid")
    public String serviceid;
    @Expose
    @SerializedName("pgw")
    public String pgw;

    public TelenorPost(String apiUser, String apiPassword, String phone, String productcode, String clientTransactionId, String userId, String loginPlatform, String numOfDay) {
        this.apiUser = apiUser;
        this.apiPassword = apiPassword;
        this.phone = phone;
        this.productcode = productcode;
        this.clientTransactionId = clientTransactionId;
        this.userId = userId;
        this.loginPlatform = loginPlatform;
        this.numOfDay = numOfDay;
        // serviceid and pgw are not constructor parameters. Every instance starts with the same
        // two literals, which can only be changed by assigning the public fields afterwards.
        this.serviceid = "byoh";
        this.pgw = "TELENOR";
    }
}
