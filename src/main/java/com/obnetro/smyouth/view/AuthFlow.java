/*
 * Drives a full-screen phone-number and one-time-code sign-up dialog, plus the message dialogs and
 * retry countdown that go with it. showLogin builds the dialog, picks fonts and texts by whether
 * the device renders Unicode, and wires listeners that move the user from the number screen to the
 * code screen. Submitting a number stores a start time, asks the API to send an SMS and starts a
 * three-minute countdown; canRecall later compares against that same stored time. Results come
 * back asynchronously through DataLive observers, which close the dialog and open authMsgDialog.
 * All of this state lives in one shared instance, and setUp must run before anything reads pref.
 */
package com.obnetro.smyouth.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.model.TelenorResponse;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.utility.Tool;

import es.dmoral.toasty.Toasty;

import java.util.Timer;
import java.util.TimerTask;

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;

/**
 * Holds the state of the current sign-up attempt in fields, so every call made through ins()
 * shares it and each showLogin resets only some of them.
 */
public class AuthFlow {
    /**
     * Created eagerly when the class loads; the private constructor means this is the only
     * instance.
     */
    private static final AuthFlow ins = new AuthFlow();
    /**
     * Null until setUp, showLogin or authMsgDialog assigns it, so canRecall and the click handlers
     * depend on one of those running first.
     */
    private GetPref pref;
    Dialog loginDialog;
    String userId = "";
    int login = 0;
    CountDownTimer countDownTimer;
    boolean isZg = false;
    /**
     * Milliseconds left on the countdown, written on every tick and passed to codeWaitAlert when a
     * retry is refused.
     */
    long finshed;
    /**
     * False while the countdown runs and true after it finishes; showLogin and authMsgDialog also
     * set it back to true.
     */
    boolean retry = true;
    boolean is3g = false;
    /**
     * Tracks which screen the back key should act on: showLogin resets it to 0, each accepted
     * number submit adds one and the back handler subtracts one.
     */
    int vt = 0;
    /**
     * Prefix joined to the typed digits to build msisdn.
     */
    String start = "959";
    /**
     * Full number built on submit; the OTP handler reads it later, so it keeps the last value
     * submitted.
     */
    public String msisdn;
    int sh = 0;
    /**
     * Counts number-submit clicks across dialogs; more than 5 sends the OTP handler back to the
     * number screen, which also resets it to 0.
     */
    int icount = 0;

    public static AuthFlow ins() {
        return ins;
    }

    private AuthFlow() {}

    /**
     * Rebuilds the preferences helper for this activity and caches the stored phone in userId.
     */
    public void setUp(AppCompatActivity acitivt) {
        pref = new GetPref(acitivt);
        userId = pref.getPhone();
    }

    public void showInAnimation(View enter) {
        final Animation animation = AnimationUtils.loadAnimation(enter.getContext(), R.anim.right_enter);
        animation.setDuration(500);
        enter.startAnimation(animation);
    }

    /**
     * Reports whether the code window has passed: true when no start time is stored, when it
     * cannot be parsed (left at 0), or when more than 3 * 60000 = 180000 ms have passed. For
     * example, stored 1000000 and now 1200000 gives 200000 > 180000, so true. The window matches
     * the 180000 ms countdown in callRetryCount.
     */
    public boolean canRecall() {
        long startRecall = 0;
        try {
            if (!TextUtils.isEmpty(pref.getTransStartTime())) {
                startRecall = Long.parseLong(pref.getTransStartTime());
            }
        } catch (Exception ee) {
            // an unparsable start time counts as no start time
        }

        long finish = System.currentTimeMillis();
        long timeElapsed = finish - startRecall;

        Tl.el("MainACt", "CanRecall" + (timeElapsed > (3 * 60000) || startRecall == 0));
        return timeElapsed > (3 * 60000) || startRecall == 0;
    }
    /**
     * Builds and shows the dialog, then registers observers on the activity's lifecycle. Each call
     * creates a new dialog and adds new observers, and a field is set only where its line runs.
     */
    public void showLogin(MainActivity activity, String from, String endDate) {
        setUp(activity);
        Tl.el("Call!!!!!", "LOG IN CALLING" + login++ + " MainActivty " + "MainActiviy");

        // Posts null so the observer added below does not act on a leftover response; that
        // observer ignores null values.
        DataLive.getC().telenorResp.postValue(null);
        // Zawgyi mode is assumed whenever the detector reports the device is not rendering
        // Unicode, and it decides every font and text choice below.
        boolean isZawgyi = !MDetect.INSTANCE.isUnicode();
        retry = true;
        vt = 0;
        // Material full-screen theme on API 21 and up, the older light full-screen theme below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loginDialog = new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        } else {
            loginDialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        }
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.setCancelable(true);
        loginDialog.setContentView(R.layout.telenor_flow);

