/*
 * Shows one article on its own page of the activity's pager. The page holds the body, title,
 * author and category as Unicode or converted Zawgyi text, a header image or a video player, a
 * star rating, a favourite heart, a comment panel and a list of related articles. The article
 * arrives as JSON in the arguments and is parsed in onViewCreated. refreshFragment switches to
 * another article by replacing the arguments and then detaching and reattaching the fragment,
 * which builds the view again. Video setup runs readAddress, then readCode, then showVideo: one
 * server call turns the video key into a stream address, a second returns a signature, and the
 * signed address goes to the player. Ratings, comments and related articles each use their own
 * Retrofit call, and the heart keeps a dash-separated id list in preferences that is posted to the
 * server on every change.
 */
package com.obnetro.smyouth.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.adapter.CommentRecyclerAdapter;
import com.obnetro.smyouth.adapter.HomeRelatedAdapter;
import com.obnetro.smyouth.adapter.RankingAdapter;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.controllers.SmYouthApp;
import com.obnetro.smyouth.customView.ShwePlayer;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.Vcal;
import com.obnetro.smyouth.datasync.YouthCall;
import com.obnetro.smyouth.etmexoplayer.DownloadCaller;
import com.obnetro.smyouth.model.AllComment;
import com.obnetro.smyouth.model.ArticlePost;
import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.model.HomeV.ArticleLatest;
import com.obnetro.smyouth.model.RankData;
import com.obnetro.smyouth.netcall.ServerCall;
import com.obnetro.smyouth.postmodel.AddressPost;
import com.obnetro.smyouth.postmodel.CommentPost;
import com.obnetro.smyouth.postmodel.GetCommet;
import com.obnetro.smyouth.postmodel.KeyTest;
import com.obnetro.smyouth.postmodel.RatePost;
import com.obnetro.smyouth.service.DataRepo;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.utility.FavBean;
import com.obnetro.smyouth.utility.Tool;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * NewsDetail extends Fragment implements HomeRelatedAdapter.RelatedHomeChoose
 * News Detail ပြသရန် Fragment  ဖြစ်သည်။
 */
public class NewsDetail extends Fragment implements HomeRelatedAdapter.RelatedHomeChoose{
    public static String Ctag = "newsdetail";
    public static String mtag = "nd";
    /**
     * Static, so every detail page shares the activity last stored by onViewCreated. All calls on
     * the activity's views and helpers go through it.
     */
    public static MainActivity main;
    /**
     * Both lists are replaced with empty ones each time showVideo or callVideo starts. Being
     * static, they are shared by every detail page.
     */
    public static ArrayList<MainActivity.DownloadTask> dlList = new ArrayList<>();
    public static List<StreamKey> streamKeys = new ArrayList<>();
    public static String suburl = "";
    public static List<String> subtitleList = new ArrayList<>();
    public static String rawlink = "";
    /**
     * Key under which onStop saves the playback position. It is static, so every detail page
     * writes under the same key.
     */
    public static String uniqueId = "";
    public static String sizestring;
    /**
     * Map from quality label to stream address, handed to JZDataSource. This class writes only the
     * "Auto" entry, and showVideo clears the map before writing it.
     */
    LinkedHashMap<String, String> qMap = new LinkedHashMap<>();
    /**
     * Article id. onViewCreated sets it from the parsed article, readCode uses it for its download
     * lookup, and the relatedMap observer looks up related lists by it.
     */
    public String cid;
    /**
     * name also holds the article id, set in onViewCreated. callFavorite compares saved favourite
     * ids against it.
     */
    String name, tittle, desc;
    /**
     * Video key last passed to readAddress. readAddress strips it from the returned address, and
     * showVideo and callVideo cut the video name out of it.
     */
    String link_data;
    View view;
    JZDataSource jzDataSource;
    CollapsingToolbarLayout collapsingToolbar;
    ApiInterface mainInterface;
    public ShwePlayer videoPlayer;
    ImageView dImage;
    ImageView favimage;
    TextView tittleTxt, authorTxt, categoryTxt;
    AppBarLayout appBarLayout;
    String videoName;
    String videoname;
    CoordinatorLayout codi;
    public ArticleLatest articles;
    GetPref pref;
    RecyclerView rankRecycler;
    RecyclerView homeRecycler;
    /**
     * Last app bar offset seen by the offset listener, kept so the next callback can tell whether
     * the bar moved further up.
     */
    int sc = 0;
    String imagelink;
    /**
     * Read once when the instance is built. The rating, comment and related-article calls send
     * user and pass in their request bodies.
     */
    String user = ApiCall.getYouthUser();
    String pass = ApiCall.getYouthPsw();
    String url = ApiCall.getYouthUrl();
    RankingAdapter rankingAdapter;
    ArrayList<RankData> rankList;
    AppCompatImageView backButton;
    ImageView commentBtn;
    RelativeLayout bottomLinear;
    AppCompatTextView detailText;
    public MaterialRatingBar mRating;
    /**
     * Cleared after a successful rating post. onViewCreated sets it back to true each time the
     * view is built.
     */
    boolean canRate = true;
    Call<ResponseBody> postComment, postRate;
    Call<List<AllComment>> callAllComment;
    List<AllComment> listAllComment = new ArrayList<>();
    int c = 0, onc = 0;
    /**
     * Query suffix made of "?wmsAuthSign=" followed by the signature. callVideo appends it to the
     * address it gives the track download call.
     */
    private String signtext = "";
    MaterialRatingBar mRatingBar;
    ArrayList<String> sizeList = new ArrayList<>();
    /**
     * This page's index in the pager, from argument "p". It is compared with the saved page
     * position to decide whether this page is the one on screen.
     */
    private int pos;
    /**
     * True while the shown article counts as a favourite. The heart tap flips it, and callFavorite
     * sets it from the saved favourites.
     */
    public boolean isheart;
    /**
     * Dash-separated ids of saved articles, for example "12-34". It is read from preferences again
     * on each heart tap.
     */
    String savelist;
    BottomSheetDialog bottomSheetDialog;
    RecyclerView relatedView;
    Bundle baundle;
    TextView detailCategory;
    TextView detailAuthor;
    TextView detailTittle;
    TextView commentTv;
    Call<List<HomeV.ArticleLatest>> callArticle;
    CommentRecyclerAdapter commentAdapter;
    String realLink = "";
    ApiInterface vInterface, addresInterface;
    boolean isdown = true;
    /**
     * Comments cached for the current article. Null means not loaded yet: onResume then prefetches
     * them and the comment button fetches them. refreshFragment resets it to null.
     */
    List<AllComment> commentList = null;
    AppCompatRadioButton zgCheck, uniCheck;
    BottomSheetDialog commitDialog;
    AppCompatImageView closeImg;
    EditText commentEdit, userNameEdit;
    RecyclerView commentRecycler;
    MaterialButton submitBtn, cancelBtn;
    /**
     * Set from MDetect.isUnicode(). When false, every text is converted with Rabbit.uni2zg and
     * shown in a Zawgyi font.
     */
    boolean isUni = false;
    /**
     * Set by onRelatedHomeChoose and cleared by showSlideUp, so the slide-up runs once after a
     * related article is picked.
     */
    boolean showAnim = false;
    boolean canCall = false;
    /**
     * Set in updateUI: true when the article's video link contains one of the extensions it
     * accepts.
     */
    boolean canshow;
    long lastModified;
    String srtLink;
    DownloadCaller downloadCaller;
    /**
     * The same list object that showRelated receives and sorts in place.
     */
    public List<ArticleLatest> relatedItems = new ArrayList<>();
    HomeRelatedAdapter relatedAdapter, zipAdapter;
    TextView userNameTv, relatedTxt;

