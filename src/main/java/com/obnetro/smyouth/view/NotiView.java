/*
 * Shows one article inside a fragment hosted by NotiActivity. The article arrives as JSON under
 * the "data" argument, and its body is rendered as HTML. When MDetect reports the device is not
 * Unicode, text is passed through Rabbit.uni2zg and shown in a Zawgyi font. In onViewCreated, an
 * .mp4 or .m3u8 video link starts a request chain: readAddress resolves the playable address,
 * readCode fetches a key, and showVideo hands both to the player; any other media shows the
 * thumbnail instead. The heart icon, the rating bar and a bottom comment panel each post to the
 * server, and the lifecycle callbacks pause or release the player.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.adapter.CommentRecyclerAdapter;
import com.obnetro.smyouth.adapter.RankingAdapter;
import com.obnetro.smyouth.adapter.ZipZapRelatedAdapter;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.controllers.SmYouthApp;
import com.obnetro.smyouth.customView.ShwePlayer;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.Vcal;
import com.obnetro.smyouth.etmexoplayer.DownloadCaller;
import com.obnetro.smyouth.model.AllComment;
import com.obnetro.smyouth.model.ArticleData;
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
import java.util.LinkedHashMap;
import java.util.List;

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotiView extends Fragment{
    /**
     * Article id, first taken from the arguments and then overwritten in onViewCreated with the
     * parsed article's id; readAddress passes it to readCode for the key request.
     */
    public String cid;
    ImageView favimage;
    GetPref pref;
    NotiActivity main;
    /**
     * Also overwritten with the article id rather than a name; callFavorite compares each favorite
     * entry's nid against it.
     */
    String name;
    String pubdate;
    String tittle;
    String desc;
    String imagelink;
    ImageView dImage;
    AppCompatTextView detailText;
    TextView detailAuthor;
    TextView detailCategory;
    TextView detailTittle;
    CoordinatorLayout codi;
    BottomSheetDialog bottomSheetDialog;
    CollapsingToolbarLayout collapsingToolbar;
    AppCompatRadioButton uniCheck;
    AppCompatRadioButton zgCheck;
    TextView categoryTxt;
    TextView authorTxt;
    TextView tittleTxt;
    TextView commentTv;
    TextView tittletxt;
    TextView userNameTv;
    AppCompatImageView backButton;
    RecyclerView commentRecycler;
    EditText commentEdit;
    BottomSheetDialog commitDialog;
    EditText userNameEdit;
    List<ArticleData.RankArticle> ranks=new ArrayList<>();
    MaterialRatingBar mRating;
    MaterialRatingBar mRatingBar;
    AppCompatImageView closeImg;
    RelativeLayout bottomLinear;
    private Call<ResponseBody> getAddress;
    ApiInterface addresInterface;
    /**
     * Label-to-URL map handed to JZDataSource. readAddress and showVideo fill only its "Auto"
     * entry, and showVideo clears the map first, so at most one entry is present when the player
     * is set up.
     */
    LinkedHashMap<String,String> qMap=new LinkedHashMap<>();
    int sc=0;
    ImageView commentBtn;
    private ArticleData articles;
    public ShwePlayer videoPlayer;
    ApiInterface mainInterface;
    ApiInterface vInterface;
    /**
     * Favorite state of the shown article. callFavorite sets it from stored favorites, and each
     * heart tap reads it to choose between adding and removing, then flips it.
     */
    public boolean isheart;
    /**
     * Hyphen-separated article ids. It is re-read from GetPref on every heart tap, edited, and
     * then written back and posted.
     */
    String savelist;
    /**
     * Read once per instance; user and pass are sent with every rating, comment and comment-list
     * request.
     */
    String user= ApiCall.getYouthUser();
    String pass= ApiCall.getYouthPsw();
    String url= ApiCall.getYouthUrl();
    Call<HomeV> callHomeV;
    String realLink="";
    Call<List<AllComment>> callAllComment;
    List<AllComment> listAllComment= new ArrayList<>();
    boolean canRate=true;
    Call<ResponseBody> postComment;
    Call<ResponseBody> postRate;
    RecyclerView rankRecycler;
    RankingAdapter rankingAdapter;
    ArrayList<RankData> rankList;
    int c=0,onc=0;
    MaterialButton cancelBtn;
    MaterialButton submitBtn;
    private String signtext="";
    long lastModified;
    ArrayList<String> sizeList=new ArrayList<>();
    public static String sizestring;
    CommentRecyclerAdapter commentAdapter;
    RecyclerView relatedView;
    ZipZapRelatedAdapter relatedAdapter;
    public static List<ArticleData> relatedData=new ArrayList<>();
    public static String Ctag="newsdetail";
    public static String mtag="nd";
    /**
     * These static lists are shared by all instances. showVideo swaps in new empty dlList and
     * streamKeys lists each time it sets up a video.
     */
    public static List<StreamKey> streamKeys=new ArrayList<>();
    boolean isdown=true;
    /**
     * Cached comments for this article. The comment button and onResume treat null as not loaded
     * yet; readComment fills it silently and showAllComment fills it while displaying.
     */
    List<AllComment> commentList=null;
    String toshow="d";
    boolean isUni=false;
    int pos;
    View view;
    DownloadCaller downloadCaller;
    public static String suburl="";
    public static List<String> subtitleList=new ArrayList<>();
    public static String rawlink="";
    AppBarLayout appBarLayout;
    /**
     * Static, so every instance writes its play position in onStop under the same key value.
     */
    public static String uniqueId="";
    public static ArrayList<MainActivity.DownloadTask> dlList=new ArrayList<>();
    /**
     * Raw video link recorded by readAddress; showVideo reads it to derive videoName.
     */
    String link_data;
    String srtLink;
    String videoName;
    String videoname;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * state comes from the arguments bundle.
     */
    public NotiView() {
    }

    /**
     * The bundle attached here is empty, and onCreate and onViewCreated read their keys only when
     * the bundle has entries.
     */
    public static NotiView newInstance(){
        Bundle args = new Bundle();
        NotiView fragment = new NotiView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys read: "cid", "name", "date", "tittle", "desc", "image", "p" and "show".
        // onViewCreated reads them again and then overwrites most of them from the parsed article.
        Bundle bundle = getArguments();
        if (bundle!=null && bundle.size()>0) {
            cid = bundle.getString("cid");
            name = bundle.getString("name");
            pubdate = bundle.getString("date");
            tittle = bundle.getString("tittle");
            desc= bundle.getString("desc");
            imagelink = bundle.getString("image");
            pos=bundle.getInt("p");
            toshow=bundle.getString("show");
        }
        listAllComment= new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        return  inflater.inflate(R.layout.detail_news,container,false);
    }



    @Override
    public void onViewCreated(@NonNull View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that showAllComment, which runs later from network callbacks, can look up the
        // comment list.
        this.view=view;
        // Stays "" when there are no arguments, which is then handed to Gson as the JSON text.
        String adata="";
        Bundle bundle = getArguments();
        // The cast fixes the host type: inserting the fragment into any other activity throws
        // ClassCastException here.
        main= (NotiActivity) getActivity();
        if (bundle!=null && bundle.size()>0) {
            cid = bundle.getString("cid");
            name = bundle.getString("name");
            pubdate = bundle.getString("date");
            tittle = bundle.getString("tittle");
            desc= bundle.getString("desc");
            imagelink = bundle.getString("image");
            adata = bundle.getString("data");
            pos=bundle.getInt("p");
            toshow=bundle.getString("show");
        }

        // Picks the text branch below: Unicode devices get the raw text in the Pyidaungsu font,
        // and others get Rabbit.uni2zg output in the Zawgyi font.
        isUni= MDetect.INSTANCE.isUnicode();
        pref=new GetPref(main);
        // From here on the article object is the source of truth. cid and name both become its id,
        // and pubdate, desc and imagelink replace the argument values.
        articles=new Gson().fromJson(adata,ArticleData.class);
        cid= articles.getId();
        name= articles.getId();
        pubdate= articles.getDate();
        desc= articles.getBody();
        imagelink= articles.getImage();


        cid= articles.getId();
        name= articles.getId();
        pubdate= articles.getDate();
        desc= articles.getBody();
        imagelink= articles.getImage();

        dImage =view.findViewById(R.id.detail_thumb);
        detailText =(AppCompatTextView) view.findViewById(R.id.news_detail);
        rankRecycler = view.findViewById(R.id.rank_recycler);
        videoPlayer = view.findViewById(R.id.videoplayer);
        codi = view.findViewById(R.id.detail_coordinator);
        favimage = view.findViewById(R.id.favimg);
        collapsingToolbar = view.findViewById(R.id.collapsing_detail);
        tittleTxt = view.findViewById(R.id.dtittleTv);
        authorTxt =view.findViewById(R.id.detailAuthor);
        categoryTxt = view.findViewById(R.id.detailCategory);
        mRating=view.findViewById(R.id.detail_star);
        mRating.setClickable(true);
        relatedView=view.findViewById(R.id.relatedRcycler);
        bottomLinear=view.findViewById(R.id.bottom_linear);
        // The comment panel starts hidden. showComment shows it, and the close icon or the back
        // key hides it again.
        bottomLinear.setVisibility(View.GONE);
        backButton=view.findViewById(R.id.detail_back);
        backButton.setClickable(true);
        commentBtn=view.findViewById(R.id.comment_btn);
        commentBtn.setClickable(true);
        zgCheck=view.findViewById(R.id.zg_switch);
        uniCheck=view.findViewById(R.id.uni_switch);
        submitBtn=view.findViewById(R.id.btn_summit);
        cancelBtn=view.findViewById(R.id.btn_cancel);
        commentEdit=view.findViewById(R.id.commentTextEdit);
        userNameEdit=view.findViewById(R.id.commentNameEdit);
        closeImg=view.findViewById(R.id.comment_close);
        closeImg.setClickable(true);
        rankRecycler.setHasFixedSize(true);
        rankRecycler.setNestedScrollingEnabled(false);
        rankRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankList=new ArrayList<>();
        // zfont styles the author and category text in the Unicode branch.
        Typeface zfont= Typeface.createFromAsset(view.getContext().getAssets(),"fonts/Pyidaungsu-2.5.3_Regular.ttf");
        Typeface mfont= Typeface.createFromAsset(view.getContext().getAssets(), AppConstant.zawgyiRegular);
        commentRecycler=view.findViewById(R.id.comment_recycler);
        canRate=true;
        // Resets the shared viewPnotifier LiveData to an empty string each time the view is
        // created. setValue must run on the main thread, which holds here.
        DataLive.getC().viewPnotifier.setValue("");
        Tl.el("Calling", String.valueOf(onc++)+"   Calling NotiView Deata!!!!!!!!");
        // The thumbnail height is 70% of the stored width, rounded up. For example, a width of
        // 1080 gives 756.0, so 756, and a width of 1081 gives 756.7, so 757. The same w and h size
        // the Glide requests below.
        int w=pref.getWidth();
        double d=w*0.7;
        int h= (int) Math.ceil(d);
        dImage.setMaxHeight(h);
        Animation animation= AnimationUtils.loadAnimation(getActivity(),R.anim.enlarge_anim);
        collapsingToolbar = view.findViewById(R.id.collapsing_detail);

        // With neither video nor audio, the image view shows the article image whenever imagelink
        // is non-empty.
        if (TextUtils.isEmpty(articles.getVideo())  && TextUtils.isEmpty(articles.getAudio())){
            dImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imagelink )) {
                Glide.with(main)
                        .load(imagelink)
                        .error(R.drawable.error_large)
                        .override(w,h).into(dImage);

            }
        }

        // Any non-empty image link hides the player and shows the thumbnail, even for video
        // articles; showVideo makes the player visible again once the address and key arrive.
        if (!TextUtils.isEmpty(imagelink)) {
            videoPlayer.setVisibility(View.INVISIBLE);
            dImage.invalidate();
            dImage.setVisibility(View.VISIBLE);
            Glide.with(main)
                    .load(imagelink)
                    .error(R.drawable.error_large)
                    .override(w,h).into(dImage);
        }

        // Text is filled only when both imagelink and desc are non-null, so an article missing its
        // image field keeps the layout's default texts.
        if (imagelink != null && desc != null && articles !=null) {
            detailText.setMovementMethod(LinkMovementMethod.getInstance());
            if (isUni) {
                Typeface zappafont = Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf");
                detailText.setTypeface(zappafont);
                if (!TextUtils.isEmpty(desc)){
                    // On API 24 and above the next call replaces this text using explicit flags;
                    // older versions keep this single-argument form.
                    detailText.setText(Html.fromHtml(desc));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        detailText.setText( Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
                    }
                }

                if (!TextUtils.isEmpty(articles.getTitle())){
                    Typeface zappafontbold = Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-2.5.3_Bold.ttf");

                    tittleTxt.setTypeface(zappafontbold, Typeface.BOLD);
                    tittleTxt.setText(articles.getTitle());
                }
                if (!TextUtils.isEmpty(articles.getAuthor())){
                    authorTxt.setTypeface(zfont);
                    // Author and date are joined as "author | date", and both are shown only when
                    // the author is non-empty.
                    authorTxt.setText(articles.getAuthor() + " | " + articles.getDate());
                }
                categoryTxt.setTypeface(zfont);
                categoryTxt.setText(articles.getCategoryName());
            } else {
                Typeface mfontbold= Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular);
                Typeface zappafontbold = Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular);

                detailText.setTypeface(mfontbold);
                // A 1.1 line-spacing multiplier for the converted body; the category below uses
                // 0.8.
                detailText.setLineSpacing(0,1.1f);
                if (!TextUtils.isEmpty(desc)) {
                    try {
                        detailText.setText(Html.fromHtml(Rabbit.uni2zg(desc)));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            detailText.setText( Html.fromHtml(Rabbit.uni2zg(desc), Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
                        } }catch (Exception ex){
                        detailText.setText(Html.fromHtml(desc));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            detailText.setText( Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
                        } }
                }

                tittleTxt.setTypeface(zappafontbold, Typeface.BOLD);
                if (!TextUtils.isEmpty(articles.getTitle())){
                    try {
                        tittleTxt.setText(Rabbit.uni2zg(articles.getTitle()));
                    }catch (Exception ex){
                        tittleTxt.setText((articles.getTitle()));
                    }
                }
                authorTxt.setTypeface(mfontbold);
                if (articles!=null && !TextUtils.isEmpty(articles.getAuthor())) {
                    try {
                        authorTxt.setText(Rabbit.uni2zg(articles.getAuthor())+" | "+articles.getDate());
                    } catch (Exception ex) {
                        authorTxt.setText(articles.getAuthor()+" | "+articles.getDate());
                    }
                }

                categoryTxt.setTypeface(mfontbold);
                categoryTxt.setLineSpacing(0,0.8f);
                if (!TextUtils.isEmpty( articles.getCategoryName())) {
                    try {
                        categoryTxt.setText(Rabbit.uni2zg(articles.getCategoryName()));
                    } catch (Exception ex) {
                        categoryTxt.setText(articles.getCategoryName());
                    }
                }

            }
        }

        if (rankList!=null &&  rankList.size()>0){
            rankList.clear();
        }

        // Media choice: no video and no audio shows the image. Otherwise the image is hidden, and
        // only a video link containing ".mp4" or ".m3u8" goes on to readAddress. An audio-only
        // article, or a video link such as "page.html", falls to the else branch and shows the
        // thumbnail again.
        if (TextUtils.isEmpty(articles.getVideo()) && TextUtils.isEmpty(articles.getAudio())){
            videoPlayer.setVisibility(View.INVISIBLE);
            dImage.invalidate();
            dImage.setVisibility(View.VISIBLE);
        }else {
            dImage.setVisibility(View.GONE);

            if (articles !=null){
                // only direct mp4 / m3u8 links are played, anything else shows the thumbnail
                boolean isLink = false;
                if (!TextUtils.isEmpty(articles.getVideo())){
                    String lin=articles.getVideo();
                    if (lin.contains(".mp4") || lin.contains(".m3u8")){
                        isLink = true;
                    }
                }

                if (isLink) {
                    // Starts the asynchronous chain readAddress, then readCode, then showVideo;
                    // the player becomes visible only at the end of that chain.
                    readAddress(articles.getVideo());
                }else {
                    dImage.invalidate();
                    dImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(articles.getImage())
                            .error(R.drawable.error_large)
                            .into(dImage);
                }
            }
        }


        favimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is re-read from prefs before each change, so the edit starts from the
                // latest stored value.
                savelist = pref.getSaveArticles();
                main.checkDataBase();
                if (!isheart) {
                    favimage.setImageDrawable(main.getResources().getDrawable(R.drawable.heart_fill));
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f);
                  Animation  ani = AnimationUtils.loadAnimation(main, R.anim.button_enlarge);
                  ani.setDuration(300);
                  favimage.startAnimation(ani);
                    Gson gson = new Gson();
                    String json = gson.toJson(articles, ArticleData.class);
                    // Adding stores the whole article as JSON in the activity's database under its
                    // id, then appends the id. For example, "12-34" plus id 56 gives "12-34-56",
                    // and an empty list gives just "56".
                    main.insert(cid, articles.getId(), json, "ok");
                    isheart = true;
                    pref.setIsSave(true);
                    if (TextUtils.isEmpty(savelist)) {
                        savelist = articles.getId();
                    } else {
                        savelist = savelist + "-" + articles.getId();
                    }
                    pref.setArtiSaveList(savelist);

                    // Both branches post the full id list with the phone number, so the server
                    // receives the whole list rather than a single change.
                    ApiData.getApiC().postArticle(pref.getPhone(), savelist);
                } else if (isheart) {
                    favimage.setImageDrawable(main.getResources().getDrawable(R.drawable.heart_redline));
                    Animation animation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f,0.5f, 0.5f);
                    animation.setDuration(300);
                    favimage.startAnimation(animation);
                    isheart = false;
                    main.deleteFav(articles.getId());
                    // Only the whole id goes, with one separator. For example, removing 34 from
                    // "12-34-56" gives "12-56", and removing 12 from "12-34" gives "34".
                    savelist = ("-"+savelist+"-").replace("-"+articles.getId()+"-","-");
                    // The first and last characters are the added separators. Math.max keeps the
                    // end index at least 1, so removing 12 from "12" turns "-12-" into "-", and
                    // substring(1, 1) yields "".
                    savelist=savelist.substring(1, Math.max(1, savelist.length()-1));
                    savelist=savelist.trim();
                    pref.setArtiSaveList(savelist);
                    ApiData.getApiC().postArticle(pref.getPhone(), savelist);
                }
            }
        });

        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // never receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Tl.el("Fragment","ON Back Press  keyCode: "+keyCode);
                // Only ACTION_DOWN of the back key is handled. It releases all videos, then either
                // closes the comment panel or passes back to the activity; returning true consumes
                // the event.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (videoPlayer !=null) {
                            ShwePlayer.releaseAllVideos();
                        }
                        if (bottomLinear.getVisibility()==View.VISIBLE){
                            bottomLinear.setVisibility(View.GONE);
                        }else {
                            main.onBackPressed();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

            // Looked up through the activity, so this finds the first view with this id in the
            // activity's window.
            CoordinatorLayout l=(CoordinatorLayout) main.findViewById(R.id.detail_coordinator);
            l.invalidate();
            l.setVisibility(View.VISIBLE);
        // The article's rating is set before the change listener is attached, so this initial
        // value is not sent to the server.
        mRating.setRating(articles.getRate());
        mRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRating.setScaleX(2);
                mRating.setScaleY(2);
            }
        });
        // Every change made on the bar sends a rating request for this article at once.
        mRating.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                sentRate(String.valueOf(rating),articles.getId());
            }
        });
        // Bound to this fragment's lifecycle. Only a non-empty list reaches callFavorite, so an
        // empty update leaves the heart as it is.
        DataLive.getC().favLiveData.observe(this, new Observer<ArrayList<FavBean>>() {
            @Override
            public void onChanged(ArrayList<FavBean> favBeans) {
                if (favBeans!=null && favBeans.size()>0){
                    callFavorite(favBeans);
                }

            }
        });

        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The panel opens at once. Cached comments are shown directly; otherwise they are
               // fetched and shown when the response arrives.
               showComment();
                if (commentList!=null && commentList.size()>0) {
                    showAllComment(commentList);
                }else {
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

        // A stored user name fills the name field and hides it, so comments are posted under that
        // name.
        if (!TextUtils.isEmpty(pref.getName())){
            userNameEdit.setText(pref.getName());
            userNameEdit.setVisibility(View.GONE);
        }

        // Checked before its listener is attached at the end of this method, so the Unicode font
        // switch below does not run for this initial state.
        uniCheck.setChecked(true);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is posted for an empty comment. A non-empty name is saved to prefs
                // first, so the pref.getName() read in postCommet sends it.
                if (commentEdit!=null && !TextUtils.isEmpty(commentEdit.getText().toString())){

                    if (!TextUtils.isEmpty(userNameEdit.getText().toString())){
                        pref.setName(userNameEdit.getText().toString());
                        userNameEdit.setVisibility(View.GONE);
                    }
                    String sComment;
                    // Zawgyi input is converted to Unicode before posting, keeping the raw text if
                    // conversion throws.
                    if (zgCheck.isChecked()){
                        String zc=commentEdit.getText().toString();
                        String uc;
                        try {
                            uc= Rabbit.zg2uni(zc);
                        }catch (Exception ex){
                            uc=commentEdit.getText().toString();
                        }
                        sComment=uc;
                    }else {
                        sComment=commentEdit.getText().toString();
                    }
                    postCommet(sComment,articles.getId());
                }
            }
        });
        // Clears both fields without closing the panel; the name saved in prefs is not touched.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentEdit.clearFocus();
                commentEdit.setText("");
                userNameEdit.setText("");
            }
        });
        zgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The two buttons exclude each other by hand: checking one unchecks the other. The
                // focus calls end with userNameEdit.requestFocus(), so the name field takes focus
                // whenever it can, after the new typefaces are applied.
                if (isChecked){
                    Tl.el("NewsDetail","ZawGyi is Checked");
                    uniCheck.setChecked(false);
                    Typeface zfont= Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiRegular);

                    userNameEdit.setTypeface(zfont);
                    Typeface zf= Typeface.createFromAsset(main.getAssets(), "fonts/NotoSansZawgyi-Regular.ttf");
                    commentEdit.setTypeface(zf);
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
        // Mirror of the Zawgyi listener: it unchecks the Zawgyi button and puts the Unicode font
        // on both fields.
        uniCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    zgCheck.setChecked(false);
                    Tl.el("NewsDetail","Unicode is Checked");
                    commentEdit.clearFocus();
                    Typeface zfont= Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-253Regular.ttf");
                    commentEdit.setTypeface(zfont);
                    commentEdit.invalidate();
                    userNameEdit.setTypeface(zfont);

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
            public void onClick(View v) {
                // The player is paused and released only when it is currently playing; the
                // activity's back handling runs in every case.
                if (videoPlayer!=null&&videoPlayer.isCurrentPlay()) {
                    videoPlayer.onStatePause();
                    videoPlayer.release();
                }
                main.onBackPressed();
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(videoPlayer!=null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横向全屏
                if (videoPlayer.currentScreen != 2) {
                    videoPlayer.autoFullscreen(1);

                    new Handler().postDelayed(new Runnable() {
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
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }, 5000);

            }
        }
    }

    /**
     * Sends a click for the article. The null check matters because setUserVisibleHint can call
     * this before onViewCreated has parsed the article.
     */
    public void sentReport(){
        if (articles !=null && !TextUtils.isEmpty(articles.getId())){
            ApiData.getApiC().sentClick(articles.getId());
        }
    }

    /**
     * Posts the raw link and treats the trimmed response body as the playable address. For
     * example, a raw link "a/v.m3u8" with a response "pre/a/v.m3u8" stores "pre/" as the address
     * part in StateData. A non-success response shows an error toast, and a network failure ends
     * the chain silently.
     */
    public void readAddress(String lin){
        Tl.el("Onlne!!!!","play online");
        Tl.el("Online!!!","On Line !!!!!!!!!!!!!!!");
        String  tittle=lin;
        link_data=tittle;
        addresInterface = ServerCall.getClient().create(ApiInterface.class);
        String cTime=String.valueOf(System.currentTimeMillis());
        getAddress = addresInterface.getLink(new AddressPost(tittle));
        getAddress.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody=response.body();
                if (response.isSuccessful()){
                    // Clears the previous data source's URL map before the new address is used.
                    if (jzDataSource !=null) {
                        if (jzDataSource.urlsMap != null)
                            jzDataSource.urlsMap.clear();
                    }
                    String link_1="";

                    // If reading the body throws, link_1 stays "" and the chain still continues
                    // with that empty address.
                    try {
                        link_1=new String(responseBody.bytes(), "UTF-8").trim();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Tl.el("NewsDetail","Link is "+link_1);

                            qMap.put("Auto",link_1);
                            String addressPart= link_1.replace(link_data,"").trim();
                            StateData.getInstance().setUrladdress(addressPart);
                            readCode(main,cid,link_1);

                }else {
                    Toasty.error(main,"Service Temporaraly Unavailable", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(call!=null  && !call.isCanceled()) {
                                        call.cancel();
                }
            }
        });

    }

    /**
     * Second step of the chain. The OS field is "Android" plus the release string, for example
     * "Android13". The trimmed response body is the key, published to DataRepo through postValue,
     * which works from any thread, and to keysing, and then passed with the address to showVideo.
     * A non-success response stops the chain without a message.
     */
    public void readCode(final Context context, String id,final String address){
        pref=new GetPref(context);
        addresInterface=ServerCall.getClient().create(ApiInterface.class);
        String aModel = Build.VERSION.RELEASE;
        String oS = "Android"+aModel;
        String cTime=String.valueOf(System.currentTimeMillis());
        getAddress=addresInterface.callKey(new KeyTest( ApiCall.getAdUser(), ApiCall.getAdPswd(),pref.getPhone(),oS,pref.getDlVid(id),pref.getImei()));
        getAddress.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody=response.body();
                if (response.isSuccessful()){
                    String key="";
                    try {
                        key=new String(responseBody.bytes(), "UTF-8").trim();
                        DataRepo.keyData.postValue(key);
                        DataRepo.keysing=key;
                        String showlin = address;
                                showVideo(showlin,key);
                        Tl.el("Md5Key!!!!","Key received");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(call!=null  && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }

    /**
     * Checks every entry and sets the filled heart when any nid equals name, ignoring case. A
     * non-empty list with no match leaves the icon and isheart unchanged; only a null or empty
     * list resets them to the outline heart.
     */
    public void callFavorite(ArrayList<FavBean> favData){
            int c=0;
            if (favData != null && favData.size() > 0) {
                while (c<favData.size()) {
                    if (favData.get(c).getNid().equalsIgnoreCase(name)) {
                        favimage.setImageDrawable(main.getResources().getDrawable(R.drawable.heart_fill));
                        isheart = true;
                    }
                    c++;
                }
            } else {
                favimage.setImageDrawable(getResources().getDrawable(R.drawable.heart_redline));
                isheart = false;
            }
    }

    /**
     * Caches the list and attaches a new adapter on each call, so the panel always shows exactly
     * the list passed in.
     */
    public void showAllComment(List<AllComment> allList){
        showComment();
        commentList=allList;
        commentRecycler=view.findViewById(R.id.comment_recycler);
        commentRecycler.setHasFixedSize(true);
        commentRecycler.setNestedScrollingEnabled(false);
        commentRecycler.setLayoutManager(new LinearLayoutManager(main));
        commentAdapter= new CommentRecyclerAdapter(main,commentList);
        commentRecycler.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Three showcase steps are chained through their dismiss listeners, in the order heart,
     * comment button and rating bar; dismissing the last one records the tutorial in prefs via
     * setTutoHeart.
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
    * Kept between calls so that readAddress can clear the previous source's URL map before a new
    * video is set up.
    */
   JZDataSource jzDataSource;
    /**
     * Last step of the chain. It builds the "Auto" URL from the address and key, derives videoName
     * from link_data, shows the player with the article image as its thumbnail, and sets up the
     * data source.
     */
    public void showVideo(String linn,String key){

        qMap.clear();
        realLink=linn.trim();
        Tl.el("Online  !!!!",realLink);
        pref=new GetPref(main);
       isdown=false;
        dlList = new ArrayList<>();
        streamKeys = new ArrayList<>();

        // phone numbers starting with "000" play the link without an auth sign
        if (pref.getPhone().startsWith("000")) {
            qMap.put("Auto",linn);
        }else {
            qMap.put("Auto", linn.trim() + "?wmsAuthSign=" + key);
            signtext = "?wmsAuthSign=" + key;
        }
        SmYouthApp ysmyouth=(SmYouthApp)main.getApplication();
        String lData;
        // lData is link_data or "", so the contains checks never see null, and inside the branch
        // link_data is known to be non-empty.
        if (TextUtils.isEmpty(link_data)){
            lData="";
        }else {
            lData=link_data;
        }
        // For a link such as "...smil:clip2.smil..." this yields "clip". "smil:" is removed and
        // then a single trailing digit. A link without both "smil:" and ".smil" gives no name.
        if (lData.contains("smil:") && lData.contains(".smil")){

           int first=link_data.indexOf("smil:");
           int last=link_data.indexOf(".smil");
           videoName=link_data.substring(first,last);
        }else {
            videoName="";
        }
        videoName = videoName.replace("smil:", "").trim();
        // Only one trailing digit is removed, so "clip12" becomes "clip1".
        final String patt="\\d$";
        videoName = videoName.replaceAll(patt, "");
        // Shared track list from any earlier video is cleared before the new source is set up.
        if (StateData.trackList!=null && StateData.trackList.size()>0){
            StateData.trackList.clear();
        }
        LinkedHashMap<String,String> newlMap=new LinkedHashMap<>();
        videoPlayer.invalidate();
        videoPlayer.setVisibility(View.VISIBLE);
        StateData.getInstance().setIsAudio(false);
        videoPlayer.setVisibility(View.VISIBLE);
        Glide.with(main).load(articles.getImage()).error(R.drawable.error_cloud).into(videoPlayer.thumbImageView);
        StateData.getInstance().setIsAudio(false);
        // Same "Auto" entry and sign text as at the top of this method, built from the same phone
        // prefix rule.
        if (pref.getPhone().startsWith("000")) {
            qMap.put("Auto",linn);
        }else {
            signtext = "?wmsAuthSign=" + key;
            qMap.put("Auto", linn.trim() + "?wmsAuthSign=" + key);
        }

        Tl.el("LinkIs",linn.trim());
        // The data source takes qMap as its URL map, so its single "Auto" entry is what the player
        // loads.
        jzDataSource =new JZDataSource(qMap,"");
        jzDataSource.title="";
        videoPlayer.callSetUp(jzDataSource,0,main);
        videoPlayer.setSaveEnabled(false);
        videoPlayer.callSetUp(jzDataSource,0,main);
        // Sets the static media interface used by ShwePlayer to its JZExoPlayer implementation.
        ShwePlayer.setMediaInterface(new ShwePlayer.JZExoPlayer());
        // Records in prefs that a video has been watched.
        new GetPref(main).setIsWatch(true);

        // A play state of "e", in any case, replaces the player thumbnail with the coming-soon
        // image.
        DataLive.getC().playState.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s) && s.equalsIgnoreCase("e")){
                    Glide.with(main).load(R.drawable.comming_soon).into(videoPlayer.thumbImageView);
                }
            }
        });
    }

    /**
     * Shows the inline comment panel and hides the name field when a name is already stored.
     */
    public void showComment(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            commitDialog=new BottomSheetDialog(main);
        } else {
         commitDialog=new BottomSheetDialog(main);
        }
        bottomLinear.invalidate();
        bottomLinear.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(pref.getName())){
            userNameEdit.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View getView() {
        return super.getView();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer!=null){
            if (ShwePlayer.backPress()) {
                return;
            }
            ShwePlayer.releaseAllVideos();
        }

    }

    @Override
    public void onStop() {

        super.onStop();
        // The current position is saved only when it is greater than 0, so a player that never
        // started leaves the stored progress untouched.
        int dd= (int) videoPlayer.getCurrentPositionWhenPlaying();
       if (dd>0){
           pref.setProgress(uniqueId,String.valueOf(dd));
       }
        if (videoPlayer!=null){
            // As in onPause, a true result from backPress skips releasing the videos.
            if (Jzvd.backPress()) {
                return;
            }
            Jzvd.releaseAllVideos();
        }

    }

    /**
     * The rating goes as the float's string form, for example 4.0f becomes "4.0". After a
     * successful response, canRate is set to false and the bar stops taking clicks; that last step
     * sits outside the try, so it runs even if reading the body throws.
     */
    public void sentRate(String rate, String id){
        vInterface = Vcal.getClient().create(ApiInterface.class);
        postRate=vInterface.sentRate(new RatePost(user,pass,pref.getPhone(),pref.getName(),rate,id));
        postRate.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody=response.body();
                if (response.isSuccessful()){

                    String res=null;
                    try {
                        res = new String(responseBody.bytes(), Charset.forName("UTF-8"));
                        canRate=false;
                        Tl.el("Responsse",res+"\t from Rating Post ");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mRating.setClickable(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(call!=null  && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }
        /**
         * The comment arrives in Unicode: the Send listener has already converted Zawgyi input. A
         * successful post reloads and shows the comment list.
         */
        public void postCommet(String desc,String id){
            // Each call creates a new service from the Vcal client.
            vInterface = Vcal.getClient().create(ApiInterface.class);
        postComment=vInterface.postComment(new CommentPost(user,pass,pref.getPhone(),pref.getName(),desc,id));
        postComment.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody=response.body();
                if (response.isSuccessful()){
                    String res=null;
                    try {
                        res = new String(responseBody.bytes(), Charset.forName("UTF-8"));

                        // The reload runs only after the body is read without error, because it
                        // sits inside the try.
                        getAllComment(id);

                        Tl.el("Responsse",res+"\t from Comment Post ");

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(call!=null  && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }

    /**
     * Fetches the comments and shows them through showAllComment, which also caches them. A
     * successful response with a null body changes nothing.
     */
    public void getAllComment(final String id){
        Tl.el("ID Is ",id+"\t"+id+"\t\n"+id);
        vInterface = Vcal.getClient().create(ApiInterface.class);
        callAllComment=vInterface.retrievecomment(new GetCommet(user,pass,pref.getPhone(),id));
        callAllComment.enqueue(new Callback<List<AllComment>>() {
            @Override
            public void onResponse(Call<List<AllComment>> call, Response<List<AllComment>> response) {
                final List<AllComment> comments=response.body();
                if (response.isSuccessful()){
                    Tl.el("retrieving","REtrieving Comment !!!!!!! "+id);
                    if (comments!=null){
                        showAllComment(comments);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AllComment>> call, Throwable t) {
                if(call!=null  && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }

    /**
     * Same request as getAllComment, but it only caches the result without touching the UI. A
     * successful response always replaces commentList, even with null, which keeps the list marked
     * as not loaded.
     */
    public void readComment(final String id){
        Tl.el("ID Is ",id+"\t"+id+"\t\n"+id);
        vInterface = Vcal.getClient().create(ApiInterface.class);
        callAllComment=vInterface.retrievecomment(new GetCommet(user,pass,pref.getPhone(),id));
        callAllComment.enqueue(new Callback<List<AllComment>>() {
            @Override
            public void onResponse(Call<List<AllComment>> call, Response<List<AllComment>> response) {
                final List<AllComment> comments=response.body();
                if (response.isSuccessful()){
                    commentList=comments;
                    Tl.el("retrieving","REtrieving Comment !!!!!!! "+id);
                }
            }

            @Override
            public void onFailure(Call<List<AllComment>> call, Throwable t) {
                if(call!=null  && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }


    @Override
    public void onResume() {
        // Runs every time the fragment resumes.
        super.onResume();

        // preload comments shortly after the page becomes active
        new WeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commentList==null) {
                    readComment(articles.getId());
                }
            }
        },500);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses and releases the player when the page is hidden while it is playing.
        if (!isVisibleToUser && videoPlayer !=null && videoPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING){
            videoPlayer.onStatePause();
            Jzvd.releaseAllVideos();

        }
        // When the page becomes visible it reports a click; the view and host check below only
        // logs and does not stop anything.
        if (isVisibleToUser) {
            sentReport();


            if (view == null || main ==null){
                Tl.el("ZipZap","News Detail Not showing Related");
            }
        }
    }


}
