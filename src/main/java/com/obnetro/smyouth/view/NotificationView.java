/*
 * Lists the notifications saved in GetPref and reacts when one is tapped. onViewCreated picks
 * Zawgyi or Unicode fonts and text for the empty-state label, then calls showNoti when any saved
 * notification or update date exists. showNoti builds NotiSaved rows from entries stored under
 * each notification key and binds a fresh NotiAdapter. Taps come back through onNotiSelected,
 * which branches on the notification type to start sign-up, open the live page, fetch saved
 * articles or restart MainActivity. A LiveData observer opens an article in ZipZapDetail whenever
 * DataLive.notiArticleList publishes one.
 */
package com.obnetro.smyouth.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.obnetro.smyouth.LivePage;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.adapter.ChoseAdapter;
import com.obnetro.smyouth.adapter.NotiAdapter;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.Returnitem;
import com.obnetro.smyouth.model.Article;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.model.CatItems;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.HomeData;
import com.obnetro.smyouth.model.NotiSaved;
import com.obnetro.smyouth.model.SmNoti;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Tl;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

import me.zalvivan.mdetect.MDetect;

import retrofit2.Call;

/**
 * Registers itself as the NotiAdapter click listener, so taps arrive in onNotiSelected.
 */
public class NotificationView extends Fragment implements NotiAdapter.NotiClickListener {
    ImageSlider textSliderView;
    IntroSplash introS;
    int[] image;
    int[] bgR;
    RecyclerView catRecycler, notiRecy;
    ChoseAdapter catAdapter;
    Categorylist access;
    public static String ctag = "nv";
    List<String> slideList = new ArrayList<>();
    ArrayList<Returnitem> newsItems = new ArrayList<>();
    ArrayList<CatItems> catItems;
    String[] titArr;
    String[] urlArr;
    Dialog newsDialog;

    public  NotiAdapter notiAdapter;
    Animation anim;
    Call<Categorylist> callCategory;
    Call<HomeData> callSlide;
    Call<List<Article>> callArticle;
    /**
     * Static, so this field and listFragment are shared by every instance of this fragment.
     */
    public static NewsList newsDataList;
    ApiInterface mainInterface;
    ShweTextView notiTxt;
    int bcatcoutn = 0;

    AppBarLayout appBarLayout;
    String name, imagelink, desc, pubdate, tittle;
    FloatingActionButton fab;
    MainActivity main;
    ArrayList<String> catList;
    List<Categorylist.Category> categorylists;
    String user = ApiCall.getYouthUser(), pass = ApiCall.getYouthPsw(), url = ApiCall.getYouthUrl();
    SliderLayout sliderLayout;
    RelativeLayout logoHolder, mLayout;
    GetPref pref;
    public static MyListFragment listFragment;
    Typeface tyface;
    AnimationDrawable animD;



    int sc = 0;
    /**
     * True when MDetect reports a non-Unicode device, which selects the Zawgyi font and Zawgyi
     * strings.
     */
    boolean isZg = false;

    //New ui widget
    ImageView dImage;
    TextView dText;
    TextView catText;
    List<SmNoti> notiList;

    public NotificationView() {
        this.catItems = new ArrayList<>();
        catList = new ArrayList<>();

    }


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * Builds a CategoryView and sets an empty Bundle as its arguments.
     */
    public static CategoryView newInstance() {
        Bundle bundle = new Bundle();
        CategoryView categoryView = new CategoryView();
        categoryView.setArguments(bundle);
        return categoryView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {


        }
        catList = new ArrayList<>();
        catList.clear();

    }

    /**
     * Stops the slide timer and drops the slides while the fragment is not visible; onResume
     * restarts cycling. Both methods check for null because nothing is done when sliderLayout has
     * not been set.
     */
    @Override
    public void onStop() {
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
            sliderLayout.removeAllSliders();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
        super.onResume();
    }

