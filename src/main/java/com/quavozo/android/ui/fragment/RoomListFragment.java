/*
 * Shows the rooms of one type, passed through newInstance, in a ListView backed by RoomAdapter.
 * The first initData call loads the list, and onRefresh, reached from the retry view, loads it
 * again; pull-to-refresh and load-more are both turned off. Each live, non-cached reply replaces
 * the whole list. An empty reply shows the error view with the empty-room message. A failure shows
 * the error view only when no rooms are held yet.
 */
package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.quavozo.android.R;
import com.quavozo.android.adapter.RoomAdapter;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.RommListItem;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomListFragment extends BaseListFragment {
    /**
     * Set by the first initData, so later initData calls don't reload.
     */
    private boolean isInit = false;

    ListView canContentView;
    TextView tv_status_tips;
    View view_error;
    CanRefreshLayout crlContainer;

    private int page = 1;

    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place instead of
     * being replaced.
     */
    private List<RommListItem> data = new ArrayList<>();
    private RoomAdapter mAdapter;
    private String type;

    public static RoomListFragment newInstance(String type) {
        Bundle args = new Bundle();
        RoomListFragment fragment = new RoomListFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        // Created before any view exists, so a rebuilt view only reattaches it in initView and
        // keeps the loaded rooms.
        mAdapter = new RoomAdapter(getActivity(), data, type);
    }

    @Override
    protected void initPrepare() {
    }

    @Override
    protected void initData() {
        // 只在首次时加载内容
        if (!isInit) {
            // Only onRefresh can load again after this.
            isInit = true;
            getData();
        }
    }

    @Override
    protected void onInvisible() {
        // no ops
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.view_list, container, false);
        ButterKnife.bind(this, mRootView);
        if (crlContainer != null) {
            // Both gestures are off. The layout is still passed to the NetSubscriber in getData.
            crlContainer.setLoadMoreEnabled(false);
            crlContainer.setRefreshEnabled(false);
        }
        //初始化list
        canContentView.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider_news));
        canContentView.setAdapter(mAdapter);
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                onRefresh();
                break;
        }
    }

    /**
     * The subscriber receives the refresh layout and error view, and its isEmpty reports whether
     * this fragment currently holds no rooms.
     */
    private void getData() {
        HttpUtils.getInstance().getRommListItemClass(type,
                new NetSubscriber<RxCacheResult<HttpsResult<List<RommListItem>>>>(getActivity(), crlContainer, view_error) {
                    @Override
                    public boolean isEmpty() {
                        return RoomListFragment.this.data.size() == 0;
                    }

                    @Override
                    public void onResponseSuccess(RxCacheResult<HttpsResult<List<RommListItem>>> data) {
                        // A cached or null reply leaves the current list untouched.
                        if (data != null && !data.isCache()) {
                            HttpsResult<List<RommListItem>> result = data.getResultModel();
                            if (result != null) {
                                List<RommListItem> rommListItems = result.getData();
                                // A null room list in the reply counts as empty, so the old rooms
                                // are cleared.
                                if (rommListItems == null) {
                                    rommListItems = new ArrayList<>();
                                }
                                RoomListFragment.this.data.clear();
                                RoomListFragment.this.data.addAll(rommListItems);
                                mAdapter.notifyDataSetChanged();
                                // An empty reply hides the list and shows the error view with the
                                // empty-room text. Any rooms make the list visible again and hide
                                // that view.
                                if (rommListItems.size() == 0) {
                                    canContentView.setVisibility(View.GONE);
                                    view_error.setVisibility(View.VISIBLE);
                                    tv_status_tips.setText(R.string.tv_empty_room);
                                    tv_status_tips.setVisibility(View.VISIBLE);
                                } else {
                                    canContentView.setVisibility(View.VISIBLE);
                                    view_error.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Runs after any reply, including cached and null ones, whenever no rooms
                        // are held.
                        if (RoomListFragment.this.data.size() == 0) {
                            showNoDataView();
                        }

                    }

                    @Override
                    public void onResponseFail(Throwable e) {
                        HttpUtils.getNetworkErrorMessage(e);
                        // Rooms already shown stay visible on failure; the error view appears only
                        // for an empty list.
                        if (RoomListFragment.this.data.size() == 0) {
                            showErrorView();
                        }
                    }
                });
    }

    /**
     * Reloads the whole list for this fragment's type.
     */
    public void onRefresh() {
        page = 1;
        getData();
    }


}
