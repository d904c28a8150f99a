/*
 * Lets the user pick favourite child categories and keeps the picks in GetPref as one dash-joined
 * ID string. When the view is created it loads the category tree from the API. If a login date is
 * stored it sends the saved IDs, otherwise an empty string. updateCategory then rebuilds the
 * selection map from the stored string, counts matches into countvalue and binds ChildAdapter. The
 * adapter reports each toggle through onChildSelected, which updates the count and the stored
 * string. Once three or more are chosen, the next button sends the phone and categories and closes
 * the fragment.
 */
package com.obnetro.smyouth.view;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.adapter.ChildAdapter;
import com.obnetro.smyouth.adapter.ChoseAdapter;
import com.obnetro.smyouth.adapter.SubAdapter;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.Returnitem;
import com.obnetro.smyouth.datasync.YouthCall;
import com.obnetro.smyouth.model.Article;
import com.obnetro.smyouth.model.CategoryPost;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.ChildItems;
import com.obnetro.smyouth.postmodel.SentSmPhone;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SubAdapter.ListenClick so that each selection toggle made in the list arrives in
 * onChildSelected.
 */
public class ChildView extends Fragment implements SubAdapter.ListenClick {

    public static String Ctag = "childview";

    List<String> slideList = new ArrayList<>();
    ArrayList<Returnitem> newsItems = new ArrayList<>();
    ArrayList<ChildItems> catItems = new ArrayList<>();

    int bcatcoutn = 0;
    List<Categorylist.Category> categorylists = new ArrayList<>();

    ArrayList<String> catList = new ArrayList<>();
    /**
     * These credentials are read once, when the fragment object is constructed, and are sent with
     * every category and phone request below.
     */
    String user = ApiCall.getYouthUser();
    String pass = ApiCall.getYouthPsw();
    String url = ApiCall.getYouthUrl();

    Categorylist access;

    MainActivity main;
    ApiInterface mainInterface;
    RecyclerView mainRecyc;
    RecyclerView catRecycler;
    Animation anim;
    IntroSplash introS;
    ChildView childView;

    String[] urlArr;
    /**
     * Number of currently selected child categories; the next button treats three or more as
     * enough. It is raised once per stored match in updateCategory and shifted by each delta in
     * onChildSelected.
     */
    public int countvalue = 0;
    FloatingActionButton fab;


    CatChosen catChosen;
    GetPref pref;
    ChoseAdapter catAdapter;
    public ChildAdapter childAdapter;

    //slider new up
    RelativeLayout mLayout;
    SliderLayout sliderLayout;

    ImageSlider textSliderView;
    AnimationDrawable animD;
    String imagelink, pubdate, name, tittle, desc;
    String[] titArr;
    AppBarLayout appBarLayout;

    Call<Categorylist> callCategory;
    ArrayList<String> viewList = new ArrayList<>();

    TextView catText, dText, nextText;
    RelativeLayout logoHolder;
    LinearLayout nextHolder;
    ImageView dImage;
    int[] image, bgR;

    Call<List<Article>> callArticle;
    Typeface tyface;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read later.
     */
    public static ChildView newInstance() {
        Bundle args = new Bundle();
        ChildView fragment = new ChildView();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        catList = new ArrayList<>();
        catList.clear();
    }