    @Override
    public View onCreateView(@Nonnull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.noti_layout, container, false);
    }


    @Override
    public void onViewCreated(@Nonnull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        main = (MainActivity) getActivity();
        pref = new GetPref(view.getContext());

        if (MDetect.INSTANCE.isUnicode()) {
            isZg = false;
        } else {
            isZg = true;
        }
        // Hides the activity's intro frame and pager, shows its detail frame and clears
        // main.isPager.
        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.VISIBLE);
        main.isPager = false;


        notiTxt = (ShweTextView) view.findViewById(R.id.noti_status);
        // Each branch pairs a typeface with text in the same encoding: the Zawgyi asset with a
        // Zawgyi string, and the bundled Pyidaungsu font with a Unicode string.
        if (isZg) {
            tyface = Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular);
            notiTxt.setTypeface(tyface);
            notiTxt.setText("\u1021\u101e\u102d\u1031\u1015\u1038\u1001\u103a\u1000\u1039 \u1021\u101e\u1005\u1039\u1019\u101b\u103d\u102d\u1031\u101e\u1038\u1015\u102b");
        } else {
            tyface = Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf");
            notiTxt.setTypeface(tyface);
            notiTxt.setText("\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a \u1021\u101e\u1005\u103a\u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b");
        }

        notiRecy = view.findViewById(R.id.noti_recycler);
        notiRecy.setHasFixedSize(true);
        notiRecy.setNestedScrollingEnabled(false);
        notiRecy.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The empty label shows only when there is neither a saved notification list nor a last
        // update date. Either one is enough to build the list.
        if (TextUtils.isEmpty(pref.getNotiList()) && TextUtils.isEmpty(pref.getUpdateDate())) {

            notiTxt.setVisibility(View.VISIBLE);
        }else{
            notiTxt.setVisibility(View.INVISIBLE);
            notiRecy.setVisibility(View.VISIBLE);
            showNoti();
        }

        // Only the first article of a non-empty list is opened. The value is set back to null
        // because LiveData redelivers its last value to a new observer; otherwise every return to
        // this screen would reopen the same article.
        DataLive.getC().notiArticleList.observe(this, new Observer<List<ArticleData>>() {
            @Override
            public void onChanged(List<ArticleData> articleData) {
                if (articleData != null && articleData.size() > 0) {
                    Tl.el("NotiView", "Article Data Changes ID is " + articleData.get(0).getId());
                    showNotiNews(articleData.get(0));
                    DataLive.getC().notiArticleList.setValue(null);
                }
            }
        });



    }




    /**
     * Reads the saved keys from getNotiAsList. For each key it reads the title, type, summary,
     * image and article ids stored under that key, and skips keys with an empty title. If a
     * last-update date is set, it is used as one more key and its row is appended last.
     */
    public void showNoti() {

        List<String> tmpNotiArray = pref.getNotiAsList();
        // The label is checked again here, because the key list can be empty even when an update
        // date alone caused onViewCreated to call this method.
        if (tmpNotiArray!=null&&tmpNotiArray.size()>0){
            notiTxt.setVisibility(View.INVISIBLE);

        }else{
            notiTxt.setVisibility(View.VISIBLE);
        }

        List<NotiSaved> nNotiItem = new ArrayList<>();
        nNotiItem.clear();
         if (tmpNotiArray!=null&&tmpNotiArray.size()>0){

             for (int i =0;i<tmpNotiArray.size();i++){
                 String tmpNoti = tmpNotiArray.get(i);
                 Gson noti_Gson = new Gson();
                 SmNoti nNoti = noti_Gson.fromJson(pref.getNotiBody(tmpNoti), SmNoti.class);
                 String nObj = tmpNotiArray.get(i);
                 // Article ids are stored dash-separated: "12-15" gives ["12", "15"]. An empty
                 // string gives a single empty id, [""], because String.split keeps one empty
                 // element.
                 ArrayList<String> tmpArticles = new ArrayList<>(Arrays.asList(pref.getNotiArticleList(nObj).split("-")));
                 if (!TextUtils.isEmpty(pref.getNotiTittle(nObj))){
                     nNotiItem.add(new NotiSaved(nObj,"", pref.getNotiTittle(nObj),
                             pref.getNotiType(nObj), pref.getNSummary(nObj),pref.getNotiImage(nObj),tmpArticles));

                 }

             }
         }
         String lupdate_date = pref.getUpdateDate();
         pref.getUpdateNews(lupdate_date);
          if (!TextUtils.isEmpty(lupdate_date)){
              ArrayList<String> tmpArticles = new ArrayList<>(Arrays.asList(pref.getNotiArticleList(lupdate_date).split("-")));
              nNotiItem.add(new NotiSaved(lupdate_date,"", pref.getNotiTittle(lupdate_date),
                      pref.getNotiType(lupdate_date), pref.getNSummary(lupdate_date),pref.getNotiImage(lupdate_date),tmpArticles));
          }




            // A new adapter is made on every call, so repeated calls replace the rows rather than
            // merge them.
            notiAdapter = new NotiAdapter(getActivity(), nNotiItem, this);
          notiRecy.setAdapter(notiAdapter);





    }



    /**
     * Does nothing unless the stored old count is above zero. Otherwise it passes the last update
     * date to getNewsUpdateNoti.
     */
    public void callNewsCount() {
        if (pref.getOldCount() > 0) {
            String lupdate_date = pref.getUpdateDate();
            pref.getNewsUpdateNoti(lupdate_date);


        }
    }

    public void showSlider(List<Categorylist.Slider> sliders) {
    }

    public void createUi() {
    }


    /**
     * Packs the article fields into string arguments, with both cid and name carrying the article
     * id, and the whole article as JSON under "data". It then adds a ZipZapDetail over the detail
     * frame. addToBackStack lets Back remove the detail and return here.
     */
    public void showNotiNews(ArticleData atd) {
        Bundle b = new Bundle();

        b.putString("cid", atd.getId());
        b.putString("name", atd.getId());
        b.putString("date", atd.getDate());
        b.putString("tittle", atd.getTitle());
        b.putString("desc", atd.getBody());
        b.putString("image", atd.getImage());
        b.putString("show", "n");
        b.putInt("p", 0);

        String json = new Gson().toJson(atd, ArticleData.class);
        b.putString("data", json);

        ZipZapDetail zipZapDetail = new ZipZapDetail();
        zipZapDetail.setArguments(b);

        main.detailFrame.invalidate();
        main.detailFrame.setVisibility(View.VISIBLE);
        main.viewNotiSet();
        FragmentManager fragmentManager = main.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();


        transaction.add(R.id.detalframe, zipZapDetail).addToBackStack(null).commit();
    }




    /**
     * True when the stored user code matches one of ApiCall's pending codes, ignoring case.
     */
    public boolean isSubscense() {
        String tmpCode = pref.getShweUser();
        if (tmpCode.equalsIgnoreCase(ApiCall.isPendingService()) || tmpCode.equalsIgnoreCase(ApiCall.isPendingService()) || tmpCode.equalsIgnoreCase(ApiCall.pendingUser())) {
            return true;

        } else {
            return false;

        }

    }

    interface CallNewsList {
        public void callList();
    }

    @Override
    public void onNotiSelected(List<String> artId, String type, String notiId, String tittle, String desc,int nimage) {
        Tl.el("NotiSelected", "Action is " + type+"  Link is "+notiId+"Cat is     "+tittle+"  Desc is  "+desc);
        // The test user and any user who is not the registered one are sent to callAuth. A user
        // matching ApiCall.isUser only gets a toast, written in the device's encoding.
        if (type.contains("sentsms") || type.contains("register")) {
            if (pref.getShweUser().equalsIgnoreCase("test_user")) {
                main.callAuth();
            }else if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {
                String tmpText = "";
                if (isZg) {
                    tmpText = "\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1030 \u101b\u101a\u1030\u103b\u1015\u102e\u1038";
                    Toasty.info(main,tmpText,Toast.LENGTH_LONG).show();
                } else {
                    tmpText = "\u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u1030 \u101b\u101a\u1030\u1015\u103c\u102e\u1038";
                    Toasty.info(main,tmpText,Toast.LENGTH_LONG).show();

                }
            } else {
                main.callAuth();
            }
        } else if (type.equalsIgnoreCase("live")||type.contains("live")) {
          startActivity(new Intent(main, LivePage.class));

        } else if (type.equalsIgnoreCase(AppConstant.notiArticle)) {
            if (main != null) {
                if (main.getSupportFragmentManager() != null) {
                    if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())){
                        ApiData.getApiC(pref).getSaveArticle(pref.getNotiArticleList(notiId));
                    }else{
                        main.checkReg();
                    }

                }

            }


        } else {

            // Any other type resets the stored category position to 0 before starting MainActivity
            // with FLAG_ACTIVITY_CLEAR_TASK.
            pref.setCatPos(0);
            Intent intent = new Intent(main, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }

}
