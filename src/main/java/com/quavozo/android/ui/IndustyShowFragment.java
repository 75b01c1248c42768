/*
 * Shows a rotating advertisement banner, three shortcut entries and one child list fragment.
 * initView inflates and binds the layout; initData, guarded by isAddedHeadView, runs its body at
 * most once per instance and both requests the banner data and attaches the child list. The
 * network callback in getAd fills the banner. Each page, built by NewsBannerHolderView, sends a
 * click to a detail screen, a web page or a tab of the host activity, chosen by the
 * advertisement's open type and action. The fragment registers with RxBus in onCreate and
 * unregisters in onDestroy.
 */
package com.quavozo.android.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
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
import com.quavozo.android.ui.fragment.BaseListFragment;
import com.quavozo.android.ui.fragment.BusineeProChildFragment;
import com.quavozo.android.ui.fragment.ExhibitListFragment;
import com.quavozo.android.ui.widget.convenientbanner.ConvenientBanner;
import com.quavozo.android.ui.widget.convenientbanner.holder.CBViewHolderCreator;
import com.quavozo.android.ui.widget.convenientbanner.holder.Holder;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.WCUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Listens for radio-group changes to pick the child content, and receives the OnFirstPos callback,
 * whose method is empty here.
 */
public class IndustyShowFragment extends BaseListFragment implements RadioGroup.OnCheckedChangeListener ,BusineeProChildFragment.OnFirstPos {
    LayoutInflater inflater;
    @BindView(R.id.news_focus)
    ConvenientBanner cb_banner;
    @BindView(R.id.child_content_frame)
    FrameLayout mChildContentFrame;
    /**
     * Created lazily by selectedFragment(0) and reused afterwards, so the list is added to
     * child_content_frame only once and later only shown.
     */
    ExhibitListFragment mBusineeFragment;
    @BindView(R.id.visit_appointment)
    LinearLayout visitAppointment;
    @BindView(R.id.conference_room_appointment)
    LinearLayout conferenceRoomAppointment;
    @BindView(R.id.vip_reg)
    LinearLayout vipReg;
    //是否添加了顶部view
    private boolean isAddedHeadView;

