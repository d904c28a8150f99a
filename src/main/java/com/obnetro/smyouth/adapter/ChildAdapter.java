/*
 * Shows a list of categories, each row holding the category's name and a nested three-column grid
 * of its child list. For each bound row it sets a GridLayoutManager on the row's inner
 * RecyclerView and then, through a WeakHandler post, attaches a new SubAdapter for that row's
 * children. Every nested SubAdapter receives the same checkMap and click listener that were passed
 * to this adapter's constructor, so all rows share that state.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.badoo.mobile.util.WeakHandler;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.tool.GetPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChildAdapter  extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {

   List<Categorylist.Category> catData = new ArrayList<>();
    Context vcontext;
    String castImg = "";
    int imgh, imgw;
    public SubAdapter.ListenClick listener;
    WeakHandler handler;
    int initial = -1;
    HashMap<String,Boolean> checkMap;
    private GetPref pref;
    int catvalue = 0;
    List<Boolean> checkData = new ArrayList<>();

    /**
     * The checking map is kept by reference, not copied, and the same object is handed to every
     * nested SubAdapter.
     */
    public ChildAdapter(Context context, List<Categorylist.Category> navList,HashMap<String,Boolean> checking, SubAdapter.ListenClick catListener) {
        catData = new ArrayList<>();
        catData = navList;
        vcontext = context;
        listener = catListener;
        checkData = new ArrayList<>();
        handler = new WeakHandler();
        checkMap = checking;
    }


    @Override
    public ChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_items, parent, false);
        return new ChildAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChildAdapter.ViewHolder holder, final int position) {
        holder.vname.setText(catData.get(position).getName());
        // The inner list gets three columns, and a new manager is made on every bind, including
        // when a holder is reused for another row.
        GridLayoutManager layoutManager = new GridLayoutManager(vcontext,3);

        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The nested adapter is attached in a posted Runnable, so this happens after the bind call
        // returns; the Runnable uses the position captured when the row was bound.
        handler.post(
                new Runnable() {
                    public void run() {

                        SubAdapter exadapter = new SubAdapter(vcontext, catData.get(position).getChildList(), checkMap,listener);
                        holder.recyclerView.setAdapter(exadapter);
                    }
                }
        );



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicking a row only sets its background to pink_half, and the click reaches no
                // listener.
                holder.itemView.setBackgroundColor(vcontext.getResources().getColor(R.color.pink_half));
            }
        });

    }

    @Override
    public int getItemCount() {
        return catData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView vname;

        RecyclerView recyclerView;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (TextView) view.findViewById(R.id.cat_txt_content);
            // recycler_child is the inner RecyclerView that receives the SubAdapter.
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_child);


        }

        @Override
        public String toString() {
            // Adds the displayed name to the default description, which makes holders easier to
            // tell apart in logs.
            return super.toString() + " " + vname.getText();
        }


    }

    public interface ListenClick {
        void onFavSelected(String catId, String url, int position);
    }


}
