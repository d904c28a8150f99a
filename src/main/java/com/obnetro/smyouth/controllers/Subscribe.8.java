package com.obnetro.smyouth.controllers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.obnetro.smyouth.model.OtpResponse;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.ResponseBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Response;

public class Subscribe extends AppCompatActivity {
    RelativeLayout landingR;
    TextView rechargeTxt;
    Dialog loginDialog;
    Dialog regdialog;
    EditText recharge_code;
    RelativeLayout loginR;
    RelativeLayout minitosLayout;
    RelativeLayout otpR;
    public static EditText edit_login;
    Subscribe subscribe;
    Dialog landing_dialog;
    ApiInterface serviceInterface;
    Call<ResponseBody> verifyOtpservice;
    private AlertDialog updateDialog;
    private AlertDialog changeDialog;
    private GetPref pref;
    /**
     * Reset to true each time a dialog is built or a verify call succeeds.
     */
    boolean retry = true;
    boolean is3g = false;
    /**
     * Current step used by landingBack. 1 to 4 are handled there, and any other value leads to the
     * exit dialog.
     */
    int vt = 0;

    String gologin="";
    String msisdn="";
    private AlertDialog successDialog;
    private AlertDialog rechargeDialog;


    /**
     * Checks a user-entered code against the stored transaction and phone. Only an errorDesc of
     * "Verified" (any case) counts as success. A non-success HTTP status is ignored without any
     * message.
     */
    public void sentOtpService(String code){

      Tl.el("Sending","Subscribe: Code entered \n miss din phone "+msisdn+" \n pref phone"+pref.getPhone());
 // When no number is held yet, it is built from the "959" prefix in start plus the typed digits.
 // For example, typing 9123456 gives 9599123456.
 if(TextUtils.isEmpty(msisdn)){
     if(edit_login!=null) {
         msisdn = start + edit_login.getText().toString();
     }
 }
 // An empty transaction id is sent when none was stored, so the request is never built with null
 // here.
 String transcration = "";
 if(!TextUtils.isEmpty(pref.getOtpTransaction())){
     transcration = pref.getOtpTransaction();
 }

      verifyOtpservice = serviceInterface.semtCgotp(msisdn, ApiCall.locale(),
              ApiCall.getreqMode(),
              transcration,
              ApiCall.productName(),
              ApiCall.pPrice(),
              ApiCall.pVal() ,
              code,
              ApiCall.contentid()
      );
      verifyOtpservice.enqueue(new retrofit2.Callback<ResponseBody>() {
          @Override
          public void onResponse(final Call<ResponseBody> call, Response<ResponseBody> response) {
              ResponseBody bodyreq = response.body();
              if (response.isSuccessful()) {
                  retry = true;
                  String request;
                  try {
                      // If reading the body fails, parsing continues with an empty string.
                      request = new String(bodyreq.bytes(), "UTF-8");
                  } catch (IOException e) {
                      e.printStackTrace();
                      request = "";
                  }
                  // The XML body is turned into JSON so Gson can map it onto OtpResponse.
                  String parsed = new XmlToJson.Builder(request).build().toString(); // converts xml to json string
                  Gson gson = new Gson();
                  OtpResponse getData = gson.fromJson(parsed, OtpResponse.class);
                  String res = getData.getCgResponse().getErrorDesc();
                  // The phone is saved and the pending login markers are cleared before any dialog
                  // closes. Later steps read these values.
                  if (res.equalsIgnoreCase("Verified")) {
                      pref.setPhone(msisdn);
                      StateData.getInstance().setGologin("");
                      gologin="";
                      pref.setDologin("");
                      if (regdialog != null) {
                          // A success dialog opens only if none exists yet. showSuccessDialog
                          // finishes the activity.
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
                      // A second check, because regdialog is only cleared above when successDialog
                      // was null.
                      if(regdialog!=null){
                          regdialog.dismiss();
                          regdialog=null;
                      }
                      showMainView();
                      // Retrofit on Android delivers this callback on the main thread, so the
                      // Handler posts to the main looper. verifyInfo runs 5 seconds after the main
                      // view is shown.
                      final Handler handler = new Handler();
                      handler.postDelayed(new Runnable() {
                          @Override
                          public void run() {
                              // Do something after 5s = 5000ms
                              verifyInfo(msisdn);
                          }
                      }, 5000);
                  } else {
                      Toasty.error(getApplicationContext(), "\u1000\u102f\u1012\u1039\u1019\u103d\u102c\u1038\u101a\u103c\u1004\u1039\u1038\u1031\u1014\u1015\u102b\u1010\u101a\u1039\u104a\u103b\u1015\u1004\u1039\u1006\u1004\u1039\u1015\u102b", Toast.LENGTH_LONG).show();
                  }
              }
          }

          @Override
          public void onFailure(Call<ResponseBody> call, Throwable t) {
              // The call is cancelled and the pending login marker is cleared, so a later screen
              // does not treat the login as still in progress.
              if (call != null) {
                  if (!call.isCanceled()) {
                      call.cancel();
                  }
              }
              StateData.getInstance().setGologin("");
              gologin="";

          }
      });
    }
   /**
    * Parses the XML found at the given URI and returns the text of the first errorDesc element
    * with single quotes removed. Returns "" when the parser cannot be built, parsing fails, or no
    * such element exists.
    */
   public String readXml (String url ){
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // no external entities for the parsed response
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        // Entity references are left unexpanded, in line with the disabled external entities
        // above.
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
        int rechagre=0;
    public void showRecharge(){
        directGo();

    }
    /**
     * Builds a fresh recharge dialog on each call. rechargeTxt and recharge_code are rebound to
     * the new view.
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
        // Only the login panel starts out visible. The OTP and number panels appear through the
        // buttons below.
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
        // The dialog is shown only while no login is pending (gologin is empty).
        if (TextUtils.isEmpty(gologin) && !rechargeDialog.isShowing()) {
                rechargeDialog.show();
            }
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

        // The field is nulled after dismissing, so sentOtpService skips this dialog later.
        btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRechargePage();
                    rechargeDialog.dismiss();
                    rechargeDialog=null;

                }
            });
        // Switches to the OTP panel. A new code is requested only once the 3-minute window from
        // canRecall allows it.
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
        // The stored code is verified only while the window from canRecall is still open. After it
        // lapses, a toast is shown instead.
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
        // Going back depends on pref.isMsdn(). With it set, the login panel returns. Otherwise the
        // number entry panel returns.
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
        // A view holds a single click listener, so this empty one replaces the handler set just
        // above.
        msdn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Inside the window, the user is told how long to wait. After it, a new code is requested.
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
     * Splits a millisecond span into minutes and seconds. For example, 125000 ms gives 2 minutes
     * and 5 seconds. Minutes wrap at 60, so anything under a minute takes the branch without a
     * time.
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
     * Milliseconds passed to codeWaitAlert.
     */
    long finshed =0;
    /**
     * Country prefix put before the typed number when msisdn is empty.
     */
    String start = "959";
    /**
     * Shows the register prompt. Any earlier changeDialog is dismissed first, so only one is on
     * screen.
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
        // setText rather than append, so the text is replaced and not added to.
        rechargeTxt.setText(pref.getPhone()+"\u1016\u102f\u1014\u1039\u1038\u103b\u1016\u1004\u1039\u1094\n");
        rechargeTxt.append("\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101a\u1030\u1011\u102c\u1038\u103b\u1001\u1004\u1039\u1038\u1019\u101b\u103d\u102d\u1015\u102b\n\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u101a\u1030\u101c\u102d\u102f\u1015\u102b\u1000\n\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u101a\u1030\u101b\u1014\u1039\u1000\u102d\u102f \u1014\u102d\u1015\u1039\u1015\u102b");


        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The landing flow opens before this dialog closes.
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
     * The update dialog is created once and reused. Later calls only show it again if it is
     * hidden.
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

                    // The dialog is passed on so the download task can update or close it.
                    startUpdate(update,progressText,pb_update,updateDialog); // start downloading the new version


                }
            });



    }



    /**
     * Downloads to a fixed name in the public Downloads folder. An existing file is deleted first.
     * If none existed, an empty file is created before the download starts.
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
        // The version code is passed as a string, and the download URL comes from the Update
        // object.
        new DownloadAppTask(Subscribe.this,Apkfile,"Downloading",  String.valueOf(update.getLatestVersionCode()),progresstext,pb_update,updateDialog).
                execute( update.getUrlToDownload().toString());
    }

    /**
     * Closes the activity. The reason text is not displayed.
     */
    public void showSuccessDialog(String reason){
        finish();


    }
    /**
     * Does nothing until canRecall allows it. A stored phone starting with "000" is not used as
     * the number.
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
     * Returns true when no start time is stored, when it cannot be parsed, or when more than
     * 180000 ms (3 minutes) have passed since it. For example, a start of 1,000,000 and a clock of
     * 1,150,000 differ by 150,000, so this returns false.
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
        // The transstart == 0 check is what lets a fresh install or a cleared preference pass.
        if (current - transstart > 180000 || transstart == 0) {

            return true;
        }
        return false;
    }



    /**
     * Handles back navigation by vt. For 2 and 3, is3g decides whether the landing or login panel
     * returns. 4 always returns the mini terms panel. 1 and any other value open the exit dialog.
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
    public void handleTos(Dialog dialog){
     showTosView();

    }

}
