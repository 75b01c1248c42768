/*
 * Backs a search-results list of products, one item_product_new row per entry, and reuses rows
 * through a ViewHolder kept in the view's tag. Each bind sets the title, with keyWord highlighted
 * when one is set, and shows the tags in the time slot. It also makes the row open WebActivity on
 * a detail page for that item.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleno.android.commonlib.utils.ViewUtils;
import com.quavozo.android.R;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.ProductItem;
import com.quavozo.android.ui.activity.WebActivity;

import java.util.List;

public class SearchPolicyAdapter extends BaseAdapter {

    private Context context;
    private List<ProductItem.MArticle> datas;
    /**
     * Null until setKeyWord is called; a null or empty value leaves titles plain.
     */
    private String keyWord;

    public SearchPolicyAdapter(Context context, List<ProductItem.MArticle> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int getCount() {
        // datas must not be null here, although the constructor accepts any list.
        return datas.size();
    }

    @Override
    public ProductItem.MArticle getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // Only a new row is inflated and tagged; recycled rows bring their holder back through the
        // tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_product_new, viewGroup, false);
            holder.iv_news_image = (SimpleDraweeView) view.findViewById(R.id.iv_news_image);
            holder.tv_news_title = (TextView) view.findViewById(R.id.tv_news_title);
            holder.tv_news_time = (TextView) view.findViewById(R.id.tv_news_time);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ProductItem.MArticle itemEntity = getItem(i);
        if (itemEntity != null) {
            //文字标色
            if (!TextUtils.isEmpty(keyWord)) {
                String str = itemEntity.getTitle();
                String res = keyWord;
                holder.tv_news_title.setText(ViewUtils.markTextColor(str, res, ContextCompat.getColor(context, R.color.COLOR_FF00A6CB)));
            } else {
                holder.tv_news_title.setText(itemEntity.getTitle());
            }

            // The tags string fills the time view.
            holder.tv_news_time.setText(itemEntity.getTags());

            //跳转
            view.setOnClickListener(v -> {
                // The listener is replaced on each bind, so a recycled row opens the item it now
                // shows. The URL is the configured base URL plus the detail path and id, and the
                // title travels as the "title" extra.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra(Config.INTENT_URL, Config.getBaseUrl() + "v1/webpage/detail?id=" + itemEntity.getId());
                intent.putExtra("title", itemEntity.getTitle());
                context.startActivity(intent);
            });
        }

        return view;
    }

    private class ViewHolder {
        private SimpleDraweeView iv_news_image;
        private TextView tv_news_title;
        private TextView tv_news_time;
    }

}
