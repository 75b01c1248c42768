/*
 * Builds the profile tab: it shows the avatar, name and organisation of the signed-in user,
 * relabels three menu entries for organisation accounts, and sends each menu tap either to an
 * activity or to the login check. The fragment registers with RxBus in onCreate and unregisters in
 * onDestroy. Between those calls, login and user events rebuild the view through initView, and
 * unread-message events update the message icon. onResume syncs user info each time, and the share
 * entry opens a ShareDialog that reports its result back through the share callbacks.
 */
package com.quavozo.android.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.common.MessageEvent;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.ui.activity.AboutUsActivity;
import com.quavozo.android.ui.activity.FeedbackActivity;
import com.quavozo.android.ui.activity.LikeExhibitListActivity;
import com.quavozo.android.ui.activity.MyActivityListActivity;
import com.quavozo.android.ui.activity.MyHobbyActivity;
import com.quavozo.android.ui.activity.MyInfoActivity;
import com.quavozo.android.ui.activity.NewProductActivity;
import com.quavozo.android.ui.activity.NoticeListActivity;
import com.quavozo.android.ui.activity.PublishActivity;
import com.quavozo.android.ui.activity.SettingActivity;
import com.quavozo.android.ui.activity.SupplyDemandActivity;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.utils.ScreenUrltis;
import com.quavozo.android.utils.ShareSDKUtils;
import com.quavozo.android.utils.WCUtils;

/**
 * 类描述：我的 Tab Fragemnt
 */
public class MeFragment extends BaseFragment implements ShareSDKUtils.OnSharePlatformCallback {

    private boolean isInit = false;
    /**
     * Created anew on each initView call with the app's share title, content, logo and site URL.
     */
    private ShareDialog shareDialog;


    @BindView(R.id.top_view)
    RelativeLayout topView;

