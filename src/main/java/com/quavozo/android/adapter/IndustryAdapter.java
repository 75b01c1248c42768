/*
 * Lists industry news articles in a RecyclerView, and a tap opens a detail screen with the article
 * id. The view type is the layout resource id itself: getItemViewType chooses item_news for
 * articles with fewer than three image URLs and item_news_a otherwise. onCreateViewHolder inflates
 * that id directly, and the holder looks up either the single image or the image strip to match.
 * onBindViewHolder repeats the same image-count test, so it only touches the view the holder
 * found. The screen width is read once in the constructor and used to size the strip images.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.entity.ArticleItem;
import com.quavozo.android.ui.activity.IndustryDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 行业新闻的adapter
 * <p>
 * adapter 适配器.
 */
public class IndustryAdapter extends RecyclerView.Adapter<IndustryAdapter.NewsViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater; //得到一个LayoutInfalter对象用来导入布局
    /**
     * Screen width in pixels, captured once at construction and not updated afterwards.
     */
    private int widthPixels;
    private List<ArticleItem.MArticle> datas;

    public IndustryAdapter(Context context, List<ArticleItem.MArticle> datas) {
        this.mContext = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(mContext);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // viewType serves both as the layout to inflate and as the holder's hint for which views
        // to look up.
        return new NewsViewHolder(WenChuangApp.getView(viewType, parent, false), viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // A missing list counts as no images. Fewer than 3 images uses item_news, and 3 or more uses
        // item_news_a.
        int imageCount = datas.get(position).getImgurls() == null ? 0 : datas.get(position).getImgurls().size();
        return imageCount < 3 ? R.layout.item_news : R.layout.item_news_a;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        final ArticleItem.MArticle mArticle = datas.get(position);
        if (mArticle != null) {
            // Same threshold as getItemViewType: a null list or fewer than three URLs means the
            // single-image layout.
            if (datas.get(position).getImgurls() == null || datas.get(position).getImgurls().size() < 3) {
                if (!TextUtils.isEmpty(mArticle.getImgUrlM())) {
                    holder.iv_image.setImageURI(Uri.parse(mArticle.getImgUrlM()));
                } else {
                    // Clearing with null stops a recycled row from showing the previous article's
                    // picture.
                    holder.iv_image.setImageURI((Uri) null);
                }
            } else {
                // The strip is emptied first because a recycled row still holds the children added
                // for an earlier article.
                holder.ll_images.removeAllViews();
                for (int i = 0; i < mArticle.getImgurls().size(); i++) {
                    View view = mInflater.inflate(R.layout.item_simpledraweeview, holder.ll_images, false);

                    SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
                    ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                    // The images share the screen width after subtracting 54 px, so a 1080 px
                    // screen gives (1080 - 24 - 30) / 3 = 342 px each. More than three URLs still
                    // each get this width.
                    layoutParams.width = (widthPixels - 24 - 30) / 3;
                    image.setLayoutParams(layoutParams);

                    Uri uri = Uri.parse(mArticle.getImgurls().get(i));
                    // Autoplay lets animated images start playing once they load.
                    image.setController(Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .build());
                    holder.ll_images.addView(view);
                }
                // Both the strip and the whole row start IndustryDetailActivity with the article
                // id under the key "id".
                holder.ll_images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, IndustryDetailActivity.class).putExtra("id", mArticle.getId()));
                    }
                });
            }
            // 短标题为空时，取标题文字
            if (!mArticle.getShortTitle().equals("")) {
                // getShortTitle must be non-null, since equals is called on it.
                holder.tv_title.setText(mArticle.getShortTitle());
            } else {
                holder.tv_title.setText(mArticle.getTitle());
            }
            // 评论数
            if ("1".equals(mArticle.getCommentSwitch())) {
                // The count text is filled only when the comment switch is "1".
                holder.tv_count.setVisibility(View.INVISIBLE);
                holder.tv_count.setText(mArticle.getComment());
            } else {
                holder.tv_count.setVisibility(View.INVISIBLE);
            }
            holder.tv_time.setText(mArticle.getCreatedAtStr());
            holder.view_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, IndustryDetailActivity.class).putExtra("id", mArticle.getId()));
                }
            });
        }
    }

    /**
     * 时间间距计算
     *
     * @param newsDate
     * @return String
     */
    private String timeCompare(String newsDate) {
        // A new formatter per call avoids shared SimpleDateFormat state; the input must match
        // yyyy-MM-dd HH:mm.
        SimpleDateFormat smdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 创建简单日期格式文件
        try {
            Date newDate = smdf.parse(newsDate);
            Date nowDate = new Date(System.currentTimeMillis());
            // Elapsed milliseconds pick the label: under one hour gives minutes, under 48 hours
            // whole hours, and up to seven days whole days. Anything older returns the input
            // unchanged. For example, 90 minutes is 5400000 ms, which gives 1 hour; a future date
            // gives a negative minute count.
            long between = nowDate.getTime() - newDate.getTime();
            if (between < 3600000) {
                //小于1小时
                newsDate = between / (60 * 1000) + mContext.getString(R.string.tv_minute_ago);//1分钟前
            } else if (between >= 3600000 && between < 48 * 3600000) {
                //大于1小时小于48小时
                newsDate = between / (60 * 60 * 1000) + mContext.getString(R.string.tv_hour_ago);//1小时前
            } else if (between >= 48 * 3600000 && between <= 7 * 24 * 3600000) {
                //大于48小时,小于7天
                newsDate = between / (24 * 60 * 60 * 1000) + mContext.getString(R.string.tv_day_ago);//1天前
            }
            return newsDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure falls through to here and returns the original text.
        return newsDate;
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {

        private View view_container;
        private TextView tv_title;
        private TextView tv_count;
        private TextView tv_time;
        private SimpleDraweeView iv_image;
        private LinearLayout ll_images;

        public NewsViewHolder(View itemView, int viewType) {
            super(itemView);
            view_container = itemView.findViewById(R.id.view_container);
            tv_title = (TextView) itemView.findViewById(R.id.tv_news_title);
            tv_count = (TextView) itemView.findViewById(R.id.tv_news_count);
            tv_time = (TextView) itemView.findViewById(R.id.tv_news_time);
            // Only the view belonging to the chosen layout is looked up, and the other field stays
            // null.
            if (viewType == R.layout.item_news) {
                iv_image = (SimpleDraweeView) itemView.findViewById(R.id.iv_news_image);
            }
            if (viewType == R.layout.item_news_a) {
                ll_images = (LinearLayout) itemView.findViewById(R.id.ll_images);
            }
        }
    }
}
