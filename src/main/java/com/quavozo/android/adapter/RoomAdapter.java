/*
 * Binds a list of bookable rooms to list rows. Each row shows a picture, the theme, area, capacity
 * and services, with a booking label and a detail icon. getView takes the ViewHolder stored as a
 * recycled row's tag, or builds and tags a new one through initView, and initData then fills it
 * for the position. The date given to the constructor is fixed for the adapter's life and is
 * passed on to the booking screen. setData only replaces the list reference and does not notify
 * the list view.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.entity.RommListItem;
import com.quavozo.android.ui.activity.ImageListActivity;
import com.quavozo.android.ui.activity.ReservationRoomActivity;

import java.util.List;

public class RoomAdapter extends BaseAdapter {

    private Context context;

    private List<RommListItem> data;
    /**
     * Booking date sent to ReservationRoomActivity as the "date" extra. It is final, so every row
     * books for the same date.
     */
    private final String date;
    private boolean mIsShowDeleteCheckBox;

    public RoomAdapter(Context context, List<RommListItem> data, String date) {
        this.context = context;
        this.data = data;
        this.date=date;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until data is set.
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
        // A recycled row without a holder tag is handled like no row at all and gets a fresh
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            holder.initView();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(position);
        return holder.viewParent;
    }

    public void setData(List<RommListItem> data) {
        this.data = data;
    }

    class ViewHolder {
        private SimpleDraweeView ivPic;
        private TextView tvStyle;
        private TextView tvReply;

        private TextView tvArea;
        private TextView tvNumber;
        private TextView tvServe;
        private ImageView ivDtail;

        View viewParent;

        void initView() {
            viewParent = WenChuangApp.getView(R.layout.item_room);
            ivPic = (SimpleDraweeView) viewParent.findViewById(R.id.iv_pic);
            tvStyle = (TextView)viewParent. findViewById(R.id.tv_style);
            tvReply = (TextView)viewParent. findViewById(R.id.tv_reply);

            tvArea = (TextView)viewParent. findViewById(R.id.tv_area);
            tvNumber = (TextView)viewParent. findViewById(R.id.tv_number);
            tvServe = (TextView)viewParent. findViewById(R.id.tv_serve);
            ivDtail = (ImageView)viewParent. findViewById(R.id.iv_detail);
            // Storing the holder as the tag is what lets getView reuse this row and its looked-up
            // views later.
            viewParent.setTag(this);
        }

        void initData(final int position) {
            final RommListItem rommListItem = data.get(position);
            // An empty or null image id clears the picture instead of parsing it, so a reused row
            // does not keep the previous room's image.
            if (!TextUtils.isEmpty(rommListItem.getImage_id())) {
                ivPic.setImageURI(Uri.parse(rommListItem.getImage_id()));
            } else {
                ivPic.setImageURI((Uri) null);
            }
            tvStyle.setText("主题："+rommListItem.getRoomtheme());
            tvArea.setText("面积："+rommListItem.getRoomarea());
            tvNumber.setText("容纳人数："+rommListItem.getPeoples());
            tvServe.setText("服务："+rommListItem.getService_item());

            //设置立即预约
            int check = rommListItem.getCheck();
            // A check value of 2 marks the room as full. Any other value, 0 included, offers
            // booking with the room id and the adapter's date.
            if(check!= 2){
                tvReply.setText("立即预约");
                tvReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ReservationRoomActivity.class).putExtra("roomid",rommListItem.getId()).putExtra("date",date));
                    }
                });
            }else{
                tvReply.setText("预约已满");
                // Rows are reused, so the listener must be cleared here. Otherwise a full room
                // would keep the booking listener set for an earlier row.
                tvReply.setOnClickListener(null);
            }


            // The detail icon opens the room's image list by room id, whatever the booking state.
            ivDtail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ImageListActivity.class).putExtra("roomid",rommListItem.getId()));

                }
            });
        }
    }
}
