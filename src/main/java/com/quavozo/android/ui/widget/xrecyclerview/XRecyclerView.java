/*
 * Turns touch moves and scroll callbacks into refresh and load-more requests by resizing two
 * code-made TextViews that the wrapping adapter shows as its first and last rows. The header's
 * height is itself the pull state: onTouchEvent grows or shrinks it and, on release, either pins
 * it at mRefreshHeight or closes it to one pixel. The flags mRefreshing, mLoadingData and mNoMore
 * gate each other, so a running refresh blocks load-more and a pending load-more blocks another.
 * Only the caller clears them, through refreshComplete, loadMoreComplete, noMoreLoading or
 * setLoadingMoreEnabled.
 */
package com.quavozo.android.ui.widget.xrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavozo.android.R;

import java.util.Collections;
import java.util.List;

/**
 * RecyclerView with a pull-to-refresh header and a load-more footer, both made in code.
 * <p>
 * The adapter given to {@link #setAdapter} is wrapped: position 0 of the list is the refresh
 * header (1 px high unless pulled or refreshing) and the last position is the footer, so the
 * app's item {@code i} sits at list position {@code i + 1}. Notifications of the app's adapter are
 * forwarded with that offset. Expects a {@link LinearLayoutManager}.
 * <p>
 * Dragging down while the list is at its top opens the header; releasing it past its full height
 * calls {@link LoadingListener#onRefresh()} until {@link #refreshComplete()}. Scrolling the last
 * item into view calls {@link LoadingListener#onLoadMore()} once until {@link #loadMoreComplete()},
 * and only if the item count grew since the previous load-more (see {@link #resetPreviousTotal()}).
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Each callback is made once per request; the matching complete method must be called before
     * another of the same kind can fire.
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * onCreateViewHolder tells header and footer apart by view type alone, so these two values
     * must differ from every type the app's adapter returns, which are passed through unchanged.
     */
    private static final int TYPE_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;
    /**
     * Height of the closed header: one pixel, so that scrolling up lays it out and the list can
     * reach its true top (a zero-height first item would never be laid out again).
     */
    private static final int HEADER_HIDDEN = 1;

    /**
     * One view each, shared by every holder the wrapper creates for the header and footer rows;
     * their layout params' height is changed directly to open, close or resize them.
     */
    private final TextView mHeader;
    private final TextView mFooter;
    /**
     * Pulling to at least this height arms a refresh, and a running refresh keeps the header at
     * exactly this height.
     */
    private final int mRefreshHeight;

    private LoadingListener mListener;
    private WrapAdapter mWrapAdapter;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    /**
     * Set from a release past mRefreshHeight until refreshComplete; while set, pulling is ignored
     * and load-more is not triggered.
     */
    private boolean mRefreshing;
    /**
     * Set from an onLoadMore call until loadMoreComplete or noMoreLoading, and keeps the footer at
     * its natural height meanwhile.
     */
    private boolean mLoadingData;
    private boolean mNoMore;
    /**
     * Item count of the app's adapter when load-more last fired; the next load-more needs a larger
     * count.
     */
    private int mPreviousTotal;
    /**
     * Raw screen Y of the previous touch event, or -1 while no gesture is being tracked.
     */
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 56 dp converted with the screen density, e.g. 168 px at density 3.0.
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        mHeader = makeStateView(context);
        mFooter = makeStateView(context);
        // Starts with the header closed and the footer at height 0, since neither loading nor
        // no-more is set yet.
        setVisibleHeight(mHeader, HEADER_HIDDEN);
        updateFooter();
    }

    private static TextView makeStateView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // RecyclerView.LayoutParams so the list accepts the view as an item row without converting
        // its params; height 0 until setVisibleHeight changes it.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return tv;
    }

    private void closeHeader() {
        mHeader.setText(null);
        setVisibleHeight(mHeader, HEADER_HIDDEN);
    }

    /**
     * The height is written back through setLayoutParams so the view requests a new layout;
     * changing lp.height alone would not trigger one.
     */
    private static void setVisibleHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /**
     * Enabling load-more also clears a previous {@link #noMoreLoading()}.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (enabled) {
            mNoMore = false;
        }
        updateFooter();
    }

    public void refreshComplete() {
        mRefreshing = false;
        // Closes the header whatever its height and leaves the load-more state untouched.
        closeHeader();
    }

    public void loadMoreComplete() {
        mLoadingData = false;
        // Hides the footer again unless noMoreLoading has set its no-more text.
        updateFooter();
    }

    /**
     * Shows "no more" in the footer; load-more stays off until {@link #setLoadingMoreEnabled}(true).
     */
    public void noMoreLoading() {
        mLoadingData = false;
        mNoMore = true;
        updateFooter();
    }

    /**
     * Lets the next scroll to the end fire load-more even if the item count did not grow.
     */
    public void resetPreviousTotal() {
        mPreviousTotal = 0;
    }

    private void updateFooter() {
        mFooter.setText(mNoMore ? R.string.widget_no_more : R.string.widget_loading);
        // Natural height while loading or showing no-more, height 0 otherwise, so the footer takes
        // no space between loads.
        setVisibleHeight(mFooter, mNoMore || mLoadingData ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters the old wrapper from its app adapter first, so that adapter's notifications
        // no longer reach a wrapper the list stopped using.
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        // A null adapter leaves the list with no wrapper; any other adapter gets a new
        // WrapAdapter, which registers itself on it.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a downward scroll (dy > 0) with a listener, a wrapped adapter, a linear layout
        // manager and no refresh, load or no-more state can go on to trigger load-more.
        if (dy <= 0 || mListener == null || mWrapAdapter == null || !mLoadingMoreEnabled || mNoMore
                || mLoadingData || mRefreshing || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Counts only the app's items, without header and footer.
        int count = mWrapAdapter.inner.getItemCount();
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // Because item i sits at position i + 1, lastVisible >= count means the app's last item is
        // on screen: with 20 items, item 19 is at position 20. count > mPreviousTotal keeps a load
        // that added nothing from firing again, and an empty list never fires.
        if (count > 0 && count > mPreviousTotal && lastVisible >= count) {
            // Flag and footer are set before the listener runs, so the footer already shows
            // loading and later scrolls return early until loadMoreComplete.
            mPreviousTotal = count;
            mLoadingData = true;
            updateFooter();
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // If a gesture reaches this method without an ACTION_DOWN, the first event seen sets the
        // base, so its dy is 0.
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance since the previous event; positive when the finger moves down.
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                int shown = mHeader.getLayoutParams().height;
                // Pulls only when the list cannot scroll further up; once the header is open,
                // upward moves go to it too, so it can be pushed closed again.
                if (mPullRefreshEnabled && !mRefreshing && !canScrollVertically(-1) && (dy > 0 || shown > HEADER_HIDDEN)) {
                    // The header grows by half the finger's movement and never drops below one
                    // pixel: from 1 px a 100 px drag down gives 51 px, and a 200 px drag back up
                    // gives max(51 - 100, 1) = 1 px.
                    setVisibleHeight(mHeader, Math.max(shown + (int) (dy / 2), HEADER_HIDDEN));
                    mHeader.setText(mHeader.getLayoutParams().height >= mRefreshHeight
                            ? R.string.widget_release_to_refresh : R.string.widget_pull_to_refresh);
                    // While the header is open the move is consumed here without calling super, so
                    // the list content does not scroll with the finger.
                    if (mHeader.getLayoutParams().height > HEADER_HIDDEN) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends tracking so the next gesture starts from a fresh base.
                mLastY = -1;
                // Only an open header with no running refresh is handled here; a refreshing header
                // stays at mRefreshHeight.
                if (!mRefreshing && mHeader.getLayoutParams().height > HEADER_HIDDEN) {
                    // Releasing at or past full height starts a refresh; a shorter pull, or one
                    // with pull refresh disabled, closes the header.
                    if (mPullRefreshEnabled && mHeader.getLayoutParams().height >= mRefreshHeight) {
                        mRefreshing = true;
                        mHeader.setText(R.string.widget_refreshing);
                        // Snaps the header to exactly mRefreshHeight, even if it was pulled
                        // further.
                        setVisibleHeight(mHeader, mRefreshHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        closeHeader();
                    }
                }
                break;
        }
        // Down, up, cancel and moves that did not resize the header still reach RecyclerView for
        // normal scrolling and flings.
        return super.onTouchEvent(e);
    }

    /**
     * Puts the header before and the footer after the app's adapter.
     */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        /**
         * The app's adapter; onScrolled reads its item count from here.
         */
        final Adapter inner;
        /**
         * Forwards the app adapter's notifications with positions shifted by one for the header
         * row, e.g. items inserted at 0..2 become list positions 1..3.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + 1, count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + 1, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + 1, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + 1, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // A move is reported as a full data change instead of shifted positions.
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Stays registered until release(), which XRecyclerView calls when it gets a new
            // adapter.
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        /**
         * True for positions 1 through inner.getItemCount(); position 0 is the header and count +
         * 1 the footer.
         */
        private boolean isInner(int position) {
            return position > 0 && position <= inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            // Two extra rows, so an empty app adapter still yields header and footer, a count of
            // 2.
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            // Positions past the app's items map to the footer type; the app sees its own
            // positions, one less than the list's.
            return isInner(position) ? inner.getItemViewType(position - 1) : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                View view = viewType == TYPE_HEADER ? mHeader : mFooter;
                // Each of these rows has one view, so it is removed from any previous parent
                // before a new holder takes it, since a view can have only one parent.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // An anonymous subclass because RecyclerView.ViewHolder is abstract.
                return new ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Header and footer rows are not bound; XRecyclerView sets their text and height
            // directly.
            if (isInner(position)) {
                inner.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The bind without payloads goes through the payload version with an empty list, so
            // the app adapter is always called with a payload list.
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            // Holders of the header and footer belong to the wrapper, so the app adapter is not
            // told about them.
            if (holder.itemView != mHeader && holder.itemView != mFooter) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (holder.itemView != mHeader && holder.itemView != mFooter) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (holder.itemView != mHeader && holder.itemView != mFooter) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
