/*
 * Binds a two-level navigation list. Each ParentGroup becomes a genre row inflated from
 * list_item_genre, and each NavChild under it becomes a row from list_item_artist showing a name
 * and an image. The library adapter works out which flat positions are groups and which are
 * children, then passes the group and child index to the bind methods. The group count and every
 * child bind are logged through Tl.
 */
package com.obnetro.smyouth.leftAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.tool.Tl;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class GenreParentAdapter extends ExpandableRecyclerViewAdapter<ParentViewHolder, NavChildViewHolder> {
    Context context;
    View childView;
    /**
     * A null groups list throws NullPointerException at the size call.
     */
    public GenreParentAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
        Tl.el("Group!!!!", "GroupSize is "+String.valueOf(groups.size()));
    }

    @Override
    public ParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_genre, parent, false);
        context=parent.getContext();
        return new ParentViewHolder(view);
    }

    @Override
    public NavChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_artist,parent,false);
        return new NavChildViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(NavChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast assumes every group is a ParentGroup; any other ExpandableGroup type throws
        // ClassCastException. Then get(childIndex) throws if the index lies outside the child
        // list.
        final ParentGroup parentGroup=(ParentGroup)group;
        final NavChild child=parentGroup.getNavChildList().get(childIndex);
        List<NavChild> navChild=parentGroup.getNavChildList();
        // A null child skips binding, so a recycled row keeps the name and image it showed before.
        if (child!=null){
            holder.setArtistName(child.getName());
            holder.setImage(child.getImage());
        }
        Tl.el("ChildClick","FlatPosition is "+String.valueOf(flatPosition)
                +"  Child Position is  "+String.valueOf(childIndex));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(ParentViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The holder itself handles the language conversion and ignores groups that are not
        // ParentGroup.
        holder.setGenreTitle(group);
    }

    interface ParentSelect{
        void onParentSelect();
    }
}
