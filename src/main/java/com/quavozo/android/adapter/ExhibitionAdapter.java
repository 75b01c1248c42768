/*
 * Turns four exhibition lists into one flat list of typed rows and shows them in a RecyclerView,
 * with taps that open other screens. Callers fill the lists through the setters and then call
 * initView, which rebuilds dataHolders and refreshes the view. The trade, business and product
 * sections each add a title row and then one row per item. The art section adds a title row and
 * then a single row holding the whole list. getItemViewType reads each row's type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the row at the same
 * position back to its holder class to fill the views and set click handlers.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.ui.activity.ArtBankActivity;
import com.quavozo.android.ui.activity.ArtListActivity;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.LandscapeActivity;
import com.quavozo.android.ui.activity.LetterGongYiNewActivity;
import com.quavozo.android.ui.activity.LetterQiTaNewActivity;
import com.quavozo.android.ui.activity.LetterRetrieveNewActivity;
import com.quavozo.android.ui.activity.PortraitActivity;
import com.quavozo.android.ui.activity.SearchPolicyActivity;
import com.quavozo.android.ui.activity.TradeListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线展览列表的适配器
 */
public class ExhibitionAdapter extends RecyclerView.Adapter<ExhibitionAdapter.ViewHolder> {

    //页面布局的种类
    private final int HEADER_TYPE = 0;
    /**
     * These view types are returned by the DataHolder subclasses and switched on in
     * onCreateViewHolder, so each value must stay distinct.
     */
    private final int TITLE_TYPE = 1;
    private final int DATA_TYPE = 2;
    private final int ART_TYPE = 3;

    /**
     * These section keys are stored in title rows; onBindViewHolder compares against them with
     * TextUtils.equals, and any key other than the first three takes the art branch.
     */
    private final String TRADE = "111";
    private final String BUSINESS = "112";
    private final String PRODUCT = "113";
    private final String ART = "114";

    private Context context;
    /**
     * The flat row list the adapter displays; the four lists below are only source data, and
     * initView reads them to build it.
     */
    private List<DataHolder> dataHolders;
    private List<ExhibitionItem.MExhibition> trades;  //行业展览
    private List<ExhibitionItem.MExhibition> businesses;  //企业展览
    private List<ExhibitionItem.MExhibition> products;  //产品展览
    private List<ExhibitionItem.MExhibition> arts;  //艺术银行

    /**
     * All lists start empty, so calling initView before any setter produces zero rows.
     */
    public ExhibitionAdapter(Context context) {

        this.context = context;

        dataHolders = new ArrayList<>();

        trades = new ArrayList<>();
        businesses = new ArrayList<>();
        products = new ArrayList<>();
        arts = new ArrayList<>();

    }

    /**
     * Sections are added in a fixed order: trade, business, product, then art, and a section with
     * no items gets no title either. Example: 2 trades, 0 businesses, 1 product and 3 arts give 7
     * rows: title, item, item, title, item, art title, art row. The setters do not refresh the
     * view, so this call is what makes new data appear.
     */
    public void initView() {

        // dataHolders is null only after clear(), and then nothing is rebuilt.
        if (null == dataHolders) {
            return;
        }

        // Clearing first keeps repeated calls from duplicating rows.
        dataHolders.clear();

        createItemData(TRADE, trades);

        createItemData(BUSINESS, businesses);

        createItemData(PRODUCT, products);

        //艺术银行数据不为空才添加艺术银行标题
        if (arts != null && arts.size() > 0) {
            //艺术银行标题
            TitleDataHolder dataHolder = new TitleDataHolder();
            dataHolder.setObj(ART);
            dataHolders.add(dataHolder);

            // The art row holds the arts list itself rather than a copy, so a later setArts
            // changes what this row binds even before initView runs again.
            ArtDataHolder artDataHolder = new ArtDataHolder();
            artDataHolder.setObj(arts);
            dataHolders.add(artDataHolder);
        }

        // The whole row list was replaced, so only a full refresh keeps positions consistent.
        notifyDataSetChanged();
    }

