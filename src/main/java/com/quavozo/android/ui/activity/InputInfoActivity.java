/*
 * Final step of account registration: phone, SMS code, password and tags arrive as intent extras,
 * and the screen adds a name, a gender and an optional avatar. Name edits and gender picks call
 * checkAllInput, which enables the toolbar's right button only when every required value is
 * present. The submit label opens a confirmation dialog whose confirm button sends the
 * registration, with or without the avatar file; a successful reply is saved to the session and
 * user preferences, a login event is posted, and the activity finishes. Picking an avatar first
 * passes the permission dispatcher, then the image dialog, whose result comes back through
 * onSelectImage or onXNImageCaptureHandlerResult.
 */
package com.quavozo.android.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.galleno.android.commonlib.utils.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.common.WCImageCaptureHandler;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.MPicItem;
import com.quavozo.android.entity.UserDetail;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.SelectImageDialog;
import com.quavozo.android.ui.dialog.SelectSexDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;
import com.quavozo.android.utils.WCUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 填写帐号信息
 */
@TopToolbar.setTopToolbarRightBtnTypes(btnType = 1, text = R.string
        .tv_finish, resId = R.color.COLOR_FF808080, backgroundColor = R.color.COLOR_00000000,
        btnResType = 4)
@TopToolbar.setTopToolbarTitle(titleColor = R.color.COLOR_FF000000, title = R.string
        .title_my_hall)
@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF,
        style = 17)
