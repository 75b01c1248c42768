/*
 * Binds each string in the list to the tv_title_hot text view of the row layout given to the
 * constructor.
 */
package com.quavozo.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavozo.android.R;

import java.util.List;

/**
 * 热词：adapter
 *
 */

public class HotwordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HotwordAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title_hot, item);

    }

}
