/*
 * Holds one group row of the navigation list. It sets the genre title, converted with
 * Rabbit.uni2zg under the "zg" language preference, and rotates the arrow when the library expands
 * or collapses the group. Both animations take 300 ms, rotate about the arrow's centre and keep
 * their final angle.
 */
package com.obnetro.smyouth.leftAdapter;

import android.content.Context;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.tool.GetPref;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import me.zalvivan.mdetect.Rabbit;

public class ParentViewHolder extends GroupViewHolder {
    private TextView genreName;
    private ImageView arrow;
    private ImageView icon;
    View view;

    GetPref pref;
    Context context;

    public ParentViewHolder(View itemView) {
        super(itemView);
        genreName=(TextView)itemView.findViewById((R.id.list_item_genre_name));
        arrow=(ImageView)itemView.findViewById((R.id.list_item_genre_arrow));
        icon=(ImageView)itemView.findViewById(R.id.list_item_genre_icon);
        view=itemView;

        context=itemView.getContext();
        pref=new GetPref(context);
    }

    public void setGenreTitle(ExpandableGroup genre){
        // Only a ParentGroup gets a title; any other group type leaves the recycled row's old text
        // in place.
        if (genre instanceof ParentGroup){
            // The language is read on each bind, and the match ignores case.
            if (pref.getLan().equalsIgnoreCase("zg")){
                genreName.setText(Rabbit.uni2zg(((ParentGroup) genre).getTittle()));
            }else {
                genreName.setText(((ParentGroup) genre).getTittle());
            }
            ParentGroup group=(ParentGroup)genre;
        }
        
    }

    @Override
    public void expand() {
        // Expanding only rotates the arrow; showing and hiding the child rows is done by the
        // library adapter.
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    private void animateExpand() {
        // Turns the arrow half a turn, from 360 to 180 degrees, about its centre point, which is
        // 0.5 of its own width and height.
        RotateAnimation rotate =
                new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        // Without fillAfter the arrow would snap back to its start angle once the 300 ms ended.
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }

    private void animateCollapse() {
        RotateAnimation rotate =
                new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }
}
