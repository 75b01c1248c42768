/*
 * Shows a paged, pull-to-refresh list of articles in an XRecyclerView, topped by a header view
 * that holds shortcut buttons, an advertisement banner and a notification banner. onCreate reads
 * the arguments, builds the adapter over the shared datas list and registers on RxBus. onStart
 * builds the header once, refetches notifications on every start and loads the first page once.
 * getData requests the current page: onRefresh resets it to 1 and onLoadMore advances it, and the
 * responses either replace or extend datas. Banner looping follows onResume and onPause, and
 * "unReadMessage" events swap the unread icon until onDestroy unregisters.
 */
package com.quavozo.android.ui.fragment;

import am.widget.shapeimageview.ShapeImageView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quavozo.android.R;
import com.quavozo.android.adapter.NewsAdapter;
import com.quavozo.android.common.MessageEvent;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.entity.ArticleItem;
import com.quavozo.android.entity.HomeUrlItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.MAdvertise;
import com.quavozo.android.entity.UserMsg;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.activity.ActivityDetailActivity2;
import com.quavozo.android.ui.activity.ArtBankActivity;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.ExhibitionActivity;
import com.quavozo.android.ui.activity.LandscapeActivity;
import com.quavozo.android.ui.activity.NewsDetailActivity;
import com.quavozo.android.ui.activity.NoticeListActivity;
import com.quavozo.android.ui.activity.PolicyActivity;
import com.quavozo.android.ui.activity.PortraitActivity;
import com.quavozo.android.ui.activity.SearchActivity;
import com.quavozo.android.ui.activity.WebActivity;
import com.quavozo.android.ui.widget.convenientbanner.holder.Holder;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ScreenUrltis;
import com.quavozo.android.utils.WCUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementing LoadingListener lets the list call onRefresh on pull-down and onLoadMore on
 * reaching the end; onCreateView registers this fragment as that listener.
 */
