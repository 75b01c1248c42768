/*
 * Feeds a RecyclerView with MExhibition rows in two layouts. Items with at least three image URLs
 * use item_news_a, which holds a horizontal strip of thumbnails; the rest use item_news with a
 * single image. The layout resource id doubles as the view type: onCreateViewHolder inflates it
 * directly and passes it to the holder, which looks up only the views that layout has. Binding
 * fills the images, title, comment count and time, and attaches click handlers that pick one of
 * three detail activities from the item's display effect. The screen width is read once in the
 * constructor and later used to size the thumbnails.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.entity.ExhibitionItem.MExhibition;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.LandscapeActivity;
import com.quavozo.android.ui.activity.PortraitActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExhibitDaiBiaoXingAdapter extends RecyclerView.Adapter<ExhibitDaiBiaoXingAdapter.NewsViewHolder> {

    private Context mContext;
    private int widthPixels;
    private List<MExhibition> datas;
    private LayoutInflater mInflater;

    public ExhibitDaiBiaoXingAdapter(Context mContext, List<MExhibition> news) {
        this.mContext = mContext;
        datas = news;
        mInflater = LayoutInflater.from(mContext);

        //屏幕宽度（像素）
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Cached once here so each bind can size thumbnails without querying the display again.
        widthPixels = dm.widthPixels;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is already a layout id from getItemViewType, so no mapping step is needed.
        View view = WenChuangApp.getView(viewType, parent, false);
        NewsViewHolder newsViewHolder = new NewsViewHolder(view, viewType);
        return newsViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, three or more URLs give item_news_a, while two URLs or a null list give
        // item_news. This test must match the one in onBindViewHolder, because ll_images exists
        // only in holders built for item_news_a and iv_image only in those built for item_news.
        return datas.get(position).getImgurls() != null && datas.get(position).getImgurls().size() >= 3 ? R.layout.item_news_a : R.layout.item_news;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        final MExhibition mArticle = datas.get(position);
        if (mArticle != null) {
            if (datas.get(position).getImgurls() != null && datas.get(position).getImgurls().size() >= 3) {
                // The holder is reused, so thumbnails from the previous item are removed first;
                // otherwise they would pile up in the strip.
                holder.ll_images.removeAllViews();
                // One thumbnail is inflated per URL, so more than three URLs give more than three
                // thumbnails.
                for (int i = 0; i < mArticle.getImgurls().size(); i ++){
                    View inflate = mInflater.inflate(R.layout.item_simpledraweeview, holder.ll_images, false);
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflate.findViewById(R.id.sdv_image);
                    ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();//获取布局参数
                    // Subtracts 54 px and splits the rest three ways with integer division; on a
                    // 1080 px screen this gives (1080 - 54) / 3 = 342 px.
                    params.width = (widthPixels - 24 - 30) / 3;
                    simpleDraweeView.setLayoutParams(params);//设置布局参数
                    Uri uri = Uri.parse(mArticle.getImgurls().get(i));
                    // A controller is used instead of setImageURI so that animated images start
                    // playing by themselves.
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .build();
                    simpleDraweeView.setController(controller);
                    holder.ll_images.addView(inflate);
                }
                // Tapping the image strip opens the same screen as tapping the row container.
                holder.ll_images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // String.valueOf lets the effect be matched against string cases whatever
                        // its type. Values other than 0, 1 and 2 start no activity, and each
                        // started activity receives the item id under the "id" extra.
                        switch (String.valueOf(mArticle.getDisplayEffect())) {
                            case "0": //竖版
                                mContext.startActivity(new Intent(mContext, PortraitActivity.class).putExtra("id", mArticle.getId()));
                                break;
                            case "1": //横版
                                mContext.startActivity(new Intent(mContext, LandscapeActivity.class).putExtra("id", mArticle.getId()));
                                break;
                            case "2": //普通展示
                                mContext.startActivity(new Intent(mContext, ExhibitDetailActivity.class).putExtra("id", mArticle.getId()));
                                break;
                        }
                    }
                });
            } else {
                // An empty or null URL clears whatever image the recycled view showed before.
                if (!TextUtils.isEmpty(mArticle.getImgUrlM())) {
                    holder.iv_image.setImageURI(Uri.parse(mArticle.getImgUrlM()));
                } else {
                    holder.iv_image.setImageURI((Uri) null);
                }
            }
            if (!mArticle.getTitle().equals("")) {
                holder.tv_title.setText(mArticle.getTitle());
            } else {
                holder.tv_title.setText(mArticle.getTitle());
            }
            // The constant is on the left, so a null switch value counts as "not 1" instead of
            // throwing. The comment text is only set when the switch is "1".
            if ("1".equals(mArticle.getCommentSwitch())) {
                holder.tv_count.setVisibility(View.INVISIBLE);
                holder.tv_count.setText(mArticle.getComment());
            } else {
                holder.tv_count.setVisibility(View.INVISIBLE);
            }
            // The preformatted creation string is shown as it is.
            holder.tv_time.setText(mArticle.getCreatedAtStr());
            // The listener is rebound on every bind and captures this position's mArticle, so a
            // recycled row always opens its current item.
            holder.view_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (String.valueOf(mArticle.getDisplayEffect())) {
                        case "0": //竖版
                            mContext.startActivity(new Intent(mContext, PortraitActivity.class).putExtra("id", mArticle.getId()));
                            break;
                        case "1": //横版
                            mContext.startActivity(new Intent(mContext, LandscapeActivity.class).putExtra("id", mArticle.getId()));
                            break;
                        case "2": //普通展示
                            mContext.startActivity(new Intent(mContext, ExhibitDetailActivity.class).putExtra("id", mArticle.getId()));
                            break;
                    }
                }
            });
        }
    }

    /**
     * 时间对比
     */
    private String timeCompare(String timeMessage) {
        // Starts as the raw input, so an unparsable string or an age outside every band below is
        // returned unchanged.
        String compareTime = timeMessage;
        SimpleDateFormat times = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date beginTime = null;
        try {
            beginTime = times.parse(timeMessage);
            Date endTime = new Date(System.currentTimeMillis());
            // Elapsed milliseconds since the parsed time; a future time makes this negative, and a
            // negative age falls into the minutes band.
            long time = endTime.getTime() - beginTime.getTime();
            // Under one hour the age is shown in whole minutes, for example 2,700,000 ms / 60000
            // gives 45.
            if (time < 60 * 60 * 1000) {
                compareTime = time / 60000 + mContext.getString(R.string.tv_minute_ago);
            } else if (time >= 60 * 60 * 1000 && time < 48 * 60 * 60 * 1000) {
                compareTime = time / (60 * 60000) + mContext.getString(R.string.tv_hour_ago);
            } else if (time >= 48 * 60 * 60 * 1000 && time <= 7 * 24 * 60 * 60 * 1000) {
                compareTime = time / (24 * 60 * 60000) + mContext.getString(R.string.tv_day_ago);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return compareTime;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds only the views of the layout it was built for; the view belonging to the other layout
     * stays null.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {
        private View view_container;
        private TextView tv_title;
        private TextView tv_count;
        private TextView tv_time;
        private SimpleDraweeView iv_image;
        private LinearLayout ll_images;

        public NewsViewHolder(View itemView, int viewType) {
            super(itemView);
            view_container = (View) itemView.findViewById(R.id.view_container);
            tv_title = ((TextView) itemView.findViewById(R.id.tv_news_title));
            tv_count = ((TextView) itemView.findViewById(R.id.tv_news_count));
            tv_time = ((TextView) itemView.findViewById(R.id.tv_news_time));
            if (viewType == R.layout.item_news) {
                iv_image = ((SimpleDraweeView) itemView.findViewById(R.id.iv_news_image));
            }
            if (viewType == R.layout.item_news_a) {
                ll_images = ((LinearLayout) itemView.findViewById(R.id.ll_images));
            }
        }
    }
}
