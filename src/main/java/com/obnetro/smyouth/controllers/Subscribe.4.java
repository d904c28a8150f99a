package com.obnetro.smyouth.controllers;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.utility.Tool;
import com.obnetro.smyouth.view.About;

import es.dmoral.toasty.Toasty;
import java.util.ArrayList;

/**
 * Activity hosting the subscription flow. showRechargePage builds it as one full-screen dialog
 * whose landing, login, terms and OTP panels share a single layout and are switched by visibility.
 */
public class Subscribe extends AppCompatActivity {

    private GetPref pref;
    public static EditText edit_login;
    public static EditText edit_code;
    TextView retryTxt;

    boolean retry = true;

    String start = "959";

    public String opname;
    Dialog landing_dialog, loginDialog, regdialog;
    ProgressBar landingProgress;
    RelativeLayout landingR, loginR, otpR, minitosLayout, loginmsd;
    boolean is3g = false;

    Subscribe subscribe;
    private TelephonyManager tm;

    ArrayList<RelativeLayout> uilist = new ArrayList<>();
    /**
     * Navigation depth read by the back key handler. It is reset to 0 on each showRechargePage and
     * raised by one each time a panel is shown. The key listener handles 1 to 4; any other value
     * opens the exit dialog.
     */
    int vt = 0;


    long finshed = 0;


    String gologin = "";

    String msisdn = "";
    ArrayList<String> uistr = new ArrayList<>();

    /**
     * Rebuilds the landing dialog from scratch on every call. vt and the start time are reset, and
     * which panel appears first depends on the stored user state and on whether the device counts
     * as on mobile data.
     */
    public void showRechargePage() {
        vt = 0;

        pref.setTransStartTime("0");


        // This uses the same "000" prefix that suppresses the landing prefill. readHe runs only in
        // that case.
        if (pref.getPhone().startsWith("000")) {
            readHe();
        }

        // Any earlier login or registration dialog is closed and dropped, so only the new landing
        // dialog remains on screen.
        if (regdialog != null) {
            regdialog.dismiss();
            regdialog = null;
        }
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        gologin = "";
        StateData.getInstance().setGologin("");
        retry = true;
        StateData.getInstance().setGologin("");
        landing_dialog = new Dialog(Subscribe.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        landing_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        landing_dialog.setCancelable(true);
        landing_dialog.setContentView(R.layout.activity_intro);


        is3g = false;
        landingR = (RelativeLayout) landing_dialog.findViewById(R.id.landing_layout);
        loginR = (RelativeLayout) landing_dialog.findViewById(R.id.login_intro);
        otpR = (RelativeLayout) landing_dialog.findViewById(R.id.intro_otp_rel);
        // mini_tosLayout is the local copy the listeners capture. minitosLayout is the field
        // holding the same view, used by the terms button.
        RelativeLayout mini_tosLayout = (RelativeLayout) landing_dialog.findViewById(R.id.mini_toslanding);
        minitosLayout = (RelativeLayout) landing_dialog.findViewById(R.id.mini_toslanding);
        loginmsd.setVisibility(View.GONE);


        TextView landingLogo = (TextView) landing_dialog.findViewById(R.id.landing_logo);
        TextView loginLogo = (TextView) landing_dialog.findViewById(R.id.loginlogo);

        landingLogo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        loginLogo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));


        retryTxt = (TextView) landing_dialog.findViewById(R.id.intro_retryTxt);
        TextView tosLogin = (TextView) landing_dialog.findViewById(R.id.tos_login);
        TextView tosDescLanding = (TextView) landing_dialog.findViewById(R.id.tos_desc_landing);
        TextView otpTos = (TextView) landing_dialog.findViewById(R.id.otp_tos);


        // The terms panel starts hidden and is shown only after a number passes the login checks.
        mini_tosLayout.setVisibility(View.INVISIBLE);


        tosLogin.setClickable(true);
        tosDescLanding.setClickable(true);
        otpTos.setClickable(true);
        retryTxt.setClickable(true);


        final Button btnlogin = (Button) landing_dialog.findViewById(R.id.btn_msdn);
        final Button otpButton = (Button) landing_dialog.findViewById(R.id.btn_otpintro);
        Button landingButton = (Button) landing_dialog.findViewById(R.id.btn_landing);
        Button tosButton = (Button) landing_dialog.findViewById(R.id.btn_tos);

        ImageView closeBtn = (ImageView) landing_dialog.findViewById(R.id.web_btn_close);

        edit_login = (EditText) landing_dialog.findViewById(R.id.intro_phone);
        edit_login.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zg.ttf"));
        edit_code = (EditText) landing_dialog.findViewById(R.id.intro_otp_ed);
        landingProgress = (ProgressBar) landing_dialog.findViewById(R.id.introProgerss);
        WebView tosWebView = (WebView) landing_dialog.findViewById(R.id.tos_text_view);

        TextView faqTxt = (TextView) landing_dialog.findViewById(R.id.faqTxt);
        TextView faqLogin = (TextView) landing_dialog.findViewById(R.id.faqLogin);
        TextView faqVerify = (TextView) landing_dialog.findViewById(R.id.faqVerify);


