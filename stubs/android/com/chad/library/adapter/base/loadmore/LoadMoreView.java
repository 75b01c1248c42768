/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView: the layout of the load-more
 * footer and the ids of its loading / failed / no-more views. A layout id of 0 means no footer.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /**
     * Shows the loading view of an inflated footer and hides the other two.
     */
    public void showLoading(View footer) {
        setVisible(footer, getLoadingViewId(), View.VISIBLE);
        setVisible(footer, getLoadFailViewId(), View.GONE);
        setVisible(footer, getLoadEndViewId(), View.GONE);
    }

    private static void setVisible(View footer, int id, int visibility) {
        View view = id == 0 ? null : footer.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
