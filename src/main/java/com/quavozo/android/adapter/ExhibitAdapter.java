/*
 * Shows one row per MExhibition in a list-style widget. getView reuses a row only when the
 * recycled view carries a ViewHolder tag; otherwise it inflates a fresh row and tags it. Either
 * way it binds the entry at that position, so each bind overwrites whatever an earlier item left
 * on the reused row. For type "1" rows, tvExhibitType gets a click listener that opens
 * DaiBiaoXingSubFragment with that row's id.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.entity.ExhibitionItem.MExhibition;
import com.quavozo.android.ui.fragment.DaiBiaoXingSubFragment;

import java.util.List;

public class ExhibitAdapter extends BaseAdapter {

	private Context context;
	private List<MExhibition> data;

	public ExhibitAdapter(Context context, List<MExhibition> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list is treated as zero rows rather than throwing.
		return null == data ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view without a tag is not cast; it is replaced by a newly inflated row, so a foreign
		// view never reaches the ViewHolder cast.
		if (null == convertView || null == convertView.getTag()) {
			holder = new ViewHolder();
			holder.initView();
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.initData(position);
		return holder.viewParent;
	}

	class ViewHolder {
		View viewParent;
		private SimpleDraweeView ivPic;
		private TextView tvExhibitTitle;
		private TextView tvType, tvExhibitType;

		void initView() {
			viewParent = WenChuangApp.getView(R.layout.item_new_demonstration);
			ivPic = (SimpleDraweeView) viewParent.findViewById(R.id.iv_exhibition_bg);
			tvExhibitTitle = (TextView) viewParent.findViewById(R.id.tv_exhibition_name);
			tvType = (TextView) viewParent.findViewById(R.id.tv_exhibition_status);
			tvExhibitType = (TextView) viewParent.findViewById(R.id.tv_exhibition_type);
			// Storing the holder as the tag is what lets the else branch in getView find it again
			// on reuse.
			viewParent.setTag(this);
		}

		void initData(int position) {
			final MExhibition mExhibition = data.get(position);
			if (mExhibition != null) {
				ivPic.setImageURI(Uri.parse(mExhibition.getImgUrlB()));
				tvExhibitTitle.setText(mExhibition.getTitle());
				// getType() is called directly, so a null type would throw here.
				if (mExhibition.getType().equals("1")) {
					tvType.setText(mExhibition.getTags());
					tvExhibitType.setVisibility(View.GONE);
					tvType.setVisibility(View.VISIBLE);
					tvExhibitType.setText("代表性企业");
					tvExhibitType.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Appending "" turns the id into the String the fragment helper takes,
							// whatever its numeric type.
							DaiBiaoXingSubFragment.initDaiBiaoXingSubFragment(context, mExhibition.getId() + "");
						}
					});
				} else {
					// Rows are recycled, so the listener must be cleared here; otherwise a row
					// that once showed a type "1" item would keep opening that item's fragment.
					tvExhibitType.setOnClickListener(null);
					tvExhibitType.setVisibility(View.GONE);
					tvType.setVisibility(View.VISIBLE);
					tvType.setText(mExhibition.getTags());
				}
			}
		}
	}
}
