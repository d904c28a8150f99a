/*
 * Runs a screen that plays one live stream. onCreate inflates the layout, reads an optional notiId
 * extra, starts Facebook event logging and then calls showVideo. showVideo makes the live link the
 * only "Auto" entry of the static quality map, wraps it in a JZDataSource and starts the
 * ShwePlayer with an ExoPlayer-backed media interface. A LiveData observer swaps the thumbnail
 * when the play state reports "e". Orientation changes move the player in and out of fullscreen,
 * and onStop (on older API levels) and onDestroy release the ExoPlayer kept in static fields of
 * ShwePlayer.JZExoPlayer and clear the shared StateData.
 */
package com.obnetro.smyouth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.customView.ShwePlayer;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.etmexoplayer.DownloadCaller;
import com.obnetro.smyouth.model.Auth;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.view.ShweTextView;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class LivePage extends AppCompatActivity{

    LinearLayout dholer;
    private Cache downloadCache;
    private File downloadDirectory;
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
    ApiInterface heInterface;
    Handler handler = new Handler();

    LinearLayout btnCancel;
    public static long finish;
    long filedate;
    public static long lastModified;
    static ShweTextView dtext;
    String link_data;
    private static ProgressBar dprog;
    public static ShweTextView vdesc;
    static ImageView imgPause;
    private String signtext= "";
    private final static int ALL_PERMISSIONS_RESULT = 101;
    public Button dlBtn;
    private int dlId;
    RecyclerView castRecycler;
    static RelativeLayout relProgHolder;
    EditText quality;
    AlertDialog qualityalertDialog;
    static ApiInterface addresInterface;
    private List<String> permissionsToRequest = new ArrayList<>();
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private ArrayList<String> permissions = new ArrayList<>();
    public static String sizestring;
    boolean is3g;
    DownloadCaller downloadCaller;
    int videoRendererIndex;
    public DataSource.Factory dataFactory;
    private DataSource.Factory dataSourceFactory;
    boolean ro = true;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private DefaultTrackSelector trackSelector;
    static GetPref pref;
    Call<Auth> userInfoCall;
    public Call<Auth> heTest;
    private ApiInterface shweInterface, apiInterface;
    View mBottomLayout;
    public static String realLink;
    private static final String TAG = "MainActivity";
    public Button qbtn;
    private String THUMB_URL;
    Button addBtn;
    File localfile;
    String srtLink;
    static ImageView imgDl;
    private ProgressBar pd;
    public static RemoteViews rvs;

    TextView mStart;
    View mVideoLayout;
    WebView webv;
    private MappingTrackSelector selector;
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    TrackGroupArray trackGroups;
    private String desc_string;
    TextView vInfo,epiMore;
    TextView infoV;
    TextView stv;
    Button stBtn;
    EditText edurl;
    LinearLayout vmore;
    private ImageView moreImg;
    Typeface typeface;
    public ShwePlayer videoPlayer;
    ShweTextView pStatus;
    private DefaultTrackSelector.SelectionOverride override;
    /**
     * Static, so every instance and any class that reads it shares it; keys are quality labels,
     * values are stream URLs, and LinkedHashMap keeps them in insertion order. showVideo clears it
     * and leaves a single "Auto" entry.
     */
    public static LinkedHashMap<String, String> qMap = new LinkedHashMap<>();
    LinkedHashMap<String, String> tMap = new LinkedHashMap<>();
    public static JZDataSource jzDataSource = null;
    public static ArrayList<MainActivity.DownloadTask> dlList = new ArrayList<>();
    public static String download_link = "";
    public static String tubelink = "";
    public static String suburl = "";
    public static List<String> subtitleList = new ArrayList<>();
    public static String rawlink = "";
    /**
     * Key under which onDestroy stores the playback position; this class never assigns it, so its
     * value depends on other code.
     */
    public static String uniqueId = "";
    public static String paramaS;
    private static String cast_link;
    private static Call<ResponseBody> postDownload;
    private Call<ResponseBody> getAddress;
    private String dlstring = "";
    SQLiteDatabase db;
    private String posterImg, price;
    private String title_string;
    private String duration;
    String mykey = ApiCall.stringFromJNI();
    String user = ApiCall.getUserName();
    String pass = ApiCall.getPassword();
    String myString = ApiCall.stringFromJNI();
    private int tintColour = -1;
    private int textColour = -1;
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    int c = 0;
    private int count;
    int ep;
    int sp;
    private static final String DOWNLOAD_ACTION_FILE = "actions";
    private static final String DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions";
    private static final int MAX_SIMULTANEOUS_DOWNLOADS = 2;
    AppEventsLogger logger;
    String videoname;
    String videoName;
    String dlink;
    String nid;
    String notiId;
    protected String userAgent;
    private String useragent;
    MainActivity.DownloadTask dlTask;
    Dialog mFullScreenDialog;
    List<StreamKey> streamKeys = new ArrayList<>();
    boolean isdown = false;
    List<String> resoDataList = new ArrayList<>();
    ArrayList<String> sizeList = new ArrayList<>();
    boolean canreport = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_page);
        // Assigned to a static field, so the preferences object of the most recently created
        // instance is the one shared code sees.
        pref = new GetPref(this);
        videoPlayer = (ShwePlayer)findViewById(R.id.videoplayer);
        // Created here because onConfigurationChanged posts delayed work to it; onCreate runs on
        // the main thread, so the Handler is bound to the main looper and the posted runnables run
        // there.
        configHandler = new Handler();
        Intent i = getIntent();
        // notiId stays null when the extra is missing, and showVideo then skips the notification
        // report.
        if (i != null) {
            notiId = i.getStringExtra("notiId");
        }

        // The Facebook SDK is initialised and the logger built before showVideo, which may log a
        // notification-open event with it.
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoInitEnabled(true);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplication());
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        logger = AppEventsLogger.newLogger(this);

        // Runs last, after the player view and the logger exist, since it uses both.
        showVideo();
    }

    Handler configHandler;

    public void showVideo() {

        // Clearing first makes the live link the only entry, whatever an earlier screen left in
        // the shared map.
        qMap.clear();

            qMap.put("Auto", ApiCall.getLiveLink());
        LinkedHashMap<String, String> tmsqMap = new LinkedHashMap<>();

        videoPlayer.invalidate();
        videoPlayer.setVisibility(View.VISIBLE);

        videoPlayer.thumbImageView.setClickable(false);
        StateData.getInstance().setIsAudio(false);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.thumbImageView.setClickable(false);
        Glide.with(this)
                .load(R.drawable.live_placeholder).into(videoPlayer.thumbImageView);


        StateData.getInstance().setIsAudio(false);

        // Built from the one-entry map, so the only URL the player can pick is the live link under
        // "Auto".
        jzDataSource = new JZDataSource(qMap,"LIVE");
        jzDataSource.title = "LIVE";
        videoPlayer.callSetUp(jzDataSource, 0, this);

        videoPlayer.setSaveEnabled(false);
        videoPlayer.callSetUp(jzDataSource, 0, this);
        // The ExoPlayer-based media interface is installed before startVideo is called.
        Jzvd.setMediaInterface(new ShwePlayer.JZExoPlayer());

        // After starting, the progress dialog and control view are dismissed, and the watch flag
        // is saved through a new GetPref instance.
        videoPlayer.startVideo();
        videoPlayer.dismissProgressDialog();
        videoPlayer.dissmissControlView();
        new GetPref(this).setIsWatch(true);

        // The observer is tied to this activity's lifecycle, so LiveData stops delivering once the
        // activity is destroyed.
        DataLive.getC().playState.observe(this, new Observer<String>() {
            @Override
            public void onChanged(final String s) {
                // Only a non-empty value equal to "e", ignoring case, changes anything: the
                // thumbnail then loads the coming-soon image, with the logo used if that load
                // fails; every other value is ignored.
                if (!TextUtils.isEmpty(s)){
                    if (s.equalsIgnoreCase("e")){
                        Glide.with(getApplicationContext())
                                .load(R.drawable.comming_soon)
                                .error(R.drawable.byoh_square_logo_100).into(videoPlayer.thumbImageView);

                    }
                }
            }
        });

        // Only a launch that carried notiId reports the notification to the API and logs two
        // Facebook events with the same bundle, one as a push-open and one named NotiClick with
        // value 1.0.
        if (!TextUtils.isEmpty(notiId)){
            ApiData.getApiC().reportNoti(notiId);
            Bundle bundle = new Bundle();
            bundle.putString("Tittle","LiveVideo_Notification");
            bundle.putString("ID",notiId);
            logger.logPushNotificationOpen(bundle);
            logger.logEvent("NotiClick",1.0,bundle);
        }

    }


    /**
     * Android calls this instead of recreating the activity only when the manifest declares that
     * it handles orientation changes.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Checks the orientation of the screen for landscape and portrait
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 2 is the player's fullscreen state
            if (videoPlayer.currentScreen!= 2) {
                // Switches the player into fullscreen only if it is not there already, so repeated
                // landscape changes do not re-enter it.
                videoPlayer.autoFullscreen(1);
                // Five seconds later the requested orientation is set back to unspecified,
                // returning the choice of orientation to the system.
                configHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                },5000);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

            // Fullscreen is left only when the player is in it; the orientation reset below is
            // posted in either case.
            if (videoPlayer.currentScreen== 2) {
                Jzvd.quitFullscreenOrTinyWindow();
            }
            configHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            },5000);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // On API level M (23) and lower the player is released as soon as the activity stops; on
        // newer levels this class releases it only in onDestroy.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer();
            StateData.getInstance().setExoPlayer(null);
            StateData.getInstance().setExoPlayer(null);
            // The shared track keys are cleared along with the player so the next playback starts
            // with none.
            StateData.trackKeys.clear();
        }
    }
    /**
     * The player and its selector live in static fields of ShwePlayer.JZExoPlayer, so this
     * releases whichever player is current and does nothing when none exists; nulling the fields
     * lets the next setup build a fresh one.
     */
    private void releasePlayer() {
        if (ShwePlayer.JZExoPlayer.simpleExoPlayer != null) {
            // Called before the selector field is nulled, so the current selection parameters are
            // kept in the static trackSelectorParameters for a later player.
            updateTrackSelectorParameters();
            ShwePlayer.JZExoPlayer.simpleExoPlayer.release();
            ShwePlayer.JZExoPlayer.simpleExoPlayer = null;
            ShwePlayer.JZExoPlayer.mergedSource = null;
            ShwePlayer.JZExoPlayer.trackSelector = null;
        }
    }
    /**
     * Copies the selector's parameters into the static field, or does nothing when no selector
     * exists.
     */
    private void updateTrackSelectorParameters() {
        if (ShwePlayer.JZExoPlayer.trackSelector != null) {
            ShwePlayer.JZExoPlayer.trackSelectorParameters = ShwePlayer.JZExoPlayer.trackSelector.getParameters();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The position is stored as a string under uniqueId only when it is above zero, so a
        // player that never played leaves any saved progress untouched.
        pref = new GetPref(this);
        int nowpos = (int) videoPlayer.getCurrentPositionWhenPlaying();
        if (nowpos> 0) {
            pref.setProgress(uniqueId, String.valueOf(nowpos));
        }
        // Releasing happens on every destroy at any API level, which covers newer levels where
        // onStop skips it.
        releasePlayer();

        // The shared StateData player reference and track keys are reset only when a player is
        // still recorded.
        if (StateData.getInstance().getExoPlayer() != null) {
            StateData.getInstance().setExoPlayer(null);
            StateData.getInstance().setExoPlayer(null);
            StateData.trackKeys.clear();
        }
    }
}