    /**
     * Appends one title row carrying the section key, followed by one ItemDataHolder per
     * exhibition in list order; a null or empty list adds nothing.
     */
    private void createItemData(String title, List<ExhibitionItem.MExhibition> list) {
        if (null != list && list.size() > 0) {
            //添加标题
            TitleDataHolder titleDataHolder = new TitleDataHolder();
            titleDataHolder.setObj(title);
            dataHolders.add(titleDataHolder);
            //添加数据
            for (ExhibitionItem.MExhibition exhibition : list) {
                ItemDataHolder dataHolder = new ItemDataHolder();
                dataHolder.setObj(exhibition);
                dataHolders.add(dataHolder);
            }
        }
    }

    /**
     * The setters copy the elements into the adapter's own list, so later changes to the caller's
     * list are not seen. The argument must be non-null because addAll reads it. After clear() the
     * setters do nothing.
     */
    public void setTrades(List<ExhibitionItem.MExhibition> trades) {
        if (null != this.trades) {
            this.trades.clear();
            this.trades.addAll(trades);
        }

    }

    public void setBusinesses(List<ExhibitionItem.MExhibition> businesses) {
        if (null != this.businesses) {
            this.businesses.clear();
            this.businesses.addAll(businesses);
        }

    }

    public void setProducts(List<ExhibitionItem.MExhibition> products) {
        if (null != this.products) {
            this.products.clear();
            this.products.addAll(products);
        }

    }

    public void setArts(List<ExhibitionItem.MExhibition> arts) {
        if (null != this.arts) {
            this.arts.clear();
            this.arts.addAll(arts);
        }

    }

    /**
     * The type comes from the row object at that position, so it always matches the DataHolder
     * subclass that onBindViewHolder casts to.
     */
    @Override
    public int getItemViewType(int position) {
        if (null != dataHolders) {
            return dataHolders.get(position).getType();
        } else {
            return HEADER_TYPE;
        }
    }

