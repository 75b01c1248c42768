/*
 * Shows a vertical, paged list of exhibitions for one type, either built locally from a passed
 * list of title items or fetched ten rows at a time from the server. The factory methods store the
 * type and optional extras in the arguments Bundle, and onCreate reads them back, creates the
 * adapter over the data list and registers with RxBus. initData triggers the first getData once.
 * Pull-to-refresh resets page to 1 and load-more increments it, and both call getData, whose
 * callbacks replace or append rows in data and notify the adapter. A "refresh_list" bus event that
 * matches this fragment's type scrolls to the top and refreshes.
 */
package com.quavozo.android.ui.fragment.artBank;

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
import com.quavozo.android.adapter.Case_DemonstrationAdapter;
import com.quavozo.android.common.RefreshEvent;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.ExhibitionTitleItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.fragment.BaseListFragment;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;
import com.quavozo.android.utils.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitList_AnLiJieShao_Fragment extends BaseListFragment implements XRecyclerView.LoadingListener {
    /**
     * Error view passed, with lv_content, to each NetSubscriber; it is assigned by the ButterKnife
     * binding in initView, so it is null before then.
     */
    View viewError;
    XRecyclerView lv_content;


    private Case_DemonstrationAdapter mAdapter;
    private boolean isInit = false;
    /**
     * Page number sent with each request, starting at 1; onLoadMore increments it before fetching
     * and onResponseFail steps it back when above 1, so a failed load-more retries the same page.
     */
    private int page = 1;
    /**
     * Only the exact string "1" routes getData to the trade request; onCreate replaces this
     * default with whatever the arguments hold under "is_trade".
     */
    private String type, type_news, is_trade="0";//is_trade 0=非行业展示，1=是行业展示
    /**
     * Handed to the adapter in onCreate; getData only clears and refills this same instance and
     * never reassigns it.
     */
    private List<ExhibitionItem.MExhibition> data = new ArrayList<>();
    /**
     * When non-null, rows are built from these items and no network request is made.
     */
    private List<ExhibitionTitleItem> exhibitionTitleItems = null;

    public static ExhibitList_AnLiJieShao_Fragment newInstance(String type) {
        ExhibitList_AnLiJieShao_Fragment fragment = new ExhibitList_AnLiJieShao_Fragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing "1" as is_trade makes getData use the trade-exhibition request.
     */
    public static ExhibitList_AnLiJieShao_Fragment newInstance_hangye(String type,String is_trade) {
        ExhibitList_AnLiJieShao_Fragment fragment = new ExhibitList_AnLiJieShao_Fragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("is_trade", is_trade);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores news under "news", which onCreate reads into type_news.
     */
    public static ExhibitList_AnLiJieShao_Fragment newInstance(String type, String news) {
        ExhibitList_AnLiJieShao_Fragment fragment = new ExhibitList_AnLiJieShao_Fragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("news", news);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The cast throws ClassCastException unless the passed list is Serializable, as ArrayList is.
     */
    public static ExhibitList_AnLiJieShao_Fragment newInstance(String type, List<ExhibitionTitleItem> items) {
        ExhibitList_AnLiJieShao_Fragment fragment = new ExhibitList_AnLiJieShao_Fragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("items", (Serializable) items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created through one of the
        // newInstance factories; keys that were never set come back as null.
        type = getArguments().getString("type");
        type_news = getArguments().getString("news");
        is_trade = getArguments().getString("is_trade");
        exhibitionTitleItems =(List<ExhibitionTitleItem>) getArguments().get("items");
        // The adapter is created here, before any views exist, so initView can attach it to the
        // list.
        mAdapter = new Case_DemonstrationAdapter(getActivity(), data);
        // Paired with unregister in onDestroy, so onRefreshList receives events for the fragment's
        // whole lifetime.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void initData() {
        // The isInit flag lets only the first initData call load; later loads come from refresh,
        // load-more or bus events.
        if (!isInit) {
            isInit = true;
            getData();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.view_list_recycle, container, false);
        // Binding assigns lv_content and viewError and wires tv_retry to onClick, so it must run
        // before the recycler setup below.
        ButterKnife.bind(this, mRootView);


        LinearLayoutManager layoutManager_home = new LinearLayoutManager(getActivity());
        layoutManager_home.setOrientation(LinearLayoutManager.VERTICAL);
        lv_content.setLayoutManager(layoutManager_home);
        lv_content.setAdapter(mAdapter);
        // Routes pull-to-refresh to onRefresh and scrolling to the end to onLoadMore.
        lv_content.setLoadingListener(this);


        // If the inflated root already has a parent, all of that parent's children are removed
        // without requesting a layout.
        ViewGroup parent_view = (ViewGroup) mRootView.getParent();
        if (parent_view != null) {
            parent_view.removeAllViewsInLayout();
        }


        return mRootView;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onClick(View view) {
        // The retry button reloads from page 1.
        if (view.getId() == R.id.tv_retry) {
            onRefresh();
        }
    }

    /**
     * Chooses one of three sources: local title items, the trade request or the general request;
     * both requests ask for a page size of "10".
     */
    private void getData() {
        // Local path: rebuilds every row from the items and turns paging off, since the whole list
        // is already known.
        if(exhibitionTitleItems!=null){

            data.clear();
            lv_content.refreshComplete();
            for (int i = 0; i < exhibitionTitleItems.size(); i++) {
                try {
                    // Each item is packed into a JSONObject for MExhibition's JSON constructor,
                    // with display_effect carrying this fragment's type on every row.
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("img_url_m",exhibitionTitleItems.get(i).getImgurl());
                    jsonObject.put("title",exhibitionTitleItems.get(i).getName());
                    jsonObject.put("type",exhibitionTitleItems.get(i).getType());
                    jsonObject.put("display_effect",type);
                    // If put or the constructor throws JSONException, that item is skipped and the
                    // loop continues.
                    ExhibitionItem.MExhibition mExhibition=new ExhibitionItem.MExhibition(jsonObject);
                    data.add(mExhibition);
                } catch (JSONException e) {

                }
            }

            lv_content.setLoadingMoreEnabled(false);
            lv_content.noMoreLoading();

            mAdapter.notifyDataSetChanged();
            return;
        }

        // A missing is_trade argument is null here and takes the general request.
        if (is_trade != null&& is_trade.equals("1")) {
            HttpUtils.getInstance().getExhibitionList_hangye(type, is_trade, null, page, "10", new NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem>>>(getActivity(), lv_content, viewError) {
                @Override
                public boolean isEmpty() {
                    // Lets NetSubscriber judge emptiness by the fragment's data list.
                    return data.size() == 0;
                }

                @Override
                public void onResponseFail(Throwable e) {
                    HttpUtils.getNetworkErrorMessage(e);
                    lv_content.refreshComplete();
                    lv_content.loadMoreComplete();
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page; page 1 is never decremented.
                    if (page > 1) {
                        page--;
                    }
                    // The error view appears only when no rows are shown; a failed load-more keeps
                    // the existing rows.
                    if (data.size() == 0) {
                        showErrorView();
                    }
                }

                @Override
                public void onResponseSuccess(RxCacheResult<HttpsResult<ExhibitionItem>> data_list) {
                    // Resets load-more tracking and stops both spinners before the result is
                    // handled, whatever it contains.
                    lv_content.resetPreviousTotal();
                    lv_content.refreshComplete();
                    lv_content.loadMoreComplete();
                    if (data_list != null) {
                        HttpsResult<ExhibitionItem> beans = data_list.getResultModel();
                        if (beans != null) {
                            ExhibitionItem models = beans.getData();
                            if (models != null) {
                                // The first page replaces the list whether or not it is cached.
                                // Fewer than 10 rows marks the last page: 7 rows disables
                                // load-more, while exactly 10 keeps it on.
                                if (page == 1) {
                                    data.clear();
                                    if (models.getExhibitions().size() < 10) {
                                        lv_content.setLoadingMoreEnabled(false);
                                        lv_content.noMoreLoading();
                                    } else {
                                        lv_content.setLoadingMoreEnabled(true);
                                    }
                                    data.addAll(models.getExhibitions());
                                } else {
                                    // For later pages, only a non-cached result appends rows and
                                    // adjusts load-more; a cached result is ignored.
                                    if (!data_list.isCache()) {
                                        if (models.getExhibitions().size() < 10) {
                                            lv_content.setLoadingMoreEnabled(false);
                                            lv_content.noMoreLoading();
                                        } else {
                                            lv_content.setLoadingMoreEnabled(true);
                                        }
                                        data.addAll(models.getExhibitions());
                                    }
                                }
                            }
                        }
                        // Runs whenever data_list is non-null, even if beans or models turned out
                        // null.
                        mAdapter.notifyDataSetChanged();
                    }

                    // Shows the no-data view when the list is still empty afterwards, for example
                    // when page 1 returned zero rows.
                    if (data.size() == 0) {
                        showNoDataView();
                    }
                }
            });
        } else {
            // Handled the same way as the trade branch; only the request differs, sending type,
            // page and page size without the trade flag.
            HttpUtils.getInstance().getExhibitionList(type, page, "10", new NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem>>>(getActivity(), lv_content, viewError) {
                @Override
                public boolean isEmpty() {
                    return data.size() == 0;
                }

                @Override
                public void onResponseFail(Throwable e) {
                    HttpUtils.getNetworkErrorMessage(e);
                    lv_content.refreshComplete();
                    lv_content.loadMoreComplete();
                    // Steps back a failed load-more so it can be retried, as in the trade branch.
                    if (page > 1) {
                        page--;
                    }
                    if (data.size() == 0) {
                        showErrorView();
                    }
                }

                @Override
                public void onResponseSuccess(RxCacheResult<HttpsResult<ExhibitionItem>> data_list) {
                    lv_content.resetPreviousTotal();
                    lv_content.refreshComplete();
                    lv_content.loadMoreComplete();
                    if (data_list != null) {
                        HttpsResult<ExhibitionItem> beans = data_list.getResultModel();
                        if (beans != null) {
                            ExhibitionItem models = beans.getData();
                            if (models != null) {
                                if (page == 1) {
                                    data.clear();
                                    if (models.getExhibitions().size() < 10) {
                                        lv_content.setLoadingMoreEnabled(false);
                                        lv_content.noMoreLoading();
                                    } else {
                                        lv_content.setLoadingMoreEnabled(true);
                                    }
                                    data.addAll(models.getExhibitions());
                                } else {
                                    // A cached result for a later page is ignored here as well.
                                    if (!data_list.isCache()) {
                                        if (models.getExhibitions().size() < 10) {
                                            lv_content.setLoadingMoreEnabled(false);
                                            lv_content.noMoreLoading();
                                        } else {
                                            lv_content.setLoadingMoreEnabled(true);
                                        }
                                        data.addAll(models.getExhibitions());
                                    }
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    if (data.size() == 0) {
                        showNoDataView();
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request; a failed request steps it back in
        // onResponseFail.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback clear the list before adding the first page.
        page = 1;
        getData();
        // Also posts "9" on the banner-refresh tag, so any subscriber to that tag is told about
        // this refresh.
        RxBus.get().post("wcevent_tag_refresh_exhibition_banner", "9");
    }

    public void setRefreshEnable(boolean enable) {
        // Null-guarded because lv_content is set only once initView has bound the views.
        if (lv_content != null) {
            lv_content.setPullRefreshEnabled(enable);
        }
    }

    public String getType() {
        return type;
    }

    @Override
    protected void onInvisible() {
    }

    @Subscribe(tags = @Tag("refresh_list"), thread = EventThread.MAIN_THREAD)
    public void onRefreshList(RefreshEvent event) {
        // Acts only on events whose type is "exhibit" and whose id equals this fragment's type;
        // TextUtils.equals treats two nulls as equal.
        if ("exhibit".equals(event.getType()) && TextUtils.equals(type, event.getId())) {
            lv_content.smoothScrollToPosition(0);
            onRefresh();
        }
    }
}
