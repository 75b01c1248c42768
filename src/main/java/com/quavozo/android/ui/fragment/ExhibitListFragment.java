/*
 * Shows a vertical, paged list of exhibition entries in an XRecyclerView. The entries come either
 * from a list of title items passed in the arguments or from one of two network list requests,
 * chosen by the is_trade argument. The static factories store arguments in a Bundle, initView
 * reads them, builds the adapter around the shared data list and registers with RxBus, and
 * initData starts the first load only once. The page, data and load-more state are shared by
 * getData, the refresh and load-more callbacks and the retry click. A "refresh_list" bus event
 * with a matching type scrolls to the top and refreshes.
 */
package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quavozo.android.R;
import com.quavozo.android.adapter.DemonstrationAdapter;
import com.quavozo.android.common.RefreshEvent;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.ExhibitionTitleItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;
import com.quavozo.android.utils.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitListFragment extends BaseListFragment implements XRecyclerView.LoadingListener {

    /**
     * Filled by ExhibitListFragment_ViewBinding from R.id.view_error and handed to each
     * NetSubscriber along with the list.
     */
    View viewError;
    /**
     * Package-private so the binding class can assign it; it is also set back to null when the
     * binding is cleared.
     */
    XRecyclerView lv_content;

    private DemonstrationAdapter mAdapter;
    /**
     * Guards initData so that the first load runs only once per fragment instance.
     */
    private boolean isInit = false;
    /**
     * One-based page index sent with each network request, which asks for "10" items per page.
     */
    private int page = 1;
    private String type;
    /**
     * The "0" default does not last, because initView overwrites it with the argument, which is
     * null unless newInstance_hangye supplied it.
     */
    private String is_trade = "0";
    private String type_news;
    /**
     * The adapter keeps this same list instance, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<ExhibitionItem.MExhibition> data = new ArrayList<>();
    /**
     * When non-null, getData builds the list from these items and makes no network request.
     */
    private List<ExhibitionTitleItem> exhibitionTitleItems = null;

    /**
     * Sets no is_trade, so initView reads null and getData uses the plain getExhibitionList
     * request.
     */
    public static ExhibitListFragment newInstance(String type) {
        ExhibitListFragment fragment = new ExhibitListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An is_trade of "1" makes getData call getExhibitionList_hangye; any other value falls back
     * to getExhibitionList.
     */
    public static ExhibitListFragment newInstance_hangye(String type, String is_trade) {
        ExhibitListFragment fragment = new ExhibitListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("is_trade", is_trade);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ExhibitListFragment newInstance(String type, String news) {
        ExhibitListFragment fragment = new ExhibitListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("news", news);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cast throws ClassCastException if the passed List implementation is not Serializable; an
     * ArrayList works.
     */
    public static ExhibitListFragment newInstance(String type, List<ExhibitionTitleItem> items) {
        ExhibitListFragment fragment = new ExhibitListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("items", (Serializable) items);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that the bus stops delivering refresh_list
        // events to this instance.
        RxBus.get().unregister(this);
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.view_list_recycle, container, false);
        // Must run before lv_content is used below, because the binding assigns lv_content and
        // viewError.
        ButterKnife.bind(this, mRootView);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        // Requires arguments to have been set, which every newInstance factory does;
        // getArguments() returning null would throw here.
        type = getArguments().getString("type");
        type_news = getArguments().getString("news");
        is_trade = getArguments().getString("is_trade");
        // Returns null when the factory without items was used, and that null selects the network
        // path in getData.
        exhibitionTitleItems = (List<ExhibitionTitleItem>) getArguments().get("items");
        mAdapter = new DemonstrationAdapter(getActivity(), data);
        // Registration lets onRefreshList receive events posted under the refresh_list tag.
        RxBus.get().register(this);

        lv_content.setLayoutManager(layout);
        lv_content.setAdapter(mAdapter);
        lv_content.setLoadingListener(this);

        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null)
            parent.removeAllViewsInLayout();

        return mRootView;
    }

    @Override
    protected void initData() {
        // The isInit check keeps a repeated initData call from reloading the data and resetting
        // the list.
        if (!isInit) {
            isInit = true;
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reached through the binding's retry-view click listener; a retry reloads from page 1.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                onRefresh();
                break;
            default:
                break;
        }
    }
    /**
     * Loads the current page into data, either by converting the passed title items or by a paged
     * request whose callbacks update the list state.
     */
    private void getData() {
        if (exhibitionTitleItems != null) {
            data.clear();
            // No request is made on this path, so any pull-to-refresh indicator is ended at once.
            lv_content.refreshComplete();
            for (int i = 0; i < exhibitionTitleItems.size(); i++) {
                try {
                    // Each title item becomes a JSON object with img_url_m, title, type and
                    // display_effect (this fragment's type), which is passed to the MExhibition
                    // constructor.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("img_url_m", exhibitionTitleItems.get(i).getImgurl());
                    jsonObject.put("title", exhibitionTitleItems.get(i).getName());
                    jsonObject.put("type", exhibitionTitleItems.get(i).getType());
                    jsonObject.put("display_effect", type);
                    ExhibitionItem.MExhibition mExhibition = new ExhibitionItem.MExhibition(jsonObject);
                    data.add(mExhibition);
                } catch (JSONException e) {

                }
            }
            // The local list is complete in one pass, so loading more is turned off.
            lv_content.setLoadingMoreEnabled(false);
            lv_content.noMoreLoading();
            mAdapter.notifyDataSetChanged();
        } else {
            if (is_trade != null && is_trade.equals("1")) {
                HttpUtils.getInstance().getExhibitionList_hangye(type, is_trade, null, page, "10",
                        new NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem>>>(getActivity(), lv_content, viewError) {

                            @Override
                            public boolean isEmpty() {
                                // Reports whether nothing is shown yet; the subscriber receives
                                // this through isEmpty().
                                return data.size() == 0;
                            }
                            @Override
                            public void onResponseFail(Throwable e) {
                                HttpUtils.getNetworkErrorMessage(e);
                                // Rolls the page back so the next load-more asks for the same page
                                // again: a failed page 3 leaves page at 2, and the next load-more
                                // requests 3. Page 1 is never decremented.
                                if (page > 1) page = page - 1;
                                lv_content.refreshComplete();
                                lv_content.loadMoreComplete();
                                //如果数据为空，则提示，没网络，点击重试
                                if (data.size() == 0) {
                                    showErrorView();
                                }
                            }

                            @Override
                            public void onResponseSuccess(RxCacheResult<HttpsResult<ExhibitionItem>> result) {
                                // Stops when the view fields have been cleared, because every step
                                // below touches lv_content.
                                if (lv_content == null) return;
                                lv_content.resetPreviousTotal();
                                lv_content.refreshComplete();
                                lv_content.loadMoreComplete();
                                if (result != null) {
                                    HttpsResult<ExhibitionItem> exhibitionItemHttpsResult = result.getResultModel();
                                    if (exhibitionItemHttpsResult != null) {
                                        ExhibitionItem exhibitionItem = exhibitionItemHttpsResult.getData();
                                        if (exhibitionItem != null) {
                                            // Page 1 replaces the list. Fewer than 10 entries
                                            // marks the last page: 7 entries disables load-more
                                            // and shows the no-more state, while 10 keeps it
                                            // enabled.
                                            if (page == 1) {
                                                data.clear();
                                                if (exhibitionItem.getExhibitions().size() < 10) {
                                                    lv_content.setLoadingMoreEnabled(false);
                                                    lv_content.noMoreLoading();
                                                } else {
                                                    lv_content.setLoadingMoreEnabled(true);
                                                }
                                                data.addAll(exhibitionItem.getExhibitions());
                                            } else if (!result.isCache()) {
                                                if (exhibitionItem.getExhibitions().size() < 10) {
                                                    lv_content.setLoadingMoreEnabled(false);
                                                    lv_content.noMoreLoading();
                                                } else {
                                                    lv_content.setLoadingMoreEnabled(true);
                                                }
                                                data.addAll(exhibitionItem.getExhibitions());
                                            }
                                        }
                                    }

                                    // Runs for any non-null result, even when nothing was added to
                                    // data.
                                    mAdapter.notifyDataSetChanged();
                                }
                                //如果数据为空，则提示，没数据显示
                                if (data.size() == 0) {
                                    showNoDataView();
                                }
                            }
                        });


            } else {
                // The non-trade request, handled the same way: page 1 replaces the list, later
                // pages append only non-cache results, and a short page ends loading.
                HttpUtils.getInstance().getExhibitionList(type, page, "10",
                        new NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem>>>(getActivity(), lv_content, viewError) {

                            @Override
                            public boolean isEmpty() {
                                return data.size() == 0;
                            }

                            @Override
                            public void onResponseFail(Throwable e) {
                                HttpUtils.getNetworkErrorMessage(e);
                                // Same rollback as in the trade request, so a failed load-more can
                                // be retried for the same page.
                                if (page > 1) page = page - 1;
                                lv_content.refreshComplete();
                                lv_content.loadMoreComplete();
                                //如果数据为空，则提示，没网络，点击重试
                                if (data.size() == 0) {
                                    showErrorView();
                                }
                            }

                            @Override
                            public void onResponseSuccess(RxCacheResult<HttpsResult<ExhibitionItem>> result) {
                                lv_content.resetPreviousTotal();
                                lv_content.refreshComplete();
                                lv_content.loadMoreComplete();
                                if (result != null) {
                                    HttpsResult<ExhibitionItem> exhibitionItemHttpsResult = result.getResultModel();
                                    if (exhibitionItemHttpsResult != null) {
                                        ExhibitionItem exhibitionItem = exhibitionItemHttpsResult.getData();
                                        if (exhibitionItem != null) {
                                            // With a page of 10 or more items, load-more stays
                                            // enabled and onLoadMore asks for the next page.
                                            if (page == 1) {
                                                data.clear();
                                                if (exhibitionItem.getExhibitions().size() < 10) {
                                                    lv_content.setLoadingMoreEnabled(false);
                                                    lv_content.noMoreLoading();
                                                } else {
                                                    lv_content.setLoadingMoreEnabled(true);
                                                }
                                                data.addAll(exhibitionItem.getExhibitions());
                                            } else if (!result.isCache()) {
                                                if (exhibitionItem.getExhibitions().size() < 10) {
                                                    lv_content.setLoadingMoreEnabled(false);
                                                    lv_content.noMoreLoading();
                                                } else {
                                                    lv_content.setLoadingMoreEnabled(true);
                                                }
                                                data.addAll(exhibitionItem.getExhibitions());
                                            }
                                        }
                                    }

                                    mAdapter.notifyDataSetChanged();
                                }
                                //如果数据为空，则提示，没数据显示
                                if (data.size() == 0) {
                                    showNoDataView();
                                }
                            }
                        });

            }
        }
    }

    @Override
    public void onLoadMore() {
        // Advances the page and loads it. On the title-items path, getData rebuilds the whole list
        // whatever the page is.
        page = page + 1;
        getData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next successful response replace data instead of appending to
        // it.
        page = 1;
        getData();
        // Posts the string "9" under the banner-refresh tag for any subscribers of that tag.
        RxBus.get().post("wcevent_tag_refresh_exhibition_banner", "9");
    }

    public void setRefreshEnable(boolean enable) {
        // lv_content is null before the view is bound and after the binding is cleared, so the
        // call is skipped then.
        if (lv_content != null) {
            lv_content.setPullRefreshEnabled(enable);
        }
    }

    /**
     * Delivered on the main thread because the handler scrolls and updates the list.
     */
    @Subscribe(
            tags = {
                    @Tag("refresh_list")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRefreshList(RefreshEvent refreshEvent) {
        // Matches only "exhibit" events whose id equals this fragment's type; TextUtils.equals
        // also counts two nulls as equal.
        if ("exhibit".equals(refreshEvent.getType())
                && TextUtils.equals(type, refreshEvent.getId())) {
            lv_content.smoothScrollToPosition(0);
            onRefresh();
        }
    }

    /**
     * Null until initView has read the arguments.
     */
    public String getType() {
        return type;
    }
}
