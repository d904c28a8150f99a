/*
 * Observes the setString map in DataLive, then asks ApiData to read the text. The entry under the
 * requested key is loaded into the WebView as HTML once it arrives. Without the extra, the
 * about_us text is shown.
 */
package com.obnetro.smyouth.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.DataLive;

/**
 * Terms and FAQ page: reads the text that the extra "show" names (get_setting_content) and shows
 * it as a web page.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        String show = getIntent().getStringExtra("show");
        if (show == null) show = "about_us";
        final String key = show;
        WebView web = findViewById(R.id.about_web);
        ProgressBar progress = findViewById(R.id.about_progress);
        web.setWebViewClient(new CustomWeb(progress));
        // An update whose map lacks this key, such as text read for another page, leaves the page
        // as it is.
        DataLive.getC().setString.observe(this, map -> {
            if (map != null && map.get(key) != null) {
                web.loadDataWithBaseURL(null, map.get(key), "text/html", "UTF-8", null);
            }
        });
        ApiData.getApiC().readAbout(key);
    }
}