    public static NewsDetail newInstance() {
        Bundle args = new Bundle();
        NewsDetail fragment = new NewsDetail();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The article reaches the fragment only through bundle, and onViewCreated parses it from the
     * "data" key. atd itself is not stored.
     */
    public static NewsDetail newInstance(Bundle bundle, ArticleLatest atd) {
        NewsDetail fragment = new NewsDetail();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Reads the single-value keys early. onViewCreated reads them again and then replaces most of
     * them with values from the parsed article. After showVideo clears the arguments, getArguments
     * returns null and nothing is read here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.size() > 0) {
            cid = bundle.getString("cid");
            name = bundle.getString("name");
            pubdate = bundle.getString("date");
            tittle = bundle.getString("tittle");
            desc = bundle.getString("desc");
            imagelink = bundle.getString("image");
            pos =  bundle.getInt("p");

        }
    }

    @Override
    public View onCreateView(@Nonnull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.detail_news, container, false);
    }
    /**
     * Article date, first from argument "date" and then from the parsed article.
     */
    String pubdate;

    /**
     * Runs again each time refreshFragment detaches and reattaches the fragment. Every listener
     * and LiveData observer below is therefore set up anew on the fresh view, and the observers
     * are tied to this fragment's lifecycle.
     */
    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        baundle = savedInstanceState;
        String data = "";
        //Holding NewsDetail Informations
        Bundle bundle = getArguments();
        if (bundle != null && bundle.size() > 0) {
            cid = bundle.getString("cid");
            name = bundle.getString("name");
            pubdate = bundle.getString("date");
            tittle = bundle.getString("tittle");
            desc = bundle.getString("desc");
            imagelink = bundle.getString("image");
            data = bundle.getString("data");
            pos =  bundle.getInt("p");
        }
        // The cast requires the host to be MainActivity. Because main is static, every view
        // creation replaces the shared reference.
        main = (MainActivity) getActivity();
        pref = new GetPref(view.getContext());
        isUni = MDetect.INSTANCE.isUnicode();
        // The article comes only from the "data" argument (ArticleLatest as JSON). The lines after
        // it overwrite cid, name, pubdate, desc and imagelink with the parsed values, so "data"
        // wins over the single keys; without it (arguments cleared by showVideo) the article
        // already held is kept.
        if (!TextUtils.isEmpty(data)) articles = new Gson().fromJson(data, ArticleLatest.class);
        // From here on articles must be non-null: either "data" was supplied, or refreshFragment
        // or onRelatedHomeChoose set it earlier.
        cid = articles.getId();
        // name takes the id as well, so callFavorite matches favourites by article id.
        name = articles.getId();
        pubdate = articles.getDate();
        desc = articles.getBody();
        imagelink = articles.getImage();
        dImage = view.findViewById(R.id.detail_thumb);
        detailText = view.findViewById(R.id.news_detail);
        rankRecycler = view.findViewById(R.id.rank_recycler);
        videoPlayer = view.findViewById(R.id.videoplayer);
        codi = view.findViewById(R.id.detail_coordinator);
        favimage = view.findViewById(R.id.favimg);
        collapsingToolbar = view.findViewById(R.id.collapsing_detail);
        tittleTxt = view.findViewById(R.id.dtittleTv);
        authorTxt = view.findViewById(R.id.detailAuthor);
        categoryTxt = view.findViewById(R.id.detailCategory);
        mRating = view.findViewById(R.id.detail_star);
        mRating.setClickable(true);
        relatedView = view.findViewById(R.id.relatedRcycler);
        bottomLinear = view.findViewById(R.id.bottom_linear);
        // The comment panel starts hidden. showComment opens it, and the back key, the close icon
        // or a submitted comment hides it.
        bottomLinear.setVisibility(View.GONE);
        backButton = view.findViewById(R.id.detail_back);
        backButton.setClickable(true);
        commentBtn = view.findViewById(R.id.comment_btn);
        commentBtn.setClickable(true);
        // Comment views
        zgCheck = view.findViewById(R.id.zg_switch);
        uniCheck = view.findViewById(R.id.uni_switch);
        submitBtn = view.findViewById(R.id.btn_summit);
        cancelBtn = view.findViewById(R.id.btn_cancel);
        commentEdit = view.findViewById(R.id.commentTextEdit);
        userNameEdit = view.findViewById(R.id.commentNameEdit);
        relatedTxt = view.findViewById(R.id.related_indicator);
        closeImg = view.findViewById(R.id.comment_close);
        closeImg.setClickable(true);

        rankRecycler.setHasFixedSize(true);
        rankRecycler.setNestedScrollingEnabled(false);
        rankRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        homeRecycler = view.findViewById(R.id.relatedRcycler);
        rankList = new ArrayList<>();
        // Adjusts the activity's shared views while an article is open. The pager stays visible,
        // the intro, detail and list frames are hidden, and the tab bar and bottom navigation are
        // removed.
        main.viewPager.invalidate();
        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.VISIBLE);
        main.detailFrame.setVisibility(View.INVISIBLE);
        main.listPager.setVisibility(View.INVISIBLE);
        main.isPager = true;
        main.tabLayout.setVisibility(View.GONE);
        main.navigaton.setVisibility(View.GONE);
        commentRecycler = view.findViewById(R.id.comment_recycler);
        canRate = true;
        DataLive.getC().viewPnotifier.setValue("");
        Typeface title = Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf");
        Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular);
        // Only the page whose index equals the saved pager position starts the video and
        // related-list loads further down. Every other page skips them.
        if(pref.getPagePos() == pos){
            canCall = true;
        }else{
            canCall = false;
        }
        Tl.el("Calling", String.valueOf(onc++) + "   Calling dEatail Detail Deata!!!!!!!!");
        // A width of zero or less means no screen size is stored yet. The activity measures it,
        // and the width is read again.
        int width = pref.getWidth();
        if (width <= 0) {
            main.getDimension();
            width = pref.getWidth();
        }
        // Header height is 70% of the width, rounded up. For example, a width of 1080 gives 756.
        int imageH = (int) Math.ceil(width * 0.7);
        dImage.setMaxHeight(imageH);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enlarge_anim);
        collapsingToolbar = view.findViewById(R.id.collapsing_detail);
        // Text-only articles, with neither a video nor an audio link, load the header image at
        // width by imageH. updateUI loads the same image again through a bitmap target.
        if ((TextUtils.isEmpty(articles.getVideo()) && TextUtils.isEmpty(articles.getAudio()))) {
            dImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imagelink)) {
                Glide.with(getActivity()).load(imagelink).error(R.drawable.error_large).override(width, imageH).into(dImage);
            }
        }
        // updateUI already fills the text views. The block after it renders them once more, but
        // only when imagelink, desc and articles are all non-null.
        updateUI();
        if (imagelink != null && desc != null && articles != null) {
            detailText.setMovementMethod(LinkMovementMethod.getInstance());
            // Unicode devices show the HTML body unchanged in the Pyidaungsu font. On API 24 and
            // up, the text is set a second time in compact mode, which replaces the first result.
            if (isUni) {
                detailText.setTypeface(Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf"));
                if (!TextUtils.isEmpty(desc)) {
                    detailText.setText(Html.fromHtml(desc));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        detailText.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
                    }
                }
                if (!TextUtils.isEmpty(articles.getTitle())) {
                    tittleTxt.setTypeface(Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-2.5.3_Bold.ttf"), Typeface.BOLD);
                    tittleTxt.setText(articles.getTitle());
                }
                if (!TextUtils.isEmpty(articles.getAuthor())) {
                    authorTxt.setTypeface(title);
                    authorTxt.setText(articles.getAuthor() + " | " + articles.getDate());
                }
                categoryTxt.setTypeface(title);
                categoryTxt.setText(articles.getCategoryName());
            } else {
                // Each field is converted to Zawgyi before display. If a conversion throws, the
                // unconverted text is shown instead, so the page still fills.
                detailText.setTypeface(Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular));
                detailText.setLineSpacing(0, 1.1f);
                if (!TextUtils.isEmpty(desc)) {
                    try {
                        detailText.setText(Html.fromHtml(Rabbit.uni2zg(desc)));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            detailText.setText(Html.fromHtml(Rabbit.uni2zg(desc), Html.FROM_HTML_MODE_COMPACT));
                        }
                    } catch (Exception e) {
                        detailText.setText(Html.fromHtml(desc));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            detailText.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
                        }
                    }
                }
                tittleTxt.setTypeface(Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular), Typeface.BOLD);
                if (!TextUtils.isEmpty(articles.getTitle())) {
                    try {
                        tittleTxt.setText(Rabbit.uni2zg(articles.getTitle()));
                    } catch (Exception e) {
                        tittleTxt.setText(articles.getTitle());
                    }
                }
                authorTxt.setTypeface(Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular));
                if (articles != null) {
                    if (!TextUtils.isEmpty(articles.getAuthor())) {
                        try {
                            authorTxt.setText(Rabbit.uni2zg(articles.getAuthor()) + " | " + articles.getDate());
                        } catch (Exception e) {
                            authorTxt.setText(articles.getAuthor() + " | " + articles.getDate());
                        }
                    }
                }
                categoryTxt.setTypeface(Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular));
                categoryTxt.setLineSpacing(0, 0.8f);
                if (!TextUtils.isEmpty(articles.getCategoryName())) {
                    try {
                        categoryTxt.setText(Rabbit.uni2zg(articles.getCategoryName()));
                    } catch (Exception e) {
                        categoryTxt.setText(articles.getCategoryName());
                    }
                }
            }
        }
        if (rankList != null && rankList.size() > 0) {
            rankList.clear();
        }
        initCollapsingToolbar();
        // Each tap flips the favourite state. Filling the heart appends the id to the saved list,
        // calls main.insert and posts the list with the phone number. Emptying it calls
        // main.deleteFav, removes the id and posts the shorter list.
        favimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savelist = pref.getSaveArticles();
                main.checkDataBase();
                if (!isheart) {
                    favimage.setImageDrawable(main.getResources().getDrawable(R.drawable.heart_fill));
                    ScaleAnimation growAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f);
                    Animation animation = AnimationUtils.loadAnimation(main, R.anim.button_enlarge);
                    animation.setDuration(300);
                    favimage.startAnimation(animation);
                    Gson gson = new Gson();
                    String json = gson.toJson(articles, ArticleLatest.class);
                    main.insert(cid, articles.getId(), "", "ok");
                    isheart = true;
                    pref.setIsSave(true);
                    // Appends with a dash: an empty list becomes "34", and "12" becomes "12-34".
                    // The append does not check whether the id is already present.
                    if (TextUtils.isEmpty(savelist)) {
                        savelist = articles.getId();
                    } else {
                        savelist = savelist + "-" + articles.getId();
                    }
                    pref.setArtiSaveList(savelist);
                    main.postArticle(pref.getPhone(), savelist);
                } else {
                    favimage.setImageDrawable(main.getResources().getDrawable(R.drawable.heart_redline));
                    Animation shrinkAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, 0.5f, 0.5f);
                    shrinkAnimation.setDuration(300);
                    favimage.startAnimation(shrinkAnimation);
                    isheart = false;
                    main.deleteFav(articles.getId());
                    // Only the whole id goes, with one separator, for example "12-34-56" without 34
                    // gives "12-56", and "12-34" without 12 gives "34".
                    savelist = ("-" + savelist + "-").replace("-" + articles.getId() + "-", "-");
                    // Drops the leading and trailing sentinel dashes. Math.max keeps the end index
                    // at least 1, so removing the only id ("-12-" becomes "-") gives an empty
                    // string rather than an exception from substring(1, 0).
                    savelist = savelist.substring(1, Math.max(1, savelist.length() - 1));
                    savelist = savelist.trim();
                    pref.setArtiSaveList(savelist);
                    main.postArticle(pref.getPhone(), savelist);
                }
            }
        });
        // The view must hold focus to receive key events for the back-key listener below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Tl.el("Fragment", "ON Back Press  keyCode: " + keyCode);
                // Consumes the back key on press. Videos are released first, then an open comment
                // panel is closed; only when the panel is already hidden does the activity's back
                // handling run. Key-up events return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (videoPlayer != null) {
                        videoPlayer.releaseAllVideos();
                    }
                    if (bottomLinear.getVisibility() == View.VISIBLE) {
                        bottomLinear.setVisibility(View.GONE);
                    } else {
                        main.onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });
        // Looked up on the activity, so this finds the first view with that id anywhere in the
        // activity's hierarchy.
        CoordinatorLayout coordinatorLayout = main.findViewById(R.id.detail_coordinator);
        coordinatorLayout.invalidate();
        coordinatorLayout.setVisibility(View.VISIBLE);
        // The stored rating is set before the change listener is attached, so showing it does not
        // post a rating.
        mRating.setRating(articles.getRate());
        mRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRating.setScaleX(2.0f);
                mRating.setScaleY(2.0f);
            }
        });
        // Each change is posted straight away through sentRate with the article id, for example
        // "3.5".
        mRating.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                sentRate(String.valueOf(rating), articles.getId());
            }
        });
        // An empty or null favourites list is ignored, so the heart keeps whatever state it had.
        DataLive.getC().favLiveData.observe(this, new Observer<ArrayList<FavBean>>() {
            @Override
            public void onChanged(ArrayList<FavBean> favBeans) {
                if (favBeans != null && favBeans.size() > 0) {
                    callFavorite(favBeans);
                }
            }
        });
        // Opens the panel at once, then shows the cached comments or fetches them. getAllComment
        // fills the list when the response arrives.
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showComment();
                if (commentList != null && commentList.size() > 0) {
                    showAllComment(commentList);
                } else {
                    getAllComment(articles.getId());
                }
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomLinear.invalidate();
                bottomLinear.setVisibility(View.GONE);
            }
        });
        // A stored name hides the name field, and later comments reuse that name.
        if (!TextUtils.isEmpty(pref.getName())) {
            userNameEdit.setText(pref.getName());
            userNameEdit.setVisibility(View.GONE);
        }
        // Unicode input is the default. This runs before the check listeners are attached, so it
        // changes no typeface.
        uniCheck.setChecked(true);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank comments are ignored. A typed name is saved for later comments. Zawgyi
                // input is converted to Unicode before posting, with the raw text used if
                // conversion throws. The field is cleared and the panel closed without waiting for
                // the server.
                if (commentEdit != null && !TextUtils.isEmpty(commentEdit.getText().toString())) {
                    String result_uni = "";
                    if (!TextUtils.isEmpty(userNameEdit.getText().toString())) {
                        pref.setName(userNameEdit.getText().toString());
                        userNameEdit.setVisibility(View.GONE);
                    }
                    if (zgCheck.isChecked()) {
                        String result = commentEdit.getText().toString();
                        try {
                            result = Rabbit.zg2uni(result);
                        } catch (Exception e) {
                            result = commentEdit.getText().toString();
                        }
                        result_uni = result;
                    } else {
                        result_uni = commentEdit.getText().toString();
                    }
                    commentEdit.setText("");
                    postCommet(result_uni, articles.getId());
                    bottomLinear.setVisibility(View.GONE);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentEdit.clearFocus();
                commentEdit.setText("");
                userNameEdit.setText("");
            }
        });
        // The two radio buttons act as a pair. Checking one unchecks the other and sets both
        // fields to the matching font; unchecking does nothing.
        zgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Tl.el("NewsDetail", "ZawGyi is Checked");
                    uniCheck.setChecked(false);
                    userNameEdit.setTypeface(Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular));
                    commentEdit.setTypeface(Typeface.createFromAsset(main.getAssets(), "fonts/NotoSansZawgyi-Regular.ttf"));
                    commentEdit.invalidate();
                    userNameEdit.invalidate();
                    commentEdit.clearFocus();
                    userNameEdit.invalidate();
                    userNameEdit.clearFocus();
                    commentEdit.requestFocus();
                    userNameEdit.requestFocus();
                }
            }
        });
        uniCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zgCheck.setChecked(false);
                    Tl.el("NewsDetail", "Unicode is Checked");
                    commentEdit.clearFocus();
                    commentEdit.setTypeface(Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-253Regular.ttf"));
                    commentEdit.invalidate();
                    userNameEdit.setTypeface(Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-253Regular.ttf"));
                    commentEdit.clearFocus();
                    userNameEdit.invalidate();
                    userNameEdit.clearFocus();
                    commentEdit.requestFocus();
                    userNameEdit.requestFocus();

                }
            }
        });
        // Releases all players only when this one is playing, then hands the back action to the
        // activity.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (videoPlayer != null) {
                    if (videoPlayer.isCurrentPlay()) {
                        Jzvd.releaseAllVideos();
                    }
                }
                main.onBackPressed();

            }
        });
        // updateUI may already have started readAddress for an article whose video link passed its
        // extension check.
        if (canCall) {
            if (articles != null && !TextUtils.isEmpty(articles.getVideo())) {
                readAddress(articles.getVideo());
            }
        }

        // Related articles load 300 ms later, and only on the page that is currently shown.
        if (canCall) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRelated(articles.getCategoryId(), "1");
                }
            }, 300);
        }
        // Related lists published through the shared map are looked up by this article's id.
        // Missing or empty entries are ignored.
        DataLive.getC().relatedMap.observe(this, new Observer<Map<String, List<ArticleLatest>>>() {
            @Override
            public void onChanged(Map<String, List<ArticleLatest>> stringListMap) {
                if(stringListMap != null && stringListMap.size() > 0){
                    List<ArticleLatest> relatedList = stringListMap.get(cid);
                    if(relatedList != null && relatedList.size() > 0){
                        showRelated(relatedList);
                    }
                }

            }
        });




    }

    /**
     * First of three highlight steps: the heart, then the comment button in commentTuto, then the
     * rating bar in ratingTuto. Each step starts when the previous one is dismissed.
     */
    public void displayTuto() {
        TutoShowcase.from(main).setListener(new TutoShowcase.Listener() {
            @Override
            public void onDismissed() {
                commentTuto();
            }
        })
                .setContentView(R.layout.tuto_heart_layout)
                .on(favimage)
                .addCircle()
                .withBorder()
                .show();
    }

    public void commentTuto() {
        TutoShowcase.from(main).setListener(new TutoShowcase.Listener() {
            @Override
            public void onDismissed() {
                ratingTuto();
            }
        })
                .setContentView(R.layout.comment_tuto_layout)
                .on(commentBtn)
                .addCircle()
                .withBorder()
                .show();
    }

    /**
     * Dismissing this last step calls pref.setTutoHeart(). showRelated offers the tutorial only
     * while pref.isHeartTuto() is false.
     */
    public void ratingTuto() {
        TutoShowcase.from(main).setListener(new TutoShowcase.Listener() {
            @Override
            public void onDismissed() {
                pref.setTutoHeart();
            }
        })
                .setContentView(R.layout.rating_tutolayout)
                .on(mRating)
                .addCircle()
                .withBorder()
                .show();

    }

    /**
     * First step of video setup. It posts the video key and reads the response body as UTF-8 text,
     * which is the stream address, and stores that as the "Auto" entry. readCode then fetches the
     * signature for it. A non-successful response shows an error toast; a network failure only
     * cancels the call.
     */
    public void readAddress(String tittle) {
        Tl.el("Onlne!!!!", "play online");
        Tl.el("Online!!!", "On Line !!!!!!!!!!!!!!!");
        link_data = tittle;
        addresInterface = ServerCall.getClient().create(ApiInterface.class);
        String token = String.valueOf(System.currentTimeMillis());
        getAddress = addresInterface.getLink(new AddressPost(tittle));
        getAddress.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody resource = response.body();
                if (response.isSuccessful()) {
                    if (jzDataSource != null) {
                        if (jzDataSource.urlsMap != null) {
                            jzDataSource.urlsMap.clear();
                        }
                    }
                    String addres = "";
                    try {
                        addres = new String(resource.bytes(), "UTF-8");
                        addres.trim();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Tl.el("NewsDetail", "Link is " + addres);
                    qMap.put("Auto", addres);
                    // The key is removed from the address before it is stored in StateData. For
                    // example, address "a/k/b" with key "k" gives "a//b".
                    String reLink = addres.replace(link_data, "").trim();
                    StateData.getInstance().setUrladdress(reLink);
                    readCode(main, cid, addres);
                } else {
                    Toasty.error(main, "Service Temporaraly Unavailable", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(call != null && !call.isCanceled()){
                    call.cancel();
                }
            }
        });

    }

    /**
     * Holds the latest address or key call. readCode replaces the readAddress call with its own.
     */
    private Call<ResponseBody> getAddress;

    /**
     * Second step of video setup. It posts the app credentials, the phone number, a version string
     * such as "Android10", pref.getDlVid(cid) and pref.getImei(), and treats the UTF-8 response
     * text as the signature. The signature goes to DataRepo.keyData and DataRepo.keysing, then
     * showVideo builds the signed stream. Non-successful responses and failures change nothing on
     * screen.
     */
    public void readCode(Context context, String cid, String address) {
        pref = new GetPref(context);
        addresInterface = ServerCall.getClient().create(ApiInterface.class);
        String appversion = "Android" + Build.VERSION.RELEASE;
        String token = String.valueOf(System.currentTimeMillis());
        getAddress = addresInterface.callKey(new KeyTest(ApiCall.getAdUser(), ApiCall.getAdPswd(), pref.getPhone(), appversion, pref.getDlVid(cid), pref.getImei()));

        getAddress.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody resource = response.body();
                if (response.isSuccessful()) {
                    String addres = "";
                    try {
                        addres = new String(resource.bytes(), "UTF-8");
                        addres.trim();
                        DataRepo.keyData.postValue(addres);
                        DataRepo.keysing = addres;
                        String vAdd = address;
                        showVideo(vAdd, addres);
                        Tl.el("Md5Key!!!!", "Key received");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(call != null && !call.isCanceled()){
                    call.cancel();
                }
            }
        });
    }

    Call<HomeV> callHomeV;

    /**
     * Reloads related articles 200 ms later when the article has an id. setUserVisibleHint calls
     * this each time the page becomes visible.
     */
    public void sentReport() {
        if (articles != null && !TextUtils.isEmpty(articles.getId())) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRelated(articles.getCategoryId(),"1");
                }
            }, 200);
        }
    }

    /**
     * Marks the heart filled when any saved favourite's id equals name (the article id), ignoring
     * case. A non-empty list with no match leaves the heart empty.
     */
    public void callFavorite(ArrayList<FavBean> lis) {
        if (lis != null && lis.size() > 0) {
            favimage.setImageDrawable(getResources().getDrawable(R.drawable.heart_redline));
            isheart = false;
            // The heart is reset first and only a match fills it. The loop does not stop at the
            // first match, but later entries cannot undo it.
            for (int x = 0; x < lis.size(); x++) {
                if (lis.get(x).getNid().equalsIgnoreCase(name)) {
                    favimage.setImageDrawable(main.getResources().getDrawable(R.drawable.heart_fill));
                    isheart = true;
                }
            }
        } else {
            favimage.setImageDrawable(getResources().getDrawable(R.drawable.heart_redline));
            isheart = false;
        }
    }

    /**
     * Opens the panel, caches the list and binds a new adapter on every call, so a refetched list
     * replaces the one shown.
     */
    public void showAllComment(List<AllComment> comment) {
        showComment();
        commentList = comment;
        commentRecycler = view.findViewById(R.id.comment_recycler);
        commentRecycler.setHasFixedSize(true);
        commentRecycler.setNestedScrollingEnabled(false);
        commentRecycler.setLayoutManager(new LinearLayoutManager(main));
        commentAdapter = new CommentRecyclerAdapter(main, commentList);
        commentRecycler.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();

    }
    /**
     * Sorts the given list in place, binds it to the related list with this fragment as the click
     * handler, and may start the tutorial.
     */
    public void showRelated(List<ArticleLatest> itemes) {
        Tl.el("NewsDetail", "Calling Show Related");
        relatedItems = itemes;
        // Collections.sort is stable, which keeps the other articles in server order. For example,
        // ids [5, 9, 7] with 9 open become [5, 7, 9].
        Collections.sort(itemes, new Comparator<ArticleLatest>() {
            @Override
            public int compare(ArticleLatest t1, ArticleLatest t2) {
                // the current article goes last, the others keep their order
                return Boolean.compare(t1.getId().equalsIgnoreCase(articles.getId()), t2.getId().equalsIgnoreCase(articles.getId()));
            }
        });
        pref = new GetPref(view.getContext());
        homeRecycler.setLayoutManager(new LinearLayoutManager(main));
        zipAdapter = new HomeRelatedAdapter(pref, relatedItems, this,pos);
        homeRecycler.setAdapter(zipAdapter);
        zipAdapter.notifyDataSetChanged();
        // The tutorial is offered only when the heart tutorial is not done, Tool.isUser accepts
        // the stored user, no login value is stored and StateData's detail flag is unset. The flag
        // is then set, so the check passes once, and the tutorial runs only if this page is the
        // current one.
        if(!pref.isHeartTuto() && Tool.Inst().isUser(pref.getShweUser()) && TextUtils.isEmpty(pref.getCanLogin()) && !StateData.isIsDetailShow()){
            StateData.setIsDetailShow(true);
           if(pref.getPagePos() == pos){
               displayTuto();
           }
        }

    }

    /**
     * Removes the entry at the saved page position, keeps at most the first five of the rest, and
     * collects those whose id differs from the current article. For example, 8 articles with page
     * position 2 leave 7, which are cut to 5 and then filtered. The removal changes homeV's own
     * list.
     */
    public void showUpdateNews(HomeV homeV) {
        RecyclerView relatedRecycler = view.findViewById(R.id.relatedRcycler);
        relatedRecycler.setLayoutManager(new LinearLayoutManager(main));
        List<ArticleLatest> relatedList = homeV.getArticle();
        relatedList.remove(pref.getPagePos());
        List<ArticleLatest> zipLit = new ArrayList<>();
        if (relatedList.size() > 5) {
            relatedList = relatedList.subList(0, 5);
        }
        zipLit.clear();
        for (int x = 0; x < relatedList.size(); x++) {
            if (!relatedList.get(x).getId().equalsIgnoreCase(articles.getId())) {
                zipLit.add(relatedList.get(x));
            }
        }
    }

    /**
     * Binds the existing ranking adapter and ties the bottom navigation to scroll direction while
     * the scroll view is visible. Scrolling up shows the navigation; scrolling down or staying
     * still hides it.
     */
    public void showRank() {
        rankRecycler.setAdapter(rankingAdapter);
        final NestedScrollView nsv = getActivity().findViewById(R.id.news_scroll);
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY < oldScrollY) {
                    if (nsv.getVisibility() == View.VISIBLE) {
                        main.navigaton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (nsv.getVisibility() == View.VISIBLE) {
                        main.navigaton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Final step of video setup. It builds the "Auto" address, derives the video name from
     * link_data, shows the player with the article image as thumbnail and sets the player up with
     * the address.
     */
    public void showVideo(String link, String signture) {
        qMap.clear();
        this.realLink = link.trim();
        Tl.el("Online  !!!!", realLink);
        pref = new GetPref(main);
        isdown = false;
        dlList = new ArrayList<>();
        streamKeys = new ArrayList<>();
        // Phone numbers starting with "000" get the bare address. All others get "?wmsAuthSign="
        // followed by the signature, and the same suffix is kept in signtext.
        if (pref.getPhone().startsWith("000")) {
            qMap.put("Auto", link);
        } else {
            qMap.put("Auto", link.trim() + "?wmsAuthSign=" + signture);
            signtext = ("?wmsAuthSign=" + signture);
        }
        SmYouthApp mDef = (SmYouthApp) main.getApplication();
        String source;
        if (TextUtils.isEmpty(link_data)) {
            source = "";
        } else {
            source = link_data;
        }
        String d = "";
        // Example: "smil:abc1.smil" is cut to "smil:abc1", becomes "abc1" after "smil:" is
        // removed, and "abc" once the trailing digit goes. A link without both "smil:" and
        // ".smil" gives no name.
        if (source.contains("smil:") && source.contains(".smil")) {
            int start = link_data.indexOf("smil:");
            int end = link_data.indexOf(".smil");
            d = source.substring(start, end);
        }
        videoName = d.replace("smil:", "").trim();

        videoName = videoName.replaceAll("\\d$", "");
        // Clears the shared track list so tracks from an earlier video are not kept.
        if (StateData.trackList != null && StateData.trackList.size() > 0) {
            StateData.trackList.clear();
        }
        videoPlayer.invalidate();
        videoPlayer.setVisibility(View.VISIBLE);
        StateData.getInstance().setIsAudio(false);
        videoPlayer.setVisibility(View.VISIBLE);
        Glide.with(main).load(articles.getImage()).error(R.drawable.error_cloud).into( videoPlayer.thumbImageView);
        StateData.getInstance().setIsAudio(false);
        if (pref.getPhone().startsWith("000")) {
            qMap.put("Auto", link);
        } else {
            signtext = ("?wmsAuthSign=" + signture);
            qMap.put("Auto", link.trim() + "?wmsAuthSign=" + signture);
        }
        Tl.el("LinkIs", link.trim());
        jzDataSource = new JZDataSource(qMap, "");
        jzDataSource.title = "";
        // The player is set up in screen mode 0 with the activity. setMediaInterface then selects
        // the ExoPlayer-based engine for Jzvd.
        videoPlayer.callSetUp(jzDataSource, 0, main);
        videoPlayer.setSaveEnabled(false);
        videoPlayer.callSetUp(jzDataSource, 0, main);
        Jzvd.setMediaInterface(new ShwePlayer.JZExoPlayer());
        new GetPref(main).setIsWatch(true);
        // A playState value of "e" reloads the thumbnail with the logo as fallback and resets the
        // value to "", so the same value is handled only once. Each call to showVideo adds one
        // more observer.
        DataLive.getC().playState.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String aString) {
                if (!TextUtils.isEmpty(aString) && aString.equalsIgnoreCase("e")) {
                    Glide.with(main).load(articles.getImage()).error(R.drawable.byoh_square_logo_100).into(videoPlayer.thumbImageView);
                    DataLive.getC().playState.setValue("");
                }
            }
        });
        // Until refreshFragment supplies new arguments, onCreate and onViewCreated find no bundle
        // to read.
        setArguments(null);

    }

    /**
     * Switches this page to another article without creating a new fragment. The article goes to
     * StateData, and the arguments are rebuilt with the same keys onViewCreated reads, including
     * the article as JSON under "data". Detaching and reattaching then builds the view again.
     * commentList is reset so the new article's comments are fetched.
     */
    public void refreshFragment(ArticleLatest atd, int p) {
        this.articles = atd;
        commentList = null;
        StateData.getInstance().setHomeCurrent(atd);
        Bundle bundle = new Bundle();
        bundle.putString("cid", atd.getId());
        bundle.putString("name", atd.getId());
        bundle.putString("date", atd.getDate());
        bundle.putString("tittle", atd.getTitle());
        bundle.putString("desc", atd.getBody());
        bundle.putString("image", atd.getImage());
        bundle.putInt("p",p);
        Gson gson = new Gson();
        String json = gson.toJson(atd, ArticleLatest.class);
        bundle.putString("data", json);
        this.setArguments(bundle);
        FragmentManager fragmentManager = main.getSupportFragmentManager();
        // On API 24 and up, each step is committed synchronously with commitNow, so the view is
        // rebuilt before this method returns. Older versions commit both steps in one asynchronous
        // transaction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fragmentManager.beginTransaction().detach(this).commitNow();
            fragmentManager.beginTransaction().attach(this).commitNow();
        } else {
            fragmentManager.beginTransaction().detach(this).attach(this).commit();
        }


    }


    /**
     * Hiding the page pauses and releases a playing video and cancels a pending related-articles
     * call. Showing it reloads the related list through sentReport.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Tl.el("Visivle", "News Detail Visible");
        if (!isVisibleToUser) {
            if (videoPlayer != null) {
                // 3: playing
                if (videoPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING) {
                    videoPlayer.onStatePause();
                    Jzvd.releaseAllVideos();
                }
            }
            if (callArticle != null && !callArticle.isCanceled()) {
                callArticle.cancel();
            }
        }
        if (isVisibleToUser) {
            sentReport();
            if (view == null || main == null) {
                Tl.el("NewsDetail", "News Detail Not showing Related");
            }
        }
    }

    /**
     * The panel opened is bottomLinear inside this layout. commitDialog is created on every call
     * but is not shown here. A stored name keeps the name field hidden.
     */
    public void showComment() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            commitDialog = new BottomSheetDialog(main);
        } else {
            commitDialog = new BottomSheetDialog(main);
        }
        bottomLinear.invalidate();
        bottomLinear.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(pref.getName())) {
            userNameEdit.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps the collapsing title blank except when the bar is fully collapsed, where it shows the
     * app name. Each offset callback also hides the bottom navigation and makes the related list
     * visible again if onRelatedHomeChoose hid it.
     */
    private void initCollapsingToolbar() {
        collapsingToolbar = getView().findViewById(R.id.collapsing_detail);
        collapsingToolbar.setTitle(" ");
        appBarLayout = getView().findViewById(R.id.detailappbar);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // -1 means the scroll range has not been read yet. It is read on the first callback
            // and then cached.
            int scrollRange = -1;
            boolean isShow = false;
            @Override
            public void onOffsetChanged(AppBarLayout barLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative while it
                // collapses. The navigation is set GONE first, then INVISIBLE when the offset is
                // lower than or equal to sc. sc takes the new offset in those cases and at 0.
                main.navigaton.setVisibility(View.GONE);
                if (sc > verticalOffset) {
                    main.navigaton.setVisibility(View.INVISIBLE);
                    sc = verticalOffset;
                } else if (verticalOffset == 0) {
                    sc = verticalOffset;
                } else if (sc >= verticalOffset) {
                    main.navigaton.setVisibility(View.INVISIBLE);
                    sc = verticalOffset;
                }
                if (scrollRange == -1) {
                    scrollRange = barLayout.getTotalScrollRange();
                }
                // Fully collapsed is when offset plus range equals 0. For example, with a range of
                // 600, an offset of -600 shows the title, and the next other offset clears it
                // once.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.colorAccent));
                    collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.colorAccent));
                    collapsingToolbar.setTitle(getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
                if (homeRecycler != null && homeRecycler.getVisibility() == View.GONE) {
                    homeRecycler.invalidate();
                    homeRecycler.setVisibility(View.VISIBLE);
                }
                if (homeRecycler != null && homeRecycler.getVisibility() == View.INVISIBLE) {
                    homeRecycler.invalidate();
                    homeRecycler.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public View getView() {
        return super.getView();
    }

    /**
     * If the player's backPress returns true, playback is left as it is. Otherwise all videos are
     * released.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(videoPlayer != null){
            if(videoPlayer.backPress()){
                return;
            }else{
                videoPlayer.releaseAllVideos();
            }
        }
    }

    /**
     * Saves the current position under uniqueId when it is above zero. Any exception, including
     * one from a null player, is swallowed so that stopping continues. The same backPress check as
     * onPause decides whether to release.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            int current = (int) videoPlayer.getCurrentPositionWhenPlaying();
            if (current > 0) {
                pref.setProgress(uniqueId, String.valueOf(current));
            }
        } catch (Exception e) {

        }
        if (videoPlayer != null) {
            if(Jzvd.backPress()){
                return;
            }else{
                Jzvd.releaseAllVideos();
            }
        }
    }

    /**
     * Posts the rating as text, for example "4.0", with the credentials, phone number, name and
     * article id. On success the response is logged, canRate is cleared and the bar stops being
     * clickable. A failure only cancels the call.
     */
    public void sentRate(String rate, String id) {
        vInterface = Vcal.getClient().create(ApiInterface.class);
        postRate = vInterface.sentRate(new RatePost(user, pass, pref.getPhone(), pref.getName(), rate, id));
        postRate.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                if (response.isSuccessful()) {
                    try {
                        String data = new String(responseBody.bytes(), Charset.forName("UTF-8"));
                        canRate = false;
                        Tl.el("Responsse", data + "\t from Rating Post ");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mRating.setClickable(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(call != null && !call.isCanceled()){
                    call.cancel();
                }
            }
        });
    }

    /**
     * Posts the comment text, phone number, stored name and article id. On success the comments
     * are fetched again, so the new comment appears in the open list.
     */
    public void postCommet(String result, final String id) {
        vInterface = Vcal.getClient().create(ApiInterface.class);
        postComment = vInterface.postComment(new CommentPost(user, pass, pref.getPhone(), pref.getName(), result, id));
        postComment.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                if (response.isSuccessful()) {
                    try {
                        String data = new String(responseBody.bytes(), Charset.forName("UTF-8"));
                        getAllComment(id);
                        Tl.el("Responsse", data + "\t from Comment Post ");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(call != null && !call.isCanceled()){
                    call.cancel();
                }
            }
        });
    }

    /**
     * Fetches the article's comments and, when the body is non-null, shows them through
     * showAllComment, which also opens the panel.
     */
    public void getAllComment(final String id) {
        Tl.el("ID Is ", id + "\t" + id + "\t" + "\n" + id);
        vInterface = Vcal.getClient().create(ApiInterface.class);
        callAllComment = vInterface.retrievecomment(new GetCommet(user, pass, pref.getPhone(), id));
        callAllComment.enqueue(new Callback<List<AllComment>>() {
            @Override
            public void onResponse(Call<List<AllComment>> call, Response<List<AllComment>> response) {
                List<AllComment> alla = response.body();
                if (response.isSuccessful()) {
                    Tl.el("retrieving", "REtrieving Comment !!!!!!! " + id);
                    if (alla != null) {
                        showAllComment(alla);
                    }
                }

            }

            @Override
            public void onFailure(Call<List<AllComment>> call, Throwable t) {
                if(call != null && !call.isCanceled()){
                    call.cancel();
                }
            }
        });
    }

    /**
     * Sends the same request as getAllComment but only caches the result, without opening the
     * panel. A successful response with a null body stores null, which keeps the cache counted as
     * not loaded.
     */
    public void readComment(final String id) {
        Tl.el("ID Is ", id + "\t" + id + "\t" + "\n" + id);
        vInterface = Vcal.getClient().create(ApiInterface.class);
        callAllComment = vInterface.retrievecomment(new GetCommet(user, pass, pref.getPhone(), id));
        callAllComment.enqueue(new Callback<List<AllComment>>() {
            @Override
            public void onResponse(Call<List<AllComment>> call, Response<List<AllComment>> response) {
                List<AllComment> alla = response.body();
                if (response.isSuccessful()) {
                    commentList = alla;
                    Tl.el("retrieving", "REtrieving Comment !!!!!!! " + id);
                }

            }

            @Override
            public void onFailure(Call<List<AllComment>> call, Throwable t) {
                if(call != null && !call.isCanceled()){
                    call.cancel();
                }
            }
        });
    }

    /**
     * Half a second after resuming, comments are prefetched when none are cached, so the comment
     * button can show them at once.
     */
    @Override
    public void onResume() {
        super.onResume();

        WeakHandler weakHandler = new WeakHandler();
        weakHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commentList == null) {
                    readComment(articles.getId());
                }
            }
        }, 500);
    }

    /**
     * Player setup that can also resume from a saved position. It builds the "Auto" address the
     * same way showVideo does but does not clear qMap first. It asks the app's download caller for
     * the tracks of the signed .m3u8 address and sets up the player in normal screen mode.
     */
    public void callVideo(String link, String serial, String uniqueid) {
        this.realLink = link.trim();
        Tl.el("Online  !!!!", realLink);
        pref = new GetPref(main);
        dlList = new ArrayList<>();
        streamKeys = new ArrayList<>();
        if (pref.getPhone().startsWith("000")) {
            qMap.put("Auto", link);
        } else {
            String deviceName = android.os.Build.MANUFACTURER;
            String modelName = android.os.Build.MODEL;
            String OSVersion = android.os.Build.VERSION.RELEASE;
            qMap.put("Auto", link.trim() + "?wmsAuthSign=" + serial);
            signtext = ("?wmsAuthSign=" + serial);
        }
        RecyclerView recyclerView = main.findViewById(R.id.cast_crew_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(main));
        // Resets Toasty's global settings, then applies white text, the light blue success colour
        // and a Zawgyi font to toasts shown afterwards.
        Toasty.Config.reset();
        Typeface typeface = Typeface.createFromAsset(main.getAssets(), "fonts/zawgyi_one_4.30_november_14_20.ttf");
        Toasty.Config.getInstance()
                .setSuccessColor(getResources().getColor(R.color.light_blue))
                .setTextColor(Color.WHITE)
                .setToastTypeface(typeface)
                .apply();
        long lastT = pref.getLastT(uniqueid);
        String sd = String.valueOf(lastT);
        // A stored time of 0 leaves lastModified unchanged.
        if (!sd.equalsIgnoreCase("0")) {
            lastModified = lastT;
        }
        final DownloadCaller downloadSingleton = ((SmYouthApp) main.getApplication()).getDownloadCaller();
        String source;
        if (TextUtils.isEmpty(link_data)) {
            source = "";
        } else {
            source = link_data;
        }
        String d = "";
        if (source.contains("smil:") && source.contains(".smil")) {
            int start = link_data.indexOf("smil:");
            int end = link_data.indexOf(".smil");
            d = source.substring(start, end);
        }
        videoName = d.replace("smil:", "").trim();
        videoName = videoName.replaceAll("\\d$", "");
        if (StateData.trackList != null && StateData.trackList.size() > 0) {
            StateData.trackList.clear();
        }
        ShwePlayer.SAVE_PROGRESS = false;
        videoPlayer.setSaveEnabled(false);
        String data = pref.getDfile(uniqueid);
        if (pref.getPhone().startsWith("000")) {
            qMap.put("Auto", link);
        } else {
            String deviceName = android.os.Build.MANUFACTURER;
            String modelName = android.os.Build.MODEL;
            String OSVersion = android.os.Build.VERSION.RELEASE;
            signtext = ("?wmsAuthSign=" + serial);
            qMap.put("Auto", link.trim() + "?wmsAuthSign=" + serial);
        }
        // For phones starting with "000", signtext keeps whatever value it already had, which is
        // "" unless an earlier call set it.
        downloadSingleton.callTracks(main, videoName, Uri.parse(link.trim() + signtext), ".m3u8");
        jzDataSource = new JZDataSource(qMap, "");
        jzDataSource.title = "";
        videoPlayer.setSaveEnabled(false);
        // 0: normal window screen
        videoPlayer.setUp(jzDataSource, 0);
        Jzvd.setMediaInterface(new ShwePlayer.JZExoPlayer());
        // The saved progress must be a numeric string, because parseInt throws otherwise. A value
        // above zero reloads the source at that position 300 ms later, and the preference is read
        // again at that moment.
        int current = Integer.parseInt(pref.getProgress(uniqueid));
        if (current > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoPlayer.changeUrl(jzDataSource, Integer.parseInt(pref.getProgress(uniqueid)));
                }
            }, 300);
        }
        new GetPref(main).setIsWatch(true);

    }

    /**
     * Requests page "1" of the articles in category id and shows them as related. Every outcome,
     * whether success, error response or network failure, reports a click for the current article
     * through ApiData. The related label is shown only for a non-empty list.
     */
    public void getRelated(final String id, String pageNo) {
        Tl.el("NewsDetail","Cid is "+id);
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        callArticle = mainInterface.callHomeArticle(new ArticlePost(user, pass, id, pageNo));
        callArticle.enqueue(new Callback<List<ArticleLatest>>() {
            @Override
            public void onResponse(Call<List<ArticleLatest>> call, Response<List<ArticleLatest>> response) {
                // This local list hides the field of the same name, so the field is reached as
                // NewsDetail.this.articles.
                List<ArticleLatest> articles = response.body();
                Gson gson = new Gson();
                String art = gson.toJson(articles, List.class);
                if (response.isSuccessful()) {
                    showRelated(articles);
                    ApiData.getApiC().sentClick(NewsDetail.this.articles.getId());
                    if (articles != null && articles.size() > 0) {
                        relatedTxt.invalidate();
                        relatedTxt.setVisibility(View.VISIBLE);

                    } else {
                        relatedTxt.setVisibility(View.GONE);
                    }

                } else {
                    ((TextView) view.findViewById(R.id.related_indicator)).setVisibility(View.GONE);
                    Tl.el("NewsDetail", "ResponseRerror To show related !!!!!!!!!!!!!!");
                    ApiData.getApiC().sentClick(NewsDetail.this.articles.getId());
                }
            }

            @Override
            public void onFailure(Call<List<ArticleLatest>> call, Throwable t) {
                if(call != null && !call.isCanceled()){
                    call.cancel();
                }
                Tl.el("NewsDetail", "Error To show related !!!!!!!!!!!!!!");
                // onFailure has no local list, so articles here is the fragment's field.
                ApiData.getApiC().sentClick(articles.getId());
                ((TextView) view.findViewById(R.id.related_indicator)).setVisibility(View.GONE);

            }
        });
    }

    /**
     * In landscape, the player enters fullscreen unless it is already in screen mode 2, and 5
     * seconds later the requested orientation is reset to unspecified. In portrait, fullscreen is
     * left if active, and the same delayed reset always runs.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 2: fullscreen
                if (videoPlayer.currentScreen != 2) {
                    videoPlayer.autoFullscreen(1f);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    }, 5000);
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (videoPlayer.currentScreen == 2) {
                    videoPlayer.autoQuitFullscreen();
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }, 5000);
            }
        }
    }

    /**
     * Chooses the header. With no video and no audio link, the image is shown. A video link that
     * passes the extension check loads the thumbnail, runs the slide-up and starts readAddress.
     * Any other case, including audio-only, shows the image and hides the player. The text views
     * are then filled as in onViewCreated.
     */
    public void updateUI() {
        if (articles != null && TextUtils.isEmpty(articles.getVideo()) && TextUtils.isEmpty(articles.getAudio())) {
            videoPlayer.setVisibility(View.INVISIBLE);
            dImage.invalidate();
            dImage.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.INVISIBLE);
            dImage.invalidate();
            dImage.setVisibility(View.VISIBLE);
            Glide.with(main).load(articles.getImage()).asBitmap().error(R.drawable.error_large).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    dImage.setImageBitmap(bitmap);
                }
            });
        } else {
            dImage.setVisibility(View.GONE);
            if (articles != null) {
                canshow = !TextUtils.isEmpty(articles.getVideo());
                if (canshow) {
                    String vUrl = articles.getVideo();
                    // The check is by substring: "clip.mp4" and "list.m3u8" pass here, "clip.mkv"
                    // passes the second check and "page.html" fails both. "wmv" is matched without
                    // a dot.
                    if (vUrl.contains(".mp4") || vUrl.contains(".m3u8")) {
                        canshow = true;
                    } else {
                        canshow = false;
                    }
                    if (!canshow) {
                        if (vUrl.contains(".mpeg") || vUrl.contains(".mkv") || vUrl.contains(".3gp") || vUrl.contains(".avi") || vUrl.contains(".ogg") || vUrl.contains("wmv")) {
                            canshow = true;
                        }
                    }
                }
                if (canshow) {
                    Glide.with(main).load(articles.getImage()).asBitmap().error(R.drawable.error_large).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            dImage.setImageBitmap(bitmap);
                            // showSlideUp animates only when a related-article pick has set
                            // showAnim.
                            showSlideUp(view);
                        }
                    });
                    readAddress(articles.getVideo());
                } else {
                    dImage.invalidate();
                    dImage.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.INVISIBLE);
                    Glide.with(main).load(articles.getImage()).asBitmap().error(R.drawable.error_large).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            dImage.setImageBitmap(bitmap);
                            showSlideUp(view);
                        }
                    });
                }
            }
        }
        if (articles != null) {
            detailText.setMovementMethod(LinkMovementMethod.getInstance());
            Typeface uniTypeface = Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf");
            Typeface zgTypeface = Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular);
            if (isUni) {
                detailText.setTypeface(Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf"));
                if (!TextUtils.isEmpty(desc)) {
                    detailText.setText(Html.fromHtml(desc));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        detailText.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
                    }
                }
                if (!TextUtils.isEmpty(articles.getTitle())) {
                    tittleTxt.setTypeface(Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-2.5.3_Bold.ttf"), Typeface.BOLD);
                    tittleTxt.setText(articles.getTitle());
                }
                if (!TextUtils.isEmpty(articles.getAuthor())) {
                    authorTxt.setTypeface(uniTypeface);
                    authorTxt.setText(articles.getAuthor() + " | " + articles.getDate());
                }
                categoryTxt.setTypeface(uniTypeface);
                categoryTxt.setText(articles.getCategoryName());
            } else {
                detailText.setTypeface(Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular));
                detailText.setLineSpacing(0, 1.1f);
                if (!TextUtils.isEmpty(desc)) {
                    try {
                        detailText.setText(Html.fromHtml(Rabbit.uni2zg(desc)));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            detailText.setText(Html.fromHtml(Rabbit.uni2zg(desc), Html.FROM_HTML_MODE_COMPACT));
                        }
                    } catch (Exception e) {
                        detailText.setText(Html.fromHtml(desc));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            detailText.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
                        }
                    }
                }
                tittleTxt.setTypeface(Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular), Typeface.BOLD);
                if (!TextUtils.isEmpty(articles.getTitle())) {
                    try {
                        tittleTxt.setText(Rabbit.uni2zg(articles.getTitle()));
                    } catch (Exception e) {
                        tittleTxt.setText(articles.getTitle());
                    }
                }
                authorTxt.setTypeface(Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular));
                if (articles != null) {
                    if (!TextUtils.isEmpty(articles.getAuthor())) {
                        try {
                            authorTxt.setText(Rabbit.uni2zg(articles.getAuthor()) + " | " + articles.getDate());
                        } catch (Exception e) {
                            authorTxt.setText(articles.getAuthor() + " | " + articles.getDate());
                        }
                    }
                }
                categoryTxt.setTypeface(Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular));
                categoryTxt.setLineSpacing(0, 0.8f);
                if (!TextUtils.isEmpty(articles.getCategoryName())) {
                    try {
                        categoryTxt.setText(Rabbit.uni2zg(articles.getCategoryName()));
                    } catch (Exception e) {
                        categoryTxt.setText(articles.getCategoryName());
                    }
                }
            }
        }
    }

    /**
     * Runs the slide-up on the given view at most once per pick, since showAnim is cleared after
     * the animation starts. The animation resource's duration is replaced by 200 ms.
     */
    public void showSlideUp(View slide) {
        Animation animation = AnimationUtils.loadAnimation(main, R.anim.detail_anim);
        animation.setDuration(200);
        if (showAnim) {
            slide.startAnimation(animation);
            showAnim = false;
        }
    }

    /**
     * Opens a tapped related article in this same page, but only when Tool.isUser accepts the
     * stored user or that user is "shwe_user"; otherwise the tap does nothing. The related list
     * stays hidden until the app bar listener shows it again, and the slide-up is set to run for
     * the new header.
     */
    @Override
    public void onRelatedHomeChoose(ArticleLatest longdepthinfo) {
        if(Tool.Inst().isUser(pref.getShweUser()) || pref.getShweUser().equalsIgnoreCase("shwe_user")){
            showAnim = true;
            articles = longdepthinfo;

            homeRecycler.setVisibility(View.GONE);
            refreshFragment(longdepthinfo,pos);
        }

    }
}
