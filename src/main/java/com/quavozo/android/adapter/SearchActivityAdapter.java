/*
 * Shows activity search results as list rows. Each row has a picture, title, start date, sign-up
 * count and status image. getView takes the holder from a recycled row's tag, or creates and tags
 * a new one, and initData then binds the activity at that position.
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

public class SearchActivityAdapter extends BaseAdapter {

    String keyWord;
    private Context context;
    private List<ActivityItem.MActivity> data;

    public SearchActivityAdapter(Context context, List<ActivityItem.MActivity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows nothing until data is given.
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
        // A recycled row with no holder tag is treated as new, and its views are inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            holder.initView();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(position);
        return holder.viewParent;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    class ViewHolder {
        private SimpleDraweeView ivPic;
        private TextView tvName;

        private TextView tvTime;
        private TextView tvAddTotal;
        private ImageView tvState;

        View viewParent;

        void initView() {
            viewParent = WenChuangApp.getView(R.layout.item_activity);
            ivPic = (SimpleDraweeView) viewParent.findViewById(R.id.iv_pic);
            tvName = (TextView) viewParent.findViewById(R.id.tv_activity_name);
            tvTime = (TextView) viewParent.findViewById(R.id.tv_activity_time);
            tvAddTotal = (TextView) viewParent.findViewById(R.id.tv_activity_ticket);
            // tvState is an ImageView found under R.id.tv_reply. WCUtils later sets its image from
            // the activity status.
            tvState = (ImageView) viewParent.findViewById(R.id.tv_reply);
            // The tag lets getView recover this holder when the row is recycled.
            viewParent.setTag(this);
        }

        void initData(int position) {
            ActivityItem.MActivity mActivity = data.get(position);
            // A null entry skips all binding, so a reused row keeps whatever it last showed.
            if (mActivity != null) {
                ivPic.setImageURI(Uri.parse(mActivity.getImgUrlM()));
                tvName.setText(mActivity.getTitle());
                try {
                    // The start time arrives as seconds in a string and is multiplied by 1000 to
                    // get milliseconds, so "1500" becomes 1,500,000. A null or non-numeric value
                    // is caught and the time text is cleared.
                    tvTime.setText(TimeUtils.milliseconds2String(Long.parseLong(mActivity.getStartAt()) * 1000, new SimpleDateFormat("yyyy-MM-dd")));
                } catch (Exception e) {
                    e.printStackTrace();
                    tvTime.setText("");
                }
                // The sign-up count is appended to a fixed label as given, without formatting.
                tvAddTotal.setText("报名人数："+mActivity.getAddTotal());
                // WCUtils chooses the status image from the status value, using the context for
                // resources.
                WCUtils.setActivityState(context,tvState,mActivity.getStatus());

            }
        }

    }

}
