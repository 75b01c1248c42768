/*
 * Lists activity items in a pull-to-refresh ListView, loading them page by page. The first
 * onResume attaches the listeners and the adapter, then calls getData. onRefresh resets page to 1
 * and onLoadMore advances it, and both go through getData. The network callback shares the data
 * list and page counter with these methods: page 1 replaces the list, later pages append to it,
 * and a failure rolls the page back. Tapping an item opens the detail screen with that item's id.
 */
package com.quavozo.android.ui.fragment.artBank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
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
import com.quavozo.android.adapter.CaseNewAdapter;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.activity.ActivityDetailActivity2;
import com.quavozo.android.ui.activity.NoticeListActivity;
import com.quavozo.android.ui.fragment.BaseListFragment;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.WCUtils;

import java.util.ArrayList;
import java.util.List;

public class CaseActivityFragment extends BaseListFragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, AdapterView.OnItemClickListener {

    ListView canContentView;
    CanRefreshLayout crlContainer;

    View view_error;

    private LinearLayout headerView;
    private CaseNewAdapter adapter;
    private boolean isInit = false;
    private int type;
    /**
     * Given to the adapter in onCreate; only the response callback changes it, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<ActivityItem.MActivity> data = new ArrayList<>();
    /**
     * 1-based number of the last requested page; sent with each request and stepped back on
     * failure.
     */
    private int page = 1;
    public static CaseActivityFragment newInstance() {
        CaseActivityFragment f = new CaseActivityFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    public static CaseActivityFragment newInstance(int type) {
        CaseActivityFragment fragment = new CaseActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus events reach the fragment for its
        // whole life.
        RxBus.get().register(this);
        // When the no-argument newInstance is used, the key is absent and getInt returns 0.
        type = getArguments().getInt("type");
        adapter = new CaseNewAdapter(getActivity(), data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //载入Layout
        View v = inflater.inflate(R.layout.fragment_sub_activity, container, false);
        // 绑定对象
        ButterKnife.bind(this, v);
        ViewGroup parent = (ViewGroup) v.getParent();
        if (null != parent) {
            parent.removeAllViewsInLayout();

        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        //初始化View
        if (!isInit) {
            // Loading waits for the first resume, when ButterKnife has already bound the list and
            // refresh views; the flag keeps later resumes from adding listeners and reloading.
            isInit = true;
            initView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private void initView() {

        crlContainer.setOnRefreshListener(this);
        crlContainer.setOnLoadMoreListener(this);
        // A 1px divider: COMPLEX_UNIT_PX returns the value unchanged, so screen density does not
        // scale it.
        canContentView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, getResources().getDisplayMetrics()));
        canContentView.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider_news));

        canContentView.setAdapter(adapter);
        getData();
        canContentView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so those are subtracted; with one header,
        // position 1 maps to data index 0.
        startActivity(new Intent(getActivity(), ActivityDetailActivity2.class).putExtra("id",data.get(position - canContentView.getHeaderViewsCount()).getId()));
    }

    @Override
    protected void initData() {

    }

    /**
     * Retry starts a fresh page-1 load; the unread id opens the notice list for a logged-in user
     * and otherwise runs the login check.
     */
    public void onClick(View v){

        if(v.getId() == R.id.iv_unread){
            if(SessionPref.get().isLogin()){

                startActivity(new Intent(getActivity(),NoticeListActivity.class));
            }else{
                WCUtils.checkToLogin(getActivity());
            }
        }else if(v.getId() == R.id.tv_retry){
            onRefresh();

        }

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initPrepare() {

    }

    private void getData() {

        // The "10" sent here matches the size checks below, where a response with fewer than 10
        // items turns load-more off.
        HttpUtils.getInstance().getActivityList_new(page, "10",5,"1", new
                NetSubscriber<RxCacheResult<HttpsResult<ActivityItem>>>(getActivity(), crlContainer, view_error) {
                    @Override
                    public boolean isEmpty() {
                        return data.size() == 0;
                    }

                    @Override
                    public void onResponseFail(Throwable e) {
                        HttpUtils.getNetworkErrorMessage(e);
                        // A failed load-more steps back so the same page is requested again.
                        if (page > 1) {
                            page -= 1;
                        }
                        // Both are closed because the request may have come from either a
                        // pull-to-refresh or a load-more.
                        crlContainer.refreshComplete();
                        crlContainer.loadMoreComplete();

                        // The error view appears only when nothing is listed, so items already
                        // loaded stay visible after a failed load-more.
                        if (data.size() == 0) {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onResponseSuccess(RxCacheResult<HttpsResult<ActivityItem>> result) {
                        crlContainer.refreshComplete();
                        crlContainer.loadMoreComplete();
                        if (result != null) {
                            HttpsResult<ActivityItem> resultModel = result.getResultModel();
                            if (resultModel != null) {
                                ActivityItem resu = resultModel.getData();
                                if (resu != null) {
                                    // Page 1 clears first, so each page-1 result, cached or not,
                                    // replaces the list instead of adding to it.
                                    if (page == 1) {
                                        data.clear();
                                        // Fewer than 10 items marks the last page. Example: 23
                                        // items arrive as 10, 10 and then 3, and the third
                                        // response turns load-more off.
                                        if (resu.getActivities().size() < 10) {
                                            crlContainer.setLoadMoreEnabled(false);
                                        } else {
                                            crlContainer.setLoadMoreEnabled(true);
                                        }
                                        data.addAll(resu.getActivities());

                                    } else {
                                        // For later pages cached results are skipped, so only
                                        // network data is appended and a page is not added twice.
                                        if (!result.isCache()) {
                                            if (resu.getActivities().size() < 10) {
                                                crlContainer.setLoadMoreEnabled(false);
                                            } else {
                                                crlContainer.setLoadMoreEnabled(true);
                                            }
                                            data.addAll(resu.getActivities());
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // A successful response that leaves the list empty shows the no-data view.
                        if (data.size() == 0) {
                            showNoDataView();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onResponseFail steps it back if the load fails.
        page += 1;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    protected void onInvisible() {

    }
}
