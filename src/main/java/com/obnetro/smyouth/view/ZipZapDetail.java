/*
 * Shows one article in full inside the host activity: it parses the article JSON from the fragment
 * arguments, fills the title, author, category and body, then shows either the article image or an
 * online video. Video playback is a chain of two requests: readAddress gets the playable address,
 * readCode gets a key for it, and showVideo builds the player source from both. Around the
 * article, the fragment handles the favourite heart and the saved-id list in preferences, star
 * rating, a comment panel with post and fetch calls, a related-articles list and a three-step
 * first-run tutorial. Picking a related item refills the arguments and detaches and reattaches the
 * same instance, so onViewCreated runs again. Almost every method uses the main, pref and articles
 * fields set in onViewCreated, so they work only after the view has been created.
 */
package com.obnetro.smyouth.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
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
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.model.ArticlePost;
import com.obnetro.smyouth.model.HomeV;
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

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the related adapter's callback, so a tap on a related row reaches onRelatedHomeChoose
 * and reloads this same fragment with the chosen article.
 */
public class ZipZapDetail extends Fragment implements HomeRelatedAdapter.RelatedHomeChoose {

    /**
     * Host activity, cast from getActivity() in onViewCreated; listeners and network callbacks
     * call into it without null checks.
     */
    MainActivity main;
    /**
     * Starts from the "cid" argument but is overwritten with the parsed article's id; readCode
     * later passes it on as the key for the stored download video.
     */
    public String cid;
    /**
     * name ends up holding the article id, not a display name, because onViewCreated assigns
     * getId() to it; callFavorite matches favourites against it.
     */
    String name,pubdate,tittle,desc,imagelink;
    JZDataSource jzDataSource;
    public ShwePlayer videoPlayer;
    String videoName;
    RecyclerView relatedView;
    HomeRelatedAdapter relatedAdapter;
    List<ArticleData.RankArticle> ranks = new ArrayList<>();
    String videoname;
    RecyclerView rankRecycler;
    RankingAdapter rankingAdapter;
    ArrayList<RankData> rankList;
    ImageView dImage,favimage;
    int pos;
    TextView tittletxt, detailAuthor, detailCategory,detailTittle;
    AppCompatTextView detailText;
    public boolean isheart;
    CoordinatorLayout codi;
    View view;
    TextView tittleTxt, authorTxt, categoryTxt;
    MaterialRatingBar mRating;
    Call<List<HomeV.ArticleLatest>> callArticle;
    Call<HomeV> callHomeV;
    ApiInterface mainInterface;
    /**
     * Quality label to URL map handed to the player's data source; only the key "Auto" is ever
     * filled, and showVideo clears it before refilling.
     */
    LinkedHashMap<String,String>  qMap = new LinkedHashMap<>();
    RelativeLayout bottomLinear;
    MaterialButton submitBtn, cancelBtn;
    CommentRecyclerAdapter commentAdapter;
    /**
     * Last app-bar vertical offset seen by the offset listener, compared with each new offset to
     * tell which way the bar moved.
     */
    int sc = 0;
    AppBarLayout appBarLayout;
    /**
     * The user and password are read once, when the field is initialised, and sent with the
     * related, rating and comment requests.
     */
    String user = ApiCall.getYouthUser();
    String pass = ApiCall.getYouthPsw();
    AppCompatImageView backButton,closeImg;
    Call<ResponseBody> postComment, postRate;
    RecyclerView commentRecycler;
    ApiInterface vInterface;
    Call<List<AllComment>> callAllComment;
    EditText commentEdit, userNameEdit;
    AppCompatRadioButton zgCheck, uniCheck;
    List<AllComment> listAllComment = new ArrayList<>();
    GetPref pref;
    String url = ApiCall.getYouthUrl();
    /**
     * Set to false once a rating post succeeds; reset to true each time the view is created.
     */
    boolean canRate = true;
    int c = 0,onc = 0;
    /**
     * Holds the "?wmsAuthSign=" query suffix built from the key in showVideo; stays empty for
     * phones starting with "000".
     */
    private String signtext = "";
    ArrayList<String> sizeList = new ArrayList<>();
    public static String sizestring;
    /**
     * Trimmed video address from the last showVideo call, without the sign suffix.
     */
    String realLink = "";
    boolean isdown = true;
    /**
     * Cached comments for the current article; null means not loaded yet. onResume fills it in the
     * background, the comment button reads it, and refreshFragment sets it back to null for the
     * next article.
     */
    List<AllComment> commentList = null;
    /**
     * "d" means the fragment was opened inside the activity's pager; other values such as "n",
     * "news" or AppConstant.notiArticle mean it was opened through the detail frame.
     */
    String toshow = "d";
    BottomSheetDialog bottomSheetDialog;
    ImageView commentBtn;
    TextView commentTv, userNameTv;
    MaterialRatingBar mRatingBar;
    BottomSheetDialog commitDialog;
    long lastModified;
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * Address given to readAddress; later removed from the server reply to get the base address,
     * and parsed by showVideo for a smil stream name.
     */
    String link_data;
    private ArticleData articles;
    boolean isUni = false;
    /**
     * True when this page's position equals AppConstant.zipZapPage; it causes a delayed related
     * fetch at the end of onViewCreated.
     */
    boolean canCall = false;
    List<HomeV.ArticleLatest> relatedItems = new ArrayList<>();
    ApiInterface addresInterface;
    boolean showAnim = false;
    public static List<ArticleData> relatedData = new ArrayList<>();
    private Call<ResponseBody> getAddress;


    /**
     * These static fields belong to the class, not to one page, so every detail instance reads and
     * replaces the same lists and strings.
     */
    public static String mtag = "nd", Ctag = "newsdetail";
    public static String suburl = "",rawlink = "", uniqueId = "";
    public static List<StreamKey> streamKeys = new ArrayList<>();
    public static List<String> subtitleList = new ArrayList<>();
    public static ArrayList<MainActivity.DownloadTask> dlList = new ArrayList<>();
    String srtLink;
    String savelist;
    DownloadCaller downloadCaller;


