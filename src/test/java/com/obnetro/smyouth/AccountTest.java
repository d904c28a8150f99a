/*
 * Drives MainActivity, Profile and StopService under Robolectric against one StubServer started
 * for the whole class. Covers sign-in and OTP codes, mapping operator status to stored status,
 * top-up, profile edits, stopping the service, sign-out and the exit prompt. The main looper is
 * paused, so each test clicks through the UI and then waits with StartTest.await until the
 * server's records (otps, subscribed, stopped, pending) or stored prefs change. Static state such
 * as AppConstant.isCodeUser and HomeViewModel.userStus outlives a test, so tests reset what they
 * change in finally blocks or at their end.
 */
package com.obnetro.smyouth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.controllers.Profile;
import com.obnetro.smyouth.controllers.StopService;
import com.obnetro.smyouth.dataRepo.CheckUser;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.service.NotiWorker;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.viewmodel.HomeViewModel;

import androidx.work.WorkManager;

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

/** Sign-in, subscription and account jobs, against the unpaid sign-in and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.start();
    }

    static View shown(Dialog d, int id) {
        return d.findViewById(id);
    }

    /** The latest dialog when it holds the given view. */
    static Dialog showing(int id) {
        // Returns null unless the latest dialog is open and contains the view, so a wait can poll
        // it until the expected dialog appears.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    @Test
    public void aFreshStartOffersMptSignInWhichChecksTheNumberAndTheCodeAndStaysUnpaid() throws Exception {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        ContentTest.startOnHome();
        // On a fresh start the landing dialog opens by itself, and its terms WebView loads
        // tandc_plain_short from the configured server.
        StartTest.await(() -> showing(R.id.btn_landing) != null);
        Dialog landing = showing(R.id.btn_landing);
        assertEquals(ApiCall.getServer() + "movie/tandc_plain_short",
                shadowOf((android.webkit.WebView) landing.findViewById(R.id.tos_web_wifi)).getLastLoadedUrl());
        landing.findViewById(R.id.btn_landing).performClick();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.login_intro).getVisibility());
        EditText phone = landing.findViewById(R.id.intro_phone);
        // Empty input, a short number ("45001") and a nine-digit number with a different start
        // ("301234567") are each refused with a field error while the intro step stays up. The
        // error is cleared so the next case is checked fresh.
        for (String refused : new String[]{"", "45001", "301234567"}) {
            phone.setText(refused);
            landing.findViewById(R.id.btn_msdn).performClick();
            assertNotNull(refused, phone.getError());
            assertEquals(View.VISIBLE, landing.findViewById(R.id.login_intro).getVisibility());
            phone.setError(null);
        }
        // Nine digits starting with 45 pass to the terms step. Only accepting the terms makes the
        // server record an OTP, keyed by the typed digits with 959 in front.
        phone.setText("450000002");
        landing.findViewById(R.id.btn_msdn).performClick();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.mini_toslanding).getVisibility());
        landing.findViewById(R.id.btn_tos).performClick();
        StartTest.await(() -> server.otps.containsKey("959450000002"));
        assertEquals(View.VISIBLE, landing.findViewById(R.id.intro_otp_rel).getVisibility());

        EditText code = landing.findViewById(R.id.intro_otp_ed);
        // For a wrong code, waiting on a condition that never holds lets the reply arrive until
        // the wait gives up, and the dialog must still be open afterward.
        code.setText("000000");
        landing.findViewById(R.id.btn_otpintro).performClick();
        StartTest.await(() -> false);
        assertTrue(landing.isShowing());
        // The code the server recorded closes the dialog and stores the prefixed number, yet the
        // stored status still differs from the subscribed value.
        code.setText(server.otps.get("959450000002"));
        landing.findViewById(R.id.btn_otpintro).performClick();
        StartTest.await(() -> !landing.isShowing());
        assertFalse(landing.isShowing());
        assertEquals("959450000002", pref.getPhone());
        assertFalse(ApiCall.isUser().equals(pref.getShweUser()));
    }

    @Test
    public void anAtomNumberTheOperatorReportsSignsInThroughTheAtomFlowAndStaysUnpaid() throws Exception {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        // A number reported for the device is stored at start without any typing. It is reset in
        // finally so later tests see no device number.
        server.devicePhone = "959970000001";
        try {
            ContentTest.startOnHome();
            StartTest.await(() -> "959970000001".equals(pref.getPhone()));
        } finally {
            server.devicePhone = "";
        }
        // With that number stored, the next start shows the telenor_login dialog rather than the
        // landing one.
        ContentTest.startOnHome();
        StartTest.await(() -> showing(R.id.telenor_login) != null);
        Dialog atom = showing(R.id.telenor_login);
        assertEquals(View.VISIBLE, atom.findViewById(R.id.telenor_login).getVisibility());
        EditText phone = atom.findViewById(R.id.telenor_intro_phone);
        // The app clears "450" from this field, so the wait is for the text to go empty rather
        // than for an error.
        phone.setText("450");
        StartTest.await(() -> phone.getText().length() == 0);
        assertEquals("", phone.getText().toString());
        // Five digits are refused at once with a field error, and the number step stays up.
        phone.setText("97000");
        atom.findViewById(R.id.btnTelenor).performClick();
        assertNotNull(phone.getError());
        assertEquals(View.VISIBLE, atom.findViewById(R.id.telenor_login).getVisibility());
        phone.setText("970000001");
        atom.findViewById(R.id.btnTelenor).performClick();
        // AppConstant.otpCode holds the code the app received and must equal the one the server
        // recorded. String.valueOf turns a null otpCode into "null", so equals never throws while
        // waiting.
        StartTest.await(() -> String.valueOf(AppConstant.otpCode).equals(server.otps.get("959970000001")));
        assertEquals(View.VISIBLE, atom.findViewById(R.id.atom_otp_rel).getVisibility());
        // back on the code step returns to the number, which asks again
        atom.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, atom.findViewById(R.id.telenor_login).getVisibility());
        // Removing the recorded code before pressing again shows that the second press sends a new
        // one.
        server.otps.remove("959970000001");
        atom.findViewById(R.id.btnTelenor).performClick();
        StartTest.await(() -> String.valueOf(AppConstant.otpCode).equals(server.otps.get("959970000001")));
        assertEquals(View.VISIBLE, atom.findViewById(R.id.atom_otp_rel).getVisibility());

        EditText code = atom.findViewById(R.id.atomOtpEdit);
        // A wrong four-digit code gets an error at once, with no wait for a reply.
        code.setText("0000");
        atom.findViewById(R.id.atomOtpBtn).performClick();
        assertNotNull(code.getError());
        // three minutes on, a new code goes to the typed number, and that code is taken
        pref.setTransStartTime(String.valueOf(Long.parseLong(pref.getTransStartTime()) - 181000));
        server.otps.remove("959970000001");
        atom.findViewById(R.id.atom_retryTxt).performClick();
        StartTest.await(() -> String.valueOf(AppConstant.otpCode).equals(server.otps.get("959970000001")));
        code.setText(server.otps.get("959970000001"));
        atom.findViewById(R.id.atomOtpBtn).performClick();
        // The accepted code closes the dialog and stores the number as the ATOM number, but the
        // server never marks it subscribed.
        StartTest.await(() -> !atom.isShowing());
        assertFalse(atom.isShowing());
        assertEquals("959970000001", pref.getTelenor());
        assertFalse(server.subscribed.contains("959970000001"));
    }

    @Test
    public void aLowBalanceAtTheStartAsksToRenewAndRenewingOpensTheSignIn() throws Exception {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        // A stored number that the server lists as pending makes the start store the pending
        // status and open the renew dialog.
        pref.setPhone("959450000006");
        server.pending.add("959450000006");
        try {
            ContentTest.startOnHome();
            StartTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rechargeTxt) != null);
            Dialog renew = ShadowDialog.getLatestDialog();
            assertEquals(ApiCall.pendingUser(), pref.getShweUser());
            assertTrue(((TextView) renew.findViewById(R.id.rechargeTxt)).getText().toString().startsWith("959450000006"));
            // its first step only: the number's and the code's steps stay hidden
            assertTrue(renew.findViewById(R.id.btn_buy).isShown());
            assertFalse(renew.findViewById(R.id.btn_msdn_re).isShown());
            assertFalse(renew.findViewById(R.id.btn_otp_re).isShown());
            // The terms link opens a second dialog whose text comes from the server, so the wait
            // is for the expected phrase to arrive.
            renew.findViewById(R.id.tos_recharge_login).performClick();
            TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.landing_tos_web);
            StartTest.await(() -> terms.getText().toString().contains("daily charge"));
            assertTrue(terms.getText().toString().contains("daily charge"));
            // Buying closes the renew dialog and hands over to the landing dialog at its intro
            // step.
            renew.findViewById(R.id.btn_buy).performClick();
            assertFalse(renew.isShowing());
            assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.login_intro).getVisibility());
        } finally {
            // Removing the number from pending and clearing the static userStus LiveData keeps
            // this status from reaching later tests.
            server.pending.remove("959450000006");
            HomeViewModel.userStus.setValue(null);
        }
    }

    @Test
    public void aNewCodeWaitsThreeMinutesAndThenTheOldCodeIsNoLongerChecked() throws Exception {
        MainActivity main = ContentTest.startOnHome();
        // callAuth opens the sign-in dialog at once, so it can be taken as the latest dialog
        // without waiting.
        main.callAuth();
        Dialog landing = ShadowDialog.getLatestDialog();
        landing.findViewById(R.id.btn_landing).performClick();
        ((EditText) landing.findViewById(R.id.intro_phone)).setText("450000004");
        landing.findViewById(R.id.btn_msdn).performClick();
        landing.findViewById(R.id.btn_tos).performClick();
        StartTest.await(() -> server.otps.containsKey("959450000004"));
        // The first code is taken out of the server's map so the retry can be told apart from it.
        String first = server.otps.remove("959450000004");
        // An early retry still reaches the server, which records the number with a null code,
        // meaning no new code went out.
        landing.findViewById(R.id.intro_retryTxt).performClick();
        StartTest.await(() -> server.otps.containsKey("959450000004"));
        assertNull(server.otps.get("959450000004"));

        // The first code is put back so the test can show that, after the time moves on, this code
        // is refused even though the server still has it.
        server.otps.put("959450000004", first);
        // three minutes pass (the app reads the wall clock, which Robolectric leaves running)
        GetPref pref = new GetPref(main);
        pref.setTransStartTime(String.valueOf(Long.parseLong(pref.getTransStartTime()) - 181000));
        ((EditText) landing.findViewById(R.id.intro_otp_ed)).setText(first);
        landing.findViewById(R.id.btn_otpintro).performClick();
        // This wait is meant to run out: the dialog must stay open because the old code is no
        // longer accepted.
        StartTest.await(() -> !landing.isShowing());
        assertTrue(landing.isShowing());
        server.otps.remove("959450000004");
        // Past three minutes the retry link sends a real code, so the server now records a
        // non-null value.
        landing.findViewById(R.id.intro_retryTxt).performClick();
        StartTest.await(() -> server.otps.containsKey("959450000004"));
        assertNotNull(server.otps.get("959450000004"));
    }

    @Test
    public void theStartMapsTheOperatorStatusIntoTheStoredStatus() throws Exception {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        pref.setPhone("959450000005");
        // Presetting "test_user" shows both directions: the first start replaces it with the
        // subscribed value, and the second start, with the number stopped, stores "test_user"
        // again.
        pref.setShweUser("test_user");
        server.subscribe("959450000005");
        ContentTest.startOnHome();
        StartTest.await(() -> ApiCall.isUser().equals(pref.getShweUser()));
        assertEquals(ApiCall.isUser(), pref.getShweUser());
        // what the stand-in records when the number unsubscribes (CGUnsubscribe)
        server.subscribed.remove("959450000005");
        server.stopped.add("959450000005");
        ContentTest.startOnHome();
        StartTest.await(() -> "test_user".equals(pref.getShweUser()));
        assertEquals("test_user", pref.getShweUser());
    }

    @Test
    public void theProfileFromTheMenuShowsTheNumberAndStatusAndKeepsANewNickname() throws Exception {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        pref.setPhone(ArticleTest.PHONE);
        server.subscribe(ArticleTest.PHONE);
        MainActivity main = ContentTest.startOnHome();
        // getUserInfo is called directly so the subscribed status is fetched before the menu is
        // opened.
        new CheckUser(main).getUserInfo(main);
        StartTest.await(() -> ApiCall.isUser().equals(pref.getShweUser()));
        shadowOf(main).clickMenuItem(R.id.profile);
        // Robolectric records started activities instead of launching them, so the Profile is
        // built from the captured intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Profile.class.getName(), started.getComponent().getClassName());
        Profile profile = Robolectric.buildActivity(Profile.class, started).setup().get();
        assertEquals(ArticleTest.PHONE, ((TextView) profile.findViewById(R.id.username)).getText().toString());
        String subscribed = ((TextView) profile.findViewById(R.id.user_status)).getText().toString();
        assertTrue(subscribed, subscribed.contains("Subscribed"));
        profile.findViewById(R.id.imgEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.nick_edit)).setText("  Mya  ");
        // The padded nickname is saved trimmed, both in prefs and in the nick_name view.
        edit.findViewById(R.id.editSave).performClick();
        assertEquals("Mya", pref.getName());
        assertEquals("Mya", ((TextView) profile.findViewById(R.id.nick_name)).getText().toString());
    }

    @Test
    public void theProfileShowsTheDataPackDaysLeftThatTheOperatorReports() throws Exception {
        new GetPref(RuntimeEnvironment.getApplication()).setPhone("959450000007");
        // The server reports 5 data-pack days for this number, and Profile shows them in
        // redeem_status under a "Data Pack" label.
        server.packDays.put("959450000007", 5);
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        TextView days = profile.findViewById(R.id.redeem_status);
        StartTest.await(() -> days.getText().toString().contains("5"));
        assertTrue(days.getText().toString(), days.getText().toString().startsWith("Data Pack") && days.getText().toString().contains("5"));
        AppConstant.isCodeUser = false; // the days made the number paid; later tests start unpaid
    }

    @Test
    public void aTopUpCodeCountsOnlyWhenTheOperatorIssuedIt() throws Exception {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        pref.setPhone("959450000008");
        CheckUser check = new CheckUser(RuntimeEnvironment.getApplication());
        // Clearing the LiveData first makes the wait see this call's reply and not one left by an
        // earlier test.
        com.obnetro.smyouth.dataRepo.DataLive.getC().topUpResLive.setValue(null);
        // A code the server does not know gives a non-ok reply, and the stored status stays
        // unpaid.
        check.callTopUpApi("959450000008", "1234");
        StartTest.await(() -> com.obnetro.smyouth.dataRepo.DataLive.getC().topUpResLive.getValue() != null);
        assertFalse("ok".equals(com.obnetro.smyouth.dataRepo.DataLive.getC().topUpResLive.getValue().getStatus()));
        assertFalse(com.obnetro.smyouth.utility.Tool.Inst().isUser(pref.getShweUser()));

        // Once the server knows code 5678 as worth 7 days, the same call returns ok with numdays
        // 7, and the stored status counts as a user.
        server.topUpCodes.put("5678", 7);
        check.callTopUpApi("959450000008", "5678");
        StartTest.await(() -> "ok".equals(com.obnetro.smyouth.dataRepo.DataLive.getC().topUpResLive.getValue().getStatus()));
        assertEquals(7, com.obnetro.smyouth.dataRepo.DataLive.getC().topUpResLive.getValue().getNumdays());
        assertTrue(com.obnetro.smyouth.utility.Tool.Inst().isUser(pref.getShweUser()));
    }

    @Test
    public void stoppingTheServiceFromTheMenuUnsubscribesTheNumberAndClearsTheApp() throws Exception {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        pref.setPhone(ArticleTest.PHONE);
        pref.setName("Mya");
        server.subscribe(ArticleTest.PHONE);
        MainActivity main = ContentTest.startOnHome();
        shadowOf(main).clickMenuItem(R.id.stop_service);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(StopService.class.getName(), started.getComponent().getClassName());
        StopService stop = Robolectric.buildActivity(StopService.class, started).setup().get();
        // The stop button unsubscribes the number at the server and then clears the app's stored
        // data. The emptied nickname shows that the second step ran too.
        stop.findViewById(R.id.stop_app).performClick();
        StartTest.await(() -> !server.subscribed.contains(ArticleTest.PHONE));
        assertFalse(server.subscribed.contains(ArticleTest.PHONE));
        StartTest.await(() -> pref.getName().isEmpty());
        assertEquals("", pref.getName());
    }

    @Test
    public void stoppingANumberTheOperatorDoesNotServeShowsItsAnswer() throws Exception {
        // This number is not subscribed at the server, so the operator's NOT_SUBSCRIBED answer
        // appears in a dialog, and the progress bar ends INVISIBLE rather than GONE.
        new GetPref(RuntimeEnvironment.getApplication()).setPhone("959450000009");
        StopService stop = Robolectric.buildActivity(StopService.class).setup().get();
        stop.findViewById(R.id.stop_app).performClick();
        StartTest.await(() -> showing(R.id.sub_sucess_txt) != null);
        assertEquals("NOT_SUBSCRIBED", ((TextView) showing(R.id.sub_sucess_txt).findViewById(R.id.sub_sucess_txt)).getText().toString());
        StartTest.await(() -> stop.findViewById(R.id.stopPb).getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, stop.findViewById(R.id.stopPb).getVisibility());
    }

    @Test
    public void stoppingAnAtomNumberUnsubscribesItAtTheOperator() throws Exception {
        new GetPref(RuntimeEnvironment.getApplication()).setTelenor("959970000002");
        server.subscribe("959970000002");
        StopService stop = Robolectric.buildActivity(StopService.class).setup().get();
        // The ATOM button asks for confirmation first. Only txt_ok sends the unsubscribe, after
        // which the server moves the number from subscribed to stopped.
        stop.findViewById(R.id.btnTelenor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        StartTest.await(() -> server.stopped.contains("959970000002"));
        assertFalse(server.subscribed.contains("959970000002"));
        assertTrue(server.stopped.contains("959970000002"));
    }

    @Test
    public void signingOutClearsTheAppAndRestartsWithThePollAndUnpaid() throws Exception {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        pref.setPhone(ArticleTest.PHONE);
        MainActivity main = ContentTest.startOnHome();
        AppConstant.isCodeUser = true; // as a number with data-pack days (ApiData's balance reply)
        WorkManager work = WorkManager.getInstance(main);
        // The start enqueues the poll, so its first WorkInfo must be unfinished before sign-out.
        assertFalse(work.getWorkInfosForUniqueWork(NotiWorker.NAME).get().get(0).getState().isFinished());
        // Sign-out cancels all work, empties the stored categories and status, and restarts
        // MainActivity through an intent the test captures.
        shadowOf(main).clickMenuItem(R.id.log_out);
        StartTest.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("", pref.getCatData());
        assertTrue(work.getWorkInfosForUniqueWork(NotiWorker.NAME).get().get(0).getState().isFinished());
        assertFalse(com.obnetro.smyouth.utility.Tool.Inst().isUser(pref.getShweUser()));
        // Building MainActivity from that intent enqueues the poll again. anyMatch is used because
        // the list may still hold the cancelled entry next to the new one.
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        assertTrue(work.getWorkInfosForUniqueWork(NotiWorker.NAME).get().stream().anyMatch(w -> !w.getState().isFinished()));
    }

    /** Tool is a singleton: an exit dialog an earlier test left on its screen would count as open. */
    static void forgetExitDialog() throws Exception {
        // Reflection sets the private exitDialog field to null, so this helper depends on that
        // field name staying the same.
        java.lang.reflect.Field open = com.obnetro.smyouth.utility.Tool.class.getDeclaredField("exitDialog");
        open.setAccessible(true);
        open.set(com.obnetro.smyouth.utility.Tool.Inst(), null);
    }

    @Test
    public void backOnTheHomeScreenAsksBeforeLeaving() throws Exception {
        // Called first so the back press opens a new dialog for this test rather than finding one
        // already counted as open.
        forgetExitDialog();
        MainActivity main = ContentTest.startOnHome();
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // btn_no closes the prompt and keeps the activity. The second back press shows the prompt
        // again, and btn_yes finishes the activity.
        ask.findViewById(R.id.btn_no).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }
}
