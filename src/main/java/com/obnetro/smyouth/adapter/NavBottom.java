/*
 * Drives a single-choice list of NavData titles. onBindViewHolder paints each row from the
 * selected list. A tap highlights the row, moves the single stored position to it, rebinds the
 * previously chosen row so its highlight clears, and passes the entry's cid and title to
 * NavBaseListener.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.model.NavData;
import com.obnetro.smyouth.tool.GetPref;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat navigation list. At most one entry is highlighted, tracked by position in selected.
 */
public class NavBottom extends RecyclerView.Adapter<NavBottom.ViewHolder> {
    /**
     * Overwritten by the constructor, which keeps the caller's list by reference.
     */
    List<NavData> navData = new ArrayList<>();
    int imgw, imgh;
    int selectedPos;
    String castImg = "";
    /**
     * Receives every tap. It must be non-null because onClick calls it unchecked.
     */
    public NavBaseListener listener;
    Context vcontext;
    private Handler handler;
    GetPref pref;
    /**
     * Holds zero or one position; each click replaces the stored one.
     */
    private final ArrayList<Integer> selected = new ArrayList<>();

    /**
     * The context is kept for loading the highlight drawable on bind and on click.
     */
    public NavBottom(Context context, List<NavData> navList, NavBaseListener listen) {
        navData = new ArrayList<>();
        navData = navList;
        vcontext = context;
        listener = listen;
        pref = new GetPref(context);
        handler = new Handler();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row comes from navi_content; its nav_title and nfilter views are looked up once in
        // ViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navi_content, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Because selectedPos is reset here, setSelected always receives false. The highlight
        // comes only from selected.
        selectedPos = -1;
        holder.itemView.setSelected(selectedPos == position);
        holder.vname.setText(navData.get(position).getTittle());
        holder.vname.setText(navData.get(position).getTittle());


        // The first byte of "#00661fff" is the alpha, 00, so unselected rows are fully
        // transparent.
        if (!selected.contains(position)) {
            holder.itemView.setBackgroundColor(Color.parseColor("#00661fff"));
        } else {
            // The drawable replaces the whole background, so a row returns to transparent only
            // through setBackgroundColor in the other branch.
            holder.itemView.setBackground(vcontext.getResources().getDrawable(R.drawable.recycler_filter));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the tapped row at once without waiting for a rebind. The previous row
                // is rebound below so its highlight clears. Tapping the same row again rebinds it
                // highlighted, because it is still in selected.
                v.setBackground(vcontext.getResources().getDrawable(R.drawable.recycler_filter));

                // The first tap only stores its position, since no earlier row holds the
                // highlight.
                if (selected.isEmpty()) {
                    selected.add(position);
                } else {
                    // Worked case: selected holds [2] and row 5 is tapped. [2] is cleared, [5] is
                    // stored, and notifyItemChanged(2) rebinds row 2 with the transparent
                    // background.
                    int positionToRemove = selected.get(0);
                    selected.clear();
                    selected.add(position);
                    notifyItemChanged(positionToRemove);
                }
                // Passes the entry's cid and title to the listener.
                listener.onNavBaseSelected(navData.get(position).getCid(), navData.get(position).getTittle());
            }
        });

    }


    /**
     * One row per NavData entry. The list must not change size without a notify call, since click
     * handlers index it by bind-time position.
     */
    @Override
    public int getItemCount() {
        return navData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView vname;
        public final View nView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (TextView) view.findViewById(R.id.nav_title);
            nView = view.findViewById(R.id.nfilter);
        }

        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }

    /**
     * Called on the main thread from the row's click listener, after the highlight has moved.
     */
    public interface NavBaseListener {
        void onNavBaseSelected(String cid, String title);
    }
}
