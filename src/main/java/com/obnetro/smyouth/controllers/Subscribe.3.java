package com.obnetro.smyouth.controllers;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.utility.Tool;
import com.obnetro.smyouth.view.About;

import es.dmoral.toasty.Toasty;
import java.util.ArrayList;

/**
 * Activity that hosts the full-screen registration dialog. Its flow screens are landingR, loginR,
 * otpR and minitosLayout, and every shown handler leaves exactly one of them visible.
 */
public class Subscribe extends AppCompatActivity {

    RelativeLayout landingR, loginR, otpR, minitosLayout, loginmsd;
    public static EditText edit_login;
    public static EditText edit_code;
    private TelephonyManager tm;
    ProgressBar landingProgress;
    Dialog regdialog;
    private AlertDialog rechargeDialog;

    TextView retryTxt;
    Subscribe subscribe;
    private GetPref pref;

    boolean retry = true;
    boolean is3g = false;
    public String opname;
    String start = "959";
    ArrayList<RelativeLayout> uilist = new ArrayList<>();
    int vt = 0;
    long finshed = 0;
    String gologin = "";

    String msisdn = "";
    ArrayList<String> uistr = new ArrayList<>();
    int regnmber = 0;

    /**
     * Rebuilds the whole dialog on each call. It resets retry, vt, the StateData gologin value and
     * the transaction start time ("0"), then picks the first screen from two inputs: whether
     * mobile data counts (is3g) and the stored user state from pref.getShweUser().
     */
    public void startLanding(ViewPager pager) {
        Tl.el("REgist!!!", "CAlling Registra" + (regnmber++) + "\n!!!!!!!!!!!!");
        retry = true;
        StateData.getInstance().setGologin("");
        uilist = new ArrayList<>();
        uilist.clear();
        vt = 0;
        pref.setTransStartTime("0");
        // A new Dialog is created every call, so regdialog no longer refers to any dialog from an
        // earlier call.
        regdialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        regdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        regdialog.setCancelable(true);
        regdialog.setContentView(R.layout.activity_intro);
        is3g = false;
        landingR =  regdialog.findViewById(R.id.landing_layout);
        loginR =  regdialog.findViewById(R.id.login_intro);
        otpR =  regdialog.findViewById(R.id.intro_otp_rel);
        minitosLayout = regdialog.findViewById(R.id.mini_toslanding);
        loginmsd.setVisibility(View.GONE);
        TextView landingLogo = regdialog.findViewById(R.id.landing_logo);
        TextView loginLogo = regdialog.findViewById(R.id.loginlogo);
        landingLogo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        loginLogo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));

        retryTxt =  regdialog.findViewById(R.id.intro_retryTxt);

        TextView text = regdialog.findViewById(R.id.tos_login);
        TextView text2 = regdialog.findViewById(R.id.tos_desc_landing);
        TextView text3 = regdialog.findViewById(R.id.otp_tos);
        TextView faqTxt = regdialog.findViewById(R.id.faqTxt);
        TextView faqL = regdialog.findViewById(R.id.faqLogin);
        TextView faqV = regdialog.findViewById(R.id.faqVerify);

        faqTxt.setClickable(true);
        faqTxt.setClickable(true);
        faqV.setClickable(true);
        faqL.setClickable(true);

        minitosLayout.setVisibility(View.INVISIBLE);

        text.setClickable(true);
        text2.setClickable(true);
        text3.setClickable(true);
        retryTxt.setClickable(true);


        final Button btnlogin =  regdialog.findViewById(R.id.btn_msdn);
        final Button btnOtp =  regdialog.findViewById(R.id.btn_otpintro);
        final Button btnLanding =  regdialog.findViewById(R.id.btn_landing);
        final Button btnTos =  regdialog.findViewById(R.id.btn_tos);
        edit_login =  regdialog.findViewById(R.id.intro_phone);
        edit_login.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zg.ttf"));
        edit_code =  regdialog.findViewById(R.id.intro_otp_ed);
        landingProgress =  regdialog.findViewById(R.id.introProgerss);
        final WebView browser = regdialog.findViewById(R.id.tos_text_view);
        final ImageView btnClosewtf = regdialog.findViewById(R.id.web_btn_close);
        final ProgressBar progressBar = regdialog.findViewById(R.id.tosProgresswifi);

        showTosMini(btnClosewtf, regdialog, browser, landingProgress, btnTos);
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only the mobile network type is queried, so being on Wi-Fi alone leaves isConnected
        // false.
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        // Guarantees opname is non-null for the equalsIgnoreCase below, even when no
        // TelephonyManager is available.
        if (opname == null) {
            opname = "";
        }
        //Check Mobile
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String simOperator = tm.getSimOperator();
            opname = simOperator;
        }
        // The stored pref.isMsdn() flag wins; the operator and connection test runs only when it
        // is false.
        is3g = pref.isMsdn();
        // Otherwise count as mobile data only on operator 41401 with mobile data connected
        if (!is3g) {
            is3g = opname.equalsIgnoreCase("41401") && isConnected;
        }

        if (is3g) {
            // Active user with mobile data: the dialog is only dismissed when gologin is empty.
            // Unlike the no-data branch, regdialog is not set to null here.
            if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {
                if (TextUtils.isEmpty(gologin)) {
                    landingR.setVisibility(View.INVISIBLE);
                    regdialog.dismiss();
                    showIntroDialog(4500);
                }

            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
                // Pending and "P" users get identical handling. A stored phone starting with "000"
                // keeps the registration dialog up; otherwise the main view opens, and a recharge
                // prompt appears only if none exists yet.
                if (!pref.getPhone().startsWith("000")) {
                    regdialog.dismiss();
                    regdialog = null;
                    showMainView();
                    if (rechargeDialog == null) {
                        showRecharge();
                    }
                }
            } else if (pref.getShweUser().equalsIgnoreCase("P")) {
                if (!pref.getPhone().startsWith("000")) {
                    regdialog.dismiss();
                    regdialog = null;
                    showMainView();
                    if (rechargeDialog == null) {
                        showRecharge();
                    }
                }
            } else {
                // Unknown user state with mobile data starts at the landing screen. vt counts
                // every screen change made by this flow.
                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.VISIBLE);
                otpR.setVisibility(View.INVISIBLE);

                showInAnimation(landingR);
                vt++;
                Tool.getInstance().hideKeyboard(this);
            }
        } else {
            //No Mobile
            if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {

                    landingR.setVisibility(View.INVISIBLE);
                    regdialog.dismiss();
                    regdialog = null;
                    showIntroDialog(4500);

            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
                if (!pref.getPhone().startsWith("000")) {
                    regdialog.dismiss();
                    regdialog = null;
                    showMainView();
                    if (rechargeDialog == null) {
                        showRecharge();
                    }
                }
            } else if (pref.getShweUser().equalsIgnoreCase("P")) {
                if (!pref.getPhone().startsWith("000")) {
                    regdialog.dismiss();
                    regdialog = null;
                    showMainView();
                    if (rechargeDialog == null) {
                        showRecharge();
                    }
                }
            } else {
                hideMainView();
                loginR.setVisibility(View.VISIBLE);
                landingR.setVisibility(View.INVISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(loginR);
                // Remove-then-add keeps each name in uistr at most once, moved to the end, so the
                // list holds the order of the most recent visits.
                uistr.remove("login");
                uistr.add("login");
            }
            // The "00000000" phone is never prefilled. Any other stored number has its first "959"
            // removed, e.g. "959123456789" shows as "123456789".
            if (!pref.getPhone().equalsIgnoreCase("00000000")) {
                edit_login.setText(pref.getPhone().replaceFirst("959", ""));
            }

            vt++;
        }

        edit_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // isDigitsOnly is true for empty text, so an empty field leaves the button
                // enabled; the click handler rejects empty input separately.
                if (TextUtils.isDigitsOnly(edit_login.getText())) {
                    btnlogin.setEnabled(true);
                } else {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnlogin.setEnabled(false);
                }
            }
        });
        // Fires on OTP edits, but it checks the phone field and toggles the login button.
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isDigitsOnly(edit_login.getText())) {
                    btnlogin.setEnabled(true);
                } else {
                    edit_login.setError("\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnlogin.setEnabled(false);
                }
            }
        });

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Window window = regdialog.getWindow();

                // Checks run in this order: empty, under 7 characters (counted before trimming),
                // then Tool.isMpt on the trimmed number. Only input passing all three reaches the
                // else branch.
                if (TextUtils.isEmpty(edit_login.getText().toString())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                } else if (edit_login.getText().toString().length() < 7) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else if (!Tool.getInstance().isMpt(edit_login.getText().toString().trim())) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else {

                    // The stored form is the "959" prefix plus the typed digits, e.g. "9123456"
                    // becomes "9599123456".
                    msisdn = "" + start + edit_login.getText().toString();
                    // Hides the soft keyboard 100 ms later, setting both the hidden and
                    // always-hidden states on the dialog window.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (window != null) {
                                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            }

                        }
                    }, 100);

                    if (is3g) {
                        // The typed number equals the stored one once its first "959" is removed.
                        // For "test_user", "FALSE" or the stop-service state, the mini terms panel
                        // opens instead of the OTP screen.
                        if (pref.getPhone().replaceFirst("959", "").equalsIgnoreCase(edit_login.getText().toString())) {
                            if (pref.getShweUser().equalsIgnoreCase("test_user") ||
                                    pref.getShweUser().equalsIgnoreCase("FALSE")) {
                                minitosLayout.setVisibility(View.VISIBLE);
                                loginR.setVisibility(View.INVISIBLE);
                                landingR.setVisibility(View.INVISIBLE);
                                otpR.setVisibility(View.INVISIBLE);
                            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService()) || pref.getShweUser().equalsIgnoreCase("test_user")) {
                                minitosLayout.setVisibility(View.VISIBLE);
                                loginR.setVisibility(View.INVISIBLE);
                                landingR.setVisibility(View.INVISIBLE);
                                otpR.setVisibility(View.INVISIBLE);
                            } else {
                                loginR.setVisibility(View.INVISIBLE);
                                landingR.setVisibility(View.INVISIBLE);
                                minitosLayout.setVisibility(View.INVISIBLE);
                                otpR.setVisibility(View.VISIBLE);
                                showInAnimation(otpR);
                                // An OTP request and the retry countdown start only when
                                // canRecall() allows it; the OTP screen is shown either way.
                                if (canRecall()) {

                                    msisdn = "" + start + edit_login.getText().toString().trim();
                                    callOtpService(msisdn);
                                    callRetryCount(retryTxt);
                                }
                            }
                        } else {
                            // A different number overwrites the stored phone before landingInfo is
                            // called with it.
                            pref.setPhone(start + edit_login.getText().toString().trim());
                            msisdn = start + edit_login.getText().toString().trim();
                            landingInfo(msisdn);
                        }
                        hideKeyboard();
                        hideDialogKey(regdialog);
                        vt++;
                        uistr.remove("otp");
                        uistr.add("otp");
                    } else {
                        // Without mobile data the typed number is saved and the user info is
                        // fetched; no OTP is requested here.
                        hideDialogKey(regdialog);
                        pref.setPhone(start + edit_login.getText().toString().trim());
                        hideMainView();
                        getUserInfo();
                        hideKeyboard();
                        vt++;
                        uistr.remove("landing");
                        uistr.add("landing");
                    }
                }
            }
        });
        btnLanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // With mobile data the landing button only moves to the phone entry screen and
                // prefills it, following the same "00000000" rule as above.
                if (is3g) {
                    loginR.setVisibility(View.VISIBLE);
                    landingR.setVisibility(View.INVISIBLE);
                    minitosLayout.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showInAnimation(loginR);
                    vt++;
                    uistr.remove("otp");
                    uistr.add("otp");
                    if (!pref.getPhone().equalsIgnoreCase("00000000")) {
                        edit_login.setText(pref.getPhone().replaceFirst("959", ""));
                    }
                } else {
                    // Without mobile data the field's number is stored first, so the user-state
                    // checks and any OTP request below use the current input.
                    pref.setPhone(start + edit_login.getText().toString().trim());
                    if (pref.getShweUser().equalsIgnoreCase("test_user")) {
                        minitosLayout.setVisibility(View.VISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                    } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService())) {
                        minitosLayout.setVisibility(View.VISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                    } else if (pref.getShweUser().equalsIgnoreCase("FALSE")) {
                        minitosLayout.setVisibility(View.VISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                    } else {
                        if (canRecall()) {
                            msisdn = "" + start + edit_login.getText().toString().trim();
                            callOtpService(msisdn);
                            callRetryCount(retryTxt);
                        }
                        minitosLayout.setVisibility(View.INVISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.VISIBLE);
                        showInAnimation(otpR);
                    }
                    vt++;
                }
            }
        });
        btnTos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // msisdn is rebuilt from the field before the request, so the OTP goes to the
                // number currently typed.
                msisdn = "" + start + edit_login.getText().toString().trim();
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
            }
        });
        btnClosewtf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the terms view returns to login with mobile data and to landing without
                // it.
                if (is3g) {
                    loginR.setVisibility(View.VISIBLE);
                    minitosLayout.setVisibility(View.INVISIBLE);
                    showOutAnimation(loginR);
                } else {
                    landingR.setVisibility(View.VISIBLE);
                    minitosLayout.setVisibility(View.INVISIBLE);
                    showOutAnimation(landingR);
                }
            }
        });
        btnOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minitosLayout.setVisibility(View.INVISIBLE);
                // An empty code stores the "####" placeholder. A non-empty code is stored, but it
                // is sent only when canRecall() is false; otherwise a toast is shown instead.
                if (!TextUtils.isEmpty(edit_code.getText().toString())) {
                    pref.setCode(edit_code.getText().toString());
                    if (canRecall()) {
                        Toasty.info(getApplicationContext(), "\u1000\u102f\u1012\u1039\u101e\u1000\u1039\u1010\u1019\u1039\u1038 \u1000\u102f\u1014\u1039\u101e\u103c\u102c\u1038\u1015\u102b\u103b\u1015\u102e \u1021\u101e\u1005\u1039 \u103b\u1015\u1014\u1039\u101c\u100a\u1039\u101b\u101a\u1030\u1015\u102b", Toast.LENGTH_LONG).show();
                    } else {
                        sentOtpService(edit_code.getText().toString().trim());
                    }
                } else {
                    Toasty.error(getApplicationContext(), "\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039 \u1019\u103d\u102c\u1038\u101a\u103c\u1004\u1039\u1038\u1031\u1014\u1015\u102b\u101e\u100a\u1039", Toast.LENGTH_LONG).show();
                    pref.setCode("####");
                }
            }
        });
        retryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry is offered only when canRecall() is true; otherwise the wait alert gets
                // finshed.
                if (canRecall()) {
                    showRetry(retryTxt);
                } else {
                    codeWaitAlert(finshed);
                }
            }
        });

        // All three terms links open the same handleTos on the current dialog.
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos(regdialog);
            }
        });

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos(regdialog);
            }
        });

        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos(regdialog);
            }
        });

        faqTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three FAQ links open About with "show" set to "faq_lp".
                Intent intent = new Intent(Subscribe.this, About.class);
                intent.putExtra("show", "faq_lp");
                startActivity(intent);
            }
        });


        faqL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Subscribe.this, About.class);
                intent.putExtra("show", "faq_lp");
                startActivity(intent);
            }
        });

        faqV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Subscribe.this, About.class);
                intent.putExtra("show", "faq_lp");
                startActivity(intent);
            }
        });

        // Made non-cancelable only after setup, so outside taps cannot close it; back is handled
        // by the key listener below.
        regdialog.setCancelable(false);
        if (!regdialog.isShowing()) {
            regdialog.show();
        }

        regdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed and sent to landingBack(); every other key returns false and
                // keeps its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    landingBack();
                    return true;
                }
                return false;
            }
        });
    }
}
