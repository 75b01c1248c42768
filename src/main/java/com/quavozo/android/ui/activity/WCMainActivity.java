/*
 * Hosts the app's home screen: a bottom bar switches among retained fragments in one container,
 * while a secondary menu panel above the bar rotates in and out under the activity tab. On
 * creation it shows a consent dialog unless agreement is stored, and only after agreement submits
 * the policy grant to MobSDK and sets up user prefs, history and album scanning, either directly
 * or when an RxBus PermissionEvent arrives. The first onResume shows the news tab, routes any
 * notification intent and asks the server for a newer version, which can open the update dialog.
 * RxBus events, results from other activities and the location-permission callbacks steer tab
 * choices and static selection indices in StringConst.
 */
package com.quavozo.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mob.MobSDK;
import com.quavozo.android.R;
import com.quavozo.android.common.NOPermissionEvent;
import com.quavozo.android.common.PermissionEvent;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.common.WCImageSelectHandler;
import com.quavozo.android.consts.Config;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.entity.tree.Node;
import com.quavozo.android.manager.HistoryManager;
import com.quavozo.android.receiver.MPushMessageReceiver;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.AgreementDialog;
import com.quavozo.android.ui.dialog.AuthTipsDialog;
import com.quavozo.android.ui.dialog.BaseDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.ui.fragment.ActivityFragment;
import com.quavozo.android.ui.fragment.NewsFragment;
import com.quavozo.android.ui.fragment.IndustryFragment;
import com.quavozo.android.ui.fragment.MeFragment;
import com.quavozo.android.ui.fragment.YuyueFragment;
import com.quavozo.android.ui.widget.HomeBottomBarView;
import com.quavozo.android.utils.CommonUtil;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.SPUtil;
import com.quavozo.android.utils.ViewInjectUtils;

