/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method pairs a relative
 * path with either a request object sent as the body or a set of query parameters, and names the
 * type the response is converted into. Retrofit builds the implementation at runtime from these
 * annotations, so no method here contains logic of its own. Calling a method only creates a Call.
 * The request goes out when the caller runs execute() or enqueue(), and each Call instance can run
 * only once; clone() gives a fresh one for a retry.
 */
package com.obnetro.smyouth.datasync;

import com.obnetro.smyouth.model.AllComment;
import com.obnetro.smyouth.model.ArtiSavePost;
import com.obnetro.smyouth.model.ArtiStatus;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.model.ArticlePost;
import com.obnetro.smyouth.model.Auth;
import com.obnetro.smyouth.model.BalanceResponse;
import com.obnetro.smyouth.model.CanSubscribe;
import com.obnetro.smyouth.model.CategoryPost;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.ClickResponse;
import com.obnetro.smyouth.model.CodaResponse;
import com.obnetro.smyouth.model.HomeData;
import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.model.InitStatus;
import com.obnetro.smyouth.model.OpInfo;
import com.obnetro.smyouth.model.OtpData;
import com.obnetro.smyouth.model.OtpResp;
import com.obnetro.smyouth.model.PhoneResponse;
import com.obnetro.smyouth.model.SlidePost;
import com.obnetro.smyouth.model.SmNoti;
import com.obnetro.smyouth.model.StatusAll;
import com.obnetro.smyouth.model.TelenorResponse;
import com.obnetro.smyouth.model.TestUser;
import com.obnetro.smyouth.model.TopUpResponse;
import com.obnetro.smyouth.model.UserData;
import com.obnetro.smyouth.model.VipInfo;
import com.obnetro.smyouth.model.WaveResponse;
import com.obnetro.smyouth.payment.PrePayResponse;
import com.obnetro.smyouth.postmodel.AddressPost;
import com.obnetro.smyouth.postmodel.AdminNoti;
import com.obnetro.smyouth.postmodel.BalancePost;
import com.obnetro.smyouth.postmodel.ClickPost;
import com.obnetro.smyouth.postmodel.CodaRequest;
import com.obnetro.smyouth.postmodel.CommentPost;
import com.obnetro.smyouth.postmodel.DLReport;
import com.obnetro.smyouth.postmodel.GetCommet;
import com.obnetro.smyouth.postmodel.GetSmNoti;
import com.obnetro.smyouth.postmodel.HomePost;
import com.obnetro.smyouth.postmodel.KbzPrePost;
import com.obnetro.smyouth.postmodel.KeyTest;
import com.obnetro.smyouth.postmodel.PayData;
import com.obnetro.smyouth.postmodel.QueryPost;
import com.obnetro.smyouth.postmodel.RatePost;
import com.obnetro.smyouth.postmodel.ReportData;
import com.obnetro.smyouth.postmodel.SentOtp;
import com.obnetro.smyouth.postmodel.SentSmPhone;
import com.obnetro.smyouth.postmodel.SessionPost;
import com.obnetro.smyouth.postmodel.TestPost;
import com.obnetro.smyouth.postmodel.TextPost;
import com.obnetro.smyouth.postmodel.TopUpPost;
import com.obnetro.smyouth.postmodel.UserBean;
import com.obnetro.smyouth.postmodel.UserDataPost;
import com.obnetro.smyouth.postmodel.UserInfo;
import com.obnetro.smyouth.postmodel.VipPost;
import com.obnetro.smyouth.postmodel.WavePost;

import java.util.List;

import okhttp3.ResponseBody;

import postmodel.SmsPost;
import postmodel.TelenorPost;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths resolve against the base URL of the Retrofit instance that creates this proxy. Each body
 * object is serialized, and each typed result parsed, by the converters registered on that
 * instance. If no converter handles a type, Retrofit throws when the method is invoked, before
 * anything is sent.
 */
public interface ApiInterface {
    @POST("home")
    Call<HomeData> callSlide(@Body SlidePost info);

    @POST("initial_home")
    Call<HomeV> callVhome(@Body HomePost info);

    @POST("category")
    Call<Categorylist> callCategory(@Body CategoryPost info);

    /**
     * Shares the category_article path with callHomeArticle, and only the result type differs. The
     * same JSON array is read as ArticleData here and as HomeV.ArticleLatest there, so a change to
     * the response shape must still fit both classes.
     */
    @POST("category_article")
    Call<List<ArticleData>> callArticle(@Body ArticlePost info);

    @POST("category_article")
    Call<List<HomeV.ArticleLatest>> callHomeArticle(@Body ArticlePost info);

