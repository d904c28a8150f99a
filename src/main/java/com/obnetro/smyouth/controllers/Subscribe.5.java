package com.obnetro.smyouth.controllers;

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
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.model.OtpSent;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.utility.Tool;
import com.obnetro.smyouth.view.About;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that hosts a full-screen login dialog with login, landing and OTP panels plus a terms
 * overlay. Each step sets visibility so that one panel shows at a time.
 */
public class Subscribe extends AppCompatActivity {
    Subscribe subscribe;
    private TelephonyManager tm;
    Dialog regdialog;
    private GetPref pref;
    Dialog loginDialog;
    RelativeLayout landingR;
    RelativeLayout loginR;
    RelativeLayout otpR;
    RelativeLayout minitosLayout;
    TextView retryTxt;
    boolean retry = true;
    boolean is3g = false;
    String start = "959";
    ArrayList<RelativeLayout> uilist = new ArrayList<RelativeLayout>();
    int vt = 0;
    public static EditText edit_login;
    public static EditText edit_code;
    long finshed = 0;
    public String opname;
    String gologin = "";
    ProgressBar landingProgress;
    String msisdn = "";
    ArrayList<String> uistr = new ArrayList<>();
    ApiInterface serviceInterface;
    Call<ResponseBody> serviceApi;
    int login = 0;