    /**
     * Each view type inflates its own layout; a type outside the four constants falls through and
     * returns null.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_TYPE:
                HeaderViewHolder headerViewHolder = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_policy_header, parent, false));
                return headerViewHolder;
            case TITLE_TYPE:
                TitleViewHolder titleViewHolder = new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exhibition_title, parent, false));
                return titleViewHolder;
            case DATA_TYPE:
                ItemViewHolder itemViewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_demonstration, parent, false));
                return itemViewHolder;
            case ART_TYPE:
                ArtViewHolder artViewHolder = new ArtViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exhibition_art, parent, false));
                return artViewHolder;
        }
        return null;
    }

    /**
     * The branch is chosen by holder class, and the row at the same position is cast to the
     * matching DataHolder subclass; this relies on getItemViewType and onCreateViewHolder agreeing
     * for that position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).img.setOnClickListener(v -> context.startActivity(new Intent(context, SearchPolicyActivity.class)));
        } else if (holder instanceof TitleViewHolder) {
            TitleDataHolder dataHolder = (TitleDataHolder) dataHolders.get(position);

            // The "type" extra tells TradeListActivity which section to list; the codes are given
            // in the trailing comments.
            if (TextUtils.equals(dataHolder.getObj(), TRADE)) {   //行业展览
                ((TitleViewHolder) holder).img.setImageResource(R.mipmap.hangye_exhibit);

                ((TitleViewHolder) holder).more.setOnClickListener(v -> {
                    Intent intent = new Intent(context, TradeListActivity.class);
                    intent.putExtra("type", "1"); //1 行业展览  3 产品展览  5 企业展览
                    context.startActivity(intent);
                });
            } else if (TextUtils.equals(dataHolder.getObj(), BUSINESS)) {   //企业展览
                ((TitleViewHolder) holder).img.setImageResource(R.mipmap.qiye_exhibit);

                ((TitleViewHolder) holder).more.setOnClickListener(v -> {
                    Intent intent = new Intent(context, TradeListActivity.class);
                    intent.putExtra("type", "5"); //1 行业展览  3 产品展览  5 企业展览
                    context.startActivity(intent);
                });
            } else if (TextUtils.equals(dataHolder.getObj(), PRODUCT)) {   //产品展览
                ((TitleViewHolder) holder).img.setImageResource(R.mipmap.chanpin_exhibit);

                ((TitleViewHolder) holder).more.setOnClickListener(v -> {
                    Intent intent = new Intent(context, TradeListActivity.class);
                    intent.putExtra("type", "3"); //1 行业展览  3 产品展览  5 企业展览
                    context.startActivity(intent);
                });
            } else {   //艺术银行
                ((TitleViewHolder) holder).img.setImageResource(R.mipmap.art_exhibit);

                ((TitleViewHolder) holder).more.setOnClickListener(v -> context.startActivity(new Intent(context, ArtListActivity.class)));
            }
        } else if (holder instanceof ItemViewHolder) {
            // Item rows show one exhibition: a grey or dark title depending on its read flag, the
            // cover image, and its tags in the status view.
            ItemDataHolder dataHolder = (ItemDataHolder) dataHolders.get(position);

            final ExhibitionItem.MExhibition obj = (ExhibitionItem.MExhibition) dataHolder.getObj();
            if (null == obj) {
                return;
            }

            //根据已经阅读的状态设置样式
            if (obj.isRead()) {
                ((ItemViewHolder) holder).tvExhibitTitle.setTextColor(context.getResources().getColor(R.color.COLOR_FF909090));
            } else {
                ((ItemViewHolder) holder).tvExhibitTitle.setTextColor(context.getResources().getColor(R.color.COLOR_FF1E1E1E));
            }

            ((ItemViewHolder) holder).ivPic.setImageURI(Uri.parse(obj.getImgUrlM()));
            ((ItemViewHolder) holder).tvExhibitTitle.setText(obj.getTitle());

            ((ItemViewHolder) holder).tvExhibitionStatus.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).tvExhibitionStatus.setText(obj.getTags());
            ((ItemViewHolder) holder).tvExhibitType.setVisibility(View.GONE);

            //点击进入详情页处理
            ((ItemViewHolder) holder).view_container.setOnClickListener(v -> {
                // The read flag is changed on the in-memory object, and the title is greyed right
                // away instead of waiting for a rebind.
                if (!obj.isRead()) {
                    obj.setRead(true);
                    ((ItemViewHolder) holder).tvExhibitTitle.setTextColor(context.getResources().getColor(R.color.COLOR_FF909090));
                }
                // Types 41, 42, 43 and 21 open their own screens and skip the display-effect
                // routing. Example: type "10" with displayEffect "1" reaches the switch and opens
                // LandscapeActivity with the id.
                boolean isEnterDetail = true;
                if (obj.getType().equals("41")) {  // 检索

                    // These three letter screens receive the item's type, not its id.
                    context.startActivity(new Intent(context, LetterRetrieveNewActivity.class).putExtra("type", obj.getType()));
                    isEnterDetail = false;
                } else if (obj.getType().equals("42")) { // 公益

                    context.startActivity(new Intent(context, LetterGongYiNewActivity.class).putExtra("type", obj.getType()));
                    isEnterDetail = false;
                } else if (obj.getType().equals("43")) { // 其他

                    context.startActivity(new Intent(context, LetterQiTaNewActivity.class).putExtra("type", obj.getType()));
                    isEnterDetail = false;
                } else if (obj.getType().equals("21")) { // 艺术板块的
                    context.startActivity(new Intent(context, ArtBankActivity.class).putExtra("id", obj.getId()));
                    isEnterDetail = false;
                }

                if (isEnterDetail) {
                    // A null value becomes "null" in the switch. A value with no matching case
                    // opens nothing, yet the item is still marked read.
                    String displayEffect = obj.getDisplayEffect();
                    switch (String.valueOf(displayEffect)) {
                        case "0": // 原先竖屏的
                            context.startActivity(new Intent(context, PortraitActivity.class).putExtra("id", obj.getId()));
                            break;
                        case "1": // 原先横屏的
                            context.startActivity(new Intent(context, LandscapeActivity.class).putExtra("id", obj.getId()));
                            break;
                        case "2": // 之前竖屏更改细节的
                            context.startActivity(new Intent(context, ExhibitDetailActivity.class).putExtra("id", obj.getId()));
                            break;
                        case "4": // 详情与检索的一样
                            // This case passes the id under the key "list" instead of "id".
                            context.startActivity(new Intent(context, LetterRetrieveNewActivity.class).putExtra("list", obj.getId()));
                            break;
                    }
                }
            });
        } else if (holder instanceof ArtViewHolder) {
            // The single art row spreads its list over four fixed image-and-title slots.
            ArtDataHolder artDataHolder = (ArtDataHolder) dataHolders.get(position);
            List<ExhibitionItem.MExhibition> list = (List<ExhibitionItem.MExhibition>) artDataHolder.getObj();
            if (null == list || list.size() <= 0) {
                return;
            }

            // Only the first four items fill the slots img1 to img4, and the rest are ignored.
            // With fewer than four items, the unused slots are cleared.
            ArtViewHolder artHolder = (ArtViewHolder) holder;
            ImageView[] imgs = {artHolder.img1, artHolder.img2, artHolder.img3, artHolder.img4};
            TextView[] titles = {artHolder.title1, artHolder.title2, artHolder.title3, artHolder.title4};
            // Starting at list.size(), a list of 2 clears slots 2 and 3. Glide.clear cancels any
            // pending load, so a recycled view does not later show an image from an earlier bind.
            for (int slot = list.size(); slot < imgs.length; slot++) {
                Glide.clear(imgs[slot]);
                imgs[slot].setImageDrawable(null);
                titles[slot].setText(null);
                imgs[slot].setOnClickListener(null);
            }
            // An index of 4 or more matches no case, so only the first four items are drawn.
            for (int index = 0; index < list.size(); index++) {
                final ExhibitionItem.MExhibition obj = list.get(index);
                switch (index) {
                    case 0:
                        // Each slot's listener captures its own obj, so a tap opens
                        // PortraitActivity with that item's id.
                        Glide.with(context).load(obj.getImgUrlM()).into(((ArtViewHolder) holder).img1);
                        ((ArtViewHolder) holder).title1.setText(obj.getTitle());

                        ((ArtViewHolder) holder).img1.setOnClickListener(v -> context.startActivity(new Intent(context, PortraitActivity.class).putExtra("id", obj.getId())));
                        break;
                    case 1:
                        Glide.with(context).load(obj.getImgUrlM()).into(((ArtViewHolder) holder).img2);
                        ((ArtViewHolder) holder).title2.setText(obj.getTitle());

                        ((ArtViewHolder) holder).img2.setOnClickListener(v -> context.startActivity(new Intent(context, PortraitActivity.class).putExtra("id", obj.getId())));
                        break;
                    case 2:
                        Glide.with(context).load(obj.getImgUrlM()).into(((ArtViewHolder) holder).img3);
                        ((ArtViewHolder) holder).title3.setText(obj.getTitle());

                        ((ArtViewHolder) holder).img3.setOnClickListener(v -> context.startActivity(new Intent(context, PortraitActivity.class).putExtra("id", obj.getId())));
                        break;
                    case 3:
                        Glide.with(context).load(obj.getImgUrlM()).into(((ArtViewHolder) holder).img4);
                        ((ArtViewHolder) holder).title4.setText(obj.getTitle());

                        ((ArtViewHolder) holder).img4.setOnClickListener(v -> context.startActivity(new Intent(context, PortraitActivity.class).putExtra("id", obj.getId())));
                        break;
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // dataHolders is null after clear(), and then the list shows as empty.
        return dataHolders != null ? dataHolders.size() : 0;
    }

    /**
     * Holds the search image for the header layout; tapping it opens SearchPolicyActivity.
     */
    class HeaderViewHolder extends ViewHolder {

