/*
 * Request body using username, password and msisdn keys alongside platform, stream and deviceid
 * strings.
 */
package com.obnetro.smyouth.postmodel;

import com.google.gson.annotations.SerializedName;

public class KeyTest {

    @SerializedName("username")
    private
    String user;

    @SerializedName("password")
    private
    String password;

    @SerializedName("msisdn")
    private
    String phone;

    @SerializedName("platform")
    private
    String platform;

    /**
     * "stream" is the key AddressPost and PpvInfoPost also use.
     */
    @SerializedName("stream")
    private
    String stream;

    @SerializedName("deviceid")
    private
    String deviceId;

    /**
     * All six parameters are Strings and stream precedes deviceId, so a swapped pair still
     * compiles and sends values under the wrong keys.
     */
    public KeyTest(String user, String password, String phone, String platform, String stream, String deviceId) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.platform = platform;
        this.stream = stream;
        this.deviceId = deviceId;
    }
}
