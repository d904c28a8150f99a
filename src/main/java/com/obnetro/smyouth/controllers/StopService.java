package com.obnetro.smyouth.controllers;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.CheckUser;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.model.Auth;
import com.obnetro.smyouth.model.StopData;
import com.obnetro.smyouth.model.TelenorResponse;
import com.obnetro.smyouth.netcall.ServiceCall;
import com.obnetro.smyouth.netcall.ShweCall;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.utility.Tool;
import com.obnetro.smyouth.view.AuthFlow;
import com.obnetro.smyouth.view.ShweTextView;
import com.obnetro.smyouth.viewmodel.HomeViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;

import me.zalvivan.mdetect.MDetect;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StopService extends AppCompatActivity {
    private AlertDialog alertDialog;
    Toolbar toolbar;
    Button stopBtn, byApp, btnCancel,cancelStop, bySms;

    private ApiInterface apiInterface;
    private ProgressBar stoppd;
    AppBarLayout appBarLayout;
    TextView stopTxt;
    GetPref prefs;
    Call<ResponseBody> cancelCall;
    Call<Auth> stopCall;
    HomeViewModel homeVm;
    boolean iszg;
    RelativeLayout stop_chooser, stop_layout;
    Typeface tyface;
    String code,user = ApiCall.getYouthUser(),pass=ApiCall.getYouthPsw();
    ProgressBar prog;
    private ApiInterface serviceInterface;
    GetPref stopPref;
    private  HashSet<String> state = new HashSet<>();

    androidx.appcompat.app.AlertDialog redeemChooserDialog, successDialog, redeemPromoDialog, redeemSuccessDialog;

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_service);
        iszg = !MDetect.INSTANCE.isUnicode();
        HomeViewModel.HomeVMFactory factory = new HomeViewModel.HomeVMFactory(this);
        homeVm = factory.create(HomeViewModel.class);
        toolbar = (Toolbar) findViewById(R.id.stoptoolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        stoppd=(ProgressBar) findViewById(R.id.stopPb);

        MaterialButton  telenorStop = (MaterialButton ) findViewById(R.id.btnTelenor);
        MaterialButton  stopMpt = (MaterialButton ) findViewById(R.id.btnMpt);

        stopBtn = (Button) findViewById(R.id.stop_btn);
        btnCancel = (Button) findViewById(R.id.stop_sms);
        byApp = (Button) findViewById(R.id.stop_app);
        stopTxt = (TextView) findViewById(R.id.stop_text);
        apiInterface = ShweCall.getClient().create(ApiInterface.class);
        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);
        stopPref = new GetPref(this);

            stopPref.getPhone();
            telenorMsisdn = stopPref.getTelenor();
            stopPref.setObj("stopservice");

            AppCompatImageView back = findViewById(R.id.backStop);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            if (StateData.getInstance().getActs().size()>0)
                state.addAll(StateData.getInstance().getActs());

        stop_layout = (RelativeLayout) findViewById(R.id.stop_layout);
        tyface = ResourcesCompat.getFont(this, R.font.pyidaungsu253r);
        if (iszg) {
            tyface = ResourcesCompat.getFont(this, R.font.nontosanzawgyi);
            stopTxt.setText("\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1015\u101a\u1039\u1016\u103a\u1000\u1039\u1019\u103d\u102c \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038");
            byApp.setTypeface(tyface);
            btnCancel.setTypeface(tyface);
            byApp.setText("ဖ်က္မည္");
            btnCancel.setText("မဖ်က္ပါ");
        }

            Toasty.Config.getInstance()
                    .setSuccessColor(getResources().getColor(R.color.colorPrimaryDark))
                    .setTextColor(Color.WHITE)
                    .setToastTypeface(tyface)
                    .apply();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        byApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService();
            }
        });

        prefs = new GetPref(this);
        HomeViewModel.userStus.setValue(null);
        homeVm.getUserInfo();

        String usr = prefs.getShweUser();
        Tool.Inst().isUser(usr);
        AppConstant.getVip();

            homeVm.getUserInfo().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    Tl.el("StopService", "UserInfo " + s);
                    if (!TextUtils.isEmpty(s) && canChange) {
                        successDialog = AuthFlow.ins().authMsgDialog(StopService.this,  "MPT \u1014\u1031\u1037\u1005\u1025\u103a \u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f \u1015\u101a\u103a\u1016\u103b\u1000\u103a\u1001\u103c\u1004\u103a\u1038 \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a \u1015\u102b\u101e\u100a\u103a", false);
                         if (s.equalsIgnoreCase(ApiCall.isDemo())) {
                             callRestart();
                         } else if (s.equalsIgnoreCase(ApiCall.isStopService())) {
                            callRestart();
                        } else if (s.equalsIgnoreCase("false")) {
                            callRestart();
                        } else if (s.equalsIgnoreCase(ApiCall.isUsingService())) {
                            callRestart();
                        } else if (s.equalsIgnoreCase("test_user")) {
                            callRestart();
                        }
                    }
                }
            });



        stopMpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirm(StopService.this, "MPT \u1014\u1031\u1037\u1005\u1025\u103a \u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f \u1015\u101a\u103a\u1016\u103b\u1000\u103a\u1019\u103e\u102c \u101e\u1031\u1001\u103b\u102c \u1015\u102b\u101e\u101c\u102c\u1038", false);
            }
        });

        telenorStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (!TextUtils.isEmpty( telenorMsisdn)){
                   showConfirm(StopService.this, "Atom \u1014\u1031\u1037\u1005\u1025\u103a\u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f \u1015\u101a\u103a\u1016\u103b\u1000\u103a\u1019\u103e\u102c \u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038", true);
               }else{
                   successDialog = AuthFlow.ins().authMsgDialog(StopService.this, StopService.this.notAtom, false);
               }

            }
        });

        DataLive.getC().telenorStop.observe(this, new Observer<TelenorResponse>() {
            @Override
            public void onChanged(TelenorResponse stopResponse) {
              if (stopResponse!=null) {
                if (TextUtils.isEmpty(stopResponse.getError()) && !TextUtils.isEmpty(stopResponse.getStatus())) {
                    String msg = MDetect.INSTANCE.getText("Atom \u1014\u1031\u1037\u1005\u1025\u103a \u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f \u1015\u101a\u103a\u1016\u103b\u1000\u103a\u1001\u103c\u1004\u103a\u1038 \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a \u1015\u102b\u101e\u100a\u103a");
                    successDialog = AuthFlow.ins().authMsgDialog(StopService.this, msg, false);
                    DataLive.getC().telenorStop.setValue(null);
                     clean();

                } else {
                    if (!TextUtils.isEmpty(stopResponse.getMessage())){
                        String ms = stopResponse.getMessage();
                        successDialog = AuthFlow.ins().authMsgDialog(StopService.this, ms, false);
                        DataLive.getC().telenorStop.setValue(null);

                    }
                }
            }}
        });

    }


    public boolean isMptUser(){
        prefs = new GetPref(this);
        String isNewUser = prefs.getShweUser();
        if (isNewUser.equalsIgnoreCase(ApiCall.isUser()) || isNewUser.equalsIgnoreCase("P") || isNewUser.equalsIgnoreCase(ApiCall.isPendingService()) || isNewUser.equalsIgnoreCase(ApiCall.pendingUser())) {
            return true;
        }else{
            return false;
        }
    }

    public void startPb() {
        if (stoppd != null) {
            stoppd.setIndeterminate(true);
            stoppd.setVisibility(View.VISIBLE);
        }
    }

    public void hidePb() {
        if (stoppd != null) {
            stoppd.setIndeterminate(false);
            stoppd.setVisibility(View.INVISIBLE);
        }
    }

    public void stopSMS() {
            Uri urise = Uri.parse("sms:8205");

            Intent sendIntent = new Intent(Intent.ACTION_VIEW, urise);
            // Set SMS text
            sendIntent.putExtra("sms_body", "movoff");
            startActivity(sendIntent);
    }


    @Override
    public void onStart() {
        super.onStart();
        stopper = this;
         state.add("stopper");
        StateData.getInstance().setActs( state);


        }
    public static StopService getStopper() {
        return stopper;
    }

    @Override
    public void onStop() {
    super.onStop();

     if (successDialog!=null)
        successDialog.dismiss();
         state.remove("stopper");
         StateData.getInstance().setActs( state);
         changeLan();
      }
    public void changeLan(){

     Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        Locale locale=new Locale( "en");
        conf.setLocale(locale);
        res.updateConfiguration(conf, dm);

    }
    public void stopBySms() {
        stopPref.prefs.edit().clear().apply();

    }
    public void stopService() {
        startPb();
        String ent = String.valueOf(System.currentTimeMillis());
        stopPref.setRmTransaction(ent);
        cancelCall = serviceInterface.rmService(stopPref.getPhone(),ApiCall.getproductID(),ApiCall.getpName(),ApiCall.getcpId(),ApiCall.getCpPwd(),ApiCall.getreqMode(),ApiCall.reqType(),ent,ApiCall.serviceType(),ApiCall.planId(),ApiCall.locale(),ApiCall.opId());
                cancelCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ResponseBody reader = response.body();
                        if (response.isSuccessful()){
                            String responseData="";
                            try {
                                byte[] data= reader.bytes();
                                responseData= new String(data,"utf-8");
                                stopMptService();
                            } catch (IOException e) {
                                e.printStackTrace();
                                hidePb();
                                stopMptService();
                                return;
                            }
                            XmlToJson xmlToJson = new XmlToJson.Builder(responseData).build();
                            String m = xmlToJson.toString();
                            Gson gson = new Gson();
                            StopData data = gson.fromJson(m, StopData.class);
                            String msg = data.getCgResponse().getErrorDesc();
                            if (msg.equalsIgnoreCase("UNSUBSCRIPTION_REQ_SUBMITTED")){
                     stopPref.prefs.edit().clear().apply();
                                StateData.getInstance().setSplash("no");
                                hidePb();
                                new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                new CheckUser(getApplicationContext()).getUserInfo();
                                            }
                                        },5000);

                            } else {
                                hidePb();
                                successDialog = AuthFlow.ins().authMsgDialog(StopService.this, msg, false);
                                if (iszg) {
                                } else {

                                }
                            }

                        }else{
                            hidePb();
                            stopMptService();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (call!=null&&!call.isCanceled())  call.cancel();
                        hidePb();
                        stopMptService();

                    }

                });
            }

    public void stopMptService() {
        startPb();
        String ent = String.valueOf(System.currentTimeMillis());
        stopPref.setRmTransaction(ent);
        String mpt = stopPref.getMptPhone();
        cancelCall = serviceInterface.rmService(mpt,ApiCall.getproductID(),ApiCall.getpName(),ApiCall.getcpId(),ApiCall.getCpPwd(),ApiCall.getreqMode(),ApiCall.reqType(),ent,ApiCall.serviceType(),ApiCall.planId(),ApiCall.locale(),ApiCall.opId());
        cancelCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody reader = response.body();
                if (response.isSuccessful()){
                    String responseData="";
                    try {
                        byte[] data= reader.bytes();
                        responseData= new String(data,"utf-8");
                    } catch (IOException e) {
                        e.printStackTrace();
                        hidePb();
                        return;
                    }
                    XmlToJson xmlToJson = new XmlToJson.Builder(responseData).build();
                    String m = xmlToJson.toString();
                    Gson gson = new Gson();
                    StopData data = gson.fromJson(m, StopData.class);
                    String msg = data.getCgResponse().getErrorDesc();
                    if (msg.equalsIgnoreCase("UNSUBSCRIPTION_REQ_SUBMITTED")){
                        stopPref.prefs.edit().clear().apply();
                        StateData.getInstance().setSplash("no");
                        hidePb();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new CheckUser(getApplicationContext()).getUserInfo();
                            }
                        },5000);

                    }
                    else {
                        hidePb();
                        if (iszg) {
                        } else {

                        }
                    }

                }else{
                    hidePb();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call!=null&&!call.isCanceled())  call.cancel();
                hidePb();

            }

        });
    }


    public void exit(){
            finish();
        }

    public void clean() {
        stopBySms();
        deleteDatabase("VideoDb");
    }


    public void callRestart(){
         String mg;
         if (iszg)
        mg="ဝန္ေဆာင္မႈရပ္ဆိုင္းျခင္း ေအာင္ျမင္ပါသည္";
         else
        mg="ဝန်ဆောင်မှုရပ်ဆိုင်းခြင်း အောင်မြင်ပါသည်";
        Toasty.success(getApplicationContext(), mg, Toast.LENGTH_LONG).show();
        deleteDatabase("VideoDb");
        finish();
    }

        public void showLog(String msg) {
           Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
        }


    public void showServiceConfirm(MainActivity act, int packDay) {
        View view = LayoutInflater.from(act).inflate(R.layout.redeem_sucess_dialog, null);
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(act);
        dialogBuilder.setView(view);

        AppCompatImageView exit = (AppCompatImageView) view.findViewById(R.id.redeem_sucess_close);
        ShweTextView redeemSucess = view.findViewById(R.id.redeem_sucess_txt);
        String day = String.valueOf(packDay);
        String pack = "\u101b\u103e\u101a\u103a\u1000\u103c\u100a\u103a\u1037 Data Pack " + day + " \u101b\u1000\u103a\u1005\u102c" + "\n" + "\u1015\u1000\u103a\u1000\u1031\u1001\u103b\u103a \u101d\u101a\u103a\u101a\u1030\u1019\u1030\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\u101e\u100a\u103a";
        redeemSucess.setText(MDetect.INSTANCE.getText(pack));
        dialogBuilder.setCancelable(true);
        if (redeemSuccessDialog == null) {
            redeemSuccessDialog = dialogBuilder.create();
        }

        if (!redeemSuccessDialog.isShowing()) {
            redeemSuccessDialog.show();
        }

        if (redeemSuccessDialog.getWindow() != null) {
            redeemSuccessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                redeemSuccessDialog.dismiss();
            }
        });
    }

    public void showConfirm(final AppCompatActivity act, String text, boolean shouldTelenor) {

        mptMsisdn = prefs.getPhone() ;
        String userId = prefs.getUserId();

        if (shouldTelenor){
            telenorMsisdn = prefs.getTelenor();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.service_confirm, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(view);
        AppCompatTextView alertTxt = (AppCompatTextView) view.findViewById(R.id.alertTxt);
        AppCompatButton ok = view.findViewById(R.id.txt_ok);
        AppCompatButton cancel = view.findViewById(R.id.txt_cancel);
        dialogBuilder.setCancelable(true);
        alertDialog = dialogBuilder.create();
        if (!alertDialog.isShowing()) alertDialog.show();

        alertTxt.setText(MDetect.INSTANCE.getText(text));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (shouldTelenor){
                    ApiData.getApiC().stopTelenor(telenorMsisdn,userId);

                }else{
                    canChange = isMptUser();
                    stopService();

                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


    private static StopService stopper;
    boolean canChange = false;


    @Override
    public void onDestroy() {
            super.onDestroy();
        stopPref.setObj("none");

    }

    String notAtom = MDetect.INSTANCE.getText("Atom \u1014\u1031\u1037\u1005\u1025\u103a\u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f \u101b\u101a\u1030\u1011\u102c\u1038\u1001\u103c\u1004\u103a\u1038 \u1019\u101b\u103e\u102d\u1015\u102b"), mptMsisdn="", telenorMsisdn="";
    String notMptDaily = MDetect.INSTANCE.getText("MPT \u1014\u1031\u1037\u1005\u1025\u103a\u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f \u101b\u101a\u1030\u1011\u102c\u1038\u1001\u103c\u1004\u103a\u1038 \u1019\u101b\u103e\u102d\u1015\u102b");

}