        Window dialogWindow = loginDialog.getWindow();
        if (dialogWindow != null) {
            // Resizes the window for the keyboard and keeps the keyboard hidden when the dialog
            // opens.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        is3g = false;

        ConstraintLayout rellogin = loginDialog.findViewById(R.id.telenor_login);
        ConstraintLayout relotp = loginDialog.findViewById(R.id.atom_otp_rel);
        TextView txtLogo = loginDialog.findViewById(R.id.atomLoginlogo);
        Typeface face = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Bold.ttf");
        txtLogo.setTypeface(face);

        ShweTextView retrybtn = loginDialog.findViewById(R.id.atom_retryTxt);
        ShweTextView otpTos = loginDialog.findViewById(R.id.telenor_otp_tos);
        otpTos.setClickable(true);
        retrybtn.setClickable(true);
        AppCompatButton btnlogin = loginDialog.findViewById(R.id.btnTelenor);
        AppCompatButton btnOTP = loginDialog.findViewById(R.id.atomOtpBtn);
        Button tosbtn = loginDialog.findViewById(R.id.btn_tos);
        AppCompatEditText edit_login = loginDialog.findViewById(R.id.telenor_intro_phone);
        AppCompatEditText edit_code = loginDialog.findViewById(R.id.atomOtpEdit);
        ProgressBar introProgress = loginDialog.findViewById(R.id.introProgerss);
        WebView web = loginDialog.findViewById(R.id.tos_web_wifi);
        TextView faqlogin = loginDialog.findViewById(R.id.faqLogin);
        TextView faqVery = loginDialog.findViewById(R.id.faqVerify);
        ShweTextView priceTexts = loginDialog.findViewById(R.id.price_desc);
        Typeface zawgyi = Typeface.createFromAsset(activity.getAssets(), AppConstant.zawgyiRegular);
        ShweTextView priceTextsLanding = loginDialog.findViewById(R.id.price_desc_landing);

        rellogin.setVisibility(View.VISIBLE);
        rellogin.invalidate();
        // On Unicode devices only the phone field gets a bundled Unicode font; every other view
        // keeps its layout font.
        if (!isZawgyi) {
            edit_login.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf"));
        }
        if (isZawgyi) {
            btnlogin.setTypeface(zawgyi);
            btnOTP.setTypeface(zawgyi);
            tosbtn.setTypeface(zawgyi);
            // Fixed Zawgyi-encoded labels replace the layout texts for the two main buttons and
            // the terms button.
            btnlogin.setText("\u101d\u1004\u1039\u1019\u100a\u1039");
            btnOTP.setText("\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1019\u100a\u1039");
            tosbtn.setText("\u1005\u100a\u1039\u1038\u1000\u1019\u1039\u1038\u1001\u103a\u1000\u1039\u1019\u103a\u102c\u1038 \u101c\u1000\u1039\u1001\u1036\u107f\u1015\u102e\u1038 \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u101a\u1030\u101b\u1014\u1039 >");
        }

        ShweTextView promoText = loginDialog.findViewById(R.id.telenor_promo_text);
        ShweTextView tosTopLogin = loginDialog.findViewById(R.id.tos_login);
        ShweTextView otpTosText = loginDialog.findViewById(R.id.telenor_tos_txt);
        tosTopLogin.setClickable(true);
        ShweTextView landDesc = loginDialog.findViewById(R.id.landing_desc);
        Button tosInfo = loginDialog.findViewById(R.id.tos_more);
        promoText.setText(endDate);
        edit_login.setHint("ATOM \u1014\u1036\u1015\u102b\u1010\u103a\u1011\u100a\u1037\u103a\u101b\u1014\u103a");
        // Zawgyi-only setup. Texts stored in Unicode pass through Rabbit.uni2zg, while literals
        // already in Zawgyi form are set directly.
        if (isZawgyi) {
            Typeface zawgyiF = Typeface.createFromAsset(activity.getAssets(), AppConstant.zawgyiRegular);
            faqlogin.setTypeface(zawgyiF);
            faqlogin.setText(Rabbit.uni2zg("\u1019\u1031\u1038\u1001\u103d\u1014\u103a\u1038\u1019\u103b\u102c\u1038"));
            edit_login.setTypeface(zawgyiF);
            edit_login.setHint(Rabbit.uni2zg("ATOM \u1014\u1036\u1015\u102b\u1010\u103a\u1011\u100a\u1037\u103a\u101b\u1014\u103a"));
            edit_code.setHint(Rabbit.uni2zg("\u1000\u102f\u1012\u103a\u1014\u1036\u1015\u102b\u1010\u103a\u1011\u100a\u1037\u103a\u101b\u1014\u103a"));
            faqVery.setTypeface(zawgyiF);
            faqVery.setText(Rabbit.uni2zg("\u1019\u1031\u1038\u1001\u103d\u1014\u103a\u1038\u1019\u103b\u102c\u1038"));
            otpTos.setText(Rabbit.uni2zg(activity.getResources().getString(R.string.terms)));
            retrybtn.setTypeface(zawgyiF);
            retrybtn.setText("\u1000\u102f\u1012\u1039\u103b\u1015\u1014\u1039\u101a\u1030\u101b\u1014\u1039");
            tosbtn.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/zawgyi_one_4.30_november_14_20.ttf"));
            tosInfo.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/zawgyi_one_4.30_november_14_20.ttf"));
            tosbtn.setText(Rabbit.uni2zg("\u1005\u100a\u103a\u1038\u1000\u1019\u103a\u1038\u1001\u103b\u1000\u103a\u1019\u103b\u102c\u1038 \u101c\u1000\u103a\u1001\u1036\u1015\u103c\u102e\u1038 \u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f\u101b\u101a\u1030\u101b\u1014\u103a "));
            tosInfo.setTypeface(zawgyiF);
            tosInfo.setText(Rabbit.uni2zg("\u1021\u1015\u103c\u100a\u103a\u1021\u1005\u102f\u1036\u1000\u103c\u100a\u1037\u103a\u101b\u1014\u103a"));
            landDesc.setTypeface(zawgyiF);
            landDesc.setText(activity.getResources().getString(R.string.landing_promo_zg));
            retrybtn.setTypeface(zawgyiF);
            retrybtn.setText("\u1000\u102f\u1012\u1039\u103b\u1015\u1014\u1039\u101a\u1030\u101b\u1014\u1039");
            priceTexts.setTypeface(zawgyiF);
            priceTexts.setText("\u1010\u1005\u1039\u101b\u1000\u1039 \u1049\u1049\u1000\u103a\u1015\u1039");
            priceTextsLanding.setTypeface(zawgyiF);
            priceTextsLanding.setText("\u1010\u1005\u1039\u101b\u1000\u1039 \u1049\u1049\u1000\u103a\u1015\u1039");
        }
        // Makes the dialog non-cancelable just before showing it, overriding the earlier
        // setCancelable(true), so only the back-key handler below can close it.
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.setCancelable(false);
            loginDialog.show();
            Tl.el("LoginCall", "TREUE Login glogn diaglo null and not dialog showing");
        } else {
            Tl.el("LogoinCall", "FALSE Dialgo Dialog is not null is not unll");
        }
        is3g = pref.isMsdn();

