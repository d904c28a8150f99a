/*
 * Extends ExoPlayer's debug text helper, which writes player state into the given TextView. The
 * only added behaviour is that each debug string is also stored in the debug field. The listener
 * overrides just delegate to the parent.
 */
package com.obnetro.smyouth.etmexoplayer;

import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.DebugTextViewHelper;

public class ShweInfo extends DebugTextViewHelper {
    String debug;
    public ShweInfo(SimpleExoPlayer player, TextView textView) {
        super(player, textView);
    }

    @Override
    protected String getDebugString() {
        debug=super.getDebugString();
        return super.getDebugString();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        super.onLoadingChanged(isLoading);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekProcessed() {
        super.onSeekProcessed();
    }
}
