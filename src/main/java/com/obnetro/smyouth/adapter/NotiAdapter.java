/*
 * Adapter that lists saved notifications with a title and a Glide icon, converting titles with
 * Rabbit.uni2zg when MDetect reports a non-Unicode device. A tap sends the notification's article
 * ids, type, id and description to NotiClickListener, with fixed values in place of type, title
 * and position when the type is null. createRandom chooses a random starting index into the list,
 * and getRandomP then steps that index forward, or back once it reaches the end.
 */
package com.obnetro.smyouth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.model.NotiSaved;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.view.ShweTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;

/**
 * Adapter for saved notifications. It also keeps an index, `initial`, that moves through the list
 * via createRandom and getRandomP.
 */
public class NotiAdapter extends RecyclerView.Adapter<NotiAdapter.ViewHolder> {
    private List<NotiSaved> catData = new ArrayList<>();
    int imgw;
    int imgh;
    String castImg = "";
    /**
     * -1 until createRandom runs; getRandomP leaves -1 and 0 unchanged.
     */
    int initial = -1;
    Context vcontext;
    int catvalue = 0;
    private GetPref pref;
    boolean isZg = false;
    /**
     * Created empty in the constructor and not filled by any method shown here.
     */
    List<Boolean> checkData = new ArrayList<>();
    public NotiClickListener listener;

    public NotiAdapter(Context ctx, List<NotiSaved> navList, NotiClickListener notiListener) {
        catData = new ArrayList<>();
        catData = navList;
        vcontext = ctx;
        listener = notiListener;
        pref = new GetPref(ctx);
        checkData = new ArrayList<>();
        isZg = !MDetect.INSTANCE.isUnicode();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.noti_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // isZg is fixed at construction, so every title is converted or every title is shown as
        // stored.
        if (isZg) {
            holder.vname.setText(Rabbit.uni2zg(catData.get(position).getTitle()));
        } else {
            holder.vname.setText(catData.get(position).getTitle());
        }
        Glide.with(vcontext)
                .load(catData.get(position).getImage())
                .error(R.drawable.error_image)
                .into(holder.vImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (catData.get(position) != null && catData.get(position).getType() != null) {
                    // When a type is present, the notification's id is passed both as nid and as
                    // title, and the row position as pos.
                    listener.onNotiSelected(catData.get(position).getArticleIds(), catData.get(position).getType(), catData.get(position).getId(), catData.get(position).getId(), catData.get(position).getDescription(), position);
                } else {
                    // With no type, the fixed values "other", "update" and 3 take the places of
                    // type, title and position.
                    listener.onNotiSelected(catData.get(position).getArticleIds(), "other", catData.get(position).getId(), "update", catData.get(position).getDescription(), 3);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return catData.size();
    }

    /**
     * Example with 5 items: initial 2 becomes 3, initial 4 (the last index) becomes 3, and initial
     * 0 or -1 is returned unchanged.
     */
    public int getRandomP() {
        if ((initial < catData.size()) && initial > 0) {

            if (initial < catData.size() - 1) {
                initial += 1;


            } else {
                initial -= 1;
            }
        }
        return initial;
    }

    public void createRandom() {
        // nextInt(size) yields 0 to size-1 and throws when the list is empty; formatting with %04d
        // and parsing back returns the same number, so s always passes the check below.
        @SuppressLint("DefaultLocale") String text = String.format("%04d", new Random().nextInt(catData.size()));
        int s = Integer.parseInt(text);
        if (s < catData.size()) {
            initial = s;
        } else {
            initial = 0;
        }
    }


    public void sentSms() {

    }


    public interface NotiClickListener {
        /**
         * pos carries the row position, or 3 from the branch used when the type is null.
         */
        void onNotiSelected(List<String> articleIds, String notificVlaue, String nid, String title, String body, int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ShweTextView vname;
        public final ImageView vImage;

        /**
         * Looks up the title and icon views once per inflated row so each bind only sets their
         * content.
         */
        public ViewHolder(View view) {

            super(view);
            mView = view;
            vname = (ShweTextView) view.findViewById(R.id.noti_txt);
            vImage = (ImageView) view.findViewById(R.id.noti_icon);
        }

        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }

}
