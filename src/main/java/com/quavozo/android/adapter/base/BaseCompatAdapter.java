/*
 * Base class for multi-item BaseRecyclerViewAdapterHelper adapters that switches off load-more and
 * switches on item load animation as soon as it is built. The constructor hands the data to the
 * superclass, then calls init.
 */
package com.quavozo.android.adapter.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.List;

/**
 * 定义基类 Adapter
 */
public abstract class BaseCompatAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, K> {

    public BaseCompatAdapter(List<T> data) {
        super(data);
        init();
    }

    private void init() {
        //去掉 LoadingView
        setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                // Every id here is 0, so no load-more layout or state views are supplied.
                return 0;
            }

            @Override
            protected int getLoadingViewId() {
                return 0;
            }

            @Override
            protected int getLoadFailViewId() {
                return 0;
            }

            @Override
            protected int getLoadEndViewId() {
                return 0;
            }
        });

        // Load-more stays off unless a subclass enables it again.
        this.setEnableLoadMore(false);

        //列表动画
        openLoadAnimation();
    }

}
