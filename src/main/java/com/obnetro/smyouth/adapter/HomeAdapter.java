/*
 * Binds a list of latest articles to update_recycler_item rows, picking fonts and text conversion
 * from the language stored in GetPref on every bind and loading each thumbnail with Glide. A row
 * tap saves its position in GetPref, reports the article id through ApiData, then hands the id,
 * list size and whole list to the listener. initAnimDialog separately moves a given view into a
 * full-screen dialog that closes when its entry animation ends, and getBitmap downloads and
 * decodes an image synchronously.
 */
package com.obnetro.smyouth.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.model.HomeV;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Tl;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import me.zalvivan.mdetect.Rabbit;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    public HomeClick listener;
    Context vcontext;
    List<HomeV.ArticleLatest> atl;
    int imgw, imgh;
    String castImg = "";
    int initial = -1;
    int catvalue = 0;
    HashMap<String, Boolean> checkMap = new HashMap<>();
    List<Boolean> checkData = new ArrayList<>();
    List<Boolean> isCheck = new ArrayList<>();
    Dialog dialogAnim = null;
    private GetPref pref;
    HomeV homeV;

    public HomeAdapter(Context context, List<HomeV.ArticleLatest> homeNews, MainActivity activity, HomeClick catListener, HomeV homeV) {
        atl = homeNews;
        vcontext = context;
        listener = catListener;
        pref = new GetPref(context);
        checkData = new ArrayList<>();
        // Assigned after catListener, so the activity, not catListener, is the listener that
        // receives row taps.
        listener = activity;
        this.homeV = homeV;
        // Both flag lists get one true per article here, so their sizes match atl only as it was
        // when the adapter was built.
        for (int k = 0; k < atl.size(); k++) {
            checkData.add(true);
            isCheck.add(true);
        }
    }

    @Nonnull
    @Override
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.update_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an article's id changes whenever items are inserted or removed
        // ahead of it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the position it was created at and onCreateViewHolder runs once per
        // distinct position.
        return position;
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);

        // The author line is hidden on every bind even though both branches below still set its
        // font and text.
        holder.authorTxt.setVisibility(View.GONE);

        // A stored language of "zg", in any letter case, selects the Zawgyi font asset and passes
        // each text through Rabbit.uni2zg; any other value uses the Pyidaungsu fonts and the raw
        // text.
        if (pref.getLan().equalsIgnoreCase("zg")) {
            holder.vname.setText(atl.get(position).getTitle());
            holder.vname.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), AppConstant.zawgyiRegular), Typeface.BOLD);
            // Replaces the raw title set two lines up, so only this converted text is shown.
            holder.vname.setText(Rabbit.uni2zg(atl.get(position).getTitle()));
            holder.catTxt.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), "fonts/zawgyi_one_4.30_november_14_20.ttf"));
            holder.catTxt.setText(Rabbit.uni2zg(atl.get(position).getCategoryName()));
            holder.descTxt.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), "fonts/zawgyi_one_4.30_november_14_20.ttf"));
            // Only this branch sets 1.1 times line spacing on the summary; the other branch leaves
            // the layout's spacing.
            holder.descTxt.setLineSpacing(0.0f, 1.1f);
            holder.descTxt.setText(Rabbit.uni2zg(atl.get(position).getSummary()));
            holder.authorTxt.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), "fonts/zawgyi_one_4.30_november_14_20.ttf"));
            holder.authorTxt.setText(Rabbit.uni2zg(atl.get(position).getAuthor()));
        } else {
            holder.vname.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), "fonts/Pyidaungsu-2.5.3_Bold.ttf"), Typeface.BOLD);
            holder.catTxt.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf"));
            holder.vname.setText(atl.get(position).getTitle());
            holder.catTxt.setText(atl.get(position).getCategoryName());
            holder.authorTxt.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf"));
            holder.authorTxt.setText(atl.get(position).getAuthor());
            holder.descTxt.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf"));
            holder.descTxt.setText(atl.get(position).getSummary());
        }
        // Glide shows error_news if the image fails to load; the value logged next is the raw
        // image URL.
        Glide.with(vcontext).load(atl.get(position).getImage())
                .error(R.drawable.error_news).into(holder.vImage);
        Tl.el("HomeAdapter", atl.get(position).getImage());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index captured when this row was bound is stored in GetPref before the tap
                // is reported and forwarded.
                pref.setPagePos(position);
                Tl.el("REcyClick", "FAVRECYCElerVclikkk");
                ApiData.getApiC().sentClick(atl.get(position).getId());
                // The article id is passed as both newsId and categoryId, together with the full
                // list and its size.
                listener.onHomeClick(atl.get(position).getId(), atl.get(position).getId(), atl.size(), atl);
            }
        });
    }


    @Override
    public int getItemCount() {
        return atl.size();
    }

    public interface HomeClick {
        void onHomeClick(String newsId, String categoryId, int size, List<HomeV.ArticleLatest> news);
    }

    /**
     * Holds the title, author, summary, category and image views, looked up once per inflated
     * update_recycler_item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView vname;
        public final TextView authorTxt;
        public final TextView descTxt;
        public final TextView catTxt;
        public final AppCompatImageView vImage;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (TextView) view.findViewById(R.id.update_tittlen);
            authorTxt = (TextView) view.findViewById(R.id.update_author);
            descTxt = (TextView) view.findViewById(R.id.update_desc);
            catTxt = (TextView) view.findViewById(R.id.update_categoy);
            vImage = (AppCompatImageView) view.findViewById(R.id.update_image);
        }

        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }

    /**
     * Precondition: v must currently sit inside a ViewGroup, since it is detached from that parent
     * first; a view can have only one parent, and adding it to the dialog while still attached
     * would throw.
     */
    public void initAnimDialog(View v) {
        // Lollipop and newer get the Material full-screen theme without an action bar; older
        // versions fall back to the older Light no-title full-screen theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogAnim = new Dialog(vcontext, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        } else {
            dialogAnim = new Dialog(vcontext, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        }
        ((ViewGroup) v.getParent()).removeView(v);
        // v fills the whole dialog before it is shown.
        dialogAnim.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialogAnim.show();
        Animation animn = AnimationUtils.loadAnimation(vcontext, R.anim.detail_anim);
        // 250 ms replaces whatever duration R.anim.detail_anim declares.
        animn.setDuration(250);
        v.startAnimation(animn);
        // The listener is attached right after starting, before the first animation frame runs, so
        // onAnimationEnd still fires.
        animn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closes the dialog once the 250 ms animation finishes, so the view is shown only
                // for that span.
                if (dialogAnim != null) dialogAnim.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Blocks until the whole image is downloaded, so it must not run on the main thread, where
     * Android rejects network calls; synchronized lets one download per adapter run at a time.
     * Returns null on any exception, and BitmapFactory also yields null for data it cannot decode.
     */
    public synchronized Bitmap getBitmap(String url) {
        try {
            URL url_value = new URL(url); //get the downloadable url
            HttpURLConnection connection = (HttpURLConnection) url_value.openConnection(); //open the network connection
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());  //decode the bitmap from the input stream
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
