/*
 * Supplies the base address, credentials and fixed request values for the app's server calls, and
 * builds the Retrofit clients that use them. A properties resource is read once when the class
 * loads, and setting() looks keys up in it. getServer() lets a system property replace the address
 * and makes sure it ends in a slash. client() combines that address with converters, timeouts and
 * main-thread callbacks. Every other getter either reads one of a few keys or returns a constant.
 */
package com.obnetro.smyouth.datasync;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Addresses, credentials and codes for every server call. All of them come from one setting,
 * smyouth.properties (the system property smyouth.server overrides its address), which points at
 * this machine. Status codes are the values the servers answer with.
 */
public class ApiCall {

    /**
     * Filled once by the static block and only read afterwards.
     */
    private static final Properties settings = new Properties();

    static {
        try (InputStream in = ApiCall.class.getClassLoader().getResourceAsStream("smyouth.properties")) {
            // A missing resource or a failed load leaves the properties empty. The exception is
            // dropped, so lookups fall back to their defaults instead of failing class loading.
            if (in != null) settings.load(in);
        } catch (Exception ignored) {
        }
    }

    private static String setting(String key) {
        // A missing key yields an empty string rather than null, so callers can concatenate
        // without a null check.
        return settings.getProperty(key, "");
    }

    public static String getServer() {
        String server = System.getProperty("smyouth.server", setting("server"));
        // Paths such as live/stream.m3u8 are appended directly, so the address must end in a
        // slash; one is added when it is absent.
        return server.endsWith("/") ? server : server + "/";
    }

    /** Replies are handed to the callbacks on the main thread. */
    public static Retrofit client(String baseUrl) {
        // Retrofit tries converters in the order they were added. Scalars handles String and
        // primitive bodies, and anything else falls through to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getNewHttpClient())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static Retrofit getClient() {
        return client(getServer());
    }

    public static OkHttpClient getNewHttpClient() {
        // Each call builds a new client with its own connection pool: 15 s to connect and 25 s for
        // each read or write.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .build();
    }

    // addresses
    public static String getYouthUrl() { return getServer(); }
    public static String getVasUrl() { return getServer(); }
    public static String getAddress() { return getServer(); }
    public static String getLiveLink() { return getServer() + "live/stream.m3u8"; }

    // credentials
    public static String getYouthUser() { return setting("api.user"); }
    /**
     * All the credential getters read the same two keys, api.user and api.password, so changing
     * one key changes every one of them.
     */
    public static String getYouthPsw() { return setting("api.password"); }
    public static String getHeUser() { return setting("api.user"); }
    public static String getVasPsw() { return setting("api.password"); }
    public static String getAdUser() { return setting("api.user"); }
    public static String getAdPswd() { return setting("api.password"); }
    public static String getUserName() { return setting("api.user"); }
    public static String getPassword() { return setting("api.password"); }
    public static String getCodaKey() { return setting("api.password"); }

    /** Came from a native library that is not part of this source; nothing secret is held here. */
    public static String stringFromJNI() { return setting("api.user"); }

    /**
     * nextInt(900000) gives 0 to 899999, so the code is always six digits, from 100000 to 999999;
     * a draw of 42 gives "100042". A new Random is created on every call.
     */
    public static String getRandomCode() { return String.valueOf(100000 + new Random().nextInt(900000)); }

    // encryption of stored values
    public static String getSalt() { return setting("aes.salt"); }
    /**
     * Pads with zeros and cuts to exactly 16 characters, the AES block size. A setting of "abc"
     * gives "abc" followed by thirteen zeros, and a longer setting is truncated.
     */
    public static String getIV() { return (setting("aes.iv") + "0000000000000000").substring(0, 16); }
    public static String getAesString() { return "PBKDF2WithHmacSHA1"; }

    // subscriber status codes
    public static String isUser() { return "shwe_user"; }
    public static String pendingUser() { return "pending_user"; }
    public static String isUsingService() { return "using_service"; }
    public static String isPendingService() { return "pending_service"; }
    public static String isStopService() { return "stop_service"; }
    public static String isDemo() { return "demo"; }
    public static String isTuser() { return "telenor_user"; }

    // MPT billing parameters
    public static String getRegUser() { return setting("api.user"); }
    public static String regPassword() { return setting("api.password"); }
    public static String getMsgLan() { return "my"; }
    public static String getServiceName() { return "SMYouth"; }
    public static String serviceDesc() { return "SMYouth daily news"; }
    public static String getCli() { return "8934"; }
    public static String getcpId() { return "smyouth"; }
    public static String cpPassword() { return setting("api.password"); }
    public static String getEmail() { return "support@smyouth.invalid"; }
    public static String requestChannel() { return "APP"; }
    public static String getproductID() { return "1001"; }
    public static String getpName() { return "SMYouth"; }
    public static String getCpPwd() { return setting("api.password"); }
    public static String getCpName() { return "SMYouth"; }
    public static String getreqMode() { return "APP"; }
    public static String reqType() { return "UNSUBSCRIBE"; }
    public static String serviceType() { return "SUBSCRIPTION"; }
    public static String planId() { return "1"; }
    public static String locale() { return "my"; }
    public static String opId() { return "MPT"; }
    public static String pPrice() { return "99"; }
    public static String pVal() { return "1"; }
    public static String ismID() { return "1"; }
    public static String renewalPrice() { return "99"; }
    public static String validity() { return "1"; }
    public static String contentid() { return "1"; }
    public static String productName() { return "SMYouth"; }
}
