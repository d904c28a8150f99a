/*
 * Appends one timestamped line to the given container as a white, 14sp TextView, such as
 * "09:15:30.042: loaded", and then scrolls the container's parent to the bottom.
 */
package com.obnetro.smyouth.utility;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ListenerHelper {

    static void createListenerLog(final LinearLayout messagesContainer, String txt) {
        final String OUTPUT_FORMAT = "HH:mm:ss.SSS";
        SimpleDateFormat dateFormat = new SimpleDateFormat(OUTPUT_FORMAT, Locale.getDefault());
        String timestamp = dateFormat.format(new Date());
        final TextView log = new TextView(messagesContainer.getContext());
        log.setTextColor(Color.WHITE);
        log.setTextSize(14);
        log.setText(timestamp + ": " + txt);
        messagesContainer.addView(log);

        // The container's parent must be a ScrollView, or this cast throws ClassCastException.
        final ScrollView scrollView = (ScrollView) messagesContainer.getParent();
        // Posting waits until the new view has been laid out, so fullScroll reaches the real
        // bottom, including the added line.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

}
