/*
 * Runs the sign-up and sign-in screens that decide whether the user may go on to MainActivity.
 * onCreate prepares the Retrofit interfaces, the local SQLite tables and an SMS listener. checkReg
 * then asks the server whether subscription is enabled and continues in init or initFreeUse. Two
 * inputs pick the next step: the stored user status, and is3g (the number is already known, or the
 * SIM operator is "41401" on mobile data). The result is either directGo or one of three
 * full-screen dialogs whose panels swap by visibility, with vt counting steps for the back key.
 * OTP requests and checks go through callOtpService and sentOtpService, with repeat requests held
 * back for 180 seconds by canRecall.
 */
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
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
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
import com.obnetro.smyouth.service.SmsReceiverMain;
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
import android.content.DialogInterface;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Toast;
import com.obnetro.smyouth.utility.Tool;
import com.obnetro.smyouth.view.About;
import android.view.View.OnClickListener;
import com.obnetro.smyouth.model.OtpSent;
import com.google.gson.Gson;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.IOException;
import retrofit2.Callback;
import retrofit2.Response;
import com.obnetro.smyouth.postmodel.TestPost;
import com.obnetro.smyouth.postmodel.UserBean;
import com.obnetro.smyouth.postmodel.UserInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import com.obnetro.smyouth.model.OtpResponse;
import java.io.File;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.view.menu.MenuBuilder;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import androidx.work.WorkManager;
import com.obnetro.smyouth.utility.CustomTypeface;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.provider.Telephony;
import androidx.annotation.Nullable;
import com.obnetro.smyouth.datasync.LoginAddressCall;
import com.obnetro.smyouth.postmodel.SessionPost;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
/**
 * State is shared through fields between the dialog builders and the network callbacks. The
 * panels, edit_login, edit_code, retryTxt and landingProgress always refer to whichever intro
 * dialog was built last, so a callback that arrives after another dialog was built acts on that
 * newer dialog's views.
 */
public class Subscribe extends AppCompatActivity   {
    RelativeLayout introSplash;

    /**
     * Static, so it outlives any one dialog. Each dialog builder points it at its own code field,
     * and the SMS listener writes a matched code into whichever field it holds at that moment.
     */
    public static   EditText edit_code ;
    /**
     * Request code for every runtime permission request in this class. onRequestPermissionsResult
     * only acts on this value, so a request sent with any other code would fall through its switch
     * and leave the flow stuck.
     */
    private static final int ALL_PERMISSIONS_RESULT = 101;
    private ArrayList<String> epi_Title = new ArrayList<>();
    private ArrayList<String> epi_Describe = new ArrayList<>();
    private ArrayList<String> epi_Date = new ArrayList<>();
    private GetPref pref;
    private String epi_time;
    ApiInterface heInterface,apiInterface,shweInterface,serviceInterface;
    /**
     * Filled during setup from StateData's activity list. Duplicates collapse because it is a set.
     */
    private HashSet<String> state=new HashSet<>();
    private AlertDialog rechargeDialog;
    private AlertDialog updateDialog;
    private AlertDialog changeDialog;
    private AlertDialog alertDialog;
    List<String> saveName;
    boolean canrecharge;
    public boolean twopane=false;
    int limit;

    /**
     * Milliseconds left on the OTP countdown. callRetryCount rewrites it on every tick, and
     * codeWaitAlert reads it to tell the user how long to wait. It keeps its last value after the
     * timer ends.
     */
    long finshed=0l;
    SQLiteDatabase db;
    /**
     * Cleared when a countdown starts, and set again when the countdown finishes or a dialog flow
     * restarts. New OTP requests are gated by canRecall's stored start time, not by this flag.
     */
    boolean retry=true;
    /**
     * True when the phone number counts as known without typing: pref.isMsdn() is set, or the SIM
     * operator is "41401" while mobile data is connected. Each dialog builder recomputes it, and
     * the click handlers use it to choose which panel follows which.
     */
    boolean is3g=false;
    private TelephonyManager tm;
    ImageView promoButton;
    boolean cangetmsdn;
    ProgressBar landingProgress;
    boolean cancallinfo;
    /**
     * SIM operator code from TelephonyManager. The builders reset it to an empty string before
     * reading, so the equalsIgnoreCase checks never run on null.
     */
    public String opname;
    Dialog tosdialog;
    TextView shwe_logo;
    ProgressBar pd;
    boolean canstop;
    /**
     * smsReceiver creates smsBroadcastReceiver once and reuses it on later calls. Its listener
     * copies OTP codes from incoming messages into the code fields.
     */
    private SmsReceiverMain smsBroadcastReceiver,sms1,sms2,sms3;
    Handler hand,landHandler;
    Bundle savedState;
    LinearLayout searchLayout;
    EditText recharge_code;
    LinearLayout litem,litem1,litem2,litem3,litem4,litem5;
    boolean showregister,showlogin,canreadHome;
    Intent si;
    int dpi,hdp,hpx,wdp,wpx;
    /**
     * Panels of the intro layout inside the dialog built last. landingR, loginR, otpR and
     * minitosLayout are shown one at a time by toggling visibility. Several network callbacks
     * null-check otpR or landingR to tell whether any intro dialog has been built yet.
     */
    RelativeLayout tosR,loginR,loginmsd,otpR,landingR,tosLayout,minitosLayout,mainRel,splsh;
    Subscribe subscribe;
    String firebase_url;
    /**
     * Phone-number field of the current dialog, holding the digits after the start prefix. It is
     * static and re-pointed by each builder, and callbacks read it to rebuild msisdn.
     */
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
    /**
     * regdialog comes from startLanding, landing_dialog from showRechargePage and loginDialog from
     * showLogin. Most code that dismisses one of them also sets it to null, and several methods
     * treat null as "no dialog of this kind exists".
     */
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
    /**
     * Last status-lookup call. checkSplash skips getUserInfo for a subscribed user while this is
     * non-null, so any lookup that already assigned it suppresses that request.
     */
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
    RecyclerView[] rvList = {recyclerVideo, recyclerV1, recyclerV2};
    private boolean ro = true;
    List<String> fTittle = new ArrayList<>();
    Set<String> favTemp = new HashSet<>();
    Set<String> favList = new HashSet<>();
    /**
     * Prefix joined to the digits typed into edit_login to form msisdn and the stored phone.
     * Refilling the field removes its first occurrence with replaceFirst. Typing "912345678"
     * stores "959912345678", which is shown again as "912345678".
     */
    String start = "959";
    /**
     * Panels appended by showInAnimation and by some click handlers. startLanding replaces it with
     * a fresh list.
     */
    ArrayList<RelativeLayout> uilist = new ArrayList<>();
    /**
     * Step counter for the dialog back key. Click handlers raise it when they move forward, and
     * the back handlers switch on it. showOutAnimation lowers it by one more each time its
     * animation ends.
     */
    int vt = 0;
    String homestatus = "";
    /**
     * Reset to empty before each login, landing or verify lookup, and set to "200" when that
     * lookup's response is successful.
     */
    String hestatus = "";
    /**
     * Set to "200" by the first successful getUserInfo response. getUserInfo sends nothing while
     * it is non-empty, so later calls only refresh gologin and perhaps show the progress dialog.
     */
    String userstatus = "";
    String homephone = "";
    /**
     * Full number for the current OTP exchange. callOtpService replaces the stored phone with
     * "00000000", so sentOtpService and the SMS listener rely on this field for the real number
     * until a code is verified.
     */
    String msisdn = "";
    String promoStr = "";
    String balance = "";
    Bitmap bitmap = null;
    ArrayList<String> reso = new ArrayList<>();
    ArrayList<String> link = new ArrayList<>();
    ArrayList<String> uistr = new ArrayList<>();
    /**
     * Call counters that only feed log messages.
     */
    int regnmber = 0;
    int login = 0;
    int getuserinf = 0;
    int checklogin = 0;
    int landingInf = 0;
    int rechagre = 0;
    int l = -1;

    /**
     * Sets up services and storage before checkReg decides what to show; callAuth repeats nearly
     * the same steps. The SMS receiver and the tables are prepared first, so any screen reached
     * from checkReg's callbacks can rely on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces English on the resources right after super, so every later lookup in this method
        // already uses it. The same update is then applied once more with a freshly read
        // Configuration.
        Resources res = this.getResources();
        DisplayMetrics met = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale("en"));
        res.updateConfiguration(conf, met);
        // pref must exist before the lookups below; nearly every method in this class reads the
        // stored status, phone or flags through it.
        pref = new GetPref(this);
        landHandler=new Handler();
        Configuration config = res.getConfiguration();
        config.setLocale(new Locale("en"));
        res.updateConfiguration(config, met);
        savedState = savedInstanceState;
        limit = 9;
        canstop=false;
        hand = new Handler();
        // Builds one Retrofit interface per base client. heInterface serves the registration
        // check, the header lookup and every status lookup. serviceInterface serves the OTP
        // request and the code check.
        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface= ShweYouthCall.getClient().create(ApiInterface.class);
        serviceInterface= ServiceCall.getClient().create(ApiInterface.class);
        heInterface= HeCall.getClient().create(ApiInterface.class);
        pb = new ProgressDialog(Subscribe.this);
        ApiCall.isUser();
        // The StateData value is read first, but the pref value replaces it. gologin therefore
        // ends up holding pref.getCanLogin(), and a non-empty value later routes init to showLogin
        // and suppresses the landing dialog.
        gologin=StateData.getInstance().getGologin();
        gologin=pref.getCanLogin();
        Tl.el("Subscrive","Calling Subscribe Calling Scribe");
        if(StateData.getInstance().getActs().size()>0){
            state.addAll(StateData.getInstance().getActs());
        }
        // Collects every permission the manifest requests, once. If the lookup throws, the list
        // stays empty and no runtime request is made later.
        try {
            if (permissions.size() <= 0)
                permissions.addAll(Arrays.asList(retrievePermissions(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps only the permissions not yet granted. init, initFreeUse and requestPermit ask for
        // this list, and it is not recomputed after a grant.
        permissionsToRequest = findUnAskedPermissions(permissions);
        handler = new Handler();
        pHandle = new Handler();
        // Read from the launching intent; null when no such extra was sent.
        fcm_key = getIntent().getStringExtra("fcmtittle");
        // Registered before checkReg, so an OTP message that arrives during any later flow can
        // fill the code field.
        smsReceiver();
        // A missing VideoLog is created in full. An existing one is measured instead: the full
        // table has 12 columns, so an older table with 9 columns gets Actor, Cpid and Trailer
        // added, while one already at 12 is left alone.
        if (!existtable()) {
            createdb();
            createtable();
        } else {
           int countk= checkColumn();
           if(countk<=10)upgradeTable();
        }
        // Videotable is checked on its own because it can be missing while VideoLog exists.
        if (!existDtable()) {
            createdb();
            createDtable();
        }

        // Loaded once and passed to Toasty's global configuration, so every Toasty message in this
        // class uses this font and these colours.
        tyface = Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf");
        Toasty.Config.getInstance()
                .setTextColor(Color.WHITE)
                .setSuccessColor(getResources().getColor(R.color.pink_colour))
                .setInfoColor(getResources().getColor(R.color.colorPrimary))
                .setErrorColor(getResources().getColor(R.color.black))
                .setToastTypeface(tyface)
                .apply();

        // The flow only starts through checkReg when a connection exists. Otherwise showNetAlert
        // waits for the user, and its Reload button recreates the activity, which runs this method
        // again.
        if (NetStatus.getInstance().isConnect(this)) {
            checkReg();
        } else {
            showNetAlert();
        }
        GetPref pref1=new GetPref(this);
        // Tags the current screen in preferences. The SMS listener types a code into edit_code
        // only when this tag equals "subscribe", ignoring case.
        pref1.setObj("Subscribe");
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
        // Android O and later need a channel before posting notifications, so two are created: a
        // low-importance default channel and a high-importance custom one. Creating a channel that
        // already exists only updates it, so repeating this on every start is allowed.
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
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        // For Build.VERSION.RELEASE "10" this stores "Android10".
        String platform="Android"+Build.VERSION.RELEASE;
        pref.setPlatform(platform);
    }

    /**
     * Repeats onCreate's setup without the locale change, the notification channels and the
     * savedState copy, and ends the same way: checkReg when connected, showNetAlert otherwise.
     * Each call runs smsReceiver again, which registers the receiver once more.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        String platform = "Android" + Build.VERSION.RELEASE;
        pref.setPlatform(platform);
    }

    // Downloads an image and decodes it into a bitmap
    public Bitmap getBitmap(String url) {
        // Opens the connection and reads synchronously, so it must run off the main thread, where
        // Android rejects network calls. Any failure, including a malformed URL or a stream that
        // is not an image, returns null.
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


    /**
     * Guards checkUpdate so only one check runs at a time. onFailed clears it so a later call may
     * try again.
     */
    boolean isUpdateChecked=false;
    /**
     * Download link from the last successful update check.
     */
    String appdlurl;
    /**
     * Fetches the update description as JSON through AppUpdaterUtils. A successful result only
     * logs the versions and keeps the download link in appdlurl; opening the update dialog is left
     * to other callers.
     */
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

