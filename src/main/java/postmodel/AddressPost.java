/*
 * Gson body holding one string under the key "stream". setUser overwrites that same field.
 */
package postmodel;

import com.google.gson.annotations.SerializedName;

public class AddressPost {
    @SerializedName("stream")

    private String video;

    public AddressPost(String vtittle) {
        this.video = vtittle;

    }

    public void setUser(String user) {
        this.video = user;

    }
}
