/*
 * Collects a visit appointment request (organisation, contact, phone, email, headcount, date slot,
 * an optional note and a scanned letter image) and posts it to the server. onCreate shows a
 * loading dialog that initData closes once the date list arrives. That list feeds
 * initOptionPicker, whose selection fills date and ampm. The image comes either from the picker
 * dialog or from the camera path, and both store it in avatar. Tapping commit validates the fields
 * in order before commitAppointmentData uploads everything.
 */
package com.quavozo.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.quavozo.android.entity.DatelistItem;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * 参观预约
 */
@TopToolbar.setTopToolbarLeftBtnTypes(
        btnType = 2,
        btnResType = 1,
        resId = R.mipmap.ico_back,
        text = -1,
        backgroundColor = R.color.COLOR_00000000)
@TopToolbar.setTopToolbarTitle(title = R.string.activity_visiting_appointment, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
public class VisitingAppointmentActivity extends BaseActivity implements ImageSelectHook, WCImageCaptureHandler
        .XNImageCaptureHandlerCallback {

    ImageButton ibtnActionbarLeft;
    TextView tvCommit;
    TextView tvActionbarTitle;
    EditText etOrgName;
    EditText etName;
    EditText etPhone;
    EditText etEmail;
    EditText etNum;
    TextView tv_date;
    /**
     * Empty until a slot is picked in the date picker; the commit check uses it to detect that no
     * date was chosen, because date and ampm are set together.
     */
    String ampm = "";
    EditText etOptional;
    SimpleDraweeView ivCard;

    private String date;
    private boolean isInit = false;
    /**
     * The scanned letter picked or captured by the user; still null if none was chosen, and passed
     * as is to the upload.
     */
    private File avatar;
    /**
     * Server dates in the same order as dataDay, so one picker index reads the display text from
     * dataDay and the submitted value from this list.
     */
    private List<DatelistItem> data;
    /**
     * Holds the same two time slots for every day; they are filled in onCreate, before the picker
     * is built.
     */
    private List<String> dataAmOrPm = new ArrayList<>();
    private List<String> dataDay = new ArrayList<>();
    private SelectImageDialog mSelectImageDialog;
    private ChoiceDialog choiceDialog;
    private WCLoadingDialog loadingDialog;
    private OptionsPickerView pvOptions;
    private String roomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visiting_appointment);
        ButterKnife.bind(this);
        roomId = getIntent().getStringExtra("roomid");
        Uri uri = Uri.parse("res://com.quavozo.android/2131558644");
        dataAmOrPm.add("09:30 - 10:30");
        dataAmOrPm.add("14:30 - 16:00");
        ivCard.setImageURI(uri);
        loadingDialog = new WCLoadingDialog(this).setTips("加载中...........");
        // Stays open until the request in initData answers, whether it succeeds or fails.
        loadingDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The date request runs only once; without this flag, each resume would append the dates
        // to dataDay again.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            initData();
        }
    }

    protected void showSelectImgDialog() {

        // Registers this activity before the dialog opens, so a camera capture result comes back
        // to onXNImageCaptureHandlerResult.
        WCImageCaptureHandler.get().setXNImageCaptureHandlerCallback(this);
        mSelectImageDialog = new SelectImageDialog(this);
        mSelectImageDialog.setTitle("参观申请函扫描件");
        mSelectImageDialog.show(true);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                break;
            case R.id.tv_commit:
                // The checks stop at the first failure and show a toast: organisation, contact,
                // phone format, email format, headcount, then time slot; the optional note is
                // never checked.
                String orgName = etOrgName.getText().toString();
                if(TextUtils.isEmpty(orgName)){
                    ToastUtil.showMessage(this,"单位名称不能为空");
                    return ;
                }
                String name = etName.getText().toString();
                if(TextUtils.isEmpty(name)){
                    ToastUtil.showMessage(this,"联系人不能为空");
                    return ;
                }
                String phone = etPhone.getText().toString();
                if(!CommonUtil.isMobileNO(phone)){
                    ToastUtil.showMessage(this,"输入手机号格式不对");
                    return ;
                }
                String email = etEmail.getText().toString();
                if(!CommonUtil.isEmail(email)){
                    ToastUtil.showMessage(this,"输入邮箱格式不对");
                    return;
                }
                String num = etNum.getText().toString();
                if(TextUtils.isEmpty(num)){
                    ToastUtil.showMessage(this,"参加人数不能为空");
                    return ;
                }
                // Reads the field set by the picker; no separate check is needed because ampm is
                // only non-empty after the picker has also set date.
                String date = this.date;
                if(TextUtils.isEmpty(ampm)){
                    ToastUtil.showMessage(this,"请选择时间");
                    return ;
                }
                String optional = etOptional.getText().toString();
                commitAppointmentData(orgName,name,phone,email,num,date,ampm,optional);

                break;
            case R.id.iv_card:
                // Goes through the permission dispatcher instead of calling showSelectImgDialog
                // directly.
                VisitingAppointmentActivityPermissionsDispatcher.showSelectImgDialogWithCheck(this);
                break;
            case R.id.tv_date:
                // Null until the date list has loaded, so taps before then do nothing.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        HttpUtils.getInstance().getAppointmentDateClass("30", new NetSubscriber<RxCacheResult<HttpsResult<List<DatelistItem>>>>(null, null) {
            @Override
            public void onResponseFail(Throwable e) {
                loadingDialog.cancel();
                HttpUtils.getNetworkErrorMessage(e);
            }


            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<List<DatelistItem>>> result) {
                loadingDialog.cancel();
                // Cached results are ignored, so only a fresh network answer fills the picker; the
                // dialog is cancelled in every case.
                if (null != result && !result.isCache()) {
                    HttpsResult<List<DatelistItem>> resultModel = result.getResultModel();
                    if (resultModel != null) {

                        data = resultModel.getData();
                        // Builds the picker's first column from each item's display date, keeping
                        // the index order in step with data.
                        for(int i = 0;i<data.size();i++){
                            dataDay.add(data.get(i).getDate());
                        }
                        initOptionPicker();
                    }
                }
            }
        });

    }

    private void commitAppointmentData(String orgName, String name, String phone, String email, String num, String date, String ampm,
                                       String optional) {
        // A separate dialog from the loading field; it is also handed to the subscriber and
        // dismissed in both callbacks.
        WCLoadingDialog loadingDialog = new WCLoadingDialog(this).setTips(getString(R.string.tv_committing));
        loadingDialog.show();
        HttpUtils.getInstance().applyAppointment(orgName, name, phone, email, num, date, ampm, optional,avatar,new NetSubscriber<JSONObject>(this, loadingDialog) {
            @Override
            public void onResponseSuccess(JSONObject object) {
                loadingDialog.dismiss();
                // A "ret" of "200" counts as accepted: two toasts show (the fixed message, then
                // the server's "data" text) and the screen closes. Any other value shows the
                // server's "msg" and keeps the form open for another try.
                if(object.optString("ret").equals("200")){
                    ToastUtil.showMessage(VisitingAppointmentActivity.this,"已经提交预约，等待审核");
                    Toast.makeText(VisitingAppointmentActivity.this,object.optString("data").toString(),Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(VisitingAppointmentActivity.this,object.optString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponseFail(Throwable e) {
                loadingDialog.dismiss();
                Log.e("qq", "onResponseFail: " +e.getMessage());
                HttpUtils.getNetworkErrorMessage(e);
            }
        });
    }

    @Override
    public void onSelectImage(File file) {

        avatar = file;
        // Shows a preview decoded down toward 750 by 750, matching the crop output size.
        ivCard.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(avatar))
                        .setResizeOptions(new ResizeOptions(750, 750))
                        .build()).build());

    }

    @Override
    public void onSelectImages(List<String> list) {

    }

    /**
     * Both branches crop to a circle with a 750 by 750 output; only the aspect ratio passed to the
     * crop depends on the device maker, and other makers get 1:1.
     */
    @Override
    public ImageCrop customizeImageCrop(ImageCrop imageCrop) {
        // 华为机型使用不同的裁剪比例
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            return imageCrop.keepScale().keepScaleUpIfNeeded().circleCrop().noFaceDetection()
                    .setAspect(9998, 6408)
                    .setOutput(750, 750);
        } else {
            return imageCrop.keepScale().keepScaleUpIfNeeded().circleCrop().noFaceDetection().setAspect(1, 1).setOutput(750, 750);
        }
    }

    @Override
    public int getImageSelectLimit() {
        // Returns 0 while isMultiSelect returns false; onSelectImages is left empty, so only
        // onSelectImage stores a result.
        return 0;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The capture handler gets the result first; only results it does not consume reach the
        // base class.
        if (!WCImageCaptureHandler.get().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onXNImageCaptureHandlerResult(File file) {
        // Stores the file and shows the preview the same way as onSelectImage, but for the camera
        // path.
        avatar = file;

        ivCard.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(avatar))
                        .setResizeOptions(new ResizeOptions(750, 750))
                        .build()).build());
    }

    @Override
    public void changePhoto(File file, final String tips, final String progressTips, final NetSubscriber<RxCacheResult<JSONObject>> listener) {


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can finish the pending permission request started by the
        // card tap.
        VisitingAppointmentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The positive button lets the pending request continue; the negative button cancels it.
     */
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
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

    void showDeniedForCamera() {
        // Shows a toast telling the user that the camera permission is missing.
        ToastUtil.showMessage(this, R.string.tv_camera_permission_invalid);
    }

    void showNeverAskForCamera() {
    }

    void showRationaleForCamera(final PermissionRequest request) {
        showRationaleDialog(R.string.tv_require_camera_permission, request);
    }


    //时间选择器
    private void initOptionPicker() {
        // The selection arrives as column indices: options1 picks the day and options2 the slot.
        // For example, day index 2 with slot index 1 shows dataDay[2] directly followed by "14:30
        // - 16:00", sets ampm to "2" and sets date to the datetime of data[2].
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = dataDay.get(options1) + dataAmOrPm.get(options2) ;
                // Slots are sent as 1-based numbers: the first slot becomes "1" and the second
                // "2".
                ampm =(String.valueOf(options2+1));
                date = data.get(options1).getDatetime();
                tv_date.setText(tx);
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {

                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .setTitleText("参观日期")
                .setContentTextSize(17)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .isDialog(true)
                .build();

        // The columns are not linked, so every day offers the same two slots; the third column is
        // unused.
        pvOptions.setNPicker(dataDay, dataAmOrPm, null);
        // Preselects the first day and the first slot once the data is in place.
        pvOptions.setSelectOptions(0, 0);
    }
}