        // The flag is set right after start, so a second call made before the result arrives does
        // nothing.
        if(isUpdateChecked==false) {
            appUpdaterUtils.start();
            isUpdateChecked=true;
        }

    }
    /**
     * Filled in onCreate or callAuth with the permissions still missing at that moment.
     */
    private List<String> permissionsToRequest = new ArrayList<>();


    /**
     * Returns false and changes nothing when the toolbar has no overflow icon. Otherwise it
     * installs a tinted wrapper of the icon, coloured from the parsed literal, and returns true.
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

    /**
     * Wraps the drawable so DrawableCompat tinting also works on older platforms. SRC_IN keeps the
     * icon's shape and replaces its colour with the tint.
     */
    public static Drawable getTintedDrawable(@NonNull Context context, @NonNull Drawable drawable, @ColorInt int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
        return wrappedDrawable;
    }

    /**
     * Rebuilds saveName from Videotable while holding the activity's lock. existDtable closes the
     * database, so createdb reopens it before the query. Each row adds its second column, Tittle,
     * to saveName.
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
            db.close();
        }
    }


    /**
     * Only proceeds after checkReg has stored "yes", which it does when the server answers
     * "sub-enabled".
     */
    public void callSplash() {
        if (pref.getIsRegister().equalsIgnoreCase("yes")) {
        checkSplash();
        }
    }

    /**
     * Decides, from the stored status and the mobile-data check, whether to leave through directGo
     * or to start the landing flow with a header lookup.
     */
    public void checkSplash() {
        ConnectivityManager connMngr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileDataInfo = connMngr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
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
        // Single-pass loop, so a break can end it as soon as one known status has been handled.
        for(int i=0; i<1; i++){
            // A stored isMsdn flag wins. Otherwise the operator test decides, and the result is
            // saved for later starts.
            if (pref.isMsdn()) {
                is3g = true;
            } else {
                is3g = opname.equalsIgnoreCase("41401") && mobilDataConnected;
                pref.setisMsdn(is3g);
            }
            // A subscribed, pending or "P" status goes straight to directGo through
            // showIntroDialog, and a user lookup is queued after it. For a subscribed user that
            // lookup is skipped when the stored phone begins with "000" or a lookup call already
            // exists.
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
                // Any other status opens the landing dialog unless a login is pending, then asks
                // the header lookup for the number and status.
                if(TextUtils.isEmpty(gologin)){
                    showLanding(null);
                }
                readHe();
            }
        }

    }
    /**
     * Copy of pref.getCanLogin(). A non-empty value means a login was requested, which suppresses
     * the landing dialog and the recharge screen in many checks below.
     */
    String gologin="";
    /**
     * The splashTime argument is not read; every call goes directly to directGo.
     */
    private void showIntroDialog(final int splashTime) {
        directGo();
    }
    /**
     * Alpha animation from 0.75 up to fully opaque over the given milliseconds, accelerating.
     */
    private Animation FadeIn(int fadeInDuration) {


        Animation fadeIn = new AlphaAnimation(0.75f, 1);
        fadeIn.setDuration(fadeInDuration);
        fadeIn.setInterpolator(new AccelerateInterpolator());


        return fadeIn;
    }
    /**
     * Alpha animation from opaque down to 0.75. When it ends, showMainView runs.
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
     * Sets up the short terms page inside a dialog that must contain tosProgresswifi and tos_more,
     * or the lookups below return null. CustomWeb receives the progress bar and the agree button.
     * The "more" button swaps in the full terms page in the same view.
     */
    public void showTosMini(ImageView cancel, Dialog dialog, final WebView tosText, final ProgressBar pp,Button btnAgree) {
        final ProgressBar progressBar=dialog.findViewById(R.id.tosProgresswifi);
        Button button = dialog.findViewById(R.id.tos_more);
        tosText.getSettings().setJavaScriptEnabled(true);
        // Images are not fetched automatically, so the short page loads its text only.
        tosText.getSettings().setLoadsImagesAutomatically(false);
        tosText.getSettings().getJavaScriptEnabled();
                // From Android M (API 23) on, mixed HTTP content is refused and third-party
                // cookies are accepted for this view.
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
     * Loads the full terms page into the dialog's tos_text_view, using a hardware layer from
     * KitKat on and a software layer before.
     */
    public void showTosLargeView(Dialog dialog) {
        final ProgressBar progressBar=dialog.findViewById(R.id.tosProgresswifi);
        WebView tosText=dialog.findViewById(R.id.tos_text_view);
        tosText.getSettings().setJavaScriptEnabled(true);
        tosText.getSettings().getJavaScriptEnabled();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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

    /**
     * Builds a new full-screen terms dialog on every call and stores it in tosdialog so
     * hideAllLanding can close it. The later setCancelable(false) overrides the earlier true, and
     * the key listener below closes the dialog on back instead.
     */
    public void showTosView() {
        tosdialog = new Dialog(Subscribe.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        tosdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tosdialog.setCancelable(true);
        tosdialog.setContentView(R.layout.lanig_tos);
        tosdialog.setCancelable(false);
        tosR = (RelativeLayout) tosdialog.findViewById(R.id.tos_landing);
        ImageView close = (ImageView) tosdialog.findViewById(R.id.btn_close);
        tosR.setVisibility(View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) tosdialog.findViewById(R.id.tosProgress);
        WebView w = (WebView) tosdialog.findViewById(R.id.landing_tos_web);
        w.getSettings().setJavaScriptEnabled(true);
        w.getSettings().getJavaScriptEnabled();
        // From Android M on, mixed content is always allowed and third-party cookies are accepted;
        // the page below is loaded over plain HTTP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            w.setLayerType(View.LAYER_TYPE_NONE, null);
            w.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(w, true);
        } else {
            w.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        w.setLayerType(View.LAYER_TYPE_NONE, null);
        w.setWebChromeClient(new WebChromeClient());
        w.setWebViewClient(new CustomWeb(progressBar));
        w.loadUrl("http://vas-portal.example/movie/setting_content_plain/tc_lp");

        tosdialog.show();
        tosdialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back closes the dialog and is consumed; every other key keeps its default
                // handling.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    tosdialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tosdialog.dismiss();
            }
        });

    }
    /**
     * Starts the registration dialog only when no login is pending and none is showing: either
     * none was built yet, or the last one is hidden. The pager argument is passed on, but
     * startLanding does not read it.
     */
    public void showLanding(ViewPager landingPager) {
        if (regdialog == null&&TextUtils.isEmpty(gologin)) {
            startLanding(landingPager);

        } else if (regdialog !=null&&!regdialog.isShowing()&&TextUtils.isEmpty(gologin)) {
            startLanding(landingPager);
        }

    }

    /**
     * Builds a new regdialog from the intro layout. It picks the first panel from the stored
     * status and the mobile-data check, wires every button, and shows the dialog unless a branch
     * has already dropped it.
     */
    public void startLanding(ViewPager pager) {
        Tl.el("REgist!!!", "CAlling Registra" + (regnmber++) + "\n!!!!!!!!!!!!");
        retry = true;
        // Clears the shared login request, so later checks treat this as a fresh registration.
        StateData.getInstance().setGologin("");
        uilist = new ArrayList<>();
        uilist.clear();
        vt = 0;
        // A start time of "0" makes canRecall true, so the first OTP request from this dialog is
        // never held back by an earlier one.
        pref.setTransStartTime("0");
        regdialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        regdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        regdialog.setCancelable(true);
        regdialog.setContentView(R.layout.activity_intro);
        is3g = false;
        landingR =  regdialog.findViewById(R.id.landing_layout);
        loginR =  regdialog.findViewById(R.id.login_intro);
        otpR =  regdialog.findViewById(R.id.intro_otp_rel);
        minitosLayout = regdialog.findViewById(R.id.mini_toslanding);
        loginmsd = regdialog.findViewById(R.id.login_layout_msdn);
        // The msisdn panel is not part of this flow and stays hidden.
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

        // Starts loading the short terms page now, so it is ready when the terms panel appears.
        showTosMini(btnClosewtf, regdialog, browser, landingProgress, btnTos);
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if (opname == null) {
            opname = "";
        }
        //Check Mobile
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String simOperator = tm.getSimOperator();
            opname = simOperator;
        }
        // A stored isMsdn flag wins; otherwise the operator test decides, and here the result is
        // not saved.
        is3g = pref.isMsdn();
        // Otherwise count as mobile data only on operator 41401 with mobile data connected
        if (!is3g) {
            is3g = opname.equalsIgnoreCase("41401") && isConnected;
        }

        // On mobile data, a subscribed user leaves through directGo. A pending or "P" user whose
        // phone is not the "000" one goes to the main view and the recharge path. Anyone else sees
        // the landing panel first.
        if (is3g) {
            if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {
                if (TextUtils.isEmpty(gologin)) {
                    landingR.setVisibility(View.INVISIBLE);
                    regdialog.dismiss();
                    showIntroDialog(4500);
                }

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
                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.VISIBLE);
                otpR.setVisibility(View.INVISIBLE);

                showInAnimation(landingR);
                vt++;
                Tool.Inst().hideKeyboard(this);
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
                // Off mobile data, with no known status, the login panel comes first, because the
                // number can only come from typing it.
                hideMainView();
                loginR.setVisibility(View.VISIBLE);
                landingR.setVisibility(View.INVISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(loginR);
                // Removing before adding keeps a single "login" entry, at the end of uistr.
                uistr.remove("login");
                uistr.add("login");
            }
            // Prefills the field from the stored number unless it is "00000000"; "959912345678"
            // shows as "912345678".
            if (!pref.getPhone().equalsIgnoreCase("00000000")) {
                edit_login.setText(pref.getPhone().replaceFirst("959", ""));
            }

            vt++;
        }

        // Enables the login button only while the field holds digits. An empty field also passes
        // the digits test, so the click handler catches the empty case instead.
        edit_login.addTextChangedListener(new TextWatcher() {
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
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnlogin.setEnabled(false);
                }
            }
        });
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

        // Validates the typed number before anything is sent: not empty, at least 7 characters,
        // and accepted by Tool.Inst().isMpt. Each failure only sets an error on the field.
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Window window = regdialog.getWindow();

                if (TextUtils.isEmpty(edit_login.getText().toString())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                } else if (edit_login.getText().toString().length() < 7) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else if (!Tool.Inst().isMpt(edit_login.getText().toString().trim())) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else {

                    msisdn = "" + start + edit_login.getText().toString();
                    // The soft input is hidden 100 ms later, after the click has been processed.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (window != null) {
                                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            }

                        }
                    }, 100);

                    // On mobile data, a typed number equal to the stored one is handled at once
                    // from the stored status. A different number is stored and looked up through
                    // landingInfo.
                    if (is3g) {
                        if (pref.getPhone().replaceFirst("959", "").equalsIgnoreCase(edit_login.getText().toString())) {
                            // test_user, "FALSE" and the stop-service status must see the short
                            // terms first. Any other status goes to the code panel and gets an OTP
                            // if the 180-second window allows one.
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
                                if (canRecall()) {

                                    msisdn = "" + start + edit_login.getText().toString().trim();
                                    callOtpService(msisdn);
                                    callRetryCount(retryTxt);
                                }
                            }
                        } else {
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
                        // Off mobile data the number is stored, and getUserInfo chooses the next
                        // panel from the server status. Once userstatus has been set by an earlier
                        // response, that call sends nothing.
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
        // From the landing panel on mobile data, go to the login panel with the stored number. Off
        // mobile data, store the typed number and go to the terms panel or the code panel by
        // status.
        btnLanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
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
                        // Other statuses skip the terms. A code is requested only when allowed,
                        // but the code panel is shown either way, so no second code goes out
                        // within 180 seconds of the last.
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
        // Agreeing to the terms sends the OTP when allowed and moves to the code panel.
        btnTos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Closing the terms returns to the panel that led to it. showOutAnimation steps vt back
        // when its animation ends.
        btnClosewtf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The code is stored first. Verification is sent only while canRecall is false, that is
        // within 180 seconds of the last OTP request; after that, a message is shown instead. With
        // a request at time t, a tap at t+60 s verifies and a tap at t+200 s does not.
        btnOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minitosLayout.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(edit_code.getText().toString())) {
                    pref.setCode(edit_code.getText().toString());
                    if (canRecall()) {
                        Toasty.info(getApplicationContext(), "\u1000\u102f\u1012\u1039\u101e\u1000\u1039\u1010\u1019\u1039\u1038 \u1000\u102f\u1014\u1039\u101e\u103c\u102c\u1038\u1015\u102b\u103b\u1015\u102e \u1021\u101e\u1005\u1039 \u103b\u1015\u1014\u1039\u101c\u100a\u1039\u101b\u101a\u1030\u1015\u102b", Toast.LENGTH_LONG).show();
                    } else {
                        sentOtpService(edit_code.getText().toString().trim());
                    }
                } else {
                    Toasty.error(getApplicationContext(), "\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039 \u1019\u103d\u102c\u1038\u101a\u103c\u1004\u1039\u1038\u1031\u1014\u1015\u102b\u101e\u100a\u1039", Toast.LENGTH_LONG).show();
                    // An empty entry stores "####" as the code.
                    pref.setCode("####");
                }
            }
        });
        // Retry sends a new code once the window has passed; inside it, codeWaitAlert reports the
        // time left from finshed.
        retryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRecall()) {
                    showRetry(retryTxt);
                } else {
                    codeWaitAlert(finshed);
                }
            }
        });

        // All three terms links open the same full-screen terms dialog, because handleTos ignores
        // its argument.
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

        // Each help link opens About with "show" set to "faq_lp".
        faqTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // the dialog was already dismissed and dropped for a pending or "P" user
        if (regdialog == null) {
            return;
        }
        // Back must not close the dialog; the key listener below handles it instead.
        regdialog.setCancelable(false);
        if (!regdialog.isShowing()) {
            regdialog.show();
        }

        regdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed and sent to landingBack() once a press, on its up event; every
                // other key returns false and keeps its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() != KeyEvent.ACTION_UP) return true;
                    landingBack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds landing_dialog from the same intro layout, for users sent here by the recharge
     * dialog's buy button. It closes the registration and login dialogs first. Unlike
     * startLanding, its login button always shows the short terms, and the OTP is sent only from
     * the agree button there.
     */
    public void showRechargePage() {
        vt = 0;

        pref.setTransStartTime("0");


        // When only the "000" number is stored, the header lookup is started to recover the real
        // one.
        if (pref.getPhone().startsWith("000")) {
            readHe();
        }

        if (regdialog != null) {
            regdialog.dismiss();
            regdialog = null;
        }
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        // Clears the login request both locally and in StateData, so this flow is not suppressed
        // by it.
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
        RelativeLayout mini_tosLayout = (RelativeLayout) landing_dialog.findViewById(R.id.mini_toslanding);
        minitosLayout = (RelativeLayout) landing_dialog.findViewById(R.id.mini_toslanding);
        loginmsd = landing_dialog.findViewById(R.id.login_layout_msdn);
        loginmsd.setVisibility(View.GONE);


        TextView landingLogo = (TextView) landing_dialog.findViewById(R.id.landing_logo);
        TextView loginLogo = (TextView) landing_dialog.findViewById(R.id.loginlogo);

        landingLogo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        loginLogo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));


        retryTxt = (TextView) landing_dialog.findViewById(R.id.intro_retryTxt);
        TextView tosLogin = (TextView) landing_dialog.findViewById(R.id.tos_login);
        TextView tosDescLanding = (TextView) landing_dialog.findViewById(R.id.tos_desc_landing);
        TextView otpTos = (TextView) landing_dialog.findViewById(R.id.otp_tos);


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
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isConnected = (activeNetwork != null) && activeNetwork.isConnectedOrConnecting();

        if (opname == null) {
            opname = "";
        }


        tm = (TelephonyManager) Subscribe.this.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            opname = tm.getSimOperator();
        }

        is3g = pref.isMsdn();


        // Same rule as startLanding: the stored isMsdn flag, otherwise operator "41401" with
        // mobile data connected.
        if (is3g != true) {

            if (opname.equalsIgnoreCase("41401")) {


                is3g = isConnected;


            } else
                is3g = false;

        }


        // A subscribed user needs no dialog. gologin was cleared above, so the dialog is always
        // dismissed and nulled here, and setup ends at the null check below.
        if (is3g) {
            if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {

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
                uistr.remove("login");
                uistr.add("login");

            } else {
                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.VISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(landingR);
                vt += 1;
                Tool.Inst().hideKeyboard(Subscribe.this);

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


        // Enables the login button only for digits; the empty string passes this test.
        edit_login.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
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

        // The code field gets the same digits-only check, which toggles the verify button.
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


        // Moves from landing to login, prefilling any stored number that does not begin with
        // "000".
        landingButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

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


        // After validation the number is stored and the short terms panel appears. The OTP is sent
        // only when the user agrees there.
        btnlogin.setOnClickListener(new OnClickListener() {
            // 959 prefix
            @Override
            public void onClick(View view) {

                // The soft input is hidden now and again 100 ms later.
                Window window = landing_dialog.getWindow();
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }

                if (TextUtils.isEmpty(edit_login.getText().toString())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                } else if (edit_login.getText().toString().length() < 7) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else if (!Tool.Inst().isMpt(edit_login.getText().toString().trim())) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else {


                    msisdn = start + edit_login.getText().toString().trim();


                    final Window finalWindow = window;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finalWindow != null) {
                                finalWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            }
                        }
                    }, 100);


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

        // Agreeing sends an OTP if 180 seconds have passed since the last one, then shows the code
        // panel.
        tosButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                msisdn = start + edit_login.getText().toString().trim();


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


        // Same verify rule as the other dialogs: only within 180 seconds of the last OTP request.
        otpButton.setOnClickListener(new OnClickListener() { //OTP sent

            @Override
            public void onClick(View view) {


                if (!TextUtils.isEmpty(edit_code.getText().toString())) {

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
                if (canRecall()) {
                    showRetry(retryTxt);
                } else {
                    codeWaitAlert(finshed);
                }
            }
        });


        // Closing the terms shows the login panel again without changing vt.
        closeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loginR.setVisibility(View.VISIBLE);
                if (mini_tosLayout != null)
                    mini_tosLayout.setVisibility(View.INVISIBLE);

            }
        });


        // handleTos ignores its argument, so passing regdialog, which is null after the dismissal
        // above, makes no difference.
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

        landing_dialog.setCancelable(false);
        if (!landing_dialog.isShowing()) {
            landing_dialog.show();
        }

        landing_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // onKey receives both the down and the up event of one back press; the switch runs
                // on the up event only, so one press goes back one step.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() != KeyEvent.ACTION_UP) return true;

                    // vt 1 asks to exit, 2 and 3 return to login, and 4 returns to the terms
                    // panel. showOutAnimation lowers vt once more when its animation ends, so a
                    // press at 3 leaves vt at 1 half a second later.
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
                            vt -= 1;
                            break;
                        case 3:
                            otpR.setVisibility(View.INVISIBLE);
                            mini_tosLayout.setVisibility(View.INVISIBLE);
                            loginR.setVisibility(View.VISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            showOutAnimation(loginR);
                            vt -= 1;
                            break;

                        case 4:
                            otpR.setVisibility(View.INVISIBLE);
                            mini_tosLayout.setVisibility(View.VISIBLE);
                            loginR.setVisibility(View.INVISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            showOutAnimation(mini_tosLayout);
                            vt -= 1;
                            break;

                        default:
                            showExitDialog();
                            break;


                    }

                    return true;

                }
                return false;
            }
        });

    }

    /**
     * Shows the dialog used when a login was requested, reusing loginDialog when it exists. The
     * login panel always comes first. checkLoginInfo, or the stored status on mobile data, decides
     * the next panel.
     */
    public void showLogin(ViewPager viewPager) {
        Tl.el("Call!!!!!", "LOG IN CALLING" + String.valueOf(login++));
        retry = true;
        vt = 0;
        if (regdialog != null) {
            regdialog.dismiss();
            regdialog = null;
        }

        // The layout is inflated only for a new dialog. On reuse, the same views are looked up
        // again: new click listeners replace the old ones, while text watchers are added on top of
        // the earlier ones.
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
        // Shown before the listeners are attached, so the dialog is visible while setup continues.
        if (loginDialog != null) {
            if (!loginDialog.isShowing()) {
                loginDialog.setCancelable(false);
                loginDialog.show();
            }
        }
        // Prefills the field with the stored number minus the start prefix, unless it is the "000"
        // one.
        if (!pref.getPhone().startsWith("000")) {
            edit_login.setText(pref.getPhone().replaceFirst("959", "").trim());
        }
        ConnectivityManager cmManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cmManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        boolean isConnected = info != null ? info.isConnectedOrConnecting() : false;
        if (opname == null) {
            opname = "";
        }
        tm = ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE));
        if (tm != null)
            opname = tm.getSimOperator();
        // Same rule as the other builders: the stored flag, otherwise operator "41401" with mobile
        // data connected.
        is3g = pref.isMsdn();
        if (!is3g) {
            is3g = (opname.equalsIgnoreCase("41401") && isConnected);
        }
        loginR.setVisibility(View.VISIBLE);
        landingR.setVisibility(View.INVISIBLE);
        otpR.setVisibility(View.INVISIBLE);
        showInAnimation(loginR);
        Tool.Inst().hideKeyboard(Subscribe.this);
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

        // Clears the login request in both places, then validates the number as the other dialogs
        // do.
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

                    if (!(Tool.Inst().isMpt(edit_login.getText().toString().trim()))) {
                        edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                    } else {
                        msisdn = start + edit_login.getText().toString().trim();
                        // Posted rather than run at once, so the input mode changes after the
                        // click is processed.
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
                        // Off mobile data the number is stored and checkLoginInfo picks the next
                        // panel. The equality check below then matches, but its work only happens
                        // on mobile data.
                        if (!is3g) {
                            pref.setPhone(start + edit_login.getText().toString().trim());
                            msisdn = start + edit_login.getText().toString().trim();
                            checkLoginInfo(msisdn);

                        }
                        // On mobile data with an unchanged number, statuses other than test_user,
                        // "FALSE" and stop service go to the code panel, with an OTP when allowed;
                        // those three go to landing. A changed number is stored and looked up with
                        // checkLoginInfo.
                        if (pref.getPhone().replaceFirst("959", "").equalsIgnoreCase(edit_login.getText().toString())) {
                            if (is3g) {
                                pref.setPhone(start + edit_login.getText().toString().trim());
                                msisdn = edit_code.getText().toString().trim();
                                if (!pref.getShweUser().equalsIgnoreCase("test_user") && !pref.getShweUser().equalsIgnoreCase("FALSE") && !pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService())) {
                                    loginR.setVisibility(View.INVISIBLE);
                                    landingR.setVisibility(View.INVISIBLE);
                                    otpR.setVisibility(View.VISIBLE);

                                    showInAnimation(otpR);
                                    msisdn = start + edit_login.getText().toString().trim();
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


                        Tool.Inst().hideKeyboard(Subscribe.this);
                        vt++;
                        uilist.add(landingR);
                        uistr.remove("landing");
                        uistr.add("landing");
                    }

                }

            }
        });

        // Continues from landing. "FALSE", test_user and stop service see the terms; any other
        // status gets an OTP when allowed, then the code panel.
        btnmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored phone is exactly "00000000", the field is set to that text.
                if (pref.getPhone().equalsIgnoreCase("00000000")) {
                    edit_login.setText(pref.getPhone());
                }
                if (!pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService()) &&
                        !pref.getShweUser().equalsIgnoreCase("test_user")) {
                    if (pref.getShweUser().equalsIgnoreCase("FALSE")) {
                        minitosLayout.setVisibility(View.VISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                    } else {
                        // The code goes to the number in the phone field.
                        msisdn = start + edit_login.getText().toString().trim();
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
                msisdn = start + edit_login.getText().toString().trim();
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
        // Same verify rule: the stored code is checked only within 180 seconds of the last
        // request, and an empty entry stores "####".
        btnotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minitosLayout.setVisibility(View.GONE);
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

        // Closing the terms hides that panel, while the close image itself stays visible.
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

        // Unlike the other two dialogs, this listener does not filter on ACTION_UP, so the switch
        // runs for both the down and the up event of one press. vt 0 asks to exit; 1 and 2 both
        // end on the login panel.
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
     * Keeps the soft keyboard from showing for the dialog's window. Nothing happens when the
     * dialog has no window yet.
     */
    public void hideDialogKey(Dialog mDialog){
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }
    /**
     * Requests an OTP for msdn, or for the stored phone when msdn is empty, and shows the server's
     * reply text.
     */
    public void callOtpService(String msdn)
    {
        String msisdn = "";
        if (!TextUtils.isEmpty(msdn)) {
            msisdn = msdn;
        } else {
            msisdn = pref.getPhone();

        }
        // The stored phone now reads "00000000" until sentOtpService sees "Verified" and stores
        // msisdn. Until then, every startsWith("000") check treats the number as unknown.
        pref.setPhone("00000000");
        // The transaction id is the current time in milliseconds. sentOtpService sends the same
        // stored id with the code, which pairs the check with this request. The stored start time
        // opens canRecall's 180-second window.
        String transaction = String.valueOf(System.currentTimeMillis());
        pref.setOtpTransaction(transaction);
        pref.setTransStartTime(String.valueOf(System.currentTimeMillis()));
        serviceApi = serviceInterface.callCgotp(msisdn, ApiCall.getRegUser(), ApiCall.regPassword(), ApiCall.getMsgLan(), ApiCall.getServiceName(), ApiCall.serviceDesc(), ApiCall.getCli(),
                transaction, ApiCall.getcpId(), ApiCall.cpPassword(), ApiCall.getEmail(), ApiCall.requestChannel());
        serviceApi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (response.isSuccessful()) {
                    try {
                        // The reply is XML. It is converted to JSON, read into OtpSent, and its
                        // errorDesc text is shown as a toast whatever it says. An unsuccessful
                        // HTTP response shows nothing.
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
                // A failed request is only cancelled and the user sees no message. The start time
                // stored above still blocks retries for 180 seconds.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

            }
        });
    }
    /**
     * Maps a result code to a fixed message. "711" and "536" share the same text, and any code not
     * listed shows nothing.
     */
    public void  showOtpMsg(String code){
        if(code.equalsIgnoreCase("711")){
            Toasty.info(getApplicationContext(),"\u1000\u102f\u1012\u1039\u1015\u102d\u102f\u1094\u101c\u103c\u1010\u1039\u1031\u1014\u1006\u1032",Toast.LENGTH_SHORT).show();
        }else if(code.equalsIgnoreCase("536")){
            Toasty.info(getApplicationContext(),"\u1000\u102f\u1012\u1039\u1015\u102d\u102f\u1094\u101c\u103c\u1010\u1039\u1031\u1014\u1006\u1032",Toast.LENGTH_SHORT).show();
        }else if(code.equalsIgnoreCase("530")){
            Toasty.info(getApplicationContext(),"\u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039 \u1019\u103b\u1015\u100a\u1039\u1094\u1005\u102f\u1036\u1015\u102b",Toast.LENGTH_SHORT).show();
        }else if(code.equalsIgnoreCase("710")){
            Toasty.info(getApplicationContext(),"\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039 \u1021\u1031\u101b\u1021\u1010\u103c\u1000\u1039 \u1031\u1000\u103a\u102c\u1039\u1031\u1014\u1015\u102b\u101e\u100a\u1039",Toast.LENGTH_SHORT).show();
        }else if(code.equalsIgnoreCase("0")){
            Toasty.info(getApplicationContext(),"\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039 \u1031\u1015\u1038\u1015\u102d\u102f\u1094\u101c\u102d\u102f\u1000\u1039\u1015\u102b\u101e\u100a\u1039",Toast.LENGTH_SHORT).show();
        }else if(code.equalsIgnoreCase("506")){
            Toasty.info(getApplicationContext(),"\u101c\u1000\u1039\u101b\u103d\u102d \u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1021\u101e\u102f\u1036\u1038\u103b\u1015\u1033\u1015\u102b",Toast.LENGTH_SHORT).show();
        }else if(code.equalsIgnoreCase("531")){
            Toasty.info(getApplicationContext(),"\u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039 \u1019\u103a\u102c\u1038\u1019\u103d\u102c\u1038 \u1031\u1014\u1015\u102b\u101e\u100a\u1039",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the ProgressDialog made in onCreate or callAuth, so it must not run before one of them.
     */
    public void showPDialog() {
        pb.setIndeterminate(true);
        pb.setMessage("\u101c\u102f\u1015\u1039\u1031\u1006\u102c\u1004\u1039\u1031\u1014\u1015\u102b\u101e\u100a\u1039");
        pb.show();

    }

    public void hidePDialog() {
        if (pb != null) {
            pb.dismiss();
        }
    }
    /**
     * Does nothing until an intro dialog has set landingProgress.
     */
    public void showProgressBar()
    {
        if(landingProgress!=null) {
            landingProgress.setIndeterminate(true);
            landingProgress.setVisibility(View.VISIBLE);

        }
    }



    public void hideProgressBar()
    {
        if(landingProgress!=null) {
            landingProgress.setIndeterminate(false);
            landingProgress.setVisibility(View.INVISIBLE);

        }
    }
    /**
     * Asks the registration endpoint, with the current date string, whether subscription is
     * enabled. "sub-enabled" in any case stores register "yes", refreshes the number or status,
     * then runs init. Any other message clears the flag, stores the ApiCall.isUser() status and
     * runs initFreeUse. An unsuccessful response or a failure leaves the screen as it is.
     */
    public void checkReg(){
        String curDate=Tool.Inst().getDateStr();

        checkReg= heInterface.checkRegister(new TestPost(ApiCall.getHeUser(), ApiCall.getVasPsw(),curDate));
        checkReg.enqueue(new Callback<CanSubscribe>() {
            @Override
            public void onResponse(Call<CanSubscribe> call, Response<CanSubscribe> response) {
                CanSubscribe canSubscribe=response.body();
                if(response.isSuccessful()&& canSubscribe!=null){
                    if(canSubscribe.getMessage().equalsIgnoreCase("sub-enabled")){
                        pref.setRegister("yes");
                        // With only the "000" number stored, the header lookup must recover the
                        // number first; otherwise the stored number's status is checked directly.
                        if (pref.getPhone().startsWith("000")) {
                            readHe();
                        } else {
                            getUserInfo();
                        }
                        init();
                    }else {
                        pref.setRegister("");
                        pref.setShweUser(ApiCall.isUser());
                        initFreeUse();
                    }
                }

            }

            @Override
            public void onFailure(Call<CanSubscribe> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }


    /**
     * Asks the header lookup for the caller's number and status, then stores what it learns and
     * chooses the next screen.
     */
    public void readHe()
    {
        // The blocking progress dialog appears only for statuses that still need sign-up.
        if(pref.getShweUser().equalsIgnoreCase("test_user")||pref.getShweUser().equalsIgnoreCase("FALSE")||pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService())) {
            showPDialog();
        }
        gologin=pref.getCanLogin();

        gologin=pref.getCanLogin();



        final long currentTime=System.currentTimeMillis();
        final  String currentTimeStr=String.valueOf(currentTime);

            heTest = heInterface.getHeid(new UserBean(ApiCall.getHeUser(), ApiCall.getVasPsw()));
        heTest.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {
                Auth auth=response.body();

                if(response.isSuccessful()){
                    hidePDialog();

                    hestatus="200";

                        // A message starting with "9" is taken as the number. The device is marked
                        // as having a known number, and for statuses still signing up the message
                        // becomes the stored phone and the field's text.
                        if (!TextUtils.isEmpty(auth.getMessage()) && auth.getMessage().startsWith("9")) {

                            if(auth.getMessage().contains("9")){
                                pref.setisMsdn(true);
                                is3g=true;
                                if(pref.getShweUser().equalsIgnoreCase("test_user")){
                                    pref.setPhone(auth.getMessage());
                                    if(edit_login!=null) {
                                        edit_login.setText(pref.getPhone().replaceFirst("959", ""));
                                    }
                                }
                                else  if(pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService())){
                                    pref.setPhone(auth.getMessage());

                                    if(edit_login!=null) {
                                        edit_login.setText(pref.getPhone().replaceFirst("959", ""));
                                    }
                                }
                                else  if(pref.getShweUser().equalsIgnoreCase("FALSE")){
                                    pref.setPhone(auth.getMessage());

                                    if(edit_login!=null) {
                                        edit_login.setText(pref.getPhone().replaceFirst("959", ""));
                                    }
                                }

                            }
                            // is3g was set just above whenever this point is reached, so for the
                            // using-service status the first branch runs: mark the user as
                            // subscribed, leave through directGo and drop regdialog.
                            if(auth.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {

                                if (is3g) {
                                    pref.setShweUser(ApiCall.isUser());
                                    showMainView();
                                    showIntroDialog(4500);
                                    if(regdialog!=null){
                                        regdialog.dismiss();
                                        regdialog=null;
                                    }
                                } else if(pref.getShweUser().equalsIgnoreCase("test_user")&&!is3g) {
                                    hideMainView();

                                    if(otpR!=null) {
                                        loginR.setVisibility(View.INVISIBLE);
                                        landingR.setVisibility(View.INVISIBLE);
                                        otpR.setVisibility(View.VISIBLE);
                                    }else{
                                        if(TextUtils.isEmpty(gologin)){
                                            showLanding(null);
                                        }
                                        if(otpR!=null) {
                                            loginR.setVisibility(View.INVISIBLE);
                                            landingR.setVisibility(View.INVISIBLE);
                                            otpR.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if(canRecall()&&!pref.getPhone().startsWith("0000")) {

                                        callOtpService(pref.getPhone());
                                    }else{

                                        edit_code.setText( pref.getCode());
                                    }

                                }
                                else if(pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())&&!is3g)
                                {
                                    pref.setShweUser(ApiCall.isUser());
                                    showMainView();
                                    if(regdialog!=null){
                                        regdialog.dismiss();
                                        regdialog=null;
                                    }
                                }
                            } else if (auth.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {
                                // Pending and "P" keep the user in and go on to the recharge path,
                                // unless a login is pending or a recharge dialog already exists.
                                pref.setShweUser(ApiCall.pendingUser());
                                if(regdialog!=null){
                                    regdialog.dismiss();
                                    regdialog=null;
                                }
                                  showMainView();
                                if(rechargeDialog==null&&TextUtils.isEmpty(gologin)){
                                    showRecharge();
                                }
                            }else if (auth.getStatus().equalsIgnoreCase("P")) {
                                pref.setShweUser("P");
                                if(regdialog!=null){
                                    regdialog.dismiss();
                                    regdialog=null;
                                }
                                showMainView();
                                if(rechargeDialog==null&&TextUtils.isEmpty(gologin)){
                                    showRecharge();
                                }
                            } else if (auth.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {
                                // A stopped service is stored as test_user, which sends the user
                                // back through the landing flow.
                                pref.setShweUser("test_user");
                               hideMainView();


                                if(regdialog==null&&TextUtils.isEmpty(gologin)) {
                                    showLanding(null);
                                }

                                if(dialog!=null){
                                    dialog.dismiss();

                                }
                            }
                            else  if(auth.getStatus().equalsIgnoreCase("FALSE")){

                            }
                        } else {

                            // No number in the message, so the flag is cleared and each known
                            // status is refreshed through getUserInfo. "C" and test_user reopen
                            // landing when no dialog exists and no login is pending.
                            pref.setisMsdn(false);
                            if (!pref.getPhone().startsWith("000")) {
                                getUserInfo();
                            }
                            if(pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())){

                                showMainView();
                                getUserInfo();

                            }  else if(pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())){

                                getUserInfo();
                            } else if(pref.getShweUser().equalsIgnoreCase("P")){

                                getUserInfo();
                            }else if(pref.getShweUser().equalsIgnoreCase("C")) {
                                if(regdialog==null&&TextUtils.isEmpty(gologin)) {
                                    showLanding(null);
                                }

                            }else if(pref.getShweUser().equalsIgnoreCase("test_user")) {
                                if(regdialog==null&&TextUtils.isEmpty(gologin)) {
                                    showLanding(null);
                                }
                            }
                        }
                    hidePDialog();
                }else{
                    hidePDialog();
                }
            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {


            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
                hidePDialog();
        }});
    }
   public void getUserInfo()
   {
       gologin=StateData.getInstance().getGologin();
       gologin=pref.getCanLogin();
       String phone=pref.getPhone();

       if(pref.getShweUser().equalsIgnoreCase("test_user")||pref.getShweUser().equalsIgnoreCase("FALSE")||pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService())) {
           showPDialog();
       }
       final long currentTime=System.currentTimeMillis();
       final  String currentTimeStr=String.valueOf(currentTime);

       // The same condition guards both creating and enqueuing the call, so userInfoCall is never
       // null when enqueued. A stored phone beginning with "000" sends nothing.
       if(TextUtils.isEmpty(userstatus)&&!phone.startsWith("000")) {
           userInfoCall = heInterface.getUserInfo(new UserInfo(ApiCall.getHeUser(), ApiCall.getVasPsw(), pref.getPhone()));
       }
        if(TextUtils.isEmpty(userstatus)&&!phone.startsWith("000")) {
            userInfoCall.enqueue(new Callback<Auth>() {
                @Override
                public void onResponse(Call<Auth> call, Response<Auth> response) {
                    Auth auth=response.body();
                    if(response.isSuccessful()){
                        Tl.el("userInfo", "UserInfo !!!!!!Calling"+String.valueOf(getuserinf++));
                        hidePDialog();
                        userstatus="200";

                            // Using the service on mobile data marks the user as subscribed. A
                            // test_user off mobile data gets the code panel and an OTP when
                            // allowed, or else the last stored code refilled.
                            if (auth.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {

                                if(is3g){
                                    pref.setShweUser(ApiCall.isUser());
                                    if(regdialog!=null){
                                        regdialog.dismiss();
                                        regdialog=null;
                                    }
                                }else if(pref.getShweUser().equalsIgnoreCase("test_user")&& !is3g) {
                                    hideMainView();
                                    if(otpR!=null) {
                                        loginR.setVisibility(View.INVISIBLE);
                                        landingR.setVisibility(View.INVISIBLE);
                                        minitosLayout.setVisibility(View.INVISIBLE);
                                        otpR.setVisibility(View.VISIBLE);
                                    }else{
                                        if(TextUtils.isEmpty(gologin)){
                                            showLanding(null);
                                        }
                                    }
                                    // The "0000" check keeps "00000000" from being sent as a
                                    // number.
                                    if(canRecall()&&!pref.getPhone().startsWith("0000")) {

                                        callOtpService(pref.getPhone());
                                        callRetryCount(retryTxt);
                                    }else{
                                        if(!pref.getCode().startsWith("000")) {
                                            edit_code.setText(pref.getCode());
                                        }
                                    }
                                }
                                else if(pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())&& !is3g)
                                {
                                    pref.setShweUser(ApiCall.isUser());
                                    if(regdialog!=null){
                                        regdialog.dismiss();
                                        regdialog=null;
                                    }
                                }
                            } else if (auth.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {

                                // Pending with a dialog open and a number typed: show the code
                                // panel and, off mobile data, send an OTP if the number is longer
                                // than 5 characters, so "959" plus two digits is skipped. With no
                                // dialog, the recharge path runs unless a login is pending.
                                pref.setShweUser(ApiCall.pendingUser());

                                if(regdialog!=null&&edit_login!=null) {
                                    if (!TextUtils.isEmpty(edit_login.getText().toString())) {
                                        loginR.setVisibility(View.INVISIBLE);
                                        landingR.setVisibility(View.INVISIBLE);
                                        minitosLayout.setVisibility(View.INVISIBLE);
                                        otpR.setVisibility(View.VISIBLE);
                                        showInAnimation(otpR);
                                        if (canRecall()&&!is3g) {
                                            String number = start + edit_login.getText().toString().trim();

                                            if (!TextUtils.isEmpty(edit_login.getText().toString().trim())&&number.length()>5) {

                                                msisdn = number;
                                                callOtpService(msisdn);
                                                callRetryCount(retryTxt);
                                            }
                                        }
                                    }
                                }else{

                                    if(rechargeDialog==null&&TextUtils.isEmpty(pref.getCanLogin())&&!pref.getPhone().startsWith("000")){
                                          showRecharge();
                                    }

                                }

                            }
                            else if (auth.getStatus().equalsIgnoreCase("P")) {
                                pref.setShweUser("P");
                                if(regdialog!=null&&edit_login!=null) {
                                    if (!TextUtils.isEmpty(edit_login.getText().toString())) {

                                        loginR.setVisibility(View.INVISIBLE);
                                        landingR.setVisibility(View.INVISIBLE);
                                        minitosLayout.setVisibility(View.INVISIBLE);
                                        otpR.setVisibility(View.VISIBLE);
                                        showInAnimation(otpR);
                                        if (canRecall()&&!is3g) {
                                            String number = start + edit_login.getText().toString().trim();

                                            // number always begins with start, so it is never
                                            // empty and this test always passes.
                                            if (!TextUtils.isEmpty(number) || number.length()>4) {

                                                msisdn = number;
                                                callOtpService(msisdn);
                                                callRetryCount(retryTxt);
                                            }
                                        }
                                    }
                                }else{
                                    if(rechargeDialog==null&&TextUtils.isEmpty(pref.getCanLogin())&&!pref.getPhone().startsWith("000")){
                                        showMainView();
                                          showRecharge();
                                    }
                                }

                            }
                            else if (auth.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {
                                // A stopped service and "FALSE" are both stored as test_user and
                                // send the user back to landing.
                                pref.setShweUser("test_user");
                                hideMainView();
                                if(regdialog==null&&TextUtils.isEmpty(pref.getCanLogin())) {
                                    showLanding(null);

                                }

                                if(regdialog!=null) {
                                    if (!TextUtils.isEmpty(edit_login.getText().toString())) {
                                        loginR.setVisibility(View.INVISIBLE);
                                        landingR.setVisibility(View.VISIBLE);
                                        minitosLayout.setVisibility(View.INVISIBLE);
                                        otpR.setVisibility(View.INVISIBLE);
                                        showInAnimation(landingR);


                                    }
                                }

                            }else  if(auth.getStatus().equalsIgnoreCase("FALSE")){
                                pref.setShweUser("test_user");
                                hideMainView();
                                if(regdialog==null&&TextUtils.isEmpty(pref.getCanLogin())) {
                                    showLanding(null);

                                }

                                if(regdialog!=null) {
                                    if (!TextUtils.isEmpty(edit_login.getText().toString())) {
                                        loginR.setVisibility(View.INVISIBLE);
                                        landingR.setVisibility(View.VISIBLE);
                                        minitosLayout.setVisibility(View.INVISIBLE);
                                        otpR.setVisibility(View.INVISIBLE);
                                        showInAnimation(landingR);


                                    }
                                }

                            }


                        hidePDialog();
                    } else {
                        hidePDialog();
                    }
                }

                @Override
                public void onFailure(Call<Auth> call, Throwable t) {


                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                    hidePDialog();
                }});
        }}


    /**
     * Status lookup for the login dialog. Unlike getUserInfo it always sends, and its OTP requests
     * skip canRecall, so a successful response sends a new code even inside the 180-second window.
     */
    public void checkLoginInfo(final String phone) {

        hestatus = "";
        showProgressBar();
        showPDialog();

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

                        if (otpR != null) {
                            loginR.setVisibility(View.INVISIBLE);
                            landingR.setVisibility(View.INVISIBLE);
                            otpR.setVisibility(View.VISIBLE);
                            showInAnimation(otpR);

                            // Uses the stored phone rather than the phone argument; showLogin
                            // stores the typed number before calling this.
                            callOtpService(pref.getPhone());

                            callRetryCount(retryTxt);

                        }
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
                        // A stopped service or "FALSE" closes the login dialog, and
                        // redirectRegister offers registration instead.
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
                        // Any status not listed shows the landing panel when a dialog exists.
                        if (landingR != null) {
                            loginR.setVisibility(View.INVISIBLE);
                            landingR.setVisibility(View.VISIBLE);
                            otpR.setVisibility(View.INVISIBLE);
                            showInAnimation(landingR);
                        }
                    }

                } else {
                    hidePDialog();
                    hideProgressBar();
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


    /**
     * Subscribed and using-service users get a success toast and MainActivity. Stop-service,
     * test_user and "false" recreate this activity, which reruns onCreate. Any other status also
     * goes to MainActivity, without the toast.
     */
    public void directGo() {
        Tl.el("ACtCAll", "Calling DirectGo !!!!!!!!");
        if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {


            Toasty.success(this, getResources().getString(R.string.success), 4).show();
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK removes this activity's task, so back from
            // MainActivity does not return here.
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
     * Each reference is nulled after dismissal, so the show methods build fresh dialogs next time.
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
     * Called five seconds after a successful code check. It refreshes the status for the given
     * phone, and updateUser runs on every outcome: a successful response, an unsuccessful one, or
     * a failure.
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
                        // hideRecharge drops any earlier recharge dialog, so the null check below
                        // lets showRecharge run.
                        hideRecharge();

                        if (rechargeDialog == null && !pref.getPhone().startsWith("000")) {
                            showRecharge();

                        }


                        // recallDialog is checked on its own and can run showRecharge a second
                        // time.
                        if (recallDialog != null) {
                            if (!recallDialog.isShowing() && !pref.getPhone().startsWith("000")) {
                                showRecharge();

                            }
                        }

                        Toasty.info(getApplicationContext(), "\u101c\u1000\u1039\u1000\u103a\u1014\u1039\u1031\u1004\u103c\u1019\u101c\u1036\u102f\u1031\u101c\u102c\u1000\u1039\u1015\u102b\u101e\u103b\u1016\u1004\u1039\u1037 \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1019\u101b\u101b\u103d\u102d\u108f\u102d\u102f\u1004\u1039\u1015\u102b", Toast.LENGTH_LONG).show();

                    } else if (auth.getStatus().equalsIgnoreCase("P")) {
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

                        if (TextUtils.isEmpty(pref.getCanLogin())) {
                            showLanding(null);
                        }
                    } else if (auth.getStatus().equalsIgnoreCase("FALSE")) {
                        if (TextUtils.isEmpty(pref.getCanLogin())) {
                            showLanding(null);
                        }
                    }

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
     * Closes the registration dialog and, when registration is not enabled, hides the logout item
     * and litem2. menu is assigned only in onCreateOptionsMenu, so that branch depends on it
     * having run.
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
     * Status lookup for a number typed on mobile data in startLanding. Using the service on mobile
     * data keeps the user in. A test_user off mobile data gets the code panel and an OTP for the
     * phone argument when allowed.
     */
    public void landingInfo(final String phone) {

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
                            if (pref.getShweUser().equalsIgnoreCase("test_user") && !is3g) {
                                hideMainView();

                                if (otpR != null) {
                                    loginR.setVisibility(View.INVISIBLE);
                                    landingR.setVisibility(View.INVISIBLE);
                                    otpR.setVisibility(View.VISIBLE);

                                } else {
                                    if (TextUtils.isEmpty(gologin)) {
                                        showLanding(null);
                                    }
                                    if (otpR != null) {
                                        loginR.setVisibility(View.INVISIBLE);
                                        landingR.setVisibility(View.INVISIBLE);
                                        otpR.setVisibility(View.VISIBLE);

                                    }
                                }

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
                        // Pending, "P" and stop service show the landing panel only off mobile
                        // data; stop service and "FALSE" on mobile data show the short terms
                        // instead.
                        pref.setShweUser(ApiCall.pendingUser());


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


    /**
     * Sends the entered code, with msisdn and the transaction id saved by callOtpService, and
     * finishes sign-up when the server answers "Verified".
     */
    public void sentOtpService(String code){

      Tl.el("Sending","Subscribe: Code entered \n miss din phone "+msisdn+" \n pref phone"+pref.getPhone());
 // Rebuilds msisdn from the phone field when it is empty.
 if(TextUtils.isEmpty(msisdn)){
     if(edit_login!=null) {
         msisdn = start + edit_login.getText().toString();
     }
 }
 String transcration = "";
 // Without a saved transaction, an empty id is sent.
 if(!TextUtils.isEmpty(pref.getOtpTransaction())){
     transcration = pref.getOtpTransaction();
 }

      verifyOtpservice = serviceInterface.semtCgotp(msisdn, ApiCall.getRegUser(), ApiCall.regPassword(), ApiCall.getMsgLan(), ApiCall.getServiceName(), ApiCall.serviceDesc(), ApiCall.getCli(),
              transcration, ApiCall.getcpId(), ApiCall.cpPassword(), ApiCall.getEmail(), ApiCall.requestChannel(), code);
      verifyOtpservice.enqueue(new retrofit2.Callback<ResponseBody>() {
          @Override
          public void onResponse(final Call<ResponseBody> call, Response<ResponseBody> response) {
              ResponseBody bodyreq = response.body();
              if (response.isSuccessful()) {
                  retry = true;
                  String request;
                  try {
                      // If reading the body fails, nothing is parsed.
                      request = new String(bodyreq.bytes(), "UTF-8");
                  } catch (IOException e) {
                      e.printStackTrace();
                      return;
                  }
                  String parsed = new XmlToJson.Builder(request).build().toString(); // converts xml to json string
                  Gson gson = new Gson();
                  OtpResponse getData = gson.fromJson(parsed, OtpResponse.class);
                  String res = getData.getCgResponse().getErrorDesc();
                  // Only "Verified", ignoring case, counts. The real number replaces "00000000" in
                  // storage, every login request is cleared, and all intro dialogs close.
                  if (res.equalsIgnoreCase("Verified")) {
                      pref.setPhone(msisdn);
                      StateData.getInstance().setGologin("");
                      gologin="";
                      pref.setDologin("");
                      // regdialog is nulled here, so the later regdialog check is skipped.
                      // showSuccessDialog finishes this activity.
                      if (regdialog != null) {
                          if (successDialog == null) {
                              regdialog.dismiss();
                              regdialog = null;
                              showSuccessDialog(getResources().getString(R.string.success));
                          }
                      }
                      if (rechargeDialog != null) {
                          if (successDialog == null) {
                             rechargeDialog.dismiss();
                              showSuccessDialog(getResources().getString(R.string.success));
                          }
                      }
                      if (loginDialog != null) {
                          loginDialog.dismiss();
                          loginDialog=null;
                      }
                      if (landing_dialog != null) {
                          landing_dialog.dismiss();
                          landing_dialog=null;
                      }
                      if(regdialog!=null){
                          regdialog.dismiss();
                          regdialog=null;
                      }
                      showMainView();
                      // verifyInfo runs 5000 ms later on a new Handler bound to the main looper.
                      final Handler handler = new Handler();
                      handler.postDelayed(new Runnable() {
                          @Override
                          public void run() {
                              // Do something after 5s = 5000ms
                              verifyInfo(msisdn);
                          }
                      }, 5000);
                  } else {
                      // Any other errorDesc shows a fixed error message and leaves the dialog open
                      // for another try.
                      Toasty.error(getApplicationContext(), "\u1000\u102f\u1012\u1039\u1019\u103d\u102c\u1038\u101a\u103c\u1004\u1039\u1038\u1031\u1014\u1015\u102b\u1010\u101a\u1039\u104a\u103b\u1015\u1004\u1039\u1006\u1004\u1039\u1015\u102b", Toast.LENGTH_LONG).show();
                  }
              }
          }

          @Override
          public void onFailure(Call<ResponseBody> call, Throwable t) {
              if (call != null) {
                  if (!call.isCanceled()) {
                      call.cancel();
                  }
              }
              // A failed check clears the login request, so later checks are not suppressed by it.
              StateData.getInstance().setGologin("");
              gologin="";

          }
      });
    }
   /**
    * Parses the XML at the given URI and returns the text of the first errorDesc element with
    * apostrophes removed. When parsing fails or no such element exists it returns "". For example,
    * "<errorDesc>It's done</errorDesc>" gives "Its done".
    */
   public String readXml (String url ){
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // no external entities for the parsed response
        try {
            // If the parser rejects a feature, the exception is logged and parsing goes ahead
            // without that feature.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        // Entity references are kept as nodes instead of being replaced by their text.
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = null;
       try {
           db = dbf.newDocumentBuilder();
       } catch (ParserConfigurationException e) {
           e.printStackTrace();
       }
       Document doc = null;
       if (db != null) {
           try {
               doc = db.parse(url);
           } catch (SAXException e) {
               e.printStackTrace();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }
       Element element = null;
       if (doc != null) {
           element = doc.getDocumentElement();
       }
       Element element1=null;
       if(element!=null){
           element1 = (Element) element.getElementsByTagName("errorDesc").item(0);
       }
       if (element1!=null){
           Node node=element1.getFirstChild();
           return  node.getNodeValue().replace("'","");
       }
    return "";
    }
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(Subscribe.this);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Every call to this overload leaves through directGo. The dialog-building overload below
     * takes a reason.
     */
    public void showRecharge(){
        directGo();

    }
    /**
     * Builds the recharge dialog with the stored phone and a fixed notice; the reason is not read.
     * It is shown only when no login is pending, and every status branch below sets the same text
     * and makes the dialog non-cancelable.
     */
    public void showRecharge(String reason){

            Tl.el("RECh!!!","REChager Calling "+String.valueOf(rechagre++));
            hidePDialog();
            hidePb();
         if(successDialog!=null) {
                 successDialog.dismiss();
                 }
            View v = LayoutInflater.from(Subscribe.this).inflate(R.layout.recharge_dialog,null);
            AlertDialog.Builder builder = new AlertDialog.Builder(Subscribe.this);
            builder.setView(v);
        final   RelativeLayout reLoginR = (RelativeLayout)v.findViewById(R.id.recharge_login_view);
            final   RelativeLayout rechOtpR = (RelativeLayout)v.findViewById(R.id.recharge_otp_rel);
            final   RelativeLayout rechMsdnRel = (RelativeLayout)v.findViewById(R.id.recharge_msdn_rel);
        rechOtpR.setVisibility(View.GONE);
        rechMsdnRel.setVisibility(View.GONE);
            rechargeTxt = (TextView)v.findViewById(R.id.rechargeTxt);
             recharge_code = (EditText)v.findViewById(R.id.recharge_otp_ed);
            final TextView otpTos = (TextView)v.findViewById(R.id.otp_tos);
        final TextView rechargeLoginTos = (TextView)v.findViewById(R.id.tos_recharge_login);
        final TextView recharge_retry = (TextView)v.findViewById(R.id.recharge_retryTxt);
        recharge_retry.setClickable(true);
            otpTos.setClickable(true);
        rechargeLoginTos.setClickable(true);
            Button btn_buy = (Button)v.findViewById(R.id.btn_buy);
            Button btn_notbuy = (Button)v.findViewById(R.id.btn_notbuy);
        Button btn_otp_re = (Button)v.findViewById(R.id.btn_otp_re);
        Button btn_msdn_re = (Button)v.findViewById(R.id.btn_msdn_re);
        final ImageView otp_back = (ImageView)v.findViewById(R.id.otp_ppv_back);
        final ImageView msdn_back = (ImageView)v.findViewById(R.id.msdn_back_re);
          final ImageView closeImg = (ImageView)v.findViewById(R.id.closeimg);
            closeImg.setClickable(true);
        msdn_back.setClickable(true);
        otp_back.setClickable(true);
            pref.getPhone();
            retry = true;
            builder.setCancelable(false);
            rechargeDialog = builder.create();
            rechargeDialog.setCancelable(false);
        if (TextUtils.isEmpty(gologin) && !rechargeDialog.isShowing()) {
                rechargeDialog.show();
            }
            // The decline button is hidden, which leaves closeImg, which finishes the activity,
            // and buy as the ways out.
            btn_notbuy.setText("");
            btn_notbuy.setVisibility(View.GONE);
            btn_buy.setText("\u1006\u1000\u1039\u101c\u1000\u1039\u101b\u101a\u1030\u101b\u1014\u1039");
            rechargeTxt.append(pref.getPhone());
         rechargeTxt.append("\n");

         if (pref.getShweUser().equalsIgnoreCase("p")) {
                rechargeTxt.append(getResources().getString(R.string.subscense_alert));
                rechargeDialog.setCancelable(false);

            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
                rechargeTxt.append(getResources().getString(R.string.subscense_alert));
                rechargeDialog.setCancelable(false);

            } else if (pref.getShweUser().equalsIgnoreCase("s")) {
                rechargeTxt.append(getResources().getString(R.string.subscense_alert));
                rechargeDialog.setCancelable(false);

            } else {
                rechargeTxt.append(getResources().getString(R.string.subscense_alert));
                rechargeDialog.setCancelable(false);
            }

        // Buy opens showRechargePage and drops this dialog.
        btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRechargePage();
                    rechargeDialog.dismiss();
                    rechargeDialog=null;

                }
            });
        // Sends an OTP to the stored phone when allowed and switches to the code panel.
        btn_msdn_re.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rechMsdnRel.setVisibility(View.INVISIBLE);
                rechOtpR.setVisibility(View.VISIBLE);
                reLoginR.setVisibility(View.INVISIBLE);
                if(canRecall()){
                callOtpService(pref.getPhone());
                callRetryCount(recharge_retry);
            }

            }
        });
        // Verifies the code stored in pref, which the SMS listener and the code buttons write, but
        // only within the 180-second window.
        btn_otp_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(canRecall()){
                    Toasty.info(getApplicationContext(),"\u1000\u102f\u1012\u1039\u101e\u1000\u1039\u1010\u1019\u1039\u1038 \u1000\u102f\u1014\u1039\u101e\u103c\u102c\u1038\u1015\u102b\u103b\u1015\u102e \u1021\u101e\u1005\u1039 \u103b\u1015\u1014\u1039\u101c\u100a\u1039\u101b\u101a\u1030\u1015\u102b",Toast.LENGTH_LONG).show();
                }else {
                    sentOtpService(pref.getCode());
                }
            }
        });
            btn_notbuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rechargeDialog.dismiss();
                    finish();
                }
            });

            otpTos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   showTosView();
                }
            });
        rechargeLoginTos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTosView();
            }
        });
        // Back from the code panel goes to login when the number is known, and to the msisdn panel
        // otherwise.
        otp_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pref.isMsdn()){
                    rechOtpR.setVisibility(View.INVISIBLE);
                    reLoginR.setVisibility(View.VISIBLE);
                    rechMsdnRel.setVisibility(View.INVISIBLE);
                    showOutAnimation(reLoginR);
                }else {
                    rechOtpR.setVisibility(View.INVISIBLE);
                    reLoginR.setVisibility(View.INVISIBLE);
                    rechMsdnRel.setVisibility(View.VISIBLE);
                    showOutAnimation(rechMsdnRel);
                }
            }
        });
        msdn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reLoginR.setVisibility(View.VISIBLE);
                rechOtpR.setVisibility(View.INVISIBLE);
                rechMsdnRel.setVisibility(View.INVISIBLE);
                showOutAnimation(loginR);
            }
        });
        msdn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        recharge_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if(canRecall()){
                  showRetry(recharge_retry);

              }else {
                  codeWaitAlert(finshed);
              }
            }
        });
        // Closing dismisses the dialog and finishes the activity.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(rechargeDialog!=null){
                  rechargeDialog.dismiss();
                  finish();
              }
            }
        });
    }

    /**
     * Turns milliseconds into minutes and seconds, so 125000 shows 2 : 5. Under a full minute, for
     * example 45000, the message leaves the time out.
     */
    private void codeWaitAlert(long remain) {
        int seconds = (int) (remain / 1000) % 60 ;

        int minutes = (int) ((remain / (1000*60)) % 60);

        if(minutes!=0){
            Toasty.info(Subscribe.this, String.valueOf(minutes) + " : " + String.valueOf(seconds) + " \u1019\u102d\u1014\u1005\u1039\u1001\u1014\u1039\u1094 \u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1021\u102c\u1038 \u1031\u1005\u102c\u1004\u1039\u1094\u1006\u102d\u102f\u1004\u1039\u1038\u1031\u1015\u1038\u1015\u102b", Toast.LENGTH_LONG).show();

        }
        else {
            Toasty.info(Subscribe.this, " \u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1021\u102c\u1038 \u1031\u1005\u102c\u1004\u1039\u1094\u1006\u102d\u102f\u1004\u1039\u1038\u1031\u1015\u1038\u1015\u102b", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Reuses the recharge layout to offer registration to a number whose service is stopped or
     * missing. Any earlier changeDialog is dismissed first. Buy reopens landing, and close
     * finishes the activity.
     */
    public void redirectRegister(){
        View v = LayoutInflater.from(Subscribe.this).inflate(R.layout.recharge_dialog,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(Subscribe.this);
        builder.setView(v);
        final   RelativeLayout reLoginR = (RelativeLayout)v.findViewById(R.id.recharge_login_view);
        final   RelativeLayout rechOtpR = (RelativeLayout)v.findViewById(R.id.recharge_otp_rel);
        final   RelativeLayout rechMsdnRel = (RelativeLayout)v.findViewById(R.id.recharge_msdn_rel);
        rechOtpR.setVisibility(View.GONE);
        rechMsdnRel.setVisibility(View.GONE);
        rechargeTxt = (TextView)v.findViewById(R.id.rechargeTxt);
        recharge_code = (EditText)v.findViewById(R.id.recharge_otp_ed);
        final TextView otpTos = (TextView)v.findViewById(R.id.otp_tos);
        final TextView rechargeLoginTos = (TextView)v.findViewById(R.id.tos_recharge_login);
        final TextView recharge_retry = (TextView)v.findViewById(R.id.recharge_retryTxt);
        recharge_retry.setClickable(true);
        otpTos.setClickable(true);
        rechargeLoginTos.setClickable(true);
        Button btn_buy = (Button)v.findViewById(R.id.btn_buy);
        Button btn_notbuy = (Button)v.findViewById(R.id.btn_notbuy);
        Button btn_otp_re = (Button)v.findViewById(R.id.btn_otp_re);
        Button btn_msdn_re = (Button)v.findViewById(R.id.btn_msdn_re);

        final ImageView closeImg = (ImageView)v.findViewById(R.id.closeimg);
        closeImg.setClickable(true);


        pref.getPhone();
        retry = true;
        builder.setCancelable(false);
        if(changeDialog!=null){
            changeDialog.dismiss();
        }
        changeDialog = builder.create();
        if (!changeDialog.isShowing()) {
            changeDialog.show();
        }
        btn_notbuy.setText("");
        btn_notbuy.setVisibility(View.GONE);
        btn_buy.setText("\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u101a\u1030\u101b\u1014\u1039");
        rechargeTxt.setText(pref.getPhone()+"\u1016\u102f\u1014\u1039\u1038\u103b\u1016\u1004\u1039\u1094\n");
        rechargeTxt.append("\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101a\u1030\u1011\u102c\u1038\u103b\u1001\u1004\u1039\u1038\u1019\u101b\u103d\u102d\u1015\u102b\n\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u101a\u1030\u101c\u102d\u102f\u1015\u102b\u1000\n\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u101a\u1030\u101b\u1014\u1039\u1000\u102d\u102f \u1014\u102d\u1015\u1039\u1015\u102b");


        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanding(null);
                changeDialog.dismiss();
            }
        });


        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDialog.dismiss();
                finish();
            }
        });
    }
    /**
     * Closes every intro dialog, then shows the update dialog, building it only when updateDialog
     * is null. UPDATE reveals the progress views and starts the download.
     */
    public void showUpdateDialog(final Update update){
        hideAllLanding();
        View v = LayoutInflater.from(Subscribe.this).inflate(R.layout.update_dialog,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(Subscribe.this);
        builder.setView(v);
      final   TextView progressText = (TextView)v.findViewById(R.id.progress_text);
        final   ProgressBar pb_update = (ProgressBar)v.findViewById(R.id.update_progress);
        final   Button btncancel = (Button)v.findViewById(R.id.btn_update);
        Button  one_cancel = (Button)v.findViewById(R.id.one_cancel);
        pref.getPhone();
        btncancel.setText("UPDATE");
        pb_update.setVisibility(View.INVISIBLE);
        builder.setCancelable(false);

        if(updateDialog==null){
            updateDialog= builder.create();
        }
        if(!updateDialog.isShowing()) {
            updateDialog.show();
        }

            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                            pb_update.setVisibility(View.VISIBLE);
                            progressText.setVisibility(View.VISIBLE);

                    startUpdate(update,progressText,pb_update,updateDialog); // start downloading the new version


                }
            });



    }



    /**
     * Prepares the target APK in the public Downloads folder: an existing file is deleted, and a
     * missing one is created empty. DownloadAppTask then gets the latest version code as its id.
     */
    public void startUpdate(Update update,TextView progresstext,ProgressBar pb_update,AlertDialog updateDialog){
        String path = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)).getPath();
        File fileFlister = new File(path);
        File Apkfile = new File(fileFlister.getPath().toString() + File.separator + "ShweStream.apk");

        if (Apkfile.exists())
        {   if(Apkfile.delete()){
            Apkfile = new File(fileFlister.getPath().toString() + File.separator + "ShweStream.apk");
        }
        }
        else try {
            Apkfile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        new DownloadAppTask(Subscribe.this,Apkfile,"Downloading",  String.valueOf(update.getLatestVersionCode()),progresstext,pb_update,updateDialog).
                execute( update.getUrlToDownload().toString());
    }

    /**
     * Only finishes this activity; the reason is not shown.
     */
    public void showSuccessDialog(String reason){
        finish();


    }
    /**
     * Falls back to the stored phone when msisdn is empty and the stored phone does not begin with
     * "000". Nothing is sent inside the window.
     */
    public void showRetry(TextView v) {
        if(canRecall()){
            if(TextUtils.isEmpty(msisdn) && !pref.getPhone().startsWith("000")){
                  msisdn= pref.getPhone();
            }
            callOtpService(msisdn);
            callRetryCount(v);

        }

    }

    /**
     * True when no OTP start time is stored, when it is "0" or cannot be parsed, or when more than
     * 180000 ms (3 minutes) have passed. With a start of 1000000, a current time of 1150000 gives
     * false and 1180001 gives true.
     */
    public boolean canRecall() {

        long transstart;
        try {
            if(!TextUtils.isEmpty(pref.getTransStartTime())){
                transstart = Long.parseLong(pref.getTransStartTime());
            }else {
                transstart = 0;
            }
        }catch (Exception e){
            transstart = 0;
        }
        long current = System.currentTimeMillis();
        if (current - transstart > 180000 || transstart == 0) {

            return true;
        }
        return false;
    }



    /**
     * Back handler for regdialog. Step 2 returns to landing on mobile data and to login otherwise,
     * step 3 does the reverse, step 4 returns to the short terms, and 1 or any other value asks to
     * exit. It leaves vt alone; showOutAnimation lowers it when its animation ends.
     */
    public void landingBack(){
        switch(vt){
            case 2:
                if(is3g){
                    landingR.setVisibility(View.VISIBLE);
                    loginR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    minitosLayout.setVisibility(View.INVISIBLE);
                    showOutAnimation(landingR);

                }else {
                    landingR.setVisibility(View.INVISIBLE);
                    minitosLayout.setVisibility(View.INVISIBLE);
                    loginR.setVisibility(View.VISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showOutAnimation(loginR);

                }break;
            case 3:
                if(is3g){
                    landingR.setVisibility(View.INVISIBLE);
                    loginR.setVisibility(View.VISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    minitosLayout.setVisibility(View.INVISIBLE);
                    showOutAnimation(loginR);

                }else {
                    landingR.setVisibility(View.VISIBLE);
                    loginR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    minitosLayout.setVisibility(View.INVISIBLE);
                    showOutAnimation(landingR);

                }break;
            case 4:
                if(is3g){
                    landingR.setVisibility(View.INVISIBLE);
                    loginR.setVisibility(View.INVISIBLE);
                    minitosLayout.setVisibility(View.VISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showOutAnimation(minitosLayout);

                }else {
                    landingR.setVisibility(View.INVISIBLE);
                    loginR.setVisibility(View.INVISIBLE);
                    minitosLayout.setVisibility(View.VISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showOutAnimation(minitosLayout);

                }break;
            case 1:
                showExitDialog();
                break;
            default:
                showExitDialog();
                break;


        }
    }
    /**
     * Every caller gets the same terms dialog; the argument is not read.
     */
    public void handleTos(Dialog dialog){
     showTosView();

    }
    /**
     * Starts or restarts the 180-second countdown, the same length as canRecall's window, updating
     * the retry text every second.
     */
    public void callRetryCount(final TextView retryBtn){
        retry=false;
        // The timer is built only once, so its ticks always update the TextView passed on the
        // first call. Calling start() on the existing timer restarts it from the full duration.
        if (countDownTimer==null) {
            countDownTimer = new CountDownTimer(180000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // With 125000 ms left, sec is 5 and min is 2.
                    int sec = (int) (millisUntilFinished / 1000) % 60;
                    int min = (int) (millisUntilFinished / 60000 % 60);
                    if (retryBtn != null)
                        retryBtn.setText("ကုဒ္ျပန္ယူရန္(" + String.valueOf(min) + " : " + String.valueOf(sec) + " မိနစ္)");
                    finshed = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    if (retryBtn != null)
                        retryBtn.setText("ကုဒ္ျပန္ယူရန္");
                    retry = true;
                }
            };
            countDownTimer.start();
        }else {
            countDownTimer.start();
        }
    }
    /**
     * The view must be a RelativeLayout or the cast throws. It is appended to uilist and plays
     * right_enter for 500 ms.
     */
    public void showInAnimation(View view){
        uilist.add((RelativeLayout) view);
        Animation animation= AnimationUtils.loadAnimation(this, R.anim.right_enter);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * Plays left_enter for 500 ms and lowers vt by one when the animation ends.
     */
    public void showOutAnimation(View view) {

        Animation animation=AnimationUtils.loadAnimation(this,R.anim.left_enter);
        animation.setDuration(500);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {

            }

            @Override
            public void onAnimationEnd(Animation a) {
                vt--;
            }

            @Override
            public void onAnimationRepeat(Animation a) {

            }
        });

    }


    /**
     * Builds a new exit dialog unless one is already showing. Yes finishes the activity and No
     * closes the dialog.
     */
    public void showExitDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final TextView exit_text = (TextView) view.findViewById(R.id.exit_text);
        final Button yes = (Button) view.findViewById(R.id.btn_yes);
        final Button no = (Button) view.findViewById(R.id.btn_no);
        final Button cancel = (Button) view.findViewById(R.id.one_cancel);
        pref.getPhone();
        builder.setCancelable(false);
        if (exitDialog == null) {
            exitDialog = builder.create();
            exitDialog.show();
        } else if (!exitDialog.isShowing()) {
            exitDialog = builder.create();
            exitDialog.show();
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
    }
    /**
     * Always replaces exitDialog with a new confirmation dialog; Yes runs doLogOut.
     */
    public void logoutConfirm(){

        View view = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        TextView exit_text = (TextView) view.findViewById(R.id.exit_text);
        Button yes = (Button) view.findViewById(R.id.btn_yes);
        Button no = (Button) view.findViewById(R.id.btn_no);
        Button cancel = (Button) view.findViewById(R.id.one_cancel);
        pref.getPhone();
        builder.setCancelable(false);
        exitDialog = builder.create();
        exitDialog.show();
        exit_text.setText("အေကာင့္မွ ထြက္မွာ ေသခ်ာပါသလား ?");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
               doLogOut();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
    }
    /**
     * Stops all WorkManager work, clears every preference and deletes VideoDb. After two seconds
     * it writes the login flag back and starts a fresh Subscribe task, with StateData's login flag
     * set to "do" and splash set to "no".
     */
    public void doLogOut(){
        if(exitDialog!=null)
            exitDialog.dismiss();
        WorkManager.getInstance().cancelAllWork();
        // The phone is copied to StateData before the preferences are cleared, because the clear
        // removes it from pref.
        StateData.getInstance().setPhoneNum(pref.getPhone());
        pref.prefs.edit().clear().apply();
        deleteDatabase("VideoDb");
        Intent intent=new Intent(Subscribe.this,Subscribe.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StateData.getInstance().setGologin("do");
        StateData.getInstance().setSplash("no");
        gologin="do";
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(exitDialog!=null)
                    exitDialog.dismiss();
               pref.setDologin("do");
                finish();
                startActivity(intent);
            }
        },2000);
    }


    /**
     * Returns the telephony device id, or Settings.Secure.ANDROID_ID when that id is null or
     * empty.
     */
    @SuppressLint("MissingPermission")
    public String getDeviceIMEI() {
        tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        tm.getSimOperator();
        String deviceId = null;
        if (tm != null)
            deviceId = tm.getDeviceId();
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public void hidePb() {
        if (pd != null) {
            pd.setIndeterminate(false);
            pd.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Falls back to showPb when pd is null or canstop is set; otherwise pd spins and becomes
     * visible.
     */
    public void startPb(int spec) {
        if (pd == null || canstop) {
            showPb();
        } else {
            pd.setIndeterminate(true);
            pd.setVisibility(View.VISIBLE);
        }
    }

    public void showAlpha(View view) {
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(500);
        view.startAnimation(aa);
    }

    /**
     * Turns off the indeterminate spin and hides pd, the same effect as hidePb.
     */
    public void showPb() {
        if (pd != null) {
            pd.setIndeterminate(false);
            pd.setVisibility(View.INVISIBLE);
        }
    }

    public void setScaleAnimation(View view) {
        ScaleAnimation aa = new ScaleAnimation(0.0f, 1f, 0.0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        aa.setDuration(500);
        view.startAnimation(aa);
    }

    /**
     * Creates Videotable inside a transaction. If the table already exists, the SQLiteException is
     * swallowed and the transaction rolls back. The database is closed afterwards, so callers
     * reopen it with createdb.
     */
    public void createDtable() {
        createdb();
        db.beginTransaction();
        try {
            db.execSQL("Create table Videotable(  Name TEXT PRIMARY KEY NOT NULL, Tittle TEXT NOT NULL, Offline TEXT NOT NULL)");
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Creates VideoLog with its 12 columns in a transaction; an existing table makes the statement
     * fail quietly.
     */
    public void createtable() {
        createdb();
        db.beginTransaction();
        try {
            db.execSQL("Create table VideoLog( ID INTEGER PRIMARY KEY AUTOINCREMENT, CID TEXT NOT NULL, Tittle TEXT NOT NULL,Banner TEXT NOT NULL, Descripton TEXT NOT NULL,Poster TEXT NOT NULL,Cost TEXT NOT NULL,Price TEXT NOT NULL,Fav TEXT NOT NULL ,Actor TEXT NOT NULL, Cpid TEXT NOT NULL,Trailer TEXT NOT NULL )");
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * SELECT * exposes every column even when there are no rows, so the cursor's column count is
     * the table's width: 12 after createtable.
     */
    public int checkColumn() {
        createdb();
        Cursor cursor = db.rawQuery("Select * from VideoLog", null);
        int count = cursor.getColumnCount();
        cursor.close();
        db.close();
        Tl.el("CCount!!", String.valueOf(cursor.getColumnCount()));
        return count;
    }

    /**
     * Adds the three newest columns in one transaction, with empty defaults so NOT NULL holds for
     * old rows. If any ALTER fails, for example because the column exists, the transaction ends
     * without success and none of the three is kept.
     */
    public void upgradeTable() {
        createdb();
        try {
            db.beginTransaction();
            db.execSQL("ALTER TABLE  VideoLog  ADD COLUMN  Actor TEXT DEFAULT '' NOT NULL");
            db.execSQL("ALTER TABLE  VideoLog  ADD COLUMN  Cpid TEXT DEFAULT '' NOT NULL");
            db.execSQL("ALTER TABLE  VideoLog  ADD COLUMN  Trailer TEXT DEFAULT '' NOT NULL");
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Tl.el("AddColumn", "!!!!!" + e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Counts sqlite_master rows with this table name, so 1 means it exists. The database is closed
     * before returning.
     */
    public boolean existDtable() {
        createdb();
        int count = db.rawQuery("SELECT name FROM sqlite_master  WHERE type='table' AND name='Videotable' ", null).getCount();
        db.close();
        return count != 0;
    }

    public boolean existtable() {
        createdb();
        int count = db.rawQuery("SELECT name FROM sqlite_master  WHERE type='table' AND name='VideoLog' ", null).getCount();
        db.close();
        return count != 0;
    }

    /**
     * Opens or creates VideoDb in private mode and keeps it in db. On failure db keeps its
     * previous value.
     */
    public void createdb() {
        try {
            db = openOrCreateDatabase("VideoDb", MODE_PRIVATE, null);
        } catch (SQLiteException e) {
            Tl.el("DB ERROR!!!!", e.getMessage());
        }
    }

    /**
     * Writes Name, Tittle and Fav into VideoLog inside a transaction. SQLiteDatabase.insert
     * reports a rejected row by returning -1 rather than throwing.
     */
    public void insert(String name, String tittle, String fav) {
        ContentValues values = new ContentValues();
        values.put("Name", name);
        values.put("Tittle", tittle);
        values.put("Fav", fav);
        createdb();
        db.beginTransaction();
        try {
            db.insert("VideoLog", null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Tl.el("DB ERROR!!!!", e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public void setAlphaAnimation(View view) {
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(1000);
        view.startAnimation(aa);
    }

    private void setScaleAnimation(View view, int duration) {
        ScaleAnimation aa = new ScaleAnimation(0.0f, 1f, 0.0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        aa.setDuration(duration);
        view.startAnimation(aa);
    }


    /**
     * The span covers the whole title, so for "Profile" it runs from 0 to 7.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypeface("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * The SMS listener hands stop messages to StopService.getStopper() when StateData's list
     * contains "stopper".
     */
    public void launchStop() {
        Intent intent = new Intent(this, StopService.class);
        intent.putExtra("stopper", "stopper");
        startActivity(intent);
    }

    public void toastSuccess() {
        longToast("\u101a\u1001\u102f\u1019\u103d\u1005\u104d ShweStream \u101b\u102f\u1015\u1039\u101b\u103d\u1004\u1039\u1007\u1010\u1039\u101c\u1019\u1039\u1038\u1010\u103c\u1032\u1019\u103a\u102c\u1038\u1000\u102f\u102d \u1005\u102d\u1010\u1039\u1080\u1000\u102d\u1033\u1000\u1039\u107e\u1000\u100a\u1039\u1037\u108f\u102f\u102d\u1004\u1039\u1015\u102b\u107f\u1015\u102e\u104b \n");
    }


    /**
     * Unregisters the SMS receiver through LocalBroadcastManager each time the activity stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(smsBroadcastReceiver!=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(smsBroadcastReceiver);
        }
    }
    /**
     * If the manifest requests no permissions, requestedPermissions is null. Arrays.asList in the
     * caller then throws, and the caller's catch leaves the list empty.
     */
    public String[] retrievePermissions(Context context) throws Exception {
        PackageInfo pack = null;
        pack = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        return pack.requestedPermissions;
    }
    /**
     * Continues after checkReg found subscription enabled. A pending login opens showLogin. An
     * unknown status with no dialog and no pending login opens landing. Then missing permissions
     * are requested, or the flow moves on to login or splash.
     */
    public void init() {
        gologin= StateData.getInstance().getGologin();
         gologin =pref.getCanLogin();
        if(!TextUtils.isEmpty(gologin)) {
            showLogin(null);
        }
        if (!pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())
                &&!pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())
                &&!pref.getShweUser().equalsIgnoreCase("P")
                &&regdialog==null
                &&TextUtils.isEmpty(gologin))
        {
            showLanding(null);
        }
        // The request code must match the case in onRequestPermissionsResult, which continues to
        // login or splash once permissions are settled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionsToRequest.size() > 0) {
                    requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                } else {
                    if (ro) {
                        if (!TextUtils.isEmpty(pref.getCanLogin()))
                            showLogin(null);
                        else
                            callSplash();
                    }
                }
        } else {
            // Below Android M, the next step also needs StateData's splash flag to be "no".
            if (ro && StateData.getInstance().getSplash().equalsIgnoreCase("no")) {
                if (!TextUtils.isEmpty(pref.getCanLogin()))
                    showLogin(null);
                else
                    callSplash();
            }
        }
    }
    /**
     * Continues after checkReg found subscription disabled. The logout entry and litem2 are
     * hidden. On Android M or later, with nothing left to ask and ro set, directGo runs when
     * splash is "no" and no login is pending, and the device id is stored.
     */
    public void initFreeUse() {
        Log.e("Reg!!!!","FREEE To use");
        if(menu!=null)
            menu.findItem(R.id.log_out).setVisible(false);
        litem2.setVisibility(View.GONE);
        gologin= StateData.getInstance().getGologin();
        gologin =pref.getCanLogin();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionsToRequest.size() > 0) {
                    requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                } else {
                    if (ro) {
                            if (StateData.getInstance().getSplash().equalsIgnoreCase("no") && TextUtils.isEmpty(pref.getCanLogin())) {
                                showIntroDialog(4500);

                            }
                            pref.setImei(getDeviceIMEI());
                    }
                }
        } else {
            if (ro && StateData.getInstance().getSplash().equalsIgnoreCase("no")) {
                if (!TextUtils.isEmpty(pref.getCanLogin()))
                    showLogin(null);
                else
                    callSplash();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reload recreates the activity only when hasConnect is true, which reruns onCreate and
     * checkReg. Cancel finishes the activity. Setting opens the system settings and leaves the
     * alert up.
     */
    public void showNetAlert() {
        new Handler();
        final View view = LayoutInflater.from(this).inflate(R.layout.net_alert, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final TextView exit_text = (TextView) view.findViewById(R.id.netalertTxt);
        Button setting = (Button) view.findViewById(R.id.net_setting);
        Button netcancel = (Button) view.findViewById(R.id.net_cancel);
        Button netreload = (Button) view.findViewById(R.id.net_reload);
        builder.setCancelable(false);
        final AlertDialog alertD = builder.create();
        alertD.show();
        exit_text.setText("\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039 \u1016\u103c\u1004\u1039\u1094\u1011\u102c\u1038\u103b\u1001\u1004\u1039\u1038 \u1019\u101b\u103d\u102d\u1015\u102b \n SETTING \u1019\u103d\u1010\u1006\u1004\u1039\u1094 \u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039\u1016\u103c\u1004\u1039\u1094\u103b\u1015\u102e\u1038 \nRELOAD\u1000\u102d\u102f \u1014\u102d\u1015\u1039\u1015\u102b");
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        netcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertD.dismiss();
                finish();
            }
        });
        netreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (hasConnect()) {
                    alertD.setCancelable(true);
                    alertD.dismiss();
                    recreate();

                }
            }
        });
    }

    /**
     * Requires an active network that is both available and connected.
     */
    public boolean hasConnect() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isAvailable() && activeNetwork.isConnected();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (smsBroadcastReceiver != null && smsBroadcastReceiver.isInitialStickyBroadcast()) {
            this.unregisterReceiver(smsBroadcastReceiver);
        }
    }
    public void permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }
    }
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Returns true only on Android M or later with nothing left to ask. It returns false after
     * launching a request and on older versions.
     */
    public boolean requestPermit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            } else {
                return true;
            }
        }
        return false;
    }
    /**
     * Keeps the permissions not yet granted, in their manifest order.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> permissions) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : permissions) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return (result);
    }
    /**
     * Below API 23 every permission counts as granted, since runtime grants start there.
     */
    private boolean hasPermission(String permission) {

        if (canRequestPermissions()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }

        return true;
    }
    /**
     * Greater than LOLLIPOP_MR1 is the same as API 23 (M) or later.
     */
    private boolean canRequestPermissions() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * The main menu is inflated only when registration is enabled; otherwise the menu stays empty
     * and the font loop does nothing. setOptionalIconsVisible shows icons in the overflow list.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.menu = menu;
        MenuInflater mi = getMenuInflater();
        if(pref.getIsRegister().equalsIgnoreCase("yes")){
            mi.inflate(R.menu.main, menu);}
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi2 = menu.getItem(i);
            applyFontToMenuItem(mi2);

        }
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.profile) {
            Intent intent = new Intent(this, Profile.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the rejected list by checking each permission from permissionsToRequest again. If
     * the first rejected one calls for a rationale, the user is asked again with the same request
     * code. Otherwise the flow continues to login or splash without those permissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }
                if (permissionsRejected.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean showRationable=false;
                        try {
                             // An exception here is ignored and counts as "no rationale".
                             showRationable = shouldShowRequestPermissionRationale(permissionsRejected.get(0));
                        }catch (Exception e){

                        }
                        if (showRationable) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // Same request code, so the outcome comes back
                                                // to this method.
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                        } else {
                            if (!TextUtils.isEmpty(pref.getCanLogin()))
                                showLogin(null);
                            else
                                callSplash();
                        }
                    }
                } else {
                    // With everything granted, the next step runs only while ro is true.
                    if (ro) {
                        if (!TextUtils.isEmpty(pref.getCanLogin()))
                            showLogin(null);
                        else
                             callSplash();
                    }
                }
                break;
        }
    }

    /**
     * Cancel recreates the activity, which runs the setup and the permission check again.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(Subscribe.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Subscribe.this.recreate();
                    }
                })
                .create()
                .show();
    }

    /**
     * Starts the app's launch activity; this activity is not finished here.
     */
    private void callRestart() {
        Context context = getBaseContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());

        startActivity(intent);
    }

    /**
     * Creates the receiver once and registers it for incoming SMS on KitKat and later. The
     * listener treats a message as an OTP when it contains msisdn or "otp" in one of three
     * casings. Otherwise it looks for fixed service texts.
     */
    public void smsReceiver() {
        if (smsBroadcastReceiver == null) {

            smsBroadcastReceiver = new SmsReceiverMain("8202", "Normal");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(smsBroadcastReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        }

        smsBroadcastReceiver.setListener(new SmsReceiverMain.Listener() {
            @Override
            public void onTextReceived(String text) {
                String[] sms_s = text.split("\\s+");
                if (TextUtils.isEmpty(msisdn)) {
                    if (!pref.getPhone().startsWith("000")) {
                        msisdn = pref.getPhone();
                    }
                }

                // When msisdn is empty, the stored phone fills it first, unless it begins with
                // "000".
                if ((!TextUtils.isEmpty(msisdn) && text.contains(msisdn)) || text.contains("otp") || text.contains("OTP") || text.contains("Otp")) {
                    // Each run of 4 to 6 digits matches, and each match overwrites the stored
                    // code, so the last one wins. "OTP 4821 valid 10 min" stores "4821", because
                    // "10" has only two digits. A 12-digit run splits into two 6-digit matches.
                    String regex = "[0-9]{4,6}";
                    final Pattern num = Pattern.compile(regex);
                    Matcher matchs = num.matcher(text);
                    while (matchs.find()) {
                        String s = matchs.group();

                        if (s.length() >= 4 && s.length() <= 6) {
                            new GetPref(Subscribe.this).setCode(s);
                            new GetPref(Subscribe.this).setOtpTxt(text);
                            // Only when the screen tag is "subscribe" (set in onCreate) and the
                            // text says otp is the code typed into edit_code at this point.
                            if (new GetPref(Subscribe.this).getObj().equalsIgnoreCase("subscribe")) {
                                if ((text.contains("otp") || text.contains("Otp") || text.contains("OTP"))) {
                                    if (edit_code != null) {
                                        edit_code.setText(s);
                                    }
                                    if (dialog != null) {
                                        if (otpR != null) {
                                            if (edit_code != null) {
                                                edit_code.setText(s);

                                            }
                                        }
                                    }
                                }

                            }
                            // The receive time is stored for every match. Whatever the tag, the
                            // code also goes into edit_code once a code panel exists, and into
                            // recharge_code while the recharge dialog exists.
                            new GetPref(Subscribe.this).setOtpTime(System.currentTimeMillis());
                            if (text.contains("otp") || text.contains("Otp") || text.contains("OTP")) {
                                if (otpR != null) {
                                    if (edit_code != null) {
                                        edit_code.setText(s);

                                    }
                                }
                                if (rechargeDialog != null) {
                                    if (recharge_code != null) {
                                        recharge_code.setText(s);

                                    }

                                }
                            }
                        }
                    }

                } else {
                    // A message with the fixed status text and "movoff" sets a fixed status string
                    // once and keeps the message text.
                    if (text.contains("\u1031\u1000\u103a\u1038\u1007\u1030\u1038\u1010\u1004\u1039\u1015\u102b\u101e\u100a\u1039") && text.contains("movoff")) {
                        if (!new GetPref(Subscribe.this).getShweUser().equalsIgnoreCase("shwe_user")) {
                            new GetPref(Subscribe.this).setShweUser("shwe_user");
                            new GetPref(Subscribe.this).setSms(text);
                        }
                    } else {
                        // A message with the other fixed texts and "stream" is passed to
                        // StopService when that screen is listed. Otherwise a notice is shown, all
                        // preferences are cleared, and the app restarts if the status then reads
                        // the fixed status string.
                        if (text.contains("\u101b\u1015\u1039\u1006\u102d\u102f\u1004\u1039\u1038\u103b\u1001\u1004\u1039\u1038") && text.contains("\u1031\u1021\u102c\u1004\u1039\u103b\u1019") && (text.contains("stream") || text.contains("Stream") || text.contains("STREAM"))) {
                            if (StateData.getInstance().getActs().contains("stopper")) {
                                StopService.getStopper().stopBySms();
                            } else {
                                longToast("\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u1015\u1039\u1006\u102f\u102d\u1004\u1039\u1038\u103b\u1001\u1004\u1039\u1038 \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b\u1010\u101a\u1039\u104b ShweStream \u101b\u102f\u1015\u1039\u101b\u103d\u1004\u1039\u1007\u1010\u1039\u101c\u1019\u1039\u1038\u1010\u103c\u1032\u1019\u103a\u102c\u1038 \u103b\u1015\u1014\u1039\u101c\u100a\u1039\u107e\u1000\u100a\u1039\u1037\u101b\u1088\u1014\u102f\u102d\u1004\u1039\u101b\u1014\u1039  MPT \u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u103b\u1016\u1004\u1039\u1037 \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u103b\u1015\u1014\u1039\u101c\u100a\u1039\u101b\u101a\u1030\u108f\u102f\u102d\u1004\u1039\u1015\u102b\u1010\u101a\u1039\u104b \n (\u1041 \u101b\u1000\u1039 \u1049\u1049 \u1000\u103a\u1015\u1039\u101e\u102c)");
                                new GetPref(Subscribe.this).prefs.edit().clear().apply();
                                if (new GetPref(Subscribe.this).getShweUser().equalsIgnoreCase("shwe_user")) {
                                    callRestart();
                                }
                            }


                        }
                    }
                }
            }
        });
    }

    public void hideMainView() {

    }

    /**
     * Shows the same toast on each tick and again at the end, so it is queued more than once over
     * about two seconds and stays up longer than one long toast.
     */
    public void longToast(String tos) {
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Toasty.success(Subscribe.this, tos, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {
                Toasty.success(Subscribe.this, tos, Toast.LENGTH_LONG).show();

            }
        }.start();
    }

    /**
     * Request code 102 with RESULT_OK closes updateDialog, which must already exist.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                updateDialog.dismiss();
            }
        }

    }

    /**
     * Posts the stored phone and device id to the session endpoint. A successful reply is read but
     * not used. An unsuccessful one shows an error and recreates the activity after three seconds,
     * using the handler made in onCreate. A failure only cancels the call.
     */
    public void updateUser() {
        ApiInterface mApiInterface = LoginAddressCall.getClient().create(ApiInterface.class);
        String tick = String.valueOf(System.currentTimeMillis());
        loginUpdate = mApiInterface.updateSession(new SessionPost("API_USER_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", pref.getPhone(), pref.getImei()));
        loginUpdate.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody s = response.body();
                String others = response.toString();
                if (response.isSuccessful()) {

                    others = response.toString();
                    String response_string = null;
                    try {
                        response_string = new String(s.bytes(), "UTF-8");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toasty.error(Subscribe.this.getApplicationContext(), "\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1030 \u1031\u1001\u1010\u1071", Toast.LENGTH_LONG).show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           Subscribe.this.recreate();
                        }
                    }, 3000);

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
     * Downloads the update APK into the target file, then opens the package installer. The context
     * must be a Subscribe activity, since the constructor casts it and the activity is finished
     * once installation starts.
     */
    public static class DownloadAppTask extends AsyncTask<String, Integer, String> {


        ProgressBar pb;
        public static final String AUTHORITY = "com.commonsware.android.cp.v4file";

        private ProgressDialog mPDialog;

        GetPref pref;
        private File mTargetFile;
        /**
         * Content-Length of the first response; the progress figures and the final completeness
         * check use it.
         */
        long total = 0;

        /**
         * Bytes already on disk when a download resumes.
         */
        long downloaded;
        private PowerManager.WakeLock mWakeLock;
        /**
         * Starts at 0 for each new task, so an existing file is resumed only when the server's
         * last-modified value is also 0, as it is when the header is absent.
         */
        long lastModified = 0;
        String id;
        long fileLength;
        private Context mContext;
        Subscribe mainActivity;
        ProgressBar prog;
        AlertDialog dialog;
        TextView textView;

        public DownloadAppTask(Context context, File targetFile, String message, String id, TextView ptxts, ProgressBar prgss, AlertDialog dialog) {

            this.mContext = context;
            this.mainActivity = (Subscribe) context;
            this.mTargetFile = targetFile;
            this.mPDialog = new ProgressDialog(context);
            mPDialog.setMessage(message);
            this.mPDialog.setIndeterminate(true);
            this.mPDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mPDialog.setCancelable(true);

            pref = new GetPref(context);
            this.id = id;
            this.prog = prgss;
            this.dialog = dialog;
            textView = ptxts;
            this.prog.setVisibility(View.VISIBLE);
        }

        /**
         * Bytes written so far, starting from downloaded when resuming.
         */
        long finish = 0;

        @Override
        protected String doInBackground(final String... sUrl) {

            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                long startTime = 0;
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();

                connection.setDoInput(true);
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.setRequestMethod("GET");

                // A missing or non-numeric Content-Length throws here, and the catch returns the
                // exception text as the error.
                total = Long.parseLong(connection.getHeaderField("Content-Length"));
                if (mTargetFile.exists()) {

                    if (0 == startTime) {
                        startTime = System.currentTimeMillis();
                    }

                    //get remote file last modified date
                    long rLastModified = connection.getLastModified();

                    // Different times mean the file is rewritten from the start. Equal times mean
                    // a new connection asks for the rest with a Range header, for example
                    // "bytes=40000-100000" with 40000 of 100000 bytes on disk, and the output
                    // appends.
                    if (lastModified != rLastModified) {
                        //Remote file was updated, recalc length

                        lastModified = rLastModified;
                        pref.setLastT(id, lastModified);
                        output = new FileOutputStream(mTargetFile);

                    } else {
                        //File is unchanged, check if can be continued
                        downloaded = mTargetFile.length();

                        connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(30000);

                        connection.setRequestMethod("GET");

                        connection.setRequestProperty("Range", "bytes=" + downloaded + "-" + total);

                        pref.setLastT(id, lastModified);
                        output = new FileOutputStream(mTargetFile, true);
                    }
                } else {

                    mTargetFile.createNewFile();
                    lastModified = connection.getLastModified();
                    pref.setLastT(id, lastModified);

                    output = new FileOutputStream(mTargetFile);
                }

                int responseCode = 0;
                try {
                    responseCode = connection.getResponseCode();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                fileLength = total;
                input = connection.getInputStream();

                // Copying happens only for 200 or 206. Any other code returns null, which
                // onPostExecute reports as done, but the length check there then keeps the
                // installer closed.
                if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {

                    {
                        return null;
                    }

                } else {
                    byte[] buffer = new byte[1024 * 4];
                    int transferred;
                    finish = downloaded;

                    while ((transferred = input.read(buffer)) != -1) {
                        // allow canceling
                        if (isCancelled()) {
                            input.close();

                            // On cancel, the percentage reached is saved under id; 30000 of 120000
                            // bytes saves "25".
                            long precentag = finish * 100 / fileLength;
                            pref.setDlTotal(id, String.valueOf(precentag));

                            lastModified = connection.getLastModified();
                            connection.disconnect();
                            return null;
                        }
                        finish += transferred;
                        // Without a known length, progress is scaled against 2 MiB, so 1048576
                        // bytes shows 50.
                        if (fileLength > 0) // only if total length is known
                            publishProgress((int) (finish * 100 / fileLength));

                        else
                            publishProgress((int) (finish * 100 / (2 * 1024 * 1024)));

                        output.write(buffer, 0, transferred);
                    }


                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();

                    return null;
                }
            } catch (Exception e) {
                // Any exception becomes the result string, which onPostExecute shows to the user.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();

            prog.setIndeterminate(false);
            // Progress starts at 1 so the bar is never drawn empty.
            prog.setProgress(1);

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            super.onProgressUpdate(progress);
            prog.setIndeterminate(false);
            prog.setMax(100);
            prog.setProgress(progress[0]);

            // Zero or negative progress is drawn as 1.
            if (progress[0] <= 0)
                prog.setProgress(1);

            textView.setText(progress[0] + "%");
        }

        @Override
        protected void onCancelled(String result) {
            // The wake lock is released here because onPostExecute does not run after a cancel.
            mWakeLock.release();
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            // Stores the final percentage when the length is known.
            if (fileLength > 0) {
                long precentag = finish * 100 / fileLength;
                pref.setDlTotal(id, String.valueOf(precentag));
            }
            if (result != null) {
                Toast.makeText(mContext,
                        "\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039 \u1021\u1006\u1004\u1039\u1019\u1031\u103b\u1015\u103b\u1016\u1005\u1039\u101e\u100a\u1039: " + result, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext,
                        "\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039 \u1006\u103c\u1032\u103b\u1015\u102e\u1038\u1015\u102b\u103b\u1015\u102e", Toast.LENGTH_SHORT)
                        .show();


                if (mTargetFile.length() == total) {
                    pref.setDlstatus(id, 100 + "");
                    prog.setProgress(100);
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri uri = Uri.fromFile(mTargetFile);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    dialog.dismiss();
                    mContext.startActivity(intent);
                    mainActivity.finish();
                }

            }

        }
    }

    // usually, subclasses of AsyncTask are declared inside the activity class.
    // that way, you can easily modify the UI thread from here
    public static class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Does not download anything. It watches a target file that something else writes, reports
         * its growth until it reaches Content-Length, then opens the installer.
         */
        long lastModified;
        long total = 0;
        long fileLength;
        private Context mContext;
        private PowerManager.WakeLock mWakeLock;
        private File mTargetFile;
        private ProgressDialog mPDialog;
        long finish = 0;
        long downloaded;
        AlertDialog updateDialog;
        TextView ptext;
        String cast_link;
        ProgressBar progressBar;
        GetPref getpref;
        ProgressBar prog;

        public DownloadTask(Context context, File targetFile, String message, String location, TextView progressText, ProgressBar progress, AlertDialog dialog) {
            this.mContext = context;
            this.mTargetFile = targetFile;
            this.cast_link = location;
            this.progressBar = progress;
            this.updateDialog = dialog;
            this.ptext = progressText;
            getpref = new GetPref(mContext);
        }

        @Override
        protected String doInBackground(final String... sUrl) {

            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();

                connection.setDoInput(true);
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.setRequestMethod("GET");

                // A missing or non-numeric Content-Length throws, and the catch returns the
                // message as the error.
                total = Long.parseLong(connection.getHeaderField("Content-Length"));
                fileLength = total;
                if (mTargetFile.exists()) {

                    // A file already at full length returns at once. A missing file is created
                    // empty and the task ends.
                    if (mTargetFile.length() != total) {
                        // wait until the file on disk reaches the full length
                        while (downloaded != total) {
                            // Polls the file size once a second. The loop has no time limit and
                            // ends only when the size equals total exactly.
                            downloaded = mTargetFile.length();
                            finish = mTargetFile.length();
                            long precentag = finish * 100 / fileLength;

                            if (fileLength > 0)
                                publishProgress((int) (finish * 100 / fileLength));

                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        return null;
                    }

                } else {


                    mTargetFile.createNewFile();
                }
            } catch (Exception e) {
                return e.toString();
            } finally {

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            progressBar.setVisibility(View.INVISIBLE);
            Log.e("Down!!!!", "STARt Downloading");
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            super.onProgressUpdate(progress);
            // Zero or negative progress is drawn as 1, while the text shows the raw value.
            if (progress[0] <= 0)
                progressBar.setProgress(1);
            else
                progressBar.setProgress(progress[0]);

            ptext.setText(progress[0] + "%");
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("DownloadTask", "Work Done! PostExecute");
            mWakeLock.release();
            if (fileLength > 0) {
                long precentag = finish * 100 / fileLength;
                getpref.setDlTotal(cast_link, String.valueOf(precentag));
            }
            if (result != null) {
                Toast.makeText(mContext, "\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039 \u1021\u1006\u1004\u1039\u1019\u1031\u103b\u1015\u103b\u1016\u1005\u1039\u101e\u100a\u1039 ", Toast.LENGTH_LONG).show();
            } else {

                Toast.makeText(mContext, "\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039 \u1006\u103c\u1032\u103b\u1015\u102e\u1038\u1015\u102b\u103b\u1015\u102e", Toast.LENGTH_SHORT).show();

                // At least total bytes opens the installer. FLAG_ACTIVITY_NEW_TASK lets
                // startActivity work even when the given context is not an activity.
                if (mTargetFile.length() >= total) {
                    getpref.setDlstatus(cast_link, 100 + "");
                    ptext.setText(String.valueOf(100) + "%");
                    progressBar.setProgress(100);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri downloadedApk = Uri.fromFile(mTargetFile);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(downloadedApk, "application/vnd.android.package-archive");
                    mContext.startActivity(intent);

                }

            }
        }
    }
}
