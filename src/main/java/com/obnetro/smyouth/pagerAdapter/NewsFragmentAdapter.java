/*
 * Drives the main news pager: page 0 is a HomeNews fragment, and every later page is a SubList
 * given its position under "p". Tab titles come from catList names, converted with Rabbit.uni2zg
 * unless lan is "uni". Each title request also installs a freshly inflated ShweTextView as that
 * tab's custom view. destroyItem keeps the first pages alive rather than handing them to the state
 * adapter. The page count is the CountTabs passed in, so catList must hold at least that many
 * entries.
 */
package com.obnetro.smyouth.pagerAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.model.NavData;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.view.HomeNews;
import com.obnetro.smyouth.view.ShweTextView;
import com.obnetro.smyouth.view.SubList;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import me.zalvivan.mdetect.Rabbit;

public class NewsFragmentAdapter extends FragmentStatePagerAdapter {

    int TabCount;
    String cid, tittle;
    List<NavData> navList;
    TabLayout tabLayout;
    FragmentManager fragmentManager;
    Context context;
    GetPref pref;
    String lan;
    List<Categorylist.Category> catList;


    boolean isapply = false;
    Bitmap bitmap = null;

    int posi = 0;

    private FragmentTransaction mCurTransaction = null;

    private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();



    public NewsFragmentAdapter(FragmentManager fragmentManager, int CountTabs, List<NavData> navList,
                               List<Categorylist.Category> catData, TabLayout tabLayout, String lan, Context context) {
        super(fragmentManager);
        this.TabCount = CountTabs;
        this.catList = catData;

        this.navList = navList;

        this.cid = cid;
        this.tittle = tittle;
        this.tabLayout = tabLayout;
        this.fragmentManager = fragmentManager;
        this.context = context;

        this.lan=lan;

        Tl.el("CAller","NewsFragmentAdpater !!!!!!!");

    }

    /**
     * Only the superclass is set up here; getItem at position 0 and getPageTitle need catList,
     * tabLayout, context and lan, which this constructor leaves null.
     */
    public NewsFragmentAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The first three pages are kept alive
        if (position != 0 && position > 2) {

            // Position 3 is the first one passed to the superclass, which saves its state and
            // removes it; pages 0 to 2 are never detached here.
            super.destroyItem(container, position, object);
        }
    }


    @Override
    public Fragment getItem(int position) {
        posi = position;

        Bundle bundle = new Bundle();
        HomeV homeV = DataLive.getC().homeLive.getValue();

        bundle = new Bundle();


        // Position 0 still reads catList.get(0), so catList must not be empty even though HomeNews
        // gets no arguments set.
        if (position == 0) {

            HomeNews homFragment =new HomeNews();

            Bundle bundles = new Bundle();
            bundles.putString("cat",catList.get(position).getName());

            return homFragment;


        } else if (position == 1) {

            // Position 1 and every later position produce the same SubList setup; the fragment
            // learns which page it is only from the "p" int.
            SubList subList = new SubList();
            Bundle bundles=new Bundle();
            bundles.putInt("p",position);
            subList.setArguments(bundles);
            return subList;


        } else {
            SubList subList = new SubList();
            Bundle bundles=new Bundle();
            bundles.putInt("p",position);
            subList.setArguments(bundles);
            return subList;
        }


    }


    @Override
    public int getCount() {

        return TabCount;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // A new tab view is inflated with no parent on every call, replacing the tab's previous
        // custom view each time the title is requested.
        ShweTextView shweTextView = (ShweTextView) LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
        // getDimension returns pixels, so setTextSize reads them as pixels.
        shweTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txt));

        // getTabAt returns null for an index with no tab, in which case the custom view is skipped
        // but the title is still returned.
        TabLayout.Tab tabOne = tabLayout.getTabAt(position);
        if (tabOne != null) {
            tabOne.setCustomView(shweTextView);
        }

        // lan is compared case-insensitively to "uni"; any other value, such as "zg", makes the
        // name go through Rabbit.uni2zg.
        if (lan.equalsIgnoreCase("uni") ) {
            return catList.get(position).getName();//uni
        }else{
            return Rabbit.uni2zg(catList.get(position).getName());//zg
        }

    }


}
