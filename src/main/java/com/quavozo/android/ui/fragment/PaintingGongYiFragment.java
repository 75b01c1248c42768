/*
 * Builds a PagerSlidingTabStrip and ViewPager of ExhibitPaintingListFragment pages from the
 * getExhibitionClass tree. It follows the same lifecycle as PaintingFragment: the fetch runs on
 * the first resume, a failure lets the next resume retry, and the request is disposed in
 * onDestroy. Here the children of type "42" entries under type "4" items supply the tabs. Each
 * child adds one title to tabTitlesList and one page fragment keyed by its type. initTab then
 * passes both lists to SlidingPageAdapter and binds the tab strip to the pager.
 */
package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.adapter.SlidingPageAdapter;
import com.quavozo.android.entity.ExhibitionTitleItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.widget.PagerSlidingTabStrip;
import com.quavozo.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PaintingGongYiFragment extends BaseFragment {
    PagerSlidingTabStrip tl_painting_tab;
    ViewPager vp_painting;
    ExhibitPaintingListFragment exhibitListFragment_a;
    ExhibitPaintingListFragment exhibitListFragment_b;
    ExhibitPaintingListFragment exhibitListFragment_c;
    ExhibitPaintingListFragment exhibitListFragment_d;
    ExhibitPaintingListFragment exhibitListFragment_e;
    ExhibitPaintingListFragment exhibitListFragment_f;
    private boolean isInit = false;
    private NetSubscriber adTask;
    private SlidingPageAdapter mAdapter;
    /**
     * Titles in page order. They are appended together with fragments in getAd, so index i names
     * page i.
     */
    private List<String> tabTitlesList = new ArrayList<>();
    private String[] tabTitles = WenChuangApp.getApp().getResources().getStringArray(R.array.activity_gongyi_tab);
    private List<Fragment> fragments = new ArrayList<>();

    public static PaintingGongYiFragment newInstance() {
        PaintingGongYiFragment fragment = new PaintingGongYiFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_painting_gongyi, container, false);
        ButterKnife.bind(this, mRootView);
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
            getAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        if (adTask != null)
            adTask.dispose();
    }

    private void getAd() {
        // adTask is assigned inline so onDestroy can dispose the request while it is still
        // pending.
        HttpUtils.getInstance().getExhibitionClass(adTask = new NetSubscriber<RxCacheResult<HttpsResult<List<ExhibitionTitleItem>>>>(null, null) {
            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<List<ExhibitionTitleItem>>> model) {
                // Cached responses are ignored, so tabs are built only from a network result.
                if (model != null && !model.isCache()) {
                    HttpsResult<List<ExhibitionTitleItem>> resultModel = model.getResultModel();
                    if (resultModel != null) {
                        // Assumes the list and each item's type are non-null, because they are
                        // dereferenced without checks.
                        List<ExhibitionTitleItem> list = resultModel.getData();
                        for (int i = 0; i < list.size(); i++) {
                            ExhibitionTitleItem item = list.get(i);
                            if (item.getType().equals("4")) {
                                if (item.getChild() != null) {
                                    List<ExhibitionTitleItem> child = item.getChild();
                                    for (int z = 0; z < child.size(); z++) {
                                        if(child.get(z).getType().equals("42")&&child.get(z).getChild()!=null){
                                            List<ExhibitionTitleItem> child2=child.get(z).getChild();
                                            for (int y = 0; y < child2.size(); y++) {
                                                // Appending the title and the fragment in the same
                                                // iteration keeps the two lists the same length and
                                                // in the same order.
                                                tabTitlesList.add(child2.get(y).getName());
                                                exhibitListFragment_b = ExhibitPaintingListFragment.newInstance(child2.get(y).getType());
                                                fragments.add(exhibitListFragment_b);
                                            }

                                        }
                                    }

                                }

                            }
                        }
                        // Runs after the full scan. If no type "42" children are found, the
                        // adapter gets two empty lists.
                        initTab();
                    }
                }
            }


            @Override
            public void onResponseFail(Throwable error) {
                HttpUtils.getNetworkErrorMessage(error);
                // Clearing the flag lets the next onResume fetch again.
                isInit = false;
            }
        });
    }

    private void initTab() {
        mAdapter = new SlidingPageAdapter(getChildFragmentManager(), getActivity(),fragments,tabTitlesList);
        // Keeps up to six pages alive on each side of the current one.
        vp_painting.setOffscreenPageLimit(6);
        vp_painting.setAdapter(mAdapter);
        // The adapter is set on the pager before the strip is attached, so the strip is bound to a
        // pager that already holds the pages and titles.
        tl_painting_tab.setViewPager(vp_painting);
    }
}
