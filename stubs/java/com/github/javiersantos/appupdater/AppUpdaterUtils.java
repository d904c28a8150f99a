/*
 * Stand-in for AppUpdater's AppUpdaterUtils (the library is not served by any registry): reads
 * the update JSON (latestVersion, latestVersionCode, url, releaseNotes) on a background thread
 * and reports it on the main thread, with whether its version code is above the installed one.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class AppUpdaterUtils {
    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private final Context context;
    private String updateJson;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /**
     * The source is ignored and the JSON at setUpdateJSON is always read, where the library also
     * checks sources such as Google Play and GitHub.
     */
    public AppUpdaterUtils setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdaterUtils setUpdateJSON(String url) {
        this.updateJson = url;
        return this;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(updateJson).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                JSONObject json = new JSONObject(out.toString("UTF-8"));
                Update update = new Update(json.optString("latestVersion"), json.optInt("latestVersionCode"),
                        json.optString("releaseNotes"), new URL(json.getString("url")));
                long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
                main.post(() -> listener.onSuccess(update, update.getLatestVersionCode() > installed));
            } catch (org.json.JSONException e) {
                main.post(() -> listener.onFailed(AppUpdaterError.JSON_ERROR));
            } catch (Exception e) {
                main.post(() -> listener.onFailed(AppUpdaterError.NETWORK_NOT_AVAILABLE));
            }
        }).start();
    }
}
