/*
 * Shows a list of exhibitions for the p_id passed in by initDaiBiaoXingSubFragment, loaded ten at
 * a time with pull-to-refresh and load-more. The list in datas is shared with the adapter, and
 * getData is the single fetch path. onRefresh sets page to 1 so the result replaces the list, and
 * onLoadMore advances page so the result is appended. Each response decides whether more pages can
 * be loaded. A failure rolls page back, and the error, no-data or list view is chosen from whether
 * datas is empty.
 */
package com.quavozo.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quavozo.android.R;
import com.quavozo.android.adapter.ExhibitDaiBiaoXingAdapter;
import com.quavozo.android.common.RefreshEvent;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.activity.BaseActivity;
import com.quavozo.android.ui.widget.DividerItemDecoration;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.List;

//代表性
@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.tv_daibiao_title, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(btnType = 2, resId = R.mipmap.ico_back, text = -1, btnResType = 1, backgroundColor = R.color.COLOR_00000000)
public class DaiBiaoXingSubFragment extends BaseActivity implements XRecyclerView.LoadingListener {
    /**
     * Bound together with view_error by the view binding class; the list calls back onRefresh and
     * onLoadMore through the LoadingListener set in onCreate.
     */
    XRecyclerView lv_content;
    private ExhibitDaiBiaoXingAdapter mAdapter;
    View view_error;
    /**
     * Makes onResume start the first fetch only once per instance.
     */
    private boolean isInit = false;
    /**
     * 1-based page sent with each request: 1 replaces the list, higher values append to it.
     */
    private int page = 1;
    /**
     * The adapter holds this same list instance, so it is changed in place and then
     * notifyDataSetChanged is called, never reassigned.
     */
    private List<ExhibitionItem.MExhibition> datas = new ArrayList<>();
    private String type;
    private int top;
    private String p_id;


    /**
     * The p_id extra is read back in onCreate and sent with every list request.
     */
    public static void initDaiBiaoXingSubFragment(Context context, String p_id) {
        Intent intent = new Intent(context, DaiBiaoXingSubFragment.class);
        intent.putExtra("p_id", p_id);
        context.startActivity(intent);
    }


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_list_recycle_daibiao);
        // Binding must run before lv_content is used below, or the field would still be null.
        ButterKnife.bind(this);
        p_id = getIntent().getStringExtra("p_id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new ExhibitDaiBiaoXingAdapter(this, datas);
        lv_content.setLayoutManager(linearLayoutManager);
        lv_content.addItemDecoration(new DividerItemDecoration(this, 1));
        lv_content.setAdapter(mAdapter);
        lv_content.setLoadingListener(this);
    }

    public void onResume() {
        super.onResume();
        // Later resumes keep the current list and page instead of reloading.
        if (isInit == false) {
            isInit = true;
            getData();
            ViewInjectUtils.injectObject(this);
        }
    }


    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * view 点击事件
     * */
    public void onClick(View v) {
        // Retry reloads from the first page through the same path as a pull-to-refresh.
        if (v.getId() == R.id.tv_retry) {
            onRefresh();
        }
        if (v.getId() == R.id.ibtn_actionbar_left) {

            finish();
        }
    }

    /**
     * GetData
     * */
    private void getData() {
        // The literal "10" is the page size; the response handler compares page lengths against
        // the same 10 to detect the last page.
        HttpUtils.getInstance().getExhibitionList_hangye("1", "0", p_id, page, "10", new NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem>>>(this, lv_content, view_error) {
            @Override
            public boolean isEmpty() {
                // Emptiness is judged only by what has already been loaded into datas.
                return datas.size() == 0;
            }

            @Override
            public void onResponseFail(Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
                // Undoes the increment from onLoadMore: if a load moved page from 2 to 3 and
                // failed, page goes back to 2, so the next load-more asks for 3 again. Page 1 is
                // never lowered.
                if (page > 1) {
                    page--;
                }
                // Both indicators are stopped because the callback cannot tell whether a refresh
                // or a load-more started the request.
                lv_content.refreshComplete();
                lv_content.loadMoreComplete();
                // Items already shown stay on screen after a failure; the error view appears only
                // when nothing was loaded.
                if (datas.size() == 0) {
                    showErrorView();
                }
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<ExhibitionItem>> rxCacheResult) {
                lv_content.resetPreviousTotal();
                lv_content.refreshComplete();
                lv_content.loadMoreComplete();
                if (rxCacheResult != null) {
                    HttpsResult<ExhibitionItem> resultModel = rxCacheResult.getResultModel();
                    if (resultModel != null) {
                        ExhibitionItem data = resultModel.getData();
                        if (data != null) {
                            // A first page replaces the list. A page shorter than ten marks the
                            // end: for example 7 items turns load-more off and shows the no-more
                            // footer, while exactly 10 keeps it on.
                            if (page == 1) {
                                datas.clear();
                                if (data.getExhibitions().size() < 10) {
                                    lv_content.setLoadingMoreEnabled(false);
                                    lv_content.noMoreLoading();
                                } else {
                                    lv_content.setLoadingMoreEnabled(true);
                                }
                                datas.addAll(data.getExhibitions());
                            } else {
                                // For later pages only a non-cached result is applied, so a cached
                                // copy of the page adds no items.
                                if (!rxCacheResult.isCache()) {
                                    if (data.getExhibitions().size() < 10) {
                                        lv_content.setLoadingMoreEnabled(false);
                                        lv_content.noMoreLoading();
                                    } else {
                                        lv_content.setLoadingMoreEnabled(true);
                                    }
                                    datas.addAll(data.getExhibitions());
                                }
                            }
                        }
                    }
                    // Runs whenever a result wrapper arrived, even if its model or data was null.
                    mAdapter.notifyDataSetChanged();
                }
                // Example: a refresh whose first page returns zero exhibitions leaves datas empty
                // and shows the no-data view.
                if (datas.size() == 0) {
                    showNoDataView();
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        // Page is reset before the fetch so the response takes the replace branch. The RxBus post
        // sends "9" to subscribers of the news-banner refresh tag.
        page = 1;
        getData();
        RxBus.get().post("wcevent_tag_refresh_news_banner","9");
    }

    @Override
    public void onLoadMore() { page++;
        getData();
    }


    /**
     * The null check lets this be called before the views are bound.
     */
    public void setRefreshEnable(boolean enable) {
        if (lv_content!=null){
            lv_content.setPullRefreshEnabled(enable);
        }
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh_list")}
    )
    public void onRefreshList(RefreshEvent event) {
        // Refreshes only for "news" events whose id equals type; TextUtils.equals also counts two
        // nulls as equal. It scrolls to the top before reloading.
        if ("news".equals(event.getType()) && TextUtils.equals(type, event.getId())) {
            lv_content.smoothScrollToPosition(0);
            onRefresh();
        }

    }
}
