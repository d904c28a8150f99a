/*
 * Supplies one MyListFragment per child category in catList and titles each tab with that
 * category's name. A name is passed through Rabbit.uni2zg when MDetect reports no Unicode support.
 * The page count is the CountTabs value given to the constructor, so catList must hold at least
 * that many entries, or getItem and getPageTitle go out of range.
 */
package com.obnetro.smyouth.pagerAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.NavData;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.view.MyListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;

public class ListFragmentAdapter extends FragmentStatePagerAdapter {
    int TabCount;
    String cid, tittle;
    List<NavData> navList;
    Categorylist categorylist;
    List<Categorylist.ChildList> catList;
    int posi = 0;

    TabLayout tabLayout;
    Context context;
    GetPref pref;
    boolean isapply = false;
    Bitmap bitmap = null;
    boolean isUni;

    /**
     * MDetect.INSTANCE.isUnicode() is read once here, so the title conversion choice is fixed for
     * the lifetime of this adapter.
     */
    public ListFragmentAdapter(FragmentManager fragmentManager, int CountTabs, List<Categorylist.ChildList> catData,
                               TabLayout tabLayout, Context context) {
        super(fragmentManager);
        this.TabCount = CountTabs;
        this.catList = catData;

        this.cid = cid;
        this.tittle = tittle;
        this.tabLayout = tabLayout;
        this.context = context;
        pref = new GetPref(context);
        isUni = MDetect.INSTANCE.isUnicode();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {

        // posi ends up holding the last position built, which may be an off-screen neighbour
        // rather than the visible page.
        posi = position;

        Bundle bundle = new Bundle();
        // "name" and "link" both receive the child id; the category name is used only for the tab
        // title.
        bundle.putString("name", catList.get(position).getId());
        bundle.putString("link", catList.get(position).getId());

        Tl.el("NavSize", "NavSize is " + String.valueOf(catList.size()));
        Tl.el("NameIs", catList.get(position).getId());
        Tl.el("Tittle is ", catList.get(position).getName());
        Tl.el("Link is ", catList.get(position).getId());

        MyListFragment myFragment = new MyListFragment();
        myFragment.setArguments(bundle);

        return myFragment;

    }
    @Override
    public CharSequence getPageTitle(int position) {

        // When isUni is true the stored name is returned unchanged; otherwise it is converted by
        // Rabbit.uni2zg on every call.
        if (isUni) {
            return  catList.get(position).getName();//uni
        }else{
            return Rabbit.uni2zg(catList.get(position).getName());//zg
        }

    }
    /**
     * Must not exceed catList.size(), since both getItem and getPageTitle index catList directly
     * by position.
     */
    @Override
    public int getCount() {
        return TabCount;
    }
}
