/*
 * Checks three start paths under Robolectric against a StubServer: the first-run category choice
 * in MainActivity, the FAQ text in About, and the landing dialog of Subscribe.
 */
package com.obnetro.smyouth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.controllers.Subscribe;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.view.About;
import com.obnetro.smyouth.view.ChildView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void firstRunShowsTheCategoryChoice() throws Exception {
        MainActivity main = StartTest.launch().get();
        // Robolectric starts each test with an empty GetPref, so no categories are stored and the
        // ChildView choice fills intrframe.
        StartTest.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.intrframe) != null);
        assertEquals(View.VISIBLE, main.intrframe.getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.intrframe) instanceof ChildView);
    }

    @Test
    public void faqTextIsKeptUnderItsOwnName() throws Exception {
        // The "show" extra selects which text About loads; the FAQ is stored in setString under
        // the key "faq" and loaded into the web view as data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), About.class).putExtra("show", "faq");
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        StartTest.await(() -> DataLive.getC().setString.getValue() != null && DataLive.getC().setString.getValue().get("faq") != null);
        assertTrue(DataLive.getC().setString.getValue().get("faq").contains("How do I subscribe"));
        android.webkit.WebView page = about.findViewById(R.id.about_web);
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("How do I subscribe"));
    }

    @Test
    public void theOlderLauncherAsksANewUserOffMobileDataForANumber() throws Exception {
        Robolectric.buildActivity(Subscribe.class).setup();
        // The dialog may be posted after setup, so the await checks both that one exists and that
        // it holds the landing layout.
        StartTest.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.landing_layout) != null);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.login_intro).getVisibility());
    }
}
