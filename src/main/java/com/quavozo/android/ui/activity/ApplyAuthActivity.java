/*
 * Collects an identity check request: a real name, an ID type from a list, an optional
 * organisation block shown by a switch, a short intro with a live length counter, and one image
 * for each side of the ID. A tap on an ID picture sets pickingFront, passes a camera and storage
 * permission check in ApplyAuthActivityPermissionsDispatcher, then opens SelectImageDialog. The
 * picked or captured file comes back through WCImageCaptureHandler to onSelectImage, which stores
 * it and shows it. submit checks the fields and both files before HttpUtils.userAuth uploads them.
 * On success it stores the sent texts in UserPref, posts an RxBus event and finishes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.image.select.ImageCrop;
import com.galleno.android.commonlib.image.select.interfaces.ImageSelectHook;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.common.WCImageCaptureHandler;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.SelectImageDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 申请认证: real name, ID type, optional organisation (name and position), a short intro and
 * photos of both sides of the ID. A successful submit marks the application as under review
 * (apply_status "1") and closes AuthTipsActivity too.
 */
@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.title_apply_auth, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000,
        btnResType = 1,
        btnType = 2, resId = R.mipmap.ico_back,
        text = -1)
@TopToolbar.setTopToolbarRightBtnTypes(backgroundColor = R.color.COLOR_00000000,
        btnResType = 4,
        btnType = 1, resId = R.color.COLOR_FF000000,
        text = R.string.tv_apply_auth_commit)
