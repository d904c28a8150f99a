/*
 * Covers the notification poll in CallNotiApi, the intents posted notifications carry, what
 * MainActivity shows when started or resumed with them, the inbox and the per-category switches.
 * Notifications are read through Robolectric's shadow of the system NotificationManager, and a
 * notification's target is the intent saved in its content PendingIntent. What the poll posts
 * depends on the category ids seeded in GetPref through setCanNoti, so tests that poll set these
 * first.
 */
package com.obnetro.smyouth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnetro.smyouth.adapter.NotiAdapter;
import com.obnetro.smyouth.adapter.NotiSettingAdapter;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.dataRepo.CheckUser;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.CallNotiApi;
import com.obnetro.smyouth.service.NotiWorker;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.view.ZipZapDetail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import stub.StubServer;

/** The notification poll, a tapped notification, the inbox and the category settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotiTest {
    static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.start();
    }

    static ShadowNotificationManager notifications() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow records every notification the app posts.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    static Intent opens(Notification n) {
        // The intent a tap on the notification would send, read from the shadow of its
        // PendingIntent.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Runs the poll as the worker does; the admin notifications follow five seconds later. */
    static void poll() throws Exception {
        // Calls the poll directly rather than through WorkManager, so it runs at once.
        new CallNotiApi(RuntimeEnvironment.getApplication()).getUpdateNews();
        // Seven seconds of wall-clock time covers the five-second wait before the admin
        // notifications, with margin.
        long end = System.currentTimeMillis() + 7000;
        StartTest.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void thePollPostsNewArticlesAndTheNewAdminNotificationOnlyOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Exactly one work item under NotiWorker.NAME means the poll is scheduled once.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(NotiWorker.NAME).get().size());
        // The poll posts only for categories in this JSON list of ids.
        new GetPref(app).setCanNoti("[\"11\",\"12\"]");
        poll();
        List<Notification> posted = notifications().getAllNotifications();
        // One article notification and one admin notification.
        assertEquals(2, posted.size());
        // Id 103 is the article's notification, 201 the admin one.
        Notification article = notifications().getNotification(103);
        assertEquals("Leaders meet for climate talks", article.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(AppConstant.notiArticle, opens(article).getStringExtra("togo"));
        assertEquals("Today's pick", notifications().getNotification(201).extras.getString(Notification.EXTRA_TITLE));
        poll();
        // A second poll over the same server data leaves the count at two.
        assertEquals(2, notifications().getAllNotifications().size());
    }

    @Test
    public void aNotificationOpensTheScreenItsTypeNamesWithItsOwnArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new CallNotiApi(app);
        // The second argument becomes the notification id, so "4" is read back as notification 4;
        // article notifications pass the JSON id on as "cid".
        CallNotiApi.sendNotification(false, "1", "b", null, "t", "false", "article", "{\"id\":\"1\"}");
        CallNotiApi.sendNotification(false, "4", "b", null, "t", "false", "article", "{\"id\":\"4\"}");
        CallNotiApi.sendNotification(true, "7", "b", null, "t", "false", "live", null);
        CallNotiApi.sendNotification(true, "8", "b", null, "t", "false", "main", null);
        assertEquals("1", opens(notifications().getNotification(1)).getStringExtra("cid"));
        assertEquals("4", opens(notifications().getNotification(4)).getStringExtra("cid"));
        // "live" opens LivePage with the id in "notiId"; "main" opens MainActivity with "togo" set
        // to "main".
        assertEquals(LivePage.class.getName(), opens(notifications().getNotification(7)).getComponent().getClassName());
        assertEquals("7", opens(notifications().getNotification(7)).getStringExtra("notiId"));
        Intent main = opens(notifications().getNotification(8));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("main", main.getStringExtra("togo"));
    }

    static String shownTitle(MainActivity main) {
        androidx.fragment.app.Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.detalframe);
        // Null unless a ZipZapDetail with a view sits in detalframe, that frame is visible and the
        // list pager is not, that is, the article is in front.
        if (!(shown instanceof ZipZapDetail) || shown.getView() == null || main.detailFrame.getVisibility() != View.VISIBLE
                || main.listPager.getVisibility() == View.VISIBLE) return null;
        return ((android.widget.TextView) shown.getView().findViewById(R.id.dtittleTv)).getText().toString();
    }

    @Test
    public void aTappedArticleNotificationOpensThatArticleInANewOrTheRunningApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new GetPref(app).setCanNoti("[\"11\",\"12\"]");
        new GetPref(app).setCatData("11-21-31");
        poll();
        // the system starts a new MainActivity; the feed answers after the first layout
        server.delays.put("initial_home", 1500L);
        try {
            // the admin notification (201) opens the first article it lists
            for (int id : new int[]{103, 201}) {
                // Clears the shared LiveData so each new activity starts without the feed the
                // previous one loaded.
                com.obnetro.smyouth.dataRepo.DataLive.getC().clearDatalive();
                MainActivity started = Robolectric.buildActivity(MainActivity.class, opens(notifications().getNotification(id))).setup().get();
                // Both the article notification and the admin one must open the same article once
                // the delayed feed arrives.
                StartTest.await(() -> ContentTest.homeRows(started) != null && "Leaders meet for climate talks".equals(shownTitle(started)));
                assertEquals("Leaders meet for climate talks", shownTitle(started));
                View body = started.getSupportFragmentManager().findFragmentById(R.id.detalframe).getView().findViewById(R.id.news_detail);
                assertTrue(((android.widget.TextView) body).getText().toString().startsWith("World leaders met"));
            }
        } finally {
            // Clears every delay, not only the one set here.
            server.delays.clear();
        }

        ActivityController<MainActivity> running = StartTest.launch();
        MainActivity main = running.get();
        StartTest.await(() -> ContentTest.homeRows(main) != null);
        // An activity that is already running receives the same intent as a new intent and must
        // show the article too.
        running.newIntent(opens(notifications().getNotification(103)));
        StartTest.await(() -> "Leaders meet for climate talks".equals(shownTitle(main)));
        assertEquals("Leaders meet for climate talks", shownTitle(main));
    }

    @Test
    public void theInboxIsEmptyUntilThePollThenOpensAnAdminArticleForASubscriber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GetPref pref = new GetPref(app);
        MainActivity main = ContentTest.startOnHome();
        main.navigaton.setSelectedItemId(R.id.nav_noti);
        StartTest.await(() -> main.findViewById(R.id.noti_status) != null);
        // noti_status is visible while the inbox has nothing to show.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noti_status).getVisibility());

        pref.setCanNoti("[\"11\",\"12\"]");
        pref.setPhone(ArticleTest.PHONE);
        server.subscribe(ArticleTest.PHONE);
        new CheckUser(main).getUserInfo(main);
        StartTest.await(() -> ApiCall.isUser().equals(pref.getShweUser()));
        poll();
        assertEquals(ApiCall.isUser(), pref.getShweUser());
        main.navigaton.setSelectedItemId(R.id.nav_home);
        // Leaving and reopening the inbox rebuilds it with the polled entries.
        main.navigaton.setSelectedItemId(R.id.nav_noti);
        StartTest.await(() -> ContentTest.rowsOf(main.detailFrame, NotiAdapter.class) != null);
        RecyclerView rows = ContentTest.rowsOf(main.detailFrame, NotiAdapter.class);
        // The two polled entries.
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        // For a subscriber, the first entry opens a detail page.
        StartTest.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.detalframe) instanceof ZipZapDetail);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.detalframe) instanceof ZipZapDetail);
    }

    @Test
    public void theCategorySettingsKeepOneSwitchEachAndSaveTheChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GetPref pref = new GetPref(app);
        // Three categories start enabled.
        pref.setCanNoti("[\"11\",\"12\",\"21\"]");
        MainActivity main = ContentTest.startOnHome();
        shadowOf(main).clickMenuItem(R.id.noti_setting);
        StartTest.await(() -> ContentTest.rowsOf(main.detailFrame, NotiSettingAdapter.class) != null);
        RecyclerView rows = ContentTest.rowsOf(main.detailFrame, NotiSettingAdapter.class);
        assertEquals(6, rows.getAdapter().getItemCount());
        // a tap on the switch itself is the row's
        View row = rows.getChildAt(0), sw = row.findViewById(R.id.noti_switch);
        // Centre of the switch from its left and top; the events go to the row, which must handle
        // a touch that lands on the switch.
        float x = sw.getLeft() + sw.getWidth() / 2f, y = sw.getTop() + sw.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and then an up 50 ms later at the same point make a tap.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // noti_change appears once a switch has changed.
        StartTest.await(() -> main.findViewById(R.id.noti_change).getVisibility() == View.VISIBLE);
        boolean[] shown = new boolean[4];
        for (int i = 0; i < 4; i++) shown[i] = ((android.widget.Checkable) rows.getChildAt(i).findViewById(R.id.noti_switch)).isChecked();
        // Row 0 was on and is now off, rows 1 and 2 stay on and row 3 stays off: with "11", "12"
        // and "21" enabled, turning off the first leaves "12" and "21".
        assertTrue(java.util.Arrays.equals(new boolean[]{false, true, true, false}, shown));
        main.findViewById(R.id.noti_change).performClick();
        // Saving writes the enabled ids back as a JSON list; compared as sets, so order does not
        // matter.
        List<String> saved = new Gson().fromJson(pref.getCanNoti(), new TypeToken<List<String>>() {}.getType());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("12", "21")), new java.util.HashSet<>(saved));
    }
}
