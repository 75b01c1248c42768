/*
 * Shows a ViewPager of child fragments with a TabView above it, and keeps the two in step with
 * each other. onCreate registers on RxBus and builds the page list once per fragment instance.
 * Each onCreateView inflates and binds a fresh view, hides ll_tab and resets isInit. The next
 * onResume then attaches the adapter and the two-way listeners to that view. onDestroy unregisters
 * from the bus, pairing with the register in onCreate.
 */
package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.adapter.FragmentPageAdapter;
import com.quavozo.android.ui.widget.TabView;

import java.util.ArrayList;
import java.util.List;

public class PaintingQiTaFragment extends BaseFragment {

    TabView tl_painting_tab;
    ViewPager vp_painting;
    LinearLayout ll_tab;
    private boolean isInit = false;
    private FragmentPageAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read from the application instance's resources when the field initializes, so the
     * application object must already exist when this fragment is constructed.
     */
    private String[] tabTitles =
            WenChuangApp.getApp().getResources().getStringArray(R.array.activity_qita_tab);

    ExhibitPaintingListFragment exhibitListFragment_a;

    public static PaintingQiTaFragment newInstance (){
        PaintingQiTaFragment fragment =
                new PaintingQiTaFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);

        // Only one page fragment is created, with the id "43" passed as given. It is built in
        // onCreate rather than onCreateView, so a recreated view reuses the same page instances.
        exhibitListFragment_a = ExhibitPaintingListFragment.newInstance("43");
        fragments.add(exhibitListFragment_a);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_painting, container, false);
        ButterKnife.bind(this, mRootView);
        // Resetting the flag here means each newly inflated view gets its adapter and listeners on
        // the following onResume. Without this, the pager and tabs of a recreated view would stay
        // empty.
        isInit = false;
        ll_tab.setVisibility(View.GONE);
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adapter and listeners are set up only on the first resume of each view, so later resumes don't stack
        // extra page-change listeners.
        if (!isInit){
            isInit = true;
            // Uses the child fragment manager, so this fragment's manager holds the page
            // fragments.
            mAdapter = new FragmentPageAdapter(getChildFragmentManager(), tabTitles, fragments);
            // Keeps up to four pages on each side of the current one attached, so moving between
            // nearby pages does not rebuild their views.
            vp_painting.setOffscreenPageLimit(4);
            vp_painting.setAdapter(mAdapter);
            vp_painting.setCurrentItem(0);
            vp_painting.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pager swipes move the tab highlight. The tab listener below does the
                    // reverse, so each control follows the other.
                    tl_painting_tab.setCurrentItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            //tagstrip
            tl_painting_tab.setTabs(tabTitles);
            tl_painting_tab.setOnItemChangeListener(new TabView.OnItemChangeListener() {
                @Override
                public void onItemChange(int position) {
                    // A tab tap switches the pager to the page with the same index, so the tab
                    // titles and fragment pages are expected to line up by position.
                    vp_painting.setCurrentItem(position);
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate. Both run once per fragment instance, not per view.
        RxBus.get().unregister(this);
    }
}
