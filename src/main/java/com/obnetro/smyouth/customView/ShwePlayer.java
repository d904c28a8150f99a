/*
 * Plays video in the app's JiaoZi-based view, with ExoPlayer doing the playback. The view records
 * its host screen before setup. JiaoZi then drives the nested media interface through prepare,
 * start, pause, seek and release. ExoPlayer's state and error callbacks are relayed back to
 * whichever JiaoZi view is current, always on the main thread. The player, its source and its
 * track selector live in static fields, so only one playback is tracked at a time and every JiaoZi
 * call reaches that same player.
 */
package com.obnetro.smyouth.customView;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

/**
 * The app's video view: JiaoZi's standard player, fed by ExoPlayer through JZExoPlayer.
 */
public class ShwePlayer extends JzvdStd {

    /** The screen that set the video up; full screen and back are handled for it. */
    public Context host;

    public ShwePlayer(Context context) {
        super(context);
    }

    public ShwePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the host before setUp, so it is already set while JiaoZi configures the view for the
     * given screen mode.
     */
    public void callSetUp(JZDataSource dataSource, int screen, Context host) {
        this.host = host;
        setUp(dataSource, screen);
    }

    /**
     * JiaoZi media interface on ExoPlayer. The player and its track selection are static, so a
     * screen can release them and keep the selection for the next player.
     */
    public static class JZExoPlayer extends JZMediaInterface implements Player.Listener {
        public static SimpleExoPlayer simpleExoPlayer;
        public static MediaSource mergedSource;
        public static DefaultTrackSelector trackSelector;
        public static DefaultTrackSelector.Parameters trackSelectorParameters;

        @Override
        public void prepare() {
            // Needs a current JiaoZi view. The application context is taken so that the player
            // holds no Activity.
            Context context = JzvdMgr.getCurrentJzvd().getContext().getApplicationContext();
            trackSelector = new DefaultTrackSelector(context);
            // Parameters saved from an earlier selector carry over to the new one; without them
            // the defaults apply.
            if (trackSelectorParameters != null) trackSelector.setParameters(trackSelectorParameters);
            simpleExoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
            mergedSource = new DefaultMediaSourceFactory(context)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(String.valueOf(jzDataSource.getCurrentUrl()))));
            simpleExoPlayer.addListener(this);
            simpleExoPlayer.setMediaSource(mergedSource);
            // A surface that JiaoZi already holds is attached now; one created later arrives
            // through setSurface.
            if (JZMediaManager.surface != null) simpleExoPlayer.setVideoSurface(JZMediaManager.surface);
            // Play-when-ready is set before prepare, so playback starts on its own once enough is
            // buffered, and the resulting STATE_READY triggers onPrepared.
            simpleExoPlayer.setPlayWhenReady(true);
            simpleExoPlayer.prepare();
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Listener calls are relayed through JiaoZi's main-thread handler so the view's
            // callbacks run on the UI thread. The current view is looked up only when the task
            // runs, because it may be gone by then. Buffering and idle states are ignored.
            JZMediaManager.instance().mainThreadHandler.post(() -> {
                Jzvd current = JzvdMgr.getCurrentJzvd();
                if (current == null) return;
                if (state == Player.STATE_READY) current.onPrepared();
                else if (state == Player.STATE_ENDED) current.onAutoCompletion();
            });
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            JZMediaManager.instance().mainThreadHandler.post(() -> {
                // Passes the fixed code 1000 first and ExoPlayer's error type second.
                if (JzvdMgr.getCurrentJzvd() != null) JzvdMgr.getCurrentJzvd().onError(1000, error.type);
            });
        }

        @Override
        public void start() {
            if (simpleExoPlayer != null) simpleExoPlayer.setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            if (simpleExoPlayer != null) simpleExoPlayer.setPlayWhenReady(false);
        }

        @Override
        public boolean isPlaying() {
            // Reports the play request rather than actual progress, so it is true while buffering.
            return simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady();
        }

        @Override
        public void seekTo(long time) {
            if (simpleExoPlayer != null) simpleExoPlayer.seekTo(time);
        }

        @Override
        public void release() {
            if (simpleExoPlayer != null) {
                simpleExoPlayer.release();
                // Clearing the field makes every later call a no-op until the next prepare. The
                // source, selector and saved parameters stay in place.
                simpleExoPlayer = null;
            }
        }

        @Override
        public long getCurrentPosition() {
            return simpleExoPlayer != null ? simpleExoPlayer.getCurrentPosition() : 0;
        }

        @Override
        public long getDuration() {
            // Before the duration is known, ExoPlayer returns C.TIME_UNSET, which passes through
            // unchanged; 0 means only that there is no player.
            return simpleExoPlayer != null ? simpleExoPlayer.getDuration() : 0;
        }

        @Override
        public void setSurface(Surface surface) {
            if (simpleExoPlayer != null) simpleExoPlayer.setVideoSurface(surface);
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
            // ExoPlayer takes a single volume, so the two channels are averaged: 1.0 and 0.5 give
            // 0.75.
            if (simpleExoPlayer != null) simpleExoPlayer.setVolume((leftVolume + rightVolume) / 2);
        }

        @Override
        public void setSpeed(float speed) {
            if (simpleExoPlayer != null) simpleExoPlayer.setPlaybackParameters(new com.google.android.exoplayer2.PlaybackParameters(speed));
        }
    }
}
