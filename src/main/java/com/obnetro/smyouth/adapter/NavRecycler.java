/*
 * Adapter for a navigation list in which each row shows an item's title and, when the image path
 * names a .jpg or .png file, a Glide thumbnail. Titles go through Rabbit.uni2zg when MDetect
 * reports a non-Unicode device. A tap saves the row position through GetPref, hands the whole list
 * with the row's cid and title to NavListener, and moves a single highlight to that row. The
 * `selected` list carries the highlight between binds, and the previously highlighted row is
 * rebound through notifyItemChanged so it repaints with the plain background.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.model.NavData;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.view.ShweTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;

public class NavRecycler extends RecyclerView.Adapter<NavRecycler.ViewHolder> {
    List<NavData> navData = new ArrayList<>();
    int imgh;
    int imgw;
    String castImg = "";
    int selectedPos;
    /**
     * Holds at most one position, the highlighted row; it stays empty until the first tap.
     */
    private final ArrayList<Integer> selected = new ArrayList<>();
    Context vcontext;
    public NavListener listener;
    private Handler handler;
    GetPref pref;
boolean isUni;
    /**
     * navList is kept by reference, so the adapter reads whatever the caller's list holds at bind
     * time; the script check runs once here, so every row uses the same title conversion for the
     * adapter's lifetime.
     */
    public NavRecycler(Context context, List<NavData> navList, NavListener listen) {
        navData = new ArrayList<>();
        navData = navList;
        vcontext = context;
        listener = listen;
        handler = new Handler();
        pref = new GetPref(context);
        isUni= MDetect.INSTANCE.isUnicode();

    }


    @Nonnull
    @Override
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View
                view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navi_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        // selectedPos is reset to -1 on every bind, so setSelected receives false for every real
        // row; the visible highlight comes from the `selected` list below.
        selectedPos = -1;
        holder.itemView.setSelected(selectedPos == position);
        if (!TextUtils.isEmpty(navData.get(position).getImage())) {
            Uri ni = Uri.parse(navData.get(position).getImage());

            // The test uses contains rather than endsWith, so a segment like "a.jpg.tmp" also
            // passes; an image string that passes neither test leaves the image view as it was.
            if (ni.getLastPathSegment().contains(".jpg") || ni.getLastPathSegment().contains(".png")) {
                holder.vImage.invalidate();
                holder.vImage.setVisibility(View.VISIBLE);
                Glide.with(vcontext)
                        .load(navData.get(position).getImage())
                        .error(R.drawable.error_subcat)
                        .into(holder.vImage);

            }
        }
        if (!isUni) {
            holder.vname.setText(Rabbit.uni2zg(navData.get(position).getTittle()));
        } else { holder.vname.setText(navData.get(position).getTittle());}
      if(position!=0&&navData.get(position).getCatid().equalsIgnoreCase("-2")){
    }
        // The background follows `selected`, so a row rebound after notifyItemChanged drops or
        // keeps the highlight drawable according to the current single entry.
        if (!selected.contains(position)) {
            holder.itemView.setBackgroundColor(Color.parseColor("#00661fff"));
        } else {

            holder.itemView.setBackground(vcontext.getResources().getDrawable(R.drawable.recycler_filter));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           // position is the value captured when this row was bound, not looked up at tap time.
           pref.setSubPos(position);
                listener.onNavSelected(navData, navData.get(position).getCid(), navData.get(position).getTittle());
                // only one item stays highlighted; refresh the previously selected one
                if (selected.isEmpty()) {
                    selected.add(position);
                } else {
                    // Example: row 2 is highlighted and row 5 is tapped; temp is 2, selected
                    // becomes [5], and row 2 is rebound so its background reverts.
                    int temp = selected.get(0);
                    selected.clear();
                    selected.add(position);
                    notifyItemChanged(temp);
                }
                // The tapped view gets the highlight drawable at once rather than waiting for a
                // rebind.
                v.setBackground(vcontext.getResources().getDrawable(R.drawable.recycler_filter));
            }
        });
    }

    @Override
    public int getItemCount() {
        return navData.size();
    }

    public interface NavListener {
        /**
         * Receives the full list plus the tapped row's cid as id and its title as from.
         */
        void onNavSelected(List<NavData> navData, String id, String from);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ShweTextView vname;
        public final RoundedImageView vImage;
        public final View nView;


        /**
         * Looks up the title, thumbnail and filter views once per inflated row so binds reuse
         * them.
         */
        public ViewHolder(View view) {

            super(view);
            mView = view;
            vname = (ShweTextView) view.findViewById(R.id.nav_title);
            vImage = (RoundedImageView) view.findViewById(R.id.nav_thumb);
            nView = view.findViewById(R.id.nfilter);


        }

        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }


}
