/*
 * Shows child categories as name-and-image tiles that toggle when tapped. Selection lives in a map
 * keyed by child id, and an id present in the map is selected. Each tap flips that entry, saves it
 * through GetPref, tells the ListenClick listener with +1 or -1, rebinds the row and hands the map
 * to StateData. getRandomP and createRandom keep a cursor in initial.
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
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SubAdapter extends RecyclerView.Adapter<SubAdapter.ViewHolder> {

    int imgh, imgw;
    List<Categorylist.ChildList> catData = new ArrayList<>();
    private GetPref pref;
    public ListenClick listener;
    Context vcontext;
    String castImg = "";

    int initial = -1;
    int catvalue = 0;
    List<Boolean> checkData = new ArrayList<>();
    HashMap<String, Boolean> check = new HashMap<>();

    /**
     * checkMap is kept by reference, so toggles made here change the caller's map too.
     */
    public SubAdapter(Context context, List<Categorylist.ChildList> navList, HashMap<String, Boolean> checkMap, ListenClick catListener){
        catData = new ArrayList<>();
        catData = navList;
        vcontext = context;
        pref = new GetPref(context);
        checkData = new ArrayList<>();
        listener = catListener;
        check = checkMap;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.vname.setText(catData.get(position).getName());
        // Selected ids get the pink background and the rest get the black one. Both are drawn at
        // 0.3 alpha.
        if (check.containsKey(catData.get(position).getId())) {
            holder.vname.setBackground(vcontext.getResources().getDrawable(R.drawable.child_pink_bg));
            holder.vname.setAlpha(0.3f);
        }
        else{
            holder.vname.setBackground(vcontext.getResources().getDrawable(R.drawable.child_black_bg));
            holder.vname.setAlpha(0.3f);}

        Glide.with(vcontext)
                .load(catData.get(position).getImage())
                .error(R.drawable.error_image)
                .into(holder.vImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The deselect path removes the id, lowers catvalue, stores false under the id
                    // and reports -1 to the listener. The select path mirrors it with true and +1.
                    if (check.containsKey(catData.get(position).getId())) {
                        holder.vname.setBackgroundColor(vcontext.getResources().getColor(R.color.black_overlay));
                        check.remove(catData.get(position).getId());

                        catvalue--;

                        pref.setCat(catData.get(position).getId(),false);
                        listener.onChildSelected(catData.get(position).getId(),catData.get(position).getName(),-1);
                    } else {
                        check.put(catData.get(position).getId(),true);
                        holder.vname.setBackgroundColor(vcontext.getResources().getColor(R.color.pink_tran));
                        catvalue++;

                        pref.setCat(catData.get(position).getId(),true);
                        listener.onChildSelected(catData.get(position).getId(),catData.get(position).getName(),1);
                    }

                        // Rebinding the row replaces the background colour set just above with the
                        // drawable that matches the new selection.
                        notifyItemChanged(position);
                    // Hands the updated map to the StateData singleton.
                    StateData.getInstance().setChildMap(check);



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
        public final ImageView vImage;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (TextView) view.findViewById(R.id.choose_cat_txt);
            vImage = (ImageView) view.findViewById(R.id.choose_cat_icon);
        }

        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }

    /**
     * Steps initial only while 0 < initial < size: up when below the last index, and down at it.
     * So with 3 items and initial 1, the calls return 2, 1, 2. An initial of -1 or 0 is returned
     * unchanged.
     */
    public int getRandomP() {
        if (initial < catData.size() && initial > 0) {
            if (initial < catData.size() - 1) {
                initial++;
            } else
                initial--;
        }
        return initial;
    }

    /**
     * Sets initial to a random index in 0..size-1, and nextInt throws IllegalArgumentException for
     * an empty list. The %04d round trip leaves the value unchanged: 12 becomes "0012" and then
     * 12.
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

    /**
     * The third argument is +1 when the child has just been selected and -1 when it has been
     * cleared.
     */
    public static interface ListenClick {
        public void onChildSelected(String cat_id,String cat_name,int listposition);
    }
}