    /**
     * The response must be convertible to a plain String, which needs a registered converter able
     * to produce String rather than a model object.
     */
    @POST("get_setting_content")
    Call<String> callText(@Body TextPost info);


    /**
     * SmsPost comes from the top-level postmodel package, not com.obnetro.smyouth.postmodel, so
     * edits to request models belong in that class.
     */
    @POST("multi_operator_sms")
    Call<OtpResp> sentAllOtp(@Body SmsPost info);

    @POST("save_article")
    Call<ArtiStatus> postArticle(@Body ArtiSavePost info);

    @POST("get_article")
    Call<List<ArticleData>> getSaveArticle(@Body ArtiSavePost info);

    @POST("save_count")
    Call<ClickResponse> sentClick(@Body ClickPost info);

    /**
     * Methods typed ResponseBody receive the raw, unparsed body. It can be read only once and
     * should be closed after reading so the underlying connection is released.
     */
    @POST("rating")
    Call<ResponseBody> sentRate(@Body RatePost info);

    @POST("custom_noti")
    Call<List<SmNoti>> getSmNoti(@Body AdminNoti info);

    /**
     * Several unrelated endpoints (this one, he, subscriber_info and the mstream calls) all decode
     * into Auth, so that class has to tolerate each of their response shapes.
     */
    @POST("app_noti_hit")
    Call<Auth> sentNotiHit(@Body ReportData info);

    @POST("user_comment")
    Call<ResponseBody> postComment(@Body CommentPost info);

    @POST("get_article_comment")
    Call<List<AllComment>> retrievecomment(@Body GetCommet info);

    @POST("he")
    Call<Auth> getHeid(@Body UserBean info);

    @POST("subscriber_info")
    Call<Auth> getUserInfo(@Body UserInfo info);

    @POST("check_operator")
    Call<OpInfo> checkOp (@Body UserInfo info);

    @POST("today_news")
    Call<List<ArticleData>> getUpdateNews(@Body GetSmNoti info);

    @POST("search")
    Call<List<HomeV.ArticleLatest>> searchCall(@Body QueryPost info);

    /////////////================================TopUp Service

    @POST("precreate")
    Call<PrePayResponse> callKbzPrepay(@Body KbzPrePost info);

    /**
     * The result is parsed as WaveResponse, while the precreate call above returns PrePayResponse
     * from the payment package. Each payment flow has its own response model.
     */
    @POST("payment")
    Call<WaveResponse> sentWavePay(@Body WavePost info);

    @POST("other_subscriber_info")
    Call<VipInfo> getOtherSubscriber(@Body VipPost info);

    ////////////////////+++++++++++++/////// Balalnce sync=============================
    @POST("balance")
    Call<BalanceResponse> readBalance(@Body BalancePost info);

    /**
     * The balance and topup calls use separate post and response models even though both sit in
     * the balance sync group.
     */
    @POST("topup")
    Call<TopUpResponse> callTopUp(@Body TopUpPost info);

    @POST("send_phone")
    Call<PhoneResponse> sentPhone(@Body SentSmPhone info);

    @POST("send_otp")
    Call<StatusAll> setOtpSm(@Body SentOtp info);

    ////=================================Telenor API===============///

    @POST("telenor_subscribe")
    Call<TelenorResponse> subscribeTelenor(@Body TelenorPost info);

    /**
     * Subscribing and unsubscribing send the same TelenorPost body type and decode into the same
     * TelenorResponse. Only the path decides which action the server takes.
     */
    @POST("telenor_unsubscribe")
    Call<TelenorResponse> stopTelenor(@Body TelenorPost info);

    @POST("subscribe_status")
    Call<CanSubscribe> checkRegister(@Body TestPost info);

    @POST("callback_payment_init")
    Call<InitStatus> payInit(@Body PayData info);

    /**
     * Returns a UserData model, built from a UserDataPost body.
     */
    @POST("user_data")
    Call<UserData> getUserData(@Body UserDataPost info);

    /////////////////////////////// Mstream Api Service $$$///////////////////
    @POST("mstream/check_user?")
    Call<Auth> checkUser(@Body TestUser info);

    @POST("mstream/otp?")
    Call<Auth> testUser(@Body TestUser info);

    @POST("mstream/verify_otp?")
    Call<Auth> sentOtp(@Body OtpData info);

    @POST("mstream/stop_service?")
    Call<Auth> unscribeUser(@Body TestUser info);

    @POST("mstream/delete_imei?")
    Call<Auth> deleteUser(@Body TestUser info);

    /**
     * The .php endpoints all return raw ResponseBody, so decoding their output is left to each
     * caller.
     */
    @POST("update_download.php")
    Call<ResponseBody> sentDownload (@Body DLReport info);

    @POST("bal/get.php")
    Call<ResponseBody> getLink (@Body AddressPost info);


