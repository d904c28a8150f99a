/*
 * Shows CatItems as rows with a title and a rounded image, and reacts to taps on the title. A tap
 * on an item whose isChoose was true when the adapter was built saves its position in preferences,
 * posts the whole list to DataLive's subLive and calls ListenClick.onFavSelected; for any other
 * item it only shows an info toast. It also has the same random-index pair as CatAdapter, plus a
 * blocking helper that downloads a bitmap from a URL and decodes it.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.model.CatItems;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Tl;
import com.makeramen.roundedimageview.RoundedImageView;

import es.dmoral.toasty.Toasty;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ChoseAdapter extends RecyclerView.Adapter<ChoseAdapter.ViewHolder> {

    List<CatItems> catData = new ArrayList<>();
    Context vcontext;
    String castImg = "";
    int imgh, imgw;
    public ListenClick listener;
    public ListenChoose listenChoose;
    int initial = -1;
    private GetPref pref;
    int catvalue = 0;
    List<Boolean> checkData = new ArrayList<>();
    HashMap<String, Boolean> checkMap;

    /**
     * isCheck, like checkData, is a one-time copy of each item's isChoose, indexed by adapter
     * position, and the click handler reads it.
     */
    List<Boolean> isCheck = new ArrayList<>();

    public ChoseAdapter(Context context, List<CatItems> navList, ListenClick catListener,  ListenChoose listenChoose) {
        catData = new ArrayList<>();
        catData = navList;
        vcontext = context;
        listener = catListener;
        this.listenChoose = listenChoose;
        pref = new GetPref(context);
        checkData = new ArrayList<>();
        checkMap = new HashMap<>();
        for (int i = 0; i < navList.size(); i++) {
            checkData.add(navList.get(i).isChoose());
            isCheck.add(navList.get(i).isChoose());
        }


    }


    @Override
    public ChoseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_cat_item, parent, false);
        return new ChoseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChoseAdapter.ViewHolder holder, final int position) {
        holder.vname.setText(catData.get(position).getCatTittle());
        // Loads the item's main image rather than its image field, and shows the colorPrimary
        // colour if loading fails.
        Glide
                .with(vcontext)
                .load(catData.get(position).getMainimage())
                .error(R.color.colorPrimary)
                .into(holder.vImage);

        // Only the title TextView is clickable; taps on the image or elsewhere in the row do
        // nothing here.
        holder.vname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The branch depends on each flag as it was when the adapter was constructed.
               if (isCheck.get(position)) {
                    pref.setCatPos(position);
                    Tl.el("REcyClick","FAVRECYCElerVclikkk");
                    // postValue delivers the list to subLive's observers on a later pass of the
                    // main thread, so they see it after onFavSelected below has returned.
                    DataLive.getC().subLive.postValue(catData);
                    // The third argument is the catvalue field, which starts at 0, and the list
                    // passed is catData itself.
                    listener.onFavSelected(catData.get(position).getCatid(), catData.get(position).getCatTittle(), catvalue,catData);
                } else {
                    // Items not marked as chosen get a short, fixed info toast and no selection.
                    Toasty.info(vcontext, "\u1021\u101e\u1032\u1015\u102f\u1036\u1000\u102d\u102f \u1014\u102d\u1015\u1039\u103b\u1015\u102e\u1038 \u1016\u1010\u1039\u101b\u1014\u1039\u1010\u103c\u1004\u1039 \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b", Toast.LENGTH_SHORT).show();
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
        public final TextView vname;
        public final RoundedImageView vImage;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (TextView) view.findViewById(R.id.choose_cat_txt);
            vImage = (RoundedImageView) view.findViewById(R.id.choose_cat_icon);


        }

        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }


    }

    /**
     * Steps the same way as CatAdapter.getRandomP: with size 5, 1 gives 2 and 4 gives 3, while -1
     * and 0 stay unchanged.
     */
    public int getRandomP() {
        if (initial < catData.size() && initial > 0) {
            if (initial < catData.size() - 1) {
                initial = initial + 1;
            } else {
                initial = initial - 1;
            }
        }

        return initial;
    }

    public void createRandom() {
        // As in CatAdapter, an empty list makes nextInt throw; otherwise initial ends up between 0
        // and size-1.
        int dr = new Random().nextInt(catData.size());
        String s = String.format("%04d", dr);
        int db = Integer.parseInt(s);
        initial = db < catData.size() ? db : 0;
    }

    public interface ListenClick {
        void onFavSelected(String catId, String url, int position,List<CatItems> catData);
    }

    public interface ListenChoose {
        void onChosen(String catId, String catTittle, int value, int pos);
    }


    /**
     * Blocks while it connects and reads, so it belongs off the main thread, and synchronized lets
     * only one call per adapter run at a time. It returns null when any exception occurs,
     * including Android's NetworkOnMainThreadException, and BitmapFactory also returns null for
     * data it cannot decode.
     */
    public synchronized Bitmap getBitmap(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
