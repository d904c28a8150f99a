/*
 * Wraps the app's Retrofit requests. Each method builds a request body from fixed credentials read
 * from ApiCall plus its arguments, enqueues it asynchronously, and publishes the result into
 * LiveData holders on DataLive, or into static fields on AppConstant, DataRepo and HomeViewModel,
 * instead of returning it. One shared instance is reached through getApiC, which rebuilds the
 * static ApiInterface proxies before handing it out. Some flows chain: callReadBalance classifies
 * the user through saveUser and then always calls otherSubscriber, and callVHome always ends in
 * callReadPhone. The static pref must be set before methods that read it run, such as callAllSms,
 * callVHome or getSaveArticle.
 */
package com.obnetro.smyouth.dataRepo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.ShweYouthCall;
import com.obnetro.smyouth.datasync.Vcal;
import com.obnetro.smyouth.datasync.YouthCall;
import com.obnetro.smyouth.model.AllComment;
import com.obnetro.smyouth.model.ArtiSavePost;
import com.obnetro.smyouth.model.ArtiStatus;
import com.obnetro.smyouth.model.Article;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.model.ArticlePost;
import com.obnetro.smyouth.model.Auth;
import com.obnetro.smyouth.model.BalanceResponse;
import com.obnetro.smyouth.model.CategoryPost;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.ClickResponse;
import com.obnetro.smyouth.model.CommentHolder;
import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.model.InitStatus;
import com.obnetro.smyouth.model.OpInfo;
import com.obnetro.smyouth.model.OtpResp;
import com.obnetro.smyouth.model.PhoneResponse;
import com.obnetro.smyouth.model.SmNoti;
import com.obnetro.smyouth.model.TelenorResponse;
import com.obnetro.smyouth.model.UserData;
import com.obnetro.smyouth.model.VipInfo;
import com.obnetro.smyouth.model.WaveResponse;
import com.obnetro.smyouth.netcall.HeCall;
import com.obnetro.smyouth.netcall.ServerCall;
import com.obnetro.smyouth.netcall.ServiceCall;
import com.obnetro.smyouth.netcall.ShweCall;
import com.obnetro.smyouth.payment.PrePayResponse;
import com.obnetro.smyouth.postmodel.BalancePost;
import com.obnetro.smyouth.postmodel.ClickPost;
import com.obnetro.smyouth.postmodel.GetCommet;
import com.obnetro.smyouth.postmodel.HomePost;
import com.obnetro.smyouth.postmodel.KeyTest;
import com.obnetro.smyouth.postmodel.PayData;
import com.obnetro.smyouth.postmodel.QueryPost;
import com.obnetro.smyouth.postmodel.ReportData;
import com.obnetro.smyouth.postmodel.SentSmPhone;
import com.obnetro.smyouth.postmodel.TextPost;
import com.obnetro.smyouth.postmodel.UserInfo;
import com.obnetro.smyouth.postmodel.VipPost;
import com.obnetro.smyouth.service.DataRepo;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Sco;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.viewmodel.HomeViewModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import postmodel.SmsPost;
import postmodel.TelenorPost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one retained Call handle per endpoint family so a later request replaces the earlier
 * handle. Most failure callbacks only cancel the call, so observers get no update on a network
 * error.
 */
public class ApiData {

    /**
     * Created eagerly. The constructor is private, so the getApiC methods are the only way to
     * reach this object.
     */
    static ApiData apiData = new ApiData();

    public HomeV getHomeV() {
        return homeV;
    }

    public void setHomeV(HomeV homeV) {
        this.homeV = homeV;
    }

    /**
     * Last home payload. callVHome writes it directly on success, so it stays null until the first
     * successful home request.
     */
    public HomeV homeV ;

    /**
     * These proxies are static and shared by every caller. callApiInterface reassigns all of them
     * on each getApiC call, so any reference copied out earlier keeps pointing at the older proxy.
     */
    static ApiInterface apiInterface, shweInterface, serviceInterface, heInterface;
    /**
     * vInterface serves payment, subscriber, OTP, home and comment requests. mainInterface ends on
     * the Vcal client after getApiC, but getRelated repoints it to the YouthCall client, so
     * callHome, getSaveArticle, postArticle and sentPhone use whichever client was assigned last.
     */
    private static ApiInterface vInterface, mainInterface;