    @BindView(R.id.civ_face)
    SimpleDraweeView civFace;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_org)
    TextView tvUserOrg;
    @BindView(R.id.tv_my_activity)
    TextView tvMyActivity;
    @BindView(R.id.tv_my_like_exhibition)
    TextView tvMyLikeExhibition;
    @BindView(R.id.tv_my_hobby)
    TextView tvMyHobby;
    @BindView(R.id.iv_new_msg)
    ImageView ivUnRead;

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment and matched by unregister in onDestroy, so
        // events can arrive whether or not a view is bound.
        RxBus.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, mRootView);
        // initView runs on every new view, so the screen always starts from the current
        // preferences.
        initView();
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        ScreenUrltis.setViewTopPadingBarHeight(topView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
        }
        // User info is synced on every resume, not only the first one.
        WCUtils.syncUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick({
            R.id.tv_about,
            R.id.tv_feedback,
            R.id.tv_setting,
            R.id.rl_myInfo,
            R.id.tv_my_activity,
            R.id.tv_my_like_exhibition,
            R.id.tv_my_hobby,
            R.id.tv_share_app,
            R.id.iv_new_msg
    })
    public void onClick(View view) {
        // Every entry except About and share needs a login; signed-out taps go to
        // WCUtils.checkToLogin instead.
        switch (view.getId()) {
            case R.id.tv_about:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.tv_feedback:
                if (SessionPref.get().isLogin())
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                else WCUtils.checkToLogin(getActivity());
                break;
            case R.id.tv_setting:
                if (SessionPref.get().isLogin())
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                else WCUtils.checkToLogin(getActivity());
                break;
            case R.id.tv_share_app:
                // The dialog is shown only when it exists and is not already showing, so repeated
                // taps do not reopen it.
                if (shareDialog != null && !shareDialog.isShowing()) {
                    shareDialog.show();
                }
                break;
            case R.id.rl_myInfo:
                if (SessionPref.get().isLogin())
                    startActivity(new Intent(getActivity(), MyInfoActivity.class));
                else WCUtils.checkToLogin(getActivity());

                break;
            case R.id.tv_my_activity:
                if (SessionPref.get().isLogin()) {
                    // Accounts whose is_org value is exactly "1" get the organisation screens; any
                    // other value, including null, gets the personal ones.
                    if (!"1".equals(UserPref.get().get("is_org"))) {
                        startActivity(new Intent(getActivity(), MyActivityListActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), PublishActivity.class));
                    }


                } else WCUtils.checkToLogin(getActivity());
                break;
            case R.id.tv_my_hobby:
                if (SessionPref.get().isLogin()) {
                    if (!"1".equals(UserPref.get().get("is_org"))) {
                        startActivity(new Intent(getActivity(), MyHobbyActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), NewProductActivity.class));
                    }

                } else WCUtils.checkToLogin(getActivity());
                break;
            case R.id.tv_my_like_exhibition:
                if (SessionPref.get().isLogin()) {
                    if (!"1".equals(UserPref.get().get("is_org"))) {
                        startActivity(new Intent(getActivity(), LikeExhibitListActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), SupplyDemandActivity.class));
                    }

                } else WCUtils.checkToLogin(getActivity());
                break;
            case R.id.iv_new_msg:
                if (SessionPref.get().isLogin())
                    startActivity(new Intent(getActivity(), NoticeListActivity.class));
                else WCUtils.checkToLogin(getActivity());
                break;
        }
    }

    private void initView() {
        if (SessionPref.get().isLogin()) {
            // The stored avatar URL is parsed without its last character, and Fresco is asked to
            // decode it at 130 by 130. An empty value leaves the current image in place.
            if (UserPref.get().get("avatar_url_m").length() != 0) {
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(UserPref.get().get("avatar_url_m").substring(0, UserPref.get().get("avatar_url_m").length() - 1)))
                        .setResizeOptions(new ResizeOptions(130, 130))
                        .build();
                civFace.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).build());
            }

            // Empty or null usernames show a placeholder label instead.
            if (!TextUtils.isEmpty(UserPref.get().get("username"))) {
                tvUserName.setText(UserPref.get().get("username"));
            } else {
                tvUserName.setText("尚未填写");
            }
            // Organisation accounts get the company background, their org name, and organisation
            // labels and icons on the three menu entries, matching the is_org branches in onClick.
            if (SessionPref.get().isLogin() && "1".equals(UserPref.get().get("is_org"))) {
                tvUserOrg.setVisibility(View.VISIBLE);
                topView.setBackgroundResource(R.mipmap.bg_company_blue);
                tvUserOrg.setText(UserPref.get().get("org_name"));
                tvMyActivity.setText("发布活动");
                setDrawableLeft(R.mipmap.user_icon_activity, tvMyActivity);
                tvMyLikeExhibition.setText("供需信息");
                setDrawableLeft(R.mipmap.user_icon_relation, tvMyLikeExhibition);
                tvMyHobby.setText("发布产品");
                setDrawableLeft(R.mipmap.user_icon_release, tvMyHobby);
            } else {
                tvUserOrg.setVisibility(View.GONE);
                tvMyActivity.setText("我的活动");
                topView.setBackgroundResource(R.mipmap.bg_personal);

                setDrawableLeft(R.mipmap.user_icon_myactivity, tvMyActivity);
                tvMyLikeExhibition.setText("我喜欢的展览");
                setDrawableLeft(R.mipmap.user_icon_like, tvMyLikeExhibition);
                tvMyHobby.setText("兴趣领域");
                setDrawableLeft(R.mipmap.user_icon_interest, tvMyHobby);
            }
            int unreadNum = MessageManager.getInstance().getUnreadNum();

            UserPref.get().get("apply_status");
            // The new-message icon is used only when the unread count is above zero.
            ivUnRead.setImageResource(unreadNum > 0 ? R.mipmap.msg_new : R.mipmap.msg);
        } else {
            // Signed-out users see the default avatar and the not-logged-in and not-official
            // texts.
            civFace.setImageResource(R.mipmap.ico_default);
            tvUserName.setText(getString(R.string.tv_not_login));
            tvUserOrg.setText(getString(R.string.tv_not_official));
            ivUnRead.setImageResource(R.mipmap.msg);
        }
        // Rebuilt on each call so that it holds the app's current share data; this fragment
        // receives its success and failure callbacks.
        shareDialog = new ShareDialog(getActivity(), "1", this);
        shareDialog.setShareData(WenChuangApp.getApp().getShareAppTitle(),
                WenChuangApp.getApp().getShareAppContent(),
                WenChuangApp.getApp().getShareAppLogo(),
                null,
                WenChuangApp.getApp().getShareAppSiteUrl());
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws nothing for
     * a drawable that has no bounds.
     */
    public void setDrawableLeft(int drawableId, TextView view) {
        Drawable drawable = getContext().getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Receives String flags on the main thread for the login, user and relogin tags; only "1", "3"
     * and "5" rebuild the view, and any other flag is ignored.
     */
    @Subscribe(
            tags = {
                    @Tag("wcevent_tag_login"),
                    @Tag("wcevent_tag_user"),
                    @Tag("wcevent_tag_relogin"),
                    @Tag("wcevent_tag_user")},
            thread = EventThread.MAIN_THREAD
    )
    public void onLoginSuccess(String flag) {
        if ("1".equals(flag) || "3".equals(flag) || "5".equals(flag)) {
            initView();
        }

    }

    @Override
    public void onShareSuccess() {
        ToastUtil.showMessage(getActivity(), R.string.tv_share_success);
    }

    @Override
    public void onShareFail() {
        ToastUtil.showMessage(getActivity(), R.string.tv_share_fail);
    }

    /**
     * Runs on the main thread for unreadMessage events and skips the update when there is no event
     * or no bound icon. The icon state comes from MessageManager's unread count, not from the
     * event.
     */
    @Subscribe(
            tags = {@Tag("unReadMessage")},
            thread = EventThread.MAIN_THREAD)
    public void initMessage(MessageEvent messageEvent) {
        if (messageEvent != null && ivUnRead != null) {
            WCUtils.setMessage(getActivity(), ivUnRead, MessageManager.getInstance().getUnreadNum() > 0);
        }
    }

}