    /**
     * Can run more than once. The dialog is created only on the first call, but views are looked
     * up and listeners set on every call. retry and vt are reset so the back key starts from the
     * exit case.
     */
    public void showLogin(ViewPager viewPager) {
        Tl.el("Call!!!!!", "LOG IN CALLING" + String.valueOf(login++));
        retry = true;
        vt = 0;
        // A registration dialog left open is dismissed and dropped before the login dialog is
        // shown.
        if (regdialog != null) {
            regdialog.dismiss();
            regdialog = null;
        }

        if (loginDialog == null) {
            loginDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loginDialog.setCancelable(true);
            loginDialog.setContentView(R.layout.activity_intro);
        }
        is3g = false;

        landingR = (RelativeLayout) loginDialog.findViewById(R.id.landing_layout);
        loginR = (RelativeLayout) loginDialog.findViewById(R.id.login_intro);
        otpR = (RelativeLayout) loginDialog.findViewById(R.id.intro_otp_rel);
        minitosLayout = (RelativeLayout) loginDialog.findViewById(R.id.mini_toslanding);

        TextView landLogo = (TextView) loginDialog.findViewById(R.id.landing_logo);
        TextView loginLogo = (TextView) loginDialog.findViewById(R.id.loginlogo);
        landLogo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        loginLogo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));

        retryTxt = (TextView) loginDialog.findViewById(R.id.intro_retryTxt);

        TextView tos = (TextView) loginDialog.findViewById(R.id.tos_login);
        TextView tos1 = (TextView) loginDialog.findViewById(R.id.tos_desc_landing);
        TextView otptos = (TextView) loginDialog.findViewById(R.id.otp_tos);
        minitosLayout.setVisibility(View.INVISIBLE);
        tos.setClickable(true);
        tos1.setClickable(true);
        otptos.setClickable(true);
        retryTxt.setClickable(true);
        Button btnlogin = (Button) loginDialog.findViewById(R.id.btn_msdn);
        Button btnotp = (Button) loginDialog.findViewById(R.id.btn_otpintro);
        Button btnmain = (Button) loginDialog.findViewById(R.id.btn_landing);
        Button btnTos = (Button) loginDialog.findViewById(R.id.btn_tos);

        edit_login = (EditText) loginDialog.findViewById(R.id.intro_phone);
        edit_login.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zg.ttf"));
        edit_code = (EditText) loginDialog.findViewById(R.id.intro_otp_ed);
        landingProgress = (ProgressBar) loginDialog.findViewById(R.id.introProgerss);
        WebView tosText = (WebView) loginDialog.findViewById(R.id.tos_text_view);
        ImageView webclose = (ImageView) loginDialog.findViewById(R.id.web_btn_close);


        final TextView faq = (TextView) loginDialog.findViewById(R.id.faqTxt);
        final TextView faqLp = (TextView) loginDialog.findViewById(R.id.faqLogin);
        final TextView faqVerify = (TextView) loginDialog.findViewById(R.id.faqVerify);

        showTosMini(webclose, loginDialog, tosText, landingProgress, btnTos);


        minitosLayout.setVisibility(View.INVISIBLE);
        if (loginDialog != null) {
            if (!loginDialog.isShowing()) {
                loginDialog.setCancelable(false);
                loginDialog.show();
            }
        }
        // The stored phone is shown only when it is not the "000…" placeholder. replaceFirst drops
        // the first "959" found, so "9591234567" shows as "1234567".
        if (!pref.getPhone().startsWith("000")) {
            edit_login.setText(pref.getPhone().replaceFirst("959", "").trim());
        }
        ConnectivityManager cmManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cmManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // getNetworkInfo can return null when the device has no mobile network, and that case
        // counts as not connected.
        boolean isConnected = info != null ? info.isConnectedOrConnecting() : false;
        // opname must be non-null before the equalsIgnoreCase below. If tm is null, it stays "".
        if (opname == null) {
            opname = "";
        }
        tm = ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE));
        if (tm != null)
            opname = tm.getSimOperator();
        // is3g comes from the stored flag. Only when that flag is false does it fall back to the
        // SIM operator string matching "41401" while mobile data is connected or connecting.
        is3g = pref.isMsdn();
        if (!is3g) {
            is3g = (opname.equalsIgnoreCase("41401") && isConnected);
        }
        loginR.setVisibility(View.VISIBLE);
        landingR.setVisibility(View.INVISIBLE);
        otpR.setVisibility(View.INVISIBLE);
        showInAnimation(loginR);
        Tool.getInstance().hideKeyboard(Subscribe.this);
        hideDialogKey(loginDialog);
        edit_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // isDigitsOnly returns true for empty text, so an empty field leaves the button
                // enabled. Emptiness is rejected in the click handler instead.
                if (!TextUtils.isDigitsOnly(edit_login.getText())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnlogin.setEnabled(false);

                } else {
                    btnlogin.setEnabled(true);
                }
            }
        });
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isDigitsOnly(edit_login.getText())) {
                    edit_login.setError("\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnlogin.setEnabled(false);

                } else {
                    btnlogin.setEnabled(true);
                }
            }
        });

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Window window = loginDialog.getWindow();


                StateData.getInstance().setGologin("");
                gologin = "";
                if (TextUtils.isEmpty(edit_login.getText().toString())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                } else if (edit_login.getText().toString().length() < 7) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else {

                    if (!(Tool.getInstance().isMpt(edit_login.getText().toString().trim()))) {
                        edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                    } else {
                        // The full number is the prefix in start plus the typed digits, for
                        // example "1234567" becomes "9591234567".
                        msisdn = start + edit_login.getText().toString().trim();
                        // This is posted so the soft-input mode is applied after the click has
                        // been handled. The second setSoftInputMode call is the one that stays in
                        // effect.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {

                                if (window != null) {
                                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                }
                            }
                        });
                        hideKeyboard();
                        hideMainView();
                        // Without is3g, the number is saved and checked directly. The comparison
                        // below then matches the number just saved, but its is3g branch does
                        // nothing.
                        if (!is3g) {
                            pref.setPhone(start + edit_login.getText().toString().trim());
                            msisdn = start + edit_login.getText().toString().trim();
                            checkLoginInfo(msisdn);

                        }
                        // With is3g, a typed number equal to the stored one goes straight to OTP
                        // or landing. A different number is saved and checked first.
                        if (pref.getPhone().replaceFirst("959", "").equalsIgnoreCase(edit_login.getText().toString())) {
                            if (is3g) {
                                pref.setPhone(start + edit_login.getText().toString().trim());
                                msisdn = edit_code.getText().toString().trim();
                                // The ShweUser values "test_user", "FALSE" and the stop-service
                                // value send the user to the landing panel instead of requesting
                                // an OTP.
                                if (!pref.getShweUser().equalsIgnoreCase("test_user") && !pref.getShweUser().equalsIgnoreCase("FALSE") && !pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService())) {
                                    loginR.setVisibility(View.INVISIBLE);
                                    landingR.setVisibility(View.INVISIBLE);
                                    otpR.setVisibility(View.VISIBLE);

                                    showInAnimation(otpR);
                                    msisdn = start + edit_login.getText().toString().trim();
                                    // An OTP is requested, and the retry counter started, only
                                    // when canRecall() allows it. The same gate guards every OTP
                                    // request in this dialog.
                                    if (canRecall()) {
                                        callOtpService(msisdn);
                                        callRetryCount(retryTxt);

                                    }

                                } else {
                                    loginR.setVisibility(View.INVISIBLE);
                                    landingR.setVisibility(View.VISIBLE);
                                    otpR.setVisibility(View.INVISIBLE);

                                    showInAnimation(landingR);

                                }
                            }
                        } else {
                            if (is3g) {
                                pref.setPhone(start + edit_login.getText().toString().trim());
                                checkLoginInfo(start + edit_login.getText().toString().trim());
                            }
                        }


                        Tool.getInstance().hideKeyboard(Subscribe.this);
                        vt++;
                        uilist.add(landingR);
                        // Removing before adding keeps a single "landing" entry at the end of
                        // uistr. remove does nothing if the entry is absent.
                        uistr.remove("landing");
                        uistr.add("landing");
                    }

                }

            }
        });

        btnmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "00000000" is the placeholder callOtpService writes into the stored phone.
                if (pref.getPhone().equalsIgnoreCase("00000000")) {
                    edit_login.setText(pref.getPhone());
                }
                // Stop-service and "test_user" users, as well as "FALSE" users, get the terms
                // overlay. All other users request an OTP and see the OTP panel.
                if (!pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService()) &&
                        !pref.getShweUser().equalsIgnoreCase("test_user")) {
                    if (pref.getShweUser().equalsIgnoreCase("FALSE")) {
                        minitosLayout.setVisibility(View.VISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                    } else {
                        // An empty code field makes callOtpService fall back to the stored phone.
                        msisdn = edit_code.getText().toString().trim();
                        if (canRecall()) {
                            callOtpService(msisdn);
                            callRetryCount(retryTxt);

                        }
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.VISIBLE);
                        minitosLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    minitosLayout.setVisibility(View.VISIBLE);
                    loginR.setVisibility(View.INVISIBLE);
                    landingR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                }

                vt++;
                uilist.add(otpR);
            }
        });
        btnTos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msisdn = edit_code.getText().toString().trim();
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
        btnotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minitosLayout.setVisibility(View.GONE);
                // An empty code shows an error and stores "####" as the code. A non-empty code is
                // stored before the canRecall check decides between the info toast and sending it.
                if (!TextUtils.isEmpty(edit_code.getText().toString())) {
                    pref.setCode(edit_code.getText().toString());

                    minitosLayout.setVisibility(View.GONE);
                    if (canRecall()) {

                        Toasty.info(getApplicationContext(), "\u1000\u102f\u1012\u1039\u101e\u1000\u1039\u1010\u1019\u1039\u1038 \u1000\u102f\u1014\u1039\u101e\u103c\u102c\u1038\u1015\u102b\u103b\u1015\u102e \u1021\u101e\u1005\u1039 \u103b\u1015\u1014\u1039\u101c\u100a\u1039\u101b\u101a\u1030\u1015\u102b", Toast.LENGTH_LONG).show();
                    } else {
                        sentOtpService(edit_code.getText().toString().trim());
                    }
                } else {
                    minitosLayout.setVisibility(View.GONE);
                    Toasty.error(getApplicationContext(), "\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039 \u1019\u103d\u102c\u1038\u101a\u103c\u1004\u1039\u1038\u1031\u1014\u1015\u102b\u101e\u100a\u1039", Toast.LENGTH_LONG).show();
                    pref.setCode("####");
                }
            }
        });

        webclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webclose.setVisibility(View.VISIBLE);
                minitosLayout.setVisibility(View.INVISIBLE);
            }
        });
        retryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While canRecall() is false, a retry tap shows the wait alert with finshed
                // instead of retrying.
                if (canRecall()) {
                    showRetry(retryTxt);
                } else {
                    codeWaitAlert(finshed);
                }
            }
        });

        //tosclick
        tos1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTos(loginDialog);
            }
        });
        tos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTos(loginDialog);
            }
        });
        otptos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTos(loginDialog);
            }
        });

        // All three FAQ links open About with the same "faq_lp" extra.
        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent refresh=new Intent(Subscribe.this,About.class);
                refresh.putExtra("show","faq_lp");
                startActivity(refresh);
            }
        });
        faqLp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent refresh=new Intent(Subscribe.this,About.class);
                refresh.putExtra("show","faq_lp");
                startActivity(refresh);
            }
        });
        faqVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent refresh=new Intent(Subscribe.this,About.class);
                refresh.putExtra("show","faq_lp");
                startActivity(refresh);
            }
        });

        // isShowing guards keep repeated showLogin calls from showing the dialog twice. The dialog
        // stays non-cancelable, so only the key listener below handles back.
        if (loginDialog != null) {
            if (!loginDialog.isShowing()) {
                loginDialog.setCancelable(false);
            }
        }
        if (loginDialog != null) {
            if (!loginDialog.isShowing()) {
                loginDialog.show();
            }
        }

        // vt counts forward steps taken in this dialog, and showLogin resets it to 0. Back at 0 or
        // at 3 and above opens the exit dialog. At 1 or 2 it ends on the login panel. Every back
        // press is consumed; other keys pass through.
        loginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    switch (vt) {
                        case 0:
                            showExitDialog();
                            break;
                        case 2:
                            loginR.setVisibility(View.INVISIBLE);
                            landingR.setVisibility(View.VISIBLE);
                            otpR.setVisibility(View.INVISIBLE);
                            minitosLayout.setVisibility(View.INVISIBLE);
                            showOutAnimation(landingR);
                            // falls through to the login view
                        case 1:
                            loginR.setVisibility(View.VISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            otpR.setVisibility(View.INVISIBLE);
                            minitosLayout.setVisibility(View.INVISIBLE);
                            showOutAnimation(loginR);
                            break;
                        default:
                            showExitDialog();
                            break;
                    }

                    return true;
                } else {
                    return false;
                }


            }
        });
    }
    /**
     * Keeps the soft keyboard hidden for the given dialog's window. It does nothing if the window
     * is null.
     */
    public void hideDialogKey(Dialog mDialog){
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }
    /**
     * Requests an OTP for the given number, falling back to the stored phone when the argument is
     * empty. It then overwrites the stored phone with the "00000000" placeholder, so a later
     * showLogin sees a phone starting with "000" and does not prefill the field. The call runs
     * asynchronously, and serviceApi keeps only the latest request.
     */
    public void callOtpService(String msdn)
    {
        String msisdn = "";
        if (!TextUtils.isEmpty(msdn)) {
            msisdn = msdn;
        } else {
            msisdn = pref.getPhone();

        }
        pref.setPhone("00000000");
        // The transaction id is the current time in milliseconds as a decimal string. The start
        // time uses a second clock read, so the two stored values can differ by a few
        // milliseconds.
        String transaction = String.valueOf(System.currentTimeMillis());
        pref.setOtpTransiction(transaction);
        pref.setTransStartTime(String.valueOf(System.currentTimeMillis()));
        serviceApi = serviceInterface.callCgotp(msisdn, ApiCall.getproductID(), ApiCall.getpName(), ApiCall.pPrice(), ApiCall.pVal(), ApiCall.getcpId(), ApiCall.getCpPwd(), ApiCall.getCpName(), ApiCall.getreqMode(), ApiCall.reqType(), ApiCall.ismID(),
                transaction, ApiCall.renewalPrice(), ApiCall.validity(), ApiCall.serviceType(), ApiCall.planId(), ApiCall.locale(), ApiCall.opId(), ApiCall.contentid());
        serviceApi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is read only on success, because it is null otherwise. Unsuccessful
                // responses are dropped without a message.
                ResponseBody body = response.body();
                if (response.isSuccessful()) {
                    try {
                        // The reply is XML decoded as UTF-8, converted to JSON and mapped to
                        // OtpSent. Only its error description is shown to the user.
                        String otpSend = new String(body.bytes(), "UTF-8");
                        Tl.el("Generate xml Otp", msdn+"\n"+otpSend);
                        XmlToJson xmlToJson = new XmlToJson.Builder(otpSend).build();
                        String otpJsonSrt = xmlToJson.toString();
                        Tl.el("Generate Jason Otp", otpJsonSrt);
                        Gson gson = new Gson();
                        OtpSent otpSent = gson.fromJson(otpJsonSrt, OtpSent.class);
                        Toasty.info(getApplicationContext(), otpSent.getCgResponse().getErrorDesc(),
                                Toast.LENGTH_SHORT).show();



                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call is cancelled if it is not already cancelled, and nothing is shown
                // to the user.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

            }
        });
    }

}
