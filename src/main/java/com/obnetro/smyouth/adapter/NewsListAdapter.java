/*
 * Adapter for an article list whose rows alternate between two layouts in one view: even positions
 * show the left layout with the image in vImage, odd positions the right layout with the image in
 * rImage. Titles and authors pass through Rabbit.uni2zg when MDetect reports a non-Unicode device,
 * and that check also fixes which author view is hidden. Images load through Glide as bitmaps into
 * SimpleTargets, and each callback first checks that the holder still shows the same position. A
 * tap stores the article and the list in StateData, saves the page position, reports the click
 * through ApiData, and then calls NewsListViewListener.
 */
package com.obnetro.smyouth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.model.ArticleData;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.view.ShweTextView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import me.zalvivan.mdetect.MDetect;
import me.zalvivan.mdetect.Rabbit;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {


	int imgw;
	int imgh;
	String castImg = "";
	List<ArticleData> newsValues = new ArrayList<>();
	Context vcontext;
	GetPref pref;
	NewsListViewListener newsListen;
	/**
	 * Set once in the constructor; true means titles and authors are converted with Rabbit.uni2zg.
	 */
	boolean iszg = false;
	String cid;
	Handler handler;
	/**
	 * Same value for every row through getItemViewType; it selects the layout and the size math at
	 * the end of onBindViewHolder.
	 */
	int viewType;

	int wid, hei;

	public NewsListAdapter(Context context, List<ArticleData> nList, NewsListViewListener newsListListener, int ui, String cid) {
		newsValues = new ArrayList<>();
		newsValues = nList;
		viewType = ui;
		vcontext = context;
		pref = new GetPref(context);
		newsListen = newsListListener;
		this.wid = pref.getWidth();
		this.cid = cid;
		handler = new Handler();
		iszg = !MDetect.INSTANCE.isUnicode();
	}

	@Nonnull
	@Override
	public NewsListAdapter.ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int vType) {
		// vType 2 and the fallback both inflate item_list, so only vType 1 gets a different
		// layout.
		wid = pref.getWidth();
		hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.card_height));
		if (vType == 2) {
			wid = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.list_img_width));
			hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.list_img_height));
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_list, parent, false);
			return new NewsListAdapter.ViewHolder(view);
		} else if (vType == 1) {
			wid = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.tile_img_width));
			hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.tile_img_height));
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_tile, parent, false);
			return new NewsListAdapter.ViewHolder(view);
		}
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_list, parent, false);
		return new NewsListAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@Nonnull final NewsListAdapter.ViewHolder holder, final int position) {
		// A one-element array so the converted title can be reassigned and then set in either the
		// even or the odd branch.
		String title[] = {newsValues.get(position).getTitle()};
		if (iszg) {
			if (newsValues.get(position) != null) {
				// Because iszg never changes, authorRight is hidden on every row in this mode, and
				// authorLeft is hidden on every row in the other mode.
				holder.authorRight.setVisibility(View.GONE);
				try {
					// If conversion throws, the title keeps its unconverted text.
					title[0] = Rabbit.uni2zg(title[0]);
				} catch (Exception e) {
				}
				// Each author view falls back to the raw author text when conversion throws.
				try {
					holder.authorRight.setText(Rabbit.uni2zg(newsValues.get(position).getAuthor()));
				} catch (Exception e) {
					holder.authorRight.setText(newsValues.get(position).getAuthor());
				}

				try {
					holder.authorLeft.setText(Rabbit.uni2zg(newsValues.get(position).getAuthor()));
				} catch (Exception e) {
					holder.authorLeft.setText(newsValues.get(position).getAuthor());
				}
			}

		} else {
			holder.authorLeft.setVisibility(View.GONE);
			// When the author is null, both author views are emptied.
			if (newsValues != null && newsValues.get(position).getAuthor() != null) {
				holder.authorLeft.setText(newsValues.get(position).getAuthor());
				holder.authorRight.setText(newsValues.get(position).getAuthor());
			} else {
				holder.authorLeft.setText("");
				holder.authorRight.setText("");
			}
		}
		hei = (int) Math.ceil(vcontext.getResources().getDimension(R.dimen.list_img_height));
		// The divider is hidden only on the last row, and it is shown again explicitly on every
		// other row because holders are recycled.
		if (position == (newsValues.size() - 1)) {
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Each bind attaches a 200 ms fade from 0.1 to full opacity to the row.
		animateAlpha(holder.itemView);
		// even rows show the left layout, odd rows the right one
		if (position % 2 == 0) {
			holder.rImage.setAlpha(1f);
			holder.rightLayout.setVisibility(View.INVISIBLE);
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.vname.setTextColor(vcontext.getResources().getColor(R.color.text_info));
			holder.vname.setText(title[0]);
			// Both rating bars get the article's rate in either branch, so the hidden layout's bar
			// never shows a stale value.
			holder.leftrating.setRating(newsValues.get(position).getRate());
			Tl.el("Neslistadpate", "RatingValue is" + newsValues.get(position).getRate());
			holder.rightRating.setRating(newsValues.get(position).getRate());
			holder.leftrating.setRating(newsValues.get(position).getRate());
			// Loaded as a bitmap into a SimpleTarget, so the image, or the error image, is assigned
			// by hand, and only while the holder still shows this row.
			Glide.with(vcontext)
					.load(newsValues.get(position).getImage()).asBitmap()
					.error(R.drawable.error_news)
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							// getAdapterPosition differs from position when the holder has been
							// rebound to another row or has no position yet, so a late bitmap is
							// dropped instead of landing on the wrong article.
							if (holder.getAdapterPosition() != position) return;
							holder.vImage.setImageBitmap(resource);
							Tl.el("ZipZap", newsValues.get(position).getImage());
						}

						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							if (holder.getAdapterPosition() == position) holder.vImage.setImageDrawable(errorDrawable);
						}
					});
		} else {
			holder.leftLayout.setVisibility(View.INVISIBLE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.tittleLeft.setText(title[0]);
			// The title goes into tittleLeft and the image into rImage, the views used by the
			// odd-row layout.
			holder.rightRating.setRating(newsValues.get(position).getRate());
			holder.leftrating.setRating(newsValues.get(position).getRate());
			Tl.el("Neslistadpater", "RatingValue is" + newsValues.get(position).getRate());
			Glide.with(vcontext)
					.load(newsValues.get(position).getImage())
					.asBitmap()
					.error(R.drawable.error_news)
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							// The right image's alpha and the right title's colour are applied
							// only once a bitmap arrives for the row the holder still shows.
							if (holder.getAdapterPosition() != position) return;
							holder.rImage.setImageBitmap(resource);
							holder.rImage.setAlpha(1f);
							holder.tittleLeft.setTextColor(vcontext.getResources().getColor(R.color.text_info));
						}

						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							if (holder.getAdapterPosition() == position) holder.rImage.setImageDrawable(errorDrawable);
						}
					});
		}
		// Example with a stored width of 1080: type 2 gives img1Width 270 (integer division before
		// ceil) and hei ceil(202.5) = 203; other types give hei 810.
		int imgWidth = pref.getWidth();
		int img1Width = imgWidth;
		if (viewType == 2) {
			img1Width = (int) Math.ceil(imgWidth / 4);
		}
		hei = (int) Math.ceil(img1Width * 0.75);
		holder.itemView.setClickable(true);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the value captured at bind time.
				ArticleData ad = newsValues.get(position);
				// StateData is filled before the listener runs, so a handler that reads it sees
				// this article and list.
				StateData.getInstance().setCurrentItem(ad);
				StateData.getInstance().setArtList(newsValues);
				pref.setPagePos(position);
				// The click is reported with the article's getId value, while the listener below
				// receives getNid.
				ApiData.getApiC(pref).sentClick(ad.getId());
				newsListen.onNewsListSelected(cid, ad.getNid(), ad.getDate(), ad.getTitle(), ad.getBody(), ad.getImage(), newsValues);
			}
		});

	}


	/**
	 * setAnimation attaches the fade so it runs when the view is next drawn; the parameter is a
	 * row view, not a ViewHolder.
	 */
	public void animateAlpha(View holder) {
		Animation anim = new AlphaAnimation(0.1f, 1.0f);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setDuration(200);
		holder.setAnimation(anim);
	}

	@Override
	public int getItemViewType(int position) {
		return viewType;
	}

	@Override
	public int getItemCount() {
		return newsValues.size();
	}

	public interface NewsListViewListener {
		/**
		 * Receives the category id given to the constructor, the article's fields and the full
		 * list.
		 */
		void onNewsListSelected(String cid, String nid, String date, String name, String body, String image, List<ArticleData> articleid);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public final View mView;
		public final ShweTextView vname;
		public final AppCompatImageView vImage;
		public final AppCompatImageView rImage;
		public final ShweTextView tittleLeft;
		public final ShweTextView authorLeft;
		public final ShweTextView authorRight;
		public final RelativeLayout leftLayout;
		public final RelativeLayout rightLayout;
		public final View divider;
		public final MaterialRatingBar leftrating;
		public final MaterialRatingBar rightRating;


		/**
		 * Looks up both layouts' views once per inflated row; each bind fills both sides' rating
		 * bars and toggles which layout is visible.
		 */
		public ViewHolder(View view) {

			super(view);
			mView = view;
			vname = (ShweTextView) view.findViewById(R.id.news_tittle);
			vImage = (AppCompatImageView) view.findViewById(R.id.news_thumb);
			rImage = (AppCompatImageView) view.findViewById(R.id.thumb_right);
			leftLayout = (RelativeLayout) view.findViewById(R.id.leftLayout);
			rightLayout = (RelativeLayout) view.findViewById(R.id.rightLayout);
			tittleLeft = (ShweTextView) view.findViewById(R.id.tittleLeft);
			authorLeft = (ShweTextView) view.findViewById(R.id.leftAuthor);
			authorRight = (ShweTextView) view.findViewById(R.id.right_author);
			divider = view.findViewById(R.id.list_div);
			leftrating = (MaterialRatingBar) view.findViewById(R.id.left_star);
			rightRating = (MaterialRatingBar) view.findViewById(R.id.right_star);


		}

		@Override
		public String toString() {
			return super.toString() + " " + vname.getText();
		}
	}
}
