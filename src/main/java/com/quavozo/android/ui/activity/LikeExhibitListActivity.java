/*
 * Shows a paged, pull-to-refresh list of exhibitions the user has liked, and opens a detail screen
 * for a tapped item. onCreate binds the views, builds an ExhibitAdapter over the shared data list,
 * and fires the first request for page 1 through initView. Refresh resets currentPage to 1 and
 * load-more raises it; both call initData. Its callback clears or appends to data, turns load-more
 * on only after a full page of 10, and shows or hides the empty-state layout.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.adapter.ExhibitAdapter;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我喜欢的展览页面
 **/

@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.title_my_like_exhibit, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000,
        text = -1, btnType = 2, btnResType = 1, resId = R.mipmap.ico_back)
public class LikeExhibitListActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener,AdapterView.OnItemClickListener {
    private boolean isInit = false;
    /**
     * 1-based page index sent with each request; onRefresh resets it, onLoadMore raises it, and a
     * failure above page 1 lowers it again.
     */
    private int currentPage = 1;
    CanRefreshLayout crlContainer;
    LinearLayout lyNoExhibit;
    ListView canContentView;
    View view_error;
    /**
     * Shared by reference with the adapter, so the response callback changes this list and then
     * calls notifyDataSetChanged instead of building a new adapter.
     */
    private List<ExhibitionItem.MExhibition> data = new ArrayList<>();
    private ExhibitAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_exhibit_list);
        // Must run before initView, which uses crlContainer and canContentView filled in by the
        // binding.
        ButterKnife.bind(this);
        adapter = new ExhibitAdapter(LikeExhibitListActivity.this, data);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded by isInit so injectObject runs only on the first resume, not each time the user
        // comes back from a detail screen.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
        }
    }

    private void initView() {
        crlContainer.setOnRefreshListener(this);
        crlContainer.setOnLoadMoreListener(this);
        canContentView.setOnItemClickListener(this);
        canContentView.setAdapter(adapter);
        initData();
    }

    private void initData() {
        // Requests currentPage with a page size of "10"; the callbacks below compare item counts
        // against the same 10 to decide whether another page may exist.
        HttpUtils.getInstance().getLikeExhibitList(currentPage, "10", new NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem>>>(LikeExhibitListActivity.this, crlContainer, view_error) {
            @Override
            public boolean isEmpty() {
                return data.size() == 0;
            }

            @Override
            public void onResponseFail(Throwable throwable) {
                HttpUtils.getNetworkErrorMessage(throwable);
                // Example: load-more moved currentPage from 2 to 3 and page 3 failed, so it drops
                // back to 2 and the next load-more asks for 3 again; page 1 is never decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                // The error view appears only when nothing is loaded; a failed later page keeps
                // the items already shown.
                if (data.size() == 0){
                    showErrorView();
                }
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<ExhibitionItem>> resultRxCacheResult) {

                // One callback serves both refresh and load-more, so both indicators are stopped.
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                if (resultRxCacheResult != null) {
                    HttpsResult<ExhibitionItem> resultModel = resultRxCacheResult.getResultModel();
                    if (resultModel != null) {
                        ExhibitionItem data1 = resultModel.getData();
                        if (data1 != null) {
                            // Page 1 clears the list first, so a repeated page-1 result replaces
                            // the items rather than duplicating them; a page of 7 items disables
                            // load-more, while a page of 10 keeps it on.
                            if (currentPage == 1) {
                                data.clear();
                                if (data1.getExhibitions().size() < 10) {
                                    crlContainer.setLoadMoreEnabled(false);
                                }else{
                                    crlContainer.setLoadMoreEnabled(true);
                                }
                                data.addAll(data1.getExhibitions());
                            } else {
                                // For later pages a cached result is skipped and only a non-cache
                                // result is appended.
                                if (!resultRxCacheResult.isCache()) {
                                    if (data1.getExhibitions().size() < 10) {
                                        crlContainer.setLoadMoreEnabled(false);
                                    }else{
                                        crlContainer.setLoadMoreEnabled(true);
                                    }
                                    data.addAll(data1.getExhibitions());
                                }
                            }
                            if (data.size() == 0) {
                                lyNoExhibit.setVisibility(View.VISIBLE);
                            }else{
                                lyNoExhibit.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                if (data.size() == 0) {
                    hideLoadingView();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        initData();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        initData();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                break;
            case R.id.tv_look_exhibit:
                // Posts "4" on the wcevent_tag_go_exhibition bus tag, then closes this screen.
                RxBus.get().post("wcevent_tag_go_exhibition", "4");
                finish();
                break;
            case R.id.tv_retry:
                // Retries with the unchanged currentPage.
                initData();
                break;
        }
    }

    //0肖像1山水2其他
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Routes on the item's display effect turned into a string; each branch passes the
        // exhibition id as the "id" extra, and any value other than 0, 1 or 2 starts nothing.
        switch (String.valueOf(data.get(position).getDisplayEffect())) {
            case "0":
                startActivity(new Intent(LikeExhibitListActivity.this, PortraitActivity.class).putExtra("id", data.get(position).getId()));
                break;
            case "1":
                startActivity(new Intent(LikeExhibitListActivity.this, LandscapeActivity.class).putExtra("id", data.get(position).getId()));
                break;
            case "2":
                startActivity(new Intent(LikeExhibitListActivity.this, ExhibitDetailActivity.class).putExtra("id", data.get(position).getId()));
                break;
        }
    }
}
