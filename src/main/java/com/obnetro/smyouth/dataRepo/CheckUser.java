/*
 * Looks up a subscriber's phone number and status, reports clicks and requests top-ups through
 * several Retrofit back ends. It records the results in GetPref and pushes them to LiveData
 * observers. Each public method enqueues one asynchronous call on an ApiInterface proxy and does
 * its follow-up work in the callback. getUserInfo maps the server status to a stored user type and
 * then passes the raw status on to ApiData.callReadBalance, and readHe can trigger getUserInfo.
 * Requests share pref, context, sco and the Call fields, and each new request overwrites them.
 */
package com.obnetro.smyouth.dataRepo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.ShweYouthCall;
import com.obnetro.smyouth.model.Auth;
import com.obnetro.smyouth.model.ClickResponse;
import com.obnetro.smyouth.model.TopUpResponse;
import com.obnetro.smyouth.netcall.HeCall;
import com.obnetro.smyouth.netcall.ServiceCall;
import com.obnetro.smyouth.netcall.ShweCall;
import com.obnetro.smyouth.postmodel.ClickPost;
import com.obnetro.smyouth.postmodel.TopUpPost;
import com.obnetro.smyouth.postmodel.UserBean;
import com.obnetro.smyouth.postmodel.UserInfo;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Sco;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.utility.Tool;
import com.obnetro.smyouth.viewmodel.HomeViewModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckUser {

    /**
     * One proxy per client, built in the constructor and rebuilt from getClient() on every
     * sentClick and getUserInfo(Context).
     */
    ApiInterface apiInterface, shweInterface, serviceInterface, heInterface;

    /**
     * Read once when the object is created and sent as credentials in the UserInfo, UserBean and
     * ClickPost bodies.
     */
    String user = ApiCall.getYouthUser();
    String pass = ApiCall.getYouthPsw();

    String url = ApiCall.getYouthUrl();



    /**
     * Holds the phone number, stored user type and msisdn flag. sentClick and getUserInfo(Context)
     * replace it with a new GetPref.
     */
    GetPref pref;
    Context context;
    /**
     * Each field keeps only the latest call of its kind. readHe and readPhone both write heTest,
     * so a later request replaces the earlier reference.
     */
    Call<Auth> userInfoCall, heTest;
    Call<ClickResponse> sentclick;
    Call<TopUpResponse> callTopUp;
    Call<ResponseBody> verifyOtpservice, serviceApi;
    /**
     * Set true by readHe when the message contains a 9. Nothing here sets it back to false.
     */
    boolean is3g;
    String hestatus;


    /**
     * Replaced on most entry points. getUserInfo(Context) reads its userUpdating value to signal a
     * refresh in progress.
     */
    public Sco sco = new Sco();

    int getuserinf = 0;

    /**
     * Builds the clients at once so that readHe, which uses heInterface without rebuilding it, can
     * run straight after construction.
     */
    public CheckUser(Context context) {

        this.context = context;
        pref = new GetPref(context);

        Tl.el("CheckUser","CheckUserCalling !!!!!!!!!");

        callApiInterface();

        sco = new Sco();
    }

    public void getUserInfo() {

        sco = new Sco();


        getUserInfo(context);

    }

    public void callApiInterface() {

        sco = new Sco();


        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface = ShweYouthCall.getClient().create(ApiInterface.class);
        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);
        heInterface = HeCall.getClient().create(ApiInterface.class);


        heInterface = HeCall.getClient().create(ApiInterface.class);



    }


    /**
     * Runs a status refresh five seconds later. The no-argument Handler binds to the calling
     * thread's Looper, so this must be called from a thread that has one, such as the main thread.
     */
    public void verifyInfo() {
        sco = new Sco();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                getUserInfo(context);

            }
        }, 5000);

    }

    /**
     * Reports a click for id through the HeCall client. The outcome is only logged; nothing is
     * stored.
     */
    public void sentClick(final String id) {

        sco = new Sco();

        pref = new GetPref(context);
        context = context;

        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface = ShweYouthCall.getClient().create(ApiInterface.class);
        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);
        heInterface = HeCall.getClient().create(ApiInterface.class);


        sentclick = heInterface.sentClick(new ClickPost(user, pass, id));
        sentclick.enqueue(new Callback<ClickResponse>() {
            @Override
            public void onResponse(Call<ClickResponse> call, final Response<ClickResponse> response) {
                final ClickResponse resultTemp = response.body();

                if (response.isSuccessful() && resultTemp != null) {

                    Tl.el("PostingClick", "ID IS " + id + resultTemp.getStatus() + "   !!!!!!!");
                }
            }

            @Override
            public void onFailure(Call<ClickResponse> call, Throwable t) {

                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

                Tl.el("PostClick", "PostClick Fail");

            }
        });


    }


    /**
     * Posts sco.userUpdating first so observers can show the refresh, then asks for the status of
     * the stored phone number.
     */
    public void getUserInfo(Context context) {

        sco = new Sco();

        pref = new GetPref(context);
        this.context = context;

        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface = ShweYouthCall.getClient().create(ApiInterface.class);
        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);
        heInterface = HeCall.getClient().create(ApiInterface.class);

        DataLive.getC().userStus.postValue(sco.userUpdating);

        String timeStamp = String.valueOf(System.currentTimeMillis());
        userInfoCall = heInterface.getUserInfo(new UserInfo(user, pass, pref.getPhone()));
        userInfoCall.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {
                Auth body = response.body();

                // HomeViewModel.userStus receives the raw status and then the mapped one. With
                // postValue, observers may see only the later value if both are posted before the
                // main thread runs.
                if (response.isSuccessful() && body != null && body.getStatus() != null) {

                    Tl.el("userInfo", "UserInfo !!!!!!Calling" + String.valueOf(getuserinf++));

                    HomeViewModel.userStus.postValue(body.getStatus());
                    Tl.el("userInfo", "UserInfo getStatus" + body.getStatus());


                    // Case-insensitive mapping: using-service becomes isUser, pending becomes
                    // pendingUser, P stays P, and the stop-service value and FALSE both store
                    // test_user.
                    if (body.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {

                        pref.setShweUser(ApiCall.isUser());

                        HomeViewModel.userStus.postValue(ApiCall.isUser());

                    } else if (body.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {

                        pref.setShweUser(ApiCall.pendingUser());

                        HomeViewModel.userStus.postValue(ApiCall.pendingUser());
                    } else if (body.getStatus().equalsIgnoreCase("P")) {

                        pref.setShweUser("P");

                        HomeViewModel.userStus.postValue("P");
                    } else if (body.getStatus().equalsIgnoreCase(ApiCall.isStopService())){

                        pref.setShweUser("test_user");

                        HomeViewModel.userStus.postValue("test_user");
                    } else if (body.getStatus().equalsIgnoreCase("FALSE")){

                        pref.setShweUser("test_user");

                        HomeViewModel.userStus.postValue("test_user");
                    } else if (body.getStatus().equalsIgnoreCase("FALSE")){

                        HomeViewModel.userStus.postValue("FALSE");
                    } else {

                        // Any other status posts an empty string and leaves the stored type
                        // unchanged.
                        HomeViewModel.userStus.postValue("");

                    }

                    // The balance read follows with the raw server status, not the mapped type.
                    ApiData.getApiC().callReadBalance(pref.getPhone(), pref,body.getStatus());


                } else {

                    // For example, an HTTP 500 with no body sends "false", while an error body
                    // that carries a status passes that status on.
                    String userStatus="";
                    if (body == null || TextUtils.isEmpty(body.getStatus())) {
                        userStatus="false";
                    }else {
                        userStatus=body.getStatus();
                    }

                    ApiData.getApiC().callReadBalance(pref.getPhone(), pref,userStatus);
                }
            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {

                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

                // A network failure also goes on to the balance read, as "false".
                ApiData.getApiC().callReadBalance(pref.getPhone(), pref,"false");

                Tl.el("CheckUser", "He Calll Failure " + t.getMessage());

            }
        });

    }

    /**
     * Uses a freshly built ShweCall client. Integer.parseInt throws NumberFormatException for a
     * non-numeric product id, before anything is enqueued.
     */
    public void callTopUpApi(final String fPhone, final  String code) {



        Tl.el("Calling ", "Calling TopUp  Phone Number !!!!!!!");

        String timeStamp = String.valueOf(System.currentTimeMillis());

        callTopUp = ShweCall.getClient().create(ApiInterface.class).callTopUp(new TopUpPost(ApiCall.getVasPsw(), ApiCall.getHeUser(), fPhone,code,Integer.parseInt(ApiCall.getproductID())));

        callTopUp.enqueue(new Callback<TopUpResponse>() {
            @Override
            public void onResponse(Call<TopUpResponse> call, Response<TopUpResponse> response) {
                TopUpResponse result = response.body();

                if (response.isSuccessful() && result != null) {

                    Tl.el("TopuUp", "Posting top upNumber !!!! " + result.getStatus() + "   ");

                    boolean valid=false;

                    // Valid only for an ok status in any case with a positive day count. For
                    // example, status OK with 0 days saves false.
                    if (result.getStatus().equalsIgnoreCase("ok") &&  result.getNumdays() >0){

                        valid=true;
                    }
                    // Saves with pref's stored status, not the top-up status. The response is
                    // posted even when it is not valid, but a non-success response saves and posts
                    // nothing.
                    Tool.Inst().saveUser(pref.getStatus(), valid,pref);

                    DataLive.getC().topUpResLive.postValue(result);


                }
            }

            @Override
            public void onFailure(Call<TopUpResponse> call, Throwable t) {

                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

                Tl.el("CheckUser", "ERrror Reading He   " + t.getMessage());

            }
        });






    }



    /**
     * A message starting with 9 is taken as the phone number. This relies on heInterface, which
     * the constructor builds.
     */
    public void readHe() {



        Tl.el("Calling ", "READINg  HE He READING");

        String timeStamp = String.valueOf(System.currentTimeMillis());

        heTest = heInterface.getHeid(new UserBean(user, pass));

        heTest.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {
                Auth result = response.body();

                if (response.isSuccessful()) {
                    hestatus = "200";

                    if (result != null) {
                        Tl.el("CheckUser", "REading He !!!! " + result.getStatus() + "   " + result.getMessage());
                    }


                    // With no usable number, a refresh runs if the stored phone does not start
                    // with 0000, and again if the type is isUser, pendingUser or P. Such a phone
                    // with type P therefore sends two getUserInfo requests.
                    if (result == null || TextUtils.isEmpty(result.getMessage()) || !result.getMessage().startsWith("9")) {

                        pref.setisMsdn(false);

                        if (!pref.getPhone().startsWith("0000")) {

                            getUserInfo();

                        }

                        if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {


                            getUserInfo();
                        } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {


                            getUserInfo();
                        } else if (pref.getShweUser().equalsIgnoreCase("P")) {

                            getUserInfo();
                        }


                    } else {


                        // The message replaces the phone only for test_user, the stop-service
                        // value or FALSE, so other types keep their stored number.
                        if (result.getMessage().contains("9")) {

                            pref.setisMsdn(true);

                            is3g = true;

                            if (pref.getShweUser().equalsIgnoreCase("test_user")) {

                                pref.setPhone(result.getMessage());
                            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.isStopService())) {

                                pref.setPhone(result.getMessage());

                            } else if (pref.getShweUser().equalsIgnoreCase("FALSE")) {

                                pref.setPhone(result.getMessage());

                            }


                        }


                        // Same mapping as getUserInfo, but posted to DataLive.userStus. An
                        // unmatched status changes nothing, and no refresh follows on this branch.
                        if (result.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {

                            pref.setShweUser(ApiCall.isUser());

                            DataLive.getC().userStus.postValue(ApiCall.isUser());

                        } else if (result.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {

                            pref.setShweUser(ApiCall.pendingUser());

                            DataLive.getC().userStus.postValue(ApiCall.pendingUser());

                        } else if (result.getStatus().equalsIgnoreCase("P")) {

                            pref.setShweUser("P");

                            DataLive.getC().userStus.postValue("P");
                        } else if (result.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {

                            pref.setShweUser("test_user");

                            DataLive.getC().userStus.postValue("test_user");
                        } else if (result.getStatus().equalsIgnoreCase("FALSE")) {

                            pref.setShweUser("test_user");

                            DataLive.getC().userStus.postValue("test_user");
                        }
                    }


                } else {

                    Tl.el("CheckUser", "ERrror Reading He   ");


                }
            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {

                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

                Tl.el("CheckUser", "ERrror Reading He   " + t.getMessage());

            }
        });


    }


    /**
     * Uses ShweCall with ApiCall's HE user and VAS password, and overwrites heTest like readHe.
     */
    public void readPhone() {



        Tl.el("Calling ", "READING  Phone Number !!!!!!!");

        String timeStamp = String.valueOf(System.currentTimeMillis());

        heTest = ShweCall.getClient().create(ApiInterface.class).getHeid(new UserBean(ApiCall.getHeUser(), ApiCall.getVasPsw()));

        heTest.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {
                Auth result = response.body();

                if (response.isSuccessful()) {
                    hestatus = "200";

                    if (result != null) {
                        Tl.el("CheckUser", "REading Phone Number !!!! " + result.getStatus() + "   " + result.getMessage());
                    }


                    if (result == null || TextUtils.isEmpty(result.getMessage())) {

                        Tl.el("CheckUser", "ERrror Reading He   ");

                    } else {



                        // Unlike readHe, a 9 anywhere in the message is enough. Only test_user
                        // gets the number stored and posted to phoneNumber; other types just get
                        // the msisdn flag set.
                        if (result.getMessage().contains("9")) {

                            pref.setisMsdn(true);

                            if (pref.getShweUser().equalsIgnoreCase("test_user")) {

                                pref.setPhone(result.getMessage());

                                DataLive.getC().phoneNumber.postValue(result.getMessage());

                            }


                        }


                    }


                }
            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {

                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

                Tl.el("CheckUser", "ERrror Reading He   " + t.getMessage());

            }
        });


    }



}
