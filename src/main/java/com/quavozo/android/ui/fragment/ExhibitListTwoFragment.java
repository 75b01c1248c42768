/*
 * Shows a vertical list built from the news-category request. Only categories whose type is "3"
 * are kept, and each of their children becomes a list entry with a fixed subtitle. Arguments and
 * the adapter are set up in onCreate, the view is bound and wired in onCreateView, and the load
 * runs on the first onResume. Results flagged as cache are ignored, and each successful load
 * appends to data. A "refresh_list" bus event for a matching type scrolls to the top and calls
 * onRefresh.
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
import com.quavozo.android.adapter.NewTwoAdapter;
import com.quavozo.android.common.RefreshEvent;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.NewsTitleItem;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;
import com.quavozo.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitListTwoFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * Bound from R.id.view_error by ExhibitListTwoFragment_ViewBinding.
     */
    View viewError;
    /**
     * Bound from R.id.view_content; it is null before binding and after the binding is cleared.
     */
    XRecyclerView lv_content;

    private NewTwoAdapter mAdapter;
    private boolean isInit = false;
    /**
     * Changed only by onRefresh and onLoadMore; getData sends no page.
     */
    private int page = 1;
    private String type;
    private String type_news;
    /**
     * The adapter shows this same list instance, which each accepted response appends to.
     */
    private List<ExhibitionItem.MExhibition> data = new ArrayList<>();

    public static ExhibitListTwoFragment newInstance(String type) {
        ExhibitListTwoFragment fragment = new ExhibitListTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ExhibitListTwoFragment newInstance(String type, String news) {
        ExhibitListTwoFragment fragment = new ExhibitListTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("news", news);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so type is available before any view exists; this needs arguments set
        // by a newInstance factory.
        type = getArguments().getString("type");
        type_news = getArguments().getString("news");
        // Created once per fragment instance, so the same adapter and data are reattached if the
        // view is created again.
        mAdapter = new NewTwoAdapter(getActivity(), data);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the
        // fragment's whole life.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.view_list_recycle, container, false);
        ButterKnife.bind(this, mRootView);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        lv_content.setLayoutManager(layout);
        lv_content.setAdapter(mAdapter);
        lv_content.setLoadingListener(this);

        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null)
            parent.removeAllViewsInLayout();

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first onResume loads; later resumes keep the current list.
        if (!isInit) {
            isInit = true;
            getData();
        }
    }

    /**
     * Wired to the retry view by the binding class.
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

    private void getData() {
        // Requests the news categories with both NetSubscriber constructor arguments null; on
        // failure only the network error message is produced.
        HttpUtils.getInstance().getNewsClass(new NetSubscriber<RxCacheResult<HttpsResult<List<NewsTitleItem>>>>(null, null) {

            @Override
            public void onResponseFail(Throwable e) {
                HttpUtils.getNetworkErrorMessage(e);
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<List<NewsTitleItem>>> result) {
                // Ends the pull-to-refresh indicator before any result checks, so it also ends for
                // cached or empty results.
                lv_content.refreshComplete();
                if (result != null) {
                    // A cached result is ignored completely, so only network data reaches the
                    // list.
                    if (!result.isCache()) {
                        HttpsResult<List<NewsTitleItem>> titleResult = result.getResultModel();
                        if (titleResult != null) {
                            List<NewsTitleItem> titleItems = titleResult.getData();
                            List<ExhibitionItem.MExhibition> titles = new ArrayList<>();
                            // Assumes a non-null data list, and every category needs a non-null
                            // type for the "3" comparison.
                            for (int i = 0; i < titleItems.size(); i++) {
                                if (titleItems.get(i).getType().equals("3")) {
                                    for (int j = 0; j < titleItems.get(i).getChild().size(); j++) {
                                        try {
                                            // Each child is cast to NewsTitleItem, and its name,
                                            // image URL and type fill the JSON object passed to
                                            // MExhibition.
                                            NewsTitleItem newsTitleItem = (NewsTitleItem) titleItems.get(i).getChild().get(j);
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("title", newsTitleItem.getName());
                                            jsonObject.put("img_url_m", newsTitleItem.getImgurl());
                                            jsonObject.put("type", newsTitleItem.getType());
                                            // Every entry gets the same fixed subtitle text.
                                            jsonObject.put("subtitle", "政策");
                                            ExhibitionItem.MExhibition mExhibition = new ExhibitionItem.MExhibition(jsonObject);
                                            titles.add(mExhibition);
                                        } catch (JSONException e) {

                                        }
                                    }
                                }
                            }
                            // The new entries are added after any existing ones rather than
                            // replacing them.
                            data.addAll(titles);
                            mAdapter.notifyDataSetChanged();

                            //如果数据为空，则提示，没数据显示
                            if (data.size() == 0) {
                                showNoDataView();
                            }
                        }
                    }
                }
            }
        });

    }


    @Override
    public void onLoadMore() {
        // Only advances the page counter.
        page = page + 1;
    }

    @Override
    public void onRefresh() {
        // Sets page back to 1 and posts the string "9" under the banner-refresh tag.
        page = 1;
        RxBus.get().post("wcevent_tag_refresh_exhibition_banner", "9");
    }

    public void setRefreshEnable(boolean enable) {
        if (lv_content != null) {
            lv_content.setPullRefreshEnabled(enable);
        }
    }

    @Subscribe(
            tags = {
                    @Tag("refresh_list")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRefreshList(RefreshEvent refreshEvent) {
        // The match rule is the same as in ExhibitListFragment: the event type must be "exhibit"
        // and the id must equal this fragment's type, and two nulls count as equal.
        if ("exhibit".equals(refreshEvent.getType())
                && TextUtils.equals(type, refreshEvent.getId())) {
            lv_content.smoothScrollToPosition(0);
            onRefresh();
        }
    }

    public String getType() {
        return type;
    }
}
