/*
 * Shows a list of articles under a collapsing toolbar that holds an auto-cycling image slider.
 * onCreate reads "name" and "link" from the arguments, and onViewCreated branches on link: "save"
 * and "update" request a set of articles by id, and any other value is treated as a category id
 * whose first page is requested. Each Retrofit callback stores the returned list in the StateData
 * singleton and hands it to postArticle, which picks an adapter and layout from the view-type
 * preference. createUi builds the slider from the categories already held in StateData. The
 * fragment also toggles the host MainActivity's frames and navigation view while it is shown and
 * scrolled.
 */
package com.obnetro.smyouth.view;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.adapter.CatAdapter;
import com.obnetro.smyouth.adapter.NewsCardAdapter;
import com.obnetro.smyouth.adapter.NewsListAdapter;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.Returnitem;
import com.obnetro.smyouth.datasync.YouthCall;
import com.obnetro.smyouth.model.ArtiSavePost;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.model.ArticlePost;
import com.obnetro.smyouth.model.CatItems;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.utility.FavBean;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsList extends Fragment implements BaseSliderView.OnSliderClickListener{

    String link, name, tittle;
    MainActivity main;
    List<String> slideList = new ArrayList<>();
    /**
     * Static, so it holds the list view of whichever instance last ran onCreateView; postArticle
     * sets its layout manager and adapter.
     */
    public static RecyclerView newsList;
    public static ArrayList<Returnitem> result;
    ArrayList<Returnitem> newsItems = new ArrayList<>();
    ApiInterface mainInterface;
    /**
     * getSaveArticle, writeArticle and writeSaveArticle each overwrite this, so it holds only the
     * request queued last.
     */
    Call<List<ArticleData>> callArticle;
    Call<List<Categorylist>> callCategory;
    String news = "https://burmese.voanews.com/api/z$_u_etrky";
    ArrayList<CatItems> catItems = new ArrayList<>();
    String url = ApiCall.getYouthUrl();
    RelativeLayout mLayout, logoHolder;
    String user = ApiCall.getYouthUser();
    String pass = ApiCall.getYouthPsw();
    ProgressBar progress;
    Categorylist catList, access;
    FloatingActionButton fab;
    Animation anim;
    GetPref pref;
    RecyclerView catRecycler;
    CatAdapter catAdapter;
    String[] urlArr, titArr;
    int[] image, bgR;
    TextView dText, catText;
    ImageView dImage;
    ImageSlider textSliderView;
    SliderLayout sliderLayout;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBarLayout;
    AnimationDrawable animD;
    String imagelink, desc, pubdate;
    ArrayList<FavBean> favorites;
    /**
     * Keyed by article nid; callSave fills it and writeSaveArticle uses it to filter a category
     * page down to those ids.
     */
    public Map<String, Boolean> favMap = new HashMap<>();
    public List<ArticleData> saveAData = new ArrayList<>();
    List<ArticleData> sliderArticleList = new ArrayList<>();
    Typeface tyface;
    /**
     * Last app-bar vertical offset recorded by the offset listener; it starts at 0, the fully
     * expanded position, and is compared with each new offset to tell the scroll direction.
     */
    int sc =0;
    Handler handler = new Handler();

    @Override
    public void setArguments(Bundle b) {
        super.setArguments(b);
    }

    public static NewsDetail newInstance() {
        Bundle bundle = new Bundle();
        NewsDetail fragment = new NewsDetail();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Only a non-empty bundle sets name and link, and tittle mirrors name.
        if (bundle != null && bundle.size() > 0) {
            name = bundle.getString("name");
            link = bundle.getString("link");
            tittle = name;
        }
        // Created here so onViewCreated can read the saved ids and update data before any request
        // is made.
        pref = new GetPref(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newslist_card_fragment, container, false);
        newsList = view.findViewById(R.id.news_list_frag);
        newsList.setHasFixedSize(true);
        newsList.setNestedScrollingEnabled(false);
        // Default layout only; postArticle replaces it once data arrives, according to the
        // view-type preference.
        newsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler();
        main = (MainActivity) getActivity();
        main.menuid = R.menu.newslist_menu;
        main.findViewById(R.id.detalframe).setVisibility(View.VISIBLE);
        collapsingToolbar = view.findViewById(R.id.collapsing_list);
        appBarLayout = view.findViewById(R.id.listappbar);
        sliderLayout = (SliderLayout) view.findViewById(R.id.listslider);
        tittle = name;

        mainInterface = YouthCall.getClient().create(ApiInterface.class);

        main.menuid = R.menu.newslist_menu;
        progress = (ProgressBar) view.findViewById(R.id.progress_card);
        // Hides the host's intro frame and pager and shows its detail frame, so this fragment's
        // container is the one on screen.
        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.VISIBLE);
        showProgress();
        // When no saved ids are stored, nothing is requested and the progress bar is hidden,
        // leaving the list empty.
        if (link.equalsIgnoreCase("save")) {
            if (!TextUtils.isEmpty(pref.getSaveArticles()))
                getSaveArticle(pref.getSaveArticles());
            else
                hideProgress();
        }
        else if(link.equalsIgnoreCase("update")){
            callUpdateNews();
        }
        else {
            callData(link, name, 0);
        }
        // Runs right after the request is queued, so the slider is built before the article list
        // arrives; callData builds it itself.
        if (link.equalsIgnoreCase("save") || link.equalsIgnoreCase("update")) createUi();
    }

    /**
     * Reads the stored update date, then the notification id list stored for that date, and
     * requests those articles through getSaveArticle.
     */
    public void callUpdateNews(){
        String notiList = "";
        String updateDate = pref.getUpdateDate();
        notiList = pref.getNewsUpdateNoti(updateDate);
        getSaveArticle(notiList);
    }

    /**
     * Posts the credentials, the stored phone value and the id string arts, then shows the result
     * with an empty cid. A failure cancels the call and hides the progress bar.
     */
    public void getSaveArticle(String arts) {
        ArtiSavePost art_save = new ArtiSavePost(user,pass,pref.getPhone(),arts);
        callArticle = mainInterface.getSaveArticle(art_save);
        callArticle.enqueue(new Callback<List<ArticleData>>() {
            @Override
            public void onResponse(Call<List<ArticleData>> call, Response<List<ArticleData>> response) {
                List<ArticleData> result = response.body();
                // Shows the number of returned articles, for example "12" for twelve items.
                if (result != null) Toast.makeText(getActivity() ,  String.valueOf(result.size()),Toast.LENGTH_SHORT).show();
                Gson gson = new Gson();
                String json = gson.toJson(result, List.class);
                if (response.isSuccessful()) {
                    // The shared list is replaced before display, so other screens reading
                    // StateData see the same articles as this list.
                    StateData.getInstance().setArtList(result);
                    postArticle(result, "");
                }
            }

            @Override
            public void onFailure(Call<List<ArticleData>> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hideProgress();
            }
        });
    }

    /**
     * Shows the category urlAddress and takes the "save" and "update" branches the same way
     * onViewCreated does. createUi runs right after the request is queued, so the slider appears
     * before the list.
     */
    public void callData(String urlAddress, String tittle, int uicode) {
        main.menuid = R.menu.newslist_menu;
        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.VISIBLE);
        main.isPager = false;
        showProgress();
        this.tittle = tittle;
        // An empty id falls back to category "1", so "" leads to writeArticle("1", "1").
        if (TextUtils.isEmpty(urlAddress))
            urlAddress = "1";
        int view = pref.getViewType();
        if (urlAddress.equalsIgnoreCase("save")) {
            getSaveArticle(pref.getSaveArticles());
        }
        else if(urlAddress.equalsIgnoreCase("update")){
            callUpdateNews();
        }
        else {
            writeArticle(urlAddress, "1");
        }
        createUi();
    }

    /**
     * Relies on StateData already holding the category list; the sliders come from that list and
     * not from the article request.
     */
    public void createUi() {
        catList = StateData.getInstance().getCategories();
        List<Categorylist.Slider> sliderList = catList.getSlider();

        showSlider(sliderList);
    }


    /**
     * Requests one page of category cid. On success it stores the list in StateData and passes cid
     * on so the adapters receive the category.
     */
    public void writeArticle(final String cid, String page) {
        final ArrayList<ArticleData> articleList = new ArrayList<>();
        ArticlePost post = new ArticlePost(user, pass, cid, page);
        callArticle = mainInterface.callArticle(post);
        callArticle.enqueue(new Callback<List<ArticleData>>() {
            @Override
            public void onResponse(Call<List<ArticleData>> call, Response<List<ArticleData>> response) {
                List<ArticleData> result = response.body();
                if (response.isSuccessful()) {
                    StateData.getInstance().setArtList(result);
                    postArticle(result, cid);
                }
            }

            @Override
            public void onFailure(Call<List<ArticleData>> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hideProgress();
            }
        });
    }

    /**
     * Chooses a presentation from the view-type preference. A value of 1 gives a two-column grid
     * of NewsCardAdapter, and 2 gives a vertical NewsListAdapter. A value of 0 and any other value
     * both give a vertical NewsCardAdapter. Every branch attaches the navigation-hiding scroll
     * listener, and progress is hidden afterwards.
     */
    public void postArticle(List<ArticleData> result, String cid) {
        // Repeated here because this runs later, from a network callback, after the host may have
        // changed its frames.
        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.VISIBLE);
        main.isPager = false;
        // Read fresh on each call, so a view-type change saved since onCreate takes effect on the
        // next load.
        int view = new GetPref(getActivity()).getViewType();
        if (view == 1) {
            NewsCardAdapter newsCardAdapter = new NewsCardAdapter(getActivity(), result, (MainActivity) getActivity(), view, cid);
            newsList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            newsList.setAdapter(newsCardAdapter);
            newsCardAdapter.notifyDataSetChanged();
            showBottom(newsList);
        } else if (view == 2) {
            NewsListAdapter ndAdapter = new NewsListAdapter(getActivity(), result, (MainActivity) getActivity(), view, cid);
            newsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            newsList.setAdapter(ndAdapter);
            ndAdapter.notifyDataSetChanged();
            showBottom(newsList);
        } else if (view == 0) {
            NewsCardAdapter newsCardAdapter = new NewsCardAdapter(getActivity(), result, (MainActivity) getActivity(), view, cid);
            newsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            newsList.setAdapter(newsCardAdapter);
            newsCardAdapter.notifyDataSetChanged();
            showBottom(newsList);
        }
        else{
            NewsCardAdapter newsCardAdapter = new NewsCardAdapter(getActivity(), result, (MainActivity) getActivity(), view, cid);
            newsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            newsList.setAdapter(newsCardAdapter);
            newsCardAdapter.notifyDataSetChanged();
            showBottom(newsList);
        }
        hideProgress();
    }

    @Override
    public void onResume() {
        // Restarts the cycling that onStop pauses; the null check covers a resume before the
        // slider has been looked up.
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancels only the request held in callArticle; requests it replaced are not cancelled
        // here.
        if (callArticle != null) callArticle.cancel();
        super.onDestroy();
    }

    /**
     * Clears every slide and stops cycling; it does nothing if the view has not been created.
     */
    public void removeSlider() {
        if (sliderLayout != null) {
            sliderLayout.removeAllSliders();
            sliderLayout.stopAutoCycle();
        }
    }

    /**
     * Rebuilds sliderArticleList in the same order as the slides, so a slide's index is also its
     * article's index. Each slide keeps its index under "slide_pos" for onSliderClick. Slides
     * advance every 5000 ms with the page indicator hidden, and the toolbar listener is set up
     * afterwards.
     */
    public void showSlider(List<Categorylist.Slider> slideList) {
        if(sliderArticleList != null)
            sliderArticleList.clear();
        sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        new ImageSlider(getActivity());
        for (int i = 0; i < slideList.size(); i++) {
            Categorylist.Slider slider = slideList.get(i);
            // The article goes in at index i, matching the "slide_pos" value stored below for this
            // slide.
            sliderArticleList.add(slider.getArticle());
            textSliderView = new ImageSlider(getActivity());
            View view = textSliderView.getView();
            ImageView iv = (ImageView) view.findViewById(R.id.daimajia_slider_image);
            textSliderView
                    .description(TextUtils.isEmpty(slider.getStittle()) ? "" : slider.getStittle())
                    .image(slider.getImage())
                    .setOnSliderClickListener(this)
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            // remember the slide position for the click handler
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putInt("slide_pos", i);
            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setDuration(5000);
        initCollapsingToolbar();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Missing keys default to 0. The slider is looked up again in catList, which is the same
        // list showSlider was built from, so the index matches while catList is unchanged.
        int slide_pos = slider.getBundle().getInt("slide_pos", 0);
        Categorylist.Slider slider1 = catList.getSlider().get(slide_pos);
        ArticleData article = slider1.getArticle();
        // The shared article list becomes the slider articles, and the page position is set to the
        // tapped index; for example, tapping the third slide stores 2.
        StateData.getInstance().setArtList(sliderArticleList);
        pref.setPagePos(slide_pos);
        main.onNewsSelected(slider1.getId(), article.getNid(), article.getDate(), article.getTitle(), article.getBody(), article.getImage());
    }


    /**
     * Positive dy (scrolling down) hides the host's navigation view, negative dy shows it, and
     * zero leaves it unchanged.
     */
    public void showBottom(RecyclerView rv) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {/*Scroll Down*/

                    if (main.navigaton.isShown()) {
                        main.navigaton.setVisibility(View.GONE);

                    }
                } else if (dy < 0) {/*Scroll Up*/
                    main.navigaton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


        });
    }


    /**
     * Blanks the title, expands the app bar and adds a listener that drives the host's navigation
     * view from the bar's offset. The offset is 0 when fully expanded and becomes more negative as
     * the bar collapses.
     */
    private void initCollapsingToolbar() {
        collapsingToolbar.setTitle(" ");
        appBarLayout.setExpanded(true);
        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset below sc means the bar is collapsing: navigation is hidden and sc is
                // updated. For example, with sc 0 and offset -40, navigation hides and sc becomes
                // -40; a next offset of -20 then shows it, while sc stays -40.
                if (sc>verticalOffset) {
                    // we are scrolling up
                    main.navigaton.setVisibility(View.INVISIBLE);
                    sc = verticalOffset;
                }

                else if (verticalOffset == 0) {
                    // Collapsing Toolbar is in its maximum expansion
                    main.navigaton.setVisibility(View.VISIBLE);
                    sc = verticalOffset;
                }
                else if (sc < verticalOffset) {
                        // we are scrolling down
                    main.navigaton.setVisibility(View.VISIBLE);
                }
                else {
                        // we are scrolling up
                    main.navigaton.setVisibility(View.INVISIBLE);
                    sc = verticalOffset;
                }
                // The scroll range is read only on the first callback and cached for later ones.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The bar is fully collapsed when range plus offset is 0, for example a range of
                // 300 with an offset of -300. Leaving that state resets the title and the flag.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    /**
     * Rebuilds favMap from favorites, parses each stored JSON string into an ArticleData and shows
     * the result under the first favorite's cid. A null or empty favorites list only clears the
     * saved flag and shows nothing.
     */
    public void callSave() {
        if (favorites != null && favorites.size() > 0)
            favorites.clear();
        favMap = new HashMap<>();
        if (favorites == null || favorites.size() < 1) {
            pref.setIsSave(false);
        }
        List<ArticleData> articleData = new ArrayList<>();
        articleData.clear();
        if (favorites != null && favorites.size() > 0) {
            saveAData.clear();
            for (int i = 0; i < favorites.size(); i++) {
                favMap.put(favorites.get(i).getNid(), true);
                ArticleData data = new Gson().fromJson(favorites.get(i).getData(), ArticleData.class);
                articleData.add(data);
            }
            StateData.getInstance().setArtList(articleData);
            postArticle(articleData, favorites.get(0).getCid());
        }
    }

    /**
     * Fetches a category page and keeps only articles whose nid is in favMap, so callSave must
     * have filled the map first. For example, with favMap holding "12" and "15" and a response
     * with nids 10, 12 and 15, only 12 and 15 are shown.
     */
    public void writeSaveArticle(final String cid, String page) {
        saveAData.clear();
        ArticlePost post = new ArticlePost(user, pass, cid, page);
        callArticle = mainInterface.callArticle(post);
        callArticle.enqueue(new Callback<List<ArticleData>>() {
            @Override
            public void onResponse(Call<List<ArticleData>> call, Response<List<ArticleData>> response) {
                List<ArticleData> result = response.body();
                Gson gson = new Gson();
                String json = gson.toJson(result, List.class);
                if (response.isSuccessful()) {
                    for (int i = 0; i < result.size(); i++) {
                        if (favMap.containsKey(result.get(i).getNid()))
                            saveAData.add(result.get(i));
                    }
                    postArticle(saveAData, cid);
                }
            }

            @Override
            public void onFailure(Call<List<ArticleData>> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hideProgress();
            }
        });
    }

    /**
     * Null checks let these run before the view is inflated or after it is gone.
     */
    public void hideProgress() {
        if (progress != null) {
            progress.setIndeterminate(false);
            progress.setVisibility(View.INVISIBLE);
        }
    }

    public void showProgress() {
        if (progress != null) {
            progress.setIndeterminate(true);
            progress.setVisibility(View.VISIBLE);
        }
    }
}
