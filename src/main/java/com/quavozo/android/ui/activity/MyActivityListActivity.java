/*
 * Shows the user's activities as a paged list with pull-to-refresh and load-more. The field page
 * holds the page last requested: onRefresh resets it to 1 and onLoadMore increments it, and both
 * then call getData, which asks for 10 items per page. A response for page 1 replaces the shared
 * data list, while a later page is appended only when it is not a cached result. Load-more stays
 * enabled only after a full page of 10 arrives. A failed request moves page back by one, so the
 * next load-more asks for the same page again.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.SizeUtils;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.adapter.ActivityAdapter;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.List;

@TopToolbar.setTopToolbarTitle(title = R.string.title_my_activity, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarLeftBtnTypes(btnType = 2, btnResType = 1, resId = R.mipmap.ico_back, backgroundColor = R.color.COLOR_00000000, text = -1)
public class MyActivityListActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, AdapterView.OnItemClickListener {

    ListView lv;
    CanRefreshLayout crlView;
    LinearLayout lyNoActivity;
    View view_error;

    //判断是否初始化布局
    private boolean isInit = false;

    /**
     * Renders data; because the list is mutated in place, notifyDataSetChanged is enough to
     * refresh it.
     */
    private ActivityAdapter adapter;

    /**
     * Shared with the adapter and filled only by the getData callbacks.
     */
    private List<ActivityItem.MActivity> data = new ArrayList<>();

    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_activity_list);
        // Binding has to come before initView, which uses lv and crlView.
        ButterKnife.bind(this);

        adapter = new ActivityAdapter(this, data);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards the injection so it runs only on the first resume, not on every return to this
        // screen.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
        }
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                break;
            case R.id.tv_attend_activity:
                // Posts "7" under the tag "wcevent_tag_go_activity" on RxBus, then closes this
                // screen.
                RxBus.get().post("wcevent_tag_go_activity", "7");
                finish();
                break;
            case R.id.tv_retry:
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item at the tapped position in data is passed to SignInfoActivity as the extra
        // "activity_detail".
        startActivity(new Intent(this, SignInfoActivity.class).putExtra("activity_detail", data.get(position)));
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onResponseFail undoes this if the request fails.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the response replace the list instead of appending to it.
        page = 1;
        getData();
    }

    private void initView() {
        lv.setDivider(ContextCompat.getDrawable(this, R.drawable.line_divider_news));
        lv.setDividerHeight(SizeUtils.getPx(this, 1.0F));

        crlView.setOnRefreshListener(this);
        crlView.setOnLoadMoreListener(this);
        lv.setOnItemClickListener(this);

        lv.setAdapter(adapter);

        getData();
    }

    private void getData() {
        // The page size is sent as the string "10"; the same 10 is the threshold used below to
        // decide whether more pages may exist.
        HttpUtils.getInstance().getMyActivityList(page, "10", new NetSubscriber<RxCacheResult<HttpsResult<ActivityItem>>>(this, crlView, view_error) {

            @Override
            public boolean isEmpty() {
                return data.size() == 0;
            }

            @Override
            public void onResponseFail(Throwable e) {
                HttpUtils.getNetworkErrorMessage(e);
                // Rolls back the increment from onLoadMore; for example, if page 3 fails, page
                // returns to 2, so the next load-more requests 3 again.
                if (page > 1) {
                    page--;
                }
                // Both indicators are ended because this callback does not know whether a refresh
                // or a load-more started the request.
                crlView.refreshComplete();
                crlView.loadMoreComplete();
                if (data.size() == 0) {
                    showErrorView();
                }
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<ActivityItem>> result) {
                crlView.refreshComplete();
                crlView.loadMoreComplete();
                if (result != null) {
                    HttpsResult<ActivityItem> resultModel = result.getResultModel();
                    if (resultModel != null) {
                        ActivityItem item = resultModel.getData();
                        if (item != null) {
                            // Page 1 clears the list and does not check isCache, so a cached
                            // result and a network result each replace the list. For example, 7
                            // items turn load-more off, while 10 items keep it on.
                            if (page == 1) {
                                data.clear();
                                if (item.getActivities().size() < 10)
                                    crlView.setLoadMoreEnabled(false);
                                else
                                    crlView.setLoadMoreEnabled(true);

                                data.addAll(item.getActivities());

                            } else {
                                // For later pages a cached result is ignored; only a network
                                // result appends items and updates the load-more state.
                                if (!result.isCache()) {
                                    if (item.getActivities().size() < 10)
                                        crlView.setLoadMoreEnabled(false);
                                    else
                                        crlView.setLoadMoreEnabled(true);
                                    data.addAll(item.getActivities());
                                }
                            }
                            // The "no activity" placeholder tracks whether the list ended up
                            // empty.
                            if (data.size() == 0) {
                                lyNoActivity.setVisibility(View.VISIBLE);
                            } else {
                                lyNoActivity.setVisibility(View.GONE);
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                // Hides the loading view when nothing has been loaded.
                if (data.size() == 0){
                    hideLoadingView();
                }

            }
        });
    }
}
