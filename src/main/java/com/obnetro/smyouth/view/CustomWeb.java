/*
 * The WebView calls onPageStarted and onPageFinished around each load. Both methods null-check
 * their views, so the one-argument constructor leaves only the progress bar to manage.
 */
package com.obnetro.smyouth.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * Web client for the terms and FAQ pages: shows the progress bar while a page loads and, where
 * a button is given, lets it be pressed only once the page has loaded.
 */
public class CustomWeb extends WebViewClient {
    private final ProgressBar progressBar;
    private final Button button;

    public CustomWeb(ProgressBar progressBar) {
        this(progressBar, null);
    }

    public CustomWeb(ProgressBar progressBar, Button button) {
        this.progressBar = progressBar;
        this.button = button;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        // Disabling the button at the start of a load and enabling it on finish means a reload
        // locks the button again until the new page has loaded.
        if (button != null) button.setEnabled(false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // GONE rather than INVISIBLE gives the bar's space back to the layout once loading ends.
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (button != null) button.setEnabled(true);
    }
}
