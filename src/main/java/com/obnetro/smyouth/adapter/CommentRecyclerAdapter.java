/*
 * Renders a list of AllComment entries in a RecyclerView, one TextView per row. The constructor
 * stores the caller's list. onCreateViewHolder inflates a row and caches its TextView in
 * ViewHolder. onBindViewHolder then writes the username, a separator and the HTML-parsed
 * description for the row's position.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.model.AllComment;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Tl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Shows each comment as "username  :  description" in a single TextView.
 */
public class CommentRecyclerAdapter extends RecyclerView.Adapter<CommentRecyclerAdapter.ViewHolder> {

    Context vcontext;
    String castImg = "";
    int imgh,imgw;
    GetPref pref;
    /**
     * The constructor replaces this with its own list, so the empty list built here is never what
     * the adapter shows.
     */
    List<AllComment> commentList = new ArrayList<>();
    int selectedPos;
    private final ArrayList<Integer> selected = new ArrayList<>();
    private Handler handler;


    /**
     * The list is kept by reference and must be non-null, since getItemCount reads its size
     * directly.
     */
    public CommentRecyclerAdapter (Context context,List<AllComment> list){
        vcontext = context;
        handler = new Handler();
        pref = new GetPref(context);
        commentList = list;

    }

    /**
     * Inflates comment_item with attachToRoot false, since RecyclerView attaches the row itself.
     * The parent is still passed so the row's layout params are resolved.
     */
    @Nonnull
    @Override
    public CommentRecyclerAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment_item,parent,false);




        return new CommentRecyclerAdapter.ViewHolder(view);

    }



    @Override
    public void onBindViewHolder(@Nonnull final CommentRecyclerAdapter.ViewHolder holder,final  int position) {
       // Comment rows are not meant to respond to taps.
       holder.itemView.setClickable(false);
        // Logs the list size on every bind, so it runs once per row shown and again on each scroll
        // rebind.
        Tl.el("CommentAdapter","Comment Adapter Size"+String.valueOf(commentList.size()));
        // When this check fails, the recycled holder keeps the text from its previous row.
        if (commentList!= null && commentList.size() >0) {
            // The font is loaded from assets on every bind. The file must exist there or typeface
            // creation fails.
            holder.vname.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), "fonts/NotoSansMyanmar-Regular-ZawDecode.ttf"));
            // setText clears what a recycled holder showed before the appends below.
            holder.vname.setText(commentList.get(position).getUsername());
            // The two spaces on each side of the colon set the visible gap between name and
            // description.
            holder.vname.append("  :  ");
            // The description is parsed as HTML. For example, user "A" with "<b>hi</b>" shows "A
            // :  hi" with hi in bold.
            holder.vname.append(Html.fromHtml(commentList.get(position).getDescription()));
        }


    }

    /**
     * Counts the shared list as it is now, so after the caller changes that list a notify call is
     * needed before RecyclerView sees it.
     */
    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Caches the row's TextView so binding does not search the view tree each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final TextView vname;


        public ViewHolder( View view) {
            super(view);
            mView = view;
            vname = (TextView) view.findViewById(R.id.comment_textitem);

        }

        @Override
        public String toString() {
            return super.toString()+" "+vname.getText();
        }


    }

}
