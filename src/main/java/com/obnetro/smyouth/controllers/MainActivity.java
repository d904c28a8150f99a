/*
 * Runs the app's main screen around four content containers, of which showOnly keeps exactly one
 * visible, plus the intro frame for choosing categories. onCreate wires views and helpers and
 * reads the opening intent into togo and toshow. It then either shows the intro or loads
 * categories; the intro later calls removeIntro, which loads them too. Adapter callbacks such as
 * onHomeClick, onSubSelected and onNewsListSelected pick a pager adapter and a starting index, and
 * showBottmHome and onBackPressed return to the category pager. State passes through GetPref,
 * StateData, DataLive and AppConstant.zipZapPage, and network results arrive in Retrofit
 * callbacks.
 */
package com.obnetro.smyouth.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.obnetro.smyouth.LivePage;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.adapter.HomeAdapter;
import com.obnetro.smyouth.adapter.NewsCardAdapter;
import com.obnetro.smyouth.adapter.NewsListAdapter;
import com.obnetro.smyouth.adapter.SearchAdapter;
import com.obnetro.smyouth.adapter.SubListAdapter;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.CheckUser;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.dataRepo.DataStore;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.YouthCall;
import com.obnetro.smyouth.model.ArtiSavePost;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.model.CanSubscribe;
import com.obnetro.smyouth.model.CatItems;
import com.obnetro.smyouth.model.CategoryPost;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.model.NavData;
import com.obnetro.smyouth.model.SmNoti;
import com.obnetro.smyouth.pagerAdapter.FragmentAdapter;
import com.obnetro.smyouth.pagerAdapter.ListFragmentAdapter;
import com.obnetro.smyouth.pagerAdapter.NavFragmentAdapter;
import com.obnetro.smyouth.pagerAdapter.NewsFragmentAdapter;
import com.obnetro.smyouth.pagerAdapter.ZipZapDetailPager;
import com.obnetro.smyouth.postmodel.TestPost;
import com.obnetro.smyouth.service.NotiWorker;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.SMBottomNavigation;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.utility.ToastDialog;
import com.obnetro.smyouth.utility.Tool;
import com.obnetro.smyouth.view.AuthFlow;
import com.obnetro.smyouth.view.CatChosen;
import com.obnetro.smyouth.view.ChildView;
import com.obnetro.smyouth.view.EtmTab;
import com.obnetro.smyouth.view.NewsDetail;
import com.obnetro.smyouth.view.NotiActivity;
import com.obnetro.smyouth.view.NotiSetting;
import com.obnetro.smyouth.view.NotificationView;
import com.obnetro.smyouth.view.ZipZapDetail;
import com.obnetro.smyouth.viewmodel.HomeViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher and host of every content screen. The category pager (home feed, then one
 * sub-category grid per category), the article-list pager, the article pager, the detail frame
 * (inbox, notification settings, a single article) and the intro frame (first-run category
 * choice) share the screen; the fragments switch between them. The NewsTable helpers come from
 * NotiActivity.
 */