        private ImageView img;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.search);
        }
    }

    /**
     * A row that maps to the header layout; it carries no payload.
     */
    private class HeaderDataHolder extends DataHolder {

        @Override
        public int getType() {
            return HEADER_TYPE;
        }
    }


    class TitleViewHolder extends ViewHolder {

        private ImageView img;
        private TextView more;

        public TitleViewHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            more = (TextView) itemView.findViewById(R.id.more);
        }
    }

    /**
     * A title row whose payload is one of the section keys.
     */
    private class TitleDataHolder extends DataHolder<String> {

        @Override
        public int getType() {
            return TITLE_TYPE;
        }
    }


    class ItemViewHolder extends ViewHolder {

        private View view_container;
        private SimpleDraweeView ivPic;  //封面
        private TextView tvExhibitTitle;  //展览标题
        private TextView tvExhibitType;  //展览类型
        private TextView tvExhibitionStatus;  //在线展览

        public ItemViewHolder(View itemView) {
            super(itemView);

            view_container = itemView.findViewById(R.id.view_container);
            ivPic = (SimpleDraweeView) itemView.findViewById(R.id.iv_exhibition_bg);
            tvExhibitTitle = (TextView) itemView.findViewById(R.id.tv_exhibition_name);
            tvExhibitType = (TextView) itemView.findViewById(R.id.tv_exhibition_type);
            tvExhibitionStatus = (TextView) itemView.findViewById(R.id.tv_exhibition_status);
        }
    }

    /**
     * A row whose payload is a single exhibition.
     */
    private class ItemDataHolder extends DataHolder<ExhibitionItem.MExhibition> {

        @Override
        public int getType() {
            return DATA_TYPE;
        }
    }


    class ArtViewHolder extends ViewHolder {

        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;

        public ArtViewHolder(View itemView) {
            super(itemView);

            img1 = (ImageView) itemView.findViewById(R.id.img1);
            img2 = (ImageView) itemView.findViewById(R.id.img2);
            img3 = (ImageView) itemView.findViewById(R.id.img3);
            img4 = (ImageView) itemView.findViewById(R.id.img4);
            title1 = (TextView) itemView.findViewById(R.id.title1);
            title2 = (TextView) itemView.findViewById(R.id.title2);
            title3 = (TextView) itemView.findViewById(R.id.title3);
            title4 = (TextView) itemView.findViewById(R.id.title4);
        }
    }

    /**
     * A row whose payload is the whole art list, drawn by one ArtViewHolder.
     */
    private class ArtDataHolder extends DataHolder<List<ExhibitionItem.MExhibition>> {

        @Override
        public int getType() {
            return ART_TYPE;
        }
    }

    /**
     * A shared base type, so the adapter can be declared over one holder class while
     * onCreateViewHolder returns the concrete subclass.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Pairs a payload with a view type; getType is what getItemViewType reports for the row.
     */
    private abstract class DataHolder<T> {

        private T obj;

        public T getObj() {
            return obj;
        }

        public void setObj(T obj) {
            this.obj = obj;
        }

        public abstract int getType();
    }

    /**
     * Empties every list and sets it to null. After this, the setters and initView return without
     * effect and getItemCount is 0. The lists are only created in the constructor, so this adapter
     * instance cannot be filled again.
     */
    public void clear() {

        if (null != dataHolders) {
            dataHolders.clear();
            dataHolders = null;
        }

        if (null != trades) {
            trades.clear();
            trades = null;
        }

        if (null != businesses) {
            businesses.clear();
            businesses = null;
        }

        if (null != products) {
            products.clear();
            products = null;
        }

        if (null != arts) {
            arts.clear();
            arts = null;
        }
    }

}
