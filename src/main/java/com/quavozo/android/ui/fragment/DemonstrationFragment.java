/*
 * Exhibition page that builds its tabs from a category list fetched from the server, with one
 * child fragment per category shown in a ViewPager and tab strip. On first initData it installs a
 * page listener that saves the selected tab in the static StringConst.SELECT_ZHANLAN_INDEX, then
 * fetches the categories. onResume and the fetch handler restore that index, and onDestroy resets
 * it to 0. It registers with RxBus in initPrepare and unregisters in onDestroy, and uses
 * unread-message events to update the message icon.
 */
package com.quavozo.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quavozo.android.R;
import com.quavozo.android.adapter.SlidingPageAdapter;
import com.quavozo.android.common.MessageEvent;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.ExhibitionTitleItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.IndustyShowFragment;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.LandscapeActivity;
import com.quavozo.android.ui.activity.NoticeListActivity;
import com.quavozo.android.ui.activity.PortraitActivity;
import com.quavozo.android.ui.activity.SearcDemonstrationhActivity;
import com.quavozo.android.ui.widget.PagerSlidingTabStrip;
import com.quavozo.android.ui.widget.convenientbanner.holder.Holder;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ScreenUrltis;
import com.quavozo.android.utils.WCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Exhibition Page
 */
public class DemonstrationFragment extends BaseListFragment implements AppBarLayout.OnOffsetChangedListener {
    RelativeLayout view_top_parent;
    RelativeLayout view_top;

    /**
     * The image switches between msg_new and msg depending on the unread count from
     * MessageManager.
     */
    ImageView ivUnRead;
    PagerSlidingTabStrip mPaintTab;
    ViewPager vp;
    private SlidingPageAdapter mAdapter;
    /**
     * Child pages, index-aligned with tabTitles; both are handed to the same SlidingPageAdapter.
     */
    private List<Fragment> fragment = new ArrayList<>();
    /**
     * Ensures the page listener and the category fetch run only once per instance.
     */
    private boolean isInit = false;
    public static int index;
    private List<String> tabTitles = new ArrayList<>();

