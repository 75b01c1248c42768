/**
 * Stand-in for zhpan BannerViewPager 2.x's ViewHolder: the layout of a banner page and how a data
 * item is bound to it.
 */
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
