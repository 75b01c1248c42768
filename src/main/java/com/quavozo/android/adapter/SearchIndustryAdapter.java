/*
 * Backs a search-results list of articles and gives each row one of two layouts by how many image
 * URLs the article has. Fewer than three shows a single image; three or more fills a horizontal
 * strip with one image per URL and makes that strip open the article's detail screen. getView
 * creates a SearchViewHolder, whose initView or initViewA inflates the layout through
 * WenChuangApp.getView. initData then binds the images, the title with keyWord highlighted, and
 * the creation time. The holder reads two pieces of shared state: the screen width taken in the
 * constructor and keyWord from setKeyWord.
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
import com.quavozo.android.ui.activity.IndustryDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchIndustryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ArticleItem.MArticle> datas;
    /**
     * Screen width in pixels, read once in the constructor from the default display; initData
     * divides it to size the strip images.
     */
    private int widthPixels;
    /**
     * Text highlighted in titles; starts empty and changes only through setKeyWord.
     */
    private String keyWord = "";

    public SearchIndustryAdapter(Context context, List<ArticleItem.MArticle> datas) {
        mContext = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the article at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder = null;
        // A holder is reused only when the recycled view carries one as its tag. Otherwise the
        // layout is chosen per item: no image list or fewer than three URLs takes the single-image
        // row, and three or more takes the image-strip row.
        if (convertView == null || convertView.getTag() == null) {
            holder = new SearchViewHolder();
            if (datas.get(position).getImgurls() == null || datas.get(position).getImgurls().size() < 3) {
                holder.initView();
            } else {
                holder.initViewA();
            }
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }

        // Binding runs on every call, new holder or reused, so the row shows the article now at
        // this position.
        holder.initData(position);
        return holder.viewParent;
    }

    class SearchViewHolder {

        View viewParent;
        private TextView tv_title;
        private TextView tv_kind;
        private TextView tv_time;
        private SimpleDraweeView iv_image;

        private View view_container;
        private TextView tv_count;
        private LinearLayout ll_images;

        public SearchViewHolder() {
        }

        /**
         * Single-image layout; view_container, tv_count and ll_images stay null, so initData may
         * only take the single-image branch on holders built here.
         */
        void initView() {
            viewParent = WenChuangApp.getView(R.layout.item_news_search);
            iv_image = (SimpleDraweeView) viewParent.findViewById(R.id.iv_news_image);
            tv_title = (TextView) viewParent.findViewById(R.id.tv_news_title);
            tv_kind = (TextView) viewParent.findViewById(R.id.tv_news_kind);
            tv_time = (TextView) viewParent.findViewById(R.id.tv_news_time);
        }

        /**
         * Strip layout; tv_kind is looked up by the same id as tv_count, so both fields point at
         * one view.
         */
        void initViewA() {
            viewParent = WenChuangApp.getView(R.layout.item_news_a);
            view_container = viewParent.findViewById(R.id.view_container);
            tv_time = (TextView) viewParent.findViewById(R.id.tv_news_time);
            tv_count = (TextView) viewParent.findViewById(R.id.tv_news_count);
            tv_title = (TextView) viewParent.findViewById(R.id.tv_news_title);
            iv_image = (SimpleDraweeView) viewParent.findViewById(R.id.iv_news_image);
            ll_images = (LinearLayout) viewParent.findViewById(R.id.ll_images);
            tv_kind = (TextView) viewParent.findViewById(R.id.tv_news_count);
        }

        void initData(final int position) {
            final ArticleItem.MArticle mArticle = datas.get(position);
            if (mArticle != null) {
                // Repeats getView's image-count test so that the branch used here matches the
                // layout the holder was built with for the same article.
                if (datas.get(position).getImgurls() == null || datas.get(position).getImgurls().size() < 3) {
                    // An empty URL clears the picture that a recycled row may still show.
                    if (!TextUtils.isEmpty(mArticle.getImgUrlM())) {
                        iv_image.setImageURI(Uri.parse(mArticle.getImgUrlM()));
                    } else {
                        iv_image.setImageURI((Uri) null);
                    }
                } else {
                    // Clears images left from an earlier bind before adding one drawee per URL;
                    // all URLs are added, even past three.
                    ll_images.removeAllViews();
                    for (int j = 0; j < mArticle.getImgurls().size(); j++) {

                        View itemView = mInflater.inflate(R.layout.item_simpledraweeview, ll_images, false);
                        SimpleDraweeView sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);

                        // Example: on a 1080-pixel-wide screen each image is (1080 - 24 - 30) / 3
                        // = 342 pixels wide; the subtracted values are raw pixels, not dp.
                        ViewGroup.LayoutParams layoutParams = sdv.getLayoutParams();
                        // three images share the row width minus fixed margins
                        layoutParams.width = (widthPixels - 24 - 30) / 3;
                        sdv.setLayoutParams(layoutParams);
                        Uri uri = Uri.parse(mArticle.getImgurls().get(j));
                        // Fresco controller that starts animated images automatically once they
                        // load.
                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(uri)
                                .setAutoPlayAnimations(true)
                                .build();
                        sdv.setController(controller);
                        // The count view is hidden whenever the strip is shown.
                        tv_kind.setVisibility(View.GONE);

                        ll_images.addView(itemView);

                        // The strip's listener is replaced on each loop pass with one for the same
                        // article; a tap opens IndustryDetailActivity with the article id as the
                        // "id" extra.
                        ll_images.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(new Intent(mContext, IndustryDetailActivity.class).putExtra("id", mArticle.getId()));

                            }
                        });
                    }
                }
                // A null or empty short title falls back to the full title; either text goes to
                // ViewUtils.markTextColor with keyWord and a fixed color resource, and the result
                // becomes the title.
                if (mArticle.getShortTitle() == null || mArticle.getShortTitle().equals("")) {
                    String str = mArticle.getTitle();
                    String res = keyWord;
                    tv_title.setText(ViewUtils.markTextColor(str, res, ContextCompat.getColor(mContext, R.color.COLOR_FF00A6CB)));
                } else {
                    String str = mArticle.getShortTitle();
                    String res = keyWord;
                    tv_title.setText(ViewUtils.markTextColor(str, res, ContextCompat.getColor(mContext, R.color.COLOR_FF00A6CB)));
                }
                tv_time.setText(mArticle.getCreatedAtStr());
            }
        }
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm" timestamp into a relative label by elapsed milliseconds: under
     * one hour gives minutes, one hour up to two days gives hours, two through seven days gives
     * days, and older keeps the input. Counts truncate: 90 minutes is 5,400,000 ms, giving 1 hour,
     * and 50 hours gives 2 days. A parse failure also returns the input unchanged.
     */
    private String timeCompare(String dataStr) {
        String result = dataStr;
        String format = "yyyy-MM-dd HH:mm";
        // Parsing uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            final Date create_at = sdf.parse(dataStr);
            Date now = new Date(System.currentTimeMillis());
            long l = now.getTime() - create_at.getTime();
            // A timestamp in the future makes l negative and lands here, giving a negative minute
            // count.
            if (l < 60 * 60 * 1000) {
                long l1 = l / (60 * 1000);
                result = l1 + mContext.getString(R.string.tv_minute_ago);
            } else if (l >= 60 * 60 * 1000 && l < 24 * 60 * 60 * 1000 * 2) {
                long l1 = l / (60 * 60 * 1000);
                result = l1 + mContext.getString(R.string.tv_hour_ago);
            } else if (l >= 24 * 60 * 60 * 1000 * 2 && l <= 7 * 24 * 60 * 60 * 1000) {
                long l1 = l / (24 * 60 * 60 * 1000);
                result = l1 + mContext.getString(R.string.tv_day_ago);
            } else {
                result = dataStr;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only stores the value; rows already on screen keep their old highlight until they are bound
     * again.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
