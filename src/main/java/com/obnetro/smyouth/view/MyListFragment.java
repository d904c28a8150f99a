/*
 * Shows a list of news articles for one category, for the saved articles, or for the articles
 * named in an update notice, fetched through Retrofit and handed to a RecyclerView adapter. The
 * "name" and "link" arguments choose the path: onViewCreated hides the host MainActivity's other
 * panels, then sends "save" to getSaveArticle, "update" to callUpdateNews and any other link to
 * callData, which requests the first page of that category. Requests run asynchronously; in most
 * cases their success callbacks store or filter the list and pass it to postArticle, which picks
 * an adapter and layout from the stored view type and hides the progress bar. The host must be
 * MainActivity, since most methods reach into its public views.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.obnetro.smyouth.R;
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
import com.obnetro.smyouth.postmodel.GetSmNoti;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.utility.FavBean;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyListFragment extends Fragment implements NewsListAdapter.NewsListViewListener {

    ImageView dImage;
    TextView dText, catText;

    Categorylist catList, access;

    /**
     * callArticle holds whichever article request started last, since getSaveArticle, writeArticle
     * and writeSaveArticle all assign it; onDestroy can cancel only that latest one.
     */
    Call<List<ArticleData>> callArticle, getNewUpdate;

    public static ArrayList<Returnitem> result;

    public RecyclerView newsListRecycler;
    public static String mtag = "nlf";
    SliderLayout sliderLayout;
    int[] image, bgR;
    List<String> slideList = new ArrayList<>();
    List<ArticleData> sliderArticleList = new ArrayList<>();
    AnimationDrawable animD;
    Animation anim;

    ImageSlider textSliderView;
    FloatingActionButton fab;
    AppBarLayout appBarLayout;
    RelativeLayout logoHolder, mLayout;

    ProgressBar progress;

    String name, pubdate, desc, imagelink, tittle;
    String[] titArr, urlArr;

    /**
     * The inflated root, kept so postArticle can take a Context from it inside network callbacks.
     */
    View view;

    MainActivity main;

    GetPref pref;
    Typeface tyface;
    /*
     * Mandatory Constructor
     * */
    public MyListFragment() {
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    public static MyListFragment newInstance() {
        Bundle args = new Bundle();
        MyListFragment frag = new MyListFragment();
        frag.setArguments(args);
        return frag;
    }


    ArrayList<Returnitem> newsItems = new ArrayList<>();
    /**
     * Stays empty when no arguments are given; onViewCreated then falls through to callData, which
     * maps an empty id to category "1".
     */
    String link = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args && args.size() > 0) {
            name = args.getString("name");
            link = args.getString("link");
            tittle = name;
        }
    }


    ArrayList<CatItems> catItems = new ArrayList<>();
    /**
     * user and pass are read once, when the fragment object is constructed, and sent in every
     * request body below.
     */
    String user = ApiCall.getYouthUser();
    String pass = ApiCall.getYouthPsw();
    String url = ApiCall.getYouthUrl();

    @Nullable
    @Override
    public View onCreateView(@Nonnull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.news_list_fragment, container, false);
        handler = new Handler();
        final Bundle args = getArguments();

        if (null != args && args.size() > 0) {
            name = args.getString("name");
            link = args.getString("link");
            tittle = name;
        }

        newsListRecycler = view.findViewById(R.id.news_list_frag1);
        // Fixed size lets RecyclerView skip a relayout when only item content changes; nested
        // scrolling is off so the list does not fight an enclosing scrolling parent.
        newsListRecycler.setHasFixedSize(true);
        newsListRecycler.setNestedScrollingEnabled(false);
        newsListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Stored in the field; the local variable shadows it, so without this assignment
        // postArticle would see a null view.
        this.view = view;

        return view;
    }

    Handler handler;
    ApiInterface mainInterface;

    @Override
    public void onViewCreated(@Nonnull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler();
        handler = new Handler();
        // Built here, so the request methods must not run before onViewCreated; getNewArticle
        // builds its own again.
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        progress = view.findViewById(R.id.news_progress);
        main = (MainActivity) getActivity();
        pref = new GetPref(main);

        // Only the sub-news pager stays visible; the intro frame, main pager, detail frame and
        // list pager become invisible and the navigation is hidden while this list is shown.
        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.INVISIBLE);
        main.listPager.setVisibility(View.INVISIBLE);
        main.subNewsPager.invalidate();
        main.subNewsPager.setVisibility(View.VISIBLE);
        main.navigaton.setVisibility(View.INVISIBLE);
        main.isPager = false;

        Tl.el("Calling ", "NewsList ZipZp zipzap !!!!!!!ZiopZap");

        tittle = name;

        showProgress();

        // Chooses the data source from the link argument, matched without regard to case, e.g.
        // "Save" also takes the saved branch.
        if (link.equalsIgnoreCase("save")) {
            main.viewFavorite();
            // An empty saved-article string means there is nothing to request, so the spinner
            // started above is hidden at once.
            if (!TextUtils.isEmpty(pref.getSaveArticles())) {
                getSaveArticle(pref.getSaveArticles());
            } else {

                hideProgress();
            }
        } else if (link.equalsIgnoreCase("update")) {
            callUpdateNews();
        } else {
            callData(link, name, 0);
        }

    }

    /**
     * Clears the slides and stops auto-cycling; onResume restarts cycling whenever a slider
     * exists.
     */
    public void removeSlider() {
        if (sliderLayout != null) {
            sliderLayout.removeAllSliders();
            sliderLayout.stopAutoCycle();
        }
    }

    @Override
    public void onDestroy() {

        // Because of the else, callCategory is cancelled only when no live article request exists;
        // the update request is cancelled regardless, so its callback does not run after the
        // fragment is gone.
        if (callArticle != null && !callArticle.isCanceled()) {
            callArticle.cancel();
        } else if (callCategory != null && !callCategory.isCanceled()) {
            callCategory.cancel();
        }
        if (getNewUpdate != null) getNewUpdate.cancel();
        super.onDestroy();
    }

    Call<Categorylist> callCategory;

    /**
     * Entry point for a category list; updatecode is not read. Besides branching like
     * onViewCreated, it switches main.menuid to the news-list menu and makes the detail frame
     * visible.
     */
    public void callData(String maurl, String name, int updatecode) {
        showProgress();
        tittle = name;
        main.menuid = R.menu.newslist_menu;

        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.VISIBLE);

        // A null or empty id falls back to category "1", so writeArticle always receives a
        // non-empty id.
        if (TextUtils.isEmpty(maurl)) maurl = "1";
        int mViewType = pref.getViewType();
        if (maurl.equalsIgnoreCase("save")) {
            getSaveArticle(pref.getSaveArticles());
        } else if (maurl.equalsIgnoreCase("update")) {
            callUpdateNews();
        } else {
            // Always requests page "1" of the category.
            writeArticle(maurl, "1");
        }
        // Runs right after the request is queued, not after it answers, since the request is
        // asynchronous.
        createUi();
    }

    /**
     * The toast shows the stored notification string for the last update date; getNewArticle then
     * reads the same string to filter the fetched articles.
     */
    public void callUpdateNews() {
        String date = pref.getUpdateDate();
        String newsNoti = pref.getNewsUpdateNoti(date);
        Toast.makeText(getActivity(), newsNoti, Toast.LENGTH_SHORT).show();
        getNewArticle("update", "1");
    }


    public void createUi() {

        // Only caches the category list from StateData into catList.
        catList = StateData.getInstance().getCategories();

    }

    /**
     * cid here is the whole saved-articles string from preferences, sent in an ArtiSavePost
     * together with the phone number from preferences.
     */
    public void getSaveArticle(final String cid) {
        main.viewFavorite();
        ArtiSavePost aPost = new ArtiSavePost(user, pass, pref.getPhone(), cid);
        callArticle = mainInterface.getSaveArticle(aPost);
        callArticle.enqueue(new Callback<List<ArticleData>>() {

            @Override
            public void onResponse(Call<List<ArticleData>> call, Response<List<ArticleData>> response) {
                List<ArticleData> rootList = response.body();
                new Gson();

                // Only a successful response is stored and posted, and it is posted with an empty
                // category id.
                if (response.isSuccessful()) {
                    StateData.getInstance().setArtList(rootList);

                    postArticle(rootList, "");
                }

            }

            @Override
            public void onFailure(Call<List<ArticleData>> call, Throwable t) {
                // Failure handling: cancel the call if it is still active and hide the spinner;
                // the list shown stays unchanged.
                if (call != null && !call.isCanceled()) call.cancel();
                hideProgress();
            }
        });
    }

    /**
     * Requests one page of a category and, on success, stores the list in StateData and posts it
     * with the category id, which the adapters receive.
     */
    public void writeArticle(final String cid, String pageId) {
        final List<ArticleData> artiClist = new ArrayList();

        ArticlePost aPost = new ArticlePost(user, pass, cid, pageId);
        callArticle = mainInterface.callArticle(aPost);
        callArticle.enqueue(new Callback<List<ArticleData>>() {

            @Override
            public void onResponse(Call<List<ArticleData>> call, Response<List<ArticleData>> response) {
                List<ArticleData> rootList = response.body();
                Gson responseBody = new Gson();
                String jsonRe = responseBody.toJson(rootList, List.class);

                if (response.isSuccessful()) {
                    StateData.getInstance().setArtList(rootList);
                    if (artiClist.size() > 0) artiClist.clear();
                    Tl.el("Article", jsonRe);
                    postArticle(rootList, cid);
                }

            }

            @Override
            public void onFailure(Call<List<ArticleData>> call, Throwable t) {
                if (call != null && !call.isCanceled()) call.cancel();
                hideProgress();
            }
        });
    }

    /**
     * Picks the layout by view type: 1 is a two-column grid, 2 a plain list in this fragment's own
     * recycler, and 0 or any other value a single-column list.
     */
    public void postArticle(List<ArticleData> artiClist, String cid) {

        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.VISIBLE);
        main.isPager = false;
        int mViewType = pref.getViewType();
        if (mViewType == 1) {
            NewsCardAdapter stracc = new NewsCardAdapter(view.getContext(), artiClist, (MainActivity) getActivity(), mViewType, cid);
            // Types other than 2 draw into the static NewsList.newsList recycler, not into
            // newsListRecycler, so a NewsList view must exist.
            NewsList.newsList.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
            NewsList.newsList.setAdapter(stracc);
            stracc.notifyDataSetChanged();
        } else if (mViewType == 2) {
            NewsListAdapter netNewsA = new NewsListAdapter(view.getContext(), artiClist, (MainActivity) getActivity(), mViewType, cid);
            newsListRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
            newsListRecycler.setAdapter(netNewsA);
            netNewsA.notifyDataSetChanged();
        } else if (mViewType == 0) {
            NewsCardAdapter stracc = new NewsCardAdapter(view.getContext(), artiClist, (MainActivity) getActivity(), mViewType, cid);
            NewsList.newsList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            NewsList.newsList.setAdapter(stracc);
            stracc.notifyDataSetChanged();
        } else {
            NewsCardAdapter stracc = new NewsCardAdapter(view.getContext(), artiClist, (MainActivity) getActivity(), mViewType, cid);
            NewsList.newsList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            NewsList.newsList.setAdapter(stracc);
            stracc.notifyDataSetChanged();
        }
        // Hides the spinner once the adapter is set, ending the showProgress started by the
        // caller.
        hideProgress();
    }

    /**
     * cid and pageId are not sent; the request carries pref.getCanNoti() instead.
     */
    public void getNewArticle(final String cid, String pageId) {
        final List<ArticleData> artiClist = new ArrayList<>();

        String artiStr = pref.getNewsUpdateNoti(pref.getUpdateDate());
        // The notification string is a dash-separated list of article ids, e.g. "12-40-7" becomes
        // ["12", "40", "7"].
        List<String> artiList = new ArrayList<>(Arrays.asList(artiStr.split("-")));
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        GetSmNoti smNoti = new GetSmNoti(user, pass, pref.getCanNoti());
        getNewUpdate = mainInterface.getUpdateNews(smNoti);
        getNewUpdate.enqueue(new Callback<List<ArticleData>>() {
            @Override
            public void onResponse(Call<List<ArticleData>> call, Response<List<ArticleData>> response) {
                List<ArticleData> rootSmList = response.body();
                Gson responseBodyS = new Gson();
                String jsonSre = responseBodyS.toJson(rootSmList, List.class);
                if (response.isSuccessful()) {
                    artiClist.clear();
                    for (int i = 0; i < rootSmList.size(); i++) {
                        if (artiList != null && artiList.size() > 0) {
                            // Keeps an article only when its nid equals one of those ids: a
                            // response with nids 40 and 5, checked against the list above, keeps
                            // only 40.
                            if (artiList.contains(rootSmList.get(i).getNid())) {
                                artiClist.add(rootSmList.get(i));

                            }

                        }
                        // Posting happens at the last index, after every item has been checked; an
                        // empty response never reaches it, so nothing is posted.
                        if (i == rootSmList.size() - 1) {
                            StateData.getInstance().setArtList(artiClist);
                            postArticle(artiClist, "update");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ArticleData>> call, Throwable t) {
                if (call != null && !call.isCanceled()) call.cancel();
                hideProgress();
            }
        });

    }

    /**
     * Null-guarded because progress is only looked up in onViewCreated.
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

    /**
     * Restarts slide cycling, which removeSlider stops.
     */
    @Override
    public void onResume() {
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
        super.onResume();
    }

    public void onNewsSelected(String url, String imageurl, String title, String pubdate, String description) {
    }

    /**
     * Ties the host's bottom navigation to the scrolling of the given list.
     */
    public void showBottom(RecyclerView recyclerView) {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy > 0) hides it only if it is shown; scrolling up shows it; a
                // dy of 0 changes nothing.
                if (dy > 0 && main.navigaton.isShown()) {
                    main.navigaton.setVisibility(View.GONE);

                } else if (dy < 0) {
                    main.navigaton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    ArrayList<FavBean> favorites;
    /**
     * Set of saved article ids (each value true), filled by callSave and read by writeSaveArticle.
     */
    public Map<String, Boolean> favMap = new HashMap<>();
    /**
     * Accumulates matches across writeSaveArticle calls; writeSaveArticle itself never clears it.
     */
    public List<ArticleData> saveAData = new ArrayList<>();

    public void callSave() {

        if (favorites != null && favorites.size() > 0) {
            favorites.clear();
        }
        // A new map replaces the old one, so no key from an earlier call remains.
        favMap = new HashMap<>();

        if (favorites == null || favorites.size() < 1) {
            pref.setIsSave(false);
        }

        // post the articles already saved in favorites
        List<ArticleData> artiClist = new ArrayList<>();
        artiClist.clear();

        if (favorites != null && favorites.size() > 0) {
            saveAData.clear();
            for (int i = 0; i < favorites.size(); i++) {
                favMap.put(favorites.get(i).getNid(), true);


                Gson gson = new Gson();
                // Each favorite stores its article as JSON, parsed back here into ArticleData.
                ArticleData aData = gson.fromJson(favorites.get(i).getData(), ArticleData.class);
                artiClist.add(aData);
                // Posts once, after the last favorite, using the first favorite's category id.
                if (i == favorites.size() - 1) {
                    StateData.getInstance().setArtList(artiClist);
                    postArticle(artiClist, favorites.get(0).getCid());
                }

            }
        }

    }

    /**
     * Fetches a category page, keeps only the articles whose nid is in favMap, appends them to
     * saveAData and then posts the whole list.
     */
    public void writeSaveArticle(final String cid, String pageId) {

        ArticlePost aPost = new ArticlePost(user, pass, cid, pageId);
        callArticle = mainInterface.callArticle(aPost);
        callArticle.enqueue(new Callback<List<ArticleData>>() {

            @Override
            public void onResponse(Call<List<ArticleData>> call, Response<List<ArticleData>> response) {
                List<ArticleData> rootList = response.body();
                Gson responseBody = new Gson();
                String jsonRe = responseBody.toJson(rootList, List.class);

                if (response.isSuccessful()) {


                    for (int i = 0; i < rootList.size(); i++) {

                        if (favMap.containsKey(rootList.get(i).getNid())) {
                            saveAData.add(rootList.get(i));

                        }


                    }
                    postArticle(saveAData, cid);
                }

            }

            @Override
            public void onFailure(Call<List<ArticleData>> call, Throwable t) {
                if (call != null && !call.isCanceled()) call.cancel();
                hideProgress();
            }
        });
    }

    /**
     * Listener callback from NewsListAdapter; here it only writes a log line.
     */
    @Override
    public void onNewsListSelected(String item, String imageurl, String title, String pubdate, String description, String imageLink, List<ArticleData> artData) {
        Tl.el("Calling", "OnNewSeliedtOfMyFragment");
    }
}
