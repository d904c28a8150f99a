/*
 * Stand-in for AppUpdater's Update (the library is not served by any registry): the fields of
 * the update JSON that this app reads.
 */
package com.github.javiersantos.appupdater.objects;

import java.net.URL;

public class Update {
    private final String latestVersion;
    private final int latestVersionCode;
    private final String releaseNotes;
    private final URL urlToDownload;

    public Update(String latestVersion, int latestVersionCode, String releaseNotes, URL urlToDownload) {
        this.latestVersion = latestVersion;
        this.latestVersionCode = latestVersionCode;
        this.releaseNotes = releaseNotes;
        this.urlToDownload = urlToDownload;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public URL getUrlToDownload() {
        return urlToDownload;
    }
}
