package com.obnetro.smyouth.controllers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.utility.CustomTypeface;
import com.obnetro.smyouth.utility.SmsReceiverMain;
import java.util.ArrayList;
import java.util.List;

public class Subscribe extends AppCompatActivity {
    private GetPref pref;
    private List<String> permissionsToRequest=new ArrayList<>();
    private ArrayList<String> permissionsRejected = new ArrayList();
    private boolean ro = true;
    private TelephonyManager tm;


    Subscribe subscribe;
    SQLiteDatabase db;
    Dialog regdialog;
    boolean canstop;

    ProgressBar pd;
    AlertDialog exitDialog;


    boolean retry=true;

    String start = "959";
    ArrayList<RelativeLayout> uilist = new ArrayList<>();
    int vt = 0;


    LinearLayout litem2;
    Menu menu;


    long finshed=0;
    CountDownTimer countDownTimer;
    public void callRetryCount(final TextView retryBtn){
        // retry stays false until onFinish sets it back, so it marks whether a new code may be
        // requested.
        retry=false;
        if (countDownTimer==null) {
            // Three-minute countdown ticking each second. For example, 125000 ms left shows min 2
            // and sec 5, printed without zero padding as "2 : 5".
            countDownTimer = new CountDownTimer(180000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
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
            // A repeat call restarts the first timer, which still writes to the TextView captured
            // on the first call, not to the one passed now.
            countDownTimer.start();
        }
    }
    public void showInAnimation(View view){
        // The view must be a RelativeLayout or the cast throws. Each call appends to uilist, and
        // nothing in this class removes entries.
        uilist.add((RelativeLayout) view);
        Animation animation= AnimationUtils.loadAnimation(this, R.anim.right_enter);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    public void showOutAnimation(View view) {

        Animation animation=AnimationUtils.loadAnimation(this,R.anim.left_enter);
        animation.setDuration(500);
        view.startAnimation(animation);
        // The listener is attached after startAnimation but still gets the end callback, because
        // the animation only runs on later frames.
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
        // A new dialog is built only when none exists or the last one is hidden, so repeated calls
        // don't stack exit dialogs.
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
        // Unlike showExitDialog, this always builds a fresh dialog and replaces the exitDialog
        // reference.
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
    public void doLogOut(){
        if(exitDialog!=null)
            exitDialog.dismiss();
        WorkManager.getInstance().cancelAllWork();
        // Copy the phone number out before prefs are cleared on the next step, since clear() wipes
        // it from pref and StateData is the only place it survives the logout.
        StateData.getInstance().setPhoneNum(pref.getPhone());
        pref.prefs.edit().clear().apply();
        deleteDatabase("VideoDb");
        Intent intent=new Intent(Subscribe.this,Subscribe.class);
        // CLEAR_TASK with NEW_TASK makes the relaunched Subscribe the only activity left in the
        // task, so nothing from the old session can be navigated back to.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StateData.getInstance().setGologin("do");
        StateData.getInstance().setSplash("no");
        gologin="do";
        // Finish and restart are delayed by 2000 ms; the dialog is dismissed again here in case it
        // was reshown during the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(exitDialog!=null)
                    exitDialog.dismiss();
               // Written after prefs were cleared, so this login flag is the one value the
               // restarted activity finds in the emptied prefs.
               pref.setDologin("do");
                finish();
                startActivity(intent);
            }
        },2000);
    }