    String mOrderInfo;
    String mSign;
    Call<Categorylist> callHome, callCategory;
    Context mycontext;
    /**
     * Last cid sent by reportNoti or sentClick. Both methods share it, so reportNoti("5") followed
     * by sentClick("5") sends nothing for the click. A repeat of the same cid is skipped until a
     * different one is sent.
     */
    String sentCid = "";
    /*KBZPay
     *
     * */
    Call<PrePayResponse> kbzprepay;

    private Call<ResponseBody> getAddress;
    Call<ResponseBody> postComment, postRate;
    Call<WaveResponse> waveApiCall;
    /**
     * Only this handle is cancelled before it is reused, in searchCall. The other handles are
     * simply overwritten.
     */
    Call<List<HomeV.ArticleLatest>> searchArticle;
    Call<ArtiStatus> postArticle;
    Call<TelenorResponse> telenorCall;
    Call<List<Article>> callArticle;
    Call<String> textCall;
    Call<List<SmNoti>> callSmNoti;
    Call<Auth> reportData;
    Call<List<AllComment>> callAllComment;
    Call<PhoneResponse> setPhone;
    private Call<OpInfo> opInfoCall;
    Call<VipInfo> vipInfoCall;
    ApiInterface addresInterface;
    Sco sco;
    Call<UserData> getUserData;
    private Call<BalanceResponse> readBalance;
    Call<InitStatus> initCall;
    Call<HomeV> callHomeV;
    Call<OtpResp> otpResponse;
    Call<ClickResponse> sentclick;
    /**
     * Credentials are read once, when the singleton is created, and are then placed in nearly
     * every request body below.
     */
    String user = ApiCall.getYouthUser();
    String pass = ApiCall.getYouthPsw();
    String url = ApiCall.getYouthUrl();
    /**
     * Text blocks keyed by request name. readAbout first reloads this map from the current
     * setString value so that earlier entries survive, then adds the new text.
     */
    public Map<String, String> settingMap = new HashMap<>();
    /**
     * String form of the last code returned by callAllSms. It is empty until a response arrives,
     * and it becomes "null" if the response carries no code, because of the string concatenation.
     */
    public String otpCode = "";
    /**
     * Overwritten by every method that receives a GetPref, and by readCode, which builds a new one
     * from a Context. Whichever assignment ran last is the one all later requests read from.
     */
    public static GetPref pref;

    private ApiData() {
    }

    /**
     * Stores the preferences, then rebuilds every proxy. Both mainInterface assignments here are
     * replaced by callApiInterface, which leaves the Vcal proxy in place.
     */
    public static ApiData getApiC(GetPref p) {
        pref = p;
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        mainInterface = Vcal.getClient().create(ApiInterface.class);
        callApiInterface();
        return apiData;
    }

    /**
     * Rebuilds the proxies without touching pref. pref keeps its last value, or stays null if no
     * GetPref has been supplied yet.
     */
    public static ApiData getApiC() {
        callApiInterface();
        return apiData;
    }

