/*
 * Shows a policy page as one flat row list: a search header, then for each non-empty list a title
 * row followed by its article rows. Callers fill the lists through setNews and setReads, then call
 * initView, which rebuilds the row model and notifies. Each row's holder reports its view type.
 * onCreateViewHolder inflates by that type, and onBindViewHolder dispatches on the holder class.
 * clear nulls every list, which turns later calls into no-ops.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.ProductItem;
import com.quavozo.android.ui.activity.PolicyNewActivity;
import com.quavozo.android.ui.activity.SearchPolicyActivity;
import com.quavozo.android.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.ViewHolder> {

	/**
	 * The int codes are the view types returned by the data holders. The two strings key the title
	 * rows and are also sent as the "type" extra.
	 */
	private final int HEADER_TYPE = 0;
	private final int TITLE_TYPE = 1;
	private final int DATA_TYPE = 2;
	private final String NEW_POLICY = "111";
	private final String READ_POLICY = "112";

	private Context context;
	/**
	 * Row model built only by initView. news and reads are the adapter's own lists, filled by
	 * copying.
	 */
	private List<DataHolder> dataHolders;
	private List<ProductItem.MArticle> news;
	private List<ProductItem.MArticle> reads;

	public PolicyAdapter(Context context) {
		this.context = context;
		dataHolders = new ArrayList<>();
		news = new ArrayList<>();
		reads = new ArrayList<>();
	}

	/**
	 * With 2 news and 0 reads this builds header, NEW_POLICY title and 2 items, which is 4 rows.
	 * After clear the null check skips everything.
	 */
	public void initView() {
		if (dataHolders != null) {
			dataHolders.clear();
			HeaderDataHolder headerDataHolder = new HeaderDataHolder();
			dataHolders.add(headerDataHolder);
			createItemData(NEW_POLICY, news);
			createItemData(READ_POLICY, reads);
			notifyDataSetChanged();
		}
	}

	/**
	 * An empty or null list adds neither a title nor items, so its section disappears.
	 */
	private void createItemData(String title, List<ProductItem.MArticle> infos) {
		if (infos != null && infos.size() > 0) {
			TitleDataHolder titleDataHolder = new TitleDataHolder();
			titleDataHolder.setObj(title);
			dataHolders.add(titleDataHolder);
			for (ProductItem.MArticle mArticle : infos) {
				ItemDataHolder itemDataHolder = new ItemDataHolder();
				itemDataHolder.setObj(mArticle);
				dataHolders.add(itemDataHolder);
			}
		}
	}

	/**
	 * Copies into the adapter's own list but does not rebuild rows; call initView afterwards.
	 */
	public void setNews(List<ProductItem.MArticle> news) {
		if (this.news != null) {
			this.news.clear();
			this.news.addAll(news);
		}
	}

	public void setReads(List<ProductItem.MArticle> reads) {
		if (this.reads != null) {
			this.reads.clear();
			this.reads.addAll(reads);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is always the header because initView adds it first.
		return dataHolders != null ? dataHolders.get(position).getType() : HEADER_TYPE;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder = null;
		switch (viewType) {
		case HEADER_TYPE:
			holder = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_policy_header, parent, false));
			break;
		case TITLE_TYPE:
			holder = new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_policy_title, parent, false));
			break;
		case DATA_TYPE:
			holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_new, parent, false));
			break;

		}
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		if (holder instanceof HeaderViewHolder) {
			((HeaderViewHolder) holder).img.setOnClickListener(view ->
					context.startActivity(new Intent(context, SearchPolicyActivity.class)));
		} else if (holder instanceof TitleViewHolder) {
			// The title key chooses the section icon. Both "more" buttons open PolicyNewActivity
			// with that key as the "type" extra.
			final TitleDataHolder titleDataHolder = (TitleDataHolder) dataHolders.get(position);
			if (TextUtils.equals(titleDataHolder.getObj(), NEW_POLICY)) {
				((TitleViewHolder) holder).img.setImageResource(R.mipmap.new_policy);
				((TitleViewHolder) holder).more.setOnClickListener(view -> {
					Intent intent = new Intent(context, PolicyNewActivity.class);
					intent.putExtra("type", titleDataHolder.getObj());
					context.startActivity(intent);
				});
			} else {
				((TitleViewHolder) holder).img.setImageResource(R.mipmap.policy_jd);
				((TitleViewHolder) holder).more.setOnClickListener(view -> {
					Intent intent = new Intent(context, PolicyNewActivity.class);
					intent.putExtra("type", titleDataHolder.getObj());
					context.startActivity(intent);
				});
			}
		} else if (holder instanceof ItemViewHolder) {
			// The cast holds because only ItemDataHolder reports DATA_TYPE, which creates an
			// ItemViewHolder.
			final ProductItem.MArticle mArticle = ((ItemDataHolder) dataHolders.get(position)).getObj();
			if (mArticle != null) {
				((ItemViewHolder) holder).tv_news_title.setText(mArticle.getTitle());
				((ItemViewHolder) holder).tv_news_time.setText(mArticle.getTags());
				holder.itemView.setOnClickListener(view -> {
					Intent intent = new Intent(context, WebActivity.class);
					// The detail page URL is the configured base URL plus the detail path and the
					// article id.
					intent.putExtra(Config.INTENT_URL, Config.getBaseUrl() + "v1/webpage/detail?id=" + mArticle.getId());
					intent.putExtra("title", "政策详情");
					context.startActivity(intent);
				});
			}
		}

	}

	class HeaderViewHolder extends ViewHolder {
		private ImageView img;

		public HeaderViewHolder(View view) {
			super(view);
			img = view.findViewById(R.id.search);
		}
	}

	class TitleViewHolder extends ViewHolder {
		private ImageView img;
		private TextView more;

		public TitleViewHolder(View view) {
			super(view);
			img = (ImageView) view.findViewById(R.id.img);
			more = (TextView) view.findViewById(R.id.more);
		}
	}

	class ItemViewHolder extends ViewHolder {
		private SimpleDraweeView iv_news_image;
		private TextView tv_news_title;
		private TextView tv_news_time;

		public ItemViewHolder(View view) {
			super(view);
			iv_news_image = (SimpleDraweeView) view.findViewById(R.id.iv_news_image);
			tv_news_title = (TextView) view.findViewById(R.id.tv_news_title);
			tv_news_time = (TextView) view.findViewById(R.id.tv_news_time);
		}
	}

	@Override
	public int getItemCount() {
		return dataHolders != null ? dataHolders.size() : 0;
	}

	/**
	 * Nulling the lists makes getItemCount return 0 and later initView, setNews or setReads calls
	 * do nothing.
	 */
	public void clear() {
		if (dataHolders != null) {
			dataHolders.clear();
			dataHolders = null;
		}
		if (news != null) {
			news.clear();
			news = null;
		}
		if (reads != null) {
			reads.clear();
			reads = null;
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View view) {
			super(view);
		}
	}

	/**
	 * Pairs one row's payload with its view type. The subclass fixes the type, and getType drives
	 * view creation.
	 */
	private abstract class DataHolder<T> {
		private T obj;

		public T getObj() {
			return obj;
		}

		public void setObj(T t) {
			this.obj = t;
		}

		public abstract int getType();
	}

	/**
	 * Raw type with no payload; the header row needs no data.
	 */
	private class HeaderDataHolder extends DataHolder {
		public HeaderDataHolder() {
		}

		@Override
		public int getType() {
			return HEADER_TYPE;
		}
	}

	private class TitleDataHolder extends DataHolder<String> {
		public TitleDataHolder() {}

		@Override
		public int getType() {
			return TITLE_TYPE;
		}
	}

	private class ItemDataHolder extends DataHolder<ProductItem.MArticle> {
		public ItemDataHolder() {}

		@Override
		public int getType() {
			return DATA_TYPE;
		}
	}
}
