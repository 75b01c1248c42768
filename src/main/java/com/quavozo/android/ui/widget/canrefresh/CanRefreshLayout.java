/*
 * Takes vertical drags in dispatchTouchEvent before the content sees them and turns them into
 * mOffset. onMeasure and onLayout then grow the header or footer to that height and move the
 * content by the same amount. On release, release() either settles into REFRESHING or LOADING at
 * exactly the threshold height and calls the listener, or snaps back to zero. While the state is
 * not IDLE, every touch goes straight to the children, so no new pull can start until
 * refreshComplete or loadMoreComplete resets the state.
 */
package com.quavozo.android.ui.widget.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavozo.android.R;

/**
 * Pull-to-refresh and pull-to-load-more container.
 * <p>
 * Contract: in XML it holds exactly ONE child, the scrollable content (a ListView, ScrollView,
 * NestedScrollView or RecyclerView; the app's layouts give it the id {@code can_content_view}).
 * The header and footer texts are made in code. The content fills the layout and is shifted
 * while pulling.
 * <p>
 * Dragging down while the content cannot scroll up, and releasing past the header height, calls
 * {@link OnRefreshListener#onRefresh()}; the header stays open until {@link #refreshComplete()}.
 * Dragging up while the content cannot scroll down does the same for
 * {@link OnLoadMoreListener#onLoadMore()} and {@link #loadMoreComplete()}. Both are enabled by
 * default.
 */
public class CanRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * One state value means refresh and load-more never run at the same time.
     */
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private View mContent;
    private final TextView mHeader;
    private final TextView mFooter;
    /**
     * The offset, in pixels, that a release must reach; it is 56dp.
     */
    private final int mThreshold;
    private final int mTouchSlop;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mState = IDLE;
    /** Content shift in pixels: positive while pulled down, negative while pulled up. */
    private int mOffset;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullingDown;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the header and footer are added, so the XML child must be the first child.
        // With no child, mContent stays null and drags pass through.
        mContent = getChildAt(0);
        addView(mHeader);
        addView(mFooter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void refreshComplete() {
        // Calls made in any other state are ignored, so a late completion cannot close a
        // load-more.
        if (mState == REFRESHING) {
            mState = IDLE;
            setOffset(0);
        }
    }

    public void loadMoreComplete() {
        if (mState == LOADING) {
            mState = IDLE;
            setOffset(0);
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // The text changes at the threshold, so the user can see when a release will trigger.
        // requestLayout then runs onMeasure and onLayout again to apply the new size.
        if (offset > 0) {
            mHeader.setText(mState == REFRESHING ? R.string.widget_refreshing
                    : offset >= mThreshold ? R.string.widget_release_to_refresh : R.string.widget_pull_to_refresh);
        } else if (offset < 0) {
            mFooter.setText(mState == LOADING ? R.string.widget_loading
                    : -offset >= mThreshold ? R.string.widget_release_to_load : R.string.widget_pull_to_load);
        }
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContent == null || mState != IDLE) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A drag starts only past the touch slop, only on an enabled side, and only in a
                // direction the content can no longer scroll.
                if (!mDragging && Math.abs(dy) > mTouchSlop
                        && (dy > 0 ? mRefreshEnabled && !mContent.canScrollVertically(-1)
                        : mLoadMoreEnabled && !mContent.canScrollVertically(1))) {
                    mDragging = true;
                    mPullingDown = dy > 0;
                    // Restarting mDownY here makes the offset grow from zero instead of jumping by
                    // the slop.
                    mDownY = ev.getY();
                    // The content gets a cancel event so it drops its own gesture, such as a
                    // pressed item, once the layout owns the drag.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    // Half the finger distance, never past the start in the other direction.
                    int pull = (int) ((ev.getY() - mDownY) / 2);
                    // Clamping holds a pull that reverses past its start at zero, so the other
                    // side does not open.
                    setOffset(mPullingDown ? Math.max(pull, 0) : Math.min(pull, 0));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        // mState is set before setOffset so the header shows the refreshing text.
        if (mOffset >= mThreshold) {
            mState = REFRESHING;
            setOffset(mThreshold);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (-mOffset >= mThreshold) {
            mState = LOADING;
            setOffset(-mThreshold);
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else {
            setOffset(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        int exactWidth = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        // The header and footer get exactly the pulled height, and zero height when the pull goes
        // the other way.
        mHeader.measure(exactWidth, MeasureSpec.makeMeasureSpec(Math.max(mOffset, 0), MeasureSpec.EXACTLY));
        mFooter.measure(exactWidth, MeasureSpec.makeMeasureSpec(Math.max(-mOffset, 0), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (mContent != null) {
            // Both edges move by mOffset, so the content slides while keeping its measured height.
            mContent.layout(left, top + mOffset, right, bottom + mOffset);
        }
        mHeader.layout(left, top, right, top + Math.max(mOffset, 0));
        // The footer grows up from the bottom edge into the space the content leaves.
        mFooter.layout(left, bottom - Math.max(-mOffset, 0), right, bottom);
    }
}
