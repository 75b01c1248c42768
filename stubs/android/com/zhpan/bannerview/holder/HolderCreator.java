/**
 * Stand-in for zhpan BannerViewPager 2.x's HolderCreator: makes a ViewHolder for each banner page.
 */
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {

    VH createViewHolder();
}