        faqTxt.setClickable(true);
        faqTxt.setClickable(true);
        faqVerify.setClickable(true);
        faqLogin.setClickable(true);


        showTosMini(closeBtn, landing_dialog, tosWebView, landingProgress, tosButton);


        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This asks for the mobile network specifically, so a Wi-Fi connection alone leaves
        // isConnected false.
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isConnected = (activeNetwork != null) && activeNetwork.isConnectedOrConnecting();

        // Keeps opname non-null for equalsIgnoreCase below when no TelephonyManager is available.
        if (opname == null) {
            opname = "";
        }


        tm = (TelephonyManager) Subscribe.this.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            opname = tm.getSimOperator();
        }

        is3g = pref.isMsdn();


        // is3g stays true when the preference already says so. Otherwise it becomes true only for
        // SIM operator "41401" with mobile data connected or connecting, and false for any other
        // operator.
        if (is3g != true) {

            if (opname.equalsIgnoreCase("41401")) {


                is3g = isConnected;


            } else
                is3g = false;

        }


        if (is3g) {
            if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {

                // gologin was cleared above, so this check passes here. A known user on mobile
                // data gets the dialog dismissed and nulled, and the method returns before showing
                // it.
                if (TextUtils.isEmpty(gologin)) {
                    landingR.setVisibility(View.INVISIBLE);
                    landing_dialog.dismiss();
                    landing_dialog = null;
                }

            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.isPendingService())) {
                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.VISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(loginR);
                vt += 1;
                uilist.add(loginR);
                // Removing then adding keeps a single "login" entry in uistr, moved to the end.
                uistr.remove("login");
                uistr.add("login");

            } else {
                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.VISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(landingR);
                vt += 1;
                Tool.getInstance().hideKeyboard(Subscribe.this);

            }


        } else if (!pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {

            if (pref.getShweUser().equalsIgnoreCase(ApiCall.isPendingService())) {

                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.VISIBLE);
                otpR.setVisibility(View.INVISIBLE);

                showInAnimation(loginR);
                vt += 1;
                uilist.add(loginR);
                uistr.remove("login");
                uistr.add("login");

            } else if (pref.getShweUser().equalsIgnoreCase("P")) {
                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.VISIBLE);
                otpR.setVisibility(View.INVISIBLE);

                showInAnimation(loginR);
                vt += 1;
                uilist.add(loginR);
                uistr.remove("login");
                uistr.add("login");

            } else {

                loginR.setVisibility(View.VISIBLE);
                landingR.setVisibility(View.INVISIBLE);
                otpR.setVisibility(View.INVISIBLE);

                showInAnimation(loginR);
                vt += 1;
                uilist.add(loginR);
                uistr.remove("login");
                uistr.add("login");

            }


        }


        edit_login.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // TextUtils.isDigitsOnly is true for empty text, so clearing the field re-enables
                // the button. The click handler rejects the empty case itself.
                if (!TextUtils.isDigitsOnly(edit_login.getText())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnlogin.setEnabled(false);
                } else {
                    btnlogin.setEnabled(true);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        edit_code.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (!TextUtils.isDigitsOnly(edit_code.getText())) {
                    edit_code.setError("\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    otpButton.setEnabled(false);
                } else {
                    otpButton.setEnabled(true);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        landingButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A stored phone starting with "000" is not prefilled. replaceFirst removes the
                // first "959" found, so "9599123456" shows as "9123456".
                if (!pref.getPhone().startsWith("000")) {
                    edit_login.setText(pref.getPhone().replaceFirst("959", ""));
                }


                loginR.setVisibility(View.VISIBLE);
                landingR.setVisibility(View.INVISIBLE);
                otpR.setVisibility(View.INVISIBLE);


                vt++;

                showInAnimation(loginR);
                uilist.add(otpR);

            }
        });


        btnlogin.setOnClickListener(new OnClickListener() {
            // 959 prefix
            @Override
            public void onClick(View view) {

                Window window = landing_dialog.getWindow();
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }

                // Checks run in this order: empty, shorter than 7 characters, then Tool.isMpt.
                // Only input passing all three is stored and moves on to the terms panel.
                if (TextUtils.isEmpty(edit_login.getText().toString())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                } else if (edit_login.getText().toString().length() < 7) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else if (!Tool.getInstance().isMpt(edit_login.getText().toString().trim())) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else {


                    // The number is the prefix plus the typed digits, e.g. "9123456" becomes
                    // "9599123456".
                    msisdn = start + edit_login.getText().toString().trim();


                    final Window finalWindow = window;
                    // This is posted to the main thread and runs 100 ms after the click handler
                    // returns. The soft input is therefore hidden again after the panel switch
                    // below has happened.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finalWindow != null) {
                                finalWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            }
                        }
                    }, 100);


                    // Saved before the terms panel opens, so the landing button can prefill the
                    // field from it on a later visit.
                    pref.setPhone(start + edit_login.getText().toString().trim());
                    msisdn = start + edit_login.getText().toString().trim();
                    loginR.setVisibility(View.INVISIBLE);
                    landingR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    mini_tosLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    showInAnimation(mini_tosLayout);


                    vt++;
                    uilist.add(otpR);
                    uistr.remove("otp");
                    uistr.add("otp");


                }

            }
        });

        tosButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                msisdn = start + edit_login.getText().toString().trim();


                // A new OTP is requested and the retry counter started only when canRecall()
                // allows it. Otherwise the OTP panel just opens without a new request.
                if (canRecall()) {
                    callOtpService(msisdn);
                    callRetryCount(retryTxt);
                }

                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.INVISIBLE);
                otpR.setVisibility(View.VISIBLE);
                minitosLayout.setVisibility(View.INVISIBLE);


                vt++;
                showInAnimation(otpR);
                uilist.add(otpR);

            }
        });


        otpButton.setOnClickListener(new OnClickListener() { //OTP sent

            @Override
            public void onClick(View view) {


                if (!TextUtils.isEmpty(edit_code.getText().toString())) {

                    // The code is stored before the check. While canRecall() is true it is not
                    // submitted and a notice is shown instead; only when canRecall() is false does
                    // sentOtpService get the trimmed code.
                    pref.setCode(edit_code.getText().toString());

                    if (canRecall()) {
                        Toasty.info(getApplicationContext(), "\u1000\u102f\u1012\u1039\u101e\u1000\u1039\u1010\u1019\u1039\u1038 \u1000\u102f\u1014\u1039\u101e\u103c\u102c\u1038\u1015\u102b\u103b\u1015\u102e \u1021\u101e\u1005\u1039 \u103b\u1015\u1014\u1039\u101c\u100a\u1039\u101b\u101a\u1030\u1015\u102b", Toast.LENGTH_LONG).show();
                    } else {
                        sentOtpService(edit_code.getText().toString().trim());
                    }

                } else {
                    Toasty.error(getApplicationContext(), "\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039 \u1019\u103d\u102c\u1038\u101a\u103c\u1004\u1039\u1038\u1031\u1014\u1015\u102b\u101e\u100a\u1039", Toast.LENGTH_LONG).show();
                }


            }
        });


        retryTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry is offered only when canRecall() allows it; otherwise the wait alert is
                // shown with finshed.
                if (canRecall()) {
                    showRetry(retryTxt);
                } else {
                    codeWaitAlert(finshed);
                }
            }
        });


        closeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loginR.setVisibility(View.VISIBLE);
                // Closing the terms panel returns to the login panel without changing vt.
                if (mini_tosLayout != null)
                    mini_tosLayout.setVisibility(View.INVISIBLE);

            }
        });


        tosDescLanding.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                handleTos(regdialog);

            }
        });

        tosLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                handleTos(regdialog);

            }
        });

        otpTos.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                handleTos(regdialog);

            }
        });


        faqTxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Subscribe.this, About.class);
                intent.putExtra("show", "faq_lp");
                startActivity(intent);
            }
        });

        faqLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Subscribe.this, About.class);
                intent.putExtra("show", "faq_lp");
                startActivity(intent);
            }
        });

        faqVerify.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Subscribe.this, About.class);
                intent.putExtra("show", "faq_lp");
                startActivity(intent);
            }
        });

        // the dialog was already dismissed for a subscribed user
        if (landing_dialog == null) {
            return;
        }

        // This overrides the setCancelable(true) above and runs only after setup. Back presses
        // then reach the key listener instead of dismissing the dialog.
        landing_dialog.setCancelable(false);
        // Avoids calling show on a dialog that is already visible.
        if (!landing_dialog.isShowing()) {
            landing_dialog.show();
        }

        landing_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // onKey receives both the down and the up event of one back press, so this switch
                // runs once for each.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    switch (vt) {

                        case 1:
                            showExitDialog();
                            vt -= 1;
                            break;
                        case 2:
                            otpR.setVisibility(View.INVISIBLE);
                            mini_tosLayout.setVisibility(View.INVISIBLE);
                            loginR.setVisibility(View.VISIBLE);
                            landingR.setVisibility(View.VISIBLE);
                            showOutAnimation(loginR);
                            break;
                        case 3:
                            otpR.setVisibility(View.INVISIBLE);
                            mini_tosLayout.setVisibility(View.INVISIBLE);
                            loginR.setVisibility(View.VISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            showOutAnimation(loginR);
                            break;

                        case 4:
                            otpR.setVisibility(View.INVISIBLE);
                            mini_tosLayout.setVisibility(View.VISIBLE);
                            loginR.setVisibility(View.INVISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            showOutAnimation(mini_tosLayout);
                            break;

                        default:
                            showExitDialog();
                            break;


                    }

                    // Returning true consumes the back key, so the dialog's own back handling
                    // never runs. Other keys return false and keep their default behavior.
                    return true;

                }
                return false;
            }
        });

    }

}
