/*
 * Feeds a list of activity entries to a list widget, one item_activity row per entry. getView
 * reuses a recycled row when it carries a ViewHolder tag; otherwise it builds a new holder that
 * inflates the row and tags it. Either way, initData then fills the row from the entry at that
 * position. The holder is an inner class, so it reads the adapter's list and context directly. A
 * null list shows zero rows.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleno.android.commonlib.utils.TimeUtils;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.utils.WCUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class FragmentActivityAdapter extends BaseAdapter {
    private List<ActivityItem.MActivity> data; //存放数据的数组集合
    private Context context;//上下文

    public FragmentActivityAdapter(Context context, List<ActivityItem.MActivity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder view = null;
        // A recycled row without a holder tag is handled like no row at all and replaced by a
        // fresh inflation, because the cast below needs the tag.
        if (convertView == null || convertView.getTag() == null) {
            view = new ViewHolder();

            view.initView();
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        view.initData(position);
        // The holder's root view is returned, and after reuse that is the recycled row itself.
        return view.viewParent;
    }

    class ViewHolder {//记载所有的控件
        private View viewParent;
        private SimpleDraweeView ivPic;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvAddTotal;
        private ImageView tvState;
        private TextView iv_address;
        private TextView tv_type;

        public void initView() {
            viewParent = WenChuangApp.getView(R.layout.item_activity);

            ivPic = (SimpleDraweeView) viewParent.findViewById(R.id.iv_pic); //活动图标
            tvName = (TextView) viewParent.findViewById(R.id.tv_activity_name);
            tvTime = (TextView) viewParent.findViewById(R.id.tv_activity_time);
            tvAddTotal = (TextView) viewParent.findViewById(R.id.tv_activity_ticket);
            tvState = (ImageView) viewParent.findViewById(R.id.tv_reply);
            iv_address = (TextView) viewParent.findViewById(R.id.iv_address);
            tv_type = (TextView) viewParent.findViewById(R.id.tv_type);

            viewParent.setTag(this);
        }

        void initData(int position) {
            // A null entry skips all binding, so a recycled row keeps whatever the previous entry
            // set on it.
            final ActivityItem.MActivity mActivity = data.get(position);
            if (mActivity != null) {
                ivPic.setImageURI(Uri.parse(mActivity.getImgUrlM()));
                tvName.setText(mActivity.getTitle());
                // 这里设置type的背景色和text
                if (TextUtils.equals("其他", mActivity.getTypeName())) {
                    // Only the exact type name 其他 gets the COLOR_448ACA background; every other
                    // name, null included, gets COLOR_F8B551.
                    tv_type.setBackgroundColor(context.getResources().getColor(R.color.COLOR_448ACA));
                } else {
                    tv_type.setBackgroundColor(context.getResources().getColor(R.color.COLOR_F8B551));
                }
                tv_type.setText(mActivity.getTypeName());
                // startAt is read as seconds and scaled to milliseconds before formatting as
                // yyyy-MM-dd, so "86400" becomes 86400000 ms. A null or non-numeric value throws
                // here, and the catch leaves the time text empty.
                try {
                    //设置activity的开始时间
                    tvTime.setText(TimeUtils.milliseconds2String(Long.parseLong(mActivity.getStartAt()) * 1000, new SimpleDateFormat("yyyy-MM-dd")));
                } catch (Exception e) {
                    tvTime.setText("");
                    e.printStackTrace();
                }
                // 设置已经参加此活动的人
                tvAddTotal.setText("参加人数： " + mActivity.getAddTotal());
                // 活动地址
                iv_address.setText(mActivity.getCity() + " " + mActivity.getAddress());
                // 设置事件状态
                WCUtils.setActivityState(context, tvState, mActivity.getStatus());
            }
        }
    }
}
