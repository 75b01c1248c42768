/*
 * Binds a list of activity entries to list rows, each showing a picture, title, start date,
 * sign-up count and a state icon. getView either builds a new ViewHolder, which inflates the row
 * layout and stores itself as the row's tag, or takes the holder back from a recycled row's tag.
 * It then calls initData to fill the row from the entry at that position. The list passed to the
 * constructor is held by reference, so changes to it show once the adapter is refreshed.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.net.Uri;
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

public class ActivityAdapter extends BaseAdapter {

    private List<ActivityItem.MActivity> data;
    private Context context;

    public ActivityAdapter(Context context, List<ActivityItem.MActivity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this reads the list directly, so it needs a non-null list and a
        // position below its size.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row whose tag holds no holder is handled like no row at all and gets a fresh
        // layout.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            viewHolder.initView();
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.initData(position);
        return viewHolder.viewParent;
    }

    class ViewHolder {

        View viewParent;
        private SimpleDraweeView ivPic;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvAddTotal;
        private ImageView tvState;

        void initView() {
            viewParent = WenChuangApp.getView(R.layout.item_activity);
            ivPic = (SimpleDraweeView) viewParent.findViewById(R.id.iv_pic);
            tvName = (TextView) viewParent.findViewById(R.id.tv_activity_name);
            tvTime = (TextView) viewParent.findViewById(R.id.tv_activity_time);
            tvAddTotal = (TextView) viewParent.findViewById(R.id.tv_activity_ticket);
            tvState = (ImageView) viewParent.findViewById(R.id.tv_reply);
            // Storing the holder as the tag is what lets getView reuse this row later without
            // looking up its views again.
            viewParent.setTag(this);
        }

        void initData(int position) {
            final ActivityItem.MActivity activity = data.get(position);
            // A null entry leaves the row's views untouched, which for a recycled row means the
            // previous entry's content stays.
            if (activity != null) {
                ivPic.setImageURI(Uri.parse(activity.getImgUrlM()));
                tvName.setText(activity.getTitle());
                try {
                    // startAt holds seconds, so it is multiplied by 1000L to get milliseconds; for
                    // example, "1500000000" becomes 1500000000000. A non-numeric value is caught,
                    // and the time text is cleared.
                    String startAt = TimeUtils.milliseconds2String(Long.parseLong(activity.getStartAt()) * 1000L, new SimpleDateFormat("yyyy-MM-dd"));
                    tvTime.setText(startAt);
                } catch (Exception e) {
                    e.printStackTrace();
                    tvTime.setText("");
                }

                tvAddTotal.setText("报名人数：" + activity.getAddTotal());
                WCUtils.setActivityState(context, tvState, activity.getStatus());
            }
        }

    }
}
