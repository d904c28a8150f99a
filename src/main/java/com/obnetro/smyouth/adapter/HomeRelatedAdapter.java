/*
 * Shows up to six related articles in item_list rows, alternating between a left and a right
 * layout by position parity. Titles go through Rabbit.uni2zg when the stored language is "zg",
 * both rating bars get the article's rate, and Glide fetches thumbnails as bitmaps into a callback
 * that sets the visible image view. The context used for resources and Glide comes from the most
 * recently inflated view, so binding relies on onCreateViewHolder having run. A row tap reports
 * the article id through ApiData and passes the article to RelatedHomeChoose.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Tl;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import me.zalvivan.mdetect.Rabbit;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class HomeRelatedAdapter extends RecyclerView.Adapter<HomeRelatedAdapter.ViewHolder> {
    RelatedHomeChoose relatedChoose;
    String cid;
    Context vcontext;
    int imgw, imgh;
    String castImg = "";
    int initial = -1;
    int catvalue = 0;
    HashMap<String, Boolean> checkMap = new HashMap<>();
    List<Boolean> checkData = new ArrayList<>();
    List<Boolean> isCheck = new ArrayList<>();
    List<HomeV.ArticleLatest> newsValues;
    int hidepo;
    private GetPref pref;
    HomeV homeV;
    int hei;

    /**
     * Takes an existing GetPref instead of a Context; the Context is picked up later in
     * onCreateViewHolder.
     */
    public HomeRelatedAdapter(GetPref pref, List<HomeV.ArticleLatest> homeNews, RelatedHomeChoose relatedChoose, int hidepo) {
        this.newsValues = homeNews;
        this.pref = pref;
        checkData = new ArrayList<>();
        this.homeV = homeV;
        this.hidepo = hidepo;
        this.relatedChoose = relatedChoose;
        /**
         * By default mark as true or select for all item in adapter
         */
        for (int k = 0; k < newsValues.size(); k++) {
            checkData.add(true);
            isCheck.add(true);
        }
    }

    @Nonnull
    @Override
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        // Kept for onBindViewHolder, which reads resources and starts Glide with it; every bind
        // follows at least one create, so it is set by then.
        vcontext = view.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);
        hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.list_img_height));


        if (position == newsValues.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        }
        if (position > 5) {
            holder.mView.setVisibility(View.GONE);
            holder.itemView.setWillNotDraw(true);
        }
        String vtitles = newsValues.get(position).getTitle();
        // Only a stored language of "zg", in any letter case, converts the title; the same vtitles
        // value then feeds whichever title view the row uses.
        if (pref.getLan().equalsIgnoreCase("zg")) {
            vtitles = Rabbit.uni2zg(vtitles);
        }
        hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.list_img_height));
        if (position == newsValues.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        }
        // Even positions (0, 2, 4) show the left layout with vname and vImage; odd positions (1,
        // 3, 5) show the right layout with tittleLeft and rImage. Each branch sets both
        // visibilities because holders share one view type and are recycled across parities.
        if (position % 2 == 0) {
            holder.rightLayout.setVisibility(View.INVISIBLE);
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.vname.setTextColor(vcontext.getResources().getColor(R.color.text_info));

            holder.vname.setText(vtitles);
            // Both rating bars get the same rate, so whichever side is visible shows it.
            holder.leftRating.setRating(newsValues.get(position).getRate());
            Tl.el("Neslistadpate", "RatingValue is" + String.valueOf(newsValues.get(position).getRate()));
            holder.rightRating.setRating(newsValues.get(position).getRate());
            holder.leftRating.setRating(newsValues.get(position).getRate());
            // Glide loads a Bitmap into a SimpleTarget rather than straight into the ImageView,
            // and the callback sets it on vImage using the holder and position captured at bind
            // time.
            Glide.with(vcontext)
                    .load(newsValues.get(position).getImage())
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (position < 6) {
                        holder.vImage.setImageBitmap(resource);
                    }
                }
            });
        } else {
            holder.leftLayout.setVisibility(View.INVISIBLE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.tittleLeft.setText(vtitles);
            holder.rightRating.setRating(newsValues.get(position).getRate());
            holder.leftRating.setRating(newsValues.get(position).getRate());
            Tl.el("Neslistadpater", "RatingValue is" + String.valueOf(newsValues.get(position).getRate()));
            Glide.with(vcontext)
                    .load(newsValues.get(position).getImage())
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (position <= 5) {
                        holder.rImage.setImageBitmap(resource);
                    }
                    // On odd rows the title color is applied only once the bitmap arrives, so a
                    // failed load leaves tittleLeft in its layout color.
                    holder.tittleLeft.setTextColor(vcontext.getResources().getColor(R.color.text_info));
                }
            });

        }
        // Uses the position captured at bind time to pick the article that is reported and passed
        // on.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiData.getApiC().sentClick(newsValues.get(position).getId());
                relatedChoose.onRelatedHomeChoose(newsValues.get(position));
            }
        });


    }

    @Override
    public int getItemCount() {
        // Caps the list at six rows: 10 articles give 6, 4 give 4 and an empty list gives 0, so
        // positions beyond 5 are never bound.
        if (newsValues.size() > 5) {
            return 6;
        } else return newsValues.size();
    }


    /**
     * Each row holds both sides, one title, image and rating bar per side, and onBindViewHolder
     * chooses which side is visible.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView vname;
        public final RelativeLayout leftLayout;
        public final RelativeLayout rightLayout;
        public final TextView tittleLeft;
        public final AppCompatImageView vImage;
        public final AppCompatImageView rImage;
        public final View divider;
        public final MaterialRatingBar leftRating, rightRating;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (TextView) view.findViewById(R.id.news_tittle);
            vImage = (AppCompatImageView) view.findViewById(R.id.news_thumb);
            rImage = (AppCompatImageView) view.findViewById(R.id.thumb_right);
            leftLayout = (RelativeLayout) view.findViewById(R.id.leftLayout);
            rightLayout = (RelativeLayout) view.findViewById(R.id.rightLayout);
            tittleLeft = (TextView) view.findViewById(R.id.tittleLeft);
            divider = view.findViewById(R.id.list_div);


            leftRating = (MaterialRatingBar) view.findViewById(R.id.left_star);
            rightRating = (MaterialRatingBar) view.findViewById(R.id.right_star);

        }

        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }


    /**
     * Receives the tapped article object itself, not just its id.
     */
    public interface RelatedHomeChoose {
        void onRelatedHomeChoose(HomeV.ArticleLatest news);
    }

    /**
     * Same synchronous download-and-decode as HomeAdapter.getBitmap: it blocks the caller, so call
     * it off the main thread; synchronized allows one call at a time per adapter, and it returns
     * null on any exception or undecodable data.
     */
    public synchronized Bitmap getBitmap(String url) {
        try {
            URL url_value = new URL(url); //get the downloadable url
            HttpURLConnection connection = (HttpURLConnection) url_value.openConnection(); //open the network connection
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());  //decode the bitmap from the input stream
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
