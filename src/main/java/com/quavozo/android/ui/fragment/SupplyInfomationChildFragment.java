/*
 * Shows a paged list of product articles of one type, fetched over HTTP ten at a time, in a
 * recycler view that supports pull-to-refresh and load-more. The type and an image flag come from
 * arguments set by newInstance and are read in onCreate. The first resume loads page 1, a refresh
 * goes back to page 1, and load-more moves to the next page; each of these calls getData. The
 * callback in getData replaces or extends the datas list that feeds the adapter, and turns
 * load-more on or off based on how many articles came back.
 */
package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.adapter.ProductAdapter;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.ProductItem;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;
import com.quavozo.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplyInfomationChildFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    XRecyclerView lv_content;
    View view_error;

    /**
     * The list handed to the adapter; only getData's response callback changes it.
     */
    private List<ProductItem.MArticle> datas = new ArrayList<>();
    private ProductAdapter mAdapter;
    private String type;
    /**
     * One-based number of the page to request next.
     */
    private int page = 1;
    private int top;
    /**
     * Makes the first page load on the first resume only, not each time the fragment is resumed
     * again.
     */
    private boolean isInit = false;

    private boolean isShowImg;

    public static SupplyInfomationChildFragment newInstance(String type) {
        SupplyInfomationChildFragment fragment = new SupplyInfomationChildFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the one-argument factory, but also stores whether the adapter shows images. The other
     * factory leaves this out, so onCreate falls back to false.
     */
    public static SupplyInfomationChildFragment newInstance(String type, boolean isShowImg) {
        SupplyInfomationChildFragment fragment = new SupplyInfomationChildFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("showImg", isShowImg);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化fragment参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the fragment needs arguments set, as both
        // factories do.
        type = getArguments().getString("type");
        isShowImg = getArguments().getBoolean("showImg", false);

        mAdapter = new ProductAdapter(datas);
        mAdapter.setShowImg(isShowImg);
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_business_product_child, container, false);
        ButterKnife.bind(this, mRootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_content.setLayoutManager(layoutManager);
        lv_content.setAdapter(mAdapter);
        // Routes pull-to-refresh and load-more gestures to onRefresh and onLoadMore.
        lv_content.setLoadingListener(this);


        //防止重复添加布局
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            getData();
        }
    }

    private void getData() {
        HttpUtils.getInstance()
                .getsupplyList(type, page, "10", new NetSubscriber<RxCacheResult<HttpsResult<ProductItem>>>(getActivity(), lv_content, view_error) {
                    @Override
                    public boolean isEmpty() {
                        // Reports the list as empty while no article has been loaded.
                        return datas.size() == 0;
                    }

                    @Override
                    public void onResponseFail(Throwable e) {
                        HttpUtils.getNetworkErrorMessage(e);
                        // Both indicators are stopped because the callback does not track which
                        // gesture started the request.
                        lv_content.refreshComplete();
                        lv_content.loadMoreComplete();
                        // A failed later page is requested again on the next load-more.
                        if (page > 1) {
                            page--;
                        }
                        // The error view replaces the list only when nothing is shown; items
                        // already on screen stay visible after a failed request.
                        if (datas.size() == 0) {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onResponseSuccess(RxCacheResult<HttpsResult<ProductItem>> productsRxCacheResult) {
                        // The indicators are reset before the body is checked, so they also stop
                        // when the body is null.
                        lv_content.resetPreviousTotal();
                        lv_content.refreshComplete();
                        lv_content.loadMoreComplete();
                        if (productsRxCacheResult != null) {
                            HttpsResult<ProductItem> productsHttpsResult = productsRxCacheResult.getResultModel();
                            if (productsHttpsResult != null) {
                                ProductItem productItem = productsHttpsResult.getData();
                                if (productItem != null) {
                                    // The first page replaces the list whether or not the result
                                    // came from cache. Ten is the requested page size, so a
                                    // shorter page marks the end. For example, 7 articles disables
                                    // load-more and shows the no-more state, while 10 keeps
                                    // load-more enabled.
                                    if (page == 1) {
                                        datas.clear();
                                        if (productItem.getArticles().size() < 10) {
                                            lv_content.setLoadingMoreEnabled(false);
                                            lv_content.noMoreLoading();
                                        } else {
                                            lv_content.setLoadingMoreEnabled(true);
                                        }
                                        datas.addAll(productItem.getArticles());
                                    } else {
                                        // For later pages a cached result is skipped. Only a fresh
                                        // response adds items or changes the load-more state.
                                        if (!productsRxCacheResult.isCache()) {
                                            if (productItem.getArticles().size() < 10) {
                                                lv_content.setLoadingMoreEnabled(false);
                                                lv_content.noMoreLoading();
                                            } else {
                                                lv_content.setLoadingMoreEnabled(true);
                                            }
                                            datas.addAll(productItem.getArticles());
                                        }
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        // Runs after any successful response that leaves the list empty, including
                        // a null body on the first load.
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

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the response clear and replace the list.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one requested.
        page++;
        getData();
    }

}
