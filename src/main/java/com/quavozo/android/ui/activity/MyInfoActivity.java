/*
 * Lets the signed-in user edit their avatar, name and birthday against the values cached in
 * UserPref, then submit or discard the changes; it also links to phone binding, password change
 * and account deletion. Views are bound in onCreate and filled from UserPref once, on the first
 * onResume. After that, each edit (typed text, a picked or captured image, a picked date) calls
 * checkHadChange, which compares the screen with UserPref, enables or greys the save button and
 * returns a change type. Save passes that type to post, which chooses one of two HttpUtils
 * requests, while back asks for confirmation whenever anything differs. The avatar File and the
 * three birthday strings hold the pending edits.
 */
package com.quavozo.android.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.image.select.ImageCrop;
import com.galleno.android.commonlib.image.select.interfaces.ImageSelectHook;
import com.galleno.android.commonlib.utils.TimeUtils;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.common.WCImageCaptureHandler;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.SelectImageDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.ui.widget.TimePicker;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ShareSDKUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * tvSubmit is bound to btn_actionbar_right, the same id the click handler treats as save.
 */
@TopToolbar.setTopToolbarStyle(
    style = 17,
    backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.title_my_hall, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(btnType = 2,
        btnResType = 1,
        resId = R.mipmap.ico_back,
        backgroundColor = R.color.COLOR_00000000,
        text = -1)
@TopToolbar.setTopToolbarRightBtnTypes(btnType = 1,
        btnResType = 4,
        text = R.string.tv_save,
        backgroundColor = R.color.COLOR_00000000,
        resId = R.color.selector_txt_black)

@RuntimePermissions
public class MyInfoActivity extends BaseActivity implements ImageSelectHook, WCImageCaptureHandler.XNImageCaptureHandlerCallback, TimePicker.OnTimeSelectedListener {

    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ing_cgpwd)
    ImageView imgvChangePwd;
    @BindView(R.id.tv_sex_man)
    TextView tvSex_man;
    @BindView(R.id.tv_sex_woman)
    TextView tvSex_woman;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tv_delete_user)
    TextView tvDeleteUser;
    @BindView(R.id.btn_actionbar_right)
    TextView tvSubmit;
    /**
     * Guards onResume so injection and initView run once per activity instance, not again after
     * returning from the phone-binding or password screens; running them again would wipe edits
     * and add a second TextWatcher.
     */
    private boolean isInit = false;

    private Calendar calendar;
    private SelectImageDialog mSelectImageDialog;
    /**
     * Stays null until a picture is picked or captured, and a non-null value is what makes
     * checkHadChange report an avatar change.
     */
    private File avatar;
    /**
     * Change types returned by checkHadChange and used by post: 0 is nothing changed, 1 is avatar
     * only, 2 is name or birthday only, 3 is both.
     */
    private int CHANGE_TYPE_NONE = 0;
    private int CHANGE_TYPE_AVATAR = 1;
    private int CHANGE_TYPE_PROFILE = 2;
    private int CHANGE_TYPE_AVATAR_PROFILE = 3;
    private boolean gender_woman = true;
    /**
     * Birthday parts are held as strings, loaded from bod_year, bod_month and bod_day, and
     * replaced by onTimeSelect as yyyy, MM and dd. They are joined with dashes for display and
     * upload, for example "1990", "05" and "07" become "1990-05-07".
     */
    private String birthdayYear;
    private String birthdayMonth;
    private String birthdayDay;
	/**
	 * A single picker serves every birthday tap; its listener and start time are set again on each
	 * tap.
	 */
	private TimePicker timePacker;
    /**
     * Kept in a field so that onDestroy can dismiss it if it is still showing.
     */
    private WCTwoButtonDialog deleteUserDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Binding has to come before anything that touches the @BindView fields, including the
        // listeners below.
        ButterKnife.bind(this);

        calendar = Calendar.getInstance();
        timePacker = new TimePicker(this);
        // Only when no gender is stored do the two gender labels get click handlers, and these
        // only swap highlight colours. No field records the choice and checkHadChange does not
        // look at gender, so tapping them never enables save.
        if (TextUtils.isEmpty(UserPref.get().get("gender"))) {
            tvSex_man.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvSex_woman.setBackgroundColor(getResources().getColor(R.color.COLOR_FFE6E6E6));
                    tvSex_woman.setTextColor(getResources().getColor(R.color.COLOR_FF1E1E1E));
                    tvSex_man.setBackgroundColor(getResources().getColor(R.color.COLOR_FFFF6D76));
                    tvSex_man.setTextColor(getResources().getColor(R.color.COLOR_FFFFFFFF));
                }
            });
            tvSex_woman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvSex_man.setBackgroundColor(getResources().getColor(R.color.COLOR_FFE6E6E6));
                    tvSex_man.setTextColor(getResources().getColor(R.color.COLOR_FF1E1E1E));
                    tvSex_woman.setBackgroundColor(getResources().getColor(R.color.COLOR_FFFF6D76));
                    tvSex_woman.setTextColor(getResources().getColor(R.color.COLOR_FFFFFFFF));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            initView();
        }
    }


    @OnClick({R.id.ibtn_actionbar_left, R.id.btn_actionbar_right, R.id.iv_head, R.id.tv_bind_phone, R.id.tv_birthday, R.id.tv_delete_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:// 选择图片
                MyInfoActivityPermissionsDispatcher.showSelectImgDialogWithCheck(MyInfoActivity.this);
                break;
            case R.id.btn_actionbar_right:
                int changeType = checkHadChange();
                if (changeType != CHANGE_TYPE_NONE) {//若更改了，则提交
                    // A name that is empty after trimming stops the save with a toast, even when
                    // only the avatar has changed.
                    if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                        ToastUtil.showMessage(this, R.string.tv_content_invalid);
                        return;
                    }
                    post(changeType);
                }
                break;
            case R.id.ibtn_actionbar_left://标题栏返回按钮
                if (checkHadChange() != CHANGE_TYPE_NONE) {// 提示退出
                    showConfirmExitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_bind_phone:
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case R.id.tv_birthday:
                // The listener and cancelable flag are set on every tap because the picker
                // instance is shared.
                timePacker.setOnTimeSelectListener(this);
                timePacker.setCancelable(true);
                // A stored birthday of all zeros is treated as unset, so the picker opens at the
                // Calendar captured in onCreate. Otherwise the parts are parsed as yyyy-MM-dd, for
                // example "1990", "05" and "07" become the millis for 1990-05-07.
                if ("0000".equals(birthdayYear) && "00".equals(birthdayMonth) && "00".equals(birthdayDay)) {
                    timePacker.setTime(calendar.getTimeInMillis());
                } else {
                    long time = TimeUtils.string2Milliseconds(birthdayYear + "-" + birthdayMonth + "-" + birthdayDay, new SimpleDateFormat("yyyy-MM-dd"));
                    timePacker.setTime(time);
                }
                timePacker.show();
                break;
            case R.id.tv_delete_user:
                // Each tap builds a new dialog and replaces the field; the left button confirms
                // and the right one cancels.
                deleteUserDialog = new WCTwoButtonDialog(this) {
                    @Override
                    protected void initDialog(TextView contextView, TextView leftBtn, TextView rightBtn) {
                        contextView.setText("确定注销用户吗？");
                        leftBtn.setText("确认");
                        rightBtn.setText("取消");
                    }

                    @Override
                    protected void onLeftButtonClick() {
                        // Confirming sends the deletion request, and NetSubscriber shows a loading
                        // dialog with the committing text while it runs.
                        HttpUtils.getInstance().deleteUser("3", new NetSubscriber<JSONObject>(MyInfoActivity.this, new WCLoadingDialog(MyInfoActivity.this).setTips(MyInfoActivity.this.getString(R.string.tv_committing))) {
                            @Override
                            public void onResponseFail(Throwable e) {
                                HttpUtils.getNetworkErrorMessage(e);
                            }

                            @Override
                            public void onResponseSuccess(JSONObject response) {
                                // Only ret "200" counts as success. It clears the share-platform
                                // info, the session and the cached user info, then starts
                                // WCMainActivity in a new cleared task so this screen is gone from
                                // the back stack. Any other ret shows the server's msg.
                                if (response.optString("ret").equals("200")) {
                                    ToastUtil.showMessage(MyInfoActivity.this, "提交成功");
                                    ToastUtil.showMessage(getContext(), "注销成功");
                                    ShareSDKUtils.get().cleanPlatformInfo();
                                    SessionPref.get().cleanSession();
                                    UserPref.get().clearInfo();
                                    Intent intent = new Intent(MyInfoActivity.this, WCMainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    MyInfoActivity.this.startActivity(intent);
                                } else {
                                    ToastUtil.showMessage(MyInfoActivity.this, response.optString("msg"));
                                }
                            }
                        });
                    }

                    @Override
                    protected void onRightButtonClick() {
                        dismiss();
                    }
                };
                deleteUserDialog.show();
                break;
        }
    }

    private void initView() {
        // Save starts out disabled and grey; only checkHadChange enables it again.
        tvSubmit.setEnabled(false);
        tvSubmit.setTextColor(getResources().getColor(R.color.COLOR_FF999999));
        // A non-empty stored avatar URL is shown with its last character removed; an empty value
        // leaves the view unchanged.
        if (UserPref.get().get("avatar_url_m").length() != 0)
            ivHead.setImageURI(Uri.parse(UserPref.get().get("avatar_url_m").substring(0, UserPref.get().get("avatar_url_m").length() - 1)));
        etName.setText(UserPref.get().get("username"));
        // Every edit runs checkHadChange again, so the save button follows the name field as the
        // user types.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkHadChange();
            }
        });

        // Gender "1" highlights the male label; any other stored value highlights the female one.
        if (UserPref.get().get("gender").equals("1")) {
            tvSex_man.setBackgroundColor(getResources().getColor(R.color.COLOR_FFFF6D76));
            tvSex_woman.setBackgroundColor(getResources().getColor(R.color.COLOR_FFE6E6E6));
        } else {
            tvSex_woman.setBackgroundColor(getResources().getColor(R.color.COLOR_FFFF6D76));
            tvSex_man.setBackgroundColor(getResources().getColor(R.color.COLOR_FFE6E6E6));

        }
        tvSex_man.setText("男");
        tvSex_woman.setText("女");
        // Loading the parts from prefs here is what keeps them equal to UserPref until a new date
        // is picked.
        birthdayYear = UserPref.get().get("bod_year");
        birthdayMonth = UserPref.get().get("bod_month");
        birthdayDay = UserPref.get().get("bod_day");
        tvBirthday.setText(birthdayYear + "-" + birthdayMonth + "-" + birthdayDay);
        tvBindPhone.setText(UserPref.get().get("mob_number"));
    }

    /**
     * Reached through MyInfoActivityPermissionsDispatcher.showSelectImgDialogWithCheck only once
     * CAMERA is granted. It registers this activity as the capture callback before showing the
     * picker, so that onXNImageCaptureHandlerResult receives the photo.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    protected void showSelectImgDialog() {
        WCImageCaptureHandler.get().setXNImageCaptureHandlerCallback(this);
        mSelectImageDialog = new SelectImageDialog(this);
        mSelectImageDialog.setTitle(getString(R.string.tv_upload_avatar));
        mSelectImageDialog.show(true);
    }

    @Override
    public void onSelectImage(File file) {
        this.avatar = file;
        ivHead.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(avatar))
                        .setResizeOptions(new ResizeOptions(750, 750)
                        ).build()
                ).build());
        checkHadChange();
    }

    @Override
    public void onSelectImages(List<String> selected) {
    }

    @Override
    public ImageCrop customizeImageCrop(ImageCrop crop) {
        return crop.keepScale().keepScaleUpIfNeeded()
                .noFaceDetection().setAspect(1, 1)
                .setOutput(750, 750);
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public int getImageSelectLimit() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The capture handler sees each result first; only results it does not consume are passed
        // to super.
        if (!WCImageCaptureHandler.get().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onXNImageCaptureHandlerResult(File file) {
        this.avatar = file;
        ivHead.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(avatar))
                        .setResizeOptions(new ResizeOptions(750, 750)
                        ).build()
                ).build());
        checkHadChange();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can send the result on to showSelectImgDialog or to the
        // rationale or denied handlers.
        MyInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The positive button continues with the system permission request. The negative button
     * cancels it, which PermissionsDispatcher reports through the denied handler.
     */
    private void showRationaleDialog(int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(getString(messageResId))
                .setPositiveButton(R.string.tv_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.tv_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        showRationaleDialog(R.string.tv_require_camera_permission, request);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showNeverAskForCamera() {

    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedForCamera() {
        ToastUtil.showMessage(this, R.string.tv_camera_permission_invalid);

    }

    // 校验是否更改
    private int checkHadChange() {
        // Branch order matters. The first branch matches an avatar plus any name or birthday
        // difference (3), the second an avatar with everything else equal (1), the third no avatar
        // but some difference (2); anything else gives 0. The name is compared after trimming, and
        // each birthday part is prefixed with "", so a null part compares as "null". Example:
        // avatar set, name "Ann" against a stored "Ann", birthday unchanged, so the second branch
        // returns 1. Every branch also sets the save button to enabled and black, or to disabled
        // and grey.
        if (avatar != null && (
                !TextUtils.equals(etName.getText().toString().trim(), UserPref.get().get("username"))
                        ||
                        !TextUtils.equals("" + birthdayYear, UserPref.get().get("bod_year")) ||
                        !TextUtils.equals("" + birthdayMonth, UserPref.get().get("bod_month")) ||
                        !TextUtils.equals("" + birthdayDay, UserPref.get().get("bod_day"))

        )) {
            // avatar+profile
            tvSubmit.setEnabled(true);
            tvSubmit.setTextColor(getResources().getColor(R.color.COLOR_FF000000));
            return CHANGE_TYPE_AVATAR_PROFILE;
        } else if (avatar != null && (
                TextUtils.equals(etName.getText().toString().trim(), UserPref.get().get("username"))
                        &&
                        TextUtils.equals("" + birthdayYear, UserPref.get().get("bod_year")) &&
                        TextUtils.equals("" + birthdayMonth, UserPref.get().get("bod_month")) &&
                        TextUtils.equals("" + birthdayDay, UserPref.get().get("bod_day"))

        )) {
            //avatar
            tvSubmit.setEnabled(true);
            tvSubmit.setTextColor(getResources().getColor(R.color.COLOR_FF000000));
            return CHANGE_TYPE_AVATAR;
        } else if (avatar == null && (
                !TextUtils.equals(etName.getText().toString().trim(), UserPref.get().get("username"))
                        ||
                        !TextUtils.equals("" + birthdayYear, UserPref.get().get("bod_year")) ||
                        !TextUtils.equals("" + birthdayMonth, UserPref.get().get("bod_month")) ||
                        !TextUtils.equals("" + birthdayDay, UserPref.get().get("bod_day"))

        )) {
            //profile
            tvSubmit.setEnabled(true);
            tvSubmit.setTextColor(getResources().getColor(R.color.COLOR_FF000000));
            return CHANGE_TYPE_PROFILE;
        } else {
            tvSubmit.setEnabled(false);
            tvSubmit.setTextColor(getResources().getColor(R.color.COLOR_FF999999));
            return CHANGE_TYPE_NONE;
        }
    }

    @Override
    public void onBackPressed() {
        if (checkHadChange() != CHANGE_TYPE_NONE) {
            showConfirmExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showConfirmExitDialog() {
        // The left button keeps editing by dismissing the dialog; the right button discards the
        // edits by finishing without saving.
        new WCTwoButtonDialog(this) {

            @Override
            protected void initDialog(TextView contextView, TextView leftBtn, TextView rightBtn) {
                contextView.setText(MyInfoActivity.this.getString(R.string.tv_give_up_profile));
                leftBtn.setText(MyInfoActivity.this.getString(R.string.tv_keep_edit));
                rightBtn.setText(MyInfoActivity.this.getString(R.string.tv_give_up));
            }

            @Override
            protected void onLeftButtonClick() {
                dismiss();
            }

            @Override
            protected void onRightButtonClick() {
                MyInfoActivity.this.finish();
            }
        }.show();

    }

    // 后台提交更改
    private void post(final int changeType) {
        if (changeType == CHANGE_TYPE_PROFILE) {// profile
            // Profile-only changes go through changeUserProfile with the trimmed name and the
            // dash-joined birthday. On success the prefs are updated so later comparisons see the
            // new values, "3" is posted on RxBus under wcevent_tag_user, and the screen closes.
            HttpUtils.getInstance().changeUserProfile(etName.getText().toString().trim(),
                    birthdayYear + "-" + birthdayMonth + "-" + birthdayDay,
                    new NetSubscriber<JSONObject>(this,
                            new WCLoadingDialog(this).setTips(getString(R.string.tv_committing))) {
                        @Override
                        public void onResponseFail(Throwable e) {
                            HttpUtils.getNetworkErrorMessage(e);
                        }

                        @Override
                        public void onResponseSuccess(JSONObject response) {
                            UserPref.get().set("username", etName.getText().toString().trim());
                            UserPref.get().set("bod_year", birthdayYear);
                            UserPref.get().set("bod_month", birthdayMonth);
                            UserPref.get().set("bod_day", birthdayDay);
                            ToastUtil.showMessage(MyInfoActivity.this, R.string.tv_change_success);
                            RxBus.get().post("wcevent_tag_user", "3");
                            MyInfoActivity.this.finish();
                        }
                    }
            );
        } else {// avatar or avatar + profile
            // For type 1 the name and birthday are sent as null, so only the avatar file goes out;
            // type 3 sends all three.
            HttpUtils.getInstance().changeUserProfileWithAvatar(avatar,
                    changeType == CHANGE_TYPE_AVATAR ? null : etName.getText().toString().trim(),
                    changeType == CHANGE_TYPE_AVATAR ? null : birthdayYear + "-" + birthdayMonth + "-" + birthdayDay,
                    new NetSubscriber<JSONObject>(this,
                            new WCLoadingDialog(this).setTips(getString(R.string.tv_committing))) {
                        @Override
                        public void onResponseFail(Throwable e) {
                            HttpUtils.getNetworkErrorMessage(e);
                        }

                        @Override
                        public void onResponseSuccess(JSONObject response) {
                            // Only type 3 writes the name and birthday to prefs; this success path
                            // does not touch the avatar URL pref.
                            if (changeType == CHANGE_TYPE_AVATAR_PROFILE) {
                                UserPref.get().set("username", etName.getText().toString().trim());
                                UserPref.get().set("bod_year", birthdayYear);
                                UserPref.get().set("bod_month", birthdayMonth);
                                UserPref.get().set("bod_day", birthdayDay);
                            }
                            ToastUtil.showMessage(MyInfoActivity.this, R.string.tv_change_success);
                            RxBus.get().post("wcevent_tag_user", "3");
                            MyInfoActivity.this.finish();
                        }
                    }
            );
        }
    }

    @Override
    public void onTimeSelect(Long mills) {
        // The picked millis are formatted with SimpleDateFormat into the display text and the
        // three stored parts, and then the change check runs.
        tvBirthday.setText(TimeUtils.milliseconds2String(mills, new SimpleDateFormat("yyyy-MM-dd")));
        birthdayYear = TimeUtils.milliseconds2String(mills, new SimpleDateFormat("yyyy"));
        birthdayMonth = TimeUtils.milliseconds2String(mills, new SimpleDateFormat("MM"));
        birthdayDay = TimeUtils.milliseconds2String(mills, new SimpleDateFormat("dd"));
        checkHadChange();
    }

    @OnClick(R.id.ing_cgpwd)
    public void onViewClicked() {
        startActivity(new Intent(this, ChangePwdActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the deletion dialog if it is still showing when the activity is destroyed, so
        // its window is not left attached to a dead activity.
        if (deleteUserDialog != null && deleteUserDialog.isShowing()) {
            deleteUserDialog.dismiss();
        }
    }

}
