/*
 * Shows one row per notification category, each with a title and a switch whose state comes from
 * the notiShow list at the same index. Titles are drawn in a Unicode font, or are converted with
 * Rabbit.uni2zg and drawn in the Zawgyi font when MDetect reports no Unicode support. A row tap
 * does not change the switch itself. It asks the NotiSetClick listener to turn the setting on or
 * off, so the caller must update notiShowList and rebind before the switch moves. getRandomP and
 * createRandom keep a cursor in initial.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.model.NotiSet;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.view.ShweTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nonnull;

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;

public class NotiSettingAdapter extends RecyclerView.Adapter<NotiSettingAdapter.ViewHolder> {

    int imgh, imgw;
    List<NotiSet> catData = new ArrayList<>();
    private GetPref pref;
    public NotiSetClick listener;
    Context vcontext;
    String castImg = "";

    int initial = -1;
    int catvalue = 0;
    List<Boolean> checkData;
    List<Boolean> notiShowList;
    boolean isUni = false;

    /**
     * notiShow is kept by reference and must have at least as many entries as navList, because
     * binding reads it at the same position. checkData copies each item's isIscheck flag in list
     * order.
     */
    public NotiSettingAdapter(List<Boolean> notiShow,Context context, List<NotiSet> navList, NotiSetClick catListener){
        catData = new ArrayList<>();
        catData = navList;
        vcontext = context;
        listener = catListener;
        pref = new GetPref(context);
        checkData = new ArrayList<>();
        checkData.clear();
        isUni = MDetect.INSTANCE.isUnicode();
        for (int i = 0; i < navList.size(); i++) {
            checkData.add(navList.get(i).isIscheck());
        }

        notiShowList =  notiShow;
    }

    @Nonnull
    @Override
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noti_setting_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        // The font is loaded from assets on every bind. In Zawgyi mode the stored Unicode title is
        // converted before it is shown.
        if (isUni) {
            Typeface mytype = Typeface.createFromAsset(vcontext.getAssets(),"fonts/Pyidaungsu-2.5.3_Regular.ttf");
            holder.vname.setTypeface(mytype);
            holder.vname.setText(catData.get(position).getTittle());
        } else {
            Typeface mytype = Typeface.createFromAsset(vcontext.getAssets(), AppConstant.zawgyiRegular);
            holder.vname.setTypeface(mytype);
            holder.vname.setText(Rabbit.uni2zg(catData.get(position).getTittle()));
        }

        // The thumb drawable and the checked state are set together, so a recycled row never keeps
        // the previous row's look.
        if (notiShowList.get(position)){
            holder.sw.setThumbDrawable(vcontext.getResources().getDrawable(R.drawable.noti_blue));
            holder.sw.setChecked(true);
        }else {
            holder.sw.setThumbDrawable(vcontext.getResources().getDrawable(R.drawable.blue_noti_disable));
            holder.sw.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is the requested new state, the opposite of the current one.
                // getCid is passed both as the id and as the name.
                if (notiShowList.get(position)){
                    listener.onNotiSetClick(position,catData.get(position).getCid(),catData.get(position).getCid(),false);
                }else {
                    listener.onNotiSetClick(position,catData.get(position).getCid(),catData.get(position).getCid(),true);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return catData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ShweTextView vname;
        public final SwitchCompat sw;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (ShweTextView) view.findViewById(R.id.noti_stext);
            sw = (SwitchCompat) view.findViewById(R.id.noti_switch);
        }

        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }public int getRandomP() {
        if (initial < catData.size() && initial > 0) {
            if (initial < catData.size() - 1) {
                initial++;
            } else
                initial--;
        }
        return initial;
    }

    /**
     * Picks a start index in 0..size-1, and an empty list makes nextInt throw
     * IllegalArgumentException. Formatting with %04d and parsing back keeps the number: 7 becomes
     * "0007" and then 7.
     */
    public void createRandom() {
        Random r = new Random();
        int i = r.nextInt(catData.size());
        i = Integer.parseInt(String.format("%04d", i));

        if (i < catData.size()) {
            initial = i;
        } else {
            initial = 0;
        }

    }

    public static interface ListenClick {
        public void onFavSelected(String cat_id,String cat_name,int listposition);
    }

    /**
     * Callback for a row tap, giving the position, the category id, the value passed as the name,
     * and the requested on or off state.
     */
    public static interface NotiSetClick {
        public void onNotiSetClick(int ponsition,String cat_id,String cat_name,boolean setnoti);
    }
}