    @POST("gensign.php")
    Call<ResponseBody> callKey(@Body KeyTest info);

    @POST("update_login.php")
    Call<ResponseBody> updateSession (@Body SessionPost info);

    /**
     * updateSession and checkSession share the SessionPost body type. The path alone selects
     * whether the session is written or checked.
     */
    @POST("check_login.php")
    Call<ResponseBody> checkSession (@Body SessionPost info);

    //////////////////////MPT CG Service API ///////////////

    @GET("GetOtp?")
    Call<ResponseBody> callCgotp
            (@Query(value = "mobile", encoded = true) String mobile,
             @Query(value = "regUser", encoded = true) String reqUser,
             @Query(value = "regPassword", encoded = true) String regPassword,
             @Query(value = "otpMsgLang", encoded = true) String otpMsgLang,
             @Query(value = "serviceName", encoded = true) String serviceName,
             @Query(value = "serviceDesc", encoded = true) String serviceDesc,
             @Query(value = "CLI", encoded = true) String cli,
             @Query(value = "transId", encoded = true) String transId,
             @Query(value = "cpId", encoded = true) String cpId,
             @Query(value = "cpPassWord", encoded = true) String cpPassWord,
             @Query(value = "email", encoded = true) String email,
             @Query(value = "requestChannel", encoded = true) String reqChannel
            );

    /**
     * In this and the other GET methods, the query key in each annotation decides what is sent,
     * not the Java parameter name. Here the argument named regPassword goes out as transId, and
     * the one named transId goes out as sRenewalValidity, so callers must pass values in key
     * order. With encoded = true, values are inserted without URL-encoding; a value like a&b would
     * split into two parameters.
     */
    @GET("OTPRegenerateActionApp?")
    Call<ResponseBody> regeneaterOtp
            (@Query(value = "msisdn", encoded = true) String msisdn,
             @Query(value = "reqMode", encoded = true) String reqUser,
             @Query(value = "transId", encoded = true) String regPassword,
             @Query(value = "productName", encoded = true) String otpMsgLang,
             @Query(value = "pPrice", encoded = true) String serviceName,
             @Query(value = "pVal", encoded = true) String serviceDesc,
             @Query(value = "sRenewalPrice", encoded = true) String cli,
             @Query(value = "sRenewalValidity", encoded = true) String transId,
             @Query(value = "request_locale", encoded = true) String reqChannel
            );

    /**
     * Sends the same twelve keys in the same order as callCgotp, plus a thirteenth key, otp, taken
     * from the last argument, msisdan. The mobile number goes first, under the key mobile.
     */
    @GET("VerifyOtp?")
    Call<ResponseBody> semtCgotp
            (@Query(value = "mobile", encoded = true) String msisdn,
             @Query(value = "regUser", encoded = true) String reqUser,
             @Query(value = "regPassword", encoded = true) String regPassword,
             @Query(value = "otpMsgLang", encoded = true) String otpMsgLang,
             @Query(value = "serviceName", encoded = true) String serviceName,
             @Query(value = "serviceDesc", encoded = true) String serviceDesc,
             @Query(value = "CLI", encoded = true) String cli,
             @Query(value = "transId", encoded = true) String transId,
             @Query(value = "cpId", encoded = true) String cpId,
             @Query(value = "cpPassWord", encoded = true) String cpPassWord,
             @Query(value = "email", encoded = true) String email,
             @Query(value = "requestChannel", encoded = true) String reqChannel,
             @Query(value = "otp", encoded = true) String msisdan
            );

    /**
     * Query keys are case-sensitive as written: this call uses MSISDN and CpId, while the OTP
     * calls above use mobile and cpId. A null argument makes Retrofit drop that key from the URL
     * entirely instead of sending it empty.
     */
    @GET("CGUnsubscribe?")
    Call<ResponseBody> rmService(
             @Query(value = "MSISDN", encoded = true) String msisdan,
             @Query(value = "productID", encoded = true) String productId,
             @Query(value = "pName", encoded = true) String pName,
             @Query(value = "CpId", encoded = true) String cpId,
             @Query(value = "CpPwd", encoded = true) String cpPwd,
             @Query(value = "reqMode", encoded = true) String reqMode,
             @Query(value = "reqType", encoded = true) String reqType,
             @Query(value = "transId", encoded = true) String transId,
             @Query(value = "serviceType", encoded = true) String serType,
             @Query(value = "planId", encoded = true) String pid,
             @Query(value = "request_locale", encoded = true) String reqLocal,
             @Query(value = "opId", encoded = true) String opid
    );

    /////////////////////////Coda API/////////////


    @POST("init")
    Call<CodaResponse> callCodaInit (@Body CodaRequest info);




}
