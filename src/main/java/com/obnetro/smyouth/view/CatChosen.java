/*
 * Builds the list of child categories a user can pick from and keeps the picked category ids in
 * preferences as one dash-separated string. callMethod decides whether the user is new from a
 * stored user value, then callChoosenMethod, like showChosen, takes categories from the StateData
 * cache if present, or else requests them from the server with callSaveHome or callShowChild. A
 * successful response goes through updateCategory, which rebuilds catItems, and is then cached so
 * later passes skip the network. onChosen edits the saved id string as items are toggled, and
 * onFavSelected hands catItems to the main activity to open a news list; these and showChosen use
 * main and catAdapter, which callMethod does not set.
 */
package com.obnetro.smyouth.view;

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

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.adapter.ChoseAdapter;
import com.obnetro.smyouth.controllers.MainActivity;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatChosen {

    public static String mtag = "cc";

    View view;
    GetPref pref;
    MainActivity main;
    IntroSplash introS;

    RecyclerView catRecycler;
    RelativeLayout logoHolder, mLayout;
    FloatingActionButton fab;
    AppBarLayout appBarLayout;
    ChoseAdapter catAdapter;

    Animation anim;
    AnimationDrawable animD;
    Typeface tyface;
    boolean isNewUser = true;
    List<String> slideList = new ArrayList<>();

    String imagelink;
    ImageView dImage;
    TextView dText, catText;
    SliderLayout sliderLayout;
    Categorylist access;

    int[] image;
    int[] bgR;

    ArrayList<Returnitem> newsItems = new ArrayList<>();
    ArrayList<CatItems> catItems = new ArrayList<>();

    ApiInterface mainInterface;
    List<Categorylist.Category> categorylists;
    int bcatcoutn = 0;
    Call<Categorylist> callCategory;
    ArrayList<String> catList = new ArrayList<>();
    public static  MyListFragment listFragment;
    public static NewsList newsDataList;
    CollapsingToolbarLayout collapsingToolbar;

    interface CallNewsList {
        void callList();
    }
    String[] urlArr, titArr;
    Call<HomeData> callSlide;

    Call<List<Article>> callArticle;

    String desc, name, pubdate, tittle;

    String user = ApiCall.getYouthUser();
    String pass = ApiCall.getYouthPsw();
    String url = ApiCall.getYouthUrl();
    ImageSlider textSliderView;
    List<ArticleData> sliderArticleList= new ArrayList<>();
    int sc = 0;
    public List<Categorylist.Slider> sliderList;



    public void callMethod(Context context){
        pref = new GetPref(context);
        // The user counts as returning only when the stored user value equals ApiCall.isUser(),
        // ignoring case; any other value keeps the new-user path, which shows every category and
        // saves no choices.
        isNewUser=true;
        if(pref.getShweUser().equalsIgnoreCase(ApiCall.isUser()))
            isNewUser=false;
        else
            isNewUser=true;

        // A fresh list on each call keeps repeated calls from adding the cached categories twice.
        categorylists=new ArrayList<>();
        mainInterface = YouthCall.getClient().create(ApiInterface.class);

        Tl.el("CatChosen","CatChoosent is calling CatChosenfragment");
        catItems = new ArrayList<>();
        if(StateData.getInstance().getCategories()!=null && StateData.getInstance().getCategories().getCategory().size()>0){
            if(categorylists!=null)
                categorylists.addAll(StateData.getInstance().getCategories().getCategory());
        }
        callChoosenMethod();
    }

    public void callChoosenMethod(){


        // The size check passes for any list, so any non-null cache is used without a request;
        // otherwise a stored login date longer than 8 characters selects callSaveHome, else
        // callShowChild, and both send the same request.
        if(StateData.getInstance().getCategories()!=null && StateData.getInstance().getCategories().getCategory().size()>=0) {
            updateCategory(StateData.getInstance().getCategories());
        }
        else if(!TextUtils.isEmpty(pref.getLoginDate()) && pref.getLoginDate().length() > 8) {
            callSaveHome();
        }else {
            callShowChild();
        }
    }


    public void showChosen(){
        // Hides the intro frame and pager and shows the detail frame before loading, so the
        // category content appears in the detail area.
        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.VISIBLE);
        main.isPager=false;


        if(StateData.getInstance().getCategories()!=null && StateData.getInstance().getCategories().getCategory().size()>=0) {
            updateCategory(StateData.getInstance().getCategories());
        }
        else if(!TextUtils.isEmpty(pref.getLoginDate()) && pref.getLoginDate().length() > 8) {
            callSaveHome();
        }else {
            callShowChild();
        }
    }

    /**
     * The request carries the credentials and the currently saved id string and runs
     * asynchronously through enqueue, so catItems is only rebuilt once the response arrives.
     */
    public void callSaveHome() {

        callCategory = mainInterface.callCategory(new CategoryPost(user, pass, pref.getCatData()));

        callCategory.enqueue(new Callback<Categorylist>() {
            @Override
            public void onResponse(Call<Categorylist> call, Response<Categorylist> response) {
                access = null;
                // The body is read before the success check but only used when the response is
                // successful.
                access = response.body();
                new Gson();
                if (response.isSuccessful()) {
                    updateCategory(access);
                    StateData.getInstance().setCategories(access);
                }
            }

            @Override
            public void onFailure(Call<Categorylist> call, Throwable t) {
                // On failure nothing is retried; the call is cancelled unless it already was, and
                // catItems keeps its previous contents.
                if(call!=null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }

    /**
     * Walks every child of every category in response order, keeping a child when its id is in the
     * saved list or the user is new. Example: saved "3-7", children 3, 5, 7: a returning user gets
     * items 3 and 7 and the saved string stays "3-7"; a new user gets all three with chosen flags
     * true, false, true, and nothing is saved.
     */
    public void updateCategory(Categorylist cResult) {
        if(catItems!=null && catItems.size()>0)
            catItems.clear();

        // An empty saved string splits into one empty entry, so no child is marked chosen unless
        // its id is empty.
        String[] catchosen = pref.getCatData().split("-");
        List<String> chosArray = new ArrayList<>(Arrays.asList(catchosen));
        String carray =  "";
        for (int i = 0; i < cResult.getCategory().size(); i++) {
            List<Categorylist.ChildList> clist = cResult.getCategory().get(i).getChildList();
            for (int j = 0; j < clist.size(); j++) {
                pref.getCat(clist.get(j).getId());
                boolean chosen = chosArray.contains(clist.get(j).getId());

                // New users see every child category; others only the ones they picked
                if (chosen|| isNewUser)
                {
                    catItems.add(new CatItems(clist.get(j).getName(), clist.get(j).getImage(), clist.get(j).getIcon_image(),R.drawable.error_image, "", chosen,clist.get(j).getId(),""));

                    if(TextUtils.isEmpty(carray))
                        carray = clist.get(j).getId();
                    else
                        carray = carray+"-"+clist.get(j).getId();
                }
            }
        }
        // Writing back the ids that were actually found drops saved ids that the server no longer
        // returns.
        if(!isNewUser)
            pref.setCatData(carray);
    }


    public void callShowChild() {

        callCategory = mainInterface.callCategory(new CategoryPost(user, pass, pref.getCatData()));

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
                if(call!=null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }



    public void onFavSelected(String link, String name,int position) {
        new NewsList();
        MyListFragment mylFrg = new MyListFragment();

        Bundle extras = new Bundle();
        extras.putString("name", name);
        extras.putString("link", link);
        mylFrg.setArguments(extras);

        // Only the marker put in fragMap differs by view type: "listf" for type 2, "tilef"
        // otherwise; both branches open the same news list.
        if (pref.getViewType()==2){

            StateData.getInstance().fragMap.put("listf","listf");
            main.callNewsList(link,name,catItems);
        }else {
            StateData.getInstance().fragMap.put("tilef","tilef");
            main.callNewsList(link,name,catItems);
        }

    }


    /**
     * bcount is added to a running total kept in countvalue, clamped to zero first; while the
     * total is below 3 the favourites flag is cleared. A positive bcount adds the id: saved "3-7"
     * plus 9 gives "3-7-9", and an empty saved string becomes just the id. Adding does not check
     * for duplicates.
     */
    public void onChosen(String defcat,String name,int bcount,int pos) {

        if (countvalue < 0)
            countvalue = 0;

        countvalue = countvalue + bcount;
        if (countvalue < 3) {
            pref.setFavChoosen(false);
        }
        if (bcount > 0) {
            String selectedCat = pref.getCatData();
            if(!TextUtils.isEmpty(selectedCat)) {
                selectedCat = selectedCat+"-"+defcat;
                defcat = selectedCat;
            }

            if(!isNewUser)
                pref.setCatData(defcat);

            // Only the add path refreshes the adapter row at pos.
            catAdapter.notifyItemChanged(pos);
        }
        else {
            // Remove the whole id from the dash-separated list
            List<String> kept = new ArrayList<>(Arrays.asList(pref.getCatData().split("-")));
            kept.removeAll(Collections.singleton(defcat));
            String selectedCat = TextUtils.join("-", kept);
            // As in the add path, new users' changes are not saved.
            if(!isNewUser)
                pref.setCatData(selectedCat);

        }

    }
    /**
     * Persists across onChosen calls; since clamping happens before the add, a negative bcount can
     * leave it below zero until the next call.
     */
    public int countvalue = 0;
    public void animateLayout() {}
}