public class InputInfoActivity extends BaseActivity implements ImageSelectHook,
        WCImageCaptureHandler.XNImageCaptureHandlerCallback, SelectSexDialog.OnSexSelectListener {


    /**
     * The bound views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * earlier.
     */
    @BindView(R.id.et_info_name)
    EditText et_name;

    @BindView(R.id.ibtn_clear_name)
    ImageButton ibtn_cleanName;

    @BindView(R.id.tv_info_sex)
    TextView tv_sex;

    @BindView(R.id.tv_registration_submit)
    TextView tv_submit;

    @BindView(R.id.iv_info_avatar)
    SimpleDraweeView iv_avatar;

    //是否加载过view
    private boolean isInit = false;

    //手机号
    private String phone;

    //验证码
    private String sms;

    //密码
    private String pwd;

    //标签
    private String tags;


    private SelectImageDialog mSelectImageDialog;    //图片选择弹窗

    private SelectSexDialog mSelectSexDialog;        //性别选择弹窗

    /**
     * A null avatar means no photo is chosen; it decides which register call is made, whether the
     * avatar preferences are written, and whether tapping the image previews it or opens the
     * picker.
     */
    private File avatar;                             //头像数据
    /**
     * -1 means no gender picked yet; onSexSelected only ever writes 1 or 0, and checkAllInput
     * keeps the button disabled while it is -1.
     */
    private int gender = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_info);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout and et_name is used two lines below.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra leaves the value null; checkAllInput treats a null or empty phone, sms
        // or pwd as incomplete, but tags are sent as they are and never checked.
        phone = intent.getStringExtra("phone");
        sms = intent.getStringExtra("sms");
        pwd = intent.getStringExtra("pwd");
        tags = intent.getStringExtra("tags");
        // The watcher gets the clear button so it can show or hide it as the name gains or loses
        // text.
        et_name.addTextChangedListener(new InputInfoTextWatch(et_name, ibtn_cleanName));
        mSelectSexDialog = new SelectSexDialog(this);
        mSelectSexDialog.setOnSexSelectListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen; the isInit flag makes the injection and the
        // submit hook happen only on the first resume.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            hookClickEvent();
        }
    }

    @OnClick({R.id.ibtn_clear_name, R.id.tv_info_sex, R.id.iv_info_avatar})
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_clear_name) {
            et_name.setText("");
        } else if (v.getId() == R.id.tv_info_sex) {
            // The isShowing check stops a second tap from showing the sex dialog over an open one.
            if (mSelectSexDialog != null && !mSelectSexDialog.isShowing()) {
                mSelectSexDialog.show();
            }
        } else if (v.getId() == R.id.iv_info_avatar) {
            // With an avatar already chosen, the tap opens that single file in preview at position
            // 0 with editing allowed, and the reply comes back to onActivityResult under
            // REQUEST_CODE_PREVIEW_IMG.
            if (avatar != null) {
                List<MPicItem> mPicItems = new ArrayList<>();
                mPicItems.add(new MPicItem(Uri.fromFile(avatar).toString()));
                Intent intent = new Intent(InputInfoActivity.this, ImagePreviewActivity.class);
                intent.putExtra(Config.INTENT_PREVIEW_POS, 0);
                intent.putParcelableArrayListExtra(Config.INTENT_PREVIEW_IMAGES, (ArrayList<
                        MPicItem>) mPicItems);
                intent.putExtra(Config.INTENT_PREVIEW_EDIT, true);
                startActivityForResult(intent, Config.REQUEST_CODE_PREVIEW_IMG);
            } else {
                // Without an avatar the picker is reached only through the dispatcher, which
                // checks the camera and storage permissions first.
                InputInfoActivityPermissionsDispatcher.showSelectImgDialogWithCheck(InputInfoActivity.this);
            }
        }
    }

    private void hookClickEvent() {
        // The submit label is hooked here instead of through @OnClick, so this listener exists
        // only after the first onResume.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WCTwoButtonDialog(InputInfoActivity.this) {

                    @Override
                    protected void initDialog(TextView tv_title, TextView tv_left, TextView tv_right) {
                        tv_title.setText(getString(R.string.tv_gender_hint));
                        tv_left.setText(getString(R.string.tv_cancel));
                        tv_right.setText(getString(R.string.tv_submit));
                    }

                    @Override
                    protected void onLeftButtonClick() {
                        dismiss();
                    }

                    @Override
                    protected void onRightButtonClick() {
                        // The dialog is dismissed before the request starts; the loading dialog
                        // passed to NetSubscriber then shows the committing tip.
                        dismiss();
                        // Both branches send the same trimmed name, gender, code, password and
                        // tags; only the presence of the avatar file decides which upload call is
                        // used.
                        if (avatar == null) {
                            HttpUtils.getInstance().userRegister("1", phone, pwd, et_name.getText()
                                    .toString().trim(), gender, sms, tags, new
                                    NetSubscriber<HttpsResult<UserDetail>>(InputInfoActivity.this,
                                    new WCLoadingDialog(InputInfoActivity.this).setTips
                                            (getString(R.string.tv_committing))) {
                                        @Override
                                        public void onResponseFail(Throwable e) {
                                            HttpUtils.getNetworkErrorMessage(e);
                                        }

                                        @Override
                                        public void onResponseSuccess(HttpsResult<UserDetail> result) {
                                            // Both request paths end in parseRegisterResponse, so
                                            // the saving and closing logic lives in one place.
                                            parseRegisterResponse(result);
                                        }
                                    });
                        } else {
                            HttpUtils.getInstance().userRegisterWithAvatar(avatar, "1", phone, pwd, et_name.getText()
                                    .toString().trim(), gender, sms, tags, new
                                    NetSubscriber<HttpsResult<UserDetail>>(InputInfoActivity.this,
                                    new WCLoadingDialog(InputInfoActivity.this).setTips
                                            (getString(R.string.tv_committing))) {
                                        @Override
                                        public void onResponseFail(Throwable e) {
                                            HttpUtils.getNetworkErrorMessage(e);
                                        }

                                        @Override
                                        public void onResponseSuccess(HttpsResult<UserDetail> result) {
                                            parseRegisterResponse(result);
                                        }
                                    });
                        }
                    }
                }.show();
            }
        });
    }

    /**
     * 显示照片选择对话框
     */
    protected void showSelectImgDialog() {
        // The capture callback is registered before the dialog opens, so a camera result reaches
        // onXNImageCaptureHandlerResult on this activity.
        WCImageCaptureHandler.get().setXNImageCaptureHandlerCallback(this);
        mSelectImageDialog = new SelectImageDialog(InputInfoActivity.this);
        mSelectImageDialog.setTitle(getString(R.string.tv_upload_avatar));
        mSelectImageDialog.show(true);
    }

    @Override
    public void onSelectImage(File avatar) {
        // The file is kept for upload and shown through Fresco, decoded at most 750 by 750,
        // matching the crop output set in customizeImageCrop.
        this.avatar = avatar;
        //显示头像
        iv_avatar.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(this.avatar))
                        .setResizeOptions(new ResizeOptions(750, 750)).build())
                .build());
    }

    @Override
    public void onSelectImages(List<String> imgs) {
    }

    @Override
    public boolean isMultiSelect() {
        // Single-image mode: results arrive through onSelectImage, which is why onSelectImages is
        // left empty.
        return false;
    }

    @Override
    public int getImageSelectLimit() {
        return 0;
    }

    @Override
    public ImageCrop customizeImageCrop(ImageCrop imageCrop) {
        // The crop is square at a 1:1 aspect with 750 by 750 output, so the avatar is always a
        // fixed-size square.
        return imageCrop.keepScale().keepScaleUpIfNeeded().noFaceDetection()
                .setAspect(1, 1).setOutput(750, 750);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ignore result if it's handled by handler
        if (!WCImageCaptureHandler.get().onActivityResult(requestCode, resultCode, data)) {
            // Only results the capture handler did not consume get here; a RESULT_OK from the
            // preview clears the chosen avatar and the shown image, so the next tap opens the
            // picker again.
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == Config.REQUEST_CODE_PREVIEW_IMG && resultCode == Activity.RESULT_OK) {
                avatar = null;
                iv_avatar.setImageURI("");
            }
        }
    }

    @Override
    public void onXNImageCaptureHandlerResult(File file) {
        onSelectImage(file);
    }

    //申请权限为了弹出启动相机的框
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Grant results are forwarded to the dispatcher, which maps them to showSelectImgDialog or
        // to the denied and never-ask callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        InputInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Confirming calls request.proceed, which asks for the permissions again; cancelling calls
     * request.cancel, which ends in the denied toast.
     */
    private void showRationaleDialog(@StringRes int messageResId, final permissions.dispatcher.PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(getString(messageResId))
                .setPositiveButton(R.string.tv_submit,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.proceed();
                            }
                        })
                .setNegativeButton(R.string.tv_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.cancel();
                            }
                        })
                .show();
    }

    void showRationaleForCamera(final permissions.dispatcher.PermissionRequest request) {
        showRationaleDialog(R.string.tv_require_camera_permission, request);
    }

    void showDeniedForCamera() {
        ToastUtil.showMessage(this, R.string.tv_camera_permission_invalid);
    }

    /**
     * 被拒绝时调用
     */
    void showNeverAskForCamera() {

    }


    @Override
    public void onSexSelected(int sex) {
        // Any value other than 1 or 0 leaves the gender and its label unchanged, but the input is
        // still rechecked.
        if (sex == 1) {
            gender = 1;
            tv_sex.setText(R.string.tv_man);
        } else if (sex == 0) {
            gender = 0;
            tv_sex.setText(R.string.tv_woman);
        }
        checkAllInput();
    }

    protected class InputInfoTextWatch implements TextWatcher {

        private EditText et_content;
        private ImageButton ibtn_clean;
        public InputInfoTextWatch(EditText et_content, ImageButton ibtn_clean) {
            this.et_content = et_content;
            this.ibtn_clean = ibtn_clean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text shows the clear button and re-checks the input. Empty text hides the button
            // and also re-checks the input.
            if (s.toString().length() > 0) {
                if (ibtn_clean != null) {
                    ibtn_clean.setVisibility(View.VISIBLE);
                }
                checkAllInput();
            } else {
                if (ibtn_clean != null) {
                    ibtn_clean.setVisibility(View.GONE);
                }
                checkAllInput();
            }
        }
    }

    /**
     * The right button is enabled only if the trimmed name is non-empty, a gender is chosen, and
     * phone, pwd and sms are non-empty; for example, a name of two spaces trims to length 0 and
     * disables it.
     */
    private void checkAllInput() {
        if (et_name.getText().toString().trim().length() > 0 && gender != -1 && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(sms)) {
            // getBtnRight can return null, for example when the toolbar has no right button, so
            // both branches check before styling it.
            if (getBtnRight() != null) {
                getBtnRight().setTextColor(ContextCompat.getColorStateList(InputInfoActivity.this, R.color.selector_txt_black));
                getBtnRight().setEnabled(true);
            }
        } else {
            if (getBtnRight() != null) {
                getBtnRight().setTextColor(ContextCompat.getColor(InputInfoActivity.this, R.color.COLOR_FF808080));
                getBtnRight().setEnabled(false);
            }
        }
    }

    /**
     * 解析注册资料更新返回数据
     *
     * @param result 数据
     */
    private void parseRegisterResponse(HttpsResult<UserDetail> result) {
        //刷新用户信息
        if (result == null) {
            return;
        }
        // A null result or null data returns silently, leaving the activity open with nothing
        // saved.
        UserDetail userDetail = result.getData();
        if (userDetail == null) {
            return;
        }
        //保存sessionId
        SessionPref.get().setSessionId(userDetail.getSessionId());
        //用户信息写入
        UserPref.get().set("u_id", userDetail.getuId());
        // The avatar id and its URLs are stored only when a file was uploaded; a registration
        // without a photo leaves those keys as they were.
        if (avatar != null) {
            UserPref.get().set("avatar", userDetail.getAvatarId());
            UserPref.get().set("avatar_url_s", userDetail.getAvatarUrlS());
            UserPref.get().set("avatar_url_b", userDetail.getAvatarUrlB());
            UserPref.get().set("avatar_url_m", userDetail.getAvatarUrlM());
        }
        UserPref.get().set("gender", userDetail.getSex());
        UserPref.get().set("username", userDetail.getUserName());
        UserPref.get().set("name", userDetail.getName());
        UserPref.get().set("role", userDetail.getRole());
        UserPref.get().set("mob_number", userDetail.getMobNumber());

        //同步未读消息和用户信息
        MessageManager.getInstance().getUnReadMessage();
        // Unread messages and user info are synced after the preferences are written, because they
        // rely on the new session and user id.
        WCUtils.syncUserInfo();

        // The login event is posted before finish, so listeners elsewhere learn of the new session
        // while this screen closes.
        RxBus.get().post("wcevent_tag_login", "1");
        finish();
    }

}
