/*
 * Runs the phone-number sign-in and subscription flow. A full-screen landing dialog moves through
 * an intro screen, number entry, a short terms view and code entry, and the vt step counter tracks
 * how far in the user is. A code request goes through callRechargeService, which stores a
 * transaction id and a start time in GetPref. verifyRecharge sends that same id back with the
 * typed code. A "Verified" reply leads to callInfo and getUserInfo, which store the returned
 * status and then either recreate the activity or wipe local data through callRestart. canRecall
 * and callRetryCount share one three-minute window that limits repeat requests.
 */
package com.obnetro.smyouth.controllers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.work.WorkManager;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.model.Auth;
import com.obnetro.smyouth.model.OtpResponse;
import com.obnetro.smyouth.model.OtpSent;
import com.obnetro.smyouth.model.TestUser;
import com.obnetro.smyouth.netcall.HeCall;
import com.obnetro.smyouth.netcall.ServiceCall;
import com.obnetro.smyouth.postmodel.UserInfo;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Sco;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.utility.Tool;
import com.obnetro.smyouth.view.About;
import com.obnetro.smyouth.view.CustomWeb;
import com.obnetro.smyouth.view.ShweTextView;
import com.obnetro.smyouth.viewmodel.HomeViewModel;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All dialogs, views and flags live in instance fields, so methods reach each other's screens
 * through them. One instance serves the activity passed to the constructor. The constructor does
 * not create `pref`. callCreate, showLandingPage, showRecharge, redeemPromoDialog or callRestart
 * must run first, or methods that read `pref` (callRechargeService, canRecall, verifyRecharge)
 * will fail.
 */
public class AuthCaller {

    ImageView tosbtn;
    private Handler han;
    /**
     * Static, so one value is shared by every instance. Holds the full number as "959" followed by
     * the typed digits, and is read by verifyRecharge, recallOtpService and showRetry when they
     * contact the service.
     */
    public static String msdnphone = "";
    boolean retry = true;
    TextWatcher textWatcher;
    WebView webTos;
    int time;
    /**
     * Read from ApiCall once, when the object is built, and sent to the user-info endpoint inside
     * UserInfo by getUserInfo.
     */
    String user = ApiCall.getYouthUser();
    String pass = ApiCall.getYouthPsw();
    String code;
    Button regCance, regSms, regBtn, sentSms;
    /**
     * showRetry, directGo and the button handlers test these fields for null and isShowing to
     * decide which screen is active. A field that is still set after its dialog is dismissed
     * therefore still counts as present.
     */
    AlertDialog alertDialog, alDialog, successDialog, rechargeDialog, redeemPromoDialog, ppvDialog;
    RelativeLayout register_layout, choose_layout;
    /**
     * Built on the first callRetryCount call and only restarted after that. The TextView captured
     * on that first call stays the one the countdown updates, even when a later call passes a
     * different view.
     */
    private CountDownTimer countDownTimer;
    Handler myHandler;
    Thread smsThread;
    Dialog tosdialog;
    TextView moreTxtv, tos_more;
    LinearLayout vtos_holder, tos_holder;
    RelativeLayout tosR;
    RelativeLayout tosIn, verify, loginLayout;
    ShweTextView retryTxt, v_desc;
    TextView textView;
    ProgressBar landingProgress, pd, webpb, ppvProgress;

    String layoutstate;
    /**
     * Assigned only in showRecharge, on devices that are not Unicode. showTosView reuses whatever
     * value it holds, which may still be null if showRecharge has not run.
     */
    Typeface tyface;

    TextView showphone, vtext, login_txt, vDesc, logIndesc, tosTxtv, rechargeTxt, tosTxt, tosTxt1;
    EditText edit_phone, edit_login;
    public static EditText edit_code, ppv_code, recharge_code;
    private ArrayList<String> permissionsToRequest;
    ImageView backImg, backImg1, backImg2, tos_btnv;
    String perama;
    Call<Auth> heTest, userInfoCall;
    Fragment fragment;
    Intent intent;
    TelephonyManager tm;
    private static final int ALL_PERMISSIONS_RESULT = 101;
    ApiInterface apiInterface, heInterface;
    RelativeLayout loginR, otpR, landingR, minitosLayout;
    Call<ResponseBody> serviceApi, verifyOtpservice;
    ApiInterface serviceInterface;
    TestUser userData;
    AlertDialog dialogWait;
    GetPref pref;
    Dialog landing_dialog;
    View dialogView, view;
    AppCompatActivity act;
    private String log_in;
    ArrayList<String> reso = new ArrayList<>();
    ArrayList<String> link = new ArrayList<>();
    private String permalink, title_string, dexc_string, epi_time;
    private ArrayList<String> epi_Title = new ArrayList<>();
    private ArrayList<String> epi_Describe = new ArrayList<>();
    private ArrayList<String> epi_Date = new ArrayList<>();
    private String vThumb;
    String episode = "", priceTxt, tittle, position;
    private static AuthCaller authCaller;
    /**
     * Prefix joined in front of the typed digits to form msdnphone and the stored phone.
     * btnLanding strips it off again with replaceFirst when it refills the field.
     */
    String start = "959";
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private ArrayList<String> permissions = new ArrayList<>();
    private HashSet<String> state = new HashSet<String>();
    List<String> simNum = new ArrayList<>();

    String numberString, reqType = "direct";
    /**
     * Step counter for the landing dialog. Each forward screen adds one. landingBack, the back-key
     * listener and the end of every showOutAnimation subtract one, so the back-key cases depend on
     * that animation callback to move vt down.
     */
    int count = 0, vt = 0;
    boolean canback = false;
    boolean backpress = true;

    android.app.AlertDialog exitDialog;

    /**
     * Milliseconds left on the retry countdown, written on each tick. codeWaitAlert turns it into
     * the remaining-time message. It stays 0 if no countdown has run.
     */
    long finshed = 0;
    long codetime;

    // check mm3g  or not
    boolean is3g = false;

    ProgressDialog pb;

    String cpid = "";

    /**
     * Creates the GetPref that later calls depend on and stores the given value in cpid.
     */
    public void callCreate(String code) {
        pref = new GetPref(act);
        cpid = code;


    }


    AppEventsLogger logger;
    boolean canreport = false;


    /**
     * Binds an AppEventsLogger to the activity for postRenew. No GetPref is created here, so
     * `pref` stays null until one of the screen methods or callCreate runs.
     */
    public AuthCaller(AppCompatActivity compatActivity) {
        this.act = compatActivity;
        logger = AppEventsLogger.newLogger(compatActivity);
        canreport = false;

    }

