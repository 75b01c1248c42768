/*
 * Collects a room booking request. The room id and date arrive as intent extras, and an
 * availability call on the first resume fetches the time-slot state. A form, plus an optional
 * picked or captured image, is then validated and posted. The loading dialog opened in onCreate
 * stays up until that availability call answers. The slot value both guards the date tap and
 * builds the ChoiceDialog, whose item listeners set ampm to "1" or "2"; submission requires ampm
 * to be set. Images come from SelectImageDialog after a camera permission check and arrive through
 * onSelectImage or onXNImageCaptureHandlerResult, which both store the file in avatar and preview
 * it.
 */
package com.quavozo.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.image.select.ImageCrop;
import com.galleno.android.commonlib.image.select.interfaces.ImageSelectHook;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.quavozo.android.R;
import com.quavozo.android.common.WCImageCaptureHandler;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.ChoiceDialog;
import com.quavozo.android.ui.dialog.SelectImageDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.utils.CommonUtil;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * 预约活动室页面
 */
@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(titleColor = R.color.COLOR_FF000000,
        title = R.string.activity_reservation_room)
@TopToolbar.setTopToolbarLeftBtnTypes(btnResType = 1,
        btnType = 2, resId = R.mipmap.ico_back,
        backgroundColor = R.color.COLOR_00000000, text = -1)
public class ReservationRoomActivity extends BaseActivity implements ImageSelectHook, WCImageCaptureHandler.XNImageCaptureHandlerCallback {


    /**
     * Null until a non-cached availability response arrives; built in showListDialog.
     */
    private ChoiceDialog choiceDialog;

    private boolean isInit = false;

    /**
     * Shown in onCreate and cancelled in both initData callbacks.
     */
    private WCLoadingDialog loadingDialog;


    /**
     * Taken from the intent and sent unchanged with the booking; nothing on this page edits it.
     */
    private String date;


    private String roomId;
    /**
     * Image preview; it starts from a packaged resource set in onCreate and is replaced once an
     * image is chosen.
     */
    SimpleDraweeView ivCard;

    private SelectImageDialog mSelectImageDialog;//选择图片
    /**
     * Last image picked or captured; stays null if none is chosen and is passed to applyRoom as
     * is.
     */
    private File avatar;


    EditText etOrgName;//单位名称
    EditText etName;//联系人
    EditText etPhone;//手机号
    EditText etEmail;//邮箱
    EditText etOptional;//可选信息
    EditText etNum;//参加人数
    TextView tvCommit;
    ImageButton ibtnActionbarLeft;
    TextView tvActionbarTitle;
    TextView tv_date;


