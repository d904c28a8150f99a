/*
 * Feeds a ViewPager with one NewsDetail fragment per article in the supplied list. Each page's
 * arguments carry the article's fields one by one, plus the whole article serialised as Gson JSON.
 * Building a page also records that article as the current home item in StateData.
 */
package com.obnetro.smyouth.pagerAdapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.view.NewsDetail;
import com.google.gson.Gson;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    int TabCount;
    String cid;
    List<HomeV.ArticleLatest> articleData;

    public FragmentAdapter(FragmentManager fragmentManager, List<HomeV.ArticleLatest> articleData, String cid, int CountTabs) {
        super(fragmentManager);
        this.TabCount = CountTabs;
        this.articleData = articleData;
        this.cid = cid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    /**
     * Position must be within articleData, otherwise List.get throws IndexOutOfBoundsException.
     */
    public String getId(int pos) {
        return articleData.get(pos).getId();
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        HomeV.ArticleLatest articleList = articleData.get(position);

        // This runs whenever a page is built, which the pager also does for neighbouring
        // off-screen pages, so StateData holds the last page created.
        StateData.getInstance().setHomeCurrent(articleList);
        // Both "cid" and "name" carry the article id.
        bundle.putString("cid", articleList.getId());

        bundle.putString("name", articleList.getId());

        bundle.putString("date", articleList.getDate());
        bundle.putString("tittle", articleList.getTitle());
        bundle.putString("desc", articleList.getBody());
        bundle.putString("image", articleList.getImage());
        bundle.putInt("p", position);

        // The full object is passed as JSON so the fragment can rebuild it with Gson instead of
        // reassembling it from the separate keys.
        bundle.putString("data", new Gson().toJson(articleList, HomeV.ArticleLatest.class));

        NewsDetail myFragment = new NewsDetail();
        myFragment.setArguments(bundle);

        return myFragment;
    }

    /**
     * The page count follows articleData.size(), not the TabCount given to the constructor.
     */
    @Override
    public int getCount() {
        return articleData.size();
    }
}
