package com.obnetro.smyouth.controllers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.model.Auth;
import com.obnetro.smyouth.model.CanSubscribe;
import com.obnetro.smyouth.postmodel.TestPost;
import com.obnetro.smyouth.postmodel.UserBean;
import com.obnetro.smyouth.postmodel.UserInfo;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.utility.Tool;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drives the subscription check at startup. It asks the server whether subscription is enabled,
 * then resolves the user's number either from the header lookup (readHe) or from the stored phone
 * (getUserInfo), and switches between main, landing, OTP and recharge views from the returned
 * status.
 */
public class Subscribe extends AppCompatActivity{
    Subscribe subscribe;
    private GetPref pref;
    boolean is3g=false;
    String start="959";
   ApiInterface heInterface;
    String hestatus="",userstatus="";
    String gologin="";
    private AlertDialog rechargeDialog;
    String msisdn="";
    int getuserinf=0;
    Dialog dialog;
    Dialog regdialog;

    ProgressDialog pb;
    RelativeLayout loginR;
    RelativeLayout landingR;
    RelativeLayout minitosLayout;
    RelativeLayout otpR;
    TextView retryTxt;

    /**
     * These are static, so callbacks here write to whichever input fields the latest layout
     * assigned. edit_code is used without a null check and must be set before an OTP branch runs.
     */
    public static EditText edit_code, edit_login;
    /**
     * Maps a server result code to a toast. Unknown codes show nothing, and 711 and 536 show the
     * same text. A null code throws.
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
     * pb must already exist; unlike hidePDialog there is no null guard here.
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

    ProgressBar landingProgress;
    /**
     * Does nothing until landingProgress has been bound.
     */
    public void showProgressBar()
    {
        if(landingProgress!=null) {
            landingProgress.setIndeterminate(true);
            landingProgress.setVisibility(View.VISIBLE);

        }
    }



