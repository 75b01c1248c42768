/*
 * Binds news articles to list rows in two layouts. Type 1 shows one rounded thumbnail, and type 2
 * shows a strip of images sized from the screen width. convert fills the type-specific image area
 * first, then the shared title, source, time and title colour. The read flag is stored on each
 * article, so a tap greys the title and later rebinds keep that colour.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.adapter.base.BaseCompatAdapter;
import com.quavozo.android.entity.ArticleItem;
import com.quavozo.android.ui.activity.NewsDetailActivity;

import java.util.List;

public class NewsAdapter extends BaseCompatAdapter<ArticleItem.MArticle, BaseViewHolder> {
	private List<ArticleItem.MArticle> datas;
	private int widthPixels;

	/**
	 * Reads the screen width once from the app-wide window service for case 2 sizing. It then
	 * registers view types 1 and 2, the same numbers convert switches on.
	 */
	public NewsAdapter(List<ArticleItem.MArticle> data) {
		super(data);
		WindowManager wm = (WindowManager) WenChuangApp.getApp().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		widthPixels = metrics.widthPixels;
		addItemType(1, R.layout.item_news);
		addItemType(2, R.layout.item_news_a);
		isFirstOnly(false);
	}

	@Override
	protected void convert(final BaseViewHolder holder, final ArticleItem.MArticle mArticle) {
		System.out.println("pos==" + holder.getLayoutPosition());
		switch (holder.getItemViewType()) {
		case 1:
			// Only a non-empty medium image URL gets a hierarchy, which is rebuilt on every bind
			// with the dp_3 corner radius in pixels.
			if (!TextUtils.isEmpty(mArticle.getImgUrlM())) {
				SimpleDraweeView imageView = holder.getView(R.id.iv_news_image);
				imageView.setImageURI(Uri.parse(mArticle.getImgUrlM()));
				RoundingParams roundingParams = new RoundingParams();
				roundingParams.setCornersRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3));
				GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources()).build();
				hierarchy.setRoundingParams(roundingParams);
				imageView.setHierarchy(hierarchy);
			} else {
				SimpleDraweeView imageView = holder.getView(R.id.iv_news_image);
				// The holder may come from a row that showed an image, so the URI is cleared.
				imageView.setImageURI((Uri) null);
			}
			break;
		case 2:
			LinearLayout imagelayout = holder.getView(R.id.ll_images);
			// A recycled holder still holds the previous article's images, so the strip is emptied
			// before one view per URL is added.
			imagelayout.removeAllViews();
			for (int i = 0; i < mArticle.getImgurls().size(); i++) {
				View imageview = mLayoutInflater.inflate(R.layout.item_simpledraweeview, imagelayout, false);
				SimpleDraweeView imageView = imageview.findViewById(R.id.sdv_image);
				ViewGroup.LayoutParams lp = imageView.getLayoutParams();
				// On a 1080-pixel screen each image is (1080 - 24 - 30) / 3 = 342 pixels wide; the
				// integer division truncates before the cast.
				lp.width = (int) ((widthPixels - 24 - 30) / 3);
				imageView.setLayoutParams(lp);
				Uri uri = Uri.parse(mArticle.getImgurls().get(i));
				DraweeController controller = Fresco.newDraweeControllerBuilder()
						.setUri(uri).setAutoPlayAnimations(true).build();
				imageView.setController(controller);
				System.out.println("mArticle.getImgurls().get(i)==" + holder.getLayoutPosition() + "       url  " + mArticle.getImgurls().get(i) + "   id==" + mArticle.getId());
				imagelayout.addView(imageview);
			}
			imagelayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mContext.startActivity(new Intent(mContext, NewsDetailActivity.class).putExtra("id", mArticle.getId()));
				}
			});
		}

		// Uses the short title and falls back to the full title only when the short title is the
		// empty string; a null short title throws here.
		if (!mArticle.getShortTitle().equals("")) {
			holder.setText(R.id.tv_news_title, mArticle.getShortTitle());
		} else {
			holder.setText(R.id.tv_news_title, mArticle.getTitle());
		}
		// Only the string "1" shows the count view, which is filled with the source text.
		if ("1".equals(mArticle.getCommentSwitch())) {
			holder.setVisible(R.id.tv_news_count, true);
			holder.setText(R.id.tv_news_count, mArticle.getSource());
		} else {
			holder.setVisible(R.id.tv_news_count, false);
		}
		holder.setText(R.id.tv_news_time, mArticle.getCreatedAtStr());
		// Both branches are needed because a recycled row keeps the last colour set on it.
		if (mArticle.isRead()) {
			holder.setTextColor(
					R.id.tv_news_title,
					holder.getConvertView().getContext().getResources()
							.getColor(R.color.ff909090));
		} else {
			holder.setTextColor(
					R.id.tv_news_title,
					holder.getConvertView().getContext().getResources()
							.getColor(R.color.COLOR_FF000000));
		}
		holder.setOnClickListener(R.id.view_container,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Marks the article read before navigating so the title greys without
						// waiting for a rebind.
						if (!mArticle.isRead()) {
							mArticle.setRead(true);
							holder.setTextColor(
									R.id.tv_news_title,
									holder.getConvertView().getContext()
											.getResources()
											.getColor(R.color.ff909090));
						}
						mContext.startActivity(new Intent(mContext,
								NewsDetailActivity.class).putExtra("id",
								mArticle.getId()));
					}
				});
	}
}
