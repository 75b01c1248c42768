/*
 * Shows a paged list of activities filtered by an int type and a string stype from the arguments,
 * with pull-to-refresh and load-more through CanRefreshLayout. onRefresh resets the page to 1 and
 * onLoadMore raises it; both then call getData, which asks HttpUtils for 10 items per page. Page 1
 * replaces data and later pages add to it. A short page turns load-more off, and a failed load
 * moves the page back. Tapping a row opens ActivityDetailActivity2 with that activity's id, and
 * the retry button runs onRefresh.
 */
package com.quavozo.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.adapter.FragmentActivityAdapter;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.activity.ActivityDetailActivity2;
import com.quavozo.android.ui.activity.NoticeListActivity;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.WCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *   活动子页面
 */
public class ActivitySubFragment extends BaseListFragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, AdapterView.OnItemClickListener {
    ListView canContentView;
    CanRefreshLayout crlContainer;
    View view_error;

    private boolean isInit = false;

    private List<ActivityItem.MActivity> data = new ArrayList<>();
    private FragmentActivityAdapter adapter;
    /**
     * Read with getInt, so it is 0 when the argument is absent, as with newInstance() or
     * newInstance(String); stype is then null.
     */
    private int type;

    /**
     * Page number sent with each request. It starts at 1 and changes only in onRefresh, in
     * onLoadMore and in the step back after a failure.
     */
    private int page = 1;
    private String stype;
    private LinearLayout headerView;

    public static ActivitySubFragment newInstance() {
        ActivitySubFragment fragment = new ActivitySubFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static ActivitySubFragment newInstance(int type) {
        ActivitySubFragment fragment = new ActivitySubFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static ActivitySubFragment newInstance(String stype) {
        ActivitySubFragment fragment = new ActivitySubFragment();
        Bundle args = new Bundle();
        args.putString("stype", stype);
        fragment.setArguments(args);
        return fragment;
    }

    public static ActivitySubFragment newInstance(String stype, int type) {
        ActivitySubFragment fragment = new ActivitySubFragment();
        Bundle args = new Bundle();
        args.putString("stype", stype);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPrepare() {
        // Paired with unregister in onDestroy, so the bus no longer holds this fragment once it is
        // destroyed.
        RxBus.get().register(this);
        type = getArguments().getInt("type");
        stype = getArguments().getString("stype");
        adapter = new FragmentActivityAdapter(getActivity(), data);
    }

    @Override
    protected void initData() {
        // Calls the private initView, which sets up listeners and the adapter and starts the first
        // load, so the bound views must already exist.
        initView();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_activity, parent, false);
        ButterKnife.bind(this, view);

        // The view is inflated with attachToRoot false, so a parent is not expected; if one is
        // present, its children are cleared.
        ViewGroup parentView = (ViewGroup) view.getParent();
        if (parentView != null) {
            parentView.removeAllViewsInLayout();
        }
        return view;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private void initView() {
        crlContainer.setOnRefreshListener(this);
        crlContainer.setOnLoadMoreListener(this);
        canContentView.setDivider(null);
        canContentView.setAdapter(adapter);
        getData();
        canContentView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ActivityDetailActivity2.class);
        // ListView positions include header rows, so they are subtracted to index data; with one
        // header, position 3 maps to data.get(2).
        intent.putExtra("id", data.get(position - canContentView.getHeaderViewsCount()).getId());
        startActivity(intent);
    }

    /**
     * A retry restarts the list from page 1.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_unread:
                if (SessionPref.get().isLogin()) {
                    //检查消息
                    startActivity(new Intent(getActivity(), NoticeListActivity.class));
                } else {
                    WCUtils.checkToLogin(getActivity());
                }
                break;
            case R.id.tv_retry:
                onRefresh();
                break;
        }

    }

    private void getData() {
        // The subscriber also gets crlContainer and view_error, and isEmpty below tells it whether
        // data holds no rows.
        HttpUtils.getInstance().getActivityList_new(page, "10", type, stype, new NetSubscriber<RxCacheResult<HttpsResult<ActivityItem>>>(getActivity(), crlContainer, view_error) {

            @Override
            public boolean isEmpty() {
                return data.size() == 0;
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<ActivityItem>> resultRxCacheResult) {
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                if (resultRxCacheResult != null) {
                    HttpsResult<ActivityItem> mResult = resultRxCacheResult.getResultModel();
                    if (mResult != null) {
                        ActivityItem item = mResult.getData();
                        if (item != null) {
                            // Page 1 accepts cached or network results and replaces the list.
                            // Later pages skip results flagged isCache() and add only network
                            // data. Example: page 2 returns 7 items from the network, so load-more
                            // turns off and data grows by 7.
                            if (page == 1) {
                                //清除全部数据
                                data.clear();
                                // A page with fewer than 10 items turns load-more off. A page of
                                // exactly 10 keeps it on, even when no further items exist.
                                if (item.getActivities().size() < 10) {
                                    crlContainer.setLoadMoreEnabled(false);
                                } else {
                                    crlContainer.setLoadMoreEnabled(true);
                                }
                                data.addAll(item.getActivities());
                            } else {
                                if (!resultRxCacheResult.isCache()) { //网络数据
                                    if (item.getActivities().size() < 10) {
                                        crlContainer.setLoadMoreEnabled(false);
                                    } else {
                                        crlContainer.setLoadMoreEnabled(true);
                                    }
                                    data.addAll(item.getActivities());
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                // Checked after every success, so an empty first page shows the no-data view.
                if (data.size() == 0) {
                    showNoDataView();
                }
            }

            @Override
            public void onResponseFail(Throwable e) {
                HttpUtils.getNetworkErrorMessage(e);
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                // Undoes the step made by onLoadMore so the next attempt asks for the same page.
                // For example, a failed page 3 leaves page at 2, and the next load-more asks for 3
                // again.
                if (page > 1) {
                    page--;
                }

                // The error view appears only when nothing is listed; a failure while rows are
                // shown keeps the list.
                if (data.size() == 0) {
                    showErrorView();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; onResponseFail lowers it again if the request
        // fails.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }


}
