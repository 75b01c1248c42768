/*
 * Places every adapter item in rows from left to right and scrolls by shifting all children,
 * keeping the scroll offset in mScrollY and the total content height in mContentHeight.
 * onLayoutChildren rebuilds all rows on each layout, and scrollVerticallyBy clamps each scroll to
 * the height that layout measured.
 */
package com.quavozo.android.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the items out left to right, starting a new row when the next item does not fit the
 * width; scrolls vertically. Every item is laid out (meant for short lists such as tags and hot
 * words).
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Pixels scrolled from the top, kept between 0 and mContentHeight minus the view height.
     */
    private int mScrollY;
    private int mContentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), rowHeight = 0;
        // Every position is fetched and added, including those off screen, and nothing is recycled
        // while scrolling.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // A row is wrapped only when it already holds an item, so an item wider than the row
            // gets a row of its own. With 300 px of width, three 120 px items wrap at the third:
            // 240 + 120 > 300.
            if (x > left && x + w > right) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            // Content coordinates minus mScrollY, so a relayout keeps the current scroll position.
            layoutDecorated(view, x + lp.leftMargin, y + lp.topMargin - mScrollY,
                    x + lp.leftMargin + getDecoratedMeasuredWidth(view),
                    y + lp.topMargin + getDecoratedMeasuredHeight(view) - mScrollY);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // The tallest item of each row, margins included, sets that row's height.
        mContentHeight = y + rowHeight + getPaddingBottom();
        // Keep the scroll position valid when the content got shorter.
        int overScroll = mScrollY - Math.max(0, mContentHeight - getHeight());
        if (overScroll > 0) {
            mScrollY -= overScroll;
            offsetChildrenVertical(overScroll);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - getHeight());
        // Clamps to [0, max]: with content 1000, height 400 and mScrollY 550, a dy of 100 consumes
        // only 50.
        int consumed = Math.max(-mScrollY, Math.min(dy, max - mScrollY));
        mScrollY += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
