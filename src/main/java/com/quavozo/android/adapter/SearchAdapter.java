/*
 * Lists article search results and marks the search word in each title. A row uses one of two
 * layouts. Articles with no image list or fewer than three image URLs get a single-picture layout.
 * Others get a gallery layout with one thumbnail per URL, each a third of the screen wide. getView
 * picks the layout when it creates a holder, and initData repeats the same test to decide what to
 * bind. setKeyWord sets the word to mark, and the screen width is read once in the constructor.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galleno.android.commonlib.utils.ViewUtils;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.entity.ArticleItem;
import com.quavozo.android.ui.activity.NewsDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//搜索文章相关的适配器
public class SearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<ArticleItem.MArticle> datas;
    private LayoutInflater mInflater;
    /**
     * Screen width in raw pixels, read once at construction and used to size gallery thumbnails.
     */
    private int widthPixels;
    /**
     * Starts empty, so titles are marked against an empty word until setKeyWord is called.
     */
    private String keyWord = "";

    public SearchAdapter(Context mContext,
                         List<ArticleItem.MArticle> datas) {
        this.mContext = mContext;
        this.datas = datas;
        mInflater = LayoutInflater.from(mContext);
        // Reads the default display's metrics to get the width, so it reflects the orientation at
        // construction time.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        widthPixels = metrics.widthPixels;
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
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the article. Callers that need the article must read it from
        // the list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SearchViewHolder viewHolder;
        if (view == null || view.getTag() == null) {
            viewHolder = new SearchViewHolder();
            // The layout is chosen from the article: no image list or fewer than three URLs picks
            // the single-picture layout. With two URLs initView runs, and with three or more
            // initViewA runs.
            if (datas.get(i).getImgurls() == null || datas.get(i).getImgurls().size() < 3) {
                viewHolder.initView();
            } else {
                viewHolder.initViewA();
            }
        } else {
            // A tagged recycled row gives back its holder, and the layout it was built with stays
            // as it is.
            viewHolder = (SearchViewHolder) view.getTag();
        }
        viewHolder.initData(i);
        return viewHolder.viewParent;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    class SearchViewHolder {
        private SimpleDraweeView iv_image;

        private TextView tv_title;

        private TextView tv_time;

        private TextView tv_count;

        private TextView tv_kind;

        private View view_container;

        private LinearLayout ll_images;

        View viewParent;

        SearchViewHolder() {
        }

        void initView() {
            // Single-picture layout: one image, title, kind and time. No count view or gallery
            // strip is looked up.
            viewParent = WenChuangApp.getView(R.layout.item_news_search);
            iv_image = (SimpleDraweeView) viewParent.findViewById(R.id.iv_news_image);
            tv_title = (TextView) viewParent.findViewById(R.id.tv_news_title);
            tv_kind = (TextView) viewParent.findViewById(R.id.tv_news_kind);
            tv_time = (TextView) viewParent.findViewById(R.id.tv_news_time);
        }

        void initViewA() {
            viewParent = WenChuangApp.getView(R.layout.item_news_a);
            view_container = viewParent.findViewById(R.id.view_container);
            tv_time = (TextView) viewParent.findViewById(R.id.tv_news_time);
            tv_count = (TextView) viewParent.findViewById(R.id.tv_news_count);
            tv_title = (TextView) viewParent.findViewById(R.id.tv_news_title);
            iv_image = (SimpleDraweeView) viewParent.findViewById(R.id.iv_news_image);
            ll_images = (LinearLayout) viewParent.findViewById(R.id.ll_images);
            // tv_kind and tv_count both point at the view with id tv_news_count in this layout, so
            // hiding tv_kind hides the count too.
            tv_kind = (TextView) viewParent.findViewById(R.id.tv_news_count);
        }

        void initData(int i) {
            final ArticleItem.MArticle itemSearchNews = datas.get(i);
            if(itemSearchNews != null) {

                // Same test as in getView, so binding follows the layout picked for a new holder.
                if (datas.get(i).getImgurls() == null || datas.get(i).getImgurls().size() < 3) {
                    // An empty or null medium image URL clears the picture instead of parsing it.
                    if (!TextUtils.isEmpty(itemSearchNews.getImgUrlM())) {
                        iv_image.setImageURI(Uri.parse(itemSearchNews.getImgUrlM()));
                    } else {
                        iv_image.setImageURI((Uri) null);
                    }
                } else {
                    // Earlier thumbnails are cleared first so a reused row does not add new
                    // pictures after old ones.
                    ll_images.removeAllViews();
                    for (int i1 = 0; i1 < itemSearchNews.getImgurls().size(); i1++) {
                        View view = mInflater.inflate(R.layout.item_simpledraweeview, ll_images, false);
                        SimpleDraweeView sdvImages = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
                        ViewGroup.LayoutParams layoutParams = sdvImages.getLayoutParams();
                        // Width is the screen width minus 24 and two gaps of 15, split in three.
                        // On a 1080-pixel screen that is (1080 - 24 - 30) / 3 = 342 pixels. These
                        // are raw pixels, not dp.
                        layoutParams.width = (widthPixels - 24 - 15 * 2) / 3;
                        sdvImages.setLayoutParams(layoutParams);

                        Uri uri = Uri.parse(itemSearchNews.getImgurls().get(i1));
                        // A controller with auto-play lets animated images start playing on their
                        // own once loaded.
                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(uri)
                                .setAutoPlayAnimations(true)
                                .build();
                        sdvImages.setController(controller);
                        tv_kind.setVisibility(View.GONE);
                        ll_images.addView(view);
                        // The listener is set on the whole strip and replaced on each pass with
                        // the same article id, so a tap anywhere on it opens that article's detail
                        // screen.
                        ll_images.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                intent.putExtra("id", itemSearchNews.getId());
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
                // A non-null, non-empty short title is used first, otherwise the full title. In
                // both cases keyWord is marked in the accent color.
                if(itemSearchNews.getShortTitle() != null &&!itemSearchNews.getShortTitle().equals("")) {

                    tv_title.setText(ViewUtils.markTextColor(itemSearchNews.getShortTitle(), keyWord, ContextCompat.getColor(mContext, R.color.COLOR_FF00A6CB)));
                }else {
                    tv_title.setText(ViewUtils.markTextColor(itemSearchNews.getTitle(), keyWord, ContextCompat.getColor(mContext, R.color.COLOR_FF00A6CB)));
                }
                // The creation time is shown exactly as the article supplies it.
                tv_time.setText(itemSearchNews.getCreatedAtStr());
            }
        }
    }
}