@RuntimePermissions
public class ApplyAuthActivity extends BaseActivity implements ImageSelectHook,
        WCImageCaptureHandler.XNImageCaptureHandlerCallback {

    /**
     * ButterKnife.bind in onCreate fills these views, and they are null before it.
     */
    EditText etRealName;
    TextView tvIdStatus;
    ImageView ivSwitchBtn;
    LinearLayout lyOrgDetail;
    EditText etOrgName;
    EditText etCurrentPosition;
    EditText etPersonalIntro;
    TextView tvInputCount;
    SimpleDraweeView iv_card;
    SimpleDraweeView iv_cardBack;
    TextView btnSubmit;
    TextView tvContract;

    /**
     * Set on the first onResume, so toolbar injection and the submit hook run once and not on
     * every return to this screen.
     */
    private boolean isInit = false;

    /**
     * Position in R.array.apply_auth_id_types; sent as card_type counted from 1.
     */
    private int cardType = 0;
    /**
     * Flipped by the switch. While it is false the organisation inputs are hidden and their text
     * is not sent.
     */
    private boolean isOrg = false;
    /**
     * Which side the next picked or captured image is for.
     */
    private boolean pickingFront = true;
    /**
     * Null until an image for that side arrives in onSelectImage. submit stops while either is
     * null, and a second pick for a side replaces the first.
     */
    private File cardFront;
    private File cardBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_auth);
        ButterKnife.bind(this);

        // cardType starts at 0, so the first entry of the array is shown and, unless changed, is
        // sent as 1.
        tvIdStatus.setText(getResources().getStringArray(R.array.apply_auth_id_types)[cardType]);
        tvInputCount.setText(getString(R.string.tv_apply_auth_input_count, 0));
        etPersonalIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the untrimmed length, so typing "ab  " shows 4 even though submit sends
                // "ab".
                tvInputCount.setText(getString(R.string.tv_apply_auth_input_count, s.length()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen. The flag limits this block to the first
        // time, after onCreate has bound the views.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            initView();
        }
    }

    /**
     * Called once from the guarded onResume, so the listener is never added twice.
     */
    private void initView() {
        // The binding gives the toolbar's right button no listener, so submit is hooked here.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        AuthTipsActivity.showServiceEmail(this, tvContract);
    }

    /**
     * Handles the left toolbar button, the ID type row, the organisation switch and both ID
     * pictures. Any other id falls through and does nothing.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                break;
            case R.id.ly_id_select:
                showIdTypeDialog();
                break;
            case R.id.iv_switch_btn:
                // Switching off only hides the block: the typed text stays and reappears when
                // switched on, but submit ignores it while the switch is off.
                isOrg = !isOrg;
                ivSwitchBtn.setImageResource(isOrg ? R.mipmap.btn_on : R.mipmap.btn_off);
                lyOrgDetail.setVisibility(isOrg ? View.VISIBLE : View.GONE);
                break;
            case R.id.iv_card_front:
                // Must be set before the dialog opens, because the image arrives later and
                // onSelectImage reads this flag to choose the side.
                pickingFront = true;
                ApplyAuthActivityPermissionsDispatcher.showSelectImgDialogWithCheck(this);
                break;
            case R.id.iv_card_back:
                pickingFront = false;
                ApplyAuthActivityPermissionsDispatcher.showSelectImgDialogWithCheck(this);
                break;
        }
    }

    /**
     * Lists the same array that onCreate reads. A tap stores its 0-based index and shows its text,
     * and dismissing without a choice leaves cardType unchanged.
     */
    private void showIdTypeDialog() {
        final String[] types = getResources().getStringArray(R.array.apply_auth_id_types);
        new AlertDialog.Builder(this)
                .setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cardType = which;
                        tvIdStatus.setText(types[which]);
                    }
                })
                .show();
    }

    /**
     * Checks the form in its order and shows the first problem as a toast; sends nothing until
     * every check passes. Organisation name and position are sent empty while the switch is off.
     */
    private void submit() {
        final String name = etRealName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage(this, R.string.tv_apply_auth_name_hint);
            return;
        }
        // Example: with the switch off, orgName and position are "" whatever the inputs hold. With
        // it on and a blank org name, the toast below stops the submit, while a blank position is
        // still allowed.
        final String orgName = isOrg ? etOrgName.getText().toString().trim() : "";
        final String position = isOrg ? etCurrentPosition.getText().toString().trim() : "";
        if (isOrg && TextUtils.isEmpty(orgName)) {
            ToastUtil.showMessage(this, R.string.tv_apply_auth_org_name_hint);
            return;
        }
        // Images are checked after the text fields and front before back, so only the first
        // missing one is reported.
        if (cardFront == null) {
            ToastUtil.showMessage(this, R.string.tv_apply_auth_front_invalid);
            return;
        }
        if (cardBack == null) {
            ToastUtil.showMessage(this, R.string.tv_apply_auth_back_invalid);
            return;
        }
        final String profile = etPersonalIntro.getText().toString().trim();
        // cardType is sent counted from 1, so the third list entry, index 2, goes as "3". The
        // organisation flag goes as "1" or "0".
        HttpUtils.getInstance().userAuth(name, String.valueOf(cardType + 1), isOrg ? "1" : "0",
                orgName, position, profile, cardFront, cardBack,
                new NetSubscriber<JSONObject>(this,
                        new WCLoadingDialog(this).setTips(getString(R.string.tv_committing))) {
                    @Override
                    public void onResponseSuccess(JSONObject response) {
                        ToastUtil.showMessage(ApplyAuthActivity.this, R.string.tv_apply_auth_success);
                        // "1" is under review. The texts are kept so AuthInfoActivity can show
                        // what was sent.
                        UserPref.get().set(UserPref.KEY_APPLY_STATUS, "1");
                        // The stored values are the trimmed ones that were sent, with "" for the
                        // organisation fields when the switch was off.
                        UserPref.get().set(UserPref.KEY_NAME, name);
                        UserPref.get().set(UserPref.KEY_ORG_NAME, orgName);
                        UserPref.get().set(UserPref.KEY_POSITION, position);
                        UserPref.get().set(UserPref.KEY_PROFILE, profile);
                        // AuthTipsActivity closes on this event, and MeFragment redraws.
                        RxBus.get().post("wcevent_tag_user", "3");
                        finish();
                    }

                    @Override
                    public void onResponseFail(Throwable e) {
                        HttpUtils.getNetworkErrorMessage(e);
                    }
                });
    }

    /**
     * Reached through ApplyAuthActivityPermissionsDispatcher.showSelectImgDialogWithCheck.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showSelectImgDialog() {
        // Registered before the dialog opens, so a camera capture comes back to this screen.
        WCImageCaptureHandler.get().setXNImageCaptureHandlerCallback(this);
        // show(true) keeps the dialog's title row visible, carrying the upload card text set
        // above.
        SelectImageDialog dialog = new SelectImageDialog(this);
        dialog.setTitle(getString(R.string.tv_apply_auth_upload_card));
        dialog.show(true);
    }

    @Override
    public void onSelectImage(File file) {
        SimpleDraweeView target;
        // Example: after a tap on iv_card_back, pickingFront is false, so the file goes to
        // cardBack and shows in iv_cardBack.
        if (pickingFront) {
            cardFront = file;
            target = iv_card;
        } else {
            cardBack = file;
            target = iv_cardBack;
        }
        // Fresco loads the local file and decodes it resized toward 800 by 500, the same size the
        // crop outputs.
        target.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                        .setResizeOptions(new ResizeOptions(800, 500)).build())
                .build());
    }

    @Override
    public void onXNImageCaptureHandlerResult(File file) {
        // A camera capture takes the same path as an album pick, so it also lands on the side
        // chosen by pickingFront.
        onSelectImage(file);
    }

    /**
     * Single selection, so results arrive in onSelectImage only.
     */
    @Override
    public void onSelectImages(List<String> images) {
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public int getImageSelectLimit() {
        return 0;
    }

    /**
     * The 8 by 5 aspect matches the 800 by 500 output, and onSelectImage uses that same size for
     * display.
     */
    @Override
    public ImageCrop customizeImageCrop(ImageCrop imageCrop) {
        // ID cards are about 8:5.
        return imageCrop.keepScale().keepScaleUpIfNeeded().noFaceDetection()
                .setAspect(8, 5).setOutput(800, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The handler returns true for a result it consumed. Any other result goes to the base
        // class.
        if (!WCImageCaptureHandler.get().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first. The dispatcher then maps the result to showSelectImgDialog or to the
        // denied or never-ask handler, following the annotations below.
        ApplyAuthActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForCamera(final PermissionRequest request) {
        // Shown when the system reports that a rationale is due. proceed asks for the permissions
        // again, and cancel gives up the request.
        new AlertDialog.Builder(this)
                .setMessage(R.string.tv_require_camera_permission)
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

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        // Only a toast: the tap that started the request has no further effect.
        ToastUtil.showMessage(this, R.string.tv_camera_permission_invalid);
    }

    /**
     * Left empty, as on the other screens: after "never ask again" a tap on a card does nothing.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForCamera() {
    }
}