import java.io.File;
import java.io.FileFilter;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class WCMainActivity extends BaseActivity implements HomeBottomBarView.OnHomeBottomBarViewClickListener {
    @BindView(R.id.menu2_left)
    TextView menu2Left;
    @BindView(R.id.menu2_middle)
    TextView menu2Middle;
    @BindView(R.id.menu2_right)
    TextView menu2Right;
    /**
     * Public so other code can reach the bottom bar; gotoMeFrgmment and several handlers here
     * change tabs through its initViews rather than by calling switchFragments directly.
     */
    @BindView(R.id.view_home_bottom_bar)
    public
    HomeBottomBarView mHomeBottomBarView;
    @BindView(R.id.menu2)
    RelativeLayout mMenu2;

    /**
     * Guards the one-time work in onResume, so the first tab, intent routing and version check run
     * once per instance, not on every return to the foreground.
     */
    private boolean isInit = false;

    // Fragment 初始化变量
    private static final String TAB_NEWS = "tab_news";
    /**
     * These values serve as fragment-manager tags; initFragments finds restored fragments by them,
     * so changing a value loses the link to fragments saved under the old one.
     */
    private static final String TAB_DEMONSTRATION = "tab_dynamic";
    private static final String TAB_ME = "tab_me";
    private static final String TAB_INDUSTRY = "tab_industry";
    private static final String TAB_ACTIVITY = "tab_find";

    /**
     * Tag of the tab last committed; it stays null until the first switch, so the first call to
     * switchFragments never returns early.
     */
    private String currentIndex;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long exitTime = 0;
    private boolean mIsMenuKey = false;//判断一级菜单是否显示
    /**
     * True while the secondary menu is rotated in; each path that runs outAnimation sets it false,
     * and only the activity tab's inAnimation branch sets it true.
     */
    private boolean mMenuSecond = true;//打开时tab1是展开状态，关闭tab状态是contracted
    // 标题碎片
    private NewsFragment mNewsFragment;
    private YuyueFragment mDemonstrationFragment;
    private FragmentManager mFragmentManager;

    private ActivityFragment mActivityFragment;
    private MeFragment mMeFragment;
    private IndustryFragment mIndustryFragment;
    /**
     * Fragment shown by the last committed switch; hideFragment hides it before the next one is
     * shown, keeping one tab visible in the container.
     */
    private Fragment currentFragment;

    /**
     * Views are bound first because the click listener, the fragment lookups and the menu
     * animation below all use bound fields; fragments are only resolved here, and the first one is
     * shown from onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        RxBus.get().register(this);
        mHomeBottomBarView.setOnHomeBottomBarViewClickListener(this);
        initFragments();
        // Consent is read from the "is_first" preference file; a missing, empty or "noagree" value
        // shows the agreement dialog and skips the setup, which in that case can run later from
        // initMessage when a PermissionEvent arrives.
        String isagree = new SPUtil(this, "is_first").getString("is_agree");
        if (isagree == null || "".equals(isagree) || ("noagree").equals(isagree)) {
            new AgreementDialog(WCMainActivity.this).show();
            Log.i("gaogaos", "没有同意申请隐私政策");
        } else {
            Log.i("gaogaos", "同意申请隐私政策");
            MobSDK.submitPolicyGrantResult(true);
            UserPref.get().init(getApplicationContext());
            HistoryManager.get().init(getApplicationContext());
            // Album scanning keeps only files whose names end in .jpg, .jpeg or .png; endsWith is
            // case-sensitive, so a name such as "A.JPG" is not accepted.
            WCImageSelectHandler.get().initAlbum(getApplicationContext(), new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.getName().endsWith(".jpg") || pathname.getName().endsWith(".jpeg") || pathname.getName().endsWith(".png");
                }
            });
        }

        // The panel starts hidden and turned to its -180 degree out position with fill-after, so
        // with mMenuSecond false the first tap on the activity tab rotates it in.
        mMenu2.setVisibility(View.GONE);
        outAnimation(mMenu2, mHomeBottomBarView);
        mMenuSecond = false;
    }

    //权限同意事件
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag(value = "permissionMessage")
            }
    )
    public void initMessage(PermissionEvent event) {
        // Same setup as the agreed branch of onCreate, for consent given after the activity
        // started; a null event does nothing.
        if (event != null) {
            Log.i("gaogaos", "同意申请隐私政策");
            MobSDK.submitPolicyGrantResult(true);
            UserPref.get().init(getApplicationContext());
            HistoryManager.get().init(getApplicationContext());
            WCImageSelectHandler.get().initAlbum(getApplicationContext(), pathname -> pathname.getName().endsWith(".jpg") || pathname.getName().endsWith(".jpeg") || pathname.getName().endsWith(".png"));
        }
    }

    //权限拒绝事件
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag(value = "nopermissionMessage")
            }
    )
    public void initMessage(NOPermissionEvent event) {
        Log.d("wwwwsxsa", "initMessage: 111");
        // A non-null refusal event closes the home screen.
        if (event != null) {
            Log.d("wwwwsxsa", "initMessage: ");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isInit) {
            isInit = true;

            // Injection and the default news tab come before parseIntent, so any tab change made
            // while routing the intent is applied after the default.
            ViewInjectUtils.injectObject(this);
            switchFragments(TAB_NEWS);

            parseIntent(getIntent());
            init();
        }

    }

    private void init() {
        // Sends the platform string "android " (with its trailing space) and the installed version
        // code; only a response whose "ret" is the string "200" reaches CheckVersion.
        HttpUtils.getInstance().upversion("android ", CommonUtil.getAppVersionCode(this) + "", new NetSubscriber<JSONObject>(this, null) {
            @Override
            public void onResponseFail(Throwable throwable) {
                HttpUtils.getNetworkErrorMessage(throwable);
            }

            @Override
            public void onResponseSuccess(JSONObject obj) {
                if (obj != null && obj.optString("ret").equals("200")) {
                    CheckVersion(obj);
                }
            }
        });
    }

    /**
     * Compares the installed version code with data.version: installed 12 against server 13 starts
     * an update, while 13 against 13 does nothing. The display version and changelog are stored in
     * code and updatecontent before the builder runs, because the dialog from
     * createCustomDialogTwo reads those fields when the library builds it.
     */
    private void CheckVersion(JSONObject jsonObject) {
        int version = jsonObject.optJSONObject("data").optInt("version");
        if (CommonUtil.getAppVersionCode(this) < version) {
            code = jsonObject.optJSONObject("data").optString("version_show");
            updatecontent = jsonObject.optJSONObject("data").optString("app_comment");

            DownloadBuilder builder = AllenVersionChecker
                    .getInstance()
                    .downloadOnly(
                            crateUIData(
                                    code,
                                    updatecontent,
                                    jsonObject.optJSONObject("data").optString("downurl")
                            )
                    );

            // An upgrade value of 2 registers a force-update listener that finishes this activity
            // when the library reports a forced update; any other value leaves the update
            // optional.
            if (jsonObject.optJSONObject("data").optInt("upgrade") == 2) {
                builder.setForceUpdateListener(() -> {
                    finish();
                });
            }

            // setForceRedownload(true) asks the library to fetch the package again rather than
            // reuse an earlier download, and executeMission starts the flow with this activity as
            // context.
            builder.setOnCancelListener(new com.allenliu.versionchecklib.callback.OnCancelListener() {
                @Override
                public void onCancel() {

                }
            })
                    .setNotificationBuilder(createCustomNotification())
                    .setCustomVersionDialogListener(createCustomDialogTwo()).setForceRedownload(true).executeMission(this);
        }
    }

    /**
     * Notification the version library shows for the download, with sound and the app logo.
     */
    private NotificationBuilder createCustomNotification() {
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.logo)
                .setTicker("展文创")
                .setContentTitle("展文创更新了啦 !")
                .setContentText(getString(R.string.custom_content_text));
    }

    /**
     * Builds the update dialog from the versionupdate layout; the title puts code after a "V"
     * inside parentheses, so version_show "2.1" gives a title ending "(V2.1)", and the body is
     * updatecontent. Touching outside closes it.
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.versionupdate);
            TextView text = (TextView) baseDialog.findViewById(R.id.tv_title);
            TextView msg = (TextView) baseDialog.findViewById(R.id.tv_msg);
            text.setText("发现新版本(V" + code + ")");
            msg.setText(updatecontent);
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    /**
     * Set by CheckVersion and read later inside the dialog lambda, so they hold the values of the
     * most recent update response.
     */
    private String code, updatecontent;

    /**
     * Wraps title, content and download URL in the library's UIData; the title carries the display
     * version, not the numeric code.
     */
    private UIData crateUIData(String version, String content, String downurl) {
        UIData uiData = UIData.create();
        uiData.setTitle(version);
        uiData.setDownloadUrl(downurl);
        uiData.setContent(content);
        return uiData;
    }

    /**
     * Unregisters from RxBus to match the registration in onCreate, so no event reaches a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 20) {
            // 文创主页展馆带参
            Node selectnode = (Node) data.getExtras().get("bean");
            if (selectnode.getId() == 5) {
                StringConst.SELECT_WENHUA_INDEX = 1;
            } else if (selectnode.getId() == 6) {
                StringConst.SELECT_WENHUA_INDEX = 2;
            }

            // 展览主页展馆带参
            if (selectnode.getId() == 11) {
                StringConst.SELECT_ZHANLAN_INDEX = 0;
                mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_DEMONSTRATION);
            } else if (selectnode.getId() == 12) {
                StringConst.SELECT_ZHANLAN_INDEX = 1;
                mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_DEMONSTRATION);
            } else if (selectnode.getId() == 17) {
                StringConst.SELECT_ZHANLAN_INDEX = 3;
                mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_DEMONSTRATION);
            }

            // 产业主页展馆带参
            if (selectnode.getId() == 18) {
                StringConst.SELECT_CHANYE_INDEX = 0;
                mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_INDUSTRY);
            } else if (selectnode.getId() == 19) {
                StringConst.SELECT_CHANYE_INDEX = 1;
                mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_INDUSTRY);
            } else if (selectnode.getId() == 20) {
                StringConst.SELECT_CHANYE_INDEX = 2;
                mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_INDUSTRY);
            }

            // 活动主页展馆带参
            if (selectnode.getId() == 21) {
                StringConst.SELECT_HUODONG_INDEX = 0;
                mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_ACTIVITY);
            } else if (selectnode.getId() == 22) {
                StringConst.SELECT_HUODONG_INDEX = 1;
                mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_ACTIVITY);
            }
        }
    }

    /**
     * 初始化碎片
     */
    private void initFragments() {
        // Each tab first looks for a fragment the manager restored under its tag after recreation
        // and reuses it; a new instance is made only when none exists, which avoids a restored
        // fragment and a fresh copy both sitting in the container.
        mFragmentManager = getSupportFragmentManager();

        Fragment fragment = mFragmentManager.findFragmentByTag(TAB_NEWS);
        if (fragment != null) {
            mNewsFragment = (NewsFragment) fragment;
        } else {
            mNewsFragment = NewsFragment.newInstance();
        }

        fragment = mFragmentManager.findFragmentByTag(TAB_DEMONSTRATION);
        if (fragment != null) {
            mDemonstrationFragment = (YuyueFragment) fragment;
        } else {
            mDemonstrationFragment = new YuyueFragment();
        }

        fragment = mFragmentManager.findFragmentByTag(TAB_INDUSTRY);
        if (fragment != null) {
            mIndustryFragment = (IndustryFragment) fragment;
        } else {
            mIndustryFragment = IndustryFragment.newInstance();
        }

        // find
        fragment = mFragmentManager.findFragmentByTag(TAB_ACTIVITY);
        if (fragment != null) {
            mActivityFragment = (ActivityFragment) fragment;
        } else {
            mActivityFragment = ActivityFragment.newInstance();
        }

        // me
        fragment = mFragmentManager.findFragmentByTag(TAB_ME);
        if (fragment != null) {
            mMeFragment = (MeFragment) fragment;
        } else {
            mMeFragment = MeFragment.newInstance();
        }

    }

    /**
     * 切换碎片
     *
     * @param which 碎片
     */
    private void switchFragments(String which) {

        // Selecting the tab that is already current does nothing, so a double tap does not build
        // another transaction.
        if (TextUtils.equals(which, currentIndex)) {
            return;
        }

        if (mFragmentManager == null) {
            return;
        }

        FragmentTransaction transaction = mFragmentManager
                .beginTransaction();
        if (transaction == null) {
            return;
        }

        // The current fragment is hidden, not removed, so each tab keeps its view and state while
        // another is shown.
        hideFragment(transaction);

        boolean switchDone = false;

        // A fragment already added is only shown; otherwise it is added under its tag, which is
        // what lets initFragments find it again after recreation.
        if (TextUtils.equals(which, TAB_NEWS) && mNewsFragment != null) {
            if (mNewsFragment.isAdded()) {
                transaction.show(mNewsFragment);
            } else {
                transaction.add(R.id.view_home_container, mNewsFragment,
                        TAB_NEWS);
            }
            currentFragment = mNewsFragment;
            switchDone = true;

        } else if (TextUtils.equals(which, TAB_DEMONSTRATION)
                && mDemonstrationFragment != null) {
            if (mDemonstrationFragment.isAdded()) {
                transaction.show(mDemonstrationFragment);
            } else {
                transaction.add(R.id.view_home_container,
                        mDemonstrationFragment, TAB_DEMONSTRATION);
            }
            currentFragment = mDemonstrationFragment;
            switchDone = true;

        } else if (TextUtils.equals(which, TAB_INDUSTRY)
                && mIndustryFragment != null) {
            if (mIndustryFragment.isAdded()) {
                transaction.show(mIndustryFragment);
            } else {

                transaction.add(R.id.view_home_container, mIndustryFragment,
                        TAB_INDUSTRY);

            }
            currentFragment = mIndustryFragment;
            switchDone = true;

        } else if (TextUtils.equals(which, TAB_ACTIVITY)
                && mActivityFragment != null) {
        } else if (TextUtils.equals(which, TAB_ME) && mMeFragment != null) {
            if (mMeFragment.isAdded()) {
                transaction.show(mMeFragment);
            } else {
                transaction.add(R.id.view_home_container, mMeFragment, TAB_ME);

            }
            currentFragment = mMeFragment;
            switchDone = true;
        }
        // Only a branch that set switchDone commits, and only then does currentIndex change;
        // commitAllowingStateLoss lets the switch run even after state was saved, where commit
        // would throw, at the cost of the change not being restored.
        if (switchDone) {
            transaction.commitAllowingStateLoss();

            currentIndex = which;
        }
    }

    /**
     * 隐藏碎片
     *
     * @param transaction 交易
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Nothing is hidden before the first switch because currentFragment starts null.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
    }

    /**
     * 快退事件
     */
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10000 ms shows the toast and records 10000;
        // a press at 11500 ms gives 1500, not over 2000, so the activity finishes, while one at
        // 12500 ms gives 2500 and shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showMessage(this, R.string.tv_exist);
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * Every tab except the activity tab rotates the secondary menu out if it is showing and then
     * switches fragments; each handled id returns true and any other id returns false.
     */
    @Override
    public boolean onHomeBottomBarClick(int id) {
        switch (id) {
            case HomeBottomBarView.HOME_TAB_NEWS:
                if (mMenuSecond) {
                    outAnimation(mMenu2, mHomeBottomBarView);
                    mMenuSecond = false;
                }
                switchFragments(TAB_NEWS);
                return true;

            case HomeBottomBarView.HOME_TAB_DEMONSTRATION:
                if (mMenuSecond) {
                    outAnimation(mMenu2, mHomeBottomBarView);
                    mMenuSecond = false;
                }
                switchFragments(TAB_DEMONSTRATION);
                return true;

            case HomeBottomBarView.HOME_TAB_ACTIVITY:

                // The activity tab toggles the menu: shown goes out, hidden comes in. The
                // setEnabled call here only covers the moment before the listener runs; both
                // animations re-enable the bar when they end, so the bar is enabled after either
                // path.
                mMenu2.setVisibility(View.VISIBLE);

                if (mMenuSecond) {
                    outAnimation(mMenu2, mHomeBottomBarView);
                    mHomeBottomBarView.setEnabled(false);
                    mMenuSecond = false;
                } else {
                    inAnimation(mMenu2, mHomeBottomBarView);
                    mHomeBottomBarView.setEnabled(true);
                    mMenuSecond = true;

                }

                switchFragments(TAB_ACTIVITY);
                return true;
            case HomeBottomBarView.HOME_TAB_ME:
                if (mMenuSecond) {
                    outAnimation(mMenu2, mHomeBottomBarView);
                    mMenuSecond = false;
                }
                switchFragments(TAB_ME);
                return true;

            case HomeBottomBarView.HOME_TAB_INDUSTRY:

                if (mMenuSecond) {
                    outAnimation(mMenu2, mHomeBottomBarView);
                    mMenuSecond = false;
                }
                switchFragments(TAB_INDUSTRY);
                return true;

        }
        return false;
    }

    /**
     * One string code drives four RxBus tags: "4" selects the demonstration tab, "5" opens login,
     * "6" shows the auth tips dialog and "7" selects the activity tab; any other string is
     * ignored.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag(value = "wcevent_tag_go_exhibition"), @Tag(value = "wcevent_tag_relogin"),
                    @Tag(value = "wcevent_tag_login"), @Tag(value = "wcevent_tag_go_activity")
            }
    )
    public void onLoginSuccess(String type) {
        if ("4".equals(type)) {
            // 跳转到展览
            mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_DEMONSTRATION);
        } else if ("5".equals(type)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if ("6".equals(type)) {
            new AuthTipsDialog(this).show();
        } else if ("7".equals(type)) {
            // 跳转到活动
            mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_ACTIVITY);
        }
    }

    /**
     * Routes the launch intent by action: activity and comment notifications open detail screens
     * with the notify extras copied over, and the auth action selects the me tab. The broadcast
     * action copies all extras into a new intent, passes it to
     * MPushMessageReceiver.setIntentActivity with the message type, notify type and broadcast
     * extras, then starts it. Other actions, or a null intent, do nothing.
     */
    private void parseIntent(Intent intent) {
        /** 解析intent获取跳转参数 */
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(Config.INTENT_ACTION_NOTIFY_ACTIVITY, action)) {
                Intent it = new Intent();
                it.setAction(action);
                it.setClass(this, ActivityDetailActivity2.class);
                it.putExtra(Config.INTENT_NOTIFY_CID,
                        intent.getStringExtra(Config.INTENT_NOTIFY_CID));
                startActivity(it);
            } else if (TextUtils.equals(Config.INTENT_ACTION_NOTIFY_COMMENT, action)) {
                Intent it = new Intent();
                it.setAction(action);
                it.setClass(this, ReplyDetailActivity.class);
                it.putExtra(Config.INTENT_NOTIFY_TYPE,
                        intent.getStringExtra(Config.INTENT_NOTIFY_TYPE));
                it.putExtra(Config.INTENT_NOTIFY_OBJID,
                        intent.getStringExtra(Config.INTENT_NOTIFY_OBJID));
                it.putExtra(Config.INTENT_NOTIFY_CID,
                        intent.getStringExtra(Config.INTENT_NOTIFY_CID));
                startActivity(it);
            } else if (TextUtils.equals(Config.INTENT_ACTION_NOTIFY_AUTH, action)) {
                mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_ME);
            } else if (TextUtils.equals(Config.INTENT_ACTION_NOTIFY_BROADCAST, action)) {
                Intent it = new Intent(action).putExtras(intent);
                MPushMessageReceiver.setIntentActivity(this, it, intent.getStringExtra(Config.INTENT_NOTIFY_MTYPE), null, null,
                        intent.getStringExtra(Config.INTENT_NOTIFY_TYPE), intent.getStringExtra(Config.INTENT_NOTIFY_BROADCAST));
                startActivity(it);
            }
        }
    }

    /////////////////////////////////////////// 权限检查代码 ///////////////////////////////////////////
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to WCMainActivityPermissionsDispatcher, which calls the annotated
        // location methods below according to the grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WCMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @SuppressLint({"NeedOnRequestPermissionsResult", "NeedOnRequestPermissionsResultFialed", "NeedOnRequestPermissionsResultGrantFail"})
    @NeedsPermission({android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    void initLocation() {
    }

    /**
     * Called when a rationale is due before asking; the dialog lets the user cancel or continue
     * the pending request.
     */
    @OnShowRationale({android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    void showRationaleForLocation(PermissionRequest request) {
        showRationaleDialog(R.string.tv_require_location_permission, request);
    }

    /**
     * Reached when the user denies location access.
     */
    @OnPermissionDenied({android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    void showDeniedForLocation() {
        ToastUtil.showMessage(this, getString(R.string.tv_location_permission_invalid));
    }

    @OnNeverAskAgain({android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    void showNeverAskForLocation() {
    }

    /**
     * The left button cancels the pending permission request and the right one proceeds with it;
     * both then dismiss the dialog with cancel().
     */
    private void showRationaleDialog(final int messageResId, final PermissionRequest request) {
        new WCTwoButtonDialog(this) {

            @Override
            protected void initDialog(TextView title, TextView left, TextView
                    right) {
                title.setText(WCMainActivity.this.getString(messageResId));
                left.setText(R.string.tv_cancel);
                right.setText(R.string.tv_submit);
            }

            @Override
            protected void onLeftButtonClick() {
                request.cancel();
                cancel();
            }

            @Override
            protected void onRightButtonClick() {
                request.proceed();
                cancel();
            }
        }.show();
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    public void outAnimation(View v, final View n) {//一级

        //直接实例化RotateAnimation
        //参数1：从哪个旋转角度开始
        //参数2：转到什么角度
        //参数3：确定x轴坐标的类型
        //参数4：x坐标轴的位置（坐标轴中心点的坐标）
        //参数5：确定y轴坐标的类型
        //参数6：y轴的坐标（y轴中心点的坐标）
        RotateAnimation ra_out = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f);//以自身为坐标

        // Turns the panel from 0 to -180 degrees over 800 ms around its bottom-center point;
        // fill-after keeps it at -180, so it stays turned away once the animation ends.
        ra_out.setDuration(800);
        ra_out.setFillAfter(true);

        v.startAnimation(ra_out);

        // The listener is attached after startAnimation yet still gets the start callback, since
        // the animation begins on the next drawn frame. While it runs n is disabled so taps cannot
        // start another toggle; with no n, mIsMenuKey is true for the duration instead.
        ra_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (null != n) {
                    n.setEnabled(false);
                } else {
                    mIsMenuKey = true;
                }
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (null != n) {
                    n.setEnabled(true);
                } else {
                    mIsMenuKey = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

        });
    }

    public void inAnimation(View v, final View n) {
        // Reverse turn from -180 back to 0 with the same pivot and 800 ms length, bringing the
        // panel back into place above the bar.
        RotateAnimation ra_in = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f);//以自身为坐标

        ra_in.setDuration(800);
        ra_in.setFillAfter(true);

        v.startAnimation(ra_in);
        v.requestFocus();
        v.setFocusableInTouchMode(true);

        // Unlike outAnimation, n stays enabled at both start and end; only the null case toggles
        // mIsMenuKey.
        ra_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (null != n) {
                    n.setEnabled(true);
                } else {
                    mIsMenuKey = true;
                }

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                if (null != n) {
                    n.setEnabled(true);
                } else {
                    mIsMenuKey = false;
                }

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
        });
    }

    /**
     * Each secondary-menu button first rotates the menu out if shown; the left and right buttons
     * then open the new-product or publish screen only when UserPref.get().goAuth returns true,
     * and the middle button only closes the menu.
     */
    @OnClick({R.id.menu2_left, R.id.menu2_middle, R.id.menu2_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu2_left://新品
                if (mMenuSecond) {
                    outAnimation(mMenu2, mHomeBottomBarView);
                    mMenuSecond = false;
                }

                if (UserPref.get().goAuth(this)) {
                    startActivity(new Intent(this, NewProductActivity.class));
                }
                break;
            case R.id.menu2_middle:

                if (mMenuSecond) {
                    outAnimation(mMenu2, mHomeBottomBarView);
                    mMenuSecond = false;
                }
                break;
            case R.id.menu2_right://发布
                if (mMenuSecond) {
                    outAnimation(mMenu2, mHomeBottomBarView);
                    mMenuSecond = false;
                }
                if (UserPref.get().goAuth(this)) {
                    startActivity(new Intent(this, PublishActivity.class));
                }
                break;
        }
    }

    /**
     * Selects the me tab through the bottom bar, the same route used by the auth notification and
     * the RxBus handlers.
     */
    public void gotoMeFrgmment() {
        mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_ME);
    }
}