    public IndustyShowFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance with an empty arguments Bundle already set.
     */
    public static IndustyShowFragment newInstance() {
        Bundle args = new Bundle();
        IndustyShowFragment fragment = new IndustyShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus drops this fragment when it is
        // destroyed.
        RxBus.get().register(this);
    }
    @Override
    protected void initData() {
        //添加头部广告和功能
        if (isAddedHeadView == false){
            // The flag is set right after the request starts, not when it finishes. A second
            // initData call then neither fetches the banner again nor adds a second child
            // fragment.
            getAd();
            isAddedHeadView = true;
            selectedFragment(0);
        }
    }
    @Override
    protected View initView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without attaching to container. ButterKnife then fills the @BindView fields and
        // wires onViewClicked from this root, so the fields are null until this runs.
        mRootView = inflater.inflate(R.layout.fragment_industry_show, container, false);
        ButterKnife.bind(this, mRootView);
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }

    @OnClick({R.id.visit_appointment, R.id.conference_room_appointment, R.id.vip_reg})
    public void onViewClicked (View view) {
        switch (view.getId()) {
            case R.id.visit_appointment:
                // The appointment screen opens only when goAuth returns true for the current
                // context.
                if (UserPref.get().goAuth(getContext())){
                    getContext().startActivity(new Intent(getContext(), VisitingAppointmentActivity.class));
                }
                break;
            case R.id.conference_room_appointment:
                if (UserPref.get().goAuth(getContext())){
                    getContext().startActivity(new Intent(getContext(), RoomListActivity.class));
                }
                break;
            case R.id.vip_reg:
                // A logged-in user triggers gotoMeFrgmment on the host, and the cast assumes the
                // host is a WCMainActivity. Otherwise checkToLogin is called.
                if (SessionPref.get().isLogin()) {
                    if (getActivity()!=null)
                    ((WCMainActivity)getActivity()).gotoMeFrgmment();
                }else{
                    WCUtils.checkToLogin(getContext());
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged (RadioGroup radioGroup, int i) {
        // The checked button id picks the index passed to selectedFragment. Any other id is
        // ignored.
        switch (i){
            // 行业展示
            case R.id.rb_bunis:
                selectedFragment(0);
                break;
            case R.id.rb_prod:
                // 产品中心被点击
                selectedFragment(1);
                break;
        }
    }

    @Override
    public void OnFirstPosVisible (boolean firstVisible) {

    }
    /**
     * 设置选择的Fragment
     *
     * @param types Fragment类型
     */
    private void selectedFragment (int types) {
        // Uses the child fragment manager so the list lives inside this fragment's
        // child_content_frame. Only type 0 has a branch: the first call adds a new
        // ExhibitListFragment, and later calls show the existing one. For any other type the
        // transaction is committed empty. commitAllowingStateLoss avoids an exception when called
        // after the host saved its state, at the cost of losing the change on restore.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (types == 0) {
            if (mBusineeFragment == null) {
                mBusineeFragment = ExhibitListFragment.newInstance_hangye("1", "1");
                ft.add(R.id.child_content_frame, mBusineeFragment);
            } else {
                ft.show(mBusineeFragment);
            }
        }
        // 提交事务
        ft.commitAllowingStateLoss();

    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment (FragmentTransaction ft) {
        // 如果不为空，就先隐藏起来
        if (mBusineeFragment != null) {
            // Only adds a hide to the given transaction; the caller must still commit it.
            ft.hide(mBusineeFragment);
        }

    }

    @Override
    protected void initPrepare () {

    }

    @Override
    protected void onInvisible () {

    }

    @Override
    public void onResume () {
        super.onResume();
    }

    /**
     * 获取banner数据
     */
    private void getAd () {
        // The callback runs later, so by then the view may be gone. That is why cb_banner is
        // checked for null before use.
        HttpUtils.getInstance().getAdvertise(1, new NetCallback<HttpsResult<List<MAdvertise>>>(getActivity(), null) {
            @Override
            public void onNetResponse (Call<HttpsResult<List<MAdvertise>>> call, Response<HttpsResult<List<MAdvertise>>> response) {
                // A null response or body ends the callback quietly and leaves the banner as it
                // was.
                if (response == null) {
                    return;
                }
                HttpsResult<List<MAdvertise>> body = response.body();
                if (body == null) {
                    return;
                }
                // Any exception while filling the banner is printed and swallowed. The banner may
                // then be partly set up, but the app keeps running.
                try {
                    List<MAdvertise> data = body.getData();
                    if (null != data && data.size() > 0) {
                        // Each advertisement's name becomes its page title, in list order, so the
                        // titles line up with the pages passed to setPages below.
                        List<String> netImages = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            netImages.add(data.get(i).getName());
                        }
                        if (null == cb_banner)
                            return;
                        //设置标题
                        cb_banner.setTitles(netImages);
                        // One entry: looping is turned off and no page indicator is set. Two or
                        // more: the two dot drawables form a right-aligned indicator. An empty or
                        // null list never reaches this point.
                        if (data.size() <= 1) {
                            cb_banner.setCanLoop(false);//是否允许自动轮播
                        } else {
                            int[] indicatorIds = {R.drawable.banner_point_notselect, R.drawable.banner_point_current};
                            cb_banner.setPageIndicator(indicatorIds).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                        }
                        //设置图片加载器
                        cb_banner.setPages(new CBViewHolderCreator<NewsBannerHolderView>() {
                            @Override
                            public NewsBannerHolderView createHolder () {
                                return new NewsBannerHolderView();
                            }
                        }, data);
                        // The argument is the interval between pages in milliseconds, so 3000
                        // turns a page every three seconds.
                        cb_banner.startTurning(3000);//开始轮播
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetFailure (Call<HttpsResult<List<MAdvertise>>> call, Throwable ex) {
                // On failure only the error message is computed; the banner stays unchanged.
                HttpUtils.getNetworkErrorMessage(ex);
            }
        });

    }
    /**
     * Builds one banner page. createView inflates the page and caches its views, then UpdateUI
     * binds the MAdvertise at a position into the cached imageView, so createView must run first.
     */
    private class NewsBannerHolderView implements Holder<MAdvertise> {
        private SimpleDraweeView imageView;
        private TextView tv_title;
        private TextView tv_subTitle;
        public NewsBannerHolderView () {
        }
        @Override
        public View createView (Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.include_banner, null, false);
            imageView = view.findViewById(R.id.iv_cover);
            tv_title = view.findViewById(R.id.tv_title);
            tv_subTitle = view.findViewById(R.id.tv_sub_title);
            return view;
        }

        @Override
        public void UpdateUI (Context context, final int position, final MAdvertise data) {
            // Binding is skipped when the fragment has no activity or the activity is finishing,
            // because getResources and the click targets below need an attached activity.
            if (getActivity()==null||getActivity().isFinishing())return;
            // A fresh hierarchy is set on every bind; the placeholder and the loaded image are
            // both center-cropped.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(R.mipmap.pic_loading_big)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            imageView.setHierarchy(hierarchy);
            // ResizeOptions asks Fresco to decode the image at about 750 by 450 pixels rather than
            // full size, which limits memory for large banner images.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(data.getImgUrl()))
                    .setResizeOptions(new ResizeOptions(750, 450))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .build();
            imageView.setController(controller);
            // The listener captures this call's data. Rebinding the holder to another item
            // replaces it, so a click always uses the item currently shown.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    // openType "1" routes inside the app by action, and "2" opens href in
                    // WebActivity. Any other value, including null, makes the click do nothing.
                    // Every detail screen gets detailId under the extra key "id".
                    if ("1".equals(data.getOpenType())) {
                        if ("article".equals(data.getAction())) {
                            startActivity(new Intent(getActivity(), NewsDetailActivity.class)
                                    .putExtra("id", data.getDetailId())
                            );
                        } else if ("activity".equals(data.getAction())) {
                            startActivity(new Intent(getActivity(), ActivityDetailActivity2.class)
                                    .putExtra("id", data.getDetailId())
                            );
                        } else if ("exhibition".equals(data.getAction())) {
                            // A null displayEffect becomes "null", so it matches no case and
                            // the click does nothing.
                            switch (String.valueOf(data.getDisplayEffect())) {
                                case "5":
                                    // Switches view by clicking the view_home_tab_industry view of
                                    // the host activity instead of starting a new screen.
                                    getActivity().findViewById(R.id.view_home_tab_industry).performClick();
                                    break;
                                case "0"://竖屏
                                    startActivity(new Intent(getActivity(), PortraitActivity.class)
                                            .putExtra("id", data.getDetailId())
                                    );
                                    break;
                                case "1"://横屏
                                    startActivity(new Intent(getActivity(), LandscapeActivity.class)
                                            .putExtra("id", data.getDetailId())
                                    );
                                    break;
                                case "2"://展示
                                    startActivity(new Intent(getActivity(), ExhibitDetailActivity.class)
                                            .putExtra("id", data.getDetailId())
                                    );
                                    break;
                                default:
                                    break;
                            }
                        } else if ("webpage".equals(data.getAction())) {
                            // For webpage actions, detailId rather than href picks the target.
                            // Cases 1 and 2 store 0 or 1 in the static SELECT_ARTBANK_INDEX before
                            // opening ArtBankActivity. Cases 3 and 5 store 0 or 1 in
                            // SELECT_CHANYE_INDEX before clicking the industry tab. Each store
                            // comes before the start or click so the target sees the new value.
                            // Case 4 and any other value do nothing.
                            switch (String.valueOf(data.getDetailId())) {
                                case "1":
                                    StringConst.SELECT_ARTBANK_INDEX = 0;
                                    Intent i = new Intent(getActivity(), ArtBankActivity.class);
                                    startActivity(i);
                                    break;
                                case "2":
                                    StringConst.SELECT_ARTBANK_INDEX = 1;
                                    Intent i2 = new Intent(getActivity(), ArtBankActivity.class);
                                    startActivity(i2);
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
                                default:
                                    break;
                            }
                        }
                    } else if ("2".equals(data.getOpenType())) {
                        // The advertisement's href is passed under Config.INTENT_URL.
                        startActivity(new Intent(getActivity(), WebActivity.class)
                                .putExtra(Config.INTENT_URL, data.getHref())
                        );
                    }
                }
            });

        }
    }
    @Override
    public void onDestroy () {
        super.onDestroy();
        // Unregisters what onCreate registered, so the bus no longer refers to this fragment.
        RxBus.get().unregister(this);
    }

}