    public static DemonstrationFragment newInstance() {
        DemonstrationFragment fragment = new DemonstrationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载界面前的准备工作
     */
    protected void initPrepare() {
        // Registration lets the @Subscribe methods receive events; onDestroy unregisters.
        RxBus.get().register(this);
    }

    @Override
    protected void initData() {
        if (isInit == false) {
            // The selected position is stored in the static so that a later onResume, or a rebuilt
            // pager, reopens the same tab.
            mPaintTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    StringConst.SELECT_ZHANLAN_INDEX = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            isInit = true;
            // Calls the private no-argument initView that fetches categories, not the inflater
            // override.
            initView();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_demonstration, container, false);
        ButterKnife.bind(this, mRootView);

        // Any parent of the root has its children removed so the root can be returned as the
        // fragment's view.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        ScreenUrltis.setViewTopPadingBarHeight(view_top_parent);

        return mRootView;
    }

    public void onResume() {
        super.onResume();
        // mAdapter exists only once categories have loaded, so the saved tab is restored only when
        // the pager has pages.
        if (mAdapter != null) {
            vp.setCurrentItem(StringConst.SELECT_ZHANLAN_INDEX);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Reset so the next instance starts on the first tab.
        StringConst.SELECT_ZHANLAN_INDEX = 0;
    }


    @Override
    protected void onInvisible() {

    }

    public void onStop() {
        super.onStop();
    }

    /**
     * view 点击事件
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearcDemonstrationhActivity.class));
                break;
            // Logged-in users open the notice list; otherwise checkToLogin is called instead.
            case R.id.iv_unread:
                if (SessionPref.get().isLogin()) {
                    startActivity(new Intent(getActivity(), NoticeListActivity.class));
                    break;
                }else {
                    WCUtils.checkToLogin(getActivity());
                }
                break;
        }
    }


    private void initView() {
        // Nulls are passed because this request has no list or error view to manage.
        HttpUtils.getInstance().getExhibitionClass(new NetSubscriber<RxCacheResult<HttpsResult<List<ExhibitionTitleItem>>>>(null, null) {

            @Override
            public void onResponseFail(Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<List<ExhibitionTitleItem>>> rxCacheResult) {
                // Cached results are ignored, so tabs are built only from a network response.
                if (rxCacheResult == null || rxCacheResult.isCache()) {
                    return;
                }
                HttpsResult<List<ExhibitionTitleItem>> resultModel = rxCacheResult.getResultModel();
                if (resultModel != null) {
                    List<ExhibitionTitleItem> data = resultModel.getData();
                    // Categories are taken in order until the first one of type "2": for types
                    // "1","3","2","1" only the first two become tabs.
                    for (int i = 0; i < data.size(); i++) {
                        ExhibitionTitleItem exhibitionTitleItem = data.get(i);
                        if (exhibitionTitleItem.getType().equals("2")) {
                            break;
                        }
                        if (exhibitionTitleItem != null) {
                            // Every earlier item was added, so i equals the current size and this
                            // appends.
                            tabTitles.add(i, exhibitionTitleItem.getName());
                            // A category with children gets an ArtProListFragment; otherwise type
                            // "1" gets an IndustyShowFragment and any other type a
                            // BusinessProductFragment.
                            if (exhibitionTitleItem.getChild() != null){
                                fragment.add(ArtProListFragment.newInstance());
                            }else{
                                if (exhibitionTitleItem.getType().equals("1")) {
                                    fragment.add(IndustyShowFragment.newInstance());
                                } else {
                                   fragment.add(BusinessProductFragment.newInstance());
                                }

                            }
                            // The adapter and pager are rebuilt after every added tab, so the last
                            // pass holds the full list. The offscreen limit keeps three pages on
                            // each side alive.
                            mAdapter = new SlidingPageAdapter(getChildFragmentManager(), getActivity(), fragment,tabTitles);
                            vp.setAdapter(mAdapter);
                            vp.setOffscreenPageLimit(3);
                            mPaintTab.setViewPager(vp);
                        }
                    }

                    // After the tabs are built, the pager jumps to the saved tab index.
                    if (mAdapter != null) {
                        vp.setCurrentItem(StringConst.SELECT_ZHANLAN_INDEX);
                    }
                }
            }
        });
        // The icon is set immediately, separate from the fetch and its callback.
        if (SessionPref.get().isLogin()) {
            ivUnRead.setImageResource(MessageManager.getInstance().getUnreadNum() > 0 ? R.mipmap.msg_new : R.mipmap.msg);
        } else {
            ivUnRead.setImageResource(R.mipmap.msg);
        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means the app bar is fully expanded. Only then can ExhibitListFragment
        // children pull to refresh; any other offset disables it.
        if (i == 0) {
            if (fragment != null) {
                for (Fragment fragment1 : fragment) {
                    if (fragment1 != null && fragment1 instanceof ExhibitListFragment) {
                        ((ExhibitListFragment) fragment1).setRefreshEnable(true);
                    }
                }
            }
        } else {
            if (fragment != null) {
                for (Fragment fragment1 : fragment) {
                    if (fragment1 != null && fragment1 instanceof ExhibitListFragment) {
                        ((ExhibitListFragment) fragment1).setRefreshEnable(false);
                    }
                }
            }
        }
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("unReadMessage")}
    )
    public void initMessage(MessageEvent messageEvent) {
        // Events that arrive before the views are bound, or after they are cleared, are ignored.
        if (messageEvent == null || ivUnRead == null) {
            return;
        }
        WCUtils.setMessage(getActivity(), ivUnRead, MessageManager.getInstance().getUnreadNum() > 0);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("wcevent_tag_refresh_exhibition_banner")}
    )
    public void onSuccess(String id) {
        if (id != null && "9".equals(id)) {
        }
    }


    /**
     * Banner item holder: createView inflates the layout once and keeps its views, and UpdateUI
     * fills them for each item.
     */
    private class ExhibitBannerHolderView implements Holder<ExhibitionItem.MExhibition> {

        private SimpleDraweeView imageView;
        private TextView tv_title;
        private TextView tv_subTitle;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.include_banner, null, false);
            imageView = (SimpleDraweeView) view.findViewById(R.id.iv_cover);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            return view;
        }

        @Override
        public void UpdateUI(Context context, final int position, final ExhibitionItem.MExhibition data) {
            // Nothing is drawn once the activity is gone or finishing, since getResources and
            // startActivity need it.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            tv_title.setText(data.getTitle());
            // Visibility is set in both branches because the same view is reused for different
            // items.
            if (TextUtils.isEmpty(data.getSubtitle())) {
                tv_subTitle.setVisibility(View.GONE);
            } else {
                tv_subTitle.setText(data.getSubtitle());
                tv_subTitle.setVisibility(View.VISIBLE);
            }
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).
                    setPlaceholderImage(R.mipmap.pic_loading_big).
                    setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).
                    setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            imageView.setHierarchy(hierarchy);
            // Fresco decodes the image downsampled toward 750 by 450 instead of at full size.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.getImgUrlM())).setResizeOptions(new ResizeOptions(750, 450)).build())
                    .build();
            imageView.setController(controller);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The display effect is compared as a string: "0" opens PortraitActivity, "1"
                    // LandscapeActivity, "2" ExhibitDetailActivity, each with the item id; any
                    // other value does nothing.
                    switch (String.valueOf(data.getDisplayEffect())) {
                        case "0":
                            startActivity(new Intent(getActivity(), PortraitActivity.class).putExtra("id", data.getId()));
                            break;
                        case "1":
                            startActivity(new Intent(getActivity(), LandscapeActivity.class).putExtra("id", data.getId()));
                            break;
                        case "2":
                            startActivity(new Intent(getActivity(), ExhibitDetailActivity.class).putExtra("id", data.getId()));
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}
