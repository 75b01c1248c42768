/*
 * Settings screen that turns push notifications on or off on the server, clears and measures the
 * app cache directory, confirms logout and account deletion, opens the store page and other
 * screens, and checks for a newer app version. ButterKnife binds the views in onCreate, but the
 * dialogs, the push icon and the cache label are set up only on the first onResume, so OnClick's
 * dialog branches rely on that first resume having run. Push state is kept both in the isGetPush
 * field and in the "is_push" user preference, and both flip only after a successful server reply.
 * The update check runs as a chain: init asks the server, CheckVersion compares version codes and
 * stores the title and notes in fields, and the custom dialog listener reads those fields when the
 * library builds its dialog.
 */
package com.quavozo.android.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.galleno.android.commonlib.utils.CommonUtils;
import com.galleno.android.commonlib.utils.FileUtils;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.BaseDialog;
import com.quavozo.android.ui.dialog.LogoutButtonDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.utils.CommonUtil;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ShareSDKUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000, btnResType = 1, btnType = 2, resId = R.mipmap.ico_back, text = -1)
@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
@TopToolbar.setTopToolbarTitle(title = R.string.title_setting, titleColor = R.color.COLOR_FF000000)
public class SettingActivity extends BaseActivity {
    /**
     * Version label shown in the update dialog title. CheckVersion sets it before the download
     * mission starts, and the dialog built by createCustomDialogTwo reads it later.
     */
    private String code;
    /**
     * Account-deletion confirmation. It stays null until initView runs on the first resume, and
     * OnClick ignores the tap while it is null.
     */
    private WCTwoButtonDialog deleteUserDialog;
    ImageView ivGetPush;
    /**
     * Logout confirmation, built in initView with the same null rule as the deletion dialog.
     */
    private LogoutButtonDialog logoutDialog;
    LinearLayout push_sevver;
    /**
     * Makes the view injection and initView in onResume run once, so coming back to the screen
     * does not rebuild the dialogs or reset the push icon.
     */
    private boolean isInit = false;
    /**
     * Mirrors the "is_push" preference and is true when that value equals "1". setPush requests
     * the opposite state and flips this field only on an HTTP 200 reply.
     */
    private boolean isGetPush = false;
    TextView tvCache;
    /**
     * Update notes taken from the server's "app_comment", stored so the custom update dialog can
     * show them.
     */
    private String updatecontent;

