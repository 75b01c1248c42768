/*
 * Lists exhibition search results and opens one of three detail screens when a row is tapped. Each
 * row has a cover picture, title, optional subtitle and status label. getView takes the holder
 * from a recycled row's tag or builds a new one, and initData then binds the exhibition at that
 * position. The tap handler reads the list again at tap time rather than using the item captured
 * during binding. So a tap follows whatever the list holds at that index when pressed.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.LandscapeActivity;
import com.quavozo.android.ui.activity.PortraitActivity;
import com.quavozo.android.utils.WCUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchDemonstrationAdapter extends BaseAdapter {

    private int widthPixels;
    private LayoutInflater mInflater;
    private String keyWord = "";
    private Context mContext;
    List<ExhibitionItem.MExhibition> datas;


    public SearchDemonstrationAdapter(Context mContext,List<ExhibitionItem.MExhibition> exhibitionItems){
        this.mContext = mContext;
        this.datas = exhibitionItems;
    }
    private String timeCompare(String creatTime) {
        String strTime = creatTime;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = format.parse(creatTime);
            Date date1 = new Date(System.currentTimeMillis());
            long l = date1.getTime() - date.getTime();
            if (l < 1 * 60 * 60 * 1000) {
                strTime = l / (60 * 1000) + mContext.getString(R.string.tv_minute_ago);
            } else if (l >= 1 * 60 * 60 * 1000 && l < 48 * 60 * 60 * 1000) {
                strTime = l / (60 * 60 * 1000) + mContext.getString(R.string.tv_hour_ago);
            } else if (l >= 48 * 60 * 60 * 1000 && l <= 7 * 24 * 60 * 60 * 1000) {
                strTime = l / (24 * 60 * 60 * 1000) + mContext.getString(R.string.tv_day_ago);
            }
        } catch (ParseException expcetion) {
            expcetion.printStackTrace();
        }
        return strTime;
    }

    @Override
    public int getCount() {
        // A null list counts as empty and shows no rows.
        return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the exhibition. Callers read the exhibition from the list
        // themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final SearchViewHolder viewHolder;
        // A row with no holder tag gets a new holder and a freshly inflated layout.
        if (view == null || view.getTag() == null) {

            viewHolder = new SearchViewHolder();
            viewHolder.initView();

        } else {
            viewHolder = (SearchViewHolder) view.getTag();
        }
        viewHolder.initData(i);
        return viewHolder.viewParent;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }


    class SearchViewHolder {

        private SimpleDraweeView ivPic;
        private TextView tvExhibitTitle;
        private TextView tvExhibitType;
        private TextView tvExhibitionStatus;
        private View view_container;

        View viewParent;

        SearchViewHolder() {
        }

        void initView() {
            // view_container is the tap target, and the other views are bound from the exhibition.
            viewParent = WenChuangApp.getView(R.layout.item_demonstration);
            view_container = viewParent.findViewById(R.id.view_container);
            ivPic  = (SimpleDraweeView) viewParent.findViewById(R.id.iv_exhibition_bg);
            tvExhibitTitle = (TextView) viewParent.findViewById(R.id.tv_exhibition_name);
            tvExhibitType = (TextView) viewParent.findViewById(R.id.tv_exhibition_type);
            tvExhibitionStatus = (TextView) viewParent.findViewById(R.id.tv_exhibition_status);
        }


        void initData(final int i) {
            final ExhibitionItem.MExhibition itemSearch = datas.get(i);

            // A null entry skips all binding and leaves the row's last content and listener in
            // place.
            if(itemSearch != null) {

                ivPic.setImageURI(Uri.parse(itemSearch.getImgUrlM()));
                tvExhibitTitle.setText(itemSearch.getTitle());
                // A null or empty subtitle hides the subtitle view. Setting it back to VISIBLE
                // otherwise is needed because a reused row may have hidden it.
                if(itemSearch.getSubtitle() != null &&!itemSearch.getSubtitle().equals("")) {
                    tvExhibitType.setVisibility(View.VISIBLE);
                    tvExhibitType.setText(itemSearch.getSubtitle());
                }else{
                    tvExhibitType.setVisibility(View.GONE);
                }

                // WCUtils fills the status label from both the type and the tags.
                WCUtils.setExhibitionStatus(tvExhibitionStatus,itemSearch.getType(),itemSearch.getTags());

                // The display effect decides which detail screen opens
                view_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read from the list when tapped, so the id and effect match the list's
                        // current entry at this index.
                        String displayEffect = datas.get(i).getDisplayEffect();

                        int index=-1;
                        // A null display effect becomes "null". Any value other than "0", "1" or
                        // "2" leaves index at -1, and the tap does nothing.
                        switch (String.valueOf(displayEffect)){
                            case "0":
                                index=0;
                                break;
                            case "1":
                                index=1;
                                break;
                            case "2":
                                index=2;
                                break;
                        }

                        // 0 opens PortraitActivity, 1 opens LandscapeActivity and 2 opens
                        // ExhibitDetailActivity. Each one receives the exhibition id as "id".
                        switch (index){
                            case 0:
                                mContext.startActivity(new Intent(mContext, PortraitActivity.class).putExtra("id",datas.get(i).getId()));
                                break;
                            case 1:
                                mContext.startActivity(new Intent(mContext, LandscapeActivity.class).putExtra("id",datas.get(i).getId()));
                                break;
                            case 2:
                                mContext.startActivity(new Intent(mContext, ExhibitDetailActivity.class).putExtra("id",datas.get(i).getId()));

                                break;
                        }


                    }
                });

            }
        }
    }
}