    /**
     * Creates fresh proxies from each client factory on every call. mainInterface is assigned
     * twice, and its final value is the Vcal proxy.
     */
    public static void callApiInterface() {
        vInterface = Vcal.getClient().create(ApiInterface.class);
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        mainInterface = Vcal.getClient().create(ApiInterface.class);
        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface = ShweYouthCall.getClient().create(ApiInterface.class);
        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);
        heInterface = HeCall.getClient().create(ApiInterface.class);
        heInterface = HeCall.getClient().create(ApiInterface.class);

    }


    //Save user by checking here !!!!!

    public void saveUser(String status, boolean isCode, GetPref pref) {
        // Maps a status and a code flag to a user type. When status equals
        // ApiCall.isUsingService(): with a code the type becomes typeThree, and without one it
        // becomes subScriptionUser and pref stores ApiCall.isUser(). When status differs: with a
        // code the type becomes codeUser, and without one nothing changes, so the previous type is
        // kept. The pref parameter hides the static field.
        Tl.el("Saving user", "is subscribe " + status + " is code user " + isCode);
        if (status.equalsIgnoreCase(ApiCall.isUsingService())) {
            if (isCode) {
                AppConstant.userType = AppConstant.typeThree;
                pref.setShweUser(AppConstant.typeThree);
                AppConstant.isCodeUser = true;
                // postValue is used so that this method can run from any thread, including
                // Retrofit callbacks.
                DataLive.getC().userType.postValue(AppConstant.typeThree);
            } else {
                AppConstant.userType = AppConstant.subScriptionUser;
                DataLive.getC().userType.postValue(AppConstant.userType);

                pref.setShweUser(ApiCall.isUser());
            }
        } else {
            if (isCode) {
                AppConstant.userType = AppConstant.codeUser;
                DataLive.getC().userType.postValue(AppConstant.userType);
                pref.setShweUser(AppConstant.codeUser);

            }
        }
    }


    /**
     * Sends transaction id, gateway and user to the server, tagged with the stored user id. The
     * reply is only read into a local variable, so no state or observer changes on success.
     */
    public void paymentInit(String user, String tranId, String paygatway, GetPref p) {
        pref = p;
        // The global user id is refreshed from the supplied preferences before PayData is built,
        // so the request carries the current stored id and not a stale one.
        AppConstant.userId = pref.getUserId();
        initCall = vInterface.payInit(new PayData(AppConstant.userId, tranId, paygatway, user));
        initCall.enqueue(new Callback<InitStatus>() {
            @Override
            public void onResponse(Call<InitStatus> call, Response<InitStatus> response) {
                if (response.isSuccessful()) {
                    Tl.el("Responsse", "REspoonse from category cateoyrtu");
                    if (response.body() != null) {
                        InitStatus initStatus = response.body();
                    }
                }
            }

            @Override
            public void onFailure(Call<InitStatus> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });

    }

    /**
     * Fetches subscriber info for the stored user id, using the fixed tags seen in VipPost. It
     * publishes the info, saves any phone numbers it contains into pref, and may re-save the user
     * type.
     */
    public void otherSubscriber(String phone, GetPref p) {
        pref = p;
        AppConstant.userId = pref.getUserId();
        vipInfoCall = vInterface.getOtherSubscriber(new VipPost(user, pass, AppConstant.userId, "byoh", "ot"));
        vipInfoCall.enqueue(new Callback<VipInfo>() {
            @Override
            public void onResponse(Call<VipInfo> call, Response<VipInfo> response) {
                if (response.isSuccessful()) {
                    Tl.el("Responsse", "REspoonsegetOtherSubscriber from category cateoyrtu");
                    if (response.body() != null) {
                        VipInfo vipInfo = response.body();
                        Tl.el("VIPINFO>>>>>>>>>>>>>>", vipInfo.toString());
                        // Published before the checks below, so observers always receive the body
                        // even when it carries no phone numbers or days.
                        DataLive.getC().vipInfoLive.postValue(vipInfo);

                        if (vipInfo != null && vipInfo.getTelenor() != null) {
                            pref.setTelenor(vipInfo.getTelenor());
                        }
                        if (vipInfo != null && vipInfo.getMpt() != null) {
                            pref.setMptPhone(vipInfo.getMpt());
                        }
                        // Re-saves the user only when the remaining days are positive. For
                        // example, 3 triggers saveUser, while 0 or null leaves the type unchanged.
                        // Because the status passed is ApiCall.isUsingService() itself, saveUser
                        // always takes its first branch. AppConstant.isCodeUser, possibly set just
                        // before by callReadBalance, then decides between typeThree and
                        // subscription user.
                        if (vipInfo != null && vipInfo.getRemDays() != null && !TextUtils.isEmpty(vipInfo.getRemDays().toString()) && vipInfo.getRemDays().intValue() > 0) {
                            saveUser(ApiCall.isUsingService(), AppConstant.isCodeUser, pref);

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<VipInfo> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }


    /**
     * Records the request start time in pref, so pref must already be set, then asks the server to
     * send an OTP to the phone. The returned code is kept both globally in AppConstant.otpCode and
     * in this instance's otpCode.
     */
    public void callAllSms(String phone) {
        String x = "" + System.currentTimeMillis();
        pref.setTransStartTime(x);
        otpResponse = vInterface.sentAllOtp(new SmsPost(user, pass, phone));

        otpResponse.enqueue(new Callback<OtpResp>() {
            @Override
            public void onResponse(Call<OtpResp> call, Response<OtpResp> response) {
                if (response.isSuccessful()) {
                    Tl.el("Responsse", "REspoonse from callAllSms " + response);
                    if (response.body() != null) {
                        OtpResp or = response.body();
                        AppConstant.otpCode = or.getCode();
                        otpCode = "" + or.getCode();
                    }

                }
            }

            @Override
            public void onFailure(Call<OtpResp> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });

    }

    public void stopTelenor(String number, String userId) {
        // The current time in milliseconds doubles as the transaction id, so two requests started
        // within the same millisecond carry the same id.
        String tsnObj = "" + System.currentTimeMillis();
        // The request body matches the subscribe request below and differs only in the endpoint
        // called. The reply is posted to telenorStop.
        telenorCall = vInterface.stopTelenor(new TelenorPost(
                user,
                pass,
                number,
                "BYOH_99S",
                tsnObj,
                userId,
                "ot", "1"));
        telenorCall.enqueue(new Callback<TelenorResponse>() {
            @Override
            public void onResponse(Call<TelenorResponse> call, Response<TelenorResponse> response) {
                if (response.isSuccessful()) {
                    Tl.el("Responsse", "REspoonse from Telenor UnSub");
                    // The body is posted without a null check, so observers may receive null when
                    // a successful response has no body.
                    DataLive.getC().telenorStop.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<TelenorResponse> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }

    /**
     * Subscribe counterpart of stopTelenor. It shares the telenorCall field, so starting one
     * replaces the retained handle of the other.
     */
    public void callTelenorSubscribe(String number, String userId) {
        String tsnObj = "" + System.currentTimeMillis();
        telenorCall = vInterface.subscribeTelenor(new TelenorPost(user,
                pass,
                number,
                "BYOH_99S",
                tsnObj,
                userId,
                "ot",
                "1"));
        telenorCall.enqueue(new Callback<TelenorResponse>() {
            @Override
            public void onResponse(Call<TelenorResponse> call, Response<TelenorResponse> response) {
                if (response.isSuccessful()) {
                    Tl.el("Responsse", "REspoonse from category cateoyrtu");
                    if (response.body() != null) {
                        DataLive.getC().telenorResp.postValue(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<TelenorResponse> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }

    /**
     * Sends a balance request through a proxy created for this call. Every branch posts the
     * response to balanceData. The only difference is that a positive remaining-days count also
     * sets AppConstant.isCodeUser to true. Unlike callReadBalance, it never calls saveUser or
     * otherSubscriber.
     */
    public void callTelenorOtp(String number) {
        Tl.el("Calling ", "Calling TopUp  Phone Number !!!!!!!");
        String time = String.valueOf(System.currentTimeMillis());
        readBalance = ShweCall.getClient().create(ApiInterface.class).readBalance(new BalancePost(ApiCall.getHeUser(), ApiCall.getVasPsw(), number));
        readBalance.enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                BalanceResponse balanceResponse = response.body();
                if (response.isSuccessful() && balanceResponse != null) {

                    if (balanceResponse.getStatus().equalsIgnoreCase("ok")) {

                        if (balanceResponse.getRemDays() != null && balanceResponse.getRemDays().intValue() > 0) {
                            AppConstant.isCodeUser = true;
                            DataLive.getC().balanceData.postValue(balanceResponse);
                        } else {
                            DataLive.getC().balanceData.postValue(balanceResponse);

                        }


                    } else {

                        DataLive.getC().balanceData.postValue(balanceResponse);

                    }

                    Tl.el("TopuUp", "Posting top upNumber !!!! " + balanceResponse.getStatus() + "   ");
                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                Tl.el("CheckUser", "ERrror Reading He   " + t.getMessage());

            }
        });
    }

    /**
     * Asks the server which operator a number belongs to and posts the result string to opType. An
     * empty or missing result is only logged, so observers are not notified in that case.
     */
    public void checkOperator(String number) {
        Tl.el("Calling ", "READING  Phone Number !!!!!!!");
        String time = String.valueOf(System.currentTimeMillis());
        opInfoCall = ShweCall.getClient().create(ApiInterface.class).checkOp(new UserInfo(ApiCall.getHeUser(), ApiCall.getVasPsw(), number));
        opInfoCall.enqueue(new Callback<OpInfo>() {
            @Override
            public void onResponse(Call<OpInfo> call, Response<OpInfo> response) {
                OpInfo opInfo = response.body();
                if (response.isSuccessful()) {
                    if (opInfo != null) {
                        Tl.el("CheckingOp", "Checking Phone Number !!!! " + opInfo.getResult());
                    }
                    if (opInfo != null && (!TextUtils.isEmpty(opInfo.getResult()))) {
                        DataLive.getC().opType.postValue(opInfo.getResult());

                    } else {
                        Tl.el("ApiData", "ERrror checking He   ");
                    }

                }
            }

            @Override
            public void onFailure(Call<OpInfo> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                Tl.el("CheckUser", "ERrror Reading He   " + t.getMessage());

            }
        });
    }

    /**
     * Reads the balance, then classifies the user with code as saveUser's status. With status "ok"
     * and remaining days 5, isCodeUser becomes true and saveUser(code, true) runs. With 0 days, a
     * non-ok status, an error response or a network failure, saveUser(code, false) runs, which
     * changes the type only when code equals ApiCall.isUsingService(). Every path ends in
     * otherSubscriber.
     */
    public void callReadBalance(String number, GetPref pref, String code) {
        Tl.el("Calling ", "Calling TopUp  Phone Number !!!!!!!");
        String time = String.valueOf(System.currentTimeMillis());
        readBalance = ShweCall.getClient().create(ApiInterface.class).readBalance(new BalancePost(ApiCall.getHeUser(), ApiCall.getVasPsw(), number));
        readBalance.enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                BalanceResponse balanceResponse = response.body();
                if (response.isSuccessful()) {
                    if (balanceResponse != null) {

                        if (balanceResponse.getStatus().equalsIgnoreCase("ok")) {

                            if (balanceResponse.getRemDays() != null && balanceResponse.getRemDays().intValue() > 0) {
                                AppConstant.isCodeUser = true;
                                saveUser(code, true, pref);
                                DataLive.getC().balanceData.postValue(balanceResponse);
                            } else {
                                saveUser(code, false, pref);
                                DataLive.getC().balanceData.postValue(balanceResponse);

                            }


                        } else {
                            saveUser(code, false, pref);
                            DataLive.getC().balanceData.postValue(balanceResponse);

                        }

                        Tl.el("TopuUp", "Posting top upNumber !!!! " + balanceResponse.getStatus() + "   ");
                    }

                    // Runs after the classification above, so otherSubscriber's own saveUser sees
                    // the isCodeUser value that may have just been set here.
                    otherSubscriber(number, pref);
                } else {
                    saveUser(code, false, pref);
                    otherSubscriber(number, pref);

                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                saveUser(code, false, pref);
                otherSubscriber(number, pref);
                Tl.el("CheckUser", "ERrror Reading He   " + t.getMessage());

            }
        });
    }

    /**
     * Fetches related articles for a category and article. It first repoints the shared
     * mainInterface to the YouthCall client, which also affects later callHome, getSaveArticle,
     * postArticle and sentPhone requests.
     */
    public void getRelated(final String cId, String aid) {
        Tl.el("NewsDetail", "Cid is " + cId);
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        Call<List<HomeV.ArticleLatest>> relatedList = mainInterface.callHomeArticle(new ArticlePost(user, pass, cId, aid));
        relatedList.enqueue(new Callback<List<HomeV.ArticleLatest>>() {
            @Override
            public void onResponse(Call<List<HomeV.ArticleLatest>> call, Response<List<HomeV.ArticleLatest>> response) {
                List<HomeV.ArticleLatest> slideArts = response.body();
                Gson gson = new Gson();
                String aData = gson.toJson(slideArts, List.class);
                if (response.isSuccessful()) {
                    HashMap<String, List<HomeV.ArticleLatest>> map = new HashMap<>();
                    // The list is wrapped in a one-entry map keyed by cId, so an observer can tell
                    // which category the reply belongs to. The list itself may be null.
                    map.put(cId, slideArts);
                    DataLive.getC().relatedMap.postValue(map);
                }
            }

            @Override
            public void onFailure(Call<List<HomeV.ArticleLatest>> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });

    }


    /**
     * Reports a notification hit at most once per consecutive cid, using the sentCid shared with
     * sentClick. heInterface is created on demand here when no getApiC call has built it yet.
     */
    public void reportNoti(String cid) {
        sco = new Sco();
        if (heInterface == null) {
            heInterface = HeCall.getClient().create(ApiInterface.class);
        }
        if (!sentCid.equalsIgnoreCase(cid)) {
            // sentCid is updated before the request is sent, so a failed request is not retried
            // for the same cid.
            sentCid = cid;
            reportData = heInterface.sentNotiHit(new ReportData(user, pass, cid));
            reportData.enqueue(new Callback<Auth>() {
                @Override
                public void onResponse(Call<Auth> call, Response<Auth> response) {
                    Auth clickResponse = response.body();
                    if (response.isSuccessful() && clickResponse != null) {
                        Tl.el("ReprtingNoti", "ID IS " + cid + clickResponse.getStatus() + "   !!!!!!!");
                    }
                }

                @Override
                public void onFailure(Call<Auth> call, Throwable t) {
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                    Tl.el("PostClick", "PostClick Fail");
                }
            });

        }
    }

    /**
     * Rebuilds four static proxies and then posts a click for the cid, with the same
     * consecutive-duplicate guard as reportNoti. Because all proxies are replaced, earlier
     * references held elsewhere keep the older instances.
     */
    public void sentClick(String cid) {
        sco = new Sco();
        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface = ShweYouthCall.getClient().create(ApiInterface.class);
        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);
        heInterface = HeCall.getClient().create(ApiInterface.class);
        if (!sentCid.equalsIgnoreCase(cid)) {
            sentCid = cid;
            sentclick = heInterface.sentClick(new ClickPost(user, pass, cid));
            sentclick.enqueue(new Callback<ClickResponse>() {
                @Override
                public void onResponse(Call<ClickResponse> call, Response<ClickResponse> response) {
                    ClickResponse clickResponse = response.body();
                    if (response.isSuccessful() && clickResponse != null) {
                        Tl.el("PostingClick", "ID IS " + cid + String.valueOf(clickResponse.getStatus()) + "   !!!!!!!");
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
    }

    public void searchCall(String key) {
        // setValue clears the previous results synchronously, which requires the main thread, so
        // observers see an empty state while the new query runs.
        DataLive.getC().searchLive.setValue(null);
        // Cancelling the in-flight search makes Retrofit report it through onFailure instead of
        // onResponse, so a slow older query cannot overwrite the results of a newer one.
        if (searchArticle != null && !searchArticle.isCanceled()) {
            searchArticle.cancel();
        }
        // heInterface must already exist, which means getApiC or reportNoti has run before this
        // point.
        searchArticle = heInterface.searchCall(new QueryPost(user, pass, key));
        searchArticle.enqueue(new Callback<List<HomeV.ArticleLatest>>() {
            @Override
            public void onResponse(Call<List<HomeV.ArticleLatest>> call, Response<List<HomeV.ArticleLatest>> response) {
                Tl.el("Search", "Query = " + key);
                if (response.isSuccessful()) {
                    Tl.el("Responsse", "Search Response Search Response !!!!!!!!!!");
                    List<HomeV.ArticleLatest> articles = response.body();
                    DataLive.getC().searchLive.postValue(articles);
                    cancelCall(call);
                } else {
                    cancelCall(call);
                }
            }

            @Override
            public void onFailure(Call<List<HomeV.ArticleLatest>> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }


    /**
     * Cancels a call unless it is null or already cancelled. cancelNwait below performs exactly
     * the same steps.
     */
    public void cancelCall(Call ca) {
        if (ca != null && !ca.isCanceled()) {
            ca.cancel();
        }
    }

    public void cancelNwait(Call ca) {
        if (ca != null && !ca.isCanceled()) {
            ca.cancel();
        }
    }

    /**
     * Requests the home screen using the category data stored in pref. On success it stores the
     * body on the shared instance and publishes it to both DataLive and HomeViewModel.
     * callReadPhone runs after success, after an error response and after a failure alike.
     */
    public void callVHome() {
        callHomeV = vInterface.callVhome(new HomePost(user, pass, pref.getCatData()));
        callHomeV.enqueue(new Callback<HomeV>() {
            @Override
            public void onResponse(Call<HomeV> call, Response<HomeV> response) {
                if (response.isSuccessful()) {
                    Tl.el("Responsse", "REspoonse from category cateoyrtu");
                    // getApiC() also rebuilds every proxy as a side effect, in addition to
                    // returning the instance whose homeV is set here.
                    getApiC().homeV = response.body();
                    DataLive.getC().homeLive.postValue(response.body());
                    HomeViewModel.homeLive.postValue(response.body());

                    callReadPhone();
                } else {
                    callReadPhone();
                }
            }

            @Override
            public void onFailure(Call<HomeV> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                callReadPhone();
            }
        });
    }

    public void callHome() {
        Tl.el("Caller", "CallHome Method  !!!!!!");
        // The third CategoryPost argument is an empty string, which requests the category list
        // without any filter value.
        callCategory = mainInterface.callCategory(new CategoryPost(user, pass, ""));
        callCategory.enqueue(new Callback<Categorylist>() {
            @Override
            public void onResponse(Call<Categorylist> call, Response<Categorylist> response) {
                Categorylist categorylist = response.body();
                if (response.isSuccessful()) {
                    StateData.getInstance().setCategories(categorylist);
                    // setValue works inside this callback because Retrofit on Android delivers
                    // callbacks on the main thread. StateData is updated first, so its cached
                    // categories already match by the time observers run.
                    DataLive.getC().mainCategory.setValue(categorylist);

                }
            }

            @Override
            public void onFailure(Call<Categorylist> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });

    }

    public void callReadPhone() {
    }

    /**
     * Requests saved articles for the stored phone and the given ids, and posts the list to
     * notiArticleList. The list is posted even when it is null.
     */
    public void getSaveArticle(String ids) {
        mainInterface.getSaveArticle(new ArtiSavePost(user, pass, pref.getPhone(), ids)).enqueue(new Callback<List<ArticleData>>() {
            @Override
            public void onResponse(Call<List<ArticleData>> call, Response<List<ArticleData>> response) {
                List<ArticleData> article_slide = response.body();
                if (response.isSuccessful()) {
                    DataLive.getC().notiArticleList.postValue(article_slide);
                }
            }

            @Override
            public void onFailure(Call<List<ArticleData>> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }

    /**
     * Fire-and-forget article report. The outcome is only logged. aId fills the slot in
     * ArtiSavePost that getSaveArticle fills with the phone number.
     */
    public void postArticle(final String aId, String list) {
        postArticle = mainInterface.postArticle(new ArtiSavePost(user, pass, aId, list));
        postArticle.enqueue(new Callback<ArtiStatus>() {
            @Override
            public void onResponse(Call<ArtiStatus> call, Response<ArtiStatus> response) {
                if (response.isSuccessful()) {

                    Tl.el("PostAticle", " Successw Article Report");
                }
            }

            @Override
            public void onFailure(Call<ArtiStatus> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }

    /**
     * Loads the comments for an item after rebuilding vInterface. The list is paired with pos in a
     * CommentHolder, so the observer knows which list position the comments belong to.
     */
    public void getAllComment(String pos, String id) {
        Tl.el("ID Is ", id + "\t" + id + "\t\n" + id);
        vInterface = Vcal.getClient().create(ApiInterface.class);
        callAllComment = vInterface.retrievecomment(new GetCommet(user, pass, pref.getPhone(), id));
        callAllComment.enqueue(new Callback<List<AllComment>>() {
            @Override
            public void onResponse(Call<List<AllComment>> call, Response<List<AllComment>> response) {
                List<AllComment> allComments = response.body();
                if (response.isSuccessful()) {
                    Tl.el("retrieving", "REtrieving Comment !!!!!!! " + id);
                    DataLive.getC().commentLive.postValue(new CommentHolder(pos, allComments));
                }
            }

            @Override
            public void onFailure(Call<List<AllComment>> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }


    /**
     * Registers a phone payload. On any successful HTTP reply, "re" is posted to dataUpdate before
     * the status is checked, so observers refresh even when the status is not "success". The login
     * date is saved only when the status is "success".
     */
    public void sentPhone(SentSmPhone sp, final boolean restart) {
        setPhone = mainInterface.sentPhone(sp);
        setPhone.enqueue(new Callback<PhoneResponse>() {
            @Override
            public void onResponse(Call<PhoneResponse> call, Response<PhoneResponse> response) {
                PhoneResponse phoneResponse = response.body();
                Gson gson = new Gson();
                String obj = gson.toJson(phoneResponse, PhoneResponse.class);
                if (response.isSuccessful()) {
                    DataLive.getC().dataUpdate.postValue("re");
                    if (phoneResponse.getStatus().equalsIgnoreCase("success")) {
                        pref.setLoginDate(phoneResponse.getDate());
                    }
                }
            }

            @Override
            public void onFailure(Call<PhoneResponse> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }

    public void readCode(Context context, String vcode, String cid) {
        // Replaces the shared static pref with a new instance built from this context, and every
        // later request reads from that instance.
        pref = new GetPref(context);
        addresInterface = ServerCall.getClient().create(ApiInterface.class);
        String cpuFamily = Build.VERSION.RELEASE;
        // For example, a release of "13" gives "Android13". This string is sent together with the
        // phone, the value pref derives from vcode, and the stored IMEI.
        String deleteId = "Android" + cpuFamily;
        String s = String.valueOf(System.currentTimeMillis());
        getAddress = addresInterface.callKey(new KeyTest(ApiCall.getAdUser(), ApiCall.getAdPswd(), pref.getPhone(), deleteId, pref.getDlVid(vcode), pref.getImei()));
        getAddress.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                if (response.isSuccessful()) {
                    String s = null;
                    try {
                        // The body is decoded as UTF-8 and trimmed, then published to
                        // DataRepo.keyData and also kept in DataRepo.keysing for synchronous
                        // readers. If reading fails, the IOException is only printed and nothing
                        // is published.
                        s = new String(responseBody.bytes(), "UTF-8");
                        s = s.trim();
                        DataRepo.keyData.postValue(s);
                        DataRepo.keysing = s;
                        Tl.el("Md5Key!!!!", "Key received");

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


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
     * Fetches a text block named by request and merges it into settingMap, then posts the whole
     * map to setString. The current map is reloaded first, so texts fetched earlier, for example
     * about_us while faq is being loaded, are kept.
     */
    public void readAbout(String request) {
        Tl.el("RaadAbout", " Request Id is " + request);
        if (DataLive.getC().setString.getValue() != null) {
            settingMap = DataLive.getC().setString.getValue();
        }
        String time = String.valueOf(System.currentTimeMillis());
        textCall = heInterface.callText(new TextPost(user, pass, request));
        textCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String s = response.body();

                if (response.isSuccessful()) {

                    // Empty or null text leaves the map and its observers untouched.
                    if (!TextUtils.isEmpty(s)) {
                        Tl.el("RaadAbout", " Response text is " + s);

                        // Requests matching about_us or faq in any letter case are stored under
                        // the lowercase key. For example, "FAQ" is stored as "faq", while any
                        // other request is stored under its exact spelling.
                        if (request.equalsIgnoreCase("about_us")) {

                            settingMap.put("about_us", s);
                            DataLive.getC().setString.postValue(settingMap);
                        } else if (request.equalsIgnoreCase("faq")) {

                            settingMap.put("faq", s);
                            DataLive.getC().setString.postValue(settingMap);
                        } else {
                            settingMap.put(request, s);
                            DataLive.getC().setString.postValue(settingMap);
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }


}
