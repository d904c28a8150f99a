/*
 * Binds a list of Categorylist.ChildList entries into subcat_item rows, each showing a name and a
 * Glide-loaded image that falls back to the error_subcat drawable. The typeface and name text
 * depend on the language value from GetPref. With "zg" the row uses AppConstant.zawgyiRegular and
 * passes the name through Rabbit.uni2zg. Any other value uses a bundled regular font asset and the
 * raw name. A tap stores the row position with pref.setSubPos and then reports the entry's id and
 * name, catvalue and the whole list to the ListenClick given at construction.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.model.Categorylist;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Tl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import me.zalvivan.mdetect.Rabbit;

public class SubListAdapter extends RecyclerView.Adapter<SubListAdapter.ViewHolder> {


    int imgh,imgw;
    public ListenClick listener;
    String castImg="";
    List<Categorylist.ChildList> catData;
    Context vcontext;
    int initial =-1;
    /**
     * Nothing in this class assigns this after initialisation, and it is what onSubSelected
     * receives as its pos argument.
     */
    int catvalue =0;
    private GetPref pref;
    List<Boolean> checkData =new ArrayList<>();
    List<Boolean> isCheck =new ArrayList<>();
    HashMap<String,Boolean> checkMap =new HashMap<>();

    public SubListAdapter(Context context, List<Categorylist.ChildList> navList, ListenClick catListener)
    {
        // navList is kept by reference, so later changes the caller makes to that list show up in
        // getItemCount and in binding.
        catData = navList; vcontext = context;listener = catListener;
        pref = new GetPref(context);
        checkData = new ArrayList<>();
        // Seeds one true flag per entry into both checkData and isCheck, so each list starts with
        // the same size as navList; nothing in this class resizes them afterwards.
        for (int i=0; i<navList.size();i++){
            checkData.add(true);
            isCheck.add(true);
        }

    }

    @Override
    @Nonnull
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType)
    {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subcat_item, parent, false);
            return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        // equalsIgnoreCase means "ZG" or "Zg" also selects the converted text and the AppConstant
        // typeface.
        if (pref.getLan().equalsIgnoreCase("zg")) {
            Typeface m3Leeka = Typeface.createFromAsset(vcontext.getAssets(), AppConstant.zawgyiRegular);
            holder.vname.setTypeface(m3Leeka);
            holder.vname.setText(Rabbit.uni2zg(catData.get(position).getName()));
        }else {
            Typeface m3Leeka = Typeface.createFromAsset(vcontext.getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf");
            holder.vname.setTypeface(m3Leeka);
            holder.vname.setText(catData.get(position).getName());
        }
        Glide.with(vcontext).load(catData.get(position).getArticle_image())
                .error(vcontext.getResources().getDrawable(R.drawable.error_subcat))
                .into(holder.vImage);

        // The handler keeps the position captured at this bind, using it for setSubPos and to look
        // up the id and name sent to listener.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tl.el("SubListAdapter","SubListClick SubListClick!!!!!!!");
                pref.setSubPos(position);
                listener.onSubSelected(catData.get(position).getId(),catData.get(position).getName(),catvalue,catData);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return catData.size();
    }

    /**
     * Caches the name TextView and icon view of one subcat_item row so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView vname;
        public final AppCompatImageView vImage;

        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (TextView) view.findViewById(R.id.sub_catTxt);
            vImage = (AppCompatImageView) view.findViewById(R.id.sub_cat_icon);
        }

        @Override
        public String toString()
        {
            // Appends the displayed name to the default holder description.
            return super.toString() + " " + vname.getText();
        }
    }

    /**
     * Performs a blocking HTTP read and decodes the stream into a Bitmap. A malformed URL, an I/O
     * error, or Android's exception for network use on the main thread is caught and turned into a
     * null return. synchronized serialises calls on this adapter instance.
     */
    public synchronized Bitmap getBitmap(String url) {

        try {

            URL picUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) picUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            return BitmapFactory.decodeStream(input);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * pos carries catvalue, not the tapped row's position; the row position is stored separately
     * through pref.setSubPos before this is called.
     */
    public interface ListenClick{
        void onSubSelected(String id, String name, int pos, List<Categorylist.ChildList> subCat);
    }
}