    /**
     * Availability value from initData. It starts as "3", which the date tap treats as fully
     * booked, and only a non-cached response replaces it.
     */
    private String dataData = "3";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_room);
        ButterKnife.bind(this);

        // The extra keys are the lower-case "roomid" and "date".
        roomId = getIntent().getStringExtra("roomid");
        date = getIntent().getStringExtra("date");
        Uri uri = Uri.parse("res://com.quavozo.android/2131558644");
        ivCard.setImageURI(uri);
        // Shown before the request, which only starts on the first onResume.
        loadingDialog = new WCLoadingDialog(this).setTips("加载中...........");
        loadingDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs the injection and the availability request once, not on every resume.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            initData();
        }
    }

    /**
     * Called through the permissions dispatcher rather than directly. It registers this activity
     * for capture results before the dialog opens, so a photo taken from it comes back to
     * onXNImageCaptureHandlerResult.
     */
    protected void showSelectImgDialog() {
        WCImageCaptureHandler.get().setXNImageCaptureHandlerCallback(this);
        mSelectImageDialog = new SelectImageDialog(this);
        mSelectImageDialog.setTitle("上传单位营业执照副本");
        mSelectImageDialog.show(true);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                break;
            case R.id.iv_card:
                // The dispatcher opens the picker only once the permission is granted; otherwise
                // it uses the rationale or denial methods below.
                ReservationRoomActivityPermissionsDispatcher.showSelectImgDialogWithCheck(this);
                break;
            case R.id.tv_date:
                if (dataData.equals("3")){
                    ToastUtil.showMessage(this, "已经全部被预约了");
                }else {
                    // dataData changes only in initData, just before showListDialog, so once it
                    // differs from "3" this dialog has been built.
                    choiceDialog.show();

                }
                break;
            // Each failing check shows a toast and returns, so only the first problem is reported.
            // The optional text and the image are not required.
            case R.id.tv_commit://提交预约
                String orgName = etOrgName.getText().toString();
                if (TextUtils.isEmpty(orgName)) {
                    ToastUtil.showMessage(this, "单位名称不能为空");
                    return;
                }
                String name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showMessage(this, "联系人不能为空");
                    return;
                }
                String phone = etPhone.getText().toString();
                if (!CommonUtil.isMobileNO(phone)) {
                    ToastUtil.showMessage(this, "输入手机号格式不对");
                    return;
                }
                String email = etEmail.getText().toString();
                if (!CommonUtil.isEmail(email)) {
                    ToastUtil.showMessage(this, "输入邮箱格式不对");
                    return;
                }
                String num = etNum.getText().toString();
                if (TextUtils.isEmpty(num)) {
                    ToastUtil.showMessage(this, "参加人数不能为空");
                    return;
                }
                // Copies the intent date into a local that shadows the field.
                String date = this.date;
                // Still empty until an item in choiceDialog has been chosen.
                if (TextUtils.isEmpty(ampm)){
                    ToastUtil.showMessage(this,"请选择时间");
                    return;
                }
                String optional = etOptional.getText().toString();

                commitRoomeData(roomId, orgName, name, phone, email, num, date, ampm, optional);//提交预约
                break;
        }
    }
    /**
     * "1" for the dialog's first item and "2" for its second.
     */
    String ampm = "";
    /**
     * Built from the current dataData; hide rather than dismiss keeps the instance for the next
     * date tap.
     */
    private void showListDialog() {
        choiceDialog = new ChoiceDialog(this,dataData);
        choiceDialog.setOnListener(new ChoiceDialog.OnItemListener() {
            @Override
            public void onItemOneListener(String item) {
                ampm = "1";
                tv_date.setText(item);
                choiceDialog.hide();
            }

            @Override
            public void onItemTwoListener(String item) {
                ampm = "2";
                tv_date.setText(item);
                choiceDialog.hide();
            }
        });
    }

    private void initData() {
        // Only a network result updates dataData and builds the dialog; a cached result only
        // closes the loading dialog.
        HttpUtils.getInstance().getAMOrPMClass(roomId, date, new NetSubscriber<RxCacheResult<HttpsResult<String>>>(null, null) {

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<String>> objectRxCacheResult) {
                loadingDialog.cancel();
                if (null != objectRxCacheResult && !objectRxCacheResult.isCache()) {
                    HttpsResult<String> httpsResult = objectRxCacheResult.getResultModel();
                    if (null != httpsResult) {
                        dataData = httpsResult.getData();
                        showListDialog();
                    }
                }
            }

            @Override
            public void onResponseFail(Throwable throwable) {
                loadingDialog.cancel();
                Log.e("qq", "onResponseFail: "+throwable.getMessage() );
                HttpUtils.getNetworkErrorMessage(throwable);
            }
        });
    }
    /**
     * 提交预约
     */
    private void commitRoomeData(String roomId, String orgName, String name, String phone, String email, String num, String date, String ampm, String optional) {

        // A new dialog is made for each submission and also passed to the subscriber.
        WCLoadingDialog mDialog = new WCLoadingDialog(this).setTips(getString(R.string.tv_committing));
        mDialog.show();

        HttpUtils.getInstance().applyRoom(roomId,orgName,name,phone,email,num,date,ampm,optional,avatar, new NetSubscriber<JSONObject>(this, mDialog) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                mDialog.dismiss();
                // Success is read from the body's "ret" value "200", not from the HTTP status. Any
                // other value shows "msg" and keeps the page open so the form can be corrected.
                if (jsonObject.optString("ret").equals("200")){
                    ToastUtil.showMessage(ReservationRoomActivity.this, "已经提交预约，等待审核");
                    // A second toast shows the body's "data" text before the page closes.
                    Toast.makeText(ReservationRoomActivity.this, jsonObject.optString("data").toString(), Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(ReservationRoomActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onResponseFail(Throwable throwable) {
                mDialog.dismiss();
                Log.e("qq", "onResponseFail: "+throwable.getMessage() );
                HttpUtils.getNetworkErrorMessage(throwable);
            }
        });

    }



    @Override
    public void onSelectImage(File file) {
        this.avatar = file;
        // ResizeOptions decodes the file at about 750 by 750 for the preview only; the file kept
        // in avatar is the one uploaded.
        ivCard.setController(
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(
                                ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(avatar))
                                        .setResizeOptions(new ResizeOptions(750, 750))
                                        .build())
                        .build());
    }

    public void changePhoto(File file, String header, String url, NetSubscriber mSubscriber) {
    }

    @Override
    public boolean isMultiSelect() {
        // Single-image selection, so results come through onSelectImage rather than
        // onSelectImages.
        return false;
    }

    @Override
    public int getImageSelectLimit() {
        return 0;
    }

    @Override
    public void onSelectImages(List<String> list) {

    }

    @Override
    public ImageCrop customizeImageCrop(ImageCrop imageCrop) {
        // Both branches keep scale, crop a circle and output 750 by 750; they differ only in the
        // aspect passed, chosen by the device's manufacturer string.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            return imageCrop.keepScale()
                    .keepScaleUpIfNeeded()
                    .circleCrop()
                    .noFaceDetection()
                    .setAspect(9998, 6408)
                    .setOutput(750, 750);
        } else {
            return imageCrop.keepScale()
                    .keepScaleUpIfNeeded()
                    .circleCrop()
                    .noFaceDetection()
                    .setAspect(1, 1)
                    .setOutput(750, 750);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The capture handler gets the result first; super only sees results it did not consume.
        if (!WCImageCaptureHandler.get().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onXNImageCaptureHandlerResult(File file) {
        this.avatar = file;

        ivCard.setController(
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(
                                ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(avatar))
                                        .setResizeOptions(new ResizeOptions(750, 750))
                                        .build())
                        .build());

    }

    /**
     * -----------------------------------------------------------------------------------
     * 运行时引用拍摄照片的权限
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code and, on a grant, calls showSelectImgDialog.
        ReservationRoomActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Confirming continues the pending permission request; cancelling ends it without opening the
     * picker.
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


    /**
     * Package-private so the dispatcher can call it with its pending request when a rationale is
     * needed.
     */
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog(R.string.tv_require_camera_permission, request);
    }

    void showDeniedForCamera() {
        ToastUtil.showMessage(this, R.string.tv_camera_permission_invalid);
    }

    void showNeverAskForCamera() {
    }

}