public class MainActivity extends NotiActivity implements HomeAdapter.HomeClick, NewsCardAdapter.NewsListListener,
        NewsListAdapter.NewsListViewListener, SubListAdapter.ListenClick, SearchAdapter.SearchAdapterListener {

    public FrameLayout intrframe, detailFrame;
    public ViewPager viewPager, listPager, subNewsPager;
    public SMBottomNavigation navigaton;
    public EtmTab tabLayout;
    /**
     * True while the article pager is showing; set by showArticles and cleared by showBottmHome.
     */
    public boolean isPager;
    /** Where an opening intent goes: "main", AppConstant.notiArticle or "live". */
    public String togo = "";
    public String toshow = "";
    /**
     * Menu resource that onCreateOptionsMenu adds when it differs from R.menu.home.
     */
    public int menuid = R.menu.home;
    public CatChosen catChosen;
    /**
     * Holds the last dialog opened by showSearch.
     */
    AlertDialog searchDialog;

    GetPref pref;
    AuthCaller authCaller;
    CheckUser checkUser;
    ApiInterface mainInterface;
    /**
     * Credentials read once when the activity is built and sent with the category and
     * saved-article calls.
     */
    String user = ApiCall.getYouthUser(), pass = ApiCall.getYouthPsw();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        intrframe = findViewById(R.id.intrframe);
        detailFrame = findViewById(R.id.detalframe);
        viewPager = findViewById(R.id.detail_pager);
        listPager = findViewById(R.id.list_pager);
        subNewsPager = findViewById(R.id.sub_news_pager);
        navigaton = findViewById(R.id.navigation);
        tabLayout = findViewById(R.id.main_tabs);
        // The helpers are built first, since later steps of onCreate read pref and call authCaller
        // and checkUser.
        pref = new GetPref(this);
        authCaller = new AuthCaller(this);
        checkUser = new CheckUser(this);
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        AuthFlow.ins().setUp(this);
        NotiWorker.enqueue(this);
        // readIntent must run before the togo check below, which decides whether to open the live
        // page.
        readIntent(getIntent());
        getDimension();
        checkDataBase();
        readSaved();
        // Saved shows a one-page NavFragmentAdapter over the "save" entry in the sub-news pager.
        // Notifications puts the inbox in the detail frame, and any other item returns home.
        navigaton.inflateMenu(R.menu.home);
        navigaton.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.nav_saved) {
                viewFavorite();
                showList(new NavFragmentAdapter(getSupportFragmentManager(), 1, Collections.singletonList(new NavData("save", "save"))), 0);
            } else if (item.getItemId() == R.id.nav_noti) {
                showDetail(new NotificationView());
            } else {
                showBottmHome();
            }
            return true;
        });
        if ("live".equalsIgnoreCase(togo)) {
            openLive(getIntent().getStringExtra("notiId"));
        }
        // An empty stored category choice means first run, so the intro is shown. Otherwise
        // categories load right away.
        if (TextUtils.isEmpty(pref.getCatData())) {
            showIntro();
        } else {
            callCategory();
        }
        // a known number whose balance was too low to renew is asked once to renew
        HomeViewModel.userStus.observe(this, status -> {
            // Runs on each status update, so rechargeDialog being null is what keeps a second
            // dialog away. Numbers starting with 000 are left out.
            if ((ApiCall.pendingUser().equals(status) || "P".equals(status))
                    && !pref.getPhone().startsWith("000") && authCaller.rechargeDialog == null) {
                authCaller.showRecharge();
            }
        });
        // Runs last so its callback can rely on the views and helpers set up above.
        checkReg();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent, which handleNewsNoti reads for its extras.
        setIntent(intent);
        readIntent(intent);
        if ("live".equalsIgnoreCase(togo)) openLive(intent.getStringExtra("notiId"));
        else if (AppConstant.notiArticle.equalsIgnoreCase(togo)) {
            handleNewsNoti();
            // togo is cleared after use, as openLive also does for the live case.
            togo = "";
        }
    }

    private void readIntent(Intent intent) {
        // Missing extras become empty strings, so togo and toshow are never null after this.
        togo = intent.getStringExtra("togo") == null ? "" : intent.getStringExtra("togo");
        toshow = intent.getStringExtra("show") == null ? "" : intent.getStringExtra("show");
    }

    private void openLive(String notiId) {
        Intent live = new Intent(this, LivePage.class);
        live.putExtra("notiId", notiId);
        startActivity(live);
        togo = "";
    }

    /** First run: the category choice in the intro frame. */
    public void showIntro() {
        intrframe.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        navigaton.setVisibility(View.GONE);
        // Tabs and bottom navigation are hidden while the intro owns the screen.
        // commitAllowingStateLoss lets this run even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.intrframe, ChildView.newInstance()).commitAllowingStateLoss();
    }

    /** Called by the category choice once the categories are stored and sent. */
    public void removeIntro() {
        intrframe.setVisibility(View.GONE);
        // Every ChildView is removed so that onBackPressed's intro check, which looks for a
        // fragment in intrframe, turns false.
        for (androidx.fragment.app.Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof ChildView) getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
        callCategory();
    }

    /** Reads the categories and fills the category pager: the home feed, then one grid a category. */
    public void callCategory() {
        // The spinner is hidden in both callbacks, including the early-return cases.
        showProgress();
        mainInterface.callCategory(new CategoryPost(user, pass, pref.getCatData())).enqueue(new Callback<Categorylist>() {
            @Override
            public void onResponse(Call<Categorylist> call, Response<Categorylist> response) {
                hideProgress();
                Categorylist list = response.body();
                // A failed response, an empty body or a finishing activity ends here with nothing
                // changed.
                if (!response.isSuccessful() || list == null || list.getCategory() == null || isFinishing()) return;
                DataLive.getC().setCategoryList(list.getCategory());
                StateData.getInstance().currenMain = list.getCategory();
                // home first: the pages made by setAdapter may open a notification's article over it
                showBottmHome();
                // The pager gets one page per category, together with the tab strip, the language
                // and this activity as listener.
                listPager.setAdapter(new NewsFragmentAdapter(getSupportFragmentManager(), list.getCategory().size(), null,
                        list.getCategory(), tabLayout, pref.getLan(), MainActivity.this));
                tabLayout.setupWithViewPager(listPager);
            }

            @Override
            public void onFailure(Call<Categorylist> call, Throwable t) {
                hideProgress();
            }
        });
    }

    /** Whether subscribing is open today; then the subscriber status is refreshed and sign-in offered. */
    public void checkReg() {
        // Locale.US keeps the date in ASCII digits as yyyy-MM-dd, whatever the device language.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        mainInterface.checkRegister(new TestPost(ApiCall.getHeUser(), ApiCall.getVasPsw(), today)).enqueue(new Callback<CanSubscribe>() {
            @Override
            public void onResponse(Call<CanSubscribe> call, Response<CanSubscribe> response) {
                CanSubscribe can = response.body();
                if (response.isSuccessful() && can != null && "sub-enabled".equalsIgnoreCase(can.getMessage())) {
                    // Only a sub-enabled reply sets the register flag and starts the status
                    // refresh. Any other reply, or a failure, leaves everything as is.
                    pref.setRegister("yes");
                    // A phone starting with 000 is refreshed through readHe, any other through
                    // getUserInfo.
                    if (pref.getPhone().startsWith("000")) checkUser.readHe();
                    else checkUser.getUserInfo(MainActivity.this);
                    // Sign-in for one who is not subscribed, pending or "P".
                    String status = pref.getShweUser();
                    if (!status.equalsIgnoreCase(ApiCall.isUser()) && !status.equalsIgnoreCase(ApiCall.pendingUser())
                            && !status.equalsIgnoreCase("P") && (authCaller.landing_dialog == null || !authCaller.landing_dialog.isShowing())) {
                        // The landing-dialog check keeps a second sign-in page from opening over
                        // one already showing.
                        callAuth();
                    }
                }
            }

            @Override
            public void onFailure(Call<CanSubscribe> call, Throwable t) {
            }
        });
    }

    /** Opens sign-in: the ATOM flow for a known number that is not MPT's, else the MPT landing page. */
    public void callAuth() {
        String phone = pref.getPhone();
        // For example, a phone of 959 followed by digits passes the prefix and length checks, and
        // isMpt gets the digits after 959. A shorter value or another prefix goes to the landing
        // page.
        if (phone.startsWith("959") && phone.length() > 5 && !Tool.Inst().isMpt(phone.substring(3))) {
            AuthFlow.ins().showLogin(this, "main", "");
        } else {
            authCaller.showLandingPage();
        }
    }

    public void showRetry(TextView retry) {
        // Requests the SMS again for the number AuthFlow holds, then starts the retry countdown on
        // the given view.
        ApiData.getApiC(pref).callAllSms(AuthFlow.ins().msisdn);
        authCaller.callRetryCount(retry);
    }

    /** Tells how long until a new code may be asked for. */
    public void codeWaitAlert(long remain) {
        // Worked case: remain 125000 ms gives seconds 125 % 60 = 5 and minutes 125000 / 60000 = 2,
        // shown as "2 : 5" for 3 s at the top. Hours drop out, since minutes are taken modulo 60.
        int seconds = (int) (remain / 1000) % 60;
        int minutes = (int) ((remain / (1000 * 60)) % 60);
        showMsg(minutes + " : " + seconds, android.R.drawable.ic_dialog_info, R.drawable.suceess_view, 3000L, this, android.view.Gravity.TOP);
    }

    /** Terms page for the given text ("atom_tc", ...). */
    public void showTosView(String show) {
        // The text is requested through ApiData before the About page opens with the same key
        // under "show".
        ApiData.getApiC(pref).readAbout(show);
        Intent about = new Intent(this, com.obnetro.smyouth.view.About.class);
        about.putExtra("show", show);
        startActivity(about);
    }

    /** Publishes the saved articles (NewsTable) to the pages that show the heart. */
    public void readSaved() {
        // Runs a DataStore.DataAccess task with a null second argument; insert and deleteFav call
        // this after each change.
        new DataStore.DataAccess(this, null).execute();
    }

    @Override
    public void insert(String cid, String newsid, String image, String fav) {
        // The super call changes the table first, so the reread sees the change.
        super.insert(cid, newsid, image, fav);
        readSaved();
    }

    @Override
    public void deleteFav(String nidvalue) {
        super.deleteFav(nidvalue);
        readSaved();
    }

    /** Stores the saved-article list for this number on the server. */
    public void postArticle(String phone, String list) {
        ApiData.getApiC(pref).postArticle(phone, list);
    }

    /** The saved-articles screen is current. */
    public void viewFavorite() {
        setTitle("Saved");
        // Only the menu check changes here; the caller swaps the content.
        navigaton.getMenu().findItem(R.id.nav_saved).setChecked(true);
    }

    /** A notification's screen is current. */
    public void viewNotiSet() {
        setTitle("Notifications");
        // Checks the Notifications item without showing any screen.
        navigaton.getMenu().findItem(R.id.nav_noti).setChecked(true);
    }

    private void showDetail(androidx.fragment.app.Fragment fragment) {
        // The frame is made visible before the fragment is swapped in.
        showOnly(detailFrame);
        getSupportFragmentManager().beginTransaction().replace(R.id.detalframe, fragment).commitAllowingStateLoss();
    }

    private void showList(androidx.viewpager.widget.PagerAdapter adapter, int pos) {
        // The adapter is set before setCurrentItem, since the index refers to the new adapter's
        // pages.
        subNewsPager.setAdapter(adapter);
        subNewsPager.setCurrentItem(pos);
        showOnly(subNewsPager);
    }

    /** Shows one of the four content containers and hides the other three. */
    private void showOnly(View shown) {
        for (View container : new View[]{listPager, subNewsPager, viewPager, detailFrame}) {
            // INVISIBLE rather than GONE keeps the hidden containers laid out at their size.
            container.setVisibility(container == shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onSubSelected(String id, String name, int pos, List<Categorylist.ChildList> subCat) {
        // The last child whose id matches sets the start page; with no match the caller's pos
        // stands. For example, an id matching the third child opens page 2.
        for (int i = 0; i < subCat.size(); i++) if (subCat.get(i).getId().equals(id)) pos = i;
        showList(new ListFragmentAdapter(getSupportFragmentManager(), subCat.size(), subCat, tabLayout, this), pos);
        // Tabs now follow the sub-category pager; showBottmHome points them back at listPager.
        tabLayout.setupWithViewPager(subNewsPager);
    }

    /** A category list picked elsewhere (CatChosen). */
    public void callNewsList(String link, String name, ArrayList<CatItems> items) {
        List<NavData> navs = new ArrayList<>();
        int pos = 0;
        for (CatItems item : items) {
            // pos is taken before the add, so it is the matching item's index. Items [a, b, c]
            // with the link of b give 1, and no match gives 0.
            if (item.getCatLink().equals(link)) pos = navs.size();
            navs.add(new NavData(item.getCatTittle(), item.getCatLink()));
        }
        showList(new NavFragmentAdapter(getSupportFragmentManager(), navs.size(), navs), pos);
        // The tabs stay attached to whichever pager had them last.
        setTitle(name);
    }

    /** A home-feed row: the article pager over the latest articles. */
    @Override
    public void onHomeClick(String newsId, String categoryId, int size, List<HomeV.ArticleLatest> news) {
        int pos = 0;
        // The last article with a matching id is the start page, or 0 if none matches.
        for (int i = 0; i < news.size(); i++) if (news.get(i).getId().equals(newsId)) pos = i;
        showArticles(new FragmentAdapter(getSupportFragmentManager(), news, categoryId, news.size()), pos);
    }

    /** A single article named by its id: read and opened in the article pager. */
    @Override
    public void onNewsSelected(String from, String nid, String date, String name, String body, String image) {
        // Articles already loaded by an earlier list are searched first, by id or nid, so no
        // request is made when the article is there.
        List<ArticleData> known = StateData.getInstance().artList;
        if (known != null) {
            for (ArticleData a : known) {
                if (a.getId().equals(nid) || nid.equals(a.getNid())) {
                    // The match's own category id is passed as cid, and the whole known list
                    // becomes the pager's list.
                    onNewsListSelected(a.getCategoryId(), a.getId(), a.getDate(), a.getTitle(), a.getBody(), a.getImage(), known);
                    return;
                }
            }
        }
        // Otherwise the article is read from the server for this phone, and the result list is
        // shown with from as its cid. An empty reply or a failure opens nothing.
        mainInterface.getSaveArticle(new ArtiSavePost(user, pass, pref.getPhone(), nid)).enqueue(new Callback<List<ArticleData>>() {
            @Override
            public void onResponse(Call<List<ArticleData>> call, Response<List<ArticleData>> response) {
                List<ArticleData> list = response.body();
                if (list != null && !list.isEmpty()) onNewsListSelected(from, nid, date, name, body, image, list);
            }

            @Override
            public void onFailure(Call<List<ArticleData>> call, Throwable t) {
            }
        });
    }

    /** An article of a list: the article pager over that list, at that article. */
    @Override
    public void onNewsListSelected(String cid, String nid, String date, String name, String body, String image, List<ArticleData> articles) {
        int pos = 0;
        for (int i = 0; i < articles.size(); i++) {
            // Matches on id or nid, and the last match wins; pos stays 0 when none matches.
            if (articles.get(i).getId().equals(nid) || nid.equals(articles.get(i).getNid())) pos = i;
        }
        // Both the list and the index are stored before the pager is built, so onNewsSelected and
        // other readers of StateData and AppConstant see the article now shown.
        StateData.getInstance().artList = articles;
        AppConstant.zipZapPage = pos;
        showArticles(new ZipZapDetailPager(getSupportFragmentManager(), articles, cid, articles.size()), pos);
    }

    private void showArticles(androidx.viewpager.widget.PagerAdapter adapter, int pos) {
        isPager = true;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pos);
        showOnly(viewPager);
        // Tabs and bottom navigation stay hidden until showBottmHome brings them back.
        tabLayout.setVisibility(View.GONE);
        navigaton.setVisibility(View.GONE);
    }

    /** Search: the typed text filters the results shown, and with none to filter asks the server (SearchAdapter). */
    public void showSearch() {
        // Every call builds a fresh query box, result list and adapter inside a new dialog.
        EditText query = new EditText(this);
        query.setHint("Search");
        RecyclerView results = new RecyclerView(this);
        results.setLayoutManager(new LinearLayoutManager(this));
        SearchAdapter adapter = new SearchAdapter(this, this, query);
        adapter.setData(new ArrayList<>());
        results.setAdapter(adapter);
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.addView(query);
        panel.addView(results);
        // Drops earlier searchLive observers tied to this activity so repeated searches do not
        // pile up callbacks. Each result is copied before it goes to the adapter.
        DataLive.getC().searchLive.removeObservers(this);
        DataLive.getC().searchLive.observe(this, found -> {
            if (found != null) adapter.setData(new ArrayList<>(found));
        });
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit with the trimmed text, so leading and trailing spaces
                // never change the result.
                adapter.getFilter().filter(s.toString().trim());
            }
        });
        searchDialog = new AlertDialog.Builder(this).setView(panel).show();
    }

    @Override
    public void onDataSelected(String id, String title, List<HomeV.ArticleLatest> clist) {
        // searchDialog must already be set by showSearch, since it is dismissed unchecked.
        searchDialog.dismiss();
        // Each article with the chosen id opens the article pager; with duplicates, the last one
        // is what stays shown.
        for (HomeV.ArticleLatest a : clist) {
            if (a.getId().equals(id)) onHomeClick(id, a.getCategoryId(), clist.size(), clist);
        }
    }

    /**
     * Opens the article that a notification's intent carries (ZipZapDetail's arguments, the article
     * as JSON under "data") in the detail frame, as the inbox does (NotificationView.showNotiNews).
     */
    public void handleNewsNoti() {
        String data = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(data)) return;
        // Copies every extra of the intent, so the fragment gets the same keys it would get from
        // the inbox.
        Bundle args = new Bundle(getIntent().getExtras());
        // an admin notification carries its SmNoti; its page is the first article it lists, as in the inbox
        SmNoti admin = new Gson().fromJson(data, SmNoti.class);
        // When the JSON has no article list, data is passed on unchanged.
        if (admin.getArticleLatest() != null && !admin.getArticleLatest().isEmpty()) {
            args.putString("data", new Gson().toJson(admin.getArticleLatest().get(0), ArticleData.class));
        }
        ZipZapDetail article = new ZipZapDetail();
        article.setArguments(args);
        showDetail(article);
    }

    /** Back to the category pager with its tabs and the bottom navigation. */
    public void showBottmHome() {
        // Clears isPager and reattaches the tabs, which onSubSelected may have moved to
        // subNewsPager. The adapter check skips the reattach before categories load.
        isPager = false;
        showOnly(listPager);
        tabLayout.setVisibility(View.VISIBLE);
        navigaton.setVisibility(View.VISIBLE);
        if (listPager.getAdapter() != null) tabLayout.setupWithViewPager(listPager);
        setTitle(R.string.app_name);
    }

    /** Hides the bottom navigation while the list scrolls down and shows it when it scrolls up. */
    public void showBottom(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Positive dy means the list moved toward its end. isShown keeps the visibility
                // from being reset on every scroll step.
                if (dy > 0 && navigaton.isShown()) navigaton.setVisibility(View.GONE);
                else if (dy < 0 && !navigaton.isShown()) navigaton.setVisibility(View.VISIBLE);
            }
        });
    }

    public void displayTuto() {
        // Only the first resumed NewsDetail gets the call; with none resumed nothing happens.
        for (androidx.fragment.app.Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsDetail && f.isResumed()) {
                ((NewsDetail) f).displayTuto();
                return;
            }
        }
    }

    public void showProgress() {
        // Looked up each time, so main_progress must be in activity_main.
        findViewById(R.id.main_progress).setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        findViewById(R.id.main_progress).setVisibility(View.GONE);
    }

    /** Stores the screen width in dp. */
    public void getDimension() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // widthPixels is the display width in pixels, stored as is.
        pref.setWidth(metrics.widthPixels);
    }

    public static void showMsg(String msg, int icon, int bg, long ms, Activity act, int gravity) {
        ToastDialog dialog = ToastDialog.getInstance();
        // The gravity is set on the shared instance before show, so this call's position is the
        // one used.
        dialog.setGravity(gravity);
        dialog.show(act, msg, icon, bg, ms);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // the home menu is the bottom navigation's; a list screen adds its own menu here
        if (menuid != R.menu.home) getMenuInflater().inflate(menuid, menu);
        getMenuInflater().inflate(R.menu.main, menu);
        // A stored phone that is non-empty and does not start with 000 counts as a known user;
        // only then are log-out and stop-service shown.
        boolean known = !TextUtils.isEmpty(pref.getPhone()) && !pref.getPhone().startsWith("000");
        menu.findItem(R.id.log_out).setVisible(known);
        menu.findItem(R.id.stop_service).setVisible(known);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; any other goes to the superclass.
        if (item.getItemId() == R.id.profile) {
            startActivity(new Intent(this, Profile.class));
            return true;
        } else if (item.getItemId() == R.id.noti_setting) {
            showDetail(new NotiSetting());
            return true;
        } else if (item.getItemId() == R.id.search) {
            showSearch();
            return true;
        } else if (item.getItemId() == R.id.stop_service) {
            startActivity(new Intent(this, StopService.class).putExtra("stopper", "stopper"));
            return true;
        } else if (item.getItemId() == R.id.log_out) {
            authCaller.callRestart();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        boolean detailShown = detailFrame.getVisibility() == View.VISIBLE
                && getSupportFragmentManager().findFragmentById(R.id.detalframe) != null;
        // the category choice leaves through here too (ChildView's Next), on its way home
        boolean introShown = getSupportFragmentManager().findFragmentById(R.id.intrframe) != null;
        // Any screen other than the category pager returns there. On the category pager itself,
        // back asks whether to exit.
        if (viewPager.getVisibility() == View.VISIBLE || detailShown || subNewsPager.getVisibility() == View.VISIBLE || introShown) {
            showBottmHome();
        } else {
            Tool.Inst().showExitDialog(this);
        }
    }

    /** Downloads a file (the first url) into the app's files; gives the file, or null. */
    public static class DownloadTask extends AsyncTask<String, Integer, File> {
        private final File folder;

        public DownloadTask(File folder) {
            this.folder = folder;
        }

        @Override
        protected File doInBackground(String... urls) {
            // Only the first url is read, so at least one must be passed.
            try (InputStream in = new URL(urls[0]).openStream()) {
                // The file is named after the URL's last path segment in the given folder, and
                // FileOutputStream replaces a file already there.
                File out = new File(folder, android.net.Uri.parse(urls[0]).getLastPathSegment());
                try (OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    // Copies 8 KB at a time until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
                }
                return out;
            } catch (Exception e) {
                // Any failure, from a bad URL to a write error, returns null.
                return null;
            }
        }
    }
}
