/*
 * Shows one paged list of articles for the type passed to newInstance, ten per request. onCreate
 * reads the type and builds the adapter over the shared datas list, and onCreateView configures
 * the XRecyclerView with this fragment as its loading listener. onResume, onRefresh and onLoadMore
 * set page before calling getData, whose callbacks replace or extend datas and toggle load-more. A
 * scroll listener tells an optional OnFirstPos whether the first row is fully visible, and the
 * fragment stays registered with RxBus from onCreate until onDestroy.
 */
package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.adapter.NewsAdapter;
import com.quavozo.android.entity.ArticleItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.widget.DividerItemDecoration;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;
import com.quavozo.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工商品子Fragment
 */
public class BusineeProChildFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    XRecyclerView lv_content;
    View view_error;

    /** 请求类型 */
    private String type;
    private int top;

    /**
     * 创建fragment
     *
     * @param type ：type类型
     */
    public static BusineeProChildFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        BusineeProChildFragment fragment = new BusineeProChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private NewsAdapter mAdapter;
    /**
     * The adapter reads this list directly, so changes show only after notifyDataSetChanged. page
     * is the 1-based index of the last requested page.
     */
    private List<ArticleItem.MArticle> datas = new ArrayList<>();
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires arguments holding a type, as newInstance supplies; a fragment created without
        // arguments fails here with a NullPointerException.
        type = bundle.getString("type");
        mAdapter = new NewsAdapter(datas);
        RxBus.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_business_product_child, container, false);
        ButterKnife.bind(this, mRootView);
        final LinearLayoutManager ly = new LinearLayoutManager(getActivity());
        ly.setOrientation(LinearLayoutManager.VERTICAL);
        lv_content.setLayoutManager(ly);
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(getActivity(), 1);
        // Pull-to-refresh is disabled on the list, while load-more still reaches this fragment
        // through the LoadingListener callbacks.
        lv_content.setPullRefreshEnabled(false);
        lv_content.addItemDecoration(mItemDecoration);
        lv_content.setAdapter(mAdapter);
        lv_content.setLoadingListener(this);
        lv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Checked only once scrolling stops. Position 0 fully visible means the list
                    // is at its top: after scrolling back up this reports true, and once the first
                    // row is partly hidden it reports false.
                    int pos = ly.findFirstCompletelyVisibleItemPosition();
                    if (mOnFirstPos != null) {
                        if (pos == 0) {
                            mOnFirstPos.OnFirstPosVisible(true);
                        } else
                            mOnFirstPos.OnFirstPosVisible(false);
                    }
                }
            }
        });
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the first page on every resume while only that page is loaded.
        if (page == 1) {
            getData();
        }
    }

    private void getData() {
        // The page size is sent as the string 10, which matches the checks below that decide from
        // a count under 10 that no more pages exist.
        HttpUtils.getInstance().getNewsList(type, page, top, "10", new NetSubscriber<RxCacheResult<HttpsResult<ArticleItem>>>(getActivity(), lv_content, view_error) {
            @Override
            public void onResponseFail(Throwable e) {
                HttpUtils.getNetworkErrorMessage(e);
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                lv_content.refreshComplete();
                lv_content.loadMoreComplete();
                if (datas.size() == 0) {
                    showErrorView();
                }
            }

            @Override
            public boolean isEmpty() {
                return datas.size() == 0;
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<ArticleItem>> result) {
                lv_content.resetPreviousTotal();
                lv_content.refreshComplete();
                lv_content.loadMoreComplete();
                if (result != null) {
                    if (result.getResultModel() != null && result.getResultModel().getData() != null) {
                        ArticleItem items = result.getResultModel().getData();
                        if (page == 1) {
                            datas.clear();
                            // A short first page means there are no further pages. For example, 7
                            // articles disable load-more, while exactly 10 keep it enabled for a
                            // request of page 2.
                            if (items.getArticles().size() < 10) {
                                lv_content.setLoadingMoreEnabled(false);
                                lv_content.noMoreLoading();
                            } else {
                                lv_content.setLoadingMoreEnabled(true);
                            }
                            datas.addAll(items.getArticles());
                        } else {
                            // Later pages append only non-cached results; a cached result leaves
                            // datas and the load-more state unchanged.
                            if (result.isCache()) {
                                // 说明是缓存数据
                            } else {
                                if (items.getArticles().size() < 10) {
                                    lv_content.setLoadingMoreEnabled(false);
                                    lv_content.noMoreLoading();
                                } else {
                                    lv_content.setLoadingMoreEnabled(true);
                                }
                                datas.addAll(items.getArticles());
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // The empty view follows any success that leaves datas empty, including a null
                // result or one without data.
                if (datas.size() == 0) {
                    showNoDataView();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    public interface OnFirstPos {
        void OnFirstPosVisible(boolean isFirstVisible);
    }

    OnFirstPos mOnFirstPos;

    public void setOnFirstPos(OnFirstPos onFirstPos) {
        mOnFirstPos = onFirstPos;
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 so the success handler clears datas before adding the first page.
        // It also posts the news banner refresh tag with the value 9 to RxBus subscribers.
        page = 1;
        getData();
        RxBus.get().post("wcevent_tag_refresh_news_banner", "9");
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting; a failed request rolls page back in onResponseFail.
        page++;
        getData();
    }
}
