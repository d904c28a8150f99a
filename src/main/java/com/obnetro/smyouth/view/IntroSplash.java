/*
 * Provides a fragment that only inflates the splash layout into its container; onCreate reads the
 * argument bundle and onViewCreated casts the host activity, but neither touches the views in the
 * code here. newInstance is the factory that pairs a new fragment with an empty Bundle, and the
 * public no-argument constructor is what the framework calls when it recreates the fragment after
 * a configuration change or process restart.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.List;

public class IntroSplash extends Fragment {

    TextView catText;

    RecyclerView catRecycler;

    public static String ctag = "intro";
    CatAdapter catAdapter;
    List<Categorylist> categorylists;
    SliderLayout sliderLayout;
    int[] image, bgR;
    List<String> slideList = new ArrayList<>();
    AnimationDrawable animD;
    Animation anim;

    ImageView dImage;
    TextView dText;
    ImageSlider textSliderView;
    FloatingActionButton fab;
    AppBarLayout appBarLayout;
    RelativeLayout logoHolder, mLayout;


    /**
     * Static, so one value is shared by every IntroSplash instance and lives beyond any single
     * fragment or view.
     */
    public static NewsList newsDataList;
    public static MyListFragment listFragment;

    String name, pubdate, desc, imagelink, tittle;
    String[] titArr, urlArr;

    GetPref pref;
    Typeface tyface;
    /*
     * Mandatory Constructor
     * */
    public IntroSplash() {
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    /**
     * Attaches an empty Bundle so getArguments returns a non-null object in onCreate; arguments
     * survive fragment recreation, unlike constructor parameters.
     */
    public static IntroSplash newInstance() {
        Bundle args = new Bundle();
        IntroSplash frag = new IntroSplash();
        frag.setArguments(args);
        return frag;
    }

    ArrayList<Returnitem> newsItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.splash_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

    }

    ArrayList<CatItems> catItems = new ArrayList<>();
    int bcatcoutn = 0;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();


    }


}