    /**
     * One click handler that the binding class attaches to every clickable view. It dispatches on
     * the view id, and any id not listed falls to default and is ignored.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                return;
            // Passes the current state so that setPush asks the server for the opposite one.
            case R.id.iv_switch_get_push:
                setPush(this.isGetPush);
                return;
            case R.id.ll_update:
                init();
                return;
            case R.id.ly_clear_cache:
                // Shows a loading dialog, deletes the cache directory on an io thread, then
                // switches back to the main thread to dismiss the dialog and reset the size label.
                final WCLoadingDialog dialog = new WCLoadingDialog(this);
                dialog.setTips(getString(R.string.tv_cleaning_cache));
                dialog.show();
                Flowable.create(new FlowableOnSubscribe<Object>() {
                    public void subscribe(FlowableEmitter<Object> e) throws Exception {
                        // Runs on Schedulers.io() because walking and deleting the directory tree
                        // is file I/O that must stay off the main thread. The flowable never emits
                        // items and only completes.
                        FileUtils.deleteDir(new File(SettingActivity.this.getCacheDir().getAbsolutePath()));
                        e.onComplete();
                    }
                }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSubscriber<Object>() {
                    public void onNext(Object o) {
                    }

                    // The error path does the same as the completion path: it dismisses the dialog
                    // and shows "0M".
                    public void onError(Throwable err_msg) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        SettingActivity.this.tvCache.setText("0M");
                    }

                    public void onComplete() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        SettingActivity.this.tvCache.setText("0M");
                    }
                });
                return;
            case R.id.push_sevver:
                startActivity(new Intent(this, PusdServerSetActivity.class));
                return;
            case R.id.tv_cancel_user:
                // Shows the dialog only when initView has built it and it is not already visible,
                // so repeated taps do not stack dialogs.
                if (this.deleteUserDialog != null && !this.deleteUserDialog.isShowing()) {
                    this.deleteUserDialog.show();
                    return;
                }
                return;
            case R.id.tv_logout:
                if (this.logoutDialog != null && !this.logoutDialog.isShowing()) {
                    this.logoutDialog.show();
                    return;
                }
                return;
            case R.id.tv_regrade_composition:
                try {
                    // Opens this app's own store listing through a market: URI. startActivity
                    // throws when no app handles that scheme, and the catch turns that into a
                    // toast.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                    return;
                } catch (Exception e) {
                    ToastUtil.showMessage(this, R.string.tv_market_not_found);
                    return;
                }
            case R.id.tv_user_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                return;
            default:
                return;
        }
    }

    /**
     * Turns the current state into the requested value: "0" when push is on now, "1" otherwise.
     * The reply handler reads the isGetPush field, not the parameter. Example: with the field
     * true, a 200 reply sets the icon to off and the preference to "0", then sets the field to
     * false.
     */
    private void setPush(final boolean is_getPush) {
        String is_enable = "1";
        if (is_getPush) {
            is_enable = "0";
        }
        HttpUtils.getInstance().setUserPush(is_enable, new NetCallback<JSONObject>(this, new WCLoadingDialog(this).setTips(getString(R.string.tv_committing))) {
            public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // A reply that is missing, unsuccessful or not 200 leaves the icon, the preference
                // and the field unchanged.
                if (response != null && response.isSuccessful() && response.code() == 200) {
                    if (SettingActivity.this.isGetPush) {
                        SettingActivity.this.ivGetPush.setImageResource(R.mipmap.btn_off);
                        UserPref.get().set("is_push", "0");
                    } else {
                        SettingActivity.this.ivGetPush.setImageResource(R.mipmap.btn_on);
                        UserPref.get().set("is_push", "1");
                    }
                    SettingActivity.this.isGetPush = !SettingActivity.this.isGetPush;
                }
            }

            public void onNetFailure(Call<JSONObject> call, Throwable throwable) {
                HttpUtils.getNetworkErrorMessage(throwable);
            }
        });
    }

    /**
     * Registers with the event bus so onLoginSuccess can receive events. The matching unregister
     * is in onDestroy.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        RxBus.get().register(this);
    }

    /**
     * ViewInjectUtils.injectObject and initView run only on the first resume, guarded by isInit.
     */
    protected void onResume() {
        super.onResume();
        if (!this.isInit) {
            this.isInit = true;
            ViewInjectUtils.injectObject(this);
            initView();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Sets the push icon and field from the same "is_push" value so they start out in agreement,
     * builds both confirmation dialogs and fills the cache-size label.
     */
    private void initView() {
        this.ivGetPush.setImageResource(UserPref.get().get("is_push").equals("1") ? R.mipmap.btn_on : R.mipmap.btn_off);
        this.isGetPush = UserPref.get().get("is_push").equals("1");
        this.logoutDialog = new LogoutButtonDialog(this) {
            protected void initDialog(TextView messageView, TextView leftButtonView, TextView rightButtonView) {
                messageView.setText(SettingActivity.this.getString(R.string.tv_logout_msg));
                leftButtonView.setText(SettingActivity.this.getString(R.string.tv_cancel));
                rightButtonView.setText(R.string.tv_submit);
            }

            protected void onLeftButtonClick() {
                dismiss();
            }

            // Sends the logout request with no context or loading dialog and does not wait for the
            // reply. Platform info, session and user preferences are cleared at once, and the main
            // screen starts whatever the server answers.
            protected void onRightButtonClick() {
                dismiss();
                HttpUtils.getInstance().logout(new NetCallback<JSONObject>(null, null) {
                    public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        if (response != null && response.isSuccessful() && response.code() == 200) {
                        }
                    }

                    public void onNetFailure(Call<JSONObject> call, Throwable throwable) {
                        HttpUtils.getNetworkErrorMessage(throwable);
                    }
                });
                ShareSDKUtils.get().cleanPlatformInfo();
                SessionPref.get().cleanSession();
                UserPref.get().clearInfo();
                Intent intent = new Intent(SettingActivity.this, WCMainActivity.class);
                intent.setFlags(268468224);
                SettingActivity.this.startActivity(intent);
            }
        };
        this.deleteUserDialog = new WCTwoButtonDialog(this) {
            protected void initDialog(TextView messageView, TextView leftButtonView, TextView rightButtonView) {
                messageView.setText("确定注销用户吗？");
                leftButtonView.setText("确认");
                rightButtonView.setText("取消");
            }

            // The left button confirms deletion. Local data is cleared and the main screen started
            // only when the body's "ret" is "200". Any other ret shows the server's "msg" in a
            // toast.
            protected void onLeftButtonClick() {
                HttpUtils.getInstance().deleteUser("3", new NetSubscriber<JSONObject>(SettingActivity.this, new WCLoadingDialog(SettingActivity.this).setTips(SettingActivity.this.getString(R.string.tv_committing))) {
                    public void onResponseFail(Throwable throwable) {
                        HttpUtils.getNetworkErrorMessage(throwable);
                    }

                    public void onResponseSuccess(JSONObject resultModel) {
                        if (resultModel.optString("ret").equals("200")) {
                            ToastUtil.showMessage(SettingActivity.this, "提交成功");
                            ToastUtil.showMessage(getContext(), "注销成功");
                            ShareSDKUtils.get().cleanPlatformInfo();
                            SessionPref.get().cleanSession();
                            UserPref.get().clearInfo();
                            Intent intent = new Intent(SettingActivity.this, WCMainActivity.class);
                            intent.setFlags(268468224);
                            SettingActivity.this.startActivity(intent);
                            return;
                        }
                        ToastUtil.showMessage(SettingActivity.this, resultModel.optString("msg"));
                    }
                });
            }

            // The right button cancels and only dismisses the dialog.
            protected void onRightButtonClick() {
                dismiss();
            }
        };
        // Measures the cache directory on the main thread when the screen first resumes, and
        // CommonUtils.getFormatSize turns the size into the label text.
        this.tvCache.setText(CommonUtils.getFormatSize(FileUtils.getFolderSize(new File(getCacheDir().getAbsolutePath()))));
    }

    /**
     * Runs on the main thread for events posted with the relogin tag. Only type "5" closes this
     * screen, and calling equals on the literal means a null type does not throw.
     */
    @Subscribe(tags = {@Tag("wcevent_tag_relogin")}, thread = EventThread.MAIN_THREAD)
    public void onLoginSuccess(String type) {
        if ("5".equals(type)) {
            finish();
        }
    }

    /**
     * Sends a platform string and the installed version code to the server, with no loading
     * dialog. Only a reply whose "ret" is "200" goes on to CheckVersion.
     */
    private void init() {
        HttpUtils.getInstance().upversion("android ", "" + CommonUtil.getAppVersionCode(this), new NetSubscriber<JSONObject>(this, null) {
            public void onResponseFail(Throwable throwable) {
                HttpUtils.getNetworkErrorMessage(throwable);
            }

            public void onResponseSuccess(JSONObject object) {
                if (object != null && object.optString("ret").equals("200")) {
                    SettingActivity.this.CheckVersion(object);
                }
            }
        });
    }

    /**
     * Starts an update only when the server's data.version is strictly greater than the installed
     * code. For example, 12 installed and 13 served starts one, while 13 and 13 does nothing. It
     * stores version_show and app_comment in fields first, because the dialog listener reads them
     * from there.
     */
    private void CheckVersion(JSONObject object) {
        int serviceVersionCode = object.optJSONObject("data").optInt("version");
        int currentVersionCode = CommonUtil.getAppVersionCode(this);
        if (currentVersionCode < serviceVersionCode) {
            this.code = object.optJSONObject("data").optString("version_show");
            this.updatecontent = object.optJSONObject("data").optString("app_comment");
            // Starts the library's download-only mission from the server values, forcing a
            // re-download and using the custom notification and dialog. The cancel listener does
            // nothing.
            AllenVersionChecker.getInstance().downloadOnly(crateUIData(this.code, this.updatecontent, object.optJSONObject("data").optString("downurl"))).setOnCancelListener(new com.allenliu.versionchecklib.callback.OnCancelListener() {
                public void onCancel() {
                }
            }).setNotificationBuilder(createCustomNotification()).setCustomVersionDialogListener(createCustomDialogTwo()).setForceRedownload(true).executeMission(this);
        }
    }

    /**
     * Builds the update prompt from the versionupdate layout. Its title carries the stored version
     * label, it shows the stored notes, and a touch outside closes it.
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        return new CustomVersionDialogListener() {
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.versionupdate);
                TextView textView = (TextView) baseDialog.findViewById(R.id.tv_title);
                TextView tv_msg = (TextView) baseDialog.findViewById(R.id.tv_msg);
                textView.setText("发现新版本(V" + SettingActivity.this.code + ")");
                tv_msg.setText(SettingActivity.this.updatecontent);
                baseDialog.setCanceledOnTouchOutside(true);
                return baseDialog;
            }
        };
    }

    /**
     * Packs the title, the notes and the download URL into the version library's UIData model.
     */
    private UIData crateUIData(String title, String content, String downloadUrl) {
        UIData uiData = UIData.create();
        uiData.setTitle(title);
        uiData.setDownloadUrl(downloadUrl);
        uiData.setContent(content);
        return uiData;
    }

    /**
     * Notification the version library shows while downloading, with a ringtone and the app logo.
     * Its ticker and title are fixed text, and its body comes from a string resource.
     */
    private NotificationBuilder createCustomNotification() {
        return NotificationBuilder.create().setRingtone(true).setIcon(R.mipmap.logo).setTicker("展文创").setContentTitle("展文创更新了啦 !").setContentText(getString(R.string.custom_content_text));
    }
}