    /**
     * The promo dialog is built only on the first call and stored in redeemPromoDialog. Later
     * calls reuse that instance and call show only when it is not already showing. Tapping the buy
     * button just dismisses it.
     */
    public void redeemPromoDialog(AppCompatActivity act) {
        Tl.el("Calling ", "Calling Redeem Promo !!!!!!!  " + sh);

        View view = LayoutInflater.from(act).inflate(R.layout.redeem_promotion, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);

        alertDialogBuilder.setView(view);

        MaterialButton buyBtn = (MaterialButton) view.findViewById(R.id.buyCodeBtn);
        rechargeTxt = view.findViewById(R.id.rechargeTxt);

        retry = true;

        pref = new GetPref(act);

        String phone = pref.getPhone();

        alertDialogBuilder.setCancelable(true);

        // Being cached, the dialog keeps the view given to the builder the first time it was
        // created.
        if (redeemPromoDialog == null) {
            redeemPromoDialog = alertDialogBuilder.create();
        }
        if (!redeemPromoDialog.isShowing()) {
            redeemPromoDialog.show();
        }
        buyBtn.setText(MDetect.INSTANCE.getText("\u1000\u102f\u1012\u103a\u101d\u101a\u103a\u101b\u1014\u103a"));


        rechargeTxt.setText(pref.getPhone());
        rechargeTxt.append("\n");
        new Sco();


        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redeemPromoDialog != null) {
                    redeemPromoDialog.dismiss();
                }
            }
        });



    }


    /**
     * Starts or restarts a 180000 ms countdown that ticks every 1000 ms and writes the time left
     * into the retry label. This matches the three-minute window that canRecall checks against the
     * stored start time.
     */
    public void callRetryCount(TextView retryTxt) {


        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(180000, 1000) {
                public void onTick(long millisUntilFinished) {
                    retry = true;
                    // Worked example: with 125000 ms left, 125 % 60 gives 5 seconds and 125000 /
                    // 60000 gives 2 minutes, so the label reads "(2 : 5 ...)". Seconds are not
                    // padded to two digits.
                    int seconds = (int) (millisUntilFinished / 1000) % 60;
                    int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                    if (retryTxt != null) {

                        String bT = "\u1000\u102f\u1012\u103a\u1015\u103c\u1014\u103a\u101a\u1030\u101b\u1014\u103a";
                        String waiting = " \u1019\u102d\u1014\u1005\u103a";
                        // iszg picks the Zawgyi-encoded text over the Unicode text. It is set only
                        // by showLandingPage and showTosView, so before either runs the Unicode
                        // text is used.
                        if (iszg) {
                            bT = "\u1000\u102f\u1012\u1039\u103b\u1015\u1014\u1039\u101a\u1030\u101b\u1014\u1039";
                            waiting = " \u1019\u102d\u1014\u1005\u1039";
                        }
                        retryTxt.setText(bT + "(" + String.valueOf(minutes) + " : " + String.valueOf(seconds) + waiting + ")");
                    }
                    // Saved so that a tap during the wait can tell the user how long is left,
                    // through codeWaitAlert.
                    finshed = millisUntilFinished;
                }

                // When the countdown ends, the label loses its time suffix and shows only the
                // plain retry text.
                public void onFinish() {
                    if (retryTxt != null) {
                        String bT = "\u1000\u102f\u1012\u103a\u1015\u103c\u1014\u103a\u101a\u1030\u101b\u1014\u103a";

                        if (iszg) {
                            bT = "\u1000\u102f\u1012\u1039\u103b\u1015\u1014\u1039\u101a\u1030\u101b\u1014\u1039";
                        }

                        retryTxt.setText(bT);
                    }
                    retry = true;
                }
            }.start();

        } else {
            countDownTimer.start();
        }

    }

    /**
     * Asks the service to send a code to mdn. It creates the service client that verifyRecharge
     * later reuses, so verifyRecharge must not run on this instance before at least one call here.
     */
    public void callRechargeService(final String mdn) {
        // If no login flag is stored, the saved phone is replaced by the placeholder "00000000".
        // btnLanding skips refilling the field for any number starting with "000".
        if (TextUtils.isEmpty(pref.getCanLogin())) {
            pref.setPhone("00000000");
        }

        // The current time in milliseconds becomes the transaction id. It is saved in GetPref so
        // verifyRecharge can send the same id with the code.
        long s = System.currentTimeMillis();
        String t = String.valueOf(s);


        pref.setOtpTransaction(t);

        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);
        // This separate timestamp starts the three-minute window read by canRecall. Because it is
        // taken after the transaction id, the two values can differ by a few milliseconds.
        pref.setTransStartTime(String.valueOf(System.currentTimeMillis()));


        // Every field except the number and the transaction id comes from ApiCall, so a request
        // differs from the last one only in mdn and t.
        serviceApi = serviceInterface.callCgotp(mdn, ApiCall.getRegUser(), ApiCall.regPassword(), ApiCall.getMsgLan(), ApiCall.getServiceName(), ApiCall.serviceDesc(), ApiCall.getCli(), t, ApiCall.getcpId(), ApiCall.cpPassword(), ApiCall.getEmail(), ApiCall.requestChannel());


        serviceApi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                ResponseBody r = response.body();
                // Only a successful response is decoded. For a non-success status the callback
                // does nothing and the user sees no message.
                if (response.isSuccessful()) {
                    String xml = "";

                    try {
                        // The body is read as UTF-8 XML, converted to JSON with XmlToJson, and
                        // mapped by Gson onto OtpSent. The errorDesc field is then shown as an
                        // info toast whatever its content.
                        xml = new String(r.bytes(), "UTF-8");
                        Tl.el("Generate xml Otp", xml);
                        XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                        String json = xmlToJson.toString();
                        Tl.el("Generate Jason Otp", json);

                        Gson gson = new Gson();

                        OtpSent otpResponse = gson.fromJson(json, OtpSent.class);

                        Toasty.info(act, otpResponse.getCgResponse().getErrorDesc(), Toast.LENGTH_SHORT).show();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            // Network failures only cancel the call if it is not already cancelled. No UI state is
            // changed.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

            }
        });


    }

    /**
     * Sends the typed code, the number and the stored transaction id for checking. On "Verified"
     * it saves the number and starts the user-info lookup through callInfo.
     */
    public void verifyRecharge(final String code) {

        Tl.el("Sending", "AuthCaller: verifying code \n miss din phone " + msdnphone + " \n pref phone" + pref.getPhone());

        // When the landing dialog exists, the number is rebuilt from its field here. That
        // overrides any msdnphone set earlier, for example by showRetry from the stored phone.
        if (edit_login != null) {
            msdnphone = start + edit_login.getText().toString();
        }
        String transaction = "";
        // With no stored transaction id, an empty string is sent. The service then has no request
        // to match the code against.
        if (!TextUtils.isEmpty(pref.getOtpTransaction())) {
            transaction = pref.getOtpTransaction();
        }


        // Uses serviceInterface, which only callRechargeService assigns. It must have run earlier
        // on this same object.
        verifyOtpservice = serviceInterface.semtCgotp(msdnphone, ApiCall.getRegUser(), ApiCall.regPassword(), ApiCall.getMsgLan(), ApiCall.getServiceName(), ApiCall.serviceDesc(), ApiCall.getCli(), transaction, ApiCall.getcpId(), ApiCall.cpPassword(), ApiCall.getEmail(), ApiCall.requestChannel(), code);
        verifyOtpservice.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                ResponseBody r = response.body();
                // Only a successful response is examined. Non-success statuses and network
                // failures produce no message to the user.
                if (response.isSuccessful()) {
                    retry = true;
                    String xml;
                    try {
                        // If the body cannot be read, the method returns before parsing, so
                        // neither the success path nor the error toast runs.
                        xml = new String(r.bytes(), "utf-8");
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                    String json = xmlToJson.toString();

                    Gson gson = new Gson();
                    OtpResponse otpResponse = gson.fromJson(json, OtpResponse.class);
                    // Only an errorDesc equal to "Verified" (ignoring case) counts. It stores
                    // msdnphone as the phone and starts callInfo. Any other text shows an error
                    // toast in the Zawgyi or Unicode variant.
                    if (otpResponse.getCgResponse().getErrorDesc().equalsIgnoreCase("Verified")) {
                        pref.setPhone(msdnphone);
                        callInfo();

                    } else {
                        if (iszg) {

                            Toasty.error(act, "\u1000\u102f\u1012\u1039\u1019\u103d\u102c\u1038\u101a\u103c\u1004\u1039\u1038\u1031\u1014\u1015\u102b\u1010\u101a\u1039\u104a\u103b\u1015\u1004\u1039\u1006\u1004\u1039\u1015\u102b", Toast.LENGTH_LONG).show();
                        } else {
                            Toasty.error(act, "\u1000\u102f\u1012\u103a\u1019\u103e\u102c\u1038\u101a\u103d\u1004\u103a\u1038\u1014\u1031\u1015\u102b\u1010\u101a\u103a\u104a\u1015\u103c\u1004\u103a\u1006\u1004\u103a\u1015\u102b", Toast.LENGTH_LONG).show();

                        }
                    }


                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

            }
        });

    }


    /**
     * True when MDetect reports the device is not using Unicode. showLandingPage and showTosView
     * refresh it, and the retry labels, error toasts and terms text read it to pick their variant.
     */
    boolean iszg = false;
    int sh = 0;

    /**
     * Builds a new recharge dialog on every call and replaces the rechargeDialog field. It opens
     * on the login panel with the code and number panels hidden, then wires the panel buttons.
     */
    public void showRecharge() {
        Tl.el("Calling ", "Calling Recharge !!!!!!!  " + sh);

        View view = LayoutInflater.from(act).inflate(R.layout.recharge_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);

        alertDialogBuilder.setView(view);

        RelativeLayout reLoginR = view.findViewById(R.id.recharge_login_view);
        RelativeLayout rechOtpR = view.findViewById(R.id.recharge_otp_rel);
        RelativeLayout rechMsdnRel = view.findViewById(R.id.recharge_msdn_rel);
        // Both side panels start invisible, so only reLoginR shows until a button switches panels.
        rechOtpR.setVisibility(View.INVISIBLE);
        rechMsdnRel.setVisibility(View.INVISIBLE);

        rechargeTxt = view.findViewById(R.id.rechargeTxt);
        recharge_code = view.findViewById(R.id.recharge_otp_ed);
        TextView tosText = view.findViewById(R.id.otp_tos);
        TextView recharge_retry = view.findViewById(R.id.recharge_retryTxt);
        TextView tosRechargeLogin = view.findViewById(R.id.tos_recharge_login);
        recharge_retry.setClickable(true);
        tosText.setClickable(true);
        tosRechargeLogin.setClickable(true);
        Button btn_buy = view.findViewById(R.id.btn_buy);
        Button btn_cancel = view.findViewById(R.id.btn_notbuy);
        Button otpReBtn = view.findViewById(R.id.btn_otp_re);
        Button mdnReBtn = view.findViewById(R.id.btn_msdn_re);
        ImageView back_otp_rechargeBtn = view.findViewById(R.id.otp_ppv_back);
        ImageView back_mdn_rechargeBtn = view.findViewById(R.id.msdn_back_re);
        ImageView closeImg = view.findViewById(R.id.closeimg);
        back_mdn_rechargeBtn.setClickable(true);
        back_otp_rechargeBtn.setClickable(true);

        retry = true;

        pref = new GetPref(act);

        String phone = pref.getPhone();

        alertDialogBuilder.setCancelable(true);

        rechargeDialog = alertDialogBuilder.create();

        rechargeDialog.show();
        // The cancel button is emptied and hidden. Its click listener set below therefore cannot
        // be reached from the layout.
        btn_cancel.setText("");
        btn_cancel.setVisibility(View.GONE);
        // Computed locally from MDetect rather than read from iszg. The button text and typeface
        // here follow the current device state even if showLandingPage has not run.
        final boolean zg = !MDetect.INSTANCE.isUnicode();
        btn_buy.setText("\u1006\u1000\u103a\u101c\u1000\u103a\u101b\u101a\u1030\u101b\u1014\u103a");
        if (zg) {
            this.tyface = Typeface.createFromAsset(act.getAssets(), AppConstant.zawgyiRegular);
            btn_buy.setTypeface(this.tyface);
            btn_buy.setText("\u1006\u1000\u1039\u101c\u1000\u1039\u101b\u101a\u1030\u101b\u1014\u1039");
            rechargeTxt.setTypeface(this.tyface);

        }


        rechargeTxt.setText(pref.getPhone());
        rechargeTxt.append("\n");
        Sco local = new Sco();
        // Every branch appends the same alert text and makes the dialog cancelable. The stored
        // user status only decides which branch runs, not what the dialog shows.
        if (pref.getShweUser().equalsIgnoreCase("p")) {
            rechargeTxt.append(local.subscense_alert);
            rechargeDialog.setCancelable(true);
        } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
            rechargeTxt.append(local.subscense_alert);
            rechargeDialog.setCancelable(true);

        } else if (pref.getShweUser().equalsIgnoreCase("s")) {
            rechargeTxt.append(local.subscense_alert);
            rechargeDialog.setCancelable(true);


        } else {
            rechargeTxt.append(local.subscense_alert);
            rechargeDialog.setCancelable(true);
        }

        // The watcher is attached to recharge_code but reads edit_login, setting an error on
        // edit_login whenever that field holds non-digits. Both views must exist, so this only
        // happens after showLandingPage has built edit_login.
        if (recharge_code != null && edit_login != null) {

            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isDigitsOnly(edit_login.getText())) {
                        if (edit_login != null) {
                            edit_login.setError("\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                        }
                    }
                }
            };
            recharge_code.addTextChangedListener(textWatcher);
        }

        // Closes this dialog and any ppvDialog, removes the watcher so the static recharge_code
        // stops running it, and opens the full landing page.
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rechargeDialog != null) {
                    rechargeDialog.dismiss();
                }
                if (ppvDialog != null) {
                    ppvDialog.dismiss();
                }
                recharge_code.removeTextChangedListener(textWatcher);
                showLandingPage();


            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rechargeDialog != null) {
                    rechargeDialog.dismiss();
                }
            }
        });

        // Verification runs only while canRecall is false, that is within three minutes of the
        // last request. After the window has passed, the user gets an info toast instead of a
        // check.
        otpReBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRecall()) {
                    String message;
                    if (zg) {

                        message = "\u1000\u102f\u1012\u1039\u101e\u1000\u1039\u1010\u1019\u1039\u1038 \u1000\u102f\u1014\u1039\u101e\u103c\u102c\u1038\u1015\u102b\u103b\u1015\u102e \u1021\u101e\u1005\u1039 \u103b\u1015\u1014\u1039\u101c\u100a\u1039\u101b\u101a\u1030\u1015\u102b";
                    } else {
                        message = "\u1000\u102f\u1012\u103a\u101e\u1000\u103a\u1010\u1019\u103a\u1038 \u1000\u102f\u1014\u103a\u101e\u103d\u102c\u1038\u1015\u102b\u1015\u103c\u102e \u1021\u101e\u1005\u103a \u1015\u103c\u1014\u103a\u101c\u100a\u103a\u101b\u101a\u1030\u1015\u102b";

                    }

                    Toasty.info(act, message, Toast.LENGTH_LONG).show();

                } else {
                    verifyRecharge(recharge_code.getText().toString());
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeDialog.dismiss();
            }
        });

        tosText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTosView();
            }
        });

        tosRechargeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTosView();
            }
        });

        back_otp_rechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechOtpR.setVisibility(View.INVISIBLE);
                reLoginR.setVisibility(View.VISIBLE);

            }
        });

        // Once three minutes have passed, a new code is requested and the countdown restarted on
        // this label. Earlier taps only show the remaining time from finshed.
        recharge_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRecall()) {
                    recallOtpService();
                    callRetryCount(recharge_retry);
                } else {
                    codeWaitAlert(finshed);
                }
            }
        });


        // Switches to the code panel first, then requests a code for the current msdnphone if the
        // window allows. Otherwise it shows the wait message, leaving the code panel visible
        // either way.
        mdnReBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechMsdnRel.setVisibility(View.INVISIBLE);
                rechOtpR.setVisibility(View.VISIBLE);
                reLoginR.setVisibility(View.INVISIBLE);

                if (canRecall()) {
                    callRechargeService(msdnphone);
                    callRetryCount(recharge_retry);
                } else {
                    codeWaitAlert(finshed);
                }
            }
        });


        // Returns to the login panel. showOutAnimation also lowers vt when it ends, even though
        // this dialog is not the landing page.
        back_mdn_rechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reLoginR.setVisibility(View.VISIBLE);
                rechOtpR.setVisibility(View.INVISIBLE);
                rechMsdnRel.setVisibility(View.INVISIBLE);
                showOutAnimation(reLoginR);

            }
        });


    }

    /**
     * Posts the credentials and the stored phone to the user-info endpoint and acts on the
     * returned status. Paying users get renew events, pending users get a notice, and stopped or
     * "FALSE" users trigger a full local reset through callRestart.
     */
    public void getUserInfo(final TestUser testData) {

        long currentTime = System.currentTimeMillis();
        String myTime = String.valueOf(currentTime);

        heInterface = HeCall.getClient().create(ApiInterface.class);
        userInfoCall = heInterface.getUserInfo(new UserInfo(user, pass, pref.getPhone()));
        userInfoCall.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {
                Auth userData = response.body();
                // On success, progress indicators and the recharge dialog are closed and the raw
                // status is posted to HomeViewModel.userStus before any branch runs. Observers
                // therefore always see it.
                if (response.isSuccessful()) {
                    hideProgressDialog();
                    if (rechargeDialog != null) {
                        rechargeDialog.dismiss();
                    }
                    HomeViewModel.userStus.postValue(userData.getStatus());
                    // The values compared against come from ApiCall. Only a match with
                    // isUsingService marks the user with ApiCall.isUser() and logs the renew
                    // events.
                    if (userData.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {
                        pref.setShweUser(ApiCall.isUser());
                        postRenew(userData.getStatus());

                    } else if (userData.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {
                        pref.setShweUser(ApiCall.pendingUser());
                        String showtoshort2 = "\u101c\u1000\u1039\u1000\u103a\u1014\u1039\u1031\u1004\u103c\u1019\u101c\u1036\u102f\u1031\u101c\u102c\u1000\u1039\u1015\u102b\u101e\u103b\u1016\u1004\u1039\u1037 \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1019\u101b\u101b\u103d\u102d\u108f\u102d\u102f\u1004\u1039\u1015\u102b";
                        Toasty.info(act, showtoshort2, Toast.LENGTH_LONG).show();
                    } else if (userData.getStatus().equalsIgnoreCase("P")) {
                        pref.setShweUser("P");
                        String showtoshort2 = "\u101c\u1000\u1039\u1000\u103a\u1014\u1039\u1031\u1004\u103c\u1019\u101c\u1036\u102f\u1031\u101c\u102c\u1000\u1039\u1015\u102b\u101e\u103b\u1016\u1004\u1039\u1037 \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1019\u101b\u101b\u103d\u102d\u108f\u102d\u102f\u1004\u1039\u1015\u102b";
                        Toasty.info(act, showtoshort2, Toast.LENGTH_LONG).show();
                    } else if (userData.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {
                        pref.setShweUser("test_user");
                        callRestart();
                    } else if (userData.getStatus().equalsIgnoreCase(("FALSE"))) {

                        pref.setShweUser("test_user");
                        callRestart();
                    }

                    // If the landing dialog exists it is dismissed and the activity recreated,
                    // whatever the status was. This can run alongside the delayed restart from
                    // callRestart.
                    hidePDialog();
                    if (landing_dialog != null) {
                        landing_dialog.dismiss();
                        act.recreate();
                    }


                } else {
                    // A non-success status hides both progress indicators and shows a generic
                    // error toast. The stored user status is left unchanged.
                    hidePDialog();
                    hideProgressDialog();
                    Toasty.error(act, "\u1019\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b \u1031\u1014\u102c\u1000\u1039\u1010\u107e\u1000\u102d\u1019\u1039\u107e\u1000\u102d\u1033\u1038\u1005\u102c\u1038\u107e\u1000\u100a\u1039\u1094\u1015\u102b ", Toast.LENGTH_LONG).show();
                }
            }

            // A network failure cancels the call and hides the progress indicators without telling
            // the user.
            @Override
            public void onFailure(Call<Auth> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hidePDialog();
                hideProgressDialog();
            }
        });

    }


    /**
     * Logs two custom events, "Subscriber" and "FB_Renew", each with value 1, and one purchase of
     * 99.0 USD. All three share the same bundle carrying the status, the page name and the content
     * type.
     */
    public void postRenew(String msg) {

        Bundle params = new Bundle();
        params.putString("UserStatus", msg);
        params.putString("DetailPage", "Renew");
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "Subscripton");


        logger.logEvent("Subscriber", 1, params);

        logger.logEvent("FB_Renew", 1, params);
        logger.logPurchase(
                BigDecimal.valueOf(99.0),
                Currency.getInstance("USD"),
                params
        );


    }

    /**
     * Clears both dialog fields so later null checks treat them as gone. The landing dialog is
     * only closed when a recharge dialog was present.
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
     * Resets local state in order: cancel all WorkManager jobs, mark the splash state, delete the
     * "VideoDb" database, clear every preference and reset AppConstant.isCodeUser. MainActivity
     * then starts two seconds later in a fresh task.
     */
    public void callRestart() {
        pref = new GetPref(act);
        WorkManager.getInstance().cancelAllWork();
        StateData.getInstance().setSplash("no");

        act.deleteDatabase("VideoDb");

        // apply writes asynchronously, so values set just before this call, such as the
        // "test_user" status in getUserInfo, are cleared along with everything else.
        pref.prefs.edit().clear().apply();
        AppConstant.isCodeUser = false;

        Intent myIntent = new Intent(act, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the current task's activities, so the app
        // comes back with only MainActivity on the stack.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A Handler created without a Looper argument uses the calling thread's Looper. This
        // method must run on a thread that has one, such as the main thread where Retrofit
        // delivers callbacks on Android.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                act.startActivity(myIntent);
            }
        }, 2000);


    }

    /**
     * Plays right_enter for 500 ms as a forward transition. Unlike showOutAnimation it does not
     * change vt.
     */
    public void showInAnimation(View view) {
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(act, R.anim.right_enter);
        myFadeInAnimation.setDuration(500);
        view.startAnimation(myFadeInAnimation);
    }

    /**
     * Builds the full-screen landing dialog, chooses the first screen from the stored status and
     * isMsdn, wires every button and shows it. Each call creates a new dialog and rebinds
     * edit_login, edit_code and the retry label to its views.
     */
    public void showLandingPage() {
        retry = true;
        StateData.getInstance().setGologin("");
        vt = 0;
        pref = new GetPref(act);
        iszg = !MDetect.INSTANCE.isUnicode();
        // Storing "0" makes canRecall return true, so the first code request from a newly opened
        // landing page is never blocked by an earlier one.
        pref.setTransStartTime("0");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            landing_dialog = new Dialog(act, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        } else {
            landing_dialog = new Dialog(act, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        }
        landing_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        landing_dialog.setCancelable(true);
        landing_dialog.setContentView(R.layout.activity_intro);
        is3g = false;
        landingR = landing_dialog.findViewById(R.id.landing_layout);
        loginR = landing_dialog.findViewById(R.id.login_intro);
        otpR = landing_dialog.findViewById(R.id.intro_otp_rel);
        // The local minitosLayout and the field of the same name point at the same view. The
        // listeners below use the local one and the back-key listener uses the field.
        final RelativeLayout minitosLayout = landing_dialog.findViewById(R.id.mini_toslanding);
        final RelativeLayout loginLayoutMsdn = landing_dialog.findViewById(R.id.login_layout_msdn);
        this.minitosLayout = landing_dialog.findViewById(R.id.mini_toslanding);
        loginLayoutMsdn.setVisibility(View.GONE);

        TextView logo1 = landing_dialog.findViewById(R.id.landing_logo);
        TextView logol2 = landing_dialog.findViewById(R.id.loginlogo);
        logo1.setTypeface(Typeface.createFromAsset(act.getAssets(), "fonts/Roboto-Bold.ttf"));
        logol2.setTypeface(Typeface.createFromAsset(act.getAssets(), "fonts/Roboto-Bold.ttf"));

        retryTxt = landing_dialog.findViewById(R.id.intro_retryTxt);
        TextView tosLogin = landing_dialog.findViewById(R.id.tos_login);
        TextView tos_desc_landing = landing_dialog.findViewById(R.id.tos_desc_landing);
        TextView otp_tos = landing_dialog.findViewById(R.id.otp_tos);

        // The short terms screen stays hidden until btnMsdn accepts a number.
        minitosLayout.setVisibility(View.INVISIBLE);
        tosLogin.setClickable(true);
        tos_desc_landing.setClickable(true);
        otp_tos.setClickable(true);
        retryTxt.setClickable(true);

        Button btnMsdn = landing_dialog.findViewById(R.id.btn_msdn);
        Button btnOtpIntro = landing_dialog.findViewById(R.id.btn_otpintro);
        Button btnLanding = landing_dialog.findViewById(R.id.btn_landing);
        Button btnTos = landing_dialog.findViewById(R.id.btn_tos);
        ImageView imgClose = landing_dialog.findViewById(R.id.web_btn_close);


        edit_login = landing_dialog.findViewById(R.id.intro_phone);
        Typeface myFont = ResourcesCompat.getFont(landing_dialog.getContext(), R.font.pyidaungsu253r);
        edit_login.setTypeface(myFont);
        edit_code = landing_dialog.findViewById(R.id.intro_otp_ed);
        landingProgress = landing_dialog.findViewById(R.id.introProgerss);
        WebView webTos = landing_dialog.findViewById(R.id.tos_web_wifi);
        TextView faqTxt = landing_dialog.findViewById(R.id.faqTxt);
        TextView faqLogin = landing_dialog.findViewById(R.id.faqLogin);
        TextView faqVerify = landing_dialog.findViewById(R.id.faqVerify);

        Typeface typeface = Typeface.createFromAsset(act.getAssets(), AppConstant.zawgyiRegular);

        faqTxt.setClickable(true);
        faqTxt.setClickable(true);
        faqVerify.setClickable(true);
        faqLogin.setClickable(true);


        // Zawgyi devices get the Zawgyi font and Zawgyi-encoded labels on the four main buttons.
        // Unicode devices keep the layout's own text.
        if (iszg) {
            btnLanding.setTypeface(typeface);
            btnMsdn.setTypeface(typeface);
            btnOtpIntro.setTypeface(typeface);
            btnTos.setTypeface(typeface);

            String btMsdn = "\u101d\u1004\u1039\u1019\u100a\u1039";
            String btLun = "\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1030\u101b\u101a\u1030\u101b\u1014\u1039";
            String btOtp = "\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1019\u100a\u1039";
            String txtbtnTos = "\u1005\u100a\u1039\u1038\u1000\u1019\u1039\u1038\u1001\u103a\u1000\u1039\u1019\u103a\u102c\u1038 \u101c\u1000\u1039\u1001\u1036\u107f\u1015\u102e\u1038 \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u101a\u1030\u101b\u1014\u1039 >";

            btnMsdn.setText(btMsdn);
            btnLanding.setText(btLun);
            btnOtpIntro.setText(btOtp);
            btnTos.setText(txtbtnTos);
        }

        ShweTextView promoText = landing_dialog.findViewById(R.id.promo_text);


        final ShweTextView weText = landing_dialog.findViewById(R.id.price_desc);
        TextView textView = landing_dialog.findViewById(R.id.tos_login);
        TextView txtTos = landing_dialog.findViewById(R.id.landing_desc);
        // weText, txtt and priceText are all found by R.id.price_desc and are the same view, so
        // the repeated setText calls in the block below all write one widget.
        TextView txtt = landing_dialog.findViewById(R.id.price_desc);
        Button more = landing_dialog.findViewById(R.id.tos_more);
        ShweTextView priceText = landing_dialog.findViewById(R.id.price_desc);
        ShweTextView landing_desc = landing_dialog.findViewById(R.id.price_desc_landing);

        // For Zawgyi devices, Unicode strings and string resources are converted with
        // Rabbit.uni2zg and shown in the Zawgyi font. This covers hints, FAQ links, terms links,
        // the retry label and the price texts.
        if (iszg) {

            Typeface zawgyiFont = Typeface.createFromAsset(act.getAssets(), AppConstant.zawgyiRegular);
            weText.setTypeface(zawgyiFont);
            weText.setText("\u1010\u1005\u1039\u101b\u1000\u1039 \u1049\u1049\u1000\u103a\u1015\u1039");
            weText.setTypeface(zawgyiFont);
            promoText.setText(act.getResources().getString(R.string.landing_promo_zg));
            textView.setTypeface(zawgyiFont);
            textView.setText(Rabbit.uni2zg(act.getResources().getString(R.string.terms)));
            faqLogin.setTypeface(zawgyiFont);

            faqLogin.setText(Rabbit.uni2zg("\u1019\u1031\u1038\u1001\u103d\u1014\u103a\u1038\u1019\u103b\u102c\u1038"));

            edit_login.setTypeface(zawgyiFont);

            edit_login.setHint(Rabbit.uni2zg("MPT \u1014\u1036\u1015\u102b\u1010\u103a\u1011\u100a\u1037\u103a\u101b\u1014\u103a"));

            edit_code.setHint(Rabbit.uni2zg("\u1000\u102f\u1012\u103a\u1014\u1036\u1015\u102b\u1010\u103a\u1011\u100a\u1037\u103a\u101b\u1014\u103a"));
            txtt.setText("\u1010\u1005\u1039\u101b\u1000\u1039 \u1049\u1049\u1000\u103a\u1015\u1039");
            faqTxt.setTypeface(zawgyiFont);
            faqTxt.setText(Rabbit.uni2zg("\u1019\u1031\u1038\u1001\u103d\u1014\u103a\u1038\u1019\u103b\u102c\u1038"));

            tos_desc_landing.setText(Rabbit.uni2zg(act.getResources().getString(R.string.terms)));

            faqVerify.setTypeface(zawgyiFont);
            faqVerify.setText(Rabbit.uni2zg("\u1019\u1031\u1038\u1001\u103d\u1014\u103a\u1038\u1019\u103b\u102c\u1038"));

            otp_tos.setText(Rabbit.uni2zg(act.getResources().getString(R.string.terms)));

            retryTxt.setTypeface(zawgyiFont);
            retryTxt.setText("\u1000\u102f\u1012\u1039\u103b\u1015\u1014\u1039\u101a\u1030\u101b\u1014\u1039");


            btnTos.setTypeface(Typeface.createFromAsset(act.getAssets(), "fonts/zawgyi_one_4.30_november_14_20.ttf"));
            more.setTypeface(Typeface.createFromAsset(act.getAssets(), "fonts/zawgyi_one_4.30_november_14_20.ttf"));
            String than = "\u1005\u100a\u103a\u1038\u1000\u1019\u103a\u1038\u1001\u103b\u1000\u103a\u1019\u103b\u102c\u1038 \u101c\u1000\u103a\u1001\u1036\u1015\u103c\u102e\u1038 \u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f\u101b\u101a\u1030\u101b\u1014\u103a ";
            String tha = "\u1021\u1015\u103c\u100a\u103a\u1021\u1005\u102f\u1036\u1000\u103c\u100a\u1037\u103a\u101b\u1014\u103a";


            btnTos.setText( Rabbit.uni2zg(than));
            more.setTypeface(zawgyiFont);
            more.setText(Rabbit.uni2zg(tha));
            txtTos.setTypeface(zawgyiFont);
            txtTos.setText(act.getResources().getString(R.string.landing_promo_zg));

            priceText.setTypeface(zawgyiFont);
            priceText.setText("\u1010\u1005\u1039\u101b\u1000\u1039 \u1049\u1049\u1000\u103a\u1015\u1039");

            ShweTextView pm = landing_dialog.findViewById(R.id.intro_retryTxt);
            pm.setTypeface(zawgyiFont);
            pm.setText("\u1000\u102f\u1012\u1039\u103b\u1015\u1014\u1039\u101a\u1030\u101b\u1014\u1039");
            priceText.setTypeface(zawgyiFont);
            priceText.setText("\u1010\u1005\u1039\u101b\u1000\u1039 \u1049\u1049\u1000\u103a\u1015\u1039");
            landing_desc.setTypeface(zawgyiFont);
            landing_desc.setText("\u1010\u1005\u1039\u101b\u1000\u1039 \u1049\u1049\u1000\u103a\u1015\u1039");
        }

        // Loads the short terms page into the embedded WebView and wires the "more" button to load
        // the full page into it.
        showTosMini(imgClose, landing_dialog, webTos, landingProgress, btnTos);


        // This line assigns pref.isMsdn() to is3g and branches on it at the same time. landingBack
        // later reads is3g to decide which screen each back step returns to.
        if (is3g = pref.isMsdn()) {

            // Users whose stored status already equals ApiCall.isUser() match neither branch. No
            // visibility is changed and vt stays 0, so the back key takes the default case.
            if (!pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {


                if (pref.getShweUser().equalsIgnoreCase(ApiCall.isPendingService())) {
                    loginR.setVisibility(View.INVISIBLE);
                    landingR.setVisibility(View.VISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showInAnimation(loginR);
                    vt++;
                } else {
                    loginR.setVisibility(View.INVISIBLE);
                    landingR.setVisibility(View.VISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showInAnimation(landingR);
                    vt++;
                    Tool.Inst().hideKeyboard(act);


                }


            }


        } else {

            // Without isMsdn, pending and "P" users see the intro screen first. Everyone else goes
            // straight to number entry. Each path leaves vt at 1.
            if (!pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {

                if (pref.getShweUser().equalsIgnoreCase(ApiCall.isPendingService())) {
                    loginR.setVisibility(View.INVISIBLE);
                    landingR.setVisibility(View.VISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showInAnimation(loginR);
                    vt++;
                } else if (pref.getShweUser().equalsIgnoreCase("P")) {
                    loginR.setVisibility(View.INVISIBLE);
                    landingR.setVisibility(View.VISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showInAnimation(loginR);
                    vt++;
                } else {

                    loginR.setVisibility(View.VISIBLE);
                    landingR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);

                    showInAnimation(loginR);

                    vt++;
                }


            }
        }


        // TextUtils.isDigitsOnly returns true for an empty field, so clearing the text re-enables
        // btnMsdn. Its click handler checks for empty input separately.
        edit_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isDigitsOnly(edit_login.getText())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnMsdn.setEnabled(false);
                } else {
                    btnMsdn.setEnabled(true);
                }
            }
        });

        // Same rule for the code field: any non-digit disables btnOtpIntro, and an empty field
        // leaves it enabled for the click handler to reject.
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isDigitsOnly(edit_code.getText())) {
                    edit_code.setError("\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnOtpIntro.setEnabled(false);
                } else {
                    btnOtpIntro.setEnabled(true);
                }
            }
        });


        // Fills the number field from the stored phone with the first "959" removed. For example
        // "959123" becomes "123". The "00000000" placeholder and any other number starting with
        // "000" are skipped.
        btnLanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (!pref.getPhone().startsWith("000")) {

                    edit_login.setText(pref.getPhone().replaceFirst("959", ""));
                }
                loginR.setVisibility(View.VISIBLE);
                landingR.setVisibility(View.INVISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                vt++;
                showInAnimation(loginR);

            }
        });



        // Validates in order: empty, shorter than 7 characters, then the Tool.Inst() number check.
        // Each failure puts an error on the field. Only a number passing all three is saved to
        // msdnphone and the stored phone, after which the short terms screen opens.
        btnMsdn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Window window = landing_dialog.getWindow();
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


                }

                if (TextUtils.isEmpty(edit_login.getText().toString())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                } else if (edit_login.getText().toString().length() < 7) {
                    edit_login.setError(new Sco().noMptEdit);
                } else {
                    if (!Tool.Inst().isMpt(edit_login.getText().toString().trim())) {
                        edit_login.setError(new Sco().noMptEdit);
                    } else {
                        msdnphone = start + edit_login.getText().toString().trim();


                        // TYPE_NULL stops further typing. The accepted number cannot be edited
                        // again until the landing dialog is rebuilt.
                        edit_login.setInputType(InputType.TYPE_NULL);
                        edit_login.clearFocus();
                        // The hidden and always-hidden soft-input modes are applied again 100 ms
                        // later, after the focus has been cleared.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (window != null) {
                                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


                                }

                            }
                        }, 100);

                        final String phoneSave = start + edit_login.getText().toString().trim();
                        pref.setPhone(phoneSave);
                        msdnphone = start + edit_login.getText().toString().trim();

                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        minitosLayout.setVisibility(View.VISIBLE);

                        Tool.Inst().hideKeyboard(act);
                        showInAnimation(minitosLayout);

                        vt++;
                    }
                }
            }
        });


        // Accepting the terms rebuilds msdnphone from the field, stores it if it changed, requests
        // a code only when the three-minute window allows, and then always shows the code screen.
        btnTos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sp = edit_login.getText().toString().trim();
                String p = start + sp;


                // p always starts with "959", so it is never empty and msdnphone is always
                // replaced here.
                if (!TextUtils.isEmpty(p)) {
                    msdnphone = p;
                }
                if (!pref.getPhone().equalsIgnoreCase(msdnphone)) {
                    pref.setPhone(msdnphone);
                }
                if (canRecall()) {
                    callRechargeService(msdnphone);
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


        // Stores the typed code and then verifies it only while canRecall is false. After the
        // window has passed, only a toast appears. An empty field shows an error and stores "####"
        // as the code.
        btnOtpIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(edit_code.getText().toString())) {
                    pref.setCode(edit_code.getText().toString());
                    if (canRecall()) {
                        String message = "\u1000\u102f\u1012\u1039\u101e\u1000\u1039\u1010\u1019\u1039\u1038 \u1000\u102f\u1014\u1039\u101e\u103c\u102c\u1038\u1015\u102b\u103b\u1015\u102e \u1021\u101e\u1005\u1039 \u103b\u1015\u1014\u1039\u101c\u100a\u1039\u101b\u101a\u1030\u1015\u102b";

                        Toasty.info(act, message, Toast.LENGTH_LONG).show();

                    } else {
                        verifyRecharge(edit_code.getText().toString());
                    }
                } else {
                    Toasty.error(act, "\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039 \u1019\u103d\u102c\u1038\u101a\u103c\u1004\u1039\u1038\u1031\u1014\u1015\u102b\u101e\u100a\u1039", Toast.LENGTH_LONG).show();
                    pref.setCode("####");
                }


            }
        });


        // Within the three-minute window this only reports the time left. After it, showRetry
        // decides which dialog's request to repeat.
        retryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canRecall()) {
                    showRetry(retryTxt);
                } else {
                    codeWaitAlert(finshed);
                }
            }
        });


        // Returns from the short terms screen to number entry without changing vt.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginR.setVisibility(View.VISIBLE);
                if (minitosLayout != null) {
                    minitosLayout.setVisibility(View.INVISIBLE);
                }
            }
        });


        tos_desc_landing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos();
            }
        });


        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos();

            }
        });


        otp_tos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos();

            }
        });


        // Each FAQ link calls readAbout("faq") and then opens About with "show" set to "faq_lp".
        // The three handlers below are identical.
        faqTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiData.getApiC(pref).readAbout("faq");

                Intent myintent = new Intent(act, About.class);
                myintent.putExtra("show", "faq_lp");
                act.startActivity(myintent);


            }
        });

        faqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiData.getApiC(pref).readAbout("faq");
                Intent myintent = new Intent(act, About.class);
                myintent.putExtra("show", "faq_lp");
                act.startActivity(myintent);
            }
        });

        faqVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiData.getApiC(pref).readAbout("faq");
                Intent myintent = new Intent(act, About.class);
                myintent.putExtra("show", "faq_lp");
                act.startActivity(myintent);
            }
        });


        // Overrides the earlier setCancelable(true). From here on, the back key reaches only the
        // key listener below and never closes the dialog directly.
        landing_dialog.setCancelable(false);


        if (!landing_dialog.isShowing()) {
            landing_dialog.show();
        }

        // Runs after the dialog is shown. showTosView issues the same call and observes DataLive
        // for the "tc" entry.
        ApiData.getApiC(pref).readAbout("tc");


        // back key steps back through the landing screens
        landing_dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            // Back-key steps: case 1 asks to exit and lowers vt. Cases 2 to 4 show an earlier
            // screen, and vt drops when showOutAnimation ends. Any other value asks to exit.
            // Returning true consumes every back key event, so the dialog never handles back
            // itself.
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    switch (vt) {
                        case 1:
                            showExitRegister(landing_dialog);
                            vt--;
                            break;
                        case 2:
                            otpR.setVisibility(View.INVISIBLE);
                            minitosLayout.setVisibility(View.INVISIBLE);
                            loginR.setVisibility(View.VISIBLE);
                            landingR.setVisibility(View.VISIBLE);
                            showOutAnimation(loginR);
                            break;
                        case 3:
                            otpR.setVisibility(View.INVISIBLE);
                            minitosLayout.setVisibility(View.INVISIBLE);
                            loginR.setVisibility(View.VISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            showOutAnimation(loginR);

                            break;
                        case 4:

                            otpR.setVisibility(View.INVISIBLE);
                            minitosLayout.setVisibility(View.VISIBLE);
                            loginR.setVisibility(View.INVISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            showOutAnimation(minitosLayout);

                            break;
                        default:
                            showExitRegister(landing_dialog);


                    }

                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Asks for confirmation before closing the given dialog. Yes closes both dialogs and No closes
     * only the confirmation.
     */
    public void showExitRegister(final Dialog dd) {
        View view = LayoutInflater.from(act).inflate(R.layout.exit_dialog, null);

         android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(act);

        alertDialogBuilder.setView(view);

        TextView exitText = view.findViewById(R.id.exit_text);
        Button yesBtn = view.findViewById(R.id.btn_yes);
        Button noBtn = view.findViewById(R.id.btn_no);
        Button oneCnacel = view.findViewById(R.id.one_cancel);

        pref.getPhone();

        String exq = "\u1011\u103c\u1000\u1039\u1019\u103d\u102c \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ?";
        String yesity = "\u1011\u103c\u1000\u1039\u1019\u100a\u1039";
        String nosity = "\u1019\u1011\u103c\u1000\u1039\u1015\u102b";
        Typeface tyface = Typeface.createFromAsset(act.getAssets(), AppConstant.zawgyiRegular);
        // The replacement text and the Zawgyi typeface are applied only when MDetect reports
        // Unicode. Otherwise the layout's own text stays.
        if (MDetect.INSTANCE.isUnicode()) {
            exitText.setTypeface(tyface);
            yesBtn.setTypeface(tyface);
            noBtn.setTypeface(tyface);
            exitText.setText(exq);
            yesBtn.setText(yesity);
            noBtn.setText(nosity);
        }

        alertDialogBuilder.setCancelable(false);

        // A new confirmation dialog is created unless the stored one is already showing. A
        // repeated back press while it is open does not stack a second dialog.
        if (exitDialog == null) {

            exitDialog = alertDialogBuilder.create();
            exitDialog.show();
        } else if (!exitDialog.isShowing()) {

            exitDialog = alertDialogBuilder.create();
            exitDialog.show();

        }
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                dd.dismiss();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });


    }


    public void handleTos() {
        showTosView();
    }


    public void hideDialogKey(Dialog dd) {

        Window wWin = dd.getWindow();
        if (wWin != null) {
            wWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }
    }

    /**
     * Loads the full terms page from ApiCall.getServer() plus "movie/tandc_plain", with JavaScript
     * enabled and automatic image loading off. CustomWeb receives the progress bar and the buy
     * button.
     */
    public void showPpvTos(ImageView img, Dialog mydialog, WebView webView, ProgressBar progressBar, Button btn_buy) {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(false);
        webView.getSettings().getJavaScriptEnabled();
        // KitKat and later get a hardware layer, while older versions fall back to a software
        // layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new CustomWeb(progressBar, btn_buy));
        webView.loadUrl(ApiCall.getServer() + "movie/tandc_plain");


    }

    /**
     * Loads the short terms page into the given WebView, using the dialog's own tosProgresswifi
     * bar for progress. The "more" button swaps the same WebView to the full page.
     */
    public void showTosMini(ImageView img, Dialog mydialog, WebView webView, ProgressBar progressBar, Button btn_buy) {
        ProgressBar progressWifi = mydialog.findViewById(R.id.tosProgresswifi);

        Button more = mydialog.findViewById(R.id.tos_more);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(false);
        webView.getSettings().getJavaScriptEnabled();
        // Greater than LOLLIPOP_MR1 means API 23 and up. Only those versions get mixed-content
        // loading and third-party cookies enabled for this WebView.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new CustomWeb(progressWifi, btn_buy));
        webView.loadUrl(ApiCall.getServer() + "movie/tandc_plain_short");

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.loadUrl(ApiCall.getServer() + "movie/tandc_plain");

            }
        });

    }


    /**
     * Alternative back handler driven by vt and is3g. At 0 it closes the landing dialog, at 1 to 3
     * it steps back one screen, and any higher value does nothing.
     */
    public void landingBack() {
        switch (vt) {
            case 0:
                if (landing_dialog != null) {
                    landing_dialog.dismiss();
                }
                break;
            // vt drops here and again when showOutAnimation ends. Each of these cases lowers vt by
            // two in total.
            case 1:
                vt--;
                if (is3g) {
                    landingR.setVisibility(View.VISIBLE);
                    loginR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showOutAnimation(landingR);
                } else {
                    landingR.setVisibility(View.INVISIBLE);
                    loginR.setVisibility(View.VISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showOutAnimation(loginR);
                }

                break;
            case 2:

                vt--;
                if (is3g) {
                    landingR.setVisibility(View.INVISIBLE);
                    loginR.setVisibility(View.VISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showOutAnimation(loginR);
                } else {
                    landingR.setVisibility(View.VISIBLE);
                    loginR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showOutAnimation(landingR);
                }
                break;
            case 3:
                vt--;
                if (is3g) {
                    landingR.setVisibility(View.INVISIBLE);
                    loginR.setVisibility(View.VISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showOutAnimation(loginR);
                } else {
                    landingR.setVisibility(View.VISIBLE);
                    loginR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showOutAnimation(landingR);
                }

                break;

        }
    }

    /**
     * Shows an indeterminate progress dialog. After 5000 ms it sets DataLive userStus to "in" and
     * runs getUserInfo, which closes the dialog when the reply arrives.
     */
    public void callInfo() {
        pb = new ProgressDialog(act);
        if (iszg) {
            pb.setMessage("Loading...");
        } else {
            pb.setMessage("Loading...");
        }
        pb.setIndeterminate(true);
        pb.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DataLive.getC().userStus.setValue("in");
                getUserInfo(null);

            }
        }, 5000);


    }


    /**
     * The pb field is created only by callInfo. Before that, or once it is closed, this method
     * does nothing.
     */
    public void hideProgressDialog() {
        if (pb != null && pb.isShowing()) {
            pb.dismiss();
        }
    }

    public void hidePDialog() {
        if (ppvProgress != null) {
            ppvProgress.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Plays left_enter for 500 ms as a backward transition and lowers vt by one when it finishes.
     * The listener is attached right after the start, before any frame runs on the main thread.
     */
    public void showOutAnimation(View view) {
        Animation enter = AnimationUtils.loadAnimation(act, R.anim.left_enter);
        enter.setDuration(500);
        view.startAnimation(enter);
        enter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vt--;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }


    /**
     * Formats the milliseconds left into minutes and seconds. For example 95000 gives 1 minute and
     * 35 seconds, shown with a time prefix. Under a minute, such as 45000, or 0 when no countdown
     * ran, gives the message without a time.
     */
    private void codeWaitAlert(long x) {
        int seconds = (int) (x / 1000) % 60;
        int min = (int) ((x / (1000 * 60)) % 60);
        if (min != 0) {
            String a = String.valueOf(min);
            String b = String.valueOf(seconds);
            Toasty.info(act, a + " : " + b + " \u1019\u102d\u1014\u1005\u103a\u1001\u1014\u1037\u103a \u1000\u102f\u1012\u103a\u1014\u1036\u1015\u102b\u1010\u103a\u1021\u102c\u1038 \u1005\u1031\u102c\u1004\u1037\u103a\u1006\u102d\u102f\u1004\u103a\u1038\u1015\u1031\u1038\u1015\u102b", Toast.LENGTH_LONG).show();
        } else {
            String sd = " \u1000\u102f\u1012\u103a\u1014\u1036\u1015\u102b\u1010\u103a\u1021\u102c\u1038 \u1005\u1031\u102c\u1004\u1037\u103a\u1006\u102d\u102f\u1004\u103a\u1038\u1015\u1031\u1038\u1015\u102b";
            Toasty.info(act, sd, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Opens a new full-screen terms dialog on each call and fills its text from DataLive when the
     * "tc" entry arrives. Back and the close button both dismiss it.
     */
    public void showTosView() {
        iszg = !MDetect.INSTANCE.isUnicode();
        ApiData.getApiC(pref).readAbout("tc");


        // The theme threshold here is LOLLIPOP_MR1, while showLandingPage switches at LOLLIPOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            tosdialog = new Dialog(act, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        } else {
            tosdialog = new Dialog(act, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        }
        tosdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tosdialog.setCancelable(true);
        tosdialog.setContentView(R.layout.lanig_tos);
        // The second setCancelable(false) wins. Only the key listener and the close button can
        // dismiss this dialog.
        tosdialog.setCancelable(false);
        tosR = tosdialog.findViewById(R.id.tos_landing);
        ImageView btnClose = tosdialog.findViewById(R.id.btn_close);
        tosR.setVisibility(View.VISIBLE);
        ProgressBar tosProg = tosdialog.findViewById(R.id.tosProgress);
        tosTextViewAc = tosdialog.findViewById(R.id.landing_tos_web);
        tosTextViewAc.setMovementMethod(LinkMovementMethod.getInstance());
        tosdialog.show();


        tosdialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    tosdialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tosdialog.dismiss();

            }
        });


        // Every call adds another observer tied to the activity's lifecycle. All of them write the
        // static tosTextViewAc, which points at the latest dialog's view.
        DataLive.getC().setString.observe(act, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> dataMap) {
                // Only a non-empty "tc" entry is rendered, as HTML with clickable links. A null
                // map or a missing entry leaves the text unchanged.
                if (dataMap != null) {
                    if (!TextUtils.isEmpty(dataMap.get("tc"))) {
                        tosTextViewAc.setMovementMethod(LinkMovementMethod.getInstance());
                        if (iszg) {
                            tosTextViewAc.setTypeface(tyface);
                            tosTextViewAc.setText(Html.fromHtml(dataMap.get("tc")));
                        } else {
                            tosTextViewAc.setText(Html.fromHtml(dataMap.get("tc")));
                        }
                    }
                }
            }
        });


    }

    /**
     * Static, so it outlives the dialog that created it and is replaced by each showTosView call.
     */
    public static ShweTextView tosTextViewAc;

    /*
     * The following method listen given tos to view view all or view less
     * */
    public void listenTos() {
        // The label text of tos_more acts as the toggle state. "View All" expands to 30 lines and
        // flips the arrow. Any other text collapses to 2 lines.
        tos_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tos_more.getText().toString().equals("View All")) {
                    tosTxt.setMaxLines(30);
                    tos_more.setText("View Less");
                    // rotate plays a 250 ms turn, while setRotation sets the resting angle of 180
                    // or 0 degrees.
                    rotate(tosbtn, 90);
                    tosbtn.setRotation(180f);
                } else {
                    tosTxt.setMaxLines(2);
                    tos_more.setText("View All");
                    rotate(tosbtn, -90);
                    tosbtn.setRotation(0f);

                }
            }
        });
    }


    /*
     * The following method used to control drawable object rotation*/
    public void rotate(View imgv, float degrees) {
        // Both pivots are 0.5 relative to the view itself, so the turn happens around the view's
        // center.
        RotateAnimation rotateAnimation = new RotateAnimation(0, degrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(250);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imgv.startAnimation(rotateAnimation);
    }

    /**
     * CountDownTimer calls onTick at start and again about a second later, then calls onFinish at
     * 2000 ms. The same toast is therefore queued up to three times to keep it on screen longer.
     */
    public void longToast(final String msg) {

        CountDownTimer toast = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
                Toasty.success(act, msg, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {
                Toasty.success(act, msg, Toast.LENGTH_LONG).show();
            }
        }.start();
    }

    /**
     * Handles only the back key, for vt 0 and 1. At 0 it closes the terms panel if open and
     * otherwise asks to leave. At 1 it resets vt to 0 and shows the verify or login layout
     * depending on the terms panel.
     */
    public void handleBack(int a, KeyEvent event) {


        if (a == KeyEvent.KEYCODE_BACK) {
            switch (vt) {
                case 0:
                    loginLayout.setVisibility(View.VISIBLE);
                    if (tosIn.getVisibility() == View.VISIBLE) {
                        tosIn.setVisibility(View.INVISIBLE);
                    } else {
                        backButton();
                    }
                    break;
                case 1:
                    vt = 0;
                    if (tosIn.getVisibility() == View.VISIBLE) {
                        verify.setVisibility(View.VISIBLE);
                        loginLayout.setVisibility(View.INVISIBLE);
                        tosIn.setVisibility(View.INVISIBLE);
                    } else {
                        tosIn.setVisibility(View.INVISIBLE);
                        verify.setVisibility(View.INVISIBLE);
                        loginLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    }


    /**
     * Asks for confirmation before leaving. backpress is cleared when the prompt opens. Choosing
     * yes closes the prompt and ppvDialog.
     */
    public void backButton() {
        backpress = false;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act, android.R.style.Theme_DeviceDefault_Dialog);

        String textSelected = " \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1019\u101a\u1030\u1015\u1032 \u1031\u1014\u102c\u1000\u1039\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u103d\u102c\u101c\u102c\u1038";
        String yes = "\u1011\u103c\u1000\u1039\u1019\u100a\u1039";
        String no = "\u1019\u1011\u103c\u1000\u1039\u1015\u102b";

        TextView textViewDialog = new TextView(act);
        textViewDialog.setPadding(30, 30, 30, 30);
        textViewDialog.setTextColor(act.getResources().getColor(R.color.yellow_landing));
        textViewDialog.setTextSize(18);
        textViewDialog.setText(textSelected);

        alertDialogBuilder.setView(textViewDialog);


        // set title
        alertDialogBuilder.setTitle("\u1011\u103c\u1000\u1039\u1019\u103d\u102c\u101c\u102c\u1038 ?  ");

        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                // Calls dismiss on ppvDialog directly, so ppvDialog must exist when the user
                // confirms.
                ppvDialog.dismiss();


            }
        });
        alertDialogBuilder.setNegativeButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();


    }


    /**
     * The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS. Any exception is swallowed,
     * including the one thrown when no view has focus and getCurrentFocus returns null.
     */
    public void hidekey() {
        try{
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 2);
            }
        }catch (Exception ignored){

        }

    }

    public void updateUI(Method method) {

        new Handler().post(new Runnable() {
            @Override
            public void run() {

            }
        });

    }


    /**
     * Chooses which request to repeat in priority order: ppvDialog, then rechargeDialog, then the
     * landing dialog. A ppvDialog that exists but is not showing stops the search, and nothing is
     * sent.
     */
    public void showRetry(TextView retryTxt) {
        if (canRecall()) {
            // For the ppv case only msdnphone is filled from the stored phone. No request is sent
            // and no countdown starts.
            if (ppvDialog != null) {
                if (ppvDialog.isShowing()) {
                    if (TextUtils.isEmpty(msdnphone)) {
                        msdnphone = pref.getPhone();
                    }

                }
            } else if (rechargeDialog != null) {
                if (rechargeDialog.isShowing()) {
                    if (TextUtils.isEmpty(msdnphone)) {
                        msdnphone = pref.getPhone();
                    }
                    callRechargeService(msdnphone);

                    if (retryTxt != null) {
                        callRetryCount(retryTxt);
                    }
                }
            } else if (landing_dialog != null) {
                if (landing_dialog.isShowing()) {
                    recallOtpService();
                }
                // Uses the landing dialog's retry label from the field, not the parameter, so the
                // countdown restarts there even when the dialog is not showing.
                if (this.retryTxt != null) {
                    callRetryCount(this.retryTxt);
                }


            }
        } else {
            codeWaitAlert(finshed);
        }
    }


    // a new code may be requested once three minutes have passed since the last request
    public boolean canRecall() {

        // Worked example: a start time of 1000000 and a current time of 1181000 differ by 181000,
        // which is over 180000, so this returns true. A stored "0" or an empty value also returns
        // true. A non-numeric stored value would make parseLong throw.
        long finalTime = 0;


        if (!TextUtils.isEmpty(pref.getTransStartTime())) {
            finalTime = Long.parseLong(pref.getTransStartTime());
        }
        long currentTime = System.currentTimeMillis();

        return currentTime - finalTime > 180000 || finalTime == 0;
    }

    /**
     * Shows a "sent" toast and then requests a new code for msdnphone without checking the window.
     * Callers check canRecall first.
     */
    public void recallOtpService() {
        if (iszg) {
            Toasty.success(act, "\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039 \u1021\u101e\u1005\u1039\u1015\u102d\u102f\u1094\u1031\u1014\u1015\u102b\u101e\u100a\u1039", Toast.LENGTH_LONG).show();

        } else {
            Toasty.success(act, "\u1000\u102f\u1012\u103a\u1014\u1036\u1015\u102b\u1010\u103a \u1021\u101e\u1005\u103a\u1015\u102d\u102f\u1037\u1014\u1031\u1015\u102b\u101e\u100a\u103a", Toast.LENGTH_LONG).show();

        }
        callRechargeService(msdnphone);
    }

    /**
     * Shows a success toast beginning with tittle, which is null unless set elsewhere. It then
     * closes the recharge dialog and starts the stored intent if there is one.
     */
    public void directGo() {
        String deal = " ";
        if (iszg) {
            deal = tittle + "   \u1031\u1010\u102c\u1004\u1039\u1038\u1006\u102d\u102f\u1019\u1030 \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b\u101e\u100a\u1039";
            Toasty.success(act, deal, 4).show();
        } else {
            deal = tittle + "   \u1010\u1031\u102c\u1004\u103a\u1038\u1006\u102d\u102f\u1019\u1030 \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\u101e\u100a\u103a";
            Toasty.success(act, deal, 4).show();
        }
        if (rechargeDialog != null) {
            rechargeDialog.dismiss();
        }
        if (intent != null) {
            act.startActivity(intent);
        }
    }


    public String getUser() {
        return user;
    }

    public String getPass() {
        return pass;
    }

    /**
     * Returns the static msdnphone, not the phone stored in GetPref. The two can differ after
     * showRetry or verifyRecharge rebuild the number.
     */
    public String getPhone() {
        return msdnphone;
    }


    public String getCode() {
        return code;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show up in this
     * object.
     */
    public ArrayList<String> getReso() {
        return reso;
    }

    public ArrayList<String> getLink() {
        return link;
    }

    public ArrayList<String> getEpi_Title() {
        return epi_Title;
    }

    public ArrayList<String> getEpi_Describe() {
        return epi_Describe;
    }

    public ArrayList<String> getEpi_Date() {
        return epi_Date;
    }

    public String getTitle_string() {
        return title_string;
    }

    public String getDexc_string() {
        return dexc_string;
    }

    public String getEpi_time() {
        return epi_time;
    }

    public String getPermalink() {
        return permalink;
    }

    public String getvThumb() {
        return vThumb;
    }


    /**
     * Holds the given ProgressBar in pb. Every override calls straight through to WebViewClient,
     * so pages load with the default behavior.
     */
    class CustomClientWeb extends WebViewClient {
        ProgressBar pb;

        CustomClientWeb(ProgressBar progressBar) {
            this.pb = progressBar;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);


        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }
    }


    public String getNumberString() {
        return numberString;
    }


    public void normalToast(String msg) {
    }

    public void waitConfirm() {
    }

}
