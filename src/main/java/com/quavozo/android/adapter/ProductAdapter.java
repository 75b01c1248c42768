/*
 * Binds policy articles to one row layout, type 1. Each row has an optional rounded image, the
 * title, the tags text and a tap that opens the article's web detail page. The image appears only
 * when setShowImg has enabled it and the article has a large image URL.
 */
package com.quavozo.android.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.adapter.base.BaseCompatAdapter;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.ProductItem;
import com.quavozo.android.ui.activity.WebActivity;

import java.util.List;

public class ProductAdapter extends BaseCompatAdapter<ProductItem.MArticle, BaseViewHolder> {
	private List<ProductItem.MArticle> datas;
	private boolean isShowImg;

	public ProductAdapter(List<ProductItem.MArticle> data) {
		super(data);
		addItemType(1, R.layout.item_product_new);
		isFirstOnly(false);
	}

	@Override
	protected void convert(BaseViewHolder holder, final ProductItem.MArticle mArticle) {
		switch (holder.getItemViewType()) {
		case 1:
			// Both the flag and a non-empty large image URL are needed; otherwise the recycled
			// view's image is cleared.
			if (isShowImg && !TextUtils.isEmpty(mArticle.getImgUrlB())) {
				SimpleDraweeView imageView = holder.getView(R.id.iv_news_image);
				imageView.setImageURI(Uri.parse(mArticle.getImgUrlB()));
				RoundingParams roundingParams = new RoundingParams();
				roundingParams.setCornersRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3));
				GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources()).build();
				hierarchy.setRoundingParams(roundingParams);
				imageView.setHierarchy(hierarchy);
			} else {
				SimpleDraweeView imageView = holder.getView(R.id.iv_news_image);
				imageView.setImageURI((Uri) null);
			}
			break;
		}

		if (!mArticle.getTitle().equals("")) {
			holder.setText(R.id.tv_news_title, mArticle.getTitle());
		} else {
			holder.setText(R.id.tv_news_title, mArticle.getTitle());
		}
		holder.setText(R.id.tv_news_time, mArticle.getCreatedAtStr());
		// Both calls target tv_news_time, so the tags, set last, are what the row shows.
		holder.setText(R.id.tv_news_time, mArticle.getTags());
		holder.setOnClickListener(R.id.view_container,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, WebActivity.class);
						// Builds the same detail URL as PolicyAdapter, from the base URL and the
						// article id.
						intent.putExtra(Config.INTENT_URL, Config.getBaseUrl() + "v1/webpage/detail?id=" + mArticle.getId());
						intent.putExtra("title", "政策详情");
						mContext.startActivity(intent);
					}
				});
	}

	/**
	 * Does not notify; existing rows change only when they are next bound.
	 */
	public void setShowImg(boolean showImg) {
		this.isShowImg = showImg;
	}
}
