/*
 * Builds a tab bar and ViewPager of ExhibitPaintingListFragment pages whose tabs come from the
 * class tree returned by getExhibitionClass. On the first resume getAd fetches the tree. Each
 * child of a type "41" entry under a type "4" item becomes a tab title and a page fragment keyed
 * by that child's type. initTab then attaches the adapter and keeps TabView and ViewPager in step
 * in both directions. The fragment registers with RxBus in onCreate, and onDestroy unregisters it
 * and disposes the pending request.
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
import com.quavozo.android.adapter.FragmentPageAdapter;
import com.quavozo.android.entity.ExhibitionTitleItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.widget.TabView;
import com.quavozo.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaintingFragment extends BaseFragment {
    TabView tl_painting_tab;
    ViewPager vp_painting;
    /**
     * Ends up referencing the last page fragment created in getAd. The pages themselves live in
     * fragments.
     */
    ExhibitPaintingListFragment exhibitListFragment_a;
    ExhibitPaintingListFragment exhibitListFragment_b;
    ExhibitPaintingListFragment exhibitListFragment_c;
    ExhibitPaintingListFragment exhibitListFragment_d;
    private boolean isInit = false;
    /**
     * The running request subscriber is kept so onDestroy can dispose it if the fragment goes away
     * first.
     */
    private NetSubscriber adTask;
    private FragmentPageAdapter mAdapter;
    /**
     * Default titles come from the resource array. getAd overwrites them by index and grows the
     * array when the server sends more entries than it holds.
     */
    private String[] tabTitles = WenChuangApp.getApp().getResources().getStringArray(R.array.activity_painting_tab);
    /**
     * Page fragments in tab order. The list starts empty and only getAd appends to it.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static PaintingFragment newInstance() {
        PaintingFragment fragment = new PaintingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two calls pair across the
        // fragment's lifetime.
        RxBus.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_painting, container, false);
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
        // The tab structure is fetched on the first resume, and again after a failed fetch.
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
        // adTask is assigned inline so the subscriber can be disposed even while the call is still
        // running.
        HttpUtils.getInstance().getExhibitionClass(adTask = new NetSubscriber<RxCacheResult<HttpsResult<List<ExhibitionTitleItem>>>>(null, null) {
            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<List<ExhibitionTitleItem>>> model) {
                // Cached responses are ignored, so tabs are built only from a network result.
                if (model != null && !model.isCache()) {
                    HttpsResult<List<ExhibitionTitleItem>> resultModel = model.getResultModel();
                    if (resultModel != null) {
                        // Assumes the server list and each item's type are non-null, because
                        // size() and equals are called on them directly.
                        List<ExhibitionTitleItem> list = resultModel.getData();
                        for (int i = 0; i < list.size(); i++) {
                            ExhibitionTitleItem item = list.get(i);
                            if (item.getType().equals("4")) {
                                if (item.getChild() != null) {
                                    List<ExhibitionTitleItem> child = item.getChild();
                                    for (int z = 0; z < child.size(); z++) {
                                        if(child.get(z).getType().equals("41")&&child.get(z).getChild()!=null){
                                            List<ExhibitionTitleItem> child2=child.get(z).getChild();
                                            // For example, with 4 resource titles and 6 children,
                                            // the array grows to 6 and all six slots are
                                            // overwritten. With 3 children, slots 0 to 2 are
                                            // overwritten and slot 3 keeps its resource default.
                                            if (child2.size() > tabTitles.length)
                                                tabTitles = Arrays.copyOf(tabTitles, child2.size());
                                            for (int y = 0; y < child2.size(); y++) {
                                                // Title index y and the appended fragment line up
                                                // only because fragments starts empty and getAd
                                                // succeeds at most once.
                                                tabTitles[y]=child2.get(y).getName();
                                                System.out.println(child2.get(y).getName()+"-----------------------------"+child2.get(y).getType());
                                                exhibitListFragment_a = ExhibitPaintingListFragment.newInstance(child2.get(y).getType());
                                                fragments.add(exhibitListFragment_a);
                                            }

                                        }
                                    }

                                }

                            }
                            // Children of type "42" are only printed to standard output and add no
                            // tabs or pages.
                            if (item.getType().equals("4")) {
                                if (item.getChild() != null) {
                                    List<ExhibitionTitleItem> child = item.getChild();
                                    for (int z = 0; z < child.size(); z++) {
                                        if(child.get(z).getType().equals("42")&&child.get(z).getChild()!=null){
                                            List<ExhibitionTitleItem> child2=child.get(z).getChild();
                                            for (int y = 0; y < child2.size(); y++) {
                                                System.out.println(child2.get(y).getName()+"======================="+child2.get(y).getType());
                                            }

                                        }
                                    }

                                }

                            }
                        }
                        // initTab runs after the whole tree has been scanned. If nothing matched,
                        // fragments is empty while tabTitles still holds the resource defaults.
                        initTab();
                    }
                }
            }


            @Override
            public void onResponseFail(Throwable error) {
                HttpUtils.getNetworkErrorMessage(error);
                // Clearing the flag lets the next onResume call getAd again.
                isInit = false;
            }
        });
    }

    private void initTab() {
        // Uses the child fragment manager and passes the fixed-length titles array together with
        // the fragments list.
        mAdapter = new FragmentPageAdapter(getChildFragmentManager(), tabTitles, fragments);
        // Keeps up to four pages alive on each side of the current one.
        vp_painting.setOffscreenPageLimit(4);
        vp_painting.setAdapter(mAdapter);
        vp_painting.setCurrentItem(0);
        vp_painting.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the tab highlight.
                tl_painting_tab.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tl_painting_tab.setTabs(tabTitles);
        tl_painting_tab.setOnItemChangeListener(new TabView.OnItemChangeListener() {
            @Override
            public void onItemChange(int position) {
                // Tapping a tab moves the pager, which completes the two-way sync with
                // onPageSelected.
                vp_painting.setCurrentItem(position);
            }
        });
    }

}