    /**
     * getDeviceId needs the phone-state permission. The lint check is suppressed, not satisfied,
     * so the caller must hold it.
     */
    @SuppressLint("MissingPermission")
    public String getDeviceIMEI() {
        tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        tm.getSimOperator();
        String deviceId = null;
        if (tm != null)
            deviceId = tm.getDeviceId();
        // Falls back to ANDROID_ID when the telephony id is null or empty.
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
    public void startPb(int spec) {
        // An indeterminate bar is shown only when pd exists and canstop is false; otherwise the
        // call goes to showPb.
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

    public void createDtable() {
        createdb();
        db.beginTransaction();
        try {
            // No IF NOT EXISTS, so a second call throws; the exception is swallowed and the
            // existing table is left as it is.
            db.execSQL("Create table Videotable(  Name TEXT PRIMARY KEY NOT NULL, Tittle TEXT NOT NULL, Offline TEXT NOT NULL)");
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
        } finally {
            db.endTransaction();
            db.close();
        }
    }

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
     * Returns the VideoLog column count. The full schema from createtable gives 12; a table made
     * before Actor, Cpid and Trailer existed gives 9.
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

    public void upgradeTable() {
        createdb();
        try {
            db.beginTransaction();
            // All three ALTERs share one transaction, so if any fails (for example a column
            // already exists) none are committed. SQLite needs a non-null DEFAULT to add a NOT
            // NULL column to existing rows.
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
     * Every caller reopens VideoDb through this and closes db itself afterwards. If opening fails,
     * db keeps its earlier, already closed value.
     */
    public void createdb() {
        try {
            db = openOrCreateDatabase("VideoDb", MODE_PRIVATE, null);
        } catch (SQLiteException e) {
            Tl.el("DB ERROR!!!!", e.getMessage());
        }
    }

    public void insert(String name, String tittle, String fav) {
        ContentValues values = new ContentValues();
        values.put("Name", name);
        values.put("Tittle", tittle);
        values.put("Fav", fav);
        createdb();
        db.beginTransaction();
        try {
            // db.insert reports a failed row by returning -1 rather than throwing, so the catch
            // only covers errors from the transaction calls.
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


    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title (0 to length), and INCLUSIVE_INCLUSIVE keeps text added
        // at either edge in the same font.
        mNewTitle.setSpan(new CustomTypeface("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    public void launchStop() {
        Intent intent = new Intent(this, StopService.class);
        intent.putExtra("stopper", "stopper");
        startActivity(intent);
    }

    private SmsReceiverMain smsBroadcastReceiver;

    public void toastSucess() {
        longToast("\u101a\u1001\u102f\u1019\u103d\u1005\u104d ShweStream \u101b\u102f\u1015\u1039\u101b\u103d\u1004\u1039\u1007\u1010\u1039\u101c\u1019\u1039\u1038\u1010\u103c\u1032\u1019\u103a\u102c\u1038\u1000\u102f\u102d \u1005\u102d\u1010\u1039\u1080\u1000\u102d\u1033\u1000\u1039\u107e\u1000\u100a\u1039\u1037\u108f\u102f\u102d\u1004\u1039\u1015\u102b\u107f\u1015\u102e\u104b \n");
    }


    @Override
    public void onStop() {
        super.onStop();
        if(smsBroadcastReceiver!=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(smsBroadcastReceiver);
        }
    }
    public String[] retrievePermissions(Context context) throws Exception {
        PackageInfo pack = null;
        pack = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        return pack.requestedPermissions;
    }
    String gologin="";
    public void init() {
        gologin= StateData.getInstance().getGologin();
         // The StateData value read on the line above is overwritten here, so only
         // pref.getCanLogin() decides the login path.
         gologin =pref.getCanLogin();
        if(!TextUtils.isEmpty(gologin)) {
            showLogin(null);
        }
        // The landing screen appears only for a user who is not registered, not pending and not
        // "P", with no registration dialog up and no pending login.
        if (!pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())
                &&!pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())
                &&!pref.getShweUser().equalsIgnoreCase("P")
                &&regdialog==null
                &&TextUtils.isEmpty(gologin))
        {
            showLanding(null);
        }
        // Request code 101 must match the case in onRequestPermissionsResult, which continues to
        // login or splash once permissions are settled.
        if (Build.VERSION.SDK_INT >= 23) {
                if (permissionsToRequest.size() > 0) {
                    requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 101);
                } else {
                    if (ro) {
                        if (!TextUtils.isEmpty(pref.getCanLogin()))
                            showLogin(null);
                        else
                            callSplash();
                    }
                }
        } else {
            // Below API 23, login or splash also requires the splash state to be "no".
            if (ro && StateData.getInstance().getSplash().equalsIgnoreCase("no")) {
                if (!TextUtils.isEmpty(pref.getCanLogin()))
                    showLogin(null);
                else
                    callSplash();
            }
        }
    }
    /**
     * litem2 must already be set or this throws. menu can still be null if called before
     * onCreateOptionsMenu.
     */
    public void init_() {
        Log.e("Reg!!!!","FREEE To use");
        if(menu!=null)
            menu.findItem(R.id.log_out).setVisible(false);
        litem2.setVisibility(View.GONE);
        gologin= StateData.getInstance().getGologin();
        gologin =pref.getCanLogin();
        if (Build.VERSION.SDK_INT >= 23) {
                if (permissionsToRequest.size() > 0) {
                    requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 101);
                } else {
                    if (ro) {
                            if (StateData.getInstance().getSplash().equalsIgnoreCase("no") && TextUtils.isEmpty(pref.getCanLogin())) {
                                showIntroDialog(4500);

                            }
                            // The device id is stored whenever no permissions are pending, whether
                            // or not the intro was shown.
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

    public void showNetAlert() {
        new Handler();
        final View view = LayoutInflater.from(this).inflate(R.layout.net_alert, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final TextView exit_text = (TextView) view.findViewById(R.id.netalertTxt);
        Button setting = (Button) view.findViewById(R.id.net_setting);
        Button netcancel = (Button) view.findViewById(R.id.net_cancel);
        Button netreload = (Button) view.findViewById(R.id.net_reload);
        // Not cancelable: it only closes through cancel, which finishes the activity, or through
        // reload once a connection exists. Opening settings leaves it up so reload can be pressed
        // on return.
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
                    // Recreating reruns the activity's setup with the connection now available.
                    recreate();

                }
            }
        });
    }

    public boolean hasConnect() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Requires the active network to be both available and connected; no active network counts
        // as offline.
        boolean isConnected = activeNetwork != null && activeNetwork != null &&
                activeNetwork.isAvailable() && activeNetwork.isConnected();
        return isConnected;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (smsBroadcastReceiver != null && smsBroadcastReceiver.isInitialStickyBroadcast()) {
            this.unregisterReceiver(smsBroadcastReceiver);
        }
    }
    public void permission() {
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermission();
        }
    }
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Returns true only on API 23+ with nothing left to request. Below 23 it returns false even
     * though permissions are granted at install.
     */
    public boolean requestPermit() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 101);
            } else {
                return true;
            }
        }
        return false;
    }
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> permissions) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : permissions) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return (result);
    }
    private boolean hasPermission(String permission) {

        // Below API 23 permissions are granted at install, so every permission counts as held.
        if (canMakeSmores()) {
            if (Build.VERSION.SDK_INT >= 23) {
                return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }

        return true;
    }
    private boolean canMakeSmores() {
        // LOLLIPOP_MR1 is API 22, so this is the same test as SDK_INT >= 23.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.menu = menu;
        MenuInflater mi = getMenuInflater();
        // The main menu is inflated only for registered users; otherwise the font loop runs over
        // an empty menu.
        if(pref.getIsRegister().equalsIgnoreCase("yes")){
            mi.inflate(R.menu.main, menu);}
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi2 = menu.getItem(i);
            applyFontToMenuItem(mi2);

        }
        // MenuBuilder is the support library's menu class; this forces icons to show in the
        // overflow list.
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

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Each requested permission is checked again instead of reading grantResults.
                // permissionsRejected is not cleared here, so entries build up across repeated
                // results.
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }
                if (permissionsRejected.size() > 0) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        boolean showRationable=false;
                        try {
                             // Only the first rejected permission is checked for a rationale; if
                             // the check throws, it is treated as false.
                             showRationable = shouldShowRequestPermissionRationale(permissionsRejected.get(0));
                        }catch (Exception e){

                        }
                        if (showRationable) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                // Same request code 101, so the outcome comes back
                                                // to this method.
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), 101);
                                            }
                                        }
                                    });
                        } else {
                            // Without a rationale (denied for good), the flow continues to login
                            // or splash anyway instead of blocking.
                            if (!TextUtils.isEmpty(pref.getCanLogin()))
                                showLogin(null);
                            else
                                callSplash();
                        }
                    }
                } else {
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
}
