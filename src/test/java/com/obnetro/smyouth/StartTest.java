/*
 * Launches MainActivity against the local StubServer and waits until the server's categories are
 * tabs and the home rows exist. It then prints the visible texts and saves the window as a PNG.
 * Under LooperMode PAUSED nothing posted to the main thread runs until the test idles the looper,
 * which is why every wait goes through await.
 */
package com.obnetro.smyouth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.tool.GetPref;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/**
 * The start: MainActivity against the stand-in server. Run alone it is the README's start
 * command, printing the first screen's texts and saving target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Runs the main looper, its clock moving with real time, until cond holds or ten seconds pass
     * (network replies come in on it).
     */
    static void await(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // Up to 200 rounds of a 50 ms sleep plus 50 ms of looper time, about ten seconds in all;
        // the sleep gives network threads real time to answer, and a condition that already holds
        // costs no wait.
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Runs what the last reply posted; a timeout is not signalled here, so the caller's assert
        // has to catch it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Starts MainActivity. Test classes share one sandbox, where screens of earlier tests still
     * observe the app's shared LiveData; new LiveData objects leave those observers behind.
     */
    static org.robolectric.android.controller.ActivityController<MainActivity> launch() {
        com.obnetro.smyouth.dataRepo.DataLive.getC().clearDatalive();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Depth-first, collects the texts of non-empty TextViews in child order; a view that is not
     * VISIBLE is skipped together with its whole subtree.
     */
    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void startShowsTheCategoriesFromTheServer() throws Exception {
        new GetPref(RuntimeEnvironment.getApplication()).setCatData("11-21-31");
        MainActivity main = launch().get();
        TabLayout tabs = main.tabLayout;
        // The tabs come from the server's reply, so they are counted only after waiting.
        await(() -> tabs.getTabCount() > 0);
        assertEquals(4, tabs.getTabCount());
        await(() -> ContentTest.homeRows(main) != null);
        List<String> seen = new ArrayList<>();
        texts(main.getWindow().getDecorView(), seen);
        System.out.println("FIRST SCREEN TEXTS: " + seen);
        assertTrue(seen.contains("Sport"));
        View root = main.getWindow().getDecorView().getRootView();
        // Each side is at least 1, as createBitmap rejects a zero width or height, which an
        // unmeasured window gives.
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Relative path: target must already exist in the working directory, or opening the file
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
