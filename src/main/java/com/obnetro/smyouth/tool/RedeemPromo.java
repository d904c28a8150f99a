/*
 * Shows a promotion-redeem dialog over a given activity, built from the redeem_promotion layout.
 * The constructor keeps the activity and a GetPref, and each dialog method then replaces that
 * GetPref with one for the activity it is given. Both dialog methods share the redeemPromoDialog
 * field. The first call from either method creates the dialog, and later calls show that same
 * instance instead of building a new one. Tapping the buy-code button dismisses the stored dialog.
 */
package com.obnetro.smyouth.tool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.controllers.AuthCaller;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.model.Auth;
import com.obnetro.smyouth.model.TestUser;
import com.obnetro.smyouth.view.ShweTextView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.zalvivan.mdetect.MDetect;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RedeemPromo {

    private static final int ALL_PERMISSIONS_RESULT = 101;
    private static RedeemPromo redeemPromo;
    private static AuthCaller authCaller;
    /**
     * These code fields are public static, so they are shared by every instance and can be reached
     * without a reference to one.
     */
    public static EditText edit_code;
    public static EditText recharge_code;
    public static EditText ppv_code;
    public static String msdnphone = "";
    RelativeLayout choose_layout;
    ImageView backImg, backImg1, backImg2;
    TextView textView;
    boolean retry = true;
    /**
     * Read from ApiCall once, when the instance is created, so later reassignments there are not
     * seen here.
     */
    String user = ApiCall.getYouthUser();
    String pass = ApiCall.getYouthPsw();
    String tittle;
    ArrayList<String> reso = new ArrayList<>();
    ArrayList<String> link = new ArrayList<>();
    String code;
    TextView vtext;
    View view;
    TextWatcher textWatcher;
    ProgressDialog pb;
    ApiInterface heInterface;
    ApiInterface serviceInterface;
    RelativeLayout loginLayout;
    GetPref pref;
    TextView logIndesc;
    Button regBtn, regSms, regCance, sentSms;
    EditText edit_login;
    EditText edit_phone;
    String perama;
    RelativeLayout otpR;
    RelativeLayout register_layout;
    RelativeLayout verify;
    ApiInterface apiInterface;
    private CountDownTimer countDownTimer;
    TestUser userData;
    Call<Auth> heTest;
    ShweTextView retryTxt;
    LinearLayout tos_holder;
    Fragment fragment;
    LinearLayout vtos_holder;
    TextView vDesc;
    public static ShweTextView tosTextViewAc;
    RelativeLayout tosR;
    private String log_in;
    AlertDialog alDialog;
    ShweTextView v_desc;
    AlertDialog dialogWait;
    Call<Auth> userInfoCall;
    AlertDialog getredeemDialog;
    ProgressBar landingProgress;
    Dialog landing_dialog;
    Intent intent;
    Thread smsThread;
    String priceTxt;
    Handler myHandler;
    private String dexc_string;
    ImageView tosbtn;
    TextView tos_more;
    RelativeLayout tosIn, minitosLayout;
    Dialog tosdialog;
    RelativeLayout landingR;
    TextView rechargeTxt;
    String layoutstate;
    TextView tosTxt, moreTxtv, tosTxtv, tosTxt1;
    WebView webTos;
    ProgressBar webpb;
    ProgressBar pd, ppvProgress;
    RelativeLayout loginR;
    ImageView tos_btnv;
    private Handler han;
    boolean canreport;
    String position;
    String numberString;
    AlertDialog redeemPromoDialog, rechargeDialog, ppvDialog;
    View dialogView;
    AlertDialog alertDialog;
    AlertDialog exitDialog;
    private String permalink;
    private String title_string;
    private String vThumb;
    private String epi_time;
    private ArrayList<String> epi_Title = new ArrayList<>();
    private ArrayList<String> epi_Describe = new ArrayList<>();
    private ArrayList<String> epi_Date = new ArrayList<>();
    String start = "959";
    private ArrayList<String> permissionsToRequest;
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private ArrayList<String> permissions = new ArrayList<>();
    private HashSet<String> state = new HashSet<>();
    TelephonyManager tm;

    List<String> simNum = new ArrayList<String>();

    String reqType = "direct";
    int count = 0;
    int vt = 0;
    boolean canback = false;
    boolean backpress = true;
    long finshed = 0l;
    boolean is3g = false;
    String cpid = "";
    Call<ResponseBody> serviceApi, verifyOtpservice;
    String episode = "";
    long codetime;
    /**
     * Counts dialog calls on this instance. Each dialog method logs the value and then increments
     * it, so the first log shows 0 and the second shows 1.
     */
    int sh = 0;
    AppEventsLogger logger;
    TextView login_txt;
    TextView showphone;
    int time;
    Typeface tyface;
    AppCompatActivity act;
    /**
     * Only act and pref are set here; every other field keeps its initializer or default.
     */
    public RedeemPromo(AppCompatActivity act_) {
        act = act_;
        pref = new GetPref(act_);
    }
    /**
     * A fresh layout is inflated on every call. That view reaches the screen only when this call
     * is the one that creates redeemPromoDialog, because the stored dialog keeps the view it was
     * created with.
     */
    public void getRedeemDialog(final AppCompatActivity activity) {
        Tl.el("Calling ", "Calling Redeem Promo !!!!!!!  "+String.valueOf(sh++));
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.redeem_promotion, null);
        final AlertDialog.Builder redeemPromoBuilder = new AlertDialog.Builder(activity);
        redeemPromoBuilder.setView(view);
        MaterialButton buyCodeBtn = view.findViewById(R.id.buyCodeBtn);
        // Reset on every call, whatever an earlier flow left in it.
        retry = true;
        // Rebinds pref to the activity passed in, which may differ from the one given to the
        // constructor.
        pref = new GetPref(activity);
        pref.getPhone();

        // Builder settings must be set before create() reads them. Cancelable lets the back key
        // close the dialog.
        redeemPromoBuilder.setCancelable(true);
        // When the dialog already exists, the builder configured above is discarded.
        if (redeemPromoDialog == null) {
            redeemPromoDialog = redeemPromoBuilder.create();
        }
        // Shows the stored dialog again only if it is hidden.
        if (!redeemPromoDialog.isShowing()) {
            redeemPromoDialog.show();
        }


        // The label passes through MDetect.getText, the same detector SMBottomNavigation uses to
        // choose between its Zawgyi and Unicode fonts.
        buyCodeBtn.setText(MDetect.INSTANCE.getText("\u1000\u102f\u1012\u103a\u101d\u101a\u103a\u101b\u1014\u103a"));
        new Sco();

        // Dismisses through the field rather than a local, so it closes whichever dialog is
        // stored, even one created by an earlier call.
        buyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (redeemPromoDialog != null) {
                    redeemPromoDialog.dismiss();
                }
                if(pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {

                }
            }
        });
    }

    /**
     * Same flow as getRedeemDialog, and also writes the stored phone number into rechargeTxt.
     * rechargeTxt must be assigned before this is called, or setText throws.
     */
    public void redeemPromoDialog(final AppCompatActivity activity) {
        Tl.el("Calling ", "Calling Redeem Promo !!!!!!!  "+String.valueOf(sh++));
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.redeem_promotion, null);
        final AlertDialog.Builder redeemPromoBuilder = new AlertDialog.Builder(activity);
        redeemPromoBuilder.setView(view);
        MaterialButton buyCodeBtn = view.findViewById(R.id.buyCodeBtn);
        retry = true;
        pref = new GetPref(activity);
        pref.getPhone();

        redeemPromoBuilder.setCancelable(true);
        if (redeemPromoDialog == null) {
            redeemPromoDialog = redeemPromoBuilder.create();
        }
        if (!redeemPromoDialog.isShowing()) {
            redeemPromoDialog.show();
        }


        buyCodeBtn.setText(MDetect.INSTANCE.getText("\u1000\u102f\u1012\u103a\u101d\u101a\u103a\u101b\u1014\u103a"));
        // setText replaces any earlier text before the newline is appended, so repeated calls do
        // not pile up numbers.
        rechargeTxt.setText(pref.getPhone());
        rechargeTxt.append("\n");
        new Sco();


        // Unlike the listener in getRedeemDialog, this one only dismisses and checks no user.
        buyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (redeemPromoDialog != null) {
                    redeemPromoDialog.dismiss();
                }

            }
        });
    }

}
