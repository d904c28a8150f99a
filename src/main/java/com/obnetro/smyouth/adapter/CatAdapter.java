/*
 * Shows a list of CatItems as rows, each with a title and an image that Glide loads from the
 * item's image value. The constructor keeps the caller's list and a snapshot of each item's
 * isChoose flag, but binding reads only the list. createRandom picks a starting index that
 * getRandomP then moves to a neighbour, so createRandom has to run first for getRandomP to move
 * anything.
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
import com.obnetro.smyouth.model.CatItems;
import com.obnetro.smyouth.tool.GetPref;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CatAdapter  extends RecyclerView.Adapter<CatAdapter.ViewHolder>{

    List<CatItems> catData = new ArrayList<>();
    Context vcontext;
    String castImg = "";
    int imgh,imgw;
    public CatListener listener;
    int initial = -1;
    private GetPref pref;
    int catvalue =0;
    List<Boolean> checkData = new ArrayList<>();

    public CatAdapter (Context context, List<CatItems> navList, CatListener catListener ){
        catData = new ArrayList<>();
        // catData becomes the caller's list object itself, so changes the caller later makes to
        // that list show up in getItemCount and binding.
        catData = navList;
        vcontext = context;
        listener = catListener;
        pref = new GetPref(context);
        checkData = new ArrayList<>();
        // checkData copies each item's isChoose value once, so flags changed on the items
        // afterwards are not seen here.
        for (int i=0;i< navList.size(); i++) {
            checkData.add(navList.get(i).isChoose());
        }


    }


    @Override
    public CatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_cat_item,parent,false);
        return new CatAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CatAdapter.ViewHolder holder, final int position) {
        holder.vname.setText(catData.get(position).getCatTittle());
        // Glide loads the image asynchronously and shows error_image if the load fails; on a
        // reused holder it replaces any earlier request for the same ImageView.
        Glide
                .with(vcontext)
                .load(catData.get(position).getImage())
                .error(R.drawable.error_image)
                .into(holder.vImage);



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


    }

    @Override
    public int getItemCount() {
        return catData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final TextView vname;
        public final ImageView vImage;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (TextView) view.findViewById(R.id.choose_cat_txt);
            vImage = (ImageView)view.findViewById(R.id.choose_cat_icon);


        }

    }

    /**
     * Moves only when initial is strictly between 0 and size. Otherwise it stays put, e.g. -1
     * before createRandom or 0. With size 5: 2 gives 3, and 4 (the last index) gives 3.
     */
    public int getRandomP(){
        if (initial < catData.size() && initial > 0){
            if (initial < catData.size()-1) {
                initial = initial + 1;
            }else {
                initial = initial - 1;
            }
        }

        return  initial;
    }
    public void createRandom(){
        // Random.nextInt needs a positive bound, so an empty list makes this throw
        // IllegalArgumentException.
        int  dr = new Random().nextInt(catData.size());
        // Padding to four digits and parsing back gives the same number, e.g. 7 becomes "0007" and
        // then 7, so db is always below size and initial takes db.
        String s = String.format("%04d",dr);
        int db = Integer.parseInt(s);
        initial = db < catData.size() ? db:0;
    }

    public interface CatListener {
        void onCatSelected(String catId, String catTittle, int value);
    }
}
