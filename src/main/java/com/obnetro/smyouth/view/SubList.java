/*
 * Fragment that shows the children of one category in a two-column grid and switches the host
 * MainActivity's containers into the list state. The argument "p" is an index into
 * DataLive.getC().getCategoryList(). onViewCreated reads that entry's child list, sets the
 * visibility of the activity's containers, and passes the list through showSubList to
 * updateCategory, which builds a fresh SubListAdapter. The host must be MainActivity, because the
 * fragment reads and writes its fields directly. onSubSelected posts the chosen child to
 * DataLive's childLive and builds arguments for a MyListFragment.
 */
package com.obnetro.smyouth.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.adapter.SubListAdapter;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class SubList extends Fragment {
    SubListAdapter subListAdapter;
    List<Categorylist.Category> categorylists;
   public List<Categorylist.Slider> sliderList;
    String name;
    /**
     * Starts at 0 and is not read or written by any method in this class.
     */
    int bcatcoutn = 0;
    ArrayList<String> catList = new ArrayList<>();
    List<ArticleData> sliderArticleList = new ArrayList<>();
    Animation anim;
    public static String Ctag = "sublist";
    int sc = 0;
    int id = 0;
    SliderLayout sliderLayout;
    GetPref pref;
    AppBarLayout appBarLayout;
    int[] image;
    private Categorylist.Category category;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView subListRecycler;
    RelativeLayout logoHolder;
    public int countvalue = 0;
    View view;
    MainActivity main;
    List<Categorylist.ChildList> childList;
    public static String mtag = "cc";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here. If "p" is missing, id falls back to 0, the first
        // category.
        id = getArguments().getInt("p", 0);

        catList = new ArrayList<>();
        catList.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sublist_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Reads the index again, so the view always uses the current arguments even though
        // onCreate already set id.
        id = getArguments().getInt("p", 0);
        category = StateData.getInstance().getCurrentCategory();


        subListRecycler = view.findViewById(R.id.sublist_recycler);
        pref = new GetPref(getActivity());

        categorylists = new ArrayList<>();
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        main = ((MainActivity) getActivity());

        // Hides the intro, pager and detail containers and shows the list pager, tabs and bottom
        // navigation, so only the list area is visible.
        main.menuid = R.menu.home;
        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.INVISIBLE);
        main.listPager.setVisibility(View.VISIBLE);
        main.tabLayout.setVisibility(View.VISIBLE);
        main.showBottmHome();
        main.navigaton.setVisibility(View.VISIBLE);

        // A span count of 2 lays children out two per row. For example, five children fill three
        // rows, and the last row holds one item.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        subListRecycler.setLayoutManager(mLayoutManager);
        // get(id) throws IndexOutOfBoundsException when id is at least the size of the category
        // list, for example "p" = 3 with only three categories.
        childList = DataLive.getC().getCategoryList().get(id).getChildList();

        Tl.el("SubList", "Sublist is calling Sublist name is " + DataLive.getC().getCategoryList().get(id).getName() + "\n id is " + id + "!!!!!!!!!!");
        showSubList(childList);

    }


    /**
     * Needs the view stored by onViewCreated, so it must not be called before that. The
     * right_enter animation is forced to run for 500 ms whatever its XML duration is.
     */
    public void animateLayout() {
        anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.right_enter);
        anim.setDuration(500);

        view.startAnimation(anim);
    }


    /**
     * Sets the container visibility again before updating, so the list state also holds when this
     * is called after the view was first set up.
     */
    public void showSubList(List<Categorylist.ChildList> childList) {
        Tl.el("ShowningChild", "Showing Chilid LIst ");
        main.intrframe.setVisibility(View.INVISIBLE);
        main.viewPager.setVisibility(View.INVISIBLE);
        main.detailFrame.setVisibility(View.INVISIBLE);
        main.listPager.setVisibility(View.VISIBLE);
        updateCategory(childList);

    }


    /**
     * Replaces the adapter on every call instead of updating the old one. Once the list is shown,
     * a pending notification request is handled here.
     */
    public void updateCategory(List<Categorylist.ChildList> sublist) {
        subListAdapter = new SubListAdapter(getActivity(), sublist, main);
        subListRecycler.setAdapter(subListAdapter);
        subListAdapter.notifyDataSetChanged();
        main.showBottom(subListRecycler);
        // togo must not be null, or equalsIgnoreCase throws. Resetting it to "" means a
        // notification target opens only once, not on every later list update.
        if (main.togo.equalsIgnoreCase(AppConstant.notiArticle)) {
            main.handleNewsNoti();
            main.togo = "";
        }
    }
    interface CallNewsList {
        void callList();
    }

    /**
     * cid is sent under the key "link" and name under the key "name".
     */
    public void onSubSelected(String cid, String name, int id, Categorylist.ChildList childList) {
        Toast.makeText(main, "Calling Favselicetin", Toast.LENGTH_SHORT).show();
        Tl.el("Fav!!!", "CallingFAVSELEcton");
        // postValue hands the child to observers later, on the main thread. If it is posted
        // several times before dispatch, observers see only the last value.
        DataLive.getC().childLive.postValue(childList);
        MyListFragment myListFragment = new MyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("link", cid);
        myListFragment.setArguments(bundle);
        pref.setViewType(2);
        if (pref.getViewType()==2){
            StateData.getInstance().fragMap.put("listf","listf");
        }else {
            StateData.getInstance().fragMap.put("tilef","tilef");
        }





    }
}
