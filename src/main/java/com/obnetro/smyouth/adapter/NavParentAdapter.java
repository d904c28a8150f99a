/*
 * Renders navigation groups as parent rows, each titled and illustrated from the first NavData of
 * its group and holding a nested RecyclerView driven by a NavRecycler over that group's entries. A
 * child list is shown when its position is in selected or matches the nav position stored in
 * GetPref. Tapping a row stores its position, makes it the only selected entry and rebinds the
 * previous and the new row, so one tapped group stays expanded at a time.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.model.NavData;
import com.obnetro.smyouth.tool.GetPref;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class NavParentAdapter extends RecyclerView.Adapter<NavParentAdapter.ViewHolder> {
    List<List<NavData>> navData = new ArrayList<>();
    int imgw, imgh;
    int selectedPos;
    String castImg = "";
    public NavRecycler.NavListener listener;
    Context vcontext;
    private Handler handler;
    /**
     * Holds at most one position, the last tapped row; it lives only as long as this adapter,
     * unlike the position saved in GetPref.
     */
    private final ArrayList<Integer> selected = new ArrayList<>();

    GetPref pref;

    public NavParentAdapter(Context context, List<List<NavData>> navList, NavRecycler.NavListener listen) {
        navData = new ArrayList<>();
        navData = navList;
        vcontext = context;
        listener = listen;
        handler = new Handler();
        pref = new GetPref(context);


    }

    @Nonnull
    @Override
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navi_parent, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        selectedPos = -1;

        // get(0) requires every group to have at least one NavData; an empty group throws here.
        holder.vname.setText(navData.get(position).get(0).getParent());
        // override(60, 60) makes Glide decode the icon at 60 by 60 pixels instead of its full
        // size.
        Glide.with(vcontext).load(navData.get(position).get(0).getImage())
                .override(60, 60)
                .into(holder.vImage);


        holder.childRecycler.setHasFixedSize(true);
        // Nested scrolling is off so the outer list handles scrolling for the child list.
        holder.childRecycler.setNestedScrollingEnabled(false);
        holder.childRecycler.setLayoutManager(new LinearLayoutManager(vcontext));
        // A fresh NavRecycler is created on each bind, so the child list always reflects this
        // group's current entries.
        NavRecycler myRecycler = new NavRecycler(vcontext, navData.get(position), listener);

        holder.childRecycler.setAdapter(myRecycler);


        if(selected.contains(position))
        {
            holder.childRecycler.invalidate();
            holder.childRecycler.setVisibility(View.VISIBLE);
        }
        else
        {
            // Also opens the group whose position was saved in GetPref, which outlives this
            // adapter while selected starts empty.
            if(pref.getNavPos()==position){
                holder.childRecycler.invalidate();
                holder.childRecycler.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.childRecycler.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetPref pref = new GetPref(vcontext);
                pref.setNavPos(position);


                // Example: with selected [2], tapping row 5 clears 2, stores 5 and rebinds rows 2
                // and 5, so row 2 collapses; tapping row 5 again rebinds it expanded, so a tap
                // never closes its own group.
                if (selected.isEmpty()) {
                    selected.add(position);
                } else {
                    int positionToRemove = selected.get(0);
                    selected.clear();
                    selected.add(position);
                    notifyItemChanged(positionToRemove);
                }
                notifyItemChanged(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return navData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView vname;
        public final ImageView vImage;
        public final View nView;


        public final RecyclerView childRecycler;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = view.findViewById(R.id.nav_parettitle);
            vImage = (ImageView) view.findViewById(R.id.parent_navthumb);
            nView = view.findViewById(R.id.navfilter);


            childRecycler = (RecyclerView) view.findViewById(R.id.nav_childRev);

        }

        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }


}
