package com.obnetro.smyouth.controllers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.ShweYouthCall;
import com.obnetro.smyouth.model.Auth;
import com.obnetro.smyouth.model.CanSubscribe;
import com.obnetro.smyouth.netcall.HeCall;
import com.obnetro.smyouth.netcall.ServiceCall;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.utility.NetStatus;
import com.obnetro.smyouth.utility.SmsReceiverMain;
import com.obnetro.smyouth.view.CustomWeb;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.firebase.analytics.FirebaseAnalytics;

import es.dmoral.toasty.Toasty;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Entry activity: forces English resources, builds the API clients, prepares the local tables,
 * then checks registration when a network is available or shows a network alert when it is not.
 */
public class Subscribe extends AppCompatActivity   {
    RelativeLayout introSplash;
    public static   EditText edit_code ;
    private static final int ALL_PERMISSIONS_RESULT = 101;
    private ArrayList<String> epi_Title = new ArrayList<>();
    private ArrayList<String> epi_Describe = new ArrayList<>();
    private ArrayList<String> epi_Date = new ArrayList<>();
    private GetPref pref;
    private String epi_time;
    ApiInterface heInterface,apiInterface,shweInterface,serviceInterface;
    private HashSet<String> state=new HashSet<>();
    private AlertDialog rechargeDialog;
    private AlertDialog updateDialog;
    private AlertDialog changeDialog;
    private AlertDialog alertDialog;
    List<String> saveName;
    boolean canrecharge;
    public boolean twopane=false;
    int limit;
    long finshed=0l;
    SQLiteDatabase db;
    boolean retry=true;
    boolean is3g=false;
    private TelephonyManager tm;
    ImageView promoButton;
    boolean cangetmsdn;
    ProgressBar landingProgress;
    boolean cancallinfo;
    public String opname;
    Dialog tosdialog;
    TextView shwe_logo;
    ProgressBar pd;
    boolean canstop;
    private SmsReceiverMain smsBroadcastReceiver,sms1,sms2,sms3;
    Handler hand,landHandler;
    Bundle savedState;
    LinearLayout searchLayout;
    EditText recharge_code;
    LinearLayout litem,litem1,litem2,litem3,litem4,litem5;
    boolean showregister,showlogin,canreadHome;
    Intent si;
    int dpi,hdp,hpx,wdp,wpx;
    RelativeLayout tosR,loginR,loginmsd,otpR,landingR,tosLayout,minitosLayout,mainRel,splsh;
    Subscribe subscribe;
    String firebase_url;
    public static  EditText edit_login;
    Button btnSearch;
    public EditText searchEdit;
    RecyclerView searchRecycler;
    FrameLayout details;
    Button closeSearch;
    TextView mEmptyView;
    Menu menu;
    TextView shweTitle,retryTxt;
    DrawerLayout drawer;
    NavigationView navigationView;
    CountDownTimer countDownTimer;
    private AlertDialog successDialog;
    Dialog landing_dialog,regdialog,recallDialog,promoDialog,loginDialog;
    AlertDialog exitDialog;
    Button allBtn,allBtn1,allBtn2;
    AppBarLayout appBarLayout;
    Call<CanSubscribe> checkReg;
    Call<Auth> checkUser;
    Context con;
    Context context;
    String data;
    private String dexc_string;
    Dialog dialog;
    String fcm_key;
    String fcmtitle;
    GridView gridView;
    Handler handler;
    Call<Auth> heTest;
    TextView homeTx;
    ImageView imgSplash;
    Call<ResponseBody> loginUpdate;
    private FirebaseAnalytics mFirebaseAnalytics;
    ListView mListView;
    private SearchView mSearchView;
    String movtitle;
    RecyclerView navRelView,navRelView1;
    Handler pHandle;
    ProgressDialog pb;
    private String permalink;
    private String pricePref;
    Call<String> promoCall;
    TextView rechargeTxt;
    RecyclerView recyclerV1,recyclerV2,recyclerVideo;
    Call<ResponseBody> rmService;
    Call<ResponseBody> serviceApi;
    TextView stvSplash;
    private String title_string;
    Typeface tyface;
    Call<Auth> userInfoCall;
    private String vThumb;
    Call<ResponseBody> verifyOtpservice;
    String wifistatus;
    ArrayList<String> favUidList = new ArrayList<>();
    ArrayList<String> favBanner = new ArrayList<>();
    ArrayList<String> favposter = new ArrayList<>();
    ArrayList<String> favstoryList = new ArrayList<>();
    ArrayList<String> favtittle = new ArrayList<>();
    ArrayList<String> favcost = new ArrayList<>();
    ArrayList<String> favprice = new ArrayList<>();
    ArrayList<String> favOn = new ArrayList<>();
    ArrayList<String> favDate = new ArrayList<>();
    ArrayList<String> favcpidList = new ArrayList<>();
    ArrayList<String> favTraierList = new ArrayList<>();
    ArrayList<String> favActorList = new ArrayList<>();
    HashMap<String, String> title_hash = new HashMap<>();
    List<String> slideList = new ArrayList<>();
    List<String> sectionList = new ArrayList<>();
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private ArrayList<String> permissions = new ArrayList<>();
    String mykey = ApiCall.stringFromJNI();
    /**
     * Built during field initialisation, so each slot holds whatever the field held at that
     * moment; assigning recyclerVideo, recyclerV1 or recyclerV2 later does not change these
     * entries.
     */
    RecyclerView[] rvList = {recyclerVideo, recyclerV1, recyclerV2};
    private boolean ro = true;
    List<String> fTittle = new ArrayList<>();
    Set<String> favTemp = new HashSet<>();
    Set<String> favList = new HashSet<>();
    String start = "959";
    ArrayList<RelativeLayout> uilist = new ArrayList<>();
    int vt = 0;
    String homestatus = "";
    String hestatus = "";
    String userstatus = "";
    String homephone = "";
    String msisdn = "";
    String promoStr = "";
    String balance = "";
    Bitmap bitmap = null;
    ArrayList<String> reso = new ArrayList<>();
    ArrayList<String> link = new ArrayList<>();
    ArrayList<String> uistr = new ArrayList<>();
    int regnmber = 0;
    int login = 0;
    int getuserinf = 0;
    int checklogin = 0;
    int landingInf = 0;
    int rechagre = 0;
    int l = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = this.getResources();
        DisplayMetrics met = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale("en"));
        res.updateConfiguration(conf, met);
        pref = new GetPref(this);
        landHandler=new Handler();
        Configuration config = res.getConfiguration();
        config.setLocale(new Locale("en"));
        res.updateConfiguration(config, met);
        savedState = savedInstanceState;
        limit = 9;
        canstop=false;
        hand = new Handler();
        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface= ShweYouthCall.getClient().create(ApiInterface.class);
        serviceInterface= ServiceCall.getClient().create(ApiInterface.class);
        heInterface= HeCall.getClient().create(ApiInterface.class);
        pb = new ProgressDialog(Subscribe.this);
        ApiCall.isUser();
        gologin=StateData.getInstance().getGologin();
        gologin=pref.getCanLogin();
        Tl.el("Subscrive","Calling Subscribe Calling Scribe");
        // Copies the shared activity set; the HashSet drops entries already present.
        if(StateData.getInstance().getActs().size()>0){
            state.addAll(StateData.getInstance().getActs());
        }
        try {
            // Filled only while empty, so callAuth does not add duplicates. If retrievePermissions
            // throws, the list stays empty and nothing is marked to request.
            if (permissions.size() <= 0)
                permissions.addAll(Arrays.asList(retrievePermissions(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        permissionsToRequest = findUnAskedPermissions(permissions);
        handler = new Handler();
        pHandle = new Handler();
        fcm_key = getIntent().getStringExtra("fcmtittle");
        smsReceiver();
        // A missing table is created. An existing one that reports 10 or fewer columns is
        // upgraded, and 11 or more are left alone.
        if (!existtable()) {
            createdb();
            createtable();
        } else {
           int countk= checkColumn();
           if(countk<=10)upgradeTable();
        }
        if (!existDtable()) {
            createdb();
            createDtable();
        }

        // Loaded before the Toasty config because the config applies it to every toast shown
        // afterwards.
        tyface = Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf");
        Toasty.Config.getInstance()
                .setTextColor(Color.WHITE)
                .setSuccessColor(getResources().getColor(R.color.pink_colour))
                .setInfoColor(getResources().getColor(R.color.colorPrimary))
                .setErrorColor(getResources().getColor(R.color.black))
                .setToastTypeface(tyface)
                .apply();

        // Exactly one of checkReg or showNetAlert runs per start.
        if (NetStatus.getInstance().isConnect(this)) {
            checkReg();
        } else {
            showNetAlert();
        }
        GetPref pref1=new GetPref(this);
        pref1.setObj("Subscribe");
        // The listener is attached only if homeTx is already set here. Tapping it sets ro and
        // recreates the activity, which runs onCreate again.
        if(homeTx!=null) {
            drawer =  findViewById(R.id.drawer_layout);
            homeTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer != null) {
                    ro=true;
                        recreate();
                    }
                }
            });
        }
        // Channels exist only on API 26+. Re-creating an existing channel keeps the importance the
        // user chose, so this can repeat on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = getString(R.string.default_notification_channel_id);
            String CHANNEL_ID1= getString(R.string.custom_channel);
            String name = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
                NotificationChannel customNotifyChannel = new NotificationChannel(CHANNEL_ID1, "cmsnoti", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(customNotifyChannel);
            }
        }
        if(Build.VERSION.SDK_INT>=24){
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        // No separator is added, so release "9" gives "Android9".
        String platform="Android"+Build.VERSION.RELEASE;
        pref.setPlatform(platform);
    }

    /**
     * Repeats the onCreate setup except the locale and the notification channels, and may run more
     * than once. The permission guard and the HashSet keep repeated runs from adding duplicates.
     * Each call replaces the handlers and clients, and new Handler() needs a thread with a Looper.
     */
    public void callAuth(){
        pref = new GetPref(this);
        landHandler = new Handler();
        limit = 9;
        canstop = false;
        hand = new Handler();
        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface = ShweYouthCall.getClient().create(ApiInterface.class);
        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);
        heInterface = HeCall.getClient().create(ApiInterface.class);
        pb = new ProgressDialog(Subscribe.this);
        ApiCall.isUser();
        gologin = StateData.getInstance().getGologin();
        gologin = pref.getCanLogin();
        if (StateData.getInstance().getActs().size() > 0) {
            state.addAll(StateData.getInstance().getActs());
        }
        try {
            if (permissions.size() <= 0)
                permissions.addAll(Arrays.asList(retrievePermissions(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        permissionsToRequest = findUnAskedPermissions(permissions);

        handler = new Handler();
        pHandle = new Handler();
        fcm_key = getIntent().getStringExtra("fcmtittle");
        smsReceiver();
        if (!existtable()) {
            createdb();
            createtable();
        } else {
            int countk = checkColumn();
            if (countk <= 10) upgradeTable();
        }
        if (!existDtable()) {
            createdb();
            createDtable();
        }
        tyface = Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf");
        Toasty.Config.getInstance()
                .setTextColor(Color.WHITE)
                .setSuccessColor(getResources().getColor(R.color.pink_colour))
                .setInfoColor(getResources().getColor(R.color.colorPrimary))
                .setErrorColor(getResources().getColor(R.color.black))
                .setToastTypeface(tyface)
                .apply();
        if (NetStatus.getInstance().isConnect(this)) {
            checkReg();
        } else {
            showNetAlert();
        }
        GetPref pref1 = new GetPref(this);
        pref1.setObj("Subscribe");
        if (homeTx != null) {
            drawer = findViewById(R.id.drawer_layout);
            homeTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer != null) {
                        ro = true;
                        recreate();
                    }
                }
            });
        }
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        String platform = "Android" + Build.VERSION.RELEASE;
        pref.setPlatform(platform);
    }

    // Downloads an image and decodes it into a bitmap
    public Bitmap getBitmap(String url) {
        Bitmap bitmap;
        try {
            URL aURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) aURL
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }


    boolean isUpdateChecked=false;
    String appdlurl;
    public void checkUpdate() {
        final AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(this).setUpdateFrom(UpdateFrom.JSON).setUpdateJSON("https://vas-host.example/update/app_update.json")
                .withListener(new AppUpdaterUtils.UpdateListener() {
                    @Override
                    public void onSuccess(Update update, Boolean isUpdateAvailable) {
                        Tl.el("Updat!!!!", update.getLatestVersion());
                        Tl.el("Latest Version", update.getLatestVersion());
                        Tl.el("Latest Version Code", String.valueOf(update.getLatestVersionCode()));
                        Tl.el("Release notes", update.getReleaseNotes());
                        Tl.el("URL", update.getUrlToDownload().toString());
                        Tl.el("Is update available?", Boolean.toString(isUpdateAvailable));

                        // Kept in appdlurl for later use; only the latest version code is logged.
                        appdlurl=update.getUrlToDownload().toString();
                        int ver=update.getLatestVersionCode();
                        Tl.el("up version!!!",String.valueOf(ver > 8)+"\n"+String.valueOf(8));

                    }

                    @Override
                    public void onFailed(AppUpdaterError error) {
                        Log.d("AppUpdater!!!!!!!!", "Something went wrong");
                        isUpdateChecked=false;
                    }
                });

        // Starts the update check only once per instance. onFailed clears the flag so a later call
        // retries, while a success leaves it set.
        if(isUpdateChecked==false) {
            appUpdaterUtils.start();
            isUpdateChecked=true;
        }

    }
    private List<String> permissionsToRequest = new ArrayList<>();


    /**
     * Returns false and changes nothing when the toolbar has no overflow icon. The tint is always
     * #FECA1E, whatever color is passed.
     */
    public static boolean colorizeToolbarOverflowButton(@NonNull Toolbar toolbar, @ColorInt int color) {
        Drawable overflowButton = toolbar.getOverflowIcon();
        if (overflowButton == null) {
            return false;
        }

        overflowButton = getTintedDrawable(toolbar.getContext(), overflowButton, Color.parseColor("#FECA1E"));
        toolbar.setOverflowIcon(overflowButton);
        return true;
    }

    public static Drawable getTintedDrawable(@NonNull Context context, @NonNull Drawable drawable, @ColorInt int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        // SRC_IN keeps the drawable's alpha shape and replaces its colour with the tint.
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
        return wrappedDrawable;
    }

    /**
     * Synchronized on the activity. Rebuilds saveName as a fresh list of column 1 from every
     * Videotable row, so it is empty when the table is. Because the query is "Select *", column 1
     * depends on the table's column order.
     */
    public void getSave() {
        synchronized (this) {
            if (!existDtable()) {
                createdb();
                createDtable();
            }
            saveName = new ArrayList<>();
            if (saveName.size() > 0) saveName.clear();
            createdb();
            SQLiteDatabase db = this.db;
            Cursor c = db.rawQuery("Select * from Videotable", null);
            String[] list=new String[c.getCount()];
            while (c.moveToNext()) {
                String id = c.getString(1);
                String title = c.getString(2);
                saveName.add(id);
            }
            c.close();
            // Closes the shared connection, so later database work must call createdb again first.
            db.close();
        }
    }


    /**
     * Only a stored register value of "yes" (any case) goes on to checkSplash.
     */
    public void callSplash() {
        if (pref.getIsRegister().equalsIgnoreCase("yes")) {
        checkSplash();
        }
    }

    public void checkSplash() {
        ConnectivityManager connMngr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileDataInfo = connMngr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Stays false when the device reports no mobile network.
        boolean mobilDataConnected =false;
        if(mobileDataInfo != null) {
            mobilDataConnected = mobileDataInfo.isConnectedOrConnecting();
        }

        if (opname == null) {
            opname = "";
        }
        tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            opname = tm.getSimOperator();// SIM operator code (MCC+MNC)
        }
        // Runs exactly once; the loop exists so break can leave the status chain early.
        for(int i=0; i<1; i++){
            // Once isMsdn has been stored as true it is never recomputed. Otherwise the flag is
            // true only for operator 41401 with mobile data connected or connecting, and the
            // result is saved.
            if (pref.isMsdn()) {
                is3g = true;
            } else {
                is3g = opname.equalsIgnoreCase("41401") && mobilDataConnected;
                pref.setisMsdn(is3g);
            }
            // Branches on the stored user status. A full user whose phone starts with "000" skips
            // the user-info call, and a pending user skips it when one already exists. For "P",
            // getUserInfo runs even if a call exists.
            if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {
                showIntroDialog(4500);
                if ((userInfoCall == null)&&!pref.getPhone().startsWith("000")) {
                    getUserInfo();
                }
                break;
            }else if(pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())){
                showIntroDialog(4500);
                if ((userInfoCall == null)) {
                    getUserInfo();
                }
                break;
            }else if (pref.getShweUser().equalsIgnoreCase("P")) {
                showIntroDialog(4500);
                getUserInfo();
                break;
            } else
            {
                // The landing screen appears only when gologin is empty, but readHe runs for every
                // unmatched status.
                if(TextUtils.isEmpty(gologin)){
                    showLanding(null);
                }
                readHe();
            }
        }

    }
    String gologin="";
    private void showIntroDialog(final int splashTime) {
        directGo();
    }
    /**
     * Fades from 0.75 to full opacity, so the view never starts transparent.
     */
    private Animation FadeIn(int fadeInDuration) {


        Animation fadeIn = new AlphaAnimation(0.75f, 1);
        fadeIn.setDuration(fadeInDuration);
        fadeIn.setInterpolator(new AccelerateInterpolator());


        return fadeIn;
    }
    /**
     * Fades to 0.75 opacity, and showMainView runs only when the animation ends.
     */
    private Animation FadeOut(int fadeOutDuration) {

        Animation fadeOut = new AlphaAnimation(1, 0.75f);
        fadeOut.setDuration(fadeOutDuration);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showMainView();

            }

        });


        return fadeOut;
    }

    /**
     * Shows the short terms, and the more button swaps the same WebView to the full terms. Images
     * are not loaded automatically. tos_more must exist in the dialog layout or setting its
     * listener fails.
     */
    public void showTosMini(ImageView cancel, Dialog dialog, final WebView tosText, final ProgressBar pp,Button btnAgree) {
        final ProgressBar progressBar=dialog.findViewById(R.id.tosProgresswifi);
        Button button = dialog.findViewById(R.id.tos_more);
        tosText.getSettings().setJavaScriptEnabled(true);
        tosText.getSettings().setLoadsImagesAutomatically(false);
        tosText.getSettings().getJavaScriptEnabled();
                // This branch covers API 23 and up, where mixed content is blocked and third-party
                // cookies are accepted for this WebView.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                        tosText.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                        tosText.setLayerType(View.LAYER_TYPE_NONE, null);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptThirdPartyCookies(tosText, true);
                    }
                    else {
                        tosText.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                tosText.setWebChromeClient(new WebChromeClient());
                tosText.setWebViewClient(new CustomWeb(progressBar,btnAgree));

                tosText.loadUrl("https://vas-host.example/movie/tandc_plain_short");

        button.setOnClickListener(                    new View.OnClickListener() {
            public void onClick(View v) {
                tosText.loadUrl("https://vas-host.example/movie/tandc_plain");
            }
        });
    }
    /**
     * Shows the full terms in the dialog's tos_text_view, using a hardware layer on API 19+.
     */
    public void showTosLargeView(Dialog dialog) {
        final ProgressBar progressBar=dialog.findViewById(R.id.tosProgresswifi);
        WebView tosText=dialog.findViewById(R.id.tos_text_view);
        tosText.getSettings().setJavaScriptEnabled(true);
        tosText.getSettings().getJavaScriptEnabled();
        if (Build.VERSION.SDK_INT >= 19) {
            // chromium, enable hardware acceleration
            tosText.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        } else {
            // older android version, disable hardware acceleration
            tosText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        tosText.setWebChromeClient(new WebChromeClient());
        tosText.setWebViewClient(new CustomWeb(progressBar));
        tosText.loadUrl("https://vas-host.example/movie/tandc_plain");
    }
}
