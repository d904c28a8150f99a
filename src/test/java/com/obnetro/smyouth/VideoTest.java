/*
 * Opens an article with a video and the live page against StubServer, checks the address
 * ShwePlayer receives and that playback reaches PREPARING. The phone number saved with GetPref
 * before opening decides the address: an ordinary number gives the stream with a wmsAuthSign query
 * holding that number and a hash, 00000000 the bare stream.
 */
package com.obnetro.smyouth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.customView.ShwePlayer;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.tool.GetPref;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import cn.jzvd.Jzvd;
import stub.StubServer;

/** Video in an article (article 3 carries stream "smil:video3.smil/playlist.m3u8") and the live page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest {
    static final String STREAM = "http://127.0.0.1:8089/vod/smil:video3.smil/playlist.m3u8";
    /**
     * Kept so the live test can see what the server recorded in hits.
     */
    static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.start();
    }

    static ShwePlayer player(MainActivity main) {
        return ContentTest.find(ArticleTest.page(main).getView(), ShwePlayer.class, new ArrayList<>()).get(0);
    }

    @Test
    public void aVideoPlaysFromTheSignedStreamAddress() throws Exception {
        new GetPref(RuntimeEnvironment.getApplication()).setPhone(ArticleTest.PHONE);
        MainActivity main = ArticleTest.openWorldArticle();
        assertEquals("smil:video3.smil/playlist.m3u8", ArticleTest.shown(main).getVideo());
        // The data source arrives after the page opens, so the test waits for it before reading
        // the URL.
        StartTest.await(() -> player(main).jzDataSource != null);
        String url = player(main).jzDataSource.getCurrentUrl().toString();
        // Only the prefix is compared: STREAM, then ?wmsAuthSign=validminutes=20&id= and the
        // phone, then &hash= and a hash that is not checked; the url doubles as the failure
        // message.
        assertTrue(url, url.startsWith(STREAM + "?wmsAuthSign=validminutes=20&id=" + ArticleTest.PHONE + "&hash="));
        player(main).startVideo();
        // A condition that never holds: runs the looper the full ten seconds so the start request
        // settles before the state is read.
        StartTest.await(() -> false);
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, player(main).currentState);
        assertTrue(cn.jzvd.JZMediaManager.instance().jzMediaInterface instanceof ShwePlayer.JZExoPlayer);
    }

    @Test
    public void aNumberStartingWith000PlaysTheStreamUnsigned() throws Exception {
        new GetPref(RuntimeEnvironment.getApplication()).setPhone("00000000");
        MainActivity main = ArticleTest.openWorldArticle();
        StartTest.await(() -> player(main).jzDataSource != null);
        // Exact match: no query is appended.
        assertEquals(STREAM, player(main).jzDataSource.getCurrentUrl().toString());
    }

    @Test
    public void theLivePagePlaysTheLiveStreamAndReportsItsNotification() throws Exception {
        // The notification id travels as an intent extra; the wait below passes once the server
        // has recorded it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePage.class).putExtra("notiId", "201");
        LivePage live = Robolectric.buildActivity(LivePage.class, intent).setup().get();
        StartTest.await(() -> server.hits.contains("201"));
        assertTrue(server.hits.contains("201"));
        ShwePlayer player = live.findViewById(R.id.videoplayer);
        assertEquals(ApiCall.getLiveLink(), player.jzDataSource.getCurrentUrl().toString());
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, player.currentState);
    }
}
