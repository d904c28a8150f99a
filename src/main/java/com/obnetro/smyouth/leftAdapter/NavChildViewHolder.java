/*
 * Holds one child row, showing a name and a thumbnail. The name is converted with Rabbit.uni2zg
 * when the stored language preference is "zg", and the image is loaded through Glide into the
 * rounded view.
 */
package com.obnetro.smyouth.leftAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.tool.GetPref;
import com.makeramen.roundedimageview.RoundedImageView;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import me.zalvivan.mdetect.Rabbit;

public class NavChildViewHolder extends ChildViewHolder {
    GetPref pref;
    private TextView childTextView;
    private RoundedImageView rIV;

    Context context;
    public NavChildViewHolder(View itemView) {
        super(itemView);
        childTextView=itemView.findViewById(R.id.list_item_artist_name);
        rIV=itemView.findViewById(R.id.nav_thumb);
        context=itemView.getContext();
        // Each holder creates its own GetPref, and the preference is read again on every bind, so
        // a language change affects rows when they are bound next.
        pref=new GetPref(context);
    }
    public void setArtistName(String name){
        // equalsIgnoreCase also accepts "ZG"; any other value shows the name unchanged.
        if (pref.getLan().equalsIgnoreCase("zg")){
            childTextView.setText(Rabbit.uni2zg(name));
        }else {
            childTextView.setText(name);
        }

    }
    public void setImage(String link){
        // Glide loads asynchronously and is tied to the view's context.
        Glide.with(context)
                .load(link)
                .into(rIV);
    }

}
