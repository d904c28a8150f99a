/*
 * Shows at most five related ArticleData entries. Rows alternate by position parity: even rows
 * show leftLayout with vname and vImage, and odd rows show rightLayout with tittleLeft and rImage.
 * Titles pass through Rabbit.uni2zg when the language preference is "zg". Images come from Glide
 * as bitmaps handed to SimpleTargets that choose the view to fill. A tap stores the position with
 * pref.setPagePos and reports the article id through ApiData.getApiC().sentClick. It then hands
 * the list to DetailZipZapChoose when one was supplied, and otherwise to RelatedZipZapChoose along
 * with the tapped article's fields.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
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
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Tl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import me.zalvivan.mdetect.Rabbit;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ZipZapRelatedAdapter extends RecyclerView.Adapter<ZipZapRelatedAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference, so caller-side
     * changes affect getItemCount and binding.
     */
    List<ArticleData> newsValues = new ArrayList<>();
    Context vcontext;
    int viewType, hei;
    int imgh, imgw;
    int wid;
    String castImg = "", cid;
    public RelatedZipZapChoose relatedZipZapChoose;
    GetPref pref;
    int hidepos = 0;
    DetailZipZapChoose detailChooer;
    Handler handler;

    /**
     * ui becomes the viewType field that picks the width rule during binding. Handler() binds to
     * the Looper of the constructing thread, so construction must happen on a thread that has one.
     */
    public ZipZapRelatedAdapter(Context context, List<ArticleData> nList, int ui, String cid, int pos,
                                RelatedZipZapChoose zipZapChoose, DetailZipZapChoose detailListner) {
        newsValues = nList;
        viewType = ui;
        vcontext = context;
        pref = new GetPref(context);
        wid = pref.getWidth();
        this.cid = cid;
        hidepos = pos;
        relatedZipZapChoose = zipZapChoose;
        detailChooer = detailListner;
        handler = new Handler();
    }

    @Override
    @Nonnull
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        wid = pref.getWidth();
        hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.card_height));
        if (viewType == 2) {
            // Dimensions are rounded up with Math.ceil because getDimension returns fractional
            // pixels.
            wid = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.list_img_width));
            hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.list_img_height));
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
            return new ViewHolder(view);
        } else if (viewType == 1) {
            wid = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.tile_img_width));
            hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.tile_img_height));
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tile, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.list_img_height));
        // Hides the divider only on the row whose position is the last index of newsValues.
        if (position == newsValues.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        }
        if (position > 5) {
            holder.mView.setVisibility(View.GONE);
            holder.itemView.setWillNotDraw(true);
        }
        String title = newsValues.get(position).getTitle();
        if (pref.getLan().equalsIgnoreCase("zg")) {
            title = Rabbit.uni2zg(title);
        }
        hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.list_img_height));
        if (position == newsValues.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        }
        // Even positions use the left half and odd positions the right, so five rows give three
        // left-side rows (positions 0, 2, 4) and two right-side rows (1, 3).
        if (position % 2 == 0) {
            holder.rightLayout.setVisibility(View.INVISIBLE);
            holder.leftLayout.setVisibility(View.VISIBLE);
            // Even rows get the text_info colour at once, while odd rows colour tittleLeft only
            // once their bitmap arrives.
            holder.vname.setTextColor(vcontext.getResources().getColor(R.color.text_info));
            holder.vname.setText(title);
            holder.leftRating.setRating(newsValues.get(position).getRate());
            Tl.el("Neslistadpate","RatingValue is"+String.valueOf(newsValues.get(position).getRate()));
            // Both rating bars are set on every row, so whichever half is visible shows the
            // article's rate.
            holder.rightRating.setRating(newsValues.get(position).getRate());
            holder.leftRating.setRating(newsValues.get(position).getRate());

            // The bitmap goes to a SimpleTarget rather than straight into an ImageView, so the
            // callback decides which view receives it, and only when the captured position is at
            // most 5.
            Glide.with(vcontext).load(newsValues.get(position).getImage())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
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
            holder.tittleLeft.setText(title);
            holder.rightRating.setRating(newsValues.get(position).getRate());
            holder.leftRating.setRating(newsValues.get(position).getRate());
            Tl.el("Neslistadpater","RatingValue is"+String.valueOf(newsValues.get(position).getRate()));

            Glide.with(vcontext).load(newsValues.get(position).getImage())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (position <= 5) {
                                holder.rImage.setImageBitmap(resource);
                            }
                            holder.tittleLeft.setTextColor(vcontext.getResources().getColor(R.color.text_info));
                        }
                    });
        }
        // ms is the full preference width for viewType 1 and a quarter of it for viewType 2.
        // width1 / 4 is integer division, so a width of 1080 gives ms 270 and hei ceil(202.5) =
        // 203; for viewType 1 the same width gives hei 810.
        int width1 = pref.getWidth();
        int ms = width1;
        if (viewType == 1) {
            ms = width1;
        } else if (viewType == 2) {
            ms = (int) Math.ceil(width1 / 4);
        }
        hei = (int) Math.ceil(((double) ms) * 0.75);
        holder.itemView.setClickable(true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is fixed: store the page position, report the article id with
                // sentClick, then hand off to exactly one callback.
                pref.setPagePos(position);
                ApiData.getApiC().sentClick(newsValues.get(position).getId());
                // A non-null detailChooer takes precedence. Otherwise relatedZipZapChoose receives
                // cid plus the tapped article's id, date, title, body and image, and must be
                // non-null for the tap to complete.
                if (detailChooer != null) {
                    detailChooer.onDetailZipZapChosen(newsValues);
                } else {
                    relatedZipZapChoose.onRelatedZipZapChoosen(cid, newsValues.get(position).getId(),
                            newsValues.get(position).getDate(), newsValues.get(position).getTitle(),
                            newsValues.get(position).getBody(), newsValues.get(position).getImage(), newsValues);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five: eight articles show five rows and three articles show three.
        if (newsValues.size() > 5) {
            return 5;
        } else {
            return newsValues.size();
        }
    }

    /**
     * Receives the category id given at construction, the tapped article's fields, and the whole
     * list of related articles.
     */
    public interface RelatedZipZapChoose {
        void onRelatedZipZapChoosen(String cat_id, String id, String date, String title, String body, String image,
                                    List<ArticleData> heldones);
    }

    /**
     * Receives only the full list of related articles; the tapped position is available through
     * the page position stored before this call.
     */
    public interface DetailZipZapChoose {
        void onDetailZipZapChosen(List<ArticleData> heldones);
    }

    /**
     * Each row view holds both halves, with title, thumbnail and rating bar on each side, so
     * binding can switch sides by visibility alone.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView vname, tittleLeft;
        public final AppCompatImageView vImage, rImage;
        public final View mView, divider;
        public final RelativeLayout leftLayout, rightLayout;
        public final MaterialRatingBar leftRating, rightRating;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = view.findViewById(R.id.news_tittle);
            vImage = (AppCompatImageView) view.findViewById(R.id.news_thumb);
            rImage = (AppCompatImageView) view.findViewById(R.id.thumb_right);
            leftLayout = view.findViewById(R.id.leftLayout);
            rightLayout = view.findViewById(R.id.rightLayout);
            tittleLeft = view.findViewById(R.id.tittleLeft);
            divider = view.findViewById(R.id.list_div);
            leftRating = view.findViewById(R.id.left_star);
            rightRating = view.findViewById(R.id.right_star);
        }

        @Override
        public String toString() {
            // Appends the left-side title text to the default holder description.
            return super.toString() + " " + vname.getText();
        }
    }
}
