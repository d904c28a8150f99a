/*
 * Shows the home feed: an auto-cycling image slider above a recycler list of articles, inside a
 * collapsing app bar, with pull-to-refresh. onViewCreated binds the views, switches the hosting
 * MainActivity into home mode, starts callVHome and observes DataLive's homeLive. callVHome first
 * sets homeLive and the ApiData cache to null, then posts a request. On success it stores the body
 * in both, and the homeLive observer passes it to showNews, which rebuilds the slider and the
 * list. Each response or failure path then runs callReadPhone and startTuto. The static vHome and
 * catItems are set by newInstance and are shared by every instance of this class.
 */
package com.obnetro.smyouth.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.adapter.ChoseAdapter;
import com.obnetro.smyouth.adapter.HomeAdapter;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.CheckUser;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.Returnitem;
import com.obnetro.smyouth.datasync.Vcal;
import com.obnetro.smyouth.datasync.YouthCall;
import com.obnetro.smyouth.model.Article;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.model.CatItems;
import com.obnetro.smyouth.model.CategoryPost;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.HomeData;
import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.postmodel.HomePost;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.viewmodel.HomeViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeNews extends Fragment implements BaseSliderView.OnSliderClickListener, HomeAdapter.HomeClick {

    /**
     * Static, so it is shared across all HomeNews instances. The category factory sets it and the
     * HomeV factory resets it to null.
     */
    static Categorylist.Category catItems;
    public static String mtag = "cc";
    /**
     * Static and set only by newInstance(HomeV), so the most recent factory call applies to every
     * instance.
     */
    public static HomeV vHome;
    ArrayList<CatItems> catItemsChosen = new ArrayList<>();

    ChoseAdapter catAdapter;
    ArrayList<String> catList = new ArrayList<>();
    Typeface tyface;
    /**
     * Read once, when the fragment object is constructed, and sent inside each request body built
     * by callSaveHome and callVHome.
     */
    String user = ApiCall.getYouthUser(), pass = ApiCall.getYouthPsw(), url = ApiCall.getYouthUrl();
    Call<List<Article>> callArticle;
    Call<Categorylist> callCategory;
    Call<HomeData> callSlide;
    Call<HomeV> callHomeV;

    String[] titArr, urlArr;
    int[] image, bgR;

    List<ArticleData> sliderArticleList = new ArrayList<>();
    RecyclerView homeRecycler, updateRecycler;
    RelativeLayout logoHolder;
    Animation anim;
    MainActivity main;
    HomeAdapter homeAdapter;
    View view;
    GetPref pref;
    IntroSplash introS;
    /**
     * lastOffset holds the last app bar offset at which the navigation visibility was settled.
     * Each new offset in initCollapsingToolbar's listener is compared against it.
     */
    int scale, lastOffset = 0;
    List<String> slideList = new ArrayList<>();
    RelativeLayout mLayout;
    SliderLayout sliderLayout;
    ImageSlider textSliderView;

    public List<Categorylist.Slider> sliderList;
    ArrayList<Returnitem> newsItems = new ArrayList<>();
    ImageView dImage;
    TextView dText;
    int bcatcoutn = 0;
    String id = "";

    public void updateCategory(List<Categorylist.ChildList> sublist) {
    }

    List<Categorylist.Category> categorylists;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    ApiInterface mainInterface, vInterface;
    String tittle, imagelink, desc, name, pubdate;

    public HomeNews() {

    }

    List<Categorylist.ChildList> childList;
    public int countvalue = 0;

    ProgressBar progress;
    HomeViewModel homeVM, homeVm;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * The HomeV goes into the static field rather than into the arguments bundle, which stays
     * empty. catItems is cleared so that a category from an earlier factory call does not linger.
     */
    public static HomeNews newInstance(HomeV param1) {
        Bundle args = new Bundle();
        HomeNews fragment = new HomeNews();
        fragment.setArguments(args);
        vHome = param1;
        catItems = null;
        return fragment;
    }

    /**
     * Only catItems is set here, so vHome keeps whatever an earlier newInstance(HomeV) stored.
     */
    public static HomeNews newInstance(Categorylist.Category param1) {
        Bundle args = new Bundle();
        HomeNews fragment = new HomeNews();
        fragment.setArguments(args);
        catItems = param1;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        catList = new ArrayList<>();
        catList.clear();
    }

    @Override
    public void onDestroy() {
        // sliderLayout is still null if onViewCreated never ran, so both calls are guarded.
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
            sliderLayout.removeAllSliders();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (sliderLayout != null)
            sliderLayout.startAutoCycle();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.home_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        main = ((MainActivity) getActivity());
        // These defaults are overwritten from MDetect's Unicode check. isuni is checked again in
        // each showSlider call.
        isuni = MDetect.INSTANCE.isUnicode();
        iszg = !MDetect.INSTANCE.isUnicode();
        homeVM = new HomeViewModel.HomeVMFactory(main).create(HomeViewModel.class);
        // These three views are resolved through the hosting activity rather than this fragment's
        // view, while progress and swipeRefreshLayout come from the fragment's own view.
        mLayout = main.findViewById(R.id.rel_homenews);
        sliderLayout = main.findViewById(R.id.homeslider);
        homeRecycler = main.findViewById(R.id.home_recycler);
        progress = view.findViewById(R.id.homenews_progress);
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.light_green), getResources().getColor(R.color.sm_blue), getResources().getColor(android.R.color.holo_orange_light), getResources().getColor(android.R.color.holo_red_light));
        collapsingToolbar = getView().findViewById(R.id.collapsing_toolhome);
        collapsingToolbar.setTitle(" ");
        appBarLayout = getView().findViewById(R.id.appbar_newshome);
        appBarLayout.setExpanded(true);
        main = ((MainActivity) getActivity());

        pref = new GetPref(main);
        AppConstant.userId = pref.getUserId();

        // Two Retrofit clients are built here: mainInterface (YouthCall) serves callSaveHome, and
        // vInterface (Vcal) serves callVHome.
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        vInterface = Vcal.getClient().create(ApiInterface.class);
        // Puts the activity into home mode: the home menu, intro frame and view pager hidden,
        // detail frame, list pager and navigation shown, and isPager false.
        main.menuid = R.menu.home;
        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.VISIBLE);
        main.listPager.setVisibility(View.VISIBLE);
        main.isPager = false;
        catItemsChosen = new ArrayList<>();
        homeVm = new HomeViewModel.HomeVMFactory(main).create(HomeViewModel.class);
        // The request is enqueued here, but Retrofit delivers its callback on the main thread, so
        // it cannot arrive before the observer below is registered.
        callVHome();
        main.navigaton.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(main);
        homeRecycler.setLayoutManager(linearLayoutManager);
        initCollapsingToolbar();

        // The observer is tied to this fragment's lifecycle. LiveData replays the current value on
        // registration, which callVHome has just set to null. That null, and the null set by each
        // refresh, is skipped, so the old content stays until new data arrives.
        DataLive.getC().homeLive.observe(this, new Observer<HomeV>() {
            @Override
            public void onChanged(HomeV homeV) {
                Tl.el("Showing", "HomeNews Home News fragment !!!!!!");
                if (homeV != null) {
                    Tl.el("HomeVVV", "HOme VVV is NOt NUll NOt NULL !!!!!!");
                    showNews(homeV);
                }
            }
        });

        // Opens a pending notification article as soon as the view is ready. showUpdateNews and
        // callVHome compare togo against AppConstant.notiArticle instead.
        if (main.togo.equalsIgnoreCase("article")) {
            main.handleNewsNoti();
        }
        // The spinner is stopped right away. Loading is shown through the activity's progress,
        // which showProgress starts in callVHome and showNews hides.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callVHome();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Resets the activity containers, then rebuilds the slider and the list and hides progress.
     * homeV.getSlider() must not be null, because showSlider iterates it.
     */
    public void showNews(HomeV homeV) {
        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.VISIBLE);
        main.isPager = false;
        homeRecycler.invalidate();
        homeRecycler.setVisibility(View.VISIBLE);
        appBarLayout.invalidate();
        appBarLayout.setVisibility(View.VISIBLE);
        showSlider(homeV.getSlider());
        showUpdateNews(homeV);
        hideProgress();
    }

    public void showUpdateNews(HomeV homeV) {
        // A new adapter is built for each update. It holds the whole HomeV and uses this fragment
        // as its HomeClick listener.
        homeAdapter = new HomeAdapter(view.getContext(), homeV.getArticle(), main, this, homeV);
        homeRecycler.setAdapter(homeAdapter);
        homeAdapter.notifyDataSetChanged();
        main.showBottom(homeRecycler);
        // togo is cleared after handling, so later refreshes do not reopen the same article.
        if (main.togo.equalsIgnoreCase(AppConstant.notiArticle)) {
            main.handleNewsNoti();
            main.togo = "";
        }
    }

    /**
     * Scales the tab layout to 1/|i|. For example, i = 4 gives 0.25 and i = -2 gives 0.5. An i of
     * 0 takes the else branch and gives 1f/0, an infinite float rather than an exception.
     */
    public void changeTab(int i) {
        if (i > 0) {
            main.tabLayout.setScaleY(1f / i);
        } else {
            main.tabLayout.setScaleY(1f / (i * -1));
        }
    }

    Categorylist access;

    /**
     * Posts the saved category data. Only a successful response reaches
     * updateCategory(Categorylist) and StateData.
     */
    public void callSaveHome() {
        CategoryPost catPost = new CategoryPost(user, pass, pref.getCatData());
        callCategory = mainInterface.callCategory(catPost);
        callCategory.enqueue(new Callback<Categorylist>() {
            @Override
            public void onResponse(Call<Categorylist> call, Response<Categorylist> response) {
                access = null;
                access = response.body();
                if (response.isSuccessful()) {
                    updateCategory(access);
                    StateData.getInstance().setCategories(access);
                }
            }

            @Override
            public void onFailure(Call<Categorylist> call, Throwable t) {
                // Cancels the failed call unless it is already cancelled. Nothing is shown to the
                // user.
                if (call != null) {
                    if (!call.isCanceled())
                        call.cancel();
                }
            }
        });
    }

    /**
     * Each call registers one more offset listener on the app bar, and none are removed here.
     * showSlider calls this again on every rebuild.
     */
    private void initCollapsingToolbar() {

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow and scrollRange belong to each listener instance. scrollRange is filled on
            // the first callback.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. Trace: lastOffset 0, offset -50 hides navigation and stores -50.
                // Offset -20 shows it but keeps -50. Offset -60 hides it and stores -60. Offset 0
                // shows it and stores 0.
                if (lastOffset > verticalOffset) {
                    main.navigaton.setVisibility(View.INVISIBLE);
                    lastOffset = verticalOffset;
                } else if (verticalOffset == 0) {
                    main.navigaton.setVisibility(View.VISIBLE);
                    lastOffset = verticalOffset;
                } else if (lastOffset < verticalOffset) {
                    main.navigaton.setVisibility(View.VISIBLE);
                } else {
                    main.navigaton.setVisibility(View.INVISIBLE);
                    lastOffset = verticalOffset;
                }

                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The bar is fully collapsed when the range and offset cancel; for example, range
                // 300 and offset -300. Only then is the app name shown. The first callback after
                // leaving that state blanks the title again.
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

    /**
     * Called from callSaveHome after a successful response. It empties catItemsChosen, hands
     * StateData a copy of the now-empty list, and resets the saved category string to "".
     */
    public void updateCategory(Categorylist access) {
        if (catItemsChosen != null) {
            if (catItemsChosen.size() > 0) {
                catItemsChosen.clear();
            }
        }
        String afterString = pref.getCatData();
        String[] bcatarray = afterString.split("-");
        new ArrayList<>(Arrays.asList(bcatarray));
        StateData.getInstance().setCatItems(new ArrayList<>(catItemsChosen));
        pref.setCatData("");
    }

    /**
     * The setValue calls must run on the main thread. Clearing the LiveData first means the
     * observer only ever shows data from this new response.
     */
    public void callVHome() {
        DataLive.getC().homeLive.setValue(null);
        ApiData.getApiC().homeV = null;
        showProgress();
        HomePost homePost = new HomePost(user, pass, "");
        callHomeV = vInterface.callVhome(homePost);
        callHomeV.enqueue(new Callback<HomeV>() {
            @Override
            public void onResponse(Call<HomeV> call, Response<HomeV> response) {
                if (response.isSuccessful()) {
                    Tl.el("Responsse", "REspoonse from category cateoyrtu");
                    ApiData.getApiC().homeV = response.body();
                    DataLive.getC().homeLive.setValue(response.body());
                    callReadPhone();
                    // Progress is not hidden in this branch. setValue above has already delivered
                    // the body to the observer, and showNews hides progress. A null body is
                    // skipped by the observer.
                    if (main.togo.equalsIgnoreCase(AppConstant.notiArticle)) {
                        main.handleNewsNoti();
                    }
                    startTuto();
                } else {
                    callReadPhone();
                    hideProgress();
                    startTuto();
                }
            }

            @Override
            public void onFailure(Call<HomeV> call, Throwable t) {
                if (call != null) {
                    if (!call.isCanceled())
                        call.cancel();
                }
                callReadPhone();
                hideProgress();
                startTuto();
            }
        });
    }

    /**
     * Runs only when the tab tutorial is not yet flagged in prefs and getCanLogin is empty. It
     * then waits 1000 ms on a Handler bound to the calling thread's looper before asking the
     * activity to show it.
     */
    public void startTuto() {
        if (!pref.isTabTuto()) {
            if (TextUtils.isEmpty(pref.getCanLogin())) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        main.displayTuto();
                    }
                }, 1000);
            }
        }
    }

    /**
     * A new CheckUser is built on every call. It runs after each home request, whether it
     * succeeded or not.
     */
    public void callReadPhone() {
        CheckUser checkUser = new CheckUser(main);
        checkUser.readPhone();
    }

    List<ArticleData> sliderArticle = new ArrayList<>();
    boolean isuni = true, iszg = false, isscroll = false;

    /**
     * Rebuilds every slide from scratch. sliderList must not be null.
     */
    public void showSlider(List<HomeV.Slider> sliderList) {

        isuni = MDetect.INSTANCE.isUnicode();
        // Slide i is always built from sliderArticleList index i. onSliderClick relies on that
        // match to map a slide back to its article.
        sliderArticleList = new ArrayList<>();
        if (sliderArticleList != null)
            sliderArticleList.clear();
        if (sliderLayout != null)
            sliderLayout.removeAllSliders();
        sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Top);
        new ImageSlider(getActivity());
        String sMsg = "";
        // For each slide, the article is appended at index i, and i is written into the slide's
        // bundle.
        for (int i = 0; i < sliderList.size(); i++) {
            ArticleData cit = sliderList.get(i).getArticle();
            sliderArticleList.add(cit);
            textSliderView = new ImageSlider(getActivity());
            ImageView imageView = textSliderView.getView().findViewById(R.id.daimajia_slider_image);
            sMsg = cit.getTitle();
            TextView tView = textSliderView.getView().findViewById(R.id.detail_slide);
            if (!isuni) {
                tView.setTypeface(Typeface.createFromAsset(main.getAssets(), AppConstant.zawgyiBold));
            } else {
                tView.setTypeface(Typeface.createFromAsset(main.getAssets(), "fonts/Pyidaungsu-2.5.3_Bold.ttf"));
            }
            TextUtils.isEmpty(sMsg);

            // On Unicode devices the title is used as is. Otherwise it is passed through
            // Rabbit.uni2zg. An empty title gives "".
            textSliderView
                    .description(isuni ?
                            !TextUtils.isEmpty(cit.getTitle()) ? cit.getTitle() : "" :
                            !TextUtils.isEmpty(sMsg) ? Rabbit.uni2zg(sMsg) : ""
                    )
                    .image(cit.getImage())
                    .setOnSliderClickListener(this)
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The key "slide_pos" is read back in onSliderClick.
            textSliderView.getBundle()
                    .putInt("slide_pos", i);

            sliderLayout.addSlider(textSliderView);
        }
        // Each slide stays for 4000 ms before auto-cycling moves on.
        sliderLayout.setDuration(4000);
        initCollapsingToolbar();
    }

    /**
     * main is null until onViewCreated sets it, so both progress helpers do nothing before then.
     */
    public void hideProgress() {
        if (main != null) {
            main.hideProgress();
        }
    }

    public void showProgress() {
        if (main != null) {
            main.showProgress();
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Falls back to 0 if the bundle has no index. The index points into sliderArticleList,
        // which holds the articles the slides were built from.
        int pos = slider.getBundle().getInt("slide_pos", 0);
        ArticleData artData = sliderArticleList.get(pos);
        // The whole slider list goes into StateData and the chosen index into prefs. Then the
        // activity opens the article, with the list for paging.
        StateData.getInstance().setArtList(sliderArticleList);
        pref.setPagePos(pos);
        main.onNewsListSelected(artData.getId(), artData.getNid(), artData.getDate(), artData.getTitle(), artData.getBody(), artData.getImage(), sliderArticleList);
    }

    /**
     * Publishes the list through subLive with postValue, which delivers asynchronously. Navigation
     * itself goes through main.onNewsSelected with the link and name. The view type is saved as 2,
     * and fragMap records the key that matches the saved value.
     */
    public void onFavSelected(String link, String cName, int pos, List<CatItems> catItemsList) {
        Tl.el("Fav!!!", "CallingFAVSELEcton");
        DataLive.getC().subLive.postValue(catItemsList);
        MyListFragment myListFragment = new MyListFragment();
        Bundle args = new Bundle();
        args.putString("name", cName);
        args.putString("link", link);
        main.onNewsSelected(link, cName, "", cName, "", "");
        myListFragment.setArguments(args);
        pref.setViewType(2);
        if (pref.getViewType() == 2) {
            StateData.getInstance().fragMap.put("listf", "listf");
        } else {
            StateData.getInstance().fragMap.put("tilef", "tilef");
        }
    }

    interface CallNewsList {
        void callList();
    }

    /**
     * Applies right_enter with its duration forced to 500 ms to the fragment's root view. It must
     * be called after onViewCreated, which sets view.
     */
    public void animateLayout() {
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_enter);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Only id and cName are forwarded to the activity. pos and the article list are not used here.
     */
    @Override
    public void onHomeClick(String id, String cName, int pos, List<HomeV.ArticleLatest> articleLatestList) {
        main.onNewsSelected(id, cName, "", "", "", "");
    }

    /**
     * Assigned in onViewCreated and used by the refresh listener registered there.
     */
    SwipeRefreshLayout swipeRefreshLayout;
}
