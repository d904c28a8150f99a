/*
 * Builds one MyListFragment per NavData entry, passing the entry's cid under both "name" and
 * "link". The page count is the CountTabs value given to the constructor, not navList.size().
 */
package com.obnetro.smyouth.pagerAdapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obnetro.smyouth.model.CatItems;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.model.NavData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.view.MyListFragment;

import java.util.List;

public class NavFragmentAdapter extends FragmentStatePagerAdapter {
    int TabCount;
    String cid, tittle;
    List<NavData> navList;
    Categorylist categorylist;
    List<CatItems> catList;


    /**
     * CountTabs must not exceed navList.size(), otherwise getItem indexes past the end of the
     * list.
     */
    public NavFragmentAdapter(FragmentManager fragmentManager, int CountTabs,List<NavData> navList) {
        super(fragmentManager);
        this.TabCount = CountTabs;

        this.navList=navList;

        this.cid = cid;
        this.tittle = tittle;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        // The fragment receives getCid(); the getCatid() value logged below is a separate field
        // and is not passed on.
        bundle.putString("name", navList.get(position).getCid());
        bundle.putString("link", navList.get(position).getCid());

        Tl.el("NavSize", "NavSize is " + String.valueOf(navList.size()));
        Tl.el("NameIs", navList.get(position).getCatid());
        Tl.el("LINK is ", navList.get(position).getCid());

        MyListFragment myFragment = new MyListFragment();
        myFragment.setArguments(bundle);


        return myFragment;

    }


    @Override
    public int getCount() {

        return TabCount;
    }
}
