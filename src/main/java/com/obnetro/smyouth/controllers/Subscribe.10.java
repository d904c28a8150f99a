package com.obnetro.smyouth.controllers;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Telephony;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.LoginAddressCall;
import com.obnetro.smyouth.postmodel.SessionPost;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.utility.SmsReceiverMain;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Subscribe extends AppCompatActivity {

    private SmsReceiverMain smsBroadcastReceiver;
    String start = "959";
    Dialog dialog;
    RelativeLayout otpR;
    private GetPref pref;
    String msisdn = "";
    Handler handler;
    public static EditText edit_code;
    EditText recharge_code;
    Subscribe subscribe;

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

    private void callRestart() {
        Context context = getBaseContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());

        startActivity(intent);
    }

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

                if (text.contains(msisdn) || text.contains("otp") || text.contains("OTP") || text.contains("Otp")) {
                    String regex = "[0-9]{4,6}";
                    final Pattern num = Pattern.compile(regex);
                    Matcher matchs = num.matcher(text);
                    while (matchs.find()) {
                        String s = matchs.group();

                        if (s.length() >= 4 && s.length() <= 6) {
                            new GetPref(Subscribe.this).setCode(s);
                            new GetPref(Subscribe.this).setOtpTxt(text);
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
                    if (text.contains("\u1031\u1000\u103a\u1038\u1007\u1030\u1038\u1010\u1004\u1039\u1015\u102b\u101e\u100a\u1039") && text.contains("movoff")) {
                        if (!new GetPref(Subscribe.this).getShweUser().equalsIgnoreCase("shwe_user")) {
                            new GetPref(Subscribe.this).setShweUser("shwe_user");
                            new GetPref(Subscribe.this).setSms(text);
                        }
                    } else {
                        if (text.contains("\u101b\u1015\u1039\u1006\u102d\u102f\u1004\u1039\u1038\u103b\u1001\u1004\u1039\u1038") && text.contains("\u1031\u1021\u102c\u1004\u1039\u103b\u1019") && (text.contains("stream") || text.contains("Stream") || text.contains("STREAM"))) {
                            if (StateData.getInstance().getActs().contains("stopper")) {
                                StopService.getSuvscribe().stopBySms();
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
    Call<ResponseBody> loginUpdate;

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

    private AlertDialog rechargeDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                updateDialog.dismiss();
            }
        }

    }

    private AlertDialog updateDialog;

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

    public static class DownloadAppTask extends AsyncTask<String, Integer, String> {


        ProgressBar pb;
        public static final String AUTHORITY = "com.commonsware.android.cp.v4file";

        private ProgressDialog mPDialog;

        GetPref pref;
        private File mTargetFile;
        long total = 0;

        long downloaded;
        private PowerManager.WakeLock mWakeLock;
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

                total = Long.parseLong(connection.getHeaderField("Content-Length"));
                if (mTargetFile.exists()) {

                    if (0 == startTime) {
                        startTime = System.currentTimeMillis();
                    }

                    //get remote file last modified date
                    long rLastModified = connection.getLastModified();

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
                        output = new FileOutputStream(mTargetFile, false);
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

                            long precentag = finish * 100 / fileLength;
                            pref.setDlTotal(id, String.valueOf(precentag));

                            lastModified = connection.getLastModified();
                            connection.disconnect();
                            return null;
                        }
                        finish += transferred;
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
            prog.setProgress(1);

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            super.onProgressUpdate(progress);
            prog.setIndeterminate(false);
            prog.setMax(100);
            prog.setProgress(progress[0]);

            if (progress[0] <= 0)
                prog.setProgress(1);

            textView.setText(progress[0] + "%");
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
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
        ProgressBar prgress_;
        GetPref getpref;
        ProgressBar prog;

        public DownloadTask(Context context, File targetFile, String message, String location, TextView progressText, ProgressBar progress, AlertDialog dialog) {
            this.mContext = context;
            this.mTargetFile = targetFile;
            this.cast_link = location;
            this.prgress_ = progress;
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

                total = Long.parseLong(connection.getHeaderField("Content-Length"));
                fileLength = total;
                if (mTargetFile.exists()) {

                    if (mTargetFile.length() != total) {
                        // wait until the file on disk reaches the full length
                        while (downloaded != total) {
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
            prgress_.setIndeterminate(false);
            prgress_.setMax(100);
            prgress_.setVisibility(View.INVISIBLE);
            Log.e("Down!!!!", "STARt Downloading");
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            super.onProgressUpdate(progress);
            if (progress[0] <= 0)
                prgress_.setProgress(1);
            else
                prgress_.setProgress(progress[0]);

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

                if (mTargetFile.length() >= total) {
                    getpref.setDlstatus(cast_link, 100 + "");
                    ptext.setText(String.valueOf(100) + "%");
                    prgress_.setProgress(100);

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
