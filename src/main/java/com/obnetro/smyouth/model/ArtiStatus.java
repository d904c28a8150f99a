/*
 * Holds the status string Gson reads from the save reply; it is null when the key is absent.
 */
package com.obnetro.smyouth.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of save_article.
 */
public class ArtiStatus {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