        // Aliases that the listeners capture; the number screen starts visible and the code screen
        // invisible but still in layout.
        ConstraintLayout login = rellogin;
        login.setVisibility(View.VISIBLE);
        ConstraintLayout otp = relotp;
        otp.setVisibility(View.INVISIBLE);
        showInAnimation(login);
        Tool.Inst().hideKeyboard(activity);
        // Validates the number field on every edit, and the listener stays attached for the life
        // of this dialog.
        edit_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-digit character shows an error and disables submit, and the next all-digit
                // edit enables it again.
                if (!TextUtils.isDigitsOnly(edit_login.getText())) {
                    edit_login.setError(MDetect.INSTANCE.getText("Atom \u1014\u1036\u1015\u102b\u1010\u103a\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u103a\u1037\u1015\u102b"));
                    btnlogin.setEnabled(false);
                } else {
                    btnlogin.setEnabled(true);
                }
                String getLgin = edit_login.getText().toString();
                // At exactly three characters the prefix is added and the operator is looked up.
                // Typing "123" calls checkOperator("959123"), and the answer arrives through the
                // opType observer below.
                if (getLgin.length() == 3) {
                    ApiData.getApiC().checkOperator("959" + getLgin);
                }
                if (getLgin.startsWith("09")) {
                    edit_login.setError(MDetect.INSTANCE.getText("09 \u1011\u100a\u103a\u1037\u101b\u1014\u103a\u1019\u101c\u102d\u102f\u1015\u102b"));
                }
            }
        });
        // Enables or disables the number-screen submit button depending on whether the code field
        // holds only digits.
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
                    edit_login.setError("\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnlogin.setEnabled(false);
                } else {
                    btnlogin.setEnabled(true);
                }
            }
        });
        // Number submit. The start time is stored on every click, including ones rejected below,
        // so each click restarts the window that canRecall measures.
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn_txt) {
                Window mWindow = loginDialog.getWindow();

                pref.setTransStartTime(String.valueOf(System.currentTimeMillis()));
                icount++;
                if (TextUtils.isEmpty(edit_login.getText().toString())) {
                    edit_login.setError(MDetect.INSTANCE.getText("Atom \u1014\u1036\u1015\u102b\u1010\u103a\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u103a\u1037\u1015\u102b"));
                } else if (edit_login.getText().toString().length() < 6) {
                    edit_login.setError(activity.getResources().getString(R.string.noatom_edit));
                } else {
                    // Builds the full number from the prefix and trimmed digits, so "123456"
                    // becomes "959123456".
                    msisdn = start + edit_login.getText().toString().trim();
                    edit_login.clearFocus();

                    // Posted to run after the current message, so the soft-input change applies
                    // once the click and focus change have been handled.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mWindow != null) {
                                mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            }
                        }
                    });
                    Tool.Inst().hideKeyboard(activity);
                    msisdn = start + edit_login.getText().toString().trim();
                    Tool.Inst().hideKeyboard(activity);
                    // Moves vt to the code-screen state that the back-key handler reads.
                    vt++;
                    login.setVisibility(View.INVISIBLE);
                    otp.setVisibility(View.VISIBLE);
                    login.setVisibility(View.INVISIBLE);
                    otp.setVisibility(View.VISIBLE);
                    showInAnimation(otp);
                    msisdn = start + edit_login.getText().toString().trim();
                    // Requests the SMS, then starts or restarts the countdown shown on the retry
                    // text.
                    ApiData.getApiC().callAllSms(msisdn);
                    callRetryCount(retrybtn);
                }

            }
        });
        // Code submit. An empty field shows an error and stores "####" as the code; otherwise the
        // window and attempt count are checked before the code is compared.
        btnOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getOtpC = edit_code.getText().toString();
                if (!TextUtils.isEmpty(getOtpC)) {
                    // Past the 3-minute window, or after more than 5 number submits, the code is
                    // not checked; the user returns to the number screen with a notice and the
                    // count resets.
                    if (canRecall() || icount > 5) {
                        // code expired or too many attempts: back to the number screen
                        login.setVisibility(View.VISIBLE);
                        otp.setVisibility(View.INVISIBLE);
                        Tool.Inst().showOutAnimation(login);
                        icount = 0;
                        Toasty.info(activity, MDetect.INSTANCE.getText("\u1000\u102f\u1012\u103a\u101e\u1000\u103a\u1010\u1019\u103a\u1038 \u1000\u102f\u1014\u103a\u101e\u103d\u102c\u1038\u1015\u102b\u1015\u103c\u102e \u1021\u101e\u1005\u103a \u1015\u103c\u1014\u103a\u101c\u100a\u103a\u101b\u101a\u1030\u1015\u102b"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    String OtpCustomCode = "";
                    // Compares the input without regard to case against AppConstant.otpCode, with
                    // an empty string in front of it.
                    if ((OtpCustomCode + AppConstant.otpCode).equalsIgnoreCase(getOtpC)) {
                        pref.setTelenor(msisdn);
                        AppConstant.userId = pref.getUserId();
                        // Drops the first two characters before subscribing, so "959123456"
                        // becomes "9123456"; numbers of two characters or fewer become an empty
                        // string.
                        String msdns = msisdn.length() > 2 ? msisdn.substring(2, msisdn.length()) : "";
                        // The subscribe result comes back through the telenorResp observer below,
                        // not through a return value.
                        ApiData.getApiC().callTelenorSubscribe(msdns, AppConstant.userId);
                    } else {
                        edit_code.setError(MDetect.INSTANCE.getText("\u1000\u102f\u1012\u103a\u1014\u1036\u1015\u102b\u1010\u103a \u1019\u103e\u102c\u1038\u101a\u103d\u1004\u103a\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a"));
                    }

                } else {
                    edit_code.setError(MDetect.INSTANCE.getText("\u1000\u102f\u1012\u103a\u1014\u1036\u1015\u102b\u1010\u103a \u1011\u100a\u103a\u1037\u1015\u102b"));
                    pref.setCode("####");
                }
            }
        });

        // Retry is offered only after the window has passed. Before that, the activity is given
        // the remaining milliseconds from the last countdown tick.
        retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRecall()) {
                    activity.showRetry(retrybtn);
                } else {
                    activity.codeWaitAlert(finshed);
                }
            }
        });

        otpTosText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showTosView("atom_tc");
            }
        });

        otpTos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showTosView("atom_tc");

            }
        });
        // Records a read of "faq" through the API, then opens About with the "faq_lp" extra; the
        // verify-screen link below does the same.
        faqlogin.setOnClickListener((v -> {
            ApiData.getApiC(pref).readAbout("faq");

            Intent aboutIntent = new Intent(activity, About.class);
            aboutIntent.putExtra("show", "faq_lp");
            activity.startActivity(aboutIntent);
        }));
        faqVery.setOnClickListener((v -> {
            ApiData.getApiC(pref).readAbout("faq");
            Intent aboutIntent = new Intent(activity, About.class);
            aboutIntent.putExtra("show", "faq_lp");
            activity.startActivity(aboutIntent);
        }));
        // The dialog was already shown above, so these guards act only if it is not showing at
        // this point.
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.setCancelable(false);

        }
        if (loginDialog != null && !loginDialog.isShowing())
            loginDialog.show();
        // Records a read of the terms page "atom_tc" each time the dialog is built.
        ApiData.getApiC(pref).readAbout("atom_tc");
        // Handles back and consumes it by returning true; other keys pass through. From a fresh
        // dialog (vt 0), the first back press keeps the number screen and sets vt to -1, and the
        // next falls to default and dismisses. After one submit (vt 1), back returns to the number
        // screen with vt 0.
        loginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Tl.el("AuthFlow>>", "Key Event " + event);
                    switch (vt) {
                        case 0:
                            login.setVisibility(View.VISIBLE);
                            otp.setVisibility(View.INVISIBLE);
                            Tool.Inst().showOutAnimation(login);
                            vt--;
                            break;
                        case 1:
                            login.setVisibility(View.VISIBLE);
                            otp.setVisibility(View.INVISIBLE);
                            vt--;
                            break;
                        default:
                            loginDialog.dismiss();
                            break;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Reacts to the lookup started by the number watcher. When the field holds more than two
        // characters and the reported operator differs from the expected name, the field is
        // cleared and shows an error.
        DataLive.getC().opType.observe(activity, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) {
                    String msisdnOp = "s";
                    if (!TextUtils.isEmpty(msisdnOp)) {
                        String msgEdtxt = edit_login.getText().toString();
                        boolean type = false;
                        if (!TextUtils.isEmpty(msgEdtxt) && msgEdtxt.length() > 2) {
                            type = true;
                        }
                        if (type && !s.toLowerCase().equalsIgnoreCase("Telenor")) {
                            edit_login.setError(MDetect.INSTANCE.getText("Atom \u1014\u1036\u1015\u102b\u1010\u103a\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u103a\u1037\u1015\u102b"));
                            edit_login.setText("");
                        }
                    }
                }
            }
        });

        // Handles the subscribe result. An error closes the dialog and shows an error message with
        // the server text appended. A status containing "success" closes it and shows a
        // confirmation, and any other status is ignored. After either handled case the value is
        // reset to null, so an observer attached later does not handle the same result again.
        DataLive.getC().telenorResp.observe(activity, new Observer<TelenorResponse>() {
            @Override
            public void onChanged(TelenorResponse telenorResponse) {
                if (telenorResponse != null) {
                    if (telenorResponse.getError() != null) {
                        loginDialog.dismiss();
                        authMsgDialog(activity, "\u101d\u1019\u103a\u1038\u1014\u100a\u103a\u1038\u1015\u102b\u1010\u101a\u103a\u104b\n" +
                                "\u101c\u102f\u1015\u103a\u1006\u1031\u102c\u1004\u103a\u1001\u103b\u1000\u103a \u1019\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\u104b" + telenorResponse.getMessage(), true);
                        DataLive.getC().telenorResp.setValue(null);
                    } else {
                        if (!TextUtils.isEmpty(telenorResponse.getStatus()) && telenorResponse.getStatus().toLowerCase().contains("success")) {
                            edit_code.setFocusable(false);
                            loginDialog.dismiss();
                            authMsgDialog(activity, "\u1006\u1031\u102c\u1004\u103a\u101b\u103d\u1000\u103a\u1014\u1031\u1015\u102b\u101e\u100a\u103a ...\n" +
                                    "\u1019\u1000\u103c\u102c\u1019\u103e\u102e \u1021\u1010\u100a\u1037\u103a\u1015\u103c\u102f\u1001\u103b\u1000\u103a SMS \u101d\u1004\u103a\u101c\u102c\u1015\u102b\u1019\u100a\u103a", false);

                            DataLive.getC().telenorResp.setValue(null);
                        }
                    }
                }

            }
        });


    }

    /**
     * Shows the message in a status dialog with a transparent window background. The text passes
     * through MDetect.getText, so the caller passes the Unicode form. The dialog closes on OK or
     * after 10000 ms, and this call also sets retry to true and replaces pref.
     */
    public AlertDialog authMsgDialog(AppCompatActivity activity, String aidsMsg, boolean isError) {
        Tl.el("Calling ", "Calling Redeem Promo !!!!!!!  " + sh++);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View formElementsView = layoutInflater.inflate(R.layout.subscription_status, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setView(formElementsView);
        AppCompatButton okbtn = (AppCompatButton) formElementsView.findViewById(R.id.sub_sucess_close);
        ShweTextView txt = (ShweTextView) formElementsView.findViewById(R.id.sub_sucess_txt);
        txt.setText(MDetect.INSTANCE.getText(aidsMsg));
        retry = true;
        pref = new GetPref(activity);
        pref.getPhone();

        alertDialog.setCancelable(true);
        AlertDialog successDialog = alertDialog.create();
        if (!successDialog.isShowing())
            successDialog.show();
        if (successDialog.getWindow() != null)
            successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });

        // One-shot Timer: the task runs once after 10000 ms whether or not OK was pressed first.
        final Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            public void run() {
                successDialog.dismiss();
            }
        }, 10000);
        return successDialog;
    }

    /**
     * Counts down 180000 ms in 1000 ms steps, the same window canRecall uses. The timer is created
     * only once, so later calls restart it with start() and it keeps writing to the view passed on
     * the first call.
     */
    public void callRetryCount(TextView btntextView) {
        retry = false;
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(180000, 1000) {
                @Override
                public void onTick(long l) {
                    // Splits the remaining time into minutes and seconds without zero padding. For
                    // example, 125000 ms gives 125 % 60 = 5 seconds and 2 minutes, shown as "(2 :
                    // 5" plus the minutes word.
                    int seconds = (int) (l / 1000) % 60;
                    int minutes = (int) ((l / (1000 * 60)) % 60);
                    if (btntextView != null) {
                        String retryTxt = "\u1000\u102f\u1012\u103a\u1015\u103c\u1014\u103a\u101a\u1030\u101b\u1014\u103a";
                        String minutesText = " \u1019\u102d\u1014\u1005\u103a";
                        // isZg picks the Zawgyi form of the label; showLogin does not set it,
                        // since it keeps its own flag locally.
                        if (isZg) {
                            retryTxt = "\u1000\u102f\u1012\u1039\u103b\u1015\u1014\u1039\u101a\u1030\u101b\u1014\u1039";
                            minutesText = " \u1019\u102d\u1014\u1005\u1039";
                        }
                        btntextView.setText(retryTxt + "(" + String.valueOf(minutes) + " : " + String.valueOf(seconds) + minutesText + ")");
                    }
                    // Stored so the retry handler can pass the remaining time to codeWaitAlert.
                    finshed = l;
                }

                @Override
                public void onFinish() {
                    if (btntextView != null) {
                        btntextView.setText("\u1000\u102f\u1012\u103a\u1015\u103c\u1014\u103a\u101a\u1030\u101b\u1014\u103a");
                        if (isZg) {
                            btntextView.setText("\u1000\u102f\u1012\u1039\u103b\u1015\u1014\u1039\u101a\u1030\u101b\u1014\u1039");
                        }
                    }
                    // Marks retry as allowed again once the full countdown has run.
                    retry = true;
                }
            }.start();
        } else {
            countDownTimer.start();
        }
    }

    /**
     * Loads the short terms page into the given WebView. The progressTos argument is replaced by
     * the bar found in myDialog, and CustomWeb receives that bar with the close button. The "more"
     * button in the same dialog swaps in the full terms page.
     */
    public void showTosMini(ImageView toClose, Dialog myDialog, WebView tosWeb, ProgressBar progressTos, Button tosCloseBtn) {
        progressTos = myDialog.findViewById(R.id.tosProgresswifi);
        Button more = myDialog.findViewById(R.id.tos_more);
        tosWeb.getSettings().setJavaScriptEnabled(true);
        tosWeb.getSettings().setLoadsImagesAutomatically(false);
        tosWeb.getSettings().getJavaScriptEnabled();

        // Above API 22, mixed content and third-party cookies are allowed for this WebView; both
        // paths set the layer type to none.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            tosWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            tosWeb.setLayerType(View.LAYER_TYPE_NONE, null);
            CookieManager.getInstance().setAcceptThirdPartyCookies(tosWeb, true);
        } else
            tosWeb.setLayerType(View.LAYER_TYPE_NONE, null);

        tosWeb.setWebChromeClient(new WebChromeClient());
        tosWeb.setWebViewClient(new CustomWeb(progressTos, tosCloseBtn));
        // Both terms URLs are built from the API server base, so they follow whatever
        // ApiCall.getServer returns.
        tosWeb.loadUrl(ApiCall.getServer() + "movie/tandc_plain_short");
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tosWeb.loadUrl(ApiCall.getServer() + "movie/tandc_plain");
            }
        });
    }

}