    public void hideProgresBar()
    {
        if(landingProgress!=null) {
            landingProgress.setIndeterminate(false);
            landingProgress.setVisibility(View.INVISIBLE);

        }
    }
    Call<CanSubscribe> checkReg;
    /**
     * Sends the configured credentials with the current date string. Only a successful response
     * with a body acts; an error response or failure leaves the screen unchanged.
     */
    public void checkReg(){
        String curDate=Tool.getInstance().getDateStr();

        checkReg= heInterface.checkRegister(new TestPost(ApiCall.getHeUser(), ApiCall.getVasPsw(),curDate));
        checkReg.enqueue(new Callback<CanSubscribe>() {
            @Override
            public void onResponse(Call<CanSubscribe> call, Response<CanSubscribe> response) {
                CanSubscribe canSubscribe=response.body();
                if(response.isSuccessful()&& canSubscribe!=null){
                    // When enabled, a phone starting with "000" means no real number is stored
                    // yet, so the header lookup is tried instead of the user-info request.
                    if(canSubscribe.getMessage().equalsIgnoreCase("sub-enabled")){
                        pref.setReister("yes");
                        if (pref.getPhone().startsWith("000")) {
                            readHe();
                        } else {
                            getUserInfo();
                        }
                        // init() runs right after the request is queued, before readHe or
                        // getUserInfo has answered.
                        init();
                    }else {
                        // When subscription is disabled, the registered flag is cleared and
                        // everyone is treated as a subscribed user.
                        pref.setReister("");
                        pref.setShweUser(ApiCall.isUser());
                        init_();
                    }
                }

            }

            @Override
            public void onFailure(Call<CanSubscribe> call, Throwable t) {
                // A failed call is only cancelled; no dialog is involved here, so nothing needs
                // hiding.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }
    Call<Auth> heTest;


    /**
     * Looks up the number from the header request. The blocking progress dialog appears only for
     * states that are not yet subscribed (test_user, FALSE, stopped).
     */
    public void readHe()
    {
        if(pref.getShweUser().equalsIgnoreCase("test_user")||pref.getShweUser().equalsIgnoreCase("FALSE")||pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService())) {
            showPDialog();
        }
        // gologin is read once per call. When it is empty, the landing and recharge prompts may be
        // shown.
        gologin=pref.getCanLogin();

        gologin=pref.getCanLogin();



        final long currentTime=System.currentTimeMillis();
        final  String currentTimeStr=String.valueOf(currentTime);

            heTest = heInterface.getHeid(new UserBean(ApiCall.getHeUser(), ApiCall.getVasPsw()));
        heTest.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {
                Auth auth=response.body();

                // Only a successful response acts. auth is used without a null check, so a
                // successful empty body throws.
                if(response.isSuccessful()){
                    hidePDialog();

                    hestatus="200";

                        // A message starting with "9" is taken as the device number. Any other
                        // message falls to the stored-phone path below.
                        if (!TextUtils.isEmpty(auth.getMessage()) && auth.getMessage().startsWith("9")) {

                            // This is always true here, because the message already starts with
                            // "9".
                            if(auth.getMessage().contains("9")){
                                pref.setisMsdn(true);
                                is3g=true;
                                // The number is stored only for users not yet subscribed. The
                                // field shows it with the first "959" removed, for example
                                // "959123456789" becomes "123456789". replaceFirst drops the first
                                // match wherever it appears.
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
                            if(auth.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {

                                // The number came from the header, so the user counts as
                                // subscribed without an OTP step.
                                if (is3g) {
                                    pref.setShweUser(ApiCall.isUser());
                                    showMainView();
                                    showIntroDialog(4500);
                                    // regdialog is nulled after dismissal because later branches
                                    // test regdialog==null to decide whether to show the landing
                                    // view.
                                    if(regdialog!=null){
                                        regdialog.dismiss();
                                        regdialog=null;
                                    }
                                } else if(pref.getShweUser().equalsIgnoreCase("test_user")&&!is3g) {
                                    // A known number without the header path needs OTP
                                    // confirmation, so the OTP layout replaces login and landing.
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
                                    // A code is requested only when canRecall allows it and the
                                    // phone is real; otherwise the last saved code is put back
                                    // into the field.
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
                                pref.setShweUser(ApiCall.pendingUser());
                                if(regdialog!=null){
                                    regdialog.dismiss();
                                    regdialog=null;
                                }
                                  showMainView();
                                // The recharge prompt appears at most once, since rechargeDialog
                                // stays non-null after the first one, and only when login is not
                                // flagged.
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
                                // A stopped subscription drops back to test_user, and the user
                                // goes to the landing view unless a registration dialog is already
                                // open.
                                pref.setShweUser("test_user");
                               hideMainView();


                                if(regdialog==null&&TextUtils.isEmpty(gologin)) {
                                    showLanding(null);
                                }

                                // dialog is dismissed but not nulled.
                                if(dialog!=null){
                                    dialog.dismiss();

                                }
                            }
                            else  if(auth.getStatus().equalsIgnoreCase("FALSE")){

                            }
                        } else {

                            // No number came from the header, so the state saved in prefs decides
                            // the view.
                            pref.setisMsdn(false);
                            if (!pref.getPhone().startsWith("000")) {
                                getUserInfo();
                            }
                            // Both getUserInfo calls happen before any response sets userstatus,
                            // so a subscribed user with a real phone sends two requests.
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


            // Cancels the failed call and always clears the progress dialog.
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
                hidePDialog();
        }});
    }

    Call<Auth> userInfoCall;
   /**
    * Fetches the subscription status for the stored phone. Once userstatus becomes "200" after the
    * first success, later calls send nothing.
    */
   public void getUserInfo()
   {
       gologin=StateData.getInstance().getGologin();
       // The pref value replaces the StateData value just read, so prefs decide gologin.
       gologin=pref.getCanLogin();
       String phone=pref.getPhone();

       if(pref.getShweUser().equalsIgnoreCase("test_user")||pref.getShweUser().equalsIgnoreCase("FALSE")||pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService())) {
           showPDialog();
       }
       final long currentTime=System.currentTimeMillis();
       final  String currentTimeStr=String.valueOf(currentTime);

       // The call is built and queued under the same test on a local phone value, so userInfoCall
       // is set whenever it is queued.
       if(TextUtils.isEmpty(userstatus)&&!phone.startsWith("000")) {
           userInfoCall = heInterface.getUserInfo(new UserInfo(ApiCall.getHeUser(), ApiCall.getVasPsw(), pref.getPhone()));
       }
        if(TextUtils.isEmpty(userstatus)&&!phone.startsWith("000")) {
            userInfoCall.enqueue(new Callback<Auth>() {
                @Override
                public void onResponse(Call<Auth> call, Response<Auth> response) {
                    Auth auth=response.body();
                    if(response.isSuccessful()){
                        // getuserinf counts successful user-info replies for the log. The
                        // post-increment logs the value from before this reply.
                        Tl.el("userInfo", "UserInfo !!!!!!Calling"+String.valueOf(getuserinf++));
                        hidePDialog();
                        userstatus="200";

                            if (auth.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {

                                // is3g is set to true by readHe's header branch and is not reset
                                // in the code here.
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
                                    if(canRecall()&&!pref.getPhone().startsWith("0000")) {

                                        callOtpService(pref.getPhone());
                                        callRetryCount(retryTxt);
                                    }else{
                                        // A saved code starting with "000" is not put into the
                                        // field.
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

                                pref.setShweUser(ApiCall.pendingUser());

                                // While the registration dialog is open and a number was typed,
                                // the OTP step is started inside it.
                                if(regdialog!=null&&edit_login!=null) {
                                    if (!TextUtils.isEmpty(edit_login.getText().toString())) {
                                        loginR.setVisibility(View.INVISIBLE);
                                        landingR.setVisibility(View.INVISIBLE);
                                        minitosLayout.setVisibility(View.INVISIBLE);
                                        otpR.setVisibility(View.VISIBLE);
                                        showInAnimation(otpR);
                                        if (canRecall()&&!is3g) {
                                            // The typed digits get the "959" prefix, for example
                                            // "959" + "123456789". The length test below needs at
                                            // least three typed characters.
                                            String number = start + edit_login.getText().toString().trim();

                                            if (!TextUtils.isEmpty(edit_login.getText().toString().trim())&&number.length()>5) {

                                                msisdn = number;
                                                callOtpService(msisdn);
                                                callRetryCount(retryTxt);
                                            }
                                        }
                                    }
                                }else{

                                    // Outside registration, recharge is offered only once, only
                                    // without a login flag, and only for a real phone.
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

                                            // number always starts with "959", so this test always
                                            // passes.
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
                                // Stopped and FALSE both demote to test_user and show the landing
                                // view. Inside an open registration dialog with typed text, the
                                // landing layout is shown instead.
                                pref.setShweUser("test_user");
                                hideMainView();
                                if(regdialog==null&&TextUtils.isEmpty(pref.getCanLogin())) {
                                    showLanding(null);

                                }

                                if(regdialog!=null) {
                                    // edit_login is used here without the null check the pending
                                    // branch has.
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


                        // The progress dialog is cleared on every successful reply, whatever the
                        // status.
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

    }
