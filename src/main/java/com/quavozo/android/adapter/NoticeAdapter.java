/*
 * Fills a list with user messages using the holder pattern: getView reuses a tagged row or builds
 * and tags a new one, then initData binds one message. A flag flipped by showDeleteCheckBox and
 * hideDeleteCheckBox decides whether rows show a checkbox. Checked state is stored on each
 * message, so it survives row recycling.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.entity.UserMsg;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	private Context context;
	private List<UserMsg.MUserMsg> data;
	private boolean mIsShowDeleteCheckBox;

	public NoticeAdapter(Context context ,List<UserMsg.MUserMsg> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return data == null ? 0 : data.size();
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
		// Only views that carry a holder tag are reused; any other row gets a new view.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			holder.initView();
		}
		holder.initData(position);
		return holder.viewParent;
	}

	public void showDeleteCheckBox(){
		mIsShowDeleteCheckBox = true;
		notifyDataSetChanged();
	}
	
	public void hideDeleteCheckBox(){
		mIsShowDeleteCheckBox = false;
		notifyDataSetChanged();
	}
	
	public boolean getDeleteCheckBoxState(){
		return mIsShowDeleteCheckBox;
	}
	
	/**
	 * Replaces the list without notifying; rows refresh on the next notifyDataSetChanged or
	 * delete-mode toggle.
	 */
	public void setData(List<UserMsg.MUserMsg> data){
		this.data=data;
	}

	class ViewHolder {
		View viewParent;
		private SimpleDraweeView ivPic;
		private TextView tvName;
		private ImageView ivUnread;
		private TextView tvTime;
		private TextView tvMsg;
		private CheckBox checkBox;

		void initView() {
			viewParent = WenChuangApp.getView(R.layout.item_notice);
			ivPic = viewParent.findViewById(R.id.iv_logo);
			tvName = viewParent.findViewById(R.id.tv_name);
			ivUnread = viewParent.findViewById(R.id.iv_msg_unread);
			tvTime = viewParent.findViewById(R.id.tv_time);
			tvMsg = viewParent.findViewById(R.id.tv_msg);
			checkBox = viewParent.findViewById(R.id.cb);
			viewParent.setTag(this);
		}

		void initData(int position) {
			final UserMsg.MUserMsg mUserMsg = data.get(position);
			if (mUserMsg != null){
				// Clears any image from a recycled row. Type "0" or from "0" picks a fixed
				// background; otherwise from is loaded as an image URI.
				ivPic.setImageURI((Uri) null);
				if (mUserMsg.getType().equals("0")){
					ivPic.setBackgroundResource(R.mipmap.ico_msg_official);
				}else if (mUserMsg.getFrom().equals("0")){
					ivPic.setBackgroundResource(R.mipmap.ico_msg_comment);
				}else {
					ivPic.setImageURI(Uri.parse(mUserMsg.getFrom()));
				}
			}
			if (mUserMsg != null) {
				// The background is then set from getType_img: 1 gives icon_message, any other
				// value gives icon_error.
				if (mUserMsg.getType_img()==1){
					ivPic.setBackgroundResource(R.mipmap.icon_message);
				}else {
					ivPic.setBackgroundResource(R.mipmap.icon_error);
				}
				// The checkbox is bound from the message's own flag, so recycled rows show the
				// right state.
				if (mIsShowDeleteCheckBox) {
					checkBox.setVisibility(View.VISIBLE);
					checkBox.setChecked(mUserMsg.isChecked());
				}else{
					checkBox.setVisibility(View.GONE);
				}
				tvName.setText(mUserMsg.getTitle());
				ivUnread.setVisibility(View.GONE);
				tvTime.setText(mUserMsg.getCreatedAtStr());
				tvMsg.setText(mUserMsg.getContent());
				// A tap flips the message's checked flag and mirrors it on the checkbox, even
				// while the box is hidden.
				viewParent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mUserMsg.setChecked(!mUserMsg.isChecked());
						checkBox.setChecked(mUserMsg.isChecked());
					}
				});
			}
		}
	}
}
