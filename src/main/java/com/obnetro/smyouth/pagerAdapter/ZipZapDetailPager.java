/*
 * Supplies a ViewPager with ZipZapDetail fragments, one for each article in the list given to the
 * constructor. getItem turns the article at a position into a Bundle of its fields plus its full
 * Gson JSON, and records that article in StateData as the current item. getId maps a position back
 * to an article id. The list is kept by reference, so changes to it reach the pager only after
 * notifyDataSetChanged.
 */
package com.obnetro.smyouth.pagerAdapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.view.ZipZapDetail;
import com.google.gson.Gson;

import java.util.List;

/**
 * Pager with one ZipZapDetail page per ArticleData. getCount follows the list size, not TabCount.
 */
public class ZipZapDetailPager  extends FragmentStatePagerAdapter {
    int TabCount;
    String cid;
    private List<ArticleData> articleData;

    public ZipZapDetailPager(FragmentManager fragmentManager, List<ArticleData> articleData, String cid, int CountTabs) {
        super(fragmentManager);
        this.TabCount = CountTabs;
        this.articleData=articleData;
        this.cid = cid;

        this.notifyDataSetChanged();

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        super.destroyItem(container, position, object);
    }


    /**
     * Positions at or past the end return "" rather than throwing. A negative pos still throws.
     */
    public String getId(int pos){

        if (pos<articleData.size())
        return articleData.get(pos).getId();
        else
         return "";
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = null ;

        // With articleData null, the fragment is given null arguments.
        if (articleData!=null) {

            // The position comes from the pager and stays below getCount, so this lookup is in
            // range.
            ArticleData articleList = articleData.get(position);

             // Every page that gets built overwrites the current item. It therefore holds the last
             // page built, which may be offscreen.
             StateData.getInstance().setCurrentItem(articleList);

            bundle = new Bundle();

            // "cid" and "name" both carry the article id.
            bundle.putString("cid", articleList.getId());

            bundle.putString("name", articleList.getId());

            bundle.putString("date", articleList.getDate());
            bundle.putString("tittle", articleList.getTitle());
            bundle.putString("desc", articleList.getBody());
            bundle.putString("image", articleList.getImage());
            // This pager always sends "d" for show, and p tells the fragment which page position
            // it was built for.
            bundle.putString("show", "d");
            bundle.putInt("p", position);

            // The whole article is also passed as JSON under "data".
            bundle.putString("data", new Gson().toJson(articleList, ArticleData.class));

        }
        ZipZapDetail myFragment = new ZipZapDetail();
        myFragment.setArguments(bundle);
        return myFragment;

    }


    @Override
    public int getCount() {
        // An empty list gives zero pages, and then getItem is never called.
        return articleData.size();
    }
}
