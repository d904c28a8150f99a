/*
 * Adapter that shows article titles and Glide images in one of three layouts, chosen per adapter
 * by the ui value given to the constructor. getItemViewType returns that same value for every row,
 * so onCreateViewHolder always inflates one layout type: 2 for item_list, 1 for item_tile,
 * anything else for news_list_content. The shared wid and hei fields are set during creation and
 * overwritten during each bind, where the image size is derived from the screen width stored in
 * GetPref.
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
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.tool.GetPref;

import java.util.ArrayList;
import java.util.List;

public class NewsCardAdapter extends RecyclerView.Adapter<NewsCardAdapter.ViewHolder> {

	int imgw;
	int imgh;
	String castImg = "";
	List<ArticleData> newsValues = new ArrayList<>();
	Context vcontext;
	GetPref pref;
	NewsListListener newsListen;
	String cid;
	/**
	 * Fixed at construction; getItemViewType returns it, so it decides both the inflated layout
	 * and the size branch in onBindViewHolder.
	 */
	int viewType;

	/**
	 * Shared across all rows and rewritten by both onCreateViewHolder and onBindViewHolder, so
	 * each bind reads whatever the last of those calls left.
	 */
	int wid, hei;

	public NewsCardAdapter(Context context, List<ArticleData> nList, NewsListListener newsListListener, int ui,String cid) {
		newsValues = new ArrayList<>();
		newsValues = nList;
		viewType = ui;
		vcontext = context;
		pref = new GetPref(context);
		newsListen = newsListListener;
		this.wid = pref.getWidth();
		this.cid=cid;
	}

	@Override
	public NewsCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int vType) {
		// These dimension reads set the fields for the newest holder, but onBindViewHolder
		// recomputes wid, and hei too for types 0 and 1, before use.
		hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.card_height));
		if (vType == 2) {
			wid = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.list_img_width));
			hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.list_img_height));
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_list, parent, false);
			return new NewsCardAdapter.ViewHolder(view);
		} else if (vType == 1) {
			wid = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.tile_img_width));
			hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.tile_img_height));
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_tile, parent, false);
			return new NewsCardAdapter.ViewHolder(view);
		}
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.news_list_content, parent, false);
		return new NewsCardAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final NewsCardAdapter.ViewHolder holder, final int position) {
		// Example with a stored width of 1080: type 1 gives wid 532 (1080/2 is integer division,
		// so ceil has no effect, then minus 8) and hei ceil(319.2) = 320; type 0 gives wid 1016
		// and hei 610; type 2 keeps wid 1080 and the hei left from an earlier call.
		int imgWidth = pref.getWidth();
		wid = imgWidth;
		if (viewType == 1) {
			wid = (int) Math.ceil(imgWidth / 2) - 8;
			hei = (int) Math.ceil(wid * 0.6);
		} else if (viewType == 0) {
			wid = imgWidth - 64;
			hei = (int) Math.ceil(wid * 0.6);
		}
		holder.vImage.setMaxWidth(wid);
		holder.vImage.setMaxHeight(hei);
		holder.itemView.setClickable(true);
		holder.vname.setText(newsValues.get(position).getTitle());
		// override asks Glide for a bitmap of the computed wid by hei, matching the max bounds set
		// on the view just above.
		Glide.with(vcontext)
				.load(newsValues.get(position).getImage())
				.override(wid, hei)
				.into(holder.vImage);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports the same type, so RecyclerView shares one pool of identical
		// holders.
		return viewType;
	}

	@Override
	public int getItemCount() {
		return newsValues.size();
	}

	public interface NewsListListener {
		/**
		 * Takes the source identifier, article id, date, title, body and image of the chosen item.
		 */
		void onNewsSelected(String from,String nid, String date, String name, String body, String image);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public final View mView;
		public final TextView vname;
		public final ImageView vImage;

		public ViewHolder(View view) {

			super(view);
			mView = view;
			vname = (TextView) view.findViewById(R.id.news_tittle);
			vImage = (ImageView) view.findViewById(R.id.news_thumb);
		}

		@Override
		public String toString() {
			return super.toString() + " " + vname.getText();
		}
	}
}
