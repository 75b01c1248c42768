/*
 * Shows exhibition entries in a RecyclerView, one item_demonstration row each, with an image, a
 * title, an optional subtitle and a status label. onBindViewHolder hides the status and subtitle
 * views when their source text is missing. It then hands the status view to
 * WCUtils.setExhibitionStatus with the entry's type and tags. A tap stores the entry's type in the
 * static StringConst.SELECT_ZHENGCE_ID and then starts ThreeNewsActivity.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.ui.activity.threeLevelBase.news.ThreeNewsActivity;
import com.quavozo.android.utils.WCUtils;

import java.util.List;

/**
 * 展览的adapter
 *
 * adapter 适配器.
 */
public class NewTwoAdapter extends RecyclerView.Adapter<NewTwoAdapter.DemonstrationViewHolder> {
    private List<ExhibitionItem.MExhibition> data;
    private Context context;

    public NewTwoAdapter(Context context, List<ExhibitionItem.MExhibition> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public DemonstrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new DemonstrationViewHolder(WenChuangApp.getView(R.layout.item_demonstration, parent, false));
    }

    @Override
    public void onBindViewHolder(DemonstrationViewHolder holder, int position) {
        final ExhibitionItem.MExhibition mExhibition = data.get(position);
        // A null entry skips binding and leaves a recycled row's previous content in place.
        if (mExhibition != null) {
            holder.ivPic.setImageURI(Uri.parse(mExhibition.getImgUrlM()));
            holder.tvExhibitTitle.setText(mExhibition.getTitle());

            // Tags that are null, empty or whitespace only hide the status view; because of the
            // trim, "  " counts as empty.
            if (mExhibition.getTags() == null || mExhibition.getTags().trim().equals("")) {
                holder.tvExhibitionStatus.setVisibility(View.GONE);
            } else {
                holder.tvExhibitionStatus.setVisibility(View.VISIBLE);
                holder.tvExhibitionStatus.setText(mExhibition.getTitle());
            }
            // The subtitle is not trimmed, so a whitespace-only subtitle is still shown.
            if (mExhibition.getSubtitle() == null || mExhibition.getSubtitle().equals("")) {
                holder.tvExhibitType.setVisibility(View.GONE);
            } else {
                holder.tvExhibitType.setVisibility(View.VISIBLE);
                holder.tvExhibitType.setText(mExhibition.getSubtitle());
            }
            //根据活动的状态，显示不同的状态
            WCUtils.setExhibitionStatus(holder.tvExhibitionStatus, mExhibition.getType(), mExhibition.getTags());
            //活动的详情跳转
            holder.view_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent carries no extras, so this static write before startActivity is
                    // the only record of the tapped type here, and the last tap overwrites earlier
                    // ones.
                    StringConst.SELECT_ZHENGCE_ID = mExhibition.getType();
                    context.startActivity(new Intent(context, ThreeNewsActivity.class));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class DemonstrationViewHolder extends RecyclerView.ViewHolder {
        private View view_container;
        private SimpleDraweeView ivPic;
        private TextView tvExhibitTitle;
        private TextView tvExhibitType;
        private TextView tvExhibitionStatus;

        public DemonstrationViewHolder(View itemView) {
            super(itemView);
            view_container = itemView.findViewById(R.id.view_container);
            ivPic = (SimpleDraweeView) itemView.findViewById(R.id.iv_exhibition_bg);
            tvExhibitTitle = (TextView) itemView.findViewById(R.id.tv_exhibition_name);
            tvExhibitType = (TextView) itemView.findViewById(R.id.tv_exhibition_type);
            tvExhibitionStatus = (TextView) itemView.findViewById(R.id.tv_exhibition_status);
        }
    }

}
