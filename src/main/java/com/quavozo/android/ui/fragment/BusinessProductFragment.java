/*
 * Shows a banner of advertisements above two tabbed lists, along with three shortcut buttons for
 * appointments and member registration. On the first resume it requests the ads and fills the
 * ConvenientBanner. Each banner page routes a tap by the ad's open type and action: to a detail
 * screen, to the host's industry tab, or to a web page. The radio group swaps two
 * ExhibitListFragment children in one frame by hiding both and then adding or showing the chosen
 * one, under tags that onCreate uses again to recover them after recreation. Child lists report
 * their scroll position through OnFirstPosVisible, which expands or collapses the app bar.
 */
package com.quavozo.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.MAdvertise;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.ui.activity.ActivityDetailActivity2;
import com.quavozo.android.ui.activity.ArtBankActivity;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.LandscapeActivity;
import com.quavozo.android.ui.activity.NewsDetailActivity;
import com.quavozo.android.ui.activity.PortraitActivity;
import com.quavozo.android.ui.activity.RoomListActivity;
import com.quavozo.android.ui.activity.VisitingAppointmentActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.activity.WebActivity;
import com.quavozo.android.ui.widget.convenientbanner.ConvenientBanner;
import com.quavozo.android.ui.widget.convenientbanner.holder.CBViewHolderCreator;
import com.quavozo.android.ui.widget.convenientbanner.holder.Holder;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.WCUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BusinessProductFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, BusineeProChildFragment.OnFirstPos {

    /**
     * Banner at the top, filled only by getAd once ads arrive.
     */
    @BindView(R.id.news_focus)
    ConvenientBanner cb_banner;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.child_content_frame)
    FrameLayout mChildContentFrame;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_bunis)
    RadioButton mRbBunis;
    @BindView(R.id.rb_prod)
    RadioButton mRbProd;
    @BindView(R.id.visit_appointment)
    LinearLayout visitAppointment;
    @BindView(R.id.conference_room_appointment)
    LinearLayout conferenceRoomAppointment;
    @BindView(R.id.vip_reg)
    LinearLayout vipReg;

    /**
     * Null until the first tab is first selected or its list is restored.
     */
    ExhibitListFragment mBusineeFragment;  // 业务


    /**
     * Null until the second tab is first selected or its list is restored.
     */
    ExhibitListFragment mProChildFragment;  // 产品信息

    LayoutInflater inflater;
    /**
     * Set once the ad request is sent, so later resumes don't fetch and rebuild the banner again;
     * it lasts only as long as this instance.
     */
    private boolean isAddedHeadView;
    /**
     * True until the first resume selects the first tab directly, so the initial list appears
     * without depending on a checked-change event from the radio group.
     */
    private boolean isInit = true;

    public static BusinessProductFragment newInstance() {
        BusinessProductFragment fragment = new BusinessProductFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Children restored by the child fragment manager after recreation are found by the same
        // tags selectedFragment adds them with, so that method shows them instead of adding
        // duplicates; on a fresh start both stay null.
        mBusineeFragment = (ExhibitListFragment) getChildFragmentManager().findFragmentByTag("busi");
        mProChildFragment = (ExhibitListFragment) getChildFragmentManager().findFragmentByTag("prod");
        // Registration on the bus is paired with unregistering in onDestroy, so it spans the
        // fragment's whole lifetime rather than just its view's.
        RxBus.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        mRootView = inflater.inflate(R.layout.fragment_business_product, container, false);
        // Binding must come before the listener is set below, because it is what fills mRadioGroup
        // and the other view fields.
        ButterKnife.bind(this, mRootView);
        ViewGroup vg = (ViewGroup) mRootView.getParent();
        if (null != vg) {
            vg.removeAllViewsInLayout();
        }
        mRadioGroup.setOnCheckedChangeListener(this);
        return mRootView;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Ids other than the two tab buttons are ignored.
        switch (checkedId) {
            case R.id.rb_bunis:
                selectedFragment(0);
                break;
            case R.id.rb_prod:
                selectedFragment(1);
                break;
        }
    }

    private void selectedFragment(int index) {
        // One transaction hides whichever children exist and then adds or shows the chosen one, so
        // only that one is visible. Example: index 1 on first use hides the first list, creates
        // the second with argument "3" and tag "prod", and adds it to the child frame; later calls
        // only show it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (mBusineeFragment == null) {
                    mBusineeFragment = ExhibitListFragment.newInstance("5");
                    transaction.add(R.id.child_content_frame, mBusineeFragment, "busi");
                } else {
                    transaction.show(mBusineeFragment);
                }
                break;
            case 1:
                if (mProChildFragment == null) {
                    mProChildFragment = ExhibitListFragment.newInstance("3");
                    transaction.add(R.id.child_content_frame, mProChildFragment, "prod");
                } else {
                    transaction.show(mProChildFragment);
                }
                break;
        }
        // Commits even if state was already saved, which avoids an exception when a tab change
        // arrives late, at the cost that such a transaction may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (mBusineeFragment != null) {
            transaction.hide(mBusineeFragment);
        }
        if (mProChildFragment != null) {
            transaction.hide(mProChildFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isAddedHeadView) {
            getAd();
            isAddedHeadView = true;
        }
        if (isInit) {
            isInit = false;
            selectedFragment(0);
        }
    }

    private void getAd() {
        // The callback fills the banner only when the response, its body and a non-empty list all
        // exist; any other case leaves the banner as it was.
        HttpUtils.getInstance().getAdvertise(1, new NetCallback<HttpsResult<List<MAdvertise>>>(getActivity(), null) {
            @Override
            public void onNetResponse(Call<HttpsResult<List<MAdvertise>>> call, Response<HttpsResult<List<MAdvertise>>> response) {
                if (response != null) {
                    HttpsResult<List<MAdvertise>> result = response.body();
                    if (result != null) {

                        final List<MAdvertise> data = result.getData();
                        if (data != null && data.size() > 0) {
                            // Titles are gathered in list order, so title i matches page i built
                            // from the same data below.
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                list.add(data.get(i).getName());
                            }
                            cb_banner.setTitles(list);

                            // With a single ad, looping is turned off and no indicator is set;
                            // with two or more, two dot drawables serve as the page indicator
                            // aligned to the right.
                            if (data.size() <= 1) {
                                cb_banner.setCanLoop(false);
                            } else {
                                cb_banner.setPageIndicator(new int[]{R.drawable.banner_point_notselect, R.drawable.banner_point_current})//设置两个点图片作为翻页指示器
                                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                            }

                            // Each page gets its own NewsBannerHolderView, which builds its view
                            // in createView and fills it from one ad in UpdateUI.
                            cb_banner.setPages(new CBViewHolderCreator<NewsBannerHolderView>() {
                                @Override
                                public NewsBannerHolderView createHolder() {
                                    return new NewsBannerHolderView();
                                }
                            }, data);

                            // Automatic paging starts only after the pages exist, with 3000 passed
                            // as the turning interval.
                            cb_banner.startTurning(3000);
                        }
                    }
                }
            }

            @Override
            public void onNetFailure(Call<HttpsResult<List<MAdvertise>>> call, Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
            }
        });
    }

    /**
     * Builds and fills one banner page; as an inner class it can use the fragment's getActivity,
     * getResources and startActivity.
     */
    private class NewsBannerHolderView implements Holder<MAdvertise> {
        private SimpleDraweeView imageView;
        private TextView tv_title;
        private TextView tv_subTitle;

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so the banner decides how the page is placed.
            View view = LayoutInflater.from(context).inflate(R.layout.include_banner, null, false);
            imageView = (SimpleDraweeView) view.findViewById(R.id.iv_cover);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, final MAdvertise data) {
            // A page can be filled after the host is gone or finishing; getResources and
            // startActivity need an attached fragment, so it stops here.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // 设置占位图 额等比缩放
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(R.mipmap.pic_loading_big)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            // Hierarchy and controller are set on every update, so the page shows the
            // center-cropped placeholder until the current ad's image loads.
            imageView.setHierarchy(hierarchy);
            // The resize options make Fresco decode the image at about 750 by 450 rather than at
            // full size, which keeps memory use down for large images.
            DraweeController controller = Fresco.newDraweeControllerBuilder().
                    setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.getImgUrl()))
                            .setResizeOptions(new ResizeOptions(750, 450))
                            .build()).build();

            imageView.setController(controller);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open type "1" routes inside the app by action, "2" opens the ad's href in
                    // WebActivity, and any other value does nothing. Example: open type "1" with
                    // action "activity" starts ActivityDetailActivity2 with the detail id under
                    // "id".
                    if ("1".equals(data.getOpenType())) {
                        if ("article".equals(data.getAction())) {
                            startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("id", data.getDetailId()));
                        } else if ("activity".equals(data.getAction())) {
                            startActivity(new Intent(getActivity(), ActivityDetailActivity2.class).putExtra("id", data.getDetailId()));
                        } else if ("exhibition".equals(data.getAction())) {
                            // A null display effect becomes "null", which matches no case, so
                            // nothing happens.
                            switch (String.valueOf(data.getDisplayEffect())) {
                                case "0":
                                    startActivity(new Intent(getActivity(), PortraitActivity.class)
                                            .putExtra("id", data.getDetailId()));
                                    break;
                                case "1":
                                    startActivity(new Intent(getActivity(), LandscapeActivity.class)
                                            .putExtra("id", data.getDetailId()));
                                    break;
                                case "2":
                                    startActivity(new Intent(getActivity(), ExhibitDetailActivity.class)
                                            .putExtra("id", data.getDetailId()));
                                    break;
                                // Instead of starting a screen, this clicks the host's industry
                                // tab view so that view's own handler switches sections; the host
                                // must contain that view.
                                case "5":
                                    ((View) getActivity().findViewById(R.id.view_home_tab_industry)).performClick();
                                    break;
                            }
                        } else if ("webpage".equals(data.getAction())) {
                            // Here the detail id chooses the target, and a null id matches no case
                            // like the switch above. The static index is set before navigating so it is
                            // already in place when the target shows, and "4" does nothing.
                            switch (String.valueOf(data.getDetailId())) {
                                case "1":
                                    StringConst.SELECT_ARTBANK_INDEX = 0;
                                    Intent intent1 = new Intent(getActivity(),
                                            ArtBankActivity.class);
                                    startActivity(intent1);
                                    break;
                                case "2":
                                    StringConst.SELECT_ARTBANK_INDEX = 1;
                                    Intent intent2 = new Intent(getActivity(),
                                            ArtBankActivity.class);
                                    startActivity(intent2);
                                    break;
                                case "5":
                                    StringConst.SELECT_CHANYE_INDEX = 1;
                                    ((View) getActivity().findViewById(R.id.view_home_tab_industry)).performClick();
                                    break;
                                case "3":
                                    StringConst.SELECT_CHANYE_INDEX = 0;
                                    ((View) getActivity().findViewById(R.id.view_home_tab_industry)).performClick();
                                    break;
                                case "4":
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
     * A child list calls this with whether its first item is at the top. When it is, the bar
     * expands with animation so the banner returns; otherwise the bar collapses at once without
     * animation.
     */
    @Override
    public void OnFirstPosVisible(boolean isFirstTopVisible) {
        if (isFirstTopVisible) {
            mAppBarLayout.setExpanded(true, true);
        } else {
            mAppBarLayout.setExpanded(false, false);
        }
    }

    @OnClick({R.id.visit_appointment, R.id.conference_room_appointment, R.id.vip_reg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.visit_appointment:
                // Each appointment screen opens only when goAuth returns true for this context.
                if (UserPref.get().goAuth(this.getContext())) {
                    getContext().startActivity(new Intent(getContext(), VisitingAppointmentActivity.class));
                }
                break;
            case R.id.conference_room_appointment:
                if (UserPref.get().goAuth(this.getContext())) {
                    getContext().startActivity(new Intent(getContext(), RoomListActivity.class));
                }
                break;
            case R.id.vip_reg:
                // Logged-out users are sent to login. Otherwise gotoMeFrgmment is called on the
                // host, which must be a WCMainActivity or the cast fails. The null check skips
                // this when the fragment is detached.
                if (!SessionPref.get().isLogin()) {
                    WCUtils.checkToLogin(getContext());
                 } else if (getActivity() != null) {
                    ((WCMainActivity) getActivity()).gotoMeFrgmment();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
