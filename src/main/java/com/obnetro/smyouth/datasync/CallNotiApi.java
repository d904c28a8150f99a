/*
 * Polls the backend through Retrofit for news updates and admin notifications, records what has
 * been seen through GetPref, and posts Android notifications for anything new. getUpdateNews
 * compares the returned article ids with those stored for the newest date and, if some are new,
 * starts a DlTask; every outcome of that call schedules getSmNoti five seconds later. getSmNoti
 * records the first admin entry with no stored image and, when that entry is the list's last, also
 * starts a DlTask. DlTask downloads the image off the main thread and hands it to
 * sendNotification, which picks the target screen and extras from the type string. The static ctx
 * is set only by the constructor, so an instance must exist before sendNotification or DlTask
 * runs.
 */
package com.obnetro.smyouth.datasync;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.obnetro.smyouth.LivePage;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.model.ArtiStatus;
import com.obnetro.smyouth.model.Article;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.PhoneResponse;
import com.obnetro.smyouth.model.SmNoti;
import com.obnetro.smyouth.model.UserData;
import com.obnetro.smyouth.postmodel.AdminNoti;
import com.obnetro.smyouth.postmodel.GetSmNoti;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Tl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallNotiApi {

    /**
     * Shared by every instance and by the static sendNotification; each construction replaces it,
     * so notifications use whichever context was passed last.
     */
    public static Context ctx;
    ApiInterface mainInterface;
    ArrayList<String> customList = new ArrayList<>();
    String messageNoti;
    /**
     * Read once when the instance is built; user and pass go into the AdminNoti and GetSmNoti
     * request bodies.
     */
    String user = ApiCall.getYouthUser();
    String pass = ApiCall.getYouthPsw();
    String url = ApiCall.getYouthUrl();
    Call<List<SmNoti>> callSmNoti;
    /**
     * body and tittle are rewritten by both getSmNoti and getUpdateNews, smsid by getSmNoti only;
     * being static, the values are shared by all instances.
     */
    public static String body;
    public static String tittle;
    public static String image;
    public static String smsid;
    public static String date;
    Bitmap bitmap = null;
    Call<UserData> getUserData;
    Call<PhoneResponse> setPhone;
    Call<Categorylist> callCategory;
    Call<Categorylist> callHome;
    /**
     * Refreshed from MDetect in the constructor and at the start of getSmNoti; when false,
     * getUpdateNews uses the escaped headline and passes text through MDetect.getText.
     */
    boolean isUni = false;
    /**
     * Position of the newest article in a getUpdateNews response, the last list index; for a list
     * of 4 it is 3.
     */
    int index = 0;
    Call<ArtiStatus> postArticle;
    Call<List<Article>> callArticle;
    Call<List<ArticleData>> getUpdate;
    public boolean isAdmin;
    GetPref pref;
    String olddate;

    public CallNotiApi(Context context) {
        CallNotiApi.ctx = context;
        pref = new GetPref(context);
        isUni = MDetect.INSTANCE.isUnicode();
    }

    /**
     * Builds a tap Intent from the type string, wraps it in a PendingIntent whose request code is
     * the parsed id, and posts the notification on the admin or default channel. id must be a
     * decimal int string: Integer.parseInt throws NumberFormatException otherwise, before anything
     * is posted. messageBody must be non-null wherever replace is called on it, and ctx must
     * already be set by a constructor.
     */
    public static void sendNotification(boolean isAdim, String id, String messageBody, Bitmap Image, String TittleMessage, String TrueOrFalse,
                                        String type,String jsData) {
        String notiType;

        // A null or empty type becomes "", so the contains checks below never see null and such a
        // notification falls through to the plain main-screen branch.
        if (TextUtils.isEmpty(type)) {
            notiType = "";
        } else {
            notiType = type;
        }
        Tl.el("NotiType",notiType);
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fcmtittle", TrueOrFalse);
        if (notiType.contains("sentsms") || notiType.contains("register")) {
            intent = new Intent(ctx, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("togo", "main");
            intent.putExtra("address", "8637");
            intent.putExtra("name", TittleMessage);
            intent.putExtra("body", ctx.getResources().getString(R.string.price_desc));
            // Strips the "sentsms" marker from the text shown in the notification.
            messageBody = messageBody.replace("sentsms", "");
        }
        // Branches are tried in order live, article, news, otherwise main; contains matches a
        // marker anywhere in the type, while equalsIgnoreCase adds exact matches in another case.
        // Example: "golive" and "LIVE" both open LivePage, while "news" opens MainActivity with
        // article extras.
        if (notiType.contains("live")|| notiType.equalsIgnoreCase("live")) {
            intent = new Intent(ctx, LivePage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("togo", "live");
            intent.putExtra("name", TittleMessage);
            intent.putExtra("notiId", id);
            intent.putExtra("body", ctx.getResources().getString(R.string.price_desc));
        } else if (notiType.contains(AppConstant.notiArticle) ||
                notiType.equalsIgnoreCase(AppConstant.notiArticle)) {
            intent = new Intent(ctx, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // Gson yields null for a null or empty jsData, and then the intent stays a bare
          // MainActivity launch with no extras.
          ArticleData  datas = new Gson().fromJson(jsData,ArticleData.class);
            if (datas != null) {
                intent = new Intent(ctx, MainActivity.class);
                intent.putExtra("togo", AppConstant.notiArticle);
                intent.putExtra("address", "8637");
                intent.putExtra("name", TittleMessage);
                intent.putExtra("body", ctx.getResources().getString(R.string.price_desc));
                intent.putExtra("cid", datas.getId());
                // The "name" extra ends up holding the article id, because this put replaces the
                // title stored under the same key two lines above.
                intent.putExtra("name", datas.getId());
                intent.putExtra("date", datas.getDate());
                intent.putExtra("tittle", datas.getTitle());
                intent.putExtra("desc", datas.getBody());
                intent.putExtra("image", datas.getImage());
                intent.putExtra("show", AppConstant.notiArticle);
                intent.putExtra("p", 0);
                intent.putExtra("notiId", id);
                intent.putExtra("data", jsData);
            }
        }else if (notiType.contains("news") ||
                notiType.equalsIgnoreCase("news")) {
            intent = new Intent(ctx, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Gson gs = new Gson();
            // The payload here is a whole SmNoti, as serialized in getSmNoti; only the first entry
            // of its article list supplies the extras, and with a missing or empty list the intent
            // carries no extras.
            SmNoti datas = gs.fromJson(jsData,SmNoti.class);
            if (datas.getArticleLatest() != null) {
                if (datas.getArticleLatest().size() > 0) {
                    ArticleData datarray = datas.getArticleLatest().get(0);
                    intent = new Intent(ctx, MainActivity.class);
                    intent.putExtra("togo", AppConstant.notiArticle);
                    intent.putExtra("address", "8637");
                    intent.putExtra("name", TittleMessage);
                    intent.putExtra("body", ctx.getResources().getString(R.string.price_desc));
                    intent.putExtra("cid", datarray.getId());
                    intent.putExtra("name", datarray.getId());

                    intent.putExtra("date", datarray.getDate());
                    intent.putExtra("tittle", datarray.getTitle());
                    intent.putExtra("desc", datarray.getBody());
                    intent.putExtra("image", datarray.getImage());
                    intent.putExtra("show", AppConstant.notiArticle);
                    intent.putExtra("p", 0);
                    intent.putExtra("data", jsData);
                }
            }

        } else {
            intent = new Intent(ctx, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("togo", "main");
            intent.putExtra("address", "8637");
            intent.putExtra("name", TittleMessage);
            intent.putExtra("body", ctx.getResources().getString(R.string.price_desc));
            // Strips the "golive" marker from the shown text.
            messageBody = messageBody.replace("golive", "");
        }


        PendingIntent pendingIntent = null;
        // From Android 12 (S) a PendingIntent must state its mutability, hence FLAG_IMMUTABLE
        // there. The notification id is the request code, so each notification keeps its own
        // extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(ctx.getApplicationContext(), Integer.parseInt(id), intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Before Android 12 the intent is one-shot: after its first use the PendingIntent can
            // no longer be sent.
            pendingIntent = PendingIntent.getActivity(ctx, Integer.parseInt(id) /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }
        // Uses the device's default notification sound.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = null;
        // Only the channel id differs between the two builders; getSmNoti's DlTask passes true and
        // getUpdateNews's passes false. The when time is set half a second ahead of the current
        // clock.
        if (isAdim) {
            notificationBuilder = new NotificationCompat.Builder(ctx, ctx.getResources().getString(R.string.admin_noti_channel_id))
                    .setLargeIcon(Image)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(TittleMessage)
                    .setContentText(messageBody)
            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(Image))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setWhen(System.currentTimeMillis() + 500)
                    .setContentIntent(pendingIntent);
        } else {
            notificationBuilder = new NotificationCompat.Builder(ctx, ctx.getResources().getString(R.string.default_noti_channel_id))
                    .setLargeIcon(Image)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(TittleMessage)
                    .setContentText(messageBody)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(Image))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setWhen(System.currentTimeMillis() + 500)
                    .setContentIntent(pendingIntent);
        }


        NotificationManager notificationManager =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // notify uses the same parsed id as the PendingIntent, so a later notification with an
        // equal id replaces one still shown.
        if (notificationManager != null) {
            notificationManager.notify(Integer.parseInt(id), notificationBuilder.build());
        }
    }

    /**
     * Fetches the admin notification list and records at most one unhandled entry per response.
     * The stored id list is loaded into customList first so that newly recorded ids are appended
     * to it.
     */
    public void getSmNoti() {
        isUni = MDetect.INSTANCE.isUnicode();
        customList.clear();
        String savedIds = pref.getAdminNotiList();
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(savedIds)) {
            customList  = gson.fromJson(savedIds, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        AdminNoti adminNoti = new AdminNoti(user, pass);
        callSmNoti = mainInterface.getSmNoti(adminNoti);
        callSmNoti.enqueue(new Callback<List<SmNoti>>() {
            @Override
            public void onResponse(Call<List<SmNoti>> call, Response<List<SmNoti>> response) {
                List<SmNoti> noti = response.body();
                if (response.isSuccessful()) {
                    if (noti != null) {
                        if (noti.size() > 0) {
                            // Hyphen-joined ids of every admin notification recorded so far, for
                            // example "3-7-9".
                            String adminNotiIds = pref.getNotiList();
                            if (isUni) {
                                //uni
                                messageNoti = noti.get(0).getDescription();
                            } else {

                                messageNoti = noti.get(0).getDescription();
                                Rabbit.uni2zg(messageNoti);

                            }
                            // The static fields first take the first entry's values; they are set
                            // again at the end only when the recorded entry is the last one.
                            body = noti.get(0).getDescription();
                            tittle = noti.get(0).getTitle();

                            smsid = noti.get(0).getId();
                            // A first entry dated differently from the stored admin date starts
                            // over: pref.clearAdminNoti runs, customList restarts empty and the
                            // new date is saved. Example: stored "d1" and first entry "d2" drop
                            // every id collected under "d1" from customList.
                            if (!noti.get(0).getDate().equalsIgnoreCase(pref.getAdminNotiDate())) {
                                pref.clearAdminNoti();
                                customList = new ArrayList<>();
                                customList.clear();
                                pref.setAdminNotiDate(noti.get(0).getDate());
                            }
                            for (int i = 0; i < noti.size(); i++) {

                                if (noti.get(i) != null) {
                                    if (noti.get(i).getArticleLatest() != null) {
                                        int articlecount = noti.get(i).getArticleLatest().size();
                                    }
                                }
                                // An entry counts as already handled when an image is stored under
                                // its id; only unhandled entries enter this block.
                                if (TextUtils.isEmpty(pref.getNotiImage(noti.get(i).getId()))) {
                                    Gson gs = new Gson();
                                    SmNoti admindata = noti.get(i);
                                    List<ArticleData> datas = noti.get(i).getArticleLatest();
                                    List<String> imageList = new ArrayList<>();
                                    String articleIds ="";
                                    // Each article's image, title and summary are stored under the
                                    // notification id, and the article ids are joined with "-" and
                                    // saved once, on the last article; ids 5, 9 and 12 give
                                    // "5-9-12". With no articles nothing is stored here.
                                    for (int l = 0; datas != null && l < datas.size(); l++) {
                                        ArticleData arti = datas.get(l);
                                        pref.setNotiImage(admindata.getId(),arti.getImage());
                                        pref.setNotiTittle(admindata.getId(), arti.getTitle());
                                        pref.setNSummary(admindata.getId(), arti.getSummary());
                                        if (TextUtils.isEmpty(articleIds)){
                                            articleIds = arti.getId();
                                        }else {
                                            articleIds = articleIds+"-"+arti.getId();
                                        }

                                        if (l == datas.size() - 1) {
                                            pref.setNotiArticleList(noti.get(i).getId(),articleIds);
                                        }
                                    }
                                    // The full entry is serialized so sendNotification can read
                                    // its article list again when the type is news.
                                    String jsonResponse = gs.toJson(admindata, SmNoti.class);


                                    pref.setNotiType(noti.get(i).getId(), noti.get(i).getType());
                                    Tl.el("Noti Type is ", noti.get(i).getType());
                                    customList.add(noti.get(i).getId());
                                    // Saves the growing customList under this entry's date.
                                    pref.setAdminNotiList(noti.get(i).getDate(), customList);

                                    if (TextUtils.isEmpty(adminNotiIds)) {
                                        adminNotiIds = noti.get(i).getId();
                                        pref.setNotiList(adminNotiIds);
                                    } else {
                                        // Splitting first makes the duplicate test exact per id:
                                        // with "3-17" stored, id "7" is appended giving "3-17-7",
                                        // while id "17" leaves the string unchanged.
                                        List<String> oldNoti = new ArrayList<>(Arrays.asList(adminNotiIds.split("-")));
                                        if (!oldNoti.contains(noti.get(i).getId())) {
                                            adminNotiIds = adminNotiIds + "-" + noti.get(i).getId();
                                        }
                                        pref.setNotiList(adminNotiIds);
                                    }

                                    // Only when the recorded entry is the last in the response is
                                    // a notification started, on the admin channel with the
                                    // entry's own text, id and image address.
                                    if (i == noti.size() - 1) {
                                        body = noti.get(i).getDescription();
                                        tittle = noti.get(i).getTitle();
                                        smsid = noti.get(i).getId();
                                        DlTask dlt = new DlTask(true, noti.get(i).getId(), body, tittle,noti.get(i).getType(),jsonResponse);
                                        // The address is passed twice, but doInBackground reads
                                        // only the first argument.
                                        dlt.execute(noti.get(i).getImage(), noti.get(i).getImage());
                                        pref.setNotiSms(noti.get(i).getId());

                                    }
                                    // Leaves the callback after the first unhandled entry, so
                                    // later entries wait for a following call.
                                    return;
                                }

                            }

                        }
                    }
                } else {
                    // On an error status nothing is recorded; the call is cancelled if it is not
                    // already.
                    if (call != null) {
                        if (!call.isCanceled()) {
                            call.cancel();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SmNoti>> call, Throwable t) {
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });
    }

    /**
     * Downloads and decodes an image synchronously, returning null for a bad address, a network
     * error or undecodable data. On the main thread Android rejects the network access, which
     * lands in the catch and also gives null.
     */
    public synchronized Bitmap getBitmap(String urlString) {


        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * Fetches the newest articles, counts the ids not yet seen for the newest date, and notifies
     * about them on the default channel. Whatever the result, getSmNoti is scheduled five seconds
     * later, so admin notifications are always checked after news.
     */
    public void getUpdateNews() {
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        GetSmNoti getSm = new GetSmNoti(user, pass, pref.getCanNoti());
        getUpdate = mainInterface.getUpdateNews(getSm);
        getUpdate.enqueue(new Callback<List<ArticleData>>() {
            @Override
            public void onResponse(Call<List<ArticleData>> call, Response<List<ArticleData>> response) {
                List<ArticleData> noti = response.body();
                if (response.isSuccessful()) {
                    if (noti != null) {
                        if (noti.size() > 0) {
                            // The last list entry is taken as the newest article; its date keys
                            // all stored data below.
                            index = noti.size() - 1;

                            String array2 = "";
                            List<String> myList = new ArrayList<>();
                            String olddate = pref.getUpdateDate();
                            // When the stored date equals the newest date, that date's seen ids
                            // are loaded; otherwise the new date is stored and the old date's ids
                            // are deleted. With no stored date nothing is loaded, so array2 stays
                            // empty and every article counts as new.
                            if (!TextUtils.isEmpty(olddate)) {
                                if (olddate.equalsIgnoreCase(noti.get(index).getDate())) {
                                    array2 = pref.getNewsUpdateNoti(olddate);
                                } else {
                                    pref.setUpdateDate(noti.get(index).getDate());
                                    pref.deleteNewsUpdate(olddate);
                                }
                            }
                            if(!TextUtils.isEmpty(array2)) {
                                String[] items = array2.split("-");
                                if (items != null) {
                                    if (items.length > 0) {
                                        myList = new ArrayList<>(Arrays.asList(items));
                                    }
                                }
                            }
                            String equalArti = "";
                            String allArti = "";
                            String titleText = "";
                            // equalArti collects the unseen ids and allArti every id. Example:
                            // seen list [a, b] and ids a, b, c give equalArti "c", allArti
                            // "a-b-c", and later a count of 1.
                            for (int i = 0; i < noti.size(); i++) {
                                String arti = noti.get(i).getNid();
                                // An empty seen list makes every id new.
                                if (myList.size() < 1) {
                                    if (TextUtils.isEmpty(equalArti)) {
                                        equalArti = arti;
                                    } else {
                                        equalArti = equalArti + "-" + arti;
                                    }

                                } else {
                                    if (!myList.contains(arti)) {
                                        if (TextUtils.isEmpty(equalArti)) {
                                            equalArti = arti;
                                        } else {
                                            equalArti = equalArti + "-" + arti;
                                        }

                                    }
                                }
                                if (TextUtils.isEmpty(allArti)) {
                                    allArti = noti.get(i).getNid();
                                } else {
                                    allArti = allArti + "-" + noti.get(i).getNid();
                                }
                                // All storage and the notification happen once, on the final pass,
                                // after both id strings are complete.
                                if (i == noti.size() - 1) {
                                    // titleText holds only the newest article's title followed by
                                    // a separator.
                                    titleText = titleText+noti.get(index).getTitle()+" ၊ ";

                                    ArticleData datas  = noti.get(index);
                                    // Image and id list are stored under the date, not under a
                                    // notification id as getSmNoti does.
                                    pref.setNotiImage(datas.getDate(), datas.getImage());
                                    pref.setNotiArticleList(datas.getDate(),allArti);
                                    int pastCount = pref.getOldCount();
                                    // Splitting "" yields one empty element, so the length check
                                    // below, not peopleLeft, stops a notification when no id is
                                    // new; "c-d" gives a count of 2.
                                    String[] tempArticles = equalArti.split("-");
                                    int peopleLeft = tempArticles.length;
                                    if(equalArti.length()>0) {
                                        if (peopleLeft > 0) {
                                            pref.setOldCount(peopleLeft);
                                            // The Unicode flag selects the headline form and how
                                            // titleText becomes the body; tittle is then replaced
                                            // with the newest article's title passed through
                                            // MDetect.getText.
                                            if (isUni) {
                                                tittle = "သတင်းအသစ် " + String.valueOf(peopleLeft) + " ပုဒ် ရှိပါသည်";
                                                body = titleText;
                                            } else {
                                                tittle = "\u101e\u1010\u1004\u1039\u1038\u1021\u101e\u1005\u1039 " + String.valueOf(peopleLeft) + " \u1015\u102f\u1012\u1039 \u101b\u103d\u102d\u1015\u102b\u101e\u100a\u1039";
                                                body = MDetect.INSTANCE.getText(titleText);
                                            }
                                            tittle = MDetect.INSTANCE.getText(noti.get(index).getTitle());
                                            pref.setNotiTittle(datas.getDate(), tittle);
                                            pref.setNSummary(datas.getDate(), body);
                                            // Only this object's id is used; it becomes the
                                            // notification id and must parse as an int in
                                            // sendNotification.
                                            SmNoti alldata = new SmNoti("article", noti.get(index).getNid(), noti.get(index).getDate(), tittle, body, noti.get(index).getImage(), noti);

                                            Gson gssingle = new Gson();
                                            String jsonSingle = gssingle.toJson(datas, ArticleData.class);
                                            // Type "article" makes sendNotification parse
                                            // jsonSingle back into ArticleData for the tap extras;
                                            // false selects the default channel.
                                            DlTask dlt = new DlTask(false, alldata.getId(), body, tittle,"article",jsonSingle);
                                            dlt.execute(noti.get(i).getImage(), noti.get(i).getImage());

                                            // Storing the date and full id list means the next
                                            // call counts only ids beyond these.
                                            pref.setUpdateDate(noti.get(i).getDate());
                                            pref.setNewsUpdateNoti(noti.get(i).getDate(), allArti);
                                        }
                                    }
                                }
                            }


                        }
                    }
                    // Each Timer starts its own background thread, on which getSmNoti runs after
                    // 5000 ms; the same happens below on an error status or a failure.
                    final Timer timer = new Timer();
                    TimerTask tt = new TimerTask() {
                        @Override
                        public void run() {
                            getSmNoti();
                        }

                    };
                    timer.schedule(tt, 5000);
                } else {
                    final Timer timer = new Timer();
                    TimerTask tt = new TimerTask() {
                        @Override
                        public void run() {
                            getSmNoti();

                        }

                    };
                    timer.schedule(tt, 5000);
                    if (call != null) {
                        if (!call.isCanceled()) {
                            call.cancel();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ArticleData>> call, Throwable t) {
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
                final Timer timer = new Timer();
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        getSmNoti();

                    }

                };
                timer.schedule(tt, 5000);
            }
        });
    }

    /**
     * Downloads the notification image on AsyncTask's background thread and, in onPostExecute on
     * the main thread, posts the notification with the fields given to the constructor. A failed
     * download still posts, with a null bitmap. Each instance can be executed only once.
     */
    public static class DlTask extends AsyncTask<String, String, Bitmap> {

        private String tittles;
        private String bodys;
        private String type;
        private String id;
        private String jsonRes;
        boolean isAdmin = false;

        public DlTask(boolean isAdmin, String id, String body, String tittles, String type, String jsonRes) {
            bodys = body;
            this.tittles = tittles;
            this.type = type;
            this.jsonRes = jsonRes;
            this.id = id;
            this.isAdmin = isAdmin;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // "true" is passed as TrueOrFalse.
            sendNotification(isAdmin, id, bodys, result, tittles, "true", type,jsonRes);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                // Only params[0] is read; no argument or a bad address throws inside the try and
                // yields null.
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                return BitmapFactory.decodeStream(input);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

    }
}
