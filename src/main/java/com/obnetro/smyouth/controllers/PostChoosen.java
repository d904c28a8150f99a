/*
 * Builds the category chooser's item list from a category response and keeps the user's chosen
 * child ids in preferences as a "-" joined string. setCategory creates the API client and then
 * calls showChosen. showChosen uses the category response cached in StateData when there is one
 * and otherwise asks the server for it. It sends the saved ids when the stored login date is
 * longer than eight characters and an empty id string otherwise. Each successful response goes
 * through updateCategory, which marks children as selected, publishes the items to StateData and
 * DataLive and rewrites the saved ids, and the response is then cached; updateMainCat does the
 * same for a single category.
 */
package com.obnetro.smyouth.controllers;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.adapter.ChoseAdapter;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.Returnitem;
import com.obnetro.smyouth.datasync.YouthCall;
import com.obnetro.smyouth.model.Article;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.model.CatItems;
import com.obnetro.smyouth.model.CategoryPost;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.HomeData;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.view.ImageSlider;
import com.obnetro.smyouth.view.IntroSplash;
import com.obnetro.smyouth.view.MyListFragment;
import com.obnetro.smyouth.view.NewsList;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostChoosen {
    public static NewsList newsDataList;
    public static MyListFragment listFragment;
    public static String mtag = "cc";
    ImageSlider textSliderView;
    SliderLayout sliderLayout;
    RelativeLayout mLayout;
    RecyclerView catRecycler;
    String[] titArr, urlArr;
    TextView catText;
    Typeface tyface;
    List<String> slideList = new ArrayList<>();
    ArrayList<Returnitem> newsItems = new ArrayList<>();
    ArrayList<CatItems> catItems = new ArrayList<>();
    int bcatcoutn = 0;
    ArrayList<String> catList = new ArrayList<>();
    GetPref pref, getPref;
    View view;
    TextView dText;
    ImageView dImage;
    String pubdate, desc;
    String name;
    int[] image;
    String imagelink;
    int[] bgR;
    AnimationDrawable animD;
    ApiInterface mainInterface;
    Call<List<Article>> callArticle;
    Call<HomeData> callSlide;
    Animation anim;
    IntroSplash introS;
    FloatingActionButton fab;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBarLayout;
    RelativeLayout logoHolder;
    ChoseAdapter catAdapter;
    Call<Categorylist> callCategory;
    String url, user, pass;
    Categorylist access;
    List<Categorylist.Category> categorylists;
    MainActivity main;
    Context context;
    String tittle;
    /**
     * Filled from the last response passed to updateCategory; null until then.
     */
    public List<Categorylist.Slider> sliderList;
    List<ArticleData> sliderArticleList = new ArrayList<>();
    int sliderCount = 0;

    /**
     * Reads only the API credentials and base url; context and pref stay null here, though the
     * update methods read pref.
     */
    public PostChoosen() {
        user = ApiCall.getYouthUser();
        pass = ApiCall.getYouthPsw();
        url = ApiCall.getYouthUrl();
    }

    /**
     * Also keeps the context, from which setCategory rebuilds pref, and creates the preference
     * helpers that the update methods read.
     */
    public PostChoosen(Context context) {
        user = ApiCall.getYouthUser();
        pass = ApiCall.getYouthPsw();
        url = ApiCall.getYouthUrl();
        this.context = context;
        pref = new GetPref(context);
        getPref = new GetPref(context);
        catItems = new ArrayList<>();
    }


    /**
     * Assigns mainInterface, which callSaveHome and callShowChild use to build their requests, so
     * it has to run before showChosen reaches the network. It also resets catItems and refills
     * categorylists from the cached category response when that response has entries.
     */
    public void setCategory() {
        pref = new GetPref(context);
        categorylists = new ArrayList<>();
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        catItems = new ArrayList<>();

        if (categorylists != null && categorylists.size() >= 0) {
            if (StateData.getInstance().getCategories() != null && StateData.getInstance().getCategories().getCategory().size() > 0) {
                if (categorylists != null) categorylists.addAll(StateData.getInstance().getCategories().getCategory());

            }
        } else {
            main.callCategory();
        }
        showChosen();
    }

    /**
     * The cached branch is taken whenever StateData holds a category response, because a list size
     * is never below zero; only with no cache does this go to the network.
     */
    public void showChosen() {

        if (StateData.getInstance().getCategories() != null && StateData.getInstance().getCategories().getCategory().size() >= 0) {

            updateCategory(StateData.getInstance().getCategories());
        } else {
            // A stored login date longer than 8 characters sends the saved ids with the request;
            // otherwise callShowChild asks with an empty id string.
            if (!TextUtils.isEmpty(pref.getLoginDate()) && pref.getLoginDate().length() > 8) {
                callSaveHome();

            } else {
                callShowChild();

            }
        }
    }

    public void callSaveHome() {
        // Posts the credentials with the saved "-" joined ids. The reply arrives asynchronously,
        // so the items are not yet updated when this method returns.
        callCategory = mainInterface.callCategory(new CategoryPost(user, pass, pref.getCatData()));

        callCategory.enqueue(new Callback<Categorylist>() {
            @Override
            public void onResponse(Call<Categorylist> call, Response<Categorylist> response) {
                access = null;
                access = response.body();
                new Gson();
                if (response.isSuccessful()) {
                    // The items are rebuilt before the response is cached, so the next showChosen
                    // reuses the response without a request. An unsuccessful reply leaves both
                    // untouched.
                    updateCategory(access);
                    StateData.getInstance().setCategories(access);
                }

            }

            @Override
            public void onFailure(Call<Categorylist> call, Throwable t) {

                // A failed request only cancels the call; no items are built and nothing is
                // cached.
                if (call != null && !call.isCanceled()) call.cancel();

            }
        });

    }


    /**
     * Publishes the given items to DataLive's subLive and prepares a list fragment whose arguments
     * carry the category name under "name" and its id under "link". It then stores view type 2 and
     * records a fragMap key chosen from the stored type.
     */
    public void onFavSelected(String cid, String cat, int count, List<CatItems> catData) {
        Toast.makeText(main, "Calling Favselicetin", Toast.LENGTH_SHORT).show();

        Tl.el("Fav!!!", "CallingFAVSELEcton");
        DataLive.getC().subLive.postValue(catData);
        MyListFragment fragment = new MyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", cat);
        bundle.putString("link", cid);
        fragment.setArguments(bundle);
        pref.setViewType(2);
        if (pref.getViewType() == 2) {
            StateData.getInstance().fragMap.put("listf", "listf");
        } else StateData.getInstance().fragMap.put("tilef", "tilef");
    }

    public void callShowChild() {

        // Follows the same flow as callSaveHome but sends no saved ids.
        callCategory = mainInterface.callCategory(new CategoryPost(user, pass, ""));

        callCategory.enqueue(new Callback<Categorylist>() {
            @Override
            public void onResponse(Call<Categorylist> call, Response<Categorylist> response) {
                access = null;
                access = response.body();
                new Gson();
                if (response.isSuccessful()) {
                    updateCategory(access);
                    StateData.getInstance().setCategories(access);
                }

            }

            @Override
            public void onFailure(Call<Categorylist> call, Throwable t) {

                if (call != null && !call.isCanceled()) call.cancel();

            }
        });
    }

    /**
     * Rebuilds the items from one category's children only. With saved "4-9-12" and children 9 and
     * 20, it marks 9, leaves 20 unmarked and saves "9-4-12".
     */
    public void updateMainCat(Categorylist.Category categoryList) {
        if (catItems != null && catItems.size() > 0) {
            catItems.clear();
        }
        String[] catArr = pref.getCatData().split("-");
        List<String> getList = new ArrayList<>(Arrays.asList(catArr));
        List<Categorylist.ChildList> childLists = categoryList.getChildList();
        String newCat = "";
        for (int j = 0; j < childLists.size(); j++) {

            pref.getCat(childLists.get(j).getId());
            boolean bol = getList.contains(childLists.get(j).getId());
            // With no saved ids every child counts as selected; splitting an empty string gives
            // one empty entry, which matches no id.
            if (!bol) bol = TextUtils.isEmpty(pref.getCatData());
            catItems.add(new CatItems(childLists.get(j).getName(), childLists.get(j).getImage(), childLists.get(j).getIcon_image(), R.drawable.error_image, "", bol, childLists.get(j).getId(), ""));
            // Every selected child id is added, in list order; selected ids 4, 9 and 12 give
            // "4-9-12".
            if (bol) newCat = TextUtils.isEmpty(newCat) ? childLists.get(j).getId() : newCat + "-" + childLists.get(j).getId();
        }

        // StateData gets a copy, while subLive observers get the live list, which the next update
        // clears and refills.
        StateData.getInstance().setCatItems(new ArrayList<>(catItems));
        DataLive.getC().subLive.postValue(catItems);

        // The saved ids of other categories' children stay after this category's selected ones.
        for (String id : getList) {
            boolean shown = false;
            for (Categorylist.ChildList child : childLists) shown |= child.getId().equals(id);
            if (!shown && !TextUtils.isEmpty(id)) newCat = TextUtils.isEmpty(newCat) ? id : newCat + "-" + id;
        }
        pref.setCatData(newCat);
    }

    /**
     * Rebuilds the items from the children of every category, in response order, and keeps the
     * response's slider list. Unlike updateMainCat, saved ids that match no returned child are
     * dropped: saved "4-9-12" with children 9 and 20 is saved back as "9".
     */
    public void updateCategory(Categorylist categoryList) {


        if (catItems != null && catItems.size() > 0) {
            catItems.clear();
        }
        // Stored category data is a "-" separated list of child ids
        String[] catArr = pref.getCatData().split("-");
        List<String> getList = new ArrayList<>(Arrays.asList(catArr));
        String newCat = "";
        for (int i = 0; i < categoryList.getCategory().size(); i++) {
            List<Categorylist.ChildList> childLists = categoryList.getCategory().get(i).getChildList();
            Categorylist.Category category = categoryList.getCategory().get(i);
            for (int j = 0; j < childLists.size(); j++) {

                pref.getCat(childLists.get(j).getId());
                boolean bol = getList.contains(childLists.get(j).getId());
                // Empty saved data selects every child, so the first run saves all child ids.
                if (!bol) bol = TextUtils.isEmpty(pref.getCatData());
                catItems.add(new CatItems(childLists.get(j).getName(), childLists.get(j).getImage(), childLists.get(j).getIcon_image(), R.drawable.error_image, "", bol, childLists.get(j).getId(), ""));
                if (bol) newCat = TextUtils.isEmpty(newCat) ? childLists.get(j).getId() : newCat + "-" + childLists.get(j).getId();
            }
        }
        sliderList = categoryList.getSlider();
        StateData.getInstance().setCatItems(new ArrayList<>(catItems));
        DataLive.getC().subLive.postValue(catItems);

        // Replaces the saved ids even when nothing is selected, in which case an empty string is
        // stored.
        pref.setCatData(newCat);
    }
}
