/*
 * Lists ranked articles, each row showing an image, a title, a date, a description and a star
 * rating. The constructor orders the given list by its numeric sort field, and binding then reads
 * rows in that order. Image height is capped using the screen width stored in GetPref.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.tool.GetPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {

    int imgh, imgw;
    List<ArticleData.RankArticle> newsValues = new ArrayList<>();
    RankListListener newsListen;
    GetPref pref;

    Context vcontext;
    String castImg = "";

    public RankingAdapter(Context context, List<ArticleData.RankArticle> nList) {
        newsValues = new ArrayList<>();
        newsValues = nList;
        vcontext = context;
        pref = new GetPref(context);
        // Sorts the caller's list in place, because newsValues is that same list, in ascending
        // order of getSort parsed as an int. A non-numeric sort value throws NumberFormatException
        // here. For example, sort values "3", "1", "2" give rows in the order 1, 2, 3.
        Collections.sort(newsValues, new Comparator<ArticleData.RankArticle>() {
            @Override
            public int compare(ArticleData.RankArticle o1, ArticleData.RankArticle o2) {
                return Integer.compare(Integer.parseInt(o1.getSort()), Integer.parseInt(o2.getSort()));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raking_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Caps the image at half the stored width, rounded up: a width of 1080 gives 540, and 1081
        // gives 541.
        int lay = (int) Math.ceil(pref.getWidth() * .5);
        holder.vImage.setMaxHeight(lay);

        ArticleData.RankArticle imgRank = newsValues.get(position);
        // Glide decodes the image at 400 by 300 pixels, whatever the size of the view.
        Glide.with(vcontext).load(imgRank.getImage())
                .override(400, 300)
                .into(holder.vImage);
        holder.vTitte.setText(newsValues.get(position).getTitle());
        holder.vSubTittle.setText(newsValues.get(position).getDate());

        // getRate must hold a number string, since parseFloat throws NumberFormatException
        // otherwise.
        float rate = Float.parseFloat(newsValues.get(position).getRate());
        holder.rdesc.setText(imgRank.getText());
        holder.mr.setRating(rate);
        holder.vImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return newsValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView vTitte;

        public final TextView vSubTittle, rdesc;
        public final MaterialRatingBar mr;
        public final ImageView vImage;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            vTitte = (TextView) view.findViewById(R.id.rank_tittle);
            vSubTittle = (TextView) view.findViewById(R.id.rsub_tittle);
            vImage = (ImageView) view.findViewById(R.id.rank_thumb);
            rdesc = (TextView) view.findViewById(R.id.rank_desc);
            mr = (MaterialRatingBar) view.findViewById(R.id.rate_star);
        }



    }

    /**
     * Callback shape for selecting a ranked article by id, together with its title, date, views
     * and content.
     */
    public static interface RankListListener {
        public void onRankSelected(String nid, String title, String date, String views, String content);
    }


}
