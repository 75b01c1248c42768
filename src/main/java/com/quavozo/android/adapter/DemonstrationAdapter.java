/*
 * Binds exhibitions to RecyclerView rows and routes a row tap to one of four screens by the
 * exhibition's display effect, passing the exhibition id. Rows are refilled from the shared list
 * on every bind, so each bind sets every field and sets the subtitle's visibility both ways.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.LandscapeActivity;
import com.quavozo.android.ui.activity.LetterRetrieveNewActivity;
import com.quavozo.android.ui.activity.PortraitActivity;

import java.util.List;

/**
 * Exhibition list rows (item_new_demonstration): cover, title, tags and, when there is one, the
 * subtitle. Tapping a row opens the screen the exhibition's display effect names, as the online
 * exhibition list does.
 */
public class DemonstrationAdapter extends RecyclerView.Adapter<DemonstrationAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list, changed in place by the caller before it notifies.
     */
    private List<ExhibitionItem.MExhibition> data;

    public DemonstrationAdapter(Context context, List<ExhibitionItem.MExhibition> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, since RecyclerView adds
        // the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_demonstration, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below opens the exhibition this bind showed.
        final ExhibitionItem.MExhibition exhibition = data.get(position);
        holder.ivPic.setImageURI(exhibition.getImgUrlM());
        holder.tvExhibitTitle.setText(exhibition.getTitle());
        holder.tvExhibitionStatus.setText(exhibition.getTags());
        // Both branches set visibility because holders are reused: without VISIBLE below, a row
        // once bound to an exhibition with no subtitle would stay hidden. Example: a null or ""
        // subtitle hides the line, "Oils" shows it.
        if (TextUtils.isEmpty(exhibition.getSubtitle())) {
            holder.tvExhibitType.setVisibility(View.GONE);
        } else {
            holder.tvExhibitType.setVisibility(View.VISIBLE);
            holder.tvExhibitType.setText(exhibition.getSubtitle());
        }
        // The tap is taken on view_container inside the row, not on itemView.
        holder.view_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExhibition(exhibition);
            }
        });
    }

    /**
     * 0 portrait, 1 landscape, 2 detail page, 4 retrieval page (which takes the id as "list"). Any
     * other value opens nothing.
     */
    private void openExhibition(ExhibitionItem.MExhibition exhibition) {
        // String.valueOf turns the display effect into text so the cases compare against "0" to
        // "4"; for example 1 becomes "1" and opens LandscapeActivity.
        switch (String.valueOf(exhibition.getDisplayEffect())) {
            case "0":
                context.startActivity(new Intent(context, PortraitActivity.class).putExtra("id", exhibition.getId()));
                break;
            case "1":
                context.startActivity(new Intent(context, LandscapeActivity.class).putExtra("id", exhibition.getId()));
                break;
            case "2":
                context.startActivity(new Intent(context, ExhibitDetailActivity.class).putExtra("id", exhibition.getId()));
                break;
            case "4":
                context.startActivity(new Intent(context, LetterRetrieveNewActivity.class).putExtra("list", exhibition.getId()));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View view_container;
        private SimpleDraweeView ivPic;
        private TextView tvExhibitTitle;
        private TextView tvExhibitType;
        private TextView tvExhibitionStatus;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            view_container = itemView.findViewById(R.id.view_container);
            ivPic = (SimpleDraweeView) itemView.findViewById(R.id.iv_exhibition_bg);
            tvExhibitTitle = (TextView) itemView.findViewById(R.id.tv_exhibition_name);
            tvExhibitType = (TextView) itemView.findViewById(R.id.tv_exhibition_type);
            tvExhibitionStatus = (TextView) itemView.findViewById(R.id.tv_exhibition_status);
        }
    }
}