    /**
     * Sets an empty argument bundle. Before the view is created the caller must add a "data" entry
     * holding article JSON, because onViewCreated dereferences the parsed article without checking
     * it.
     */
    public static ZipZapDetail newInstance() {
        Bundle args = new Bundle();
        ZipZapDetail fragment =new ZipZapDetail();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the simple argument fields early; onViewCreated reads them again and then overwrites
     * most of them from the parsed JSON. toshow falls back to "d" when "show" is absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null && bundle.size() > 0){
            cid = bundle.getString("cid");
            name = bundle.getString("name");
            pubdate = bundle.getString("date");
            tittle = bundle.getString("tittle");
            desc = bundle.getString("desc");
            imagelink = bundle.getString("image");
            pos = bundle.getInt("p");
            toshow = bundle.getString("show","d");
        }

        listAllComment = new ArrayList<>();
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.detail_news,container,false);
    }

    /**
     * Runs on every view creation, including the detach and attach done by refreshFragment, so all
     * wiring here is redone for each article shown.
     */
    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Stays empty when there are no arguments; only a bundle with a "data" string gives the
        // parser below something to read.
        String ndata = "";
        Bundle bundle = getArguments();

        main = (MainActivity)getActivity();
        pref = new GetPref(main);
        if(bundle != null && bundle.size() > 0){
            cid = bundle.getString("cid");
            name = bundle.getString("name");
            pubdate = bundle.getString("date");
            tittle = bundle.getString("tittle");
            desc = bundle.getString("desc");
            imagelink = bundle.getString("image");
            ndata = bundle.getString("data");
            pos = bundle.getInt("p");
            toshow = bundle.getString("show","d");
            // For example, pos 2 with AppConstant.zipZapPage 2 gives true and schedules the 300 ms
            // related fetch near the end of this method.
            canCall =( AppConstant.zipZapPage == pos);
        }

        // Decides between two rendering paths below: Unicode text with Pyidaungsu fonts, or text
        // converted to Zawgyi and shown with the Zawgyi font.
        isUni = MDetect.INSTANCE.isUnicode();
        pref = new GetPref(main);
        Gson gson = new Gson();


        articles = gson.fromJson(ndata, ArticleData.class);


        // The JSON article takes precedence over the separate bundle strings read above, and name
        // is set to the id so the favourite check compares ids.
        cid = articles.getId();
        name = articles.getId();
        pubdate = articles.getDate();
        desc = articles.getBody();
        imagelink = articles.getImage();

        cid = articles.getId();
        name = articles.getId();
        pubdate = articles.getDate();
        desc = articles.getBody();
        imagelink = articles.getImage();

        dImage = (ImageView)view.findViewById(R.id.detail_thumb);
        detailText = (AppCompatTextView)view.findViewById(R.id.news_detail);
        rankRecycler = (RecyclerView)view.findViewById(R.id.rank_recycler);
        videoPlayer = (ShwePlayer)view.findViewById(R.id.videoplayer);
        codi = (CoordinatorLayout)view.findViewById(R.id.detail_coordinator);
        favimage= view.findViewById(R.id.favimg);
        collapsingToolbar = (CollapsingToolbarLayout)view.findViewById(R.id.collapsing_detail);
        tittleTxt = (TextView)view.findViewById(R.id.dtittleTv);
        authorTxt = (TextView)view.findViewById(R.id.detailAuthor);
        categoryTxt = (TextView)view.findViewById(R.id.detailCategory);
        mRating = (MaterialRatingBar)view.findViewById(R.id.detail_star);
        mRating.setClickable(true);
        relatedView = (RecyclerView)view.findViewById(R.id.relatedRcycler);
        bottomLinear = (RelativeLayout)view.findViewById(R.id.bottom_linear);
        // The comment panel starts hidden; showComment reveals it and the close icon or the back
        // key hide it again.
        bottomLinear.setVisibility(View.GONE);
        backButton = (AppCompatImageView)view.findViewById(R.id.detail_back);
        backButton.setClickable(true);
        commentBtn = (AppCompatImageView)view.findViewById(R.id.comment_btn);
        commentBtn.setClickable(true);
        zgCheck = (AppCompatRadioButton)view.findViewById(R.id.zg_switch);
        uniCheck = (AppCompatRadioButton)view.findViewById(R.id.uni_switch);
        submitBtn = view.findViewById(R.id.btn_summit);
        cancelBtn = view.findViewById(R.id.btn_cancel);
        commentEdit = (EditText) view.findViewById(R.id.commentTextEdit);
        userNameEdit = (EditText)view.findViewById(R.id.commentNameEdit);
        closeImg = (AppCompatImageView)view.findViewById(R.id.comment_close);
        closeImg.setClickable(true);


        // Nested scrolling is off so the list scrolls with the outer coordinator layout instead of
        // on its own.
        rankRecycler.setHasFixedSize(true);
        rankRecycler.setNestedScrollingEnabled(false);
        rankRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankList = new ArrayList<RankData>();

        main = (MainActivity) getActivity();
        // For pager pages ("d") the activity shows its view pager and hides its other frames, tabs
        // and bottom navigation; for any other source the activity's detail frame is made visible
        // instead.
        if (main != null && toshow.equalsIgnoreCase("d")) {
            main.viewPager.invalidate();
            main.intrframe.setVisibility(View.INVISIBLE);
            main.viewPager.setVisibility(View.VISIBLE);

            main.detailFrame.setVisibility(View.INVISIBLE);
            main.listPager.setVisibility(View.INVISIBLE);

            main.isPager = true;

            main.tabLayout.setVisibility(View.GONE);
            main.navigaton.setVisibility(View.GONE);
        }else if(main != null) {
            main.viewNotiSet();
            main.detailFrame.invalidate();
            main.detailFrame.setVisibility(View.VISIBLE);
        }
        // Regular Pyidaungsu typeface, applied to the author and category lines in the Unicode
        // branch.
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf");
        Typeface.createFromAsset(view.getContext().getAssets(), AppConstant.zawgyiRegular);


            commentRecycler = view.findViewById(R.id.comment_recycler);

        canRate = true;
        // Clears the shared pager notifier value each time a detail view is built.
        DataLive.getC().viewPnotifier.setValue("");
        Tl.el("Calling",(onc++)+"   Calling dEatail Detail Deata!!!!!!!!");
        // The screen width comes from preferences; when nothing is stored yet (zero or less) the
        // activity measures the screen first and the value is read again.
        int width = pref.getWidth();
        if(width <= 0){
            main.getDimension();
            width = pref.getWidth();
        }
        // The image height is capped at 70% of the width, rounded up; for example a width of 1080
        // gives 756, which also becomes Glide's target size.
        int given = (int) Math.ceil(width * 0.7);
        dImage.setMaxHeight(given);// the height of your image view
        AnimationUtils.loadAnimation(getActivity(), R.anim.enlarge_anim);

        collapsingToolbar = (CollapsingToolbarLayout)view.findViewById(R.id.collapsing_detail);
        // An article with no video and no audio always shows its image, loaded only when an image
        // link exists.
        if(TextUtils.isEmpty(articles.getVideo()) && TextUtils.isEmpty(articles.getAudio())){
            dImage.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(imagelink)){
                Glide.with(main).load(imagelink).error(R.drawable.error_large).override(width,given).into(dImage);
            }
        }

        // Any article with an image link shows it here, video articles included; the media block
        // further down makes the final choice and hides the image again when a video will play.
        if(!TextUtils.isEmpty(imagelink)){
            videoPlayer.setVisibility(View.INVISIBLE);
            dImage.invalidate();
            dImage.setVisibility(View.VISIBLE);
            Glide.with(main).load(imagelink).error(R.drawable.error_large).override(width,given).into(dImage);
        }



        // The text fields are filled only when both the image link and the body are non-null;
        // otherwise they keep their layout defaults.
        if(imagelink != null && desc != null) {
            if (articles != null) {
                detailText.setMovementMethod(LinkMovementMethod.getInstance());
                if(isUni){
                    detailText.setTypeface(Typeface.createFromAsset(main.getAssets(),"fonts/Pyidaungsu-2.5.3_Regular.ttf"));
                    if (!TextUtils.isEmpty(desc)) {
                        // On Android N and later the text is set a second time with compact HTML
                        // mode, which replaces the legacy parse from the line above.
                        detailText.setText(Html.fromHtml(desc));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            detailText.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
                        }
                    }
                    if(!TextUtils.isEmpty(articles.getTitle())){
                        tittleTxt.setTypeface(Typeface.createFromAsset(main.getAssets(),"fonts/Pyidaungsu-2.5.3_Bold.ttf"),Typeface.BOLD);
                        tittleTxt.setText(articles.getTitle());
                    }

                    if(!TextUtils.isEmpty(articles.getAuthor())){
                        authorTxt.setTypeface(typeface);
                        authorTxt.setText(MDetect.INSTANCE.getText(articles.getAuthor()+" | "+articles.getDate()));
                    }else{
                        authorTxt.setText(articles.getDate());
                    }
                    categoryTxt.setTypeface(typeface);
                    categoryTxt.setText(articles.getCategoryName());
                }else{
                    detailText.setTypeface(Typeface.createFromAsset(main.getAssets(),AppConstant.zawgyiRegular));
                    detailText.setLineSpacing(0f,1.1f);
                    if (!TextUtils.isEmpty(desc)) {
                        try {
                            detailText.setText(Html.fromHtml(Rabbit.uni2zg(desc)));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                detailText.setText(Html.fromHtml(Rabbit.uni2zg(desc), Html.FROM_HTML_MODE_COMPACT));
                            }
                        }catch(Exception ex){
                            detailText.setText(Html.fromHtml(desc));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                detailText.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
                            }
                        }

                    }
                    tittleTxt.setTypeface(Typeface.createFromAsset(main.getAssets(),AppConstant.zawgyiRegular),Typeface.BOLD);
                    if(!TextUtils.isEmpty(articles.getTitle())){
                        try {
                            tittleTxt.setText(Rabbit.uni2zg(articles.getTitle()));
                        }catch(Exception ex){
                            tittleTxt.setText(articles.getTitle());
                        }
                    }
                    authorTxt.setTypeface(Typeface.createFromAsset(main.getAssets(),AppConstant.zawgyiRegular));
                    if(articles != null && !TextUtils.isEmpty(articles.getAuthor())){
                        // Gives "author | date"; an article without an author shows only its date.
                        authorTxt.setText(MDetect.INSTANCE.getText(articles.getAuthor()) + " | "+articles.getDate());
                    }else{
                        authorTxt.setText(articles.getDate());
                    }
                    categoryTxt.setTypeface(Typeface.createFromAsset(main.getAssets(),AppConstant.zawgyiRegular));
                    // The category line is drawn at 0.8 line spacing, tighter than the 1.1 used
                    // for the body in this branch.
                    categoryTxt.setLineSpacing(0f,0.8f);
                    if(!TextUtils.isEmpty(articles.getCategoryName())){
                        try{
                            categoryTxt.setText(Rabbit.uni2zg(articles.getCategoryName()));
                        }catch(Exception e){
                            categoryTxt.setText(articles.getCategoryName());
                        }
                    }
                }

            }

        }

        if(rankList != null && rankList.size() > 0){
            rankList.clear();
        }


        // Final media choice. No video and no audio shows the image. Otherwise the image is
        // hidden, and online play happens only when the video link contains ".mp4" or ".m3u8"; an
        // audio-only article, or a video link without those extensions, brings the image back
        // instead.
        if(TextUtils.isEmpty(articles.getVideo()) && TextUtils.isEmpty(articles.getAudio())){
            videoPlayer.setVisibility(View.INVISIBLE);
            dImage.invalidate();
            dImage.setVisibility(View.VISIBLE);
        }else{
            dImage.setVisibility(View.GONE);
            if(articles != null){
                boolean playOnline = !TextUtils.isEmpty(articles.getVideo());
                if(playOnline){
                    String vl = articles.getVideo();
                    playOnline = vl.contains(".mp4") || vl.contains(".m3u8");
                }

                if(playOnline){
                   readAddress(articles.getVideo());
                }else{
                    dImage.invalidate();
                    dImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(articles.getImage()).error(R.drawable.error_large).into(dImage);
                }
            }
        }


        // Needs getView() to be non-null, which holds here because onViewCreated runs after
        // onCreateView has returned the view.
        initCollapsingToolbar();
        favimage.setOnClickListener(new View.OnClickListener() {
            // Toggles the favourite. The saved list is re-read from preferences on each click, and
            // the updated "-"-separated id list is stored and sent to the server with the phone
            // number. Adding appends an id, so "12-34" plus "56" becomes "12-34-56".
            @Override
            public void onClick(View view) {
                savelist = pref.getSaveArticles();
                main.checkDataBase();
                if (!isheart) {
                    favimage.setImageDrawable(main.getResources().getDrawable(R.drawable.heart_fill));
                    new ScaleAnimation(1f,1.5f,1f,1.5f);
                    Animation myanim = AnimationUtils.loadAnimation(main,R.anim.button_enlarge);
                    myanim.setDuration(300);
                    favimage.startAnimation(myanim);
                    Gson gson = new Gson();
                    gson.toJson(articles,ArticleData.class);
                    main.insert(cid,articles.getId(),  "", "ok");
                    isheart = true;
                    pref.setIsSave(true);
                    if(TextUtils.isEmpty(savelist)){
                        savelist = articles.getId();
                    }else{
                        savelist = savelist + "-"+articles.getId();
                    }
                    pref.setArtiSaveList(savelist);
                    main.postArticle(pref.getPhone(),savelist);


                } else {
                    favimage.setImageDrawable(main.getResources().getDrawable(R.drawable.heart_redline));
                    Animation nAnim = new ScaleAnimation(1.5f,1f,1.5f,1f,0.5f,0.5f);
                    nAnim.setDuration(300);
                    favimage.startAnimation(nAnim);
                    isheart = false;
                    main.deleteFav(articles.getId());
                    // Only the whole id goes, with one separator. For example, removing "34" from
                    // "12-34-56" gives "12-56", and removing "12" from "12-34" gives "34".
                    savelist = ("-"+savelist+"-").replace("-"+articles.getId()+"-","-");
                    // Strips the dashes added on the line above. Math.max keeps the end index from
                    // falling below the start: removing "34" from "34" leaves "-", whose length of
                    // 1 gives substring(1, 1), an empty list.
                    savelist = savelist.substring(1, Math.max(1, savelist.length()-1));
                    savelist = savelist.trim();
                    pref.setArtiSaveList(savelist);
                    main.postArticle(pref.getPhone(),savelist);

                }
            }
        });


        // The root view has to be focusable and hold focus, or the key listener below never
        // receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Tl.el("Fragment","ON Back Press  keyCode: "+keyCode);

                // Only the key-down event is handled, so one back press acts once rather than on
                // both down and up.
                if( event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    switch( keyCode )
                    {
                        case KeyEvent.KEYCODE_BACK:
                            if(videoPlayer != null){
                                ShwePlayer.releaseAllVideos();
                            }
                            // Back first closes an open comment panel and only otherwise leaves
                            // the page; returning true keeps the activity from handling the same
                            // press again.
                            if(bottomLinear.getVisibility() == View.VISIBLE){
                                bottomLinear.setVisibility(View.GONE);
                            }else{
                                main.onBackPressed();
                            }
                            return true;
                        default:
                            break;
                    }
                }

                return false;
            }
        } );

        // Looked up through the activity's view tree rather than this fragment's view, so it finds
        // the first view with this id in the whole activity.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) main.findViewById(R.id.detail_coordinator);
        coordinatorLayout.invalidate();
        coordinatorLayout.setVisibility(View.VISIBLE);

        mRating.setRating(articles.getRate());
        mRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap doubles the rating bar's size; nothing in this class scales it back.
                mRating.setScaleX(2);
                mRating.setScaleY(2);
            }
        });



        mRating.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                sentRate(String.valueOf(rating),articles.getId());
            }
        });

        // Uses the fragment as lifecycle owner, so updates stop when it is destroyed; an empty or
        // null list is filtered out here and leaves the heart as it is.
        DataLive.getC().favLiveData.observe(ZipZapDetail.this, new Observer<ArrayList<FavBean>>() {
            @Override
            public void onChanged(ArrayList<FavBean> favBeans) {
                if(favBeans != null && favBeans.size() > 0){
                    callFavorite(favBeans);
                }
            }
        });

        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showComment();

               if(commentList != null && commentList.size() > 0){
                   showAllComment(commentList);
               }else{
                   getAllComment(articles.getId());
               }

            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomLinear.invalidate();
                bottomLinear.setVisibility(View.GONE);
            }
        });
        // A name saved in preferences is put in the name field and the field is hidden, so
        // comments reuse it.
        if(!TextUtils.isEmpty(pref.getName())){
            userNameEdit.setText(pref.getName());
            userNameEdit.setVisibility(View.GONE);
        }
        // Unicode input is the default; checking it also runs its listener, which sets the Unicode
        // fonts.
        uniCheck.setChecked(true);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text;
                if(commentEdit != null && !TextUtils.isEmpty(commentEdit.getText().toString())){
                    if(!TextUtils.isEmpty(userNameEdit.getText().toString())){
                        pref.setName(userNameEdit.getText().toString());
                        userNameEdit.setVisibility(View.GONE);
                    }
                    if(zgCheck.isChecked()){
                        String s = commentEdit.getText().toString();
                        try {
                            text = Rabbit.zg2uni(s);
                        }catch(Exception ex){
                            text = commentEdit.getText().toString();
                        }
                    }else{
                        text = commentEdit.getText().toString(); //this is Uni
                    }

                    postCommet(text,articles.getId());
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentEdit.clearFocus();
                commentEdit.setText("");
                userNameEdit.setText("");
            }
        });

        zgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    Tl.el("NewsDetail","ZawGyi is Checked");
                    uniCheck.setChecked(false);
                    userNameEdit.setTypeface(Typeface.createFromAsset(main.getAssets(),AppConstant.zawgyiRegular));
                    commentEdit.setTypeface(Typeface.createFromAsset(main.getAssets(),"fonts/NotoSansZawgyi-Regular.ttf"));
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    zgCheck.setChecked(false);
                    Tl.el("NewsDetail","Unicode is Checked");
                    commentEdit.clearFocus();
                    commentEdit.setTypeface(Typeface.createFromAsset(main.getAssets(),"fonts/Pyidaungsu-253Regular.ttf"));
                    commentEdit.invalidate();
                    userNameEdit.setTypeface(Typeface.createFromAsset(main.getAssets(),"fonts/Pyidaungsu-253Regular.ttf"));
                    commentEdit.clearFocus();
                    userNameEdit.invalidate();
                    userNameEdit.clearFocus();
                    commentEdit.requestFocus();
                    userNameEdit.requestFocus();

                }
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(videoPlayer != null && videoPlayer.isCurrentPlay()){
                    videoPlayer.onStatePause();
                    Jzvd.releaseAllVideos();
                }
                main.onBackPressed();
            }
        });

        pref = new GetPref(view.getContext());
        // Only the page currently in front fetches related articles, after a 100 ms delay.
        if(pref.getPagePos() == pos){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRelated(articles.getCategoryId(),"1");
                }
            },100);
        }
         // For pages opened from a notification, the activity's notification state is reset and
         // its togo and toshow values cleared three seconds later.
         if(toshow.equalsIgnoreCase("n")|| toshow.equalsIgnoreCase(AppConstant.notiArticle) || toshow.equalsIgnoreCase("news")){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    main.viewNotiSet();
                    main.togo = "";
                    main.toshow = "";
                }
            },3000);

        }
        if(canCall){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRelated(articles.getCategoryId(),"1");
                }
            },300);

        }



    }

    /**
     * Requests page one of articles in the given category; the parameter shadows the cid field. A
     * successful reply goes to showRelated, an error or failure hides the loading indicator, and
     * every outcome still reports a click for the current article.
     */
    public void getRelated(final String cid,String page){
        Tl.el("NewsDetail","Cid is "+cid);
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        callArticle = mainInterface.callHomeArticle(new ArticlePost(user,pass,cid,page));
        callArticle.enqueue(new Callback<List<HomeV.ArticleLatest>>() {
            @Override
            public void onResponse(Call<List<HomeV.ArticleLatest>> call, Response<List<HomeV.ArticleLatest>> response) {
                List<HomeV.ArticleLatest> data = response.body();
                new Gson().toJson(data,List.class);
                if(response.isSuccessful()){

                    showRelated(data);

                    ApiData.getApiC().sentClick(articles.getId());
                }else{
                    view.findViewById(R.id.related_indicator).setVisibility(View.GONE);
                    Tl.el("NewsDetail","ResponseRerror To show related !!!!!!!!!!!!!!");
                    ApiData.getApiC().sentClick(articles.getId());


                }
            }

            @Override
            public void onFailure(Call<List<HomeV.ArticleLatest>> call, Throwable t) {
                // On failure the call is cancelled if it is not already, the same pattern every
                // request callback here follows.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

                Tl.el("NewsDetail","Error To show related !!!!!!!!!!!!!!");
                ApiData.getApiC().sentClick(articles.getId());
                view.findViewById(R.id.related_indicator).setVisibility(View.GONE);

            }
        });
    }

    /**
     * Follows device rotation. Landscape enters fullscreen unless the player is already
     * fullscreen; portrait leaves fullscreen if it is on. In both cases the activity's requested
     * orientation is set back to unspecified five seconds later.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (videoPlayer == null) return;

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // 2 is the player's fullscreen screen mode
            if (videoPlayer.currentScreen != 2) {
                videoPlayer.autoFullscreen(1);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                },5000);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (videoPlayer.currentScreen == 2) {
                videoPlayer.autoQuitFullscreen();

            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            },5000);
        }


    }


    /**
     * Reports a click for the current article when it has an id; setUserVisibleHint calls it each
     * time the page becomes visible.
     */
    public void sentReport() {
        if(articles != null && !TextUtils.isEmpty(articles.getId())){
            ApiData.getApiC().sentClick(articles.getId());

        }
    }

    /**
     * First playback step. The given address, despite the parameter name, is posted to the address
     * service, and the reply body is read as the playable address. That address is then used as
     * the base address source and passed to readCode with the article id.
     */
    public void readAddress(String tittle){

        Tl.el("Onlne!!!!","play online");

        Tl.el("Online!!!","On Line !!!!!!!!!!!!!!!");

        link_data = tittle;

        addresInterface = ServerCall.getClient().create(ApiInterface.class);
        String.valueOf(System.currentTimeMillis());
        getAddress = addresInterface.getLink(new AddressPost(tittle));
        getAddress.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody rb = response.body();
                if (response.isSuccessful()) {
                    String vd = "";
                    // Clears the URL map of any previous data source before the new address is
                    // read.
                    if(jzDataSource != null){
                        if(jzDataSource.urlsMap != null){
                            jzDataSource.urlsMap.clear();
                        }
                    }

                    try {
                        // The whole body is read as UTF-8 and trimmed; if reading throws, vd stays
                        // empty and the chain still goes on with that empty address.
                        vd = new String(rb.bytes(), "UTF-8");
                        vd = vd.trim();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Tl.el("NewsDetail","Link is "+vd);
                    qMap.put("Auto",vd);
                    // The original link is removed from the reply to keep the base part; for
                    // example a reply "H/P" with link "P" gives "H/", which is stored in
                    // StateData.
                    String adress = vd.replace(link_data,"");
                    adress = adress.trim();
                    StateData.getInstance().setUrladdress(adress);

                    readCode(main,cid,vd);
                } else {
                    // A non-success reply shows an error toast and stops the chain, so no video is
                    // set up.
                    Toasty.error(main, "Service Temporaraly Unavailable", Toast.LENGTH_LONG).show();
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
     * Second playback step. It asks for a key, sending the ad credentials, phone number, platform,
     * the stored download-video value for p, and the stored device id. The platform is "Android"
     * plus the release, for example "Android11" for release "11". On success the trimmed key is
     * published through DataRepo and passed to showVideo; a non-success reply does nothing.
     */
    public void readCode(Context context, String p, String address) {
        pref = new GetPref(context);
        addresInterface = ServerCall.getClient().create(ApiInterface.class);
        String platform = "Android" + Build.VERSION.RELEASE;
        String.valueOf(System.currentTimeMillis());
        getAddress = addresInterface.callKey(new KeyTest(ApiCall.getAdUser(), ApiCall.getAdPswd(), pref.getPhone(), platform, pref.getDlVid(p), pref.getImei()));
        getAddress.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody rb = response.body();
                if (response.isSuccessful()) {
                    try {
                        String mdkey = new String(rb.bytes(), "UTF-8");

                        mdkey = mdkey.trim();
                        // postValue can be called from any thread and hands the value to observers
                        // on the main thread; keysing keeps the same key for direct reads.
                        DataRepo.keyData.postValue(mdkey);
                        DataRepo.keysing = mdkey;
                        showVideo(address, mdkey);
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
     * Matching is case-insensitive against name, which holds the article id. The heart starts
     * empty and is filled on a match.
     */
    public void callFavorite(ArrayList<FavBean> allFav){
        if(allFav != null && allFav.size() > 0){
            // The heart is reset to empty before the loop, and the loop does not stop at the first
            // match, so duplicate favourites still leave it filled.
            favimage.setImageDrawable(getResources().getDrawable(R.drawable.heart_redline));
            isheart = false;
            for(int x = 0;x < allFav.size();x++){
                if(allFav.get(x).getNid().equalsIgnoreCase(name)){
                    favimage.setImageDrawable(main.getResources().getDrawable(R.drawable.heart_fill));
                    isheart = true;


                }
            }
        }else{
            favimage.setImageDrawable(getResources().getDrawable(R.drawable.heart_redline));
            isheart = false;
        }
    }

    /**
     * Opens the panel, caches the list and builds a new adapter on every call, so the recycler
     * shows exactly this list; an empty list shows an empty panel.
     */
    public void showAllComment(List<AllComment> allCommen){
        showComment();
        commentList = allCommen;
        commentRecycler = (RecyclerView)view.findViewById(R.id.comment_recycler);
        commentRecycler.setHasFixedSize(true);
        commentRecycler.setNestedScrollingEnabled(false);
        commentRecycler.setLayoutManager(new LinearLayoutManager(main));
        commentAdapter = new CommentRecyclerAdapter(main, commentList);
        commentRecycler.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();



    }


    /**
     * Sorts the received list in place, which is the same list kept in relatedItems, then shows it
     * with a new adapter. It may also start the tutorial.
     */
    public void showRelated(List<HomeV.ArticleLatest> rItems){
        Tl.el("NewsDetail","Calling Show Related");
        relatedItems = rItems;
        // Boolean.compare puts false before true, and the sort is stable, so [A, current, B]
        // becomes [A, B, current].
        Collections.sort(rItems, new Comparator<HomeV.ArticleLatest>() {
            @Override
            public int compare(HomeV.ArticleLatest o1, HomeV.ArticleLatest o2) {
                // the current article goes last, the others keep their order
                return Boolean.compare(o1.getId().equalsIgnoreCase(articles.getId()), o2.getId().equalsIgnoreCase(articles.getId()));
            }

        });
        pref = new GetPref(view.getContext());
        relatedView.setLayoutManager(new LinearLayoutManager(main));
        relatedAdapter = new HomeRelatedAdapter(pref,relatedItems,this,pos);
        relatedView.setAdapter(relatedAdapter);
        relatedAdapter.notifyDataSetChanged();

        // The tutorial runs only if it was never completed, the user passes Tool's check,
        // getCanLogin() is empty and no detail page has started it since the StateData flag was
        // last cleared. The flag is set before the check on page position, so a page that is not
        // in front uses up the chance without showing it.
        if(!pref.isHeartTuto() && Tool.Inst().isUser(pref.getShweUser())){
            if(TextUtils.isEmpty(pref.getCanLogin()) && !StateData.isIsDetailShow()){
                StateData.setIsDetailShow(true);
                if(pref.getPagePos() == pos){
                    displayTuto();
                }

            }

        }

    }


    /**
     * First of three chained showcases: heart, then comment button, then rating bar, each started
     * by the previous one's dismissal.
     */
    public void displayTuto(){
        TutoShowcase.from(main).setListener(new TutoShowcase.Listener() {
            @Override
            public void onDismissed() {
                commentTuto();
            }
        }).setContentView(R.layout.tuto_heart_layout)
                .on(favimage)
                .addCircle()
                .withBorder()
                .show();
    }

    public void commentTuto(){
        TutoShowcase.from(main).setListener(new TutoShowcase.Listener() {
            @Override
            public void onDismissed() {
                ratingTuto();
            }
        }).setContentView(R.layout.comment_tuto_layout)
                .on(commentBtn)
                .addCircle()
                .withBorder()
                .show();
    }

    /**
     * Only the last showcase records setTutoHeart, so a chain left before it ends is not marked
     * done and can be offered again.
     */
    public void ratingTuto(){
        TutoShowcase.from(main).setListener(new TutoShowcase.Listener() {
            @Override
            public void onDismissed() {


                pref.setTutoHeart();
            }
        }).setContentView(R.layout.rating_tutolayout)
                .on(mRating)
                .addCircle()
                .withBorder()
                .show();
    }


    /**
     * Builds the player source. Phones starting with "000" get the bare address; for all others
     * "?wmsAuthSign=" and the key are appended, so key K gives address + "?wmsAuthSign=K". The
     * article image becomes the player thumbnail.
     */
    public void showVideo(String link, String key) {
        qMap.clear();
        realLink = link;
        realLink = realLink.trim();
        Tl.el("Online  !!!!", realLink);
        pref = new GetPref(main);
        isdown = false;
        dlList = new ArrayList<>();
        streamKeys = new ArrayList<>();
        if(pref.getPhone().startsWith("000")){
            qMap.put("Auto",link);
        }else{
            qMap.put("Auto",link.trim() + "?wmsAuthSign="+key);
            signtext = "?wmsAuthSign="+key;
        }
        SmYouthApp application = (SmYouthApp) main.getApplication();

        String lt = link_data;
        if (TextUtils.isEmpty(link_data)) {
            lt = "";
        }
        // Takes a stream name from the original link; for example "live/smil:news2.smil/x" gives
        // "smil:news2", then "news2", then "news" once a single trailing digit is removed. Links
        // without both markers give an empty name.
        if (lt.contains("smil:") && lt.contains(".smil")) {
            videoName = lt.substring(lt.indexOf("smil:"), lt.indexOf(".smil"));
        } else {
            videoName = "";
        }
        videoName = videoName.replace("smil:", "").trim();
        videoName = videoName.replaceAll("\\d$", "");   //remove Last Number


        // The shared track list is emptied, so tracks from the previous video are not kept.
        if (StateData.trackList != null && StateData.trackList.size() > 0) {
            StateData.trackList.clear();
        }

        new LinkedHashMap<String, String>();
        videoPlayer.invalidate();
        videoPlayer.setVisibility(View.VISIBLE);
        StateData.getInstance().setIsAudio(false);
        videoPlayer.setVisibility(View.VISIBLE);
        Glide.with(main).load(articles.getImage()).error(R.drawable.error_cloud).into(videoPlayer.thumbImageView);
        StateData.getInstance().setIsAudio(false);

        if(pref.getPhone().startsWith("000")){
            qMap.put("Auto",link);
        }else{

            signtext = "?wmsAuthSign="+key;
            qMap.put("Auto",link.trim() + "?wmsAuthSign="+key);

        }
        Tl.el("LinkIs",link.trim());

        // The data source wraps qMap, so its only entry is "Auto".
        jzDataSource = new JZDataSource(qMap, "");
        jzDataSource.title = "";


        videoPlayer.callSetUp(jzDataSource, 0, main);
        videoPlayer.setSaveEnabled(false);
        videoPlayer.callSetUp(jzDataSource, 0, main);
        // Sets the ExoPlayer-based media interface on ShwePlayer, which is shared by all its
        // players.
        ShwePlayer.setMediaInterface(new ShwePlayer.JZExoPlayer());
        // Records in preferences that a video has been watched.
        new GetPref(main).setIsWatch(true);


        // A play state of "e" replaces the thumbnail with the coming-soon image; empty and other
        // values change nothing.
        DataLive.getC().playState.observe(ZipZapDetail.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
               if(!TextUtils.isEmpty(s)){
                   if(s.equalsIgnoreCase("e")){
                       Glide.with(main).load(R.drawable.comming_soon).into(videoPlayer.thumbImageView);
                   }
               }
            }
        });

    }


    /**
     * The inline bottomLinear panel is what becomes visible; the name field is hidden again when a
     * name is saved.
     */
    public void showComment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            commitDialog = new BottomSheetDialog(main);
        } else {
            commitDialog = new BottomSheetDialog(main);
        }

        bottomLinear.invalidate();
        bottomLinear.setVisibility(View.VISIBLE);


        if(!TextUtils.isEmpty(pref.getName())){
            userNameEdit.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps the collapsing toolbar's title blank while expanded and shows the app name only when
     * fully collapsed.
     */
    private void initCollapsingToolbar() {
        collapsingToolbar = (CollapsingToolbarLayout) getView().findViewById(R.id.collapsing_detail);

        collapsingToolbar.setTitle(" ");
        appBarLayout = (AppBarLayout) getView().findViewById(R.id.detailappbar);

        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            // The offset is 0 when fully expanded and grows more negative while collapsing. The
            // bottom navigation is hidden on every call, and the last offset is kept in sc. The
            // scroll range is cached from the first call, so with a range of 400 an offset of -400
            // counts as fully collapsed. isShow keeps the title from being reset on every small
            // move.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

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
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.colorAccent));
                    collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.colorAccent));
                    collapsingToolbar.setTitle(getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    @Override
    public View getView() {
        return super.getView();
    }

    /**
     * Releases every video when the page pauses, unless ShwePlayer.backPress() reports true, in
     * which case they are left as they are.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer == null) return;
        if(ShwePlayer.backPress()){
            return;
        }
        ShwePlayer.releaseAllVideos();


    }

    /**
     * Saves the playing position under the shared uniqueId when it is above zero, then releases
     * all players unless Jzvd.backPress() reports true. The position is read before the null check
     * on the player just below.
     */
    @Override
    public void onStop() {
        super.onStop();
        int position = (int) videoPlayer.getCurrentPositionWhenPlaying();
        if (position > 0) {
            pref.setProgress(uniqueId, String.valueOf(position));
        }
        if (videoPlayer == null) return;
        if(Jzvd.backPress()){
            return;
        }

        Jzvd.releaseAllVideos();


    }


    /**
     * Posts the rating with the stored phone and name. On success the reply is logged, canRate
     * becomes false and the bar stops reacting to taps; failures are only cancelled.
     */
    public void sentRate(String rate,String id) {
        vInterface = Vcal.getClient().create(ApiInterface.class);
        postRate = vInterface.sentRate(new RatePost(user, pass, pref.getPhone(), pref.getName(), rate, id));
        postRate.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody rb = response.body();
                if (response.isSuccessful()) {
                    try {
                        String bd = new String(rb.bytes(), Charset.forName("UTF-8"));
                        canRate = false;
                        Tl.el("Responsse", bd + "\t from Rating Post ");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mRating.setClickable(false);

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
     * The comment arrives in Unicode: the Send listener has already converted Zawgyi input.
     */
    public void postCommet(String comt,String id) {
        // On a successful post the comments are fetched again, which refreshes the open panel. Any
        // reply, success or not, also asks ApiData to reload comments for this position and
        // article; a failure does neither.
        vInterface = Vcal.getClient().create(ApiInterface.class);
        postComment = vInterface.postComment(new CommentPost(user, pass, pref.getPhone(), pref.getName(), comt,id));
        postComment.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody rb = response.body();
                if (response.isSuccessful()) {
                    try {
                        String bd = new String(rb.bytes(), Charset.forName("UTF-8"));
                        getAllComment(id);
                        Tl.el("Responsse", bd + "\t from Comment Post ");

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                ApiData apiData = ApiData.getApiC(pref);
                apiData.getAllComment(String.valueOf(pos),id);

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
     * Fetches comments and shows them in the panel; a null body leaves the panel unchanged and
     * failures are only cancelled.
     */
    public void getAllComment(String id){
        Tl.el("ID Is ",id+"\t"+id+"\t\n"+id);
        vInterface = Vcal.getClient().create(ApiInterface.class);
        callAllComment = vInterface.retrievecomment(new GetCommet(user,pass,pref.getPhone(),id));
        callAllComment.enqueue(new Callback<List<AllComment>>() {
            @Override
            public void onResponse(Call<List<AllComment>> call, Response<List<AllComment>> response) {
                List<AllComment> data;
                data = response.body();
                if(response.isSuccessful()){
                    Tl.el("retrieving","REtrieving Comment !!!!!!! "+id);

                    if(data!= null){
                        showAllComment(data);
                    }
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
     * Same request as getAllComment, but it only fills the cache and shows nothing; onResume uses
     * it so the comment button can open with data already loaded.
     */
    public void readComment(String id){
        Tl.el("ID Is ",id+"\t"+id+"\t\n"+id);
        vInterface = Vcal.getClient().create(ApiInterface.class);
        callAllComment = vInterface.retrievecomment(new GetCommet(user,pass,pref.getPhone(),id));
        callAllComment.enqueue(new Callback<List<AllComment>>() {
            @Override
            public void onResponse(Call<List<AllComment>> call, Response<List<AllComment>> response) {
                List<AllComment> data;
                data = response.body();
                if(response.isSuccessful()){

                    commentList = data;
                    Tl.el("retrieving","REtrieving Comment !!!!!!! "+id);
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
     * Half a second after resuming, comments are prefetched if none are cached; WeakHandler is
     * used for the delayed post.
     */
    @Override
    public void onResume() {
        super.onResume();

        new WeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(commentList == null){
                    readComment(articles.getId());
                }
            }
        },500);

    }

    /**
     * Used by the pager as pages change: a page that goes out of view pauses and releases its
     * video if it is playing, and a page that comes into view reports a click. It can run before
     * the view exists, which is why the player and article are checked for null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
            // 3 is the player's playing state
            if (videoPlayer != null && videoPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING) {
                videoPlayer.onStatePause();
                Jzvd.releaseAllVideos();
            }
        }

        if (isVisibleToUser) {
            sentReport();
        }
    }

    /**
     * Only users who pass Tool's check, or whose stored user is "shwe_user", can open a related
     * article; the related list is hidden before the reload.
     */
    @Override
    public void onRelatedHomeChoose(HomeV.ArticleLatest articleLatest) {
        if(Tool.Inst().isUser(pref.getShweUser()) || pref.getShweUser().equalsIgnoreCase("shwe_user")){
            showAnim = true;
            relatedView.setVisibility(View.GONE);
            refreshFragment(articleLatest,pos);
        }
    }

    /**
     * Replaces the arguments with the chosen article, using the keys onCreate and onViewCreated
     * read, and clears the comment cache. Gson later reads the stored ArticleLatest JSON as
     * ArticleData, so values come through where the field names match. Detaching and attaching
     * destroys and rebuilds the view, which runs onViewCreated again.
     */
    public void refreshFragment(HomeV.ArticleLatest b,int p) {
        StateData.getInstance().setHomeCurrent(b);
        commentList = null;
        String dString = new Gson().toJson(b,HomeV.ArticleLatest.class);
        Bundle bundle = new Bundle();
        bundle.putString("cid",b.getId());
        bundle.putString("name", b.getId());
        bundle.putString("date",b.getDate());
        bundle.putString("tittle", b.getTitle());
        bundle.putString("desc", b.getBody());
        bundle.putString("image", b.getImage());
        bundle.putInt("p",p);
        bundle.putString("data",dString);
        this.setArguments(bundle);
        FragmentManager fragmentManager = main.getSupportFragmentManager();
        // On N and later each step is committed synchronously with commitNow; older versions
        // combine detach and attach in one scheduled commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fragmentManager.beginTransaction().detach(this).commitNow();
            fragmentManager.beginTransaction().attach(this).commitNow();
        } else {
            fragmentManager.beginTransaction().detach(this).attach(this).commit();
        }
    }
}