    /**
     * Stops slide cycling and drops the slides when a slider exists, and shows the bottom
     * navigation again, since showBottom may have hidden it while scrolling.
     */
    @Override
    public void onStop() {
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
            sliderLayout.removeAllSliders();
        }
        main.navigaton.setVisibility(View.VISIBLE);
        super.onStop();
    }


    @Override
    public void onResume() {
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.child_view, container, false);
    }

    /**
     * pref, main and mainInterface must be assigned before callSaveHome or callChild runs, because
     * the response path uses all three plus mainRecyc.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pref = new GetPref(getActivity());
        main = (MainActivity) getActivity();
        mainInterface = YouthCall.getClient().create(ApiInterface.class);
        // The list is looked up in the activity's layout, not in this fragment's inflated view.
        mainRecyc = getActivity().findViewById(R.id.main_recycler);

        nextHolder = view.findViewById(R.id.next_btn_holder);
        nextText = view.findViewById(R.id.next_txt);


        // Shows the intro frame and hides the pager and the detail frame while categories are
        // being chosen.
        main.intrframe.setVisibility(View.VISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.INVISIBLE);

        catItems = new ArrayList<>();
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_enter);
        anim.setDuration(500);
        view.startAnimation(anim);

        // Copies any category tree already cached in StateData into this fragment's list.
        if (categorylists != null && categorylists.size() >= 0 && StateData.getInstance().getCategories() != null && StateData.getInstance().getCategories().getCategory().size() > 0) {

            if (categorylists != null) {
                categorylists.addAll(StateData.getInstance().getCategories().getCategory());
            }
        }
        mainRecyc.setHasFixedSize(true);
        mainRecyc.setNestedScrollingEnabled(false);
        mainRecyc.setLayoutManager(new LinearLayoutManager(getActivity()));

        // More than three stored IDs counts as a finished choice, e.g. "1-2-3-4" splits into 4
        // parts and sets the flag, while "1-2-3" gives 3 and does not.
        if (pref.getCatData().split("-").length > 3) {
            pref.setFavChoosen(true);
        }
        // A stored login date longer than 8 characters selects the request that sends the saved
        // category IDs; otherwise the request goes out with an empty category string.
        if (!TextUtils.isEmpty(pref.getLoginDate()) && pref.getLoginDate().length() > 8) {
            callSaveHome();
        } else {
            callChild();
        }

        // If the choice is already complete, the next button is shown highlighted straight away
        // instead of waiting for a toggle.
        if (pref.isFavChoosen()) {
            nextHolder.setVisibility(View.VISIBLE);
            nextHolder.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_pink));
            nextText.setTextColor(getActivity().getResources().getColor(R.color.white_colour));
        }


        nextHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(pref.getLoginDate()) && pref.getLoginDate().length() >= 8) {
                    pref.getPhone().equalsIgnoreCase("00000000");
                }
                // With fewer than three picks and no completed flag, the button only shows a 3000
                // ms alert at the top of the screen.
                if (countvalue < 3&& !pref.isFavChoosen()) {
                   pref.setFavChoosen(false);
                    MainActivity.showMsg(getActivity().getResources().getString(R.string.category_alert), android.R.drawable.ic_dialog_info, R.drawable.suceess_view, 3000L, main, Gravity.TOP);
                } else {
                    main.intrframe.setVisibility(View.INVISIBLE);
                    main.viewPager.setVisibility(View.INVISIBLE);
                    main.detailFrame.setVisibility(View.VISIBLE);
                    main.tabLayout.invalidate();
                    main.tabLayout.setVisibility(View.VISIBLE);

                    // The phone number and category string are posted only when the stored phone
                    // does not begin with "00000".
                    if (!pref.getPhone().startsWith("00000")) {
                        ApiData.getApiC(pref).sentPhone(new SentSmPhone(user, pass, pref.getPhone(), pref.getCatData()), true);
                    }
                    // Hands catChosen to the activity and removes this fragment before popping
                    // back, then marks the choice complete and removes the intro.
                    main.catChosen = catChosen;
                    main.getSupportFragmentManager().beginTransaction().remove(ChildView.this).commit();
                    main.onBackPressed();
                    pref.setFavChoosen(true);

                    main.removeIntro();

                }

            }
        });
        handleBack(view);

    }

    /**
     * The view must be focusable in touch mode and hold focus for its key listener to receive
     * keys. Only a back-key down event is consumed: it removes this fragment synchronously with
     * commitNow and hides the detail frame. All other keys and key-up events return false, so they
     * pass on.
     */
    public void handleBack(View v) {
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                Tl.el("Fragment", "ON Back Press  ChilView BAckpress " + i);
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    if (i == KeyEvent.KEYCODE_BACK) {
                        main.getSupportFragmentManager().beginTransaction().remove(ChildView.this).commitNow();
                        main.detailFrame.setVisibility(View.INVISIBLE);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }


    /**
     * Repeats the request choice made in onViewCreated, using the preferences passed in, so that
     * other code can reload the list.
     */
    public void callChildMethod(GetPref pref) {
        if (!TextUtils.isEmpty(pref.getLoginDate()) && pref.getLoginDate().length() > 8) {
            callSaveHome();
        } else {
            callChild();
        }
    }

    @SuppressLint("NewApi")
    public void updateCategory(Categorylist access) {
        HashMap<String, Boolean> mapi = new HashMap<>();
        mapi.clear();
        if (catItems != null && catItems.size() > 0) {
            catItems.clear();
        }

        // An empty stored string splits into one empty element, so it matches only a child whose
        // ID is itself empty.
        String catIds[] = pref.getCatData().split("-");

        List<String> catArr = new ArrayList<>(Arrays.asList(catIds));

        String favData = "";
        for (int i = 0; i < access.getCategory().size(); i++) {
            Categorylist.Category c = access.getCategory().get(i);


            for (int j = 0; j < c.getChildList().size(); j++) {
                Categorylist.ChildList childList = c.getChildList().get(j);

                pref.getCat(childList.getId());


                boolean isSelected = catArr.contains(childList.getId());

                if (isSelected) {
                    countvalue++;
                    mapi.put(childList.getId(), isSelected);
                    if (TextUtils.isEmpty(favData)) {
                        favData = childList.getId();
                    } else {
                        favData = favData + "-" + childList.getId();

                    }
                }


            }


        }


        // The adapter gets the full category list, the selected-ID map and this fragment as its
        // click listener.
        childAdapter = new ChildAdapter(getActivity(), access.getCategory(), mapi, this);
        mainRecyc.setAdapter(childAdapter);
        showBottom(mainRecyc);


        pref.setCatData(favData);

    }


    /**
     * Hides the bottom navigation on a downward scroll (positive dy) while it is showing, and
     * shows it on any upward scroll. A dy of 0 leaves it unchanged.
     */
    public void showBottom(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && main.navigaton.isShown())
                    //check for scroll down
                {
                    main.navigaton.setVisibility(View.GONE);

                } else if (dy < 0) {
                    main.navigaton.setVisibility(View.VISIBLE);
                    //check for scroll up

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }


    /**
     * Requests the category tree with an empty category string. Only a successful response is
     * bound through updateCategory and cached in StateData. On failure the call is cancelled and
     * the list stays as it was, with no retry.
     */
    public void callChild() {
        Tl.el("ChildView", "CAlling call Category");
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
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }

        });
    }


    /**
     * Same flow as callChild, except the saved category IDs are sent with the request.
     */
    public void callSaveHome() {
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
                    TextUtils.isEmpty(access.getDate());

                }

            }

            @Override
            public void onFailure(Call<Categorylist> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }

        });
    }


    /**
     * isFav is the change in selections and is added to countvalue as-is; any positive value
     * counts as a selection. A negative count is reset to zero before the new change is added.
     */
    @Override
    public void onChildSelected(String id, String value, int isFav) {
        if (countvalue < 0) {
            countvalue = 0;
        }

        countvalue = countvalue + (isFav);
        // At three or more the button turns pink with white text. Below three it turns white and
        // the completed flag is cleared.
        if (countvalue >= 3) {
            nextHolder.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_pink));
            nextText.setTextColor(getActivity().getResources().getColor(R.color.white_colour));
        } else {
            nextHolder.setBackground(getActivity().getResources().getDrawable(R.drawable.white_btn));
            nextText.setTextColor(getActivity().getResources().getColor(R.color.text_info));
            pref.setFavChoosen(false);

        }

        // A selection appends its ID without checking for duplicates, e.g. "4-7" plus 9 gives
        // "4-7-9", and an empty string plus 9 gives "9".
        if (isFav > 0) {
            String favData = pref.getCatData();

            if (!TextUtils.isEmpty(favData)) {
                favData = favData + "-" + id;

            } else {
                favData = id;
            }
            pref.setCatData(favData);


        } else {
            // remove whole ids only, so that other ids containing this one stay intact
            List<String> ids = new ArrayList<>(Arrays.asList(pref.getCatData().split("-")));
            // For example, removing "2" from "12-2-21" leaves "12-21". Removing the only ID stores
            // an empty string.
            ids.removeAll(Collections.singleton(id));
            String favData = TextUtils.join("-", ids);

            pref.setCatData(favData);

        }

    }

    interface CallNewsList {
        void callList();
    }
}
