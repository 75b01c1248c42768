package com.quavozo.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.adapter.FragmentPageAdapter;
import com.quavozo.android.common.MessageEvent;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.ui.activity.NoticeListActivity;
import com.quavozo.android.ui.activity.SearchActivityActivity;
import com.quavozo.android.utils.ScreenUrltis;
import com.quavozo.android.utils.WCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows two ActivitySubFragment pages in a ViewPager and keeps them in sync with a two-button
 * RadioGroup (rb_bunis is page 0, rb_prod is page 1).
 */
public class ActivityFragment extends BaseListFragment implements RadioGroup.OnCheckedChangeListener{

    RelativeLayout viewTopContainerParent;
    ImageView ivUnRead;
    ViewPager vp_activity;
    RadioGroup mRadioGroup;
    RadioButton mRbBunis;
    RadioButton mRbProd;

    private boolean isTab = false;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPageAdapter mAdapter;
    /**
     * Read from the application's resources at construction, so it does not depend on the fragment
     * being attached.
     */
    private String[] tabTitles = WenChuangApp.getApp().getResources().getStringArray(R.array.activity_main_tab);
    private ActivitySubFragment activity_a;
    private ActivitySubFragment activity_b;

    public static ActivityFragment newInstance() {
        ActivityFragment fragment = new ActivityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPrepare() {
        // Paired with unregister in onDestroy. Registering the same instance again without
        // unregistering is not guarded here.
        RxBus.get().register(this);

        // Order in fragments sets the page order: page 0 gets "2" and page 1 gets "1". The radio
        // ids and onPageSelected rely on these positions.
        activity_a = ActivitySubFragment.newInstance("2");
        activity_b = ActivitySubFragment.newInstance("1");

        fragments.add(activity_a);
        fragments.add(activity_b);
    }

    @Override
    protected void initData() {

        // Uses the child fragment manager, so the pages belong to this fragment.
        mAdapter = new FragmentPageAdapter(getChildFragmentManager(),tabTitles,fragments);
        // A limit of 5 is above the two pages, so neither page is destroyed when swiping.
        vp_activity.setOffscreenPageLimit(5);
        vp_activity.setAdapter(mAdapter);
        vp_activity.setCurrentItem(0);
        // Checking a radio triggers onCheckedChanged, which sets the page that is already current.
        // Neither call fires again for an unchanged value, so the two listeners do not loop.
        vp_activity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 maps to rb_prod.
                if(position == 0){
                    mRadioGroup.check(R.id.rb_bunis);
                }else{
                    mRadioGroup.check(R.id.rb_prod);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //初始消息小红点样式
        if (SessionPref.get().isLogin()){
            // The red-dot icon appears only for a logged-in user with a positive unread count.
            ivUnRead.setImageResource(MessageManager.getInstance().getUnreadNum()> 0 ? R.mipmap.msg_new : R.mipmap.msg);
        }else{
            ivUnRead.setImageResource( R.mipmap.msg);
        }

        if(mAdapter != null){
            // Overrides the setCurrentItem(0) above. A change fires onPageSelected, which updates
            // the radio group.
            vp_activity.setCurrentItem(StringConst.SELECT_HUODONG_INDEX);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_activity, container, false);
        ButterKnife.bind(this, mRootView);
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        ScreenUrltis.setViewTopPadingBarHeight(viewTopContainerParent);
        mRadioGroup.setOnCheckedChangeListener(this);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Wired by the binding for iv_unread and tv_search. A logged-out user tapping iv_unread is
     * sent to the login check instead of the notice list.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_unread:
                if (SessionPref.get().isLogin()) {
                    startActivity(new Intent(getActivity(), NoticeListActivity.class));
                } else {
                    WCUtils.checkToLogin(getActivity());
                }
                break;
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearchActivityActivity.class));
                break;
        }
    }

    /**
     * Delivered on the main thread, so the ImageView can be touched directly. ivUnRead is null
     * before binding and after unbind, so the event is dropped then.
     */
    @Subscribe(tags = {@Tag("unReadMessage")}, thread = EventThread.MAIN_THREAD)
    public void initMessage(MessageEvent event) {
        if (event != null && ivUnRead != null) {
            WCUtils.setMessage(getActivity(), ivUnRead, MessageManager.getInstance().getUnreadNum() > 0);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // These ids must match the positions used in onPageSelected.
        switch (checkedId){
            case R.id.rb_bunis:
                vp_activity.setCurrentItem(0);
                break;
            case R.id.rb_prod:
                vp_activity.setCurrentItem(1);
                break;
        }
    }
}