public class NewsFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @BindView(R.id.lv_content)
    XRecyclerView lv_content;

    @BindView(R.id.tv_search)
    TextView mTvSearch;

    @BindView(R.id.view_top_container_parent)
    RelativeLayout mViewTopContainerParent;

    @BindView(R.id.view_error)
    View view_error;

    @BindView(R.id.iv_unread)
    ImageView ivUnRead;

    /**
     * The adapter receives this same list instance in onCreate, so every clear and addAll in
     * getData changes what the adapter shows; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<ArticleItem.MArticle> datas = new ArrayList<>();

    private NewsAdapter mAdapter;

    /**
     * 1-based page number sent with each news request; onRefresh sets it to 1, onLoadMore
     * increments it, and a failed request rolls it back.
     */
    private int page = 1;

    /**
     * Filled from the fragment arguments in onCreate; neither newInstance factory puts this key,
     * so with those factories it stays null.
     */
    private String type;
    /**
     * Read with getInt, so it is 0 whenever the argument is absent, as it is for both factories.
     */
    private int top;
    private boolean hideTopView;
    private HomeUrlItem homeUrlItem;

    /**
     * Makes onStart load the first page only on the first start; later starts keep the list
     * already loaded.
     */
    private boolean isInit = false;

    /**
     * Null until getAd finds it in the header, which is why onResume and onPause check before
     * touching it.
     */
    private BannerViewPager<MAdvertise, NetViewHolder> bannerViewPager;
    private BannerViewPager<UserMsg.MUserMsg, NotifyViewHolder> notifyBannerViewPager;

    /**
     * Notification row inside the header; getNotify shows it when the user has messages and hides
     * it when the list is empty.
     */
    private View notifyLayout;

    /**
     * Only hideTopView is stored, so onCreate reads null for type and 0 for top.
     */
    public static NewsFragment newInstance(boolean hideTopView) {
        NewsFragment newsFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hideTopView", hideTopView);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    /**
     * An empty Bundle is still attached because onCreate calls getArguments() without a null
     * check, and getArguments() returns null when no arguments were set.
     */
    public static NewsFragment newInstance() {
        NewsFragment newsFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        newsFragment.setArguments(bundle);
        return newsFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        top = getArguments().getInt("top");
        hideTopView = getArguments().getBoolean("hideTopView", false);
        // Created here rather than in onCreateView, so the adapter and its data outlive a
        // recreated view.
        mAdapter = new NewsAdapter(datas);
        // Paired with the unregister in onDestroy; while registered, initMessage receives
        // "unReadMessage" events.
        RxBus.get().register(this);
    }


    /**
     * Kept so getAd, which runs from onStart after onCreateView, can inflate the header layout.
     */
    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        mRootView = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, mRootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_content.setLayoutManager(layoutManager);
        lv_content.setAdapter(mAdapter);
        lv_content.setLoadingListener(this);
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (null != parent) {
            parent.removeAllViewsInLayout();
        }
        ScreenUrltis.setViewTopPadingBarHeight(mViewTopContainerParent);

        return mRootView;
    }

    /**
     * Makes getAd, which inflates a new header and hands it to the adapter, run once per fragment
     * instance instead of on every start.
     */
    private boolean isAddedHeadView = false;

    @Override
    public void onStart() {
        super.onStart();

        if (hideTopView) {
            mViewTopContainerParent.setVisibility(View.GONE);
        }
        // Refreshes the icon on every start so changes made on other screens show up: msg_new only
        // when logged in with an unread count above 0, msg otherwise.
        if (SessionPref.get().isLogin()) {
            ivUnRead.setImageResource(MessageManager.getInstance().getUnreadNum() > 0 ? R.mipmap.msg_new : R.mipmap.msg);
        } else {
            ivUnRead.setImageResource(R.mipmap.msg);
        }
        if (!isAddedHeadView) {
            getAd();
            isAddedHeadView = true;
        }
        // Runs on every start, unlike getAd and getData, so the notification banner follows new
        // messages; it returns at once for logged-out users.
        getNotify();

        if (!isInit) {
            isInit = true;
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts auto-play for both banners; getAd has already run in onStart by the time onResume
        // is called.
        if (bannerViewPager != null) {
            bannerViewPager.startLoop();
        }
        if (notifyBannerViewPager != null) {
            notifyBannerViewPager.startLoop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both banners while the fragment is paused, so they do not keep scrolling off
        // screen.
        if (bannerViewPager != null) {
            bannerViewPager.stopLoop();
        }
        if (notifyBannerViewPager != null) {
            notifyBannerViewPager.stopLoop();
        }
    }

    /**
     * Shared by the header buttons. The four ids tdj, fzt, whq and sfyq only show a fixed toast,
     * zcpt and zszl open their screens, and notifyLayout opens the notice list or sends a
     * logged-out user to login.
     */
    private View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.tdj:
                ToastUtil.showMessage(getActivity(), "该功能暂未开放");
                break;
            case R.id.fzt:
                ToastUtil.showMessage(getActivity(), "该功能暂未开放");
                break;
            case R.id.whq:
                ToastUtil.showMessage(getActivity(), "该功能暂未开放");
                break;
            case R.id.zcpt:
                startActivity(new Intent(getActivity(), PolicyActivity.class));
                break;
            case R.id.zszl:
                startActivity(new Intent(getActivity(), ExhibitionActivity.class));
                break;
            case R.id.notifyLayout:
                if (SessionPref.get().isLogin()) {
                    startActivity(new Intent(getActivity(), NoticeListActivity.class));
                } else {
                    WCUtils.checkToLogin(getActivity());
                }
                break;
            case R.id.sfyq:
                ToastUtil.showMessage(getActivity(), "该功能暂未开放");
                break;
        }
    };


    /**
     * Builds the whole list header: inflates it, wires the buttons, configures both banners,
     * starts the advertisement request and adds the header to the adapter. The ad banner gets
     * pages only when the request returns a non-empty list.
     */
    private void getAd() {
        View headView = inflater.inflate(R.layout.view_focus_pic_buttons, null, false);
        View tdj = headView.findViewById(R.id.tdj);
        View fzt = headView.findViewById(R.id.fzt);
        View whq = headView.findViewById(R.id.whq);
        View zcpt = headView.findViewById(R.id.zcpt);
        View zszl = headView.findViewById(R.id.zszl);
        View sfyq = headView.findViewById(R.id.sfyq);
        notifyLayout = headView.findViewById(R.id.notifyLayout);
        notifyLayout.setOnClickListener(clickListener);
        tdj.setOnClickListener(clickListener);
        fzt.setOnClickListener(clickListener);
        whq.setOnClickListener(clickListener);
        zcpt.setOnClickListener(clickListener);
        zszl.setOnClickListener(clickListener);
        sfyq.setOnClickListener(clickListener);


        // Configured here but filled later by getNotify through create; until then the banner has
        // no pages.
        notifyBannerViewPager = headView.findViewById(R.id.banner_notify_view);
        // Auto-plays every 5000 ms with a 1000 ms page scroll, no indicator and looping disabled;
        // the page style here is 0, while the ad banner below uses 8.
        notifyBannerViewPager.showIndicator(true)
                .setPageStyle(0)
                .setPageMargin(20)
                .setRevealWidth(50)
                .setInterval(5000)
                .setCanLoop(false)
                .setAutoPlay(true)
                .setIndicatorVisibility(View.GONE)
                .setScrollDuration(1000)
                .setHolderCreator(() -> new NotifyViewHolder());


        bannerViewPager = headView.findViewById(R.id.banner_view);

        bannerViewPager.showIndicator(true)
                .setPageStyle(8)
                .setPageMargin(20)
                .setRevealWidth(50)
                .setInterval(5000)
                .setCanLoop(false)
                .setAutoPlay(true)
                .setIndicatorSliderColor(Color.parseColor("#FFFFFFFF"), Color.parseColor("#FFE35454"))
                .setIndicatorVisibility(View.GONE)
                .setScrollDuration(1000)
                .setHolderCreator(() -> new NetViewHolder())
                .setOnPageClickListener(i -> {
                    // i is the clicked page index, used directly as an index into the banner's
                    // current data list.
                    List<MAdvertise> list = bannerViewPager.getList();
                    if (null != list) {
                        MAdvertise m = list.get(i);
                        // openType "1" routes inside the app by action, "2" opens the ad's href in
                        // WebActivity, and any other value does nothing.
                        if ("1".equals(m.getOpenType())) {
                            if ("article".equals(m.getAction())) {
                                startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("id", m.getDetailId()));
                            } else if ("activity".equals(m.getAction())) {
                                startActivity(new Intent(getActivity(), ActivityDetailActivity2.class).putExtra("id", m.getDetailId()));
                            } else if ("exhibition".equals(m.getAction())) {
                                // displayEffect is turned into a String so it can be matched
                                // against string cases: "0", "1" and "2" open the portrait,
                                // landscape and exhibit-detail screens, "5" clicks the industry
                                // tab in the host activity, and other values are ignored.
                                switch (String.valueOf(m.getDisplayEffect())) {
                                    case "0":
                                        startActivity(new Intent(getActivity(), PortraitActivity.class).putExtra("id", m.getDetailId()));
                                        break;
                                    case "1":
                                        startActivity(new Intent(getActivity(), LandscapeActivity.class).putExtra("id", m.getDetailId()));
                                        break;
                                    case "2":
                                        startActivity(new Intent(getActivity(), ExhibitDetailActivity.class).putExtra("id", m.getDetailId()));
                                        break;
                                    case "5":
                                        getActivity().findViewById(R.id.view_home_tab_industry).performClick();
                                        break;
                                }
                            } else if ("webpage".equals(m.getAction())) {
                                // For web pages detailId picks the target. For example, "2" sets
                                // SELECT_ARTBANK_INDEX to 1 before starting ArtBankActivity; "3"
                                // and "5" set SELECT_CHANYE_INDEX to 0 or 1 and then click the
                                // industry tab; "4" does nothing. The static index is written
                                // before the screen opens or the tab is clicked.
                                switch (String.valueOf(m.getDetailId())) {
                                    case "1":
                                        StringConst.SELECT_ARTBANK_INDEX = 0;
                                        Intent intent = new Intent(getActivity(), ArtBankActivity.class);
                                        startActivity(intent);
                                        break;
                                    case "2":
                                        StringConst.SELECT_ARTBANK_INDEX = 1;
                                        intent = new Intent(getActivity(), ArtBankActivity.class);
                                        startActivity(intent);
                                        break;
                                    case "3":
                                        StringConst.SELECT_CHANYE_INDEX = 0;
                                        getActivity().findViewById(R.id.view_home_tab_industry).performClick();
                                        break;
                                    case "4":
                                        break;
                                    case "5":
                                        StringConst.SELECT_CHANYE_INDEX = 1;
                                        getActivity().findViewById(R.id.view_home_tab_industry).performClick();
                                        break;
                                }
                            }
                        } else if ("2".equals(m.getOpenType())) {
                            startActivity(new Intent(getActivity(), WebActivity.class).putExtra(Config.INTENT_URL, m.getHref()));
                        }
                    }
                });
        // The request is asynchronous. The banner is created only from a non-null, non-empty list,
        // so an empty or failed response leaves the header without ad pages; failures go only to
        // the error-message helper.
        HttpUtils.getInstance().getAdvertise(1, new NetCallback<HttpsResult<List<MAdvertise>>>(getActivity(), null) {
            @Override
            public void onNetResponse(Call<HttpsResult<List<MAdvertise>>> call, Response<HttpsResult<List<MAdvertise>>> response) {
                if (response != null) {
                    HttpsResult<List<MAdvertise>> resultModel = response.body();
                    if (resultModel != null) {
                        List<MAdvertise> list = resultModel.getData();
                        if (list != null && list.size() > 0) {
                            bannerViewPager.create(list);
                        }
                    }
                }
            }

            @Override
            public void onNetFailure(Call<HttpsResult<List<MAdvertise>>> call, Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
            }
        });

        // Added right away, before the ad response arrives; the response later fills the banner
        // inside this same header.
        mAdapter.addHeaderView(headView);


    }

    /**
     * Logged-out users get no request, so notifyLayout keeps whatever visibility it already has;
     * logged-in users request page 1 with a size of "10".
     */
    private void getNotify() {
        if (!SessionPref.get().isLogin()) {
            return;
        }
        HttpUtils.getInstance().getUserMsg("", 1, "10", new NetSubscriber<RxCacheResult<HttpsResult<UserMsg>>>(getActivity(), null, view_error) {
            @Override
            public void onResponseFail(Throwable e) {
                HttpUtils.getNetworkErrorMessage(e);
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<UserMsg>> result) {
                // Cached results are ignored, so only a network answer changes the notification
                // banner.
                if (result != null && !result.isCache()) {
                    HttpsResult<UserMsg> resultModel = result.getResultModel();
                    if (resultModel != null) {
                        UserMsg userMsg = resultModel.getData();
                        // Every object on the path is checked before use; if any is null the
                        // header is left unchanged.
                        if (userMsg != null && notifyLayout != null && notifyBannerViewPager != null) {
                            // A non-empty message list shows the row and rebuilds the banner from
                            // it; an empty list hides the row; a null list changes nothing.
                            if (userMsg.getUserMsgList() != null && userMsg.getUserMsgList().size() > 0) {
                                notifyLayout.setVisibility(View.VISIBLE);
                                notifyBannerViewPager.create(userMsg.getUserMsgList());
                            } else {
                                notifyLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        });
    }

    private void getData() {
        // Sent as the top value of the request, and left at 0 when no top argument was given.
        int type_top = 0;
        if (top != 0) {
            type_top = top;
        }
        // Requests 10 items per page as the string "10"; the size checks below compare against
        // that same 10 to decide whether more pages exist.
        HttpUtils.getInstance().getNewsList(type, page, type_top, "10", new NetSubscriber<RxCacheResult<HttpsResult<ArticleItem>>>(getActivity(), lv_content, view_error) {
            @Override
            public boolean isEmpty() {
                // True while no articles are loaded, which is the state in which this subscriber
                // shows its empty and error views.
                return datas.size() == 0;
            }

            @Override
            public void onResponseFail(Throwable e) {
                // Both indicators are stopped so neither spinner stays up after a failure.
                HttpUtils.getNetworkErrorMessage(e);
                lv_content.refreshComplete();
                lv_content.loadMoreComplete();
                // Rolls back the increment from onLoadMore so the next load retries the same page.
                // For example, page 3 fails, page becomes 2, and the next onLoadMore asks for 3
                // again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // The error view appears only when nothing is shown, so a failed load-more keeps
                // the rows already listed.
                if (datas.size() == 0) {
                    showErrorView();
                }
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<ArticleItem>> result) {
                // The indicators are reset before the payload is checked, so they stop even when
                // the response carries no data.
                lv_content.resetPreviousTotal();
                lv_content.refreshComplete();
                lv_content.loadMoreComplete();
                if (null != result) {
                    HttpsResult<ArticleItem> resultModel = result.getResultModel();
                    if (resultModel != null) {
                        ArticleItem data = resultModel.getData();
                        if (data != null) {
                            hideLoadingView();
                            // On page 1 both cached and network results are applied, each
                            // replacing datas; on later pages only network results are appended,
                            // so a cached copy of a page does not add duplicate rows.
                            if (page == 1) {
                                datas.clear();
                                // Fewer than the requested 10 articles marks the last page. For
                                // example, 7 articles disable load-more and show the no-more
                                // footer, while exactly 10 keep it enabled.
                                if (data.getArticles().size() < 10) {
                                    lv_content.setLoadingMoreEnabled(false);
                                    lv_content.noMoreLoading();
                                } else {
                                    lv_content.setLoadingMoreEnabled(true);
                                }
                                datas.addAll(data.getArticles());

                            } else if (!result.isCache()) {
                                if (data.getArticles().size() < 10) {
                                    lv_content.setLoadingMoreEnabled(false);
                                    lv_content.noMoreLoading();
                                } else {
                                    lv_content.setLoadingMoreEnabled(true);
                                }
                                datas.addAll(data.getArticles());
                            }
                        }
                    }

                    // Refreshes the adapter whenever any result object arrived, even if its
                    // payload was null and datas did not change.
                    mAdapter.notifyDataSetChanged();
                }
                // Checked after every success, so a first page with no articles shows the no-data
                // view.
                if (datas.size() == 0) {
                    showNoDataView();
                }
            }
        });
    }


    /**
     * Bound by ButterKnife in onCreateView. Search always opens; the unread icon follows the same
     * login rule as the header notification row.
     */
    @OnClick(value = {R.id.tv_search, R.id.iv_unread})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_unread:
                if (SessionPref.get().isLogin()) {
                    startActivity(new Intent(getActivity(), NoticeListActivity.class));
                } else {
                    WCUtils.checkToLogin(getActivity());
                }
                break;
        }
    }

    /**
     * Banner holder that draws an ad image with Fresco and routes clicks with the same rules as
     * the page-click listener in getAd. createView must run first, because UpdateUI uses the views
     * it caches.
     */
    private class NewsBannerHolderView implements Holder<MAdvertise> {

        private SimpleDraweeView imageView;

        private TextView tv_title, tv_subTitle;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.include_banner, null, false);
            imageView = (SimpleDraweeView) view.findViewById(R.id.iv_cover);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            return view;
        }

        @Override
        public void UpdateUI(Context context, final int position, final MAdvertise data) {
            // getResources and the click handlers need the host activity, so updates stop once it
            // is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(R.mipmap.pic_loading_big)//占位图
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            imageView.setHierarchy(hierarchy);
            // ResizeOptions asks Fresco to decode the image at about 750 by 450 pixels instead of
            // its full size.
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.getImgUrl()))
                            .setResizeOptions(new ResizeOptions(750, 450))
                            .build())
                    .build();
            imageView.setController(draweeController);
            // The listener captures this position's data, so a click routes by the ad shown on
            // that page.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("1".equals(data.getOpenType())) {
                        if ("article".equals(data.getAction())) {
                            startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("id", data.getDetailId()));
                        } else if ("activity".equals(data.getAction())) {
                            startActivity(new Intent(getActivity(), ActivityDetailActivity2.class).putExtra("id", data.getDetailId()));
                        } else if ("exhibition".equals(data.getAction())) {
                            switch (String.valueOf(data.getDisplayEffect())) {
                                case "0":
                                    startActivity(new Intent(getActivity(), PortraitActivity.class).putExtra("id", data.getDetailId()));
                                    break;
                                case "1":
                                    startActivity(new Intent(getActivity(), LandscapeActivity.class).putExtra("id", data.getDetailId()));
                                    break;
                                case "2":
                                    startActivity(new Intent(getActivity(), ExhibitDetailActivity.class).putExtra("id", data.getDetailId()));
                                    break;
                                case "5":
                                    getActivity().findViewById(R.id.view_home_tab_industry).performClick();
                                    break;
                            }
                        } else if ("webpage".equals(data.getAction())) {
                            switch (String.valueOf(data.getDetailId())) {
                                case "1":
                                    StringConst.SELECT_ARTBANK_INDEX = 0;
                                    Intent intent = new Intent(getActivity(), ArtBankActivity.class);
                                    startActivity(intent);
                                    break;
                                case "2":
                                    StringConst.SELECT_ARTBANK_INDEX = 1;
                                    intent = new Intent(getActivity(), ArtBankActivity.class);
                                    startActivity(intent);
                                    break;
                                case "3":
                                    StringConst.SELECT_CHANYE_INDEX = 0;
                                    getActivity().findViewById(R.id.view_home_tab_industry).performClick();
                                    break;
                                case "4":
                                    break;
                                case "5":
                                    StringConst.SELECT_CHANYE_INDEX = 1;
                                    getActivity().findViewById(R.id.view_home_tab_industry).performClick();
                                    break;
                            }
                        }
                    } else if ("2".equals(data.getOpenType())) {
                        startActivity(new Intent(getActivity(), WebActivity.class).putExtra(Config.INTENT_URL, data.getHref()));
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread for any post with the "unReadMessage" tag; only the event's non-null
     * check matters, and the unread count is read from MessageManager.
     */
    @Subscribe(
            tags = {
                    @Tag("unReadMessage")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void initMessage(final MessageEvent event) {
        if (event != null) {
            // The view can be null when an event arrives before onCreateView has bound the views.
            if (ivUnRead != null) {
                if (MessageManager.getInstance().getUnreadNum() > 0) {
                    ivUnRead.setImageResource(R.mipmap.msg_new);
                } else {
                    ivUnRead.setImageResource(R.mipmap.msg);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here and not when the view is destroyed, so events can arrive while no
        // view exists, which the null check in initMessage covers.
        RxBus.get().unregister(this);
    }

    /**
     * Reloads only the first page of the list. The ad banner is not refetched here; instead "9" is
     * posted on the banner-refresh tag for any subscriber listening for it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getData();
        RxBus.get().post("wcevent_tag_refresh_news_banner", "9");
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onResponseFail undoes this if the request fails.
        page++;
        getData();
    }

    /**
     * Created for each ad page through setHolderCreator; it sets the ad name and loads the image
     * with Glide into the item_banner layout.
     */
    public class NetViewHolder implements ViewHolder<MAdvertise> {
        @Override
        public void onBind(View view, final MAdvertise net, final int position, int size) {
            // 绑定数据
            ShapeImageView imageView = (ShapeImageView) view.findViewById(R.id.img);
            TextView tvDesc = (TextView) view.findViewById(R.id.title);
            tvDesc.setText(net.getName());
            // Glide is bound to the host activity, so the load follows that activity's lifecycle.
            Glide.with(getActivity()).load(net.getImgUrl()).into(imageView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_banner;
        }
    }

    /**
     * Notification banner page that shows only the message title from the item_notify_banner
     * layout.
     */
    public class NotifyViewHolder implements ViewHolder<UserMsg.MUserMsg> {
        @Override
        public void onBind(View view, final UserMsg.MUserMsg data, final int position, int size) {
            // 绑定数据
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(data.getTitle());
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_notify_banner;
        }
    }

}
