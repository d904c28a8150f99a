package com.obnetro.smyouth.controllers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.model.Auth;
import com.obnetro.smyouth.postmodel.UserInfo;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Subscribe extends AppCompatActivity {

    ApiInterface heInterface;
    /**
     * Each of the three checks replaces this with its own call.
     */
    Call<Auth> userInfoCall;
    TextView retryTxt;
    /**
     * Static, so the code filled in by landingInfo() is shared by every instance.
     */
    public static EditText edit_code;

    RelativeLayout landingR, loginR, otpR, minitosLayout;
    Subscribe subscribe;
    boolean is3g = false;
    /**
     * Reset to "" when a check starts and set to "200" only on a successful HTTP reply.
     */
    String hestatus = "";
    String gologin = "";
    int checklogin = 0, landingInf = 0;
    private AlertDialog updateDialog;
    private AlertDialog rechargeDialog;
    Dialog loginDialog, landing_dialog, tosdialog, recallDialog, regdialog;
    private GetPref pref;

    LinearLayout litem2;
    Menu menu;


    /**
     * Checks the phone's subscription from the login step. Active, pending and "P" lead to the OTP
     * layout; stop and "FALSE" go to registration; any other status shows the landing layout.
     */
    public void checkLoginInfo(final String phone) {

        hestatus = "";
        showProgressBar();
        showPDialog();

        // Post-increment: the log shows the count before this call, starting at 0.
        Tl.el("Check!!!", "Checking Login!!!!!" + String.valueOf(checklogin++));

        String time = String.valueOf(System.currentTimeMillis());
        UserInfo userInfo = new UserInfo(ApiCall.getHeUser(), ApiCall.getVasPsw(), phone);
        userInfoCall = heInterface.getUserInfo(userInfo);
        userInfoCall.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, final Response<Auth> response) {

                Auth auth = response.body();
                if (response.isSuccessful()) {

                    hidePDialog();
                    hestatus = "200";
                    if (auth.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {

                        // Only otpR is null-checked, but loginR and landingR are used too, so all
                        // three layouts must be bound together.
                        if (otpR != null) {
                            loginR.setVisibility(View.INVISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            otpR.setVisibility(View.VISIBLE);
                            showInAnimation(otpR);

                            // Requests the OTP for the stored phone, not the phone argument.
                            // landingInfo() passes its argument instead.
                            callOtpService(pref.getPhone());

                            callRetryCount(retryTxt);

                        }
                        // Net effect: on 3G the user is always marked isUser(). Otherwise the mark
                        // changes only from "test_user" or isUser(), so a stored pending or "P"
                        // value stays as it is.
                        if (is3g) {
                            pref.setShweUser(ApiCall.isUser());
                        } else {
                            if (pref.getShweUser().equalsIgnoreCase("test_user") && !is3g) {
                                pref.setShweUser(ApiCall.isUser());
                            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {

                                if (!is3g) {
                                    pref.setShweUser(ApiCall.isUser());
                                }
                            }
                        }


                    } else if (auth.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {
                        pref.setShweUser(ApiCall.pendingUser());
                        if (otpR != null) {
                            loginR.setVisibility(View.INVISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            otpR.setVisibility(View.VISIBLE);
                            showInAnimation(otpR);

                            callOtpService(pref.getPhone());
                            callRetryCount(retryTxt);

                        }
                    } else if (auth.getStatus().equalsIgnoreCase("P")) {
                        if (otpR != null) {
                            loginR.setVisibility(View.INVISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            otpR.setVisibility(View.VISIBLE);
                            showInAnimation(otpR);

                            callOtpService(pref.getPhone());
                            callRetryCount(retryTxt);

                        }
                    } else if (auth.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {
                        // "test_user" is the mark directGo() answers by recreating this screen.
                        pref.setShweUser("test_user");
                        if (loginDialog != null) {
                            loginDialog.dismiss();
                            loginDialog = null;
                        }
                        redirectRegister();
                    } else if (auth.getStatus().equalsIgnoreCase("FALSE")) {
                        if (loginDialog != null) {
                            loginDialog.dismiss();
                            loginDialog = null;
                        }
                        redirectRegister();
                    } else {
                        // Only landingR is checked here, yet otpR is also used, so both must be
                        // bound before a reply arrives.
                        if (landingR != null) {
                            loginR.setVisibility(View.INVISIBLE);
                            landingR.setVisibility(View.VISIBLE);
                            otpR.setVisibility(View.INVISIBLE);
                            showInAnimation(landingR);
                        }
                    }

                }

            }

            // A failure closes the progress dialog and leaves the stored user mark unchanged.
            @Override
            public void onFailure(Call<Auth> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hidePDialog();
            }
        });
    }


    /**
     * Routes by the stored user mark. isUser() and isUsingService() open MainActivity with a
     * success toast. Stop, "test_user" and "false" recreate this screen. Any other value, pending
     * and "P" included, opens MainActivity without a toast.
     */
    public void directGo() {
        Tl.el("ACtCAll", "Calling DirectGo !!!!!!!!");
        if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {


            Toasty.success(this, getResources().getString(R.string.success), 4).show();
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK takes effect only with NEW_TASK. Together they empty the back stack, so
            // Back cannot return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUsingService())) {

            Toasty.success(this, getResources().getString(R.string.success), 4).show();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService())) {
            recreate();

        } else if (pref.getShweUser().equalsIgnoreCase("test_user")) {
            recreate();
        } else if (pref.getShweUser().equalsIgnoreCase("false")) {

            recreate();
        } else {

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Each dialog is nulled after dismissal so later null checks read it as closed. Calling this
     * twice does nothing more.
     */
    public void hideAllLanding() {

        if (regdialog != null) {
            regdialog.dismiss();
            regdialog = null;
        }

        if (landing_dialog != null) {
            landing_dialog.dismiss();
            landing_dialog = null;
        }

        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        if (tosdialog != null) {
            tosdialog.dismiss();
            tosdialog = null;
        }
    }

    /**
     * Runs the check for an already known phone. Open dialogs are closed and the status is set to
     * "check" before any reply arrives.
     */
    public void verifyInfo(final String phone) {
        hideAllLanding();
        pref.setUserStatus("check");
        Tl.el("CAllVErify", "Verifiying@@@@@@@@@");
        hestatus = "";
        gologin = StateData.getInstance().getGologin();
        gologin = pref.getCanLogin();

        String time = String.valueOf(System.currentTimeMillis());
        UserInfo userInfo = new UserInfo(ApiCall.getHeUser(), ApiCall.getVasPsw(), phone);
        userInfoCall = heInterface.getUserInfo(userInfo);

        userInfoCall.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, final Response<Auth> response) {

                Auth auth = response.body();
                if (response.isSuccessful()) {
                    Tl.el("Sta|!!", "STAtus" + auth.getStatus());
                    hidePDialog();
                    hestatus = "200";

                    if (auth.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {

                        pref.setShweUser(ApiCall.isUser());
                        hideAllLanding();
                        showMainView();

                    } else if (auth.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {
                        pref.setShweUser(ApiCall.pendingUser());
                        hideAllLanding();
                        showMainView();
                        // hideRecharge() always leaves rechargeDialog null, so the check below
                        // passes and a fresh recharge dialog is shown on every pending result,
                        // unless the stored phone starts with "000".
                        hideRecharge();

                        if (rechargeDialog == null && !pref.getPhone().startsWith("000")) {
                            showRecharge();

                        }


                        if (recallDialog != null) {
                            if (!recallDialog.isShowing() && !pref.getPhone().startsWith("000")) {
                                showRecharge();

                            }
                        }

                        Toasty.info(getApplicationContext(), "\u101c\u1000\u1039\u1000\u103a\u1014\u1039\u1031\u1004\u103c\u1019\u101c\u1036\u102f\u1031\u101c\u102c\u1000\u1039\u1015\u102b\u101e\u103b\u1016\u1004\u1039\u1037 \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1019\u101b\u101b\u103d\u102d\u108f\u102d\u102f\u1004\u1039\u1015\u102b", Toast.LENGTH_LONG).show();

                    } else if (auth.getStatus().equalsIgnoreCase("P")) {
                        // Stores the literal "P" rather than pendingUser(). With no hideRecharge()
                        // first, a recharge dialog is shown only if none exists yet.
                        pref.setShweUser("P");
                        hideAllLanding();
                        showMainView();

                        if (rechargeDialog == null && !pref.getPhone().startsWith("000")) {

                            showRecharge();
                        }


                        if (recallDialog != null) {
                            if (!recallDialog.isShowing() && !pref.getPhone().startsWith("000")) {
                                showRecharge();

                            }
                        }
                        Toasty.info(getApplicationContext(), "\u101c\u1000\u1039\u1000\u103a\u1014\u1039\u1031\u1004\u103c\u1019\u101c\u1036\u102f\u1031\u101c\u102c\u1000\u1039\u1015\u102b\u101e\u103b\u1016\u1004\u1039\u1037 \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1019\u101b\u101b\u103d\u102d\u108f\u102d\u102f\u1004\u1039\u1015\u102b", Toast.LENGTH_LONG).show();
                    } else if (auth.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {
                        pref.setShweUser("test_user");

                        hideMainView();

                        // The landing dialog opens only when no can-login value is stored.
                        if (TextUtils.isEmpty(pref.getCanLogin())) {
                            showLanding(null);
                        }
                    } else if (auth.getStatus().equalsIgnoreCase("FALSE")) {
                        if (TextUtils.isEmpty(pref.getCanLogin())) {
                            showLanding(null);
                        }
                    }

                    // updateUser() runs after every outcome: a successful reply, an HTTP error, or
                    // a network failure.
                    updateUser();

                } else {
                    updateUser();
                    hidePDialog();
                }

            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hidePDialog();
                updateUser();
            }
        });
    }

    /**
     * landing_dialog is closed only when a recharge dialog was open.
     */
    public void hideRecharge() {

        if (rechargeDialog != null) {

            rechargeDialog.dismiss();
            rechargeDialog = null;

            if (landing_dialog != null) {

                landing_dialog.dismiss();
                landing_dialog = null;

            }
        }


    }

    /**
     * When isRegister is empty, menu and litem2 must already be set (menu from the options-menu
     * callback). Otherwise this throws before the logout item is hidden.
     */
    public void showMainView() {
        if (regdialog != null) {
            regdialog.dismiss();
            regdialog = null;
        }
        getMenuInflater();
        if (TextUtils.isEmpty(pref.getIsRegister())) {
            menu.findItem(R.id.log_out).setVisible(false);
            litem2.setVisibility(View.GONE);

        }

    }

    /**
     * First check on entry. With 3G the status is taken as it comes; without it the stored mark
     * decides between the main view, OTP and landing.
     */
    public void landingInfo(final String phone) {

        // Post-increment: the log shows how many calls came before this one.
        Tl.el("LandingInfo!!!", "Landing!!!!!!landing info " + String.valueOf(landingInf++));
        hestatus = "";
        gologin = StateData.getInstance().getGologin();
        gologin = pref.getCanLogin();

        showPDialog();

        String time = String.valueOf(System.currentTimeMillis());
        UserInfo userInfo = new UserInfo(ApiCall.getHeUser(), ApiCall.getVasPsw(), phone);
        userInfoCall = heInterface.getUserInfo(userInfo);
        userInfoCall.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, final Response<Auth> response) {

                Auth auth = response.body();


                if (response.isSuccessful()) {

                    hidePDialog();
                    hestatus = "200";

                    if (auth.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {

                        if (is3g) {

                            pref.setShweUser(ApiCall.isUser());
                            showMainView();
                            if (regdialog != null) {
                                regdialog.dismiss();
                                regdialog = null;
                            }

                        } else {
                            // Without 3G, a "test_user" with an active subscription must confirm
                            // by OTP before reaching the main view.
                            if (pref.getShweUser().equalsIgnoreCase("test_user") && !is3g) {
                                hideMainView();

                                if (otpR != null) {
                                    loginR.setVisibility(View.INVISIBLE);
                                    landingR.setVisibility(View.INVISIBLE);
                                    otpR.setVisibility(View.VISIBLE);

                                } else {
                                    // The landing dialog opens only when gologin, read from the
                                    // stored can-login value, is empty.
                                    if (TextUtils.isEmpty(gologin)) {
                                        showLanding(null);
                                    }
                                    if (otpR != null) {
                                        loginR.setVisibility(View.INVISIBLE);
                                        landingR.setVisibility(View.INVISIBLE);
                                        otpR.setVisibility(View.VISIBLE);

                                    }
                                }

                                // canRecall() chooses between sending a new OTP and refilling the
                                // saved code. A saved code starting with "000" is never put into
                                // the field.
                                if (canRecall()) {
                                    callOtpService(phone);
                                    callRetryCount(retryTxt);
                                } else {
                                    if (!pref.getCode().startsWith("000")) {
                                        edit_code.setText(pref.getCode());
                                    }
                                }


                            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {

                                if (!is3g) {
                                    pref.setShweUser(ApiCall.isUser());
                                    showMainView();
                                    if (regdialog != null) {
                                        regdialog.dismiss();
                                        regdialog = null;
                                    }
                                }
                            }
                        }

                    } else if (auth.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {
                        pref.setShweUser(ApiCall.pendingUser());


                        // Without 3G, pending, "P" and stop statuses all return to the landing
                        // layout. With 3G, only stop and "FALSE" change the layout, to
                        // minitosLayout.
                        if (landingR != null && (!is3g)) {


                            landingR.setVisibility(View.VISIBLE);
                            otpR.setVisibility(View.INVISIBLE);

                            showInAnimation(landingR);
                        }
                    } else if (auth.getStatus().equalsIgnoreCase("P")) {
                        pref.setShweUser("P");

                        if (landingR != null && !is3g) {

                            landingR.setVisibility(View.VISIBLE);
                            otpR.setVisibility(View.INVISIBLE);

                            showInAnimation(landingR);
                        }
                    } else if (auth.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {
                        pref.setShweUser("test_user");

                        if (landingR != null && !is3g) {

                            landingR.setVisibility(View.VISIBLE);
                            otpR.setVisibility(View.INVISIBLE);

                            showInAnimation(landingR);
                        }

                        // With 3G, the mini terms layout replaces the landing layout.
                        if (minitosLayout != null && is3g) {
                            loginR.setVisibility(View.INVISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            minitosLayout.setVisibility(View.VISIBLE);
                            otpR.setVisibility(View.INVISIBLE);
                        }


                    } else if (auth.getStatus().equalsIgnoreCase("FALSE")) {
                        if (minitosLayout != null && is3g) {
                            loginR.setVisibility(View.INVISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            minitosLayout.setVisibility(View.VISIBLE);
                            otpR.setVisibility(View.INVISIBLE);

                        }

                        if (landingR != null && !is3g) {


                            landingR.setVisibility(View.VISIBLE);
                            otpR.setVisibility(View.INVISIBLE);

                            showInAnimation(landingR);
                        }
                    }


                } else {
                    // An HTTP error only closes the progress dialog; no layout or mark changes.
                    hidePDialog();
                }

            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hidePDialog();
            }
        });
    }



}
