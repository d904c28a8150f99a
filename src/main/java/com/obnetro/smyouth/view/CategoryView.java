/*
 * Fragment that inflates the home category layout and ties a slider's automatic cycling to its own
 * lifecycle, stopping it in onStop and restarting it in onResume.
 */
package com.obnetro.smyouth.view;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.adapter.CatAdapter;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.datasync.Returnitem;
import com.obnetro.smyouth.model.CatItems;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.tool.GetPref;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryView extends Fragment {

    GetPref pref;
    MainActivity main;

    RecyclerView catRecycler;
    RelativeLayout logoHolder, mLayout;
    FloatingActionButton fab;
    AppBarLayout appBarLayout;
    CatAdapter catAdapter;

    Animation anim;
    AnimationDrawable animD;
    Typeface tyface;

    List<String> slideList = new ArrayList<>();

    String imagelink;
    ImageView dImage;
    TextView dText, catText;
    SliderLayout sliderLayout;
    Categorylist categorylists;

    int[] image;
    int[] bgR;

    ArrayList<Returnitem> newsItems = new ArrayList<>();
    ArrayList<CatItems> catItems = new ArrayList<>();

    int bcatcoutn = 0;
    ArrayList<String> catList;
    public static  MyListFragment listFragment;
    public static NewsList newsDataList;

    String desc, name, pubdate, tittle;
    String[] urlArr, titArr;

    ImageSlider textSliderView;

    /**
     * Attaching an empty Bundle means getArguments returns a non-null value even though no
     * arguments are supplied.
     */
    public static CategoryView newInstance() {
        Bundle args = new Bundle();
        CategoryView fragment = new CategoryView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onStop() {
        // The null check lets onStop, like onResume, run when no slider has been assigned.
        if(sliderLayout!=null)
            sliderLayout.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onResume() {
        if(sliderLayout!=null)
            sliderLayout.startAutoCycle();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager, which
        // does it after onCreateView returns.
        return inflater.inflate(R.layout.home_cat_fragment, container, false);
    }

    int ch = 0;
    Set<String> catSet = new HashSet<>();
}
