/*
 * Builds its own views: a frame holding a ViewPager, with a bar over its bottom edge that holds a
 * title TextView and a row of dots. The page list lives in mData. BannerAdapter maps any pager
 * position to an item by taking the position modulo the list size, so a looping banner can report
 * LOOP_COPIES times as many pages. showPage runs on every page change and updates the dots and the
 * title from that same index. Auto-turning is one Runnable posted on the view's handler:
 * startTurning starts it, and touches and detachment pause it.
 */
package com.quavozo.android.ui.widget.convenientbanner;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavozo.android.ui.widget.convenientbanner.holder.CBViewHolderCreator;
import com.quavozo.android.ui.widget.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a ViewPager built in code whose pages come from {@link Holder}s, with an overlay
 * bar at the bottom showing the current page's title (see {@link #setTitles}) and indicator dots.
 * It takes no children from XML; give it a fixed height. Pages loop endlessly unless
 * {@link #setCanLoop}(false), and {@link #startTurning} advances them automatically (paused while
 * touched).
 */
public class ConvenientBanner<T> extends LinearLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** How many copies of the list a looping banner pretends to have. */
    private static final int LOOP_COPIES = 300;

    private final ViewPager mPager;
    private final TextView mTitle;
    private final LinearLayout mIndicator;

    private CBViewHolderCreator<? extends Holder<T>> mCreator;
    private List<T> mData = new ArrayList<>();
    private List<String> mTitles;
    private int[] mIndicatorIds;
    private boolean mCanLoop = true;
    private boolean mTurning;
    private long mInterval;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            // Reads the count live, so the task stops reposting once the list has fewer than two
            // pages.
            int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
            if (mTurning && count > 1) {
                int next = mPager.getCurrentItem() + 1;
                // At the last position it jumps back to 0 without animation; in a looping banner
                // of 4 items the last position is 1199.
                mPager.setCurrentItem(next < count ? next : 0, next < count);
                // Reposts itself only while mTurning is set, so stopTurning ends the chain.
                postDelayed(this, mInterval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout frame = new FrameLayout(context);
        // Zero height with weight 1 lets the frame take the banner's whole height.
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mPager = new ViewPager(context);
        frame.addView(mPager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = dp(8);
        FrameLayout bar = new FrameLayout(context);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        frame.addView(bar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setBackgroundColor(0x66000000);
        mTitle.setVisibility(GONE);
        bar.addView(mTitle, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        mIndicator = new LinearLayout(context);
        bar.addView(mIndicator, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sets the pages: one holder from {@code creator} per shown page, bound to the items of
     * {@code data}.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> creator, List<T> data) {
        mCreator = creator;
        // The list is kept by reference, and the adapter reads its size when asked for its count.
        mData = data;
        buildPages();
        return this;
    }

    /**
     * Titles by page index; the current one is shown in the bottom bar.
     */
    public ConvenientBanner<T> setTitles(List<String> titles) {
        mTitles = titles;
        // The titles change without a page change, so the bar is refreshed now.
        showPage(mPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        if (mCreator != null) {
            // Looping changes the page count, so the adapter is replaced and the pager returns to
            // its start position.
            buildPages();
        }
        return this;
    }

    /**
     * @param ids {unselected dot drawable, selected dot drawable}
     */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        buildIndicator();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
        // Only the horizontal part changes; the dots stay vertically centred in the bar.
        lp.gravity = Gravity.CENTER_VERTICAL | (align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        mIndicator.setLayoutParams(lp);
        return this;
    }

    /**
     * Advances one page every {@code interval} ms.
     */
    public ConvenientBanner<T> startTurning(long interval) {
        // Clearing first keeps repeated calls from stacking several posted tasks.
        stopTurning();
        mInterval = interval;
        mTurning = true;
        postDelayed(mTurnTask, interval);
        return this;
    }

    private void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    private boolean looping() {
        // A single item never loops, so there is nothing to swipe past.
        return mCanLoop && mData.size() > 1;
    }

    private void buildPages() {
        mPager.setAdapter(new BannerAdapter());
        int start = 0;
        if (looping()) {
            // Starts in the middle copy so the user can swipe as far back as forward. For example,
            // 4 items give a count of 1200 and a start of 4 × 150 = 600, and 600 % 4 = 0 is the
            // first item.
            start = mData.size() * (LOOP_COPIES / 2);
        }
        mPager.setCurrentItem(start, false);
        buildIndicator();
        showPage(start);
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        // There are no dots without drawables or with fewer than two items. showPage then has no
        // dots to update, so it never reads mIndicatorIds while that is null.
        if (mIndicatorIds == null || mData.size() < 2) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            mIndicator.addView(dot);
        }
        showPage(mPager.getCurrentItem());
    }

    private void showPage(int pagerPosition) {
        if (mData.isEmpty()) {
            return;
        }
        // Example: pager position 603 with 4 items shows item 3 and lights the fourth dot.
        int index = pagerPosition % mData.size();
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[i == index ? 1 : 0]);
        }
        // If the title list is shorter than the data, the title is hidden on the pages it does not
        // cover.
        boolean hasTitle = mTitles != null && index < mTitles.size();
        mTitle.setVisibility(hasTitle ? VISIBLE : GONE);
        if (hasTitle) {
            mTitle.setText(mTitles.get(index));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pauses on touch. The task is posted again on release, so the next turn comes a full
            // interval after the finger lifts.
            removeCallbacks(mTurnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTurning) {
            postDelayed(mTurnTask, mInterval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            // Removing first means a task that is still queued is not posted twice.
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mInterval);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? mData.size() * LOOP_COPIES : mData.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int index = position % mData.size();
            // A new holder and view are made for each position the pager creates, and destroyItem
            // removes them again.
            Holder<T> holder = mCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), index, mData.get(index));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page's view itself is the key the pager keeps for that page.
            return view == object;
        }
    }
}
