/*
 * Shows article search results and narrows them with a text filter. setData installs one list as
 * both the full list and the filtered list. getFilter matches typed text against each article's
 * search tag and title, and when nothing is left to show it asks ApiData for a server search. Rows
 * show the title and summary in a Unicode or Zawgyi font chosen by MDetect, plus a Glide
 * thumbnail. A tap fades the row, then stores the position in GetPref, passes the filtered list to
 * the listener and reports the click through ApiData.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.view.ShweTextView;

import java.util.ArrayList;
import java.util.List;

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements Filterable {


    /**
     * contactList is the full set from setData. contactListFiltered is what the rows show, and
     * performFiltering reassigns it directly.
     */
    private List<HomeV.ArticleLatest> contactList;
    private List<HomeV.ArticleLatest> contactListFiltered;
    private SearchAdapterListener listener;
    TextView searchTxt;
    private Context context;
    GetPref pref;
    ViewGroup parent;
    boolean isUni = true;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ShweTextView vname;
        public AppCompatImageView thumbnail;
        public RelativeLayout rc;
        public final View divider;

        EditText searchEdit;

        public MyViewHolder(View view) {
            super(view);
            mView = view;
            vname = (ShweTextView) view.findViewById(R.id.search_tittle);
            thumbnail = (AppCompatImageView) view.findViewById(R.id.search_thumb);
            divider = view.findViewById(R.id.list_div);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row and the list are taken at the tap, before the fade.
                    final int pos = getAdapterPosition();
                    final List<HomeV.ArticleLatest> clist = contactListFiltered;
                    if (pos == RecyclerView.NO_POSITION) return;
                    // The selection is delivered only when the 500 ms fade ends, so the row
                    // visibly reacts first.
                    AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
                    anim.setDuration(500);
                    view.startAnimation(anim);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            pref.setPagePos(pos);
                            // The article id fills both the id argument and the title argument.
                            // clist is handed over whole, together with the position saved just
                            // before.
                            listener.onDataSelected(clist.get(pos).getId(), clist.get(pos).getId(), clist);
                            ApiData.getApiC().sentClick(clist.get(pos).getId());
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
        }
    }


    /**
     * searchText is not kept. MDetect is read once here, so a change of font mode needs a new
     * adapter.
     */
    public SearchAdapter(Context context, SearchAdapterListener listener, TextView searchText) {
        this.context = context;
        this.listener = listener;
        pref = new GetPref(context);
        isUni = MDetect.INSTANCE.isUnicode();
    }

    /**
     * Must run before the RecyclerView asks for a count, because getItemCount reads the filtered
     * list's size. Both fields point to the same list until a filter replaces the filtered one.
     */
    public void setData(List<HomeV.ArticleLatest> searchData) {
        this.contactListFiltered = searchData;
        this.contactList = searchData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_content, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Static, so the largest result count adopted is shared by every SearchAdapter instance for
     * the life of the process.
     */
    private static int olds = 0;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        HomeV.ArticleLatest contact = null;
        if (contactListFiltered != null && contactListFiltered.size() > position) {
            contact = contactListFiltered.get(position);
        }
        Tl.el("SearchAdapter", contact.getTitle());

        // Each row shows the title, a line break and the summary in a single text view.
        String tittle = contact.getTitle();
        String desc = contact.getSummary();
        // Zawgyi mode uses the bold Zawgyi font and the text_info colour, and converts both parts
        // with Rabbit.uni2zg. Unicode mode keeps the stored text and uses the bold Unicode font.
        if (!isUni) {
            Typeface mytype = Typeface.createFromAsset(context.getAssets(), AppConstant.zawgyiBold);
            holder.vname.setTypeface(mytype);
            holder.vname.setTextColor(context.getResources().getColor(R.color.text_info));
            if (contact != null){
                holder.vname.setText(Rabbit.uni2zg(tittle));
                holder.vname.append("\n");
                holder.vname.append(Rabbit.uni2zg(desc));
            }

        } else {
            if (contact != null){
                Typeface mytype = Typeface.createFromAsset(context.getAssets(),"fonts/Pyidaungsu-2.5.3_Bold.ttf");
                holder.vname.setTypeface(mytype);
                holder.vname.setText(contact.getTitle());
                holder.vname.append("\n");
                holder.vname.append(contact.getSummary());
            }

        }
        if (contact != null){
        Glide.with(context)
                .load(contact.getImage())
                .error(R.drawable.error_news)
                .into(holder.thumbnail);
        }

    }

    /**
     * Grows the view from zero to full size around its centre over 500 ms.
     */
    public void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }


    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();

                // Zawgyi input of two or more characters is converted to Unicode before matching,
                // because the stored titles are Unicode. A single character is matched as typed.
                if (charString != null && charString.length() > 1) {
                    charString.substring(charString.length() - 1);
                    boolean u = isUni;
                    if (!u) {
                        charString = Rabbit.zg2uni(charString);
                    }
                }
                // An empty query restores the full list.
                if (charString.isEmpty()) {
                    contactListFiltered = contactList;
                } else {

                    List<HomeV.ArticleLatest> filteredList = new ArrayList<>();

                    for (HomeV.ArticleLatest row : contactList) {

                        // match against the search tag and title together
                        String text = row.getSearchTag().toLowerCase() + "  " + row.getTitle().toLowerCase();

                        // In effect, a row is kept when the tag-and-title text contains the query
                        // or the query contains that text. For example, tag "art" and title
                        // "Paint" give "art  paint", which the query "pai" matches.
                        charString = charString.toLowerCase();
                        if (text.startsWith(charString)) {
                            filteredList.add(row);
                        } else if (text.contains(charString)) {
                            filteredList.add(row);
                        } else if (charString.contains(text)) {
                            filteredList.add(row);

                        } else if (charString.startsWith(text)) {
                            filteredList.add(row);

                        } else if (text.endsWith(charString)) {
                            filteredList.add(row);

                        }
                    }

                    // When no row matches, the previous filtered list stays on screen rather than
                    // an empty one.
                    contactListFiltered = filteredList.size() <= 0 ? contactListFiltered : filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = contactListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // results.values is the list performFiltering has already stored in
                // contactListFiltered. This block only raises olds when that list is longer than
                // any count adopted before. For example, olds 0 and 12 results set olds to 12, and
                // a later result of 5 leaves it at 12.
                if (olds == 0 || (contactListFiltered != null && contactListFiltered.size() <= 0) || (ArrayList<HomeV.ArticleLatest>) results.values != null) {
                    if (((ArrayList<HomeV.ArticleLatest>) results.values).size() > olds) {
                        contactListFiltered = (ArrayList<HomeV.ArticleLatest>) results.values;
                        olds = contactListFiltered.size();
                    }
                }

                // An empty filtered list sends the typed text to the server through
                // ApiData.searchCall.
                if (contactListFiltered.size() <= 0) {
                    ApiData.getApiC(pref).searchCall(constraint.toString());
                }
                notifyDataSetChanged();
            }
        };
    }

    public interface SearchAdapterListener {
        void onDataSelected(String id, String title, List<HomeV.ArticleLatest> clist);
    }

    /**
     * Fades the view in from half opacity over 300 ms.
     */
    public void setAlphaAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

}
