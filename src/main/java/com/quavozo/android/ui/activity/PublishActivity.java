/*
 * Collects the details of an event to publish and sends them in one upload: start and end times
 * from a wheel picker, an address, a theme, a brief, a schedule, a type from a spinner and one
 * cropped image. ButterKnife binds the views in onCreate, and taps arrive through onViewClicked,
 * which sends them to the time picker, the spinner, the image flow or publish. Tapping the image
 * first passes through PublishActivityPermissionsDispatcher, which calls needsPermission to open
 * the picker dialog. The chosen or captured file comes back through onSelectImage or
 * onXNImageCaptureHandlerResult and is kept in file. publish checks the fields in a fixed order
 * and stops at the first gap, then posts and closes the screen when the reply's ret is "200".
 */
package com.quavozo.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.image.select.ImageCrop;
import com.galleno.android.commonlib.image.select.interfaces.ImageSelectHook;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.common.WCImageCaptureHandler;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.SelectImageDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：发布活动
 */

@TopToolbar.setTopToolbarTitle(title = R.string.activity_publish, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(btnType = 2, text = -1, resId = R.mipmap.ico_back, btnResType = 1, backgroundColor = R.color.COLOR_00000000)
@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
public class PublishActivity extends BaseActivity implements ImageSelectHook, WCImageCaptureHandler.XNImageCaptureHandlerCallback {
    /**
     * These view fields are assigned by PublishActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and its unbind sets them back to null. They are package-visible so that class can
     * write them directly.
     */
    TextView tvChooseTime;
    EditText edtAddress;
    EditText edtActivityStyle;
    EditText edtActivityBrief;
    TextView textSize;
    RelativeLayout rlContent;
    EditText edtSchedule;
    TextView tvJoinWay;
    Spinner spWay;
    ImageView tvSelect;
    SimpleDraweeView ivPicFront;
    TextView tvPublish;
    TextView tvAddressPoint;
    TextView tvChooseTimeEnd;

    /**
     * Makes onResume run ViewInjectUtils.injectObject once per activity instance rather than on
     * every resume.
     */
    private boolean isInit = false;

    /**
     * Spinner labels. The item at index i is sent to the server as selectId i + 1, so "展览" sends
     * "1" and "艺术银行" sends "5".
     */
    private String[] wayTypes = {"展览", "临展", "沙龙", "其他", "艺术银行"};
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Starts at "0". The spinner listener replaces it with position + 1 whenever an item is
     * selected.
     */
    private String selectId = "0";
    /**
     * mStartData and mEndData are set only by the picker callback in showSelectData. The picker
     * compares them to each other, and publish compares them again before sending.
     */
    private Date mStartData;
    private Date mEndData;
    /**
     * Holds the chosen image. It is null until onSelectImage or onXNImageCaptureHandlerResult
     * runs, and publish refuses to send while it is null.
     */
    private File file;
    /**
     * province, city and district are sent to publishActivity exactly as held here. No code in
     * this class changes them from empty strings.
     */
    String province = "";
    String city = "";
    String district = "";
    private SelectImageDialog mSelectImageDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // Must run before any use of the view fields, because they stay null until the binding
        // fills them.
        ButterKnife.bind(this);
        tvChooseTime.requestFocus();
        // Registered here and unregistered in onDestroy, so the bus stops referencing the activity
        // once it is destroyed.
        RxBus.get().register(this);
        edtActivityBrief.addTextChangedListener(new FeedbackTextWatcher());
        setdata();
    }


    private void setdata() {

        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, wayTypes);
        spWay.setAdapter(spinnerAdapter);

        spWay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                System.out.println("选择的标签是" + position);

                // Converts the zero-based position into the one-based type id. For example,
                // choosing "沙龙" at position 2 stores "2" + 1 = "3".
                selectId = "" + (position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Selects the first type up front, so a type is in place even if the user never opens the
        // spinner.
        spWay.setSelection(0, true);

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
        }
    }

    /**
     * Single click router for every bound view. tv_select and tv_join_way both open the spinner's
     * dropdown via performClick, because the spinner view itself is not wired to a click handler.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_actionbar_left:
                showConfirmExitDialog();
                break;
            case R.id.iv_pic_front:
                // Opens the image picker only once camera and storage permissions are held.
                // Otherwise the dispatcher requests them, and the result returns through
                // onRequestPermissionsResult.
                PublishActivityPermissionsDispatcher.needsPermissionWithCheck(this);
                break;
            case R.id.tv_select:
                spWay.performClick();
                break;
            case R.id.tv_join_way:
                spWay.performClick();
                break;
            case R.id.tv_choose_time:
                // The argument tells showSelectData which field to fill: 1 means the start time,
                // and any other value means the end time.
                showSelectData(1);
                break;
            case R.id.tv_choose_time_end:
                showSelectData(2);
                break;
            case R.id.tv_publish:
                publish();
                break;
            case R.id.tv_address_point:
                startActivity(new Intent(this,UserAdressSelectActivity.class));
                break;
            default:
                break;
        }
    }

    // 根布局点击，无操作
    public void onViewClicked() {
    }

    /**
     * 退出对话框
     */
    private void showConfirmExitDialog() {
        // Anonymous dialog: the left button only dismisses it so editing can continue, and the
        // right button finishes the activity and discards the input.
        new WCTwoButtonDialog(this) {
            @Override
            protected void initDialog(TextView title, TextView cancelView, TextView sureView) {
                title.setText(getString(R.string.tv_give_up_profile));
                cancelView.setText(getString(R.string.tv_keep_edit));
                sureView.setText(getString(R.string.tv_give_up));
            }

            @Override
            protected void onLeftButtonClick() {
                dismiss();
            }

            @Override
            protected void onRightButtonClick() {
                finish();
            }
        }.show();
    }


    /**
     * position selects the target field: 1 fills tvChooseTime and mStartData, and anything else
     * fills tvChooseTimeEnd and mEndData.
     */
    private void showSelectData(final int position) {

        // Hides the soft keyboard first so it does not cover the wheel picker.
        hintKeyboard();
        //时间选择器

        Calendar startData = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy,MM,dd");

        // Upper bound of now plus one year. The picker range and the manual check in onTimeSelect
        // both use it; for example, if opened on 3 March, the picker allows times up to 3 March of
        // the next year.
        final Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        TimePickerBuilder pvTime = new TimePickerBuilder(PublishActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A time earlier than the current moment is rejected and no field changes. Because
                // the picker has no seconds wheel, a minute already under way can also fall below
                // currentTimeMillis.
                if (date.getTime() < System.currentTimeMillis()) {
                    ToastUtil.showMessage(PublishActivity.this, "不能小于当前时间");
                    return;
                } else {

                    // Second guard for the one-year limit, in case the wheel returns a time past
                    // endDate.
                    if (date.getTime() > endDate.getTime().getTime()) {
                        ToastUtil.showMessage(PublishActivity.this, "只能预约一年以内");
                        return;
                    } else {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String format = simpleDateFormat.format(date);
                        if (position == 1) {
                            tvChooseTime.setTextColor(getResources().getColor(R.color.COLOR_FF1E1E1E));
                            tvChooseTime.setText(format);
                            mStartData = date;
                        } else {
                            tvChooseTimeEnd.setTextColor(getResources().getColor(R.color.COLOR_FF1E1E1E));
                            tvChooseTimeEnd.setText(format);
                            mEndData = date;
                        }
                        // Cross-check once both times exist. A chosen time is stored and shown
                        // even when this toast fires, which is why publish compares the two times
                        // again.
                        if (mEndData != null && mStartData != null) {


                            if (mEndData.getTime() <= mStartData.getTime()) {
                                ToastUtil.showMessage(PublishActivity.this, "结束时间不能小于开始时间");

                            }
                        }
                    }


                }

            }
        });
        // The type flags show month, day, hour and minute wheels and hide year and seconds, in the
        // order year, month, day, hour, minute, second. The labels array follows the same order.
        // The range is from now to endDate.
        pvTime.setRangDate(startData, endDate)
                .setType(new boolean[]{false, true, true, true, true, false}).setLabel("", "月", "日", "时", "分", "")
                .build()
                .show();

    }

    //隐藏键盘
    private void hintKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // getCurrentFocus can be null when no view has focus. Both it and its window token are
        // checked before the keyboard is hidden.
        if (inputMethodManager.isActive()) {


            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Keeps the brief field's character counter current and trims input past num characters.
     */
    protected class FeedbackTextWatcher implements TextWatcher {

        private CharSequence temp;

        private int selectionStart;

        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Keeps the latest text so afterTextChanged can compare its length against num.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter shows the current length against a fixed cap; 57 characters shows
            // "57/200".
            textSize.setText(s.length() + "/200");
            selectionStart = edtActivityBrief.getSelectionStart();
            selectionEnd = edtActivityBrief.getSelectionEnd();
            // When the text is longer than num, this deletes from one character before the cursor
            // up to the selection end. For example, typing a 201st character with the cursor at
            // 201 removes the range 200 to 201, leaving 200. The text is then set back into the
            // field, and the cursor is restored to the old selection end.
            if (temp.length() > num) {
                ToastUtil.showMessage(getApplicationContext(), "超过最大输入200字");
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionEnd;
                edtActivityBrief.setText(s);
                edtActivityBrief.setSelection(tempSelection);
            }
        }

    }


    /**
     * Character limit checked by FeedbackTextWatcher. The "/200" counter text and the toast
     * hard-code the same number, so change them together with this field.
     */
    private int num = 200;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }


    /**
     * Called by the dispatcher once permissions are held. The capture callback is registered
     * before the dialog opens so that a camera result is delivered back to this activity.
     */
    void needsPermission() {
        WCImageCaptureHandler.get().setXNImageCaptureHandlerCallback(this);
        mSelectImageDialog = new SelectImageDialog(this);
        mSelectImageDialog.setTitle("选择图片上传");
        mSelectImageDialog.show(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The dispatcher must receive every permission result, because it alone decides between
        // needsPermission, onDeny and onNeverAsk.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // delegate the permission handling to the dispatcher
        PublishActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @Override
    public void onXNImageCaptureHandlerResult(File file) {
        // Stores the captured file for publish and previews it through Fresco, decoded at no more
        // than 750 by 750.
        this.file = file;
        ivPicFront.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                        .setResizeOptions(new ResizeOptions(750, 750)).build()).build());
    }

    @Override
    public void onSelectImage(File file) {
        // Same handling as a camera capture: the file chosen from the gallery becomes the upload
        // file and the preview.
        this.file = file;
        ivPicFront.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                        .setResizeOptions(new ResizeOptions(750, 750)).build()).build());
    }

    void onDeny() {
    }

    void onNeverAsk() {
    }

    @Override
    public int getImageSelectLimit() {
        // Paired with isMultiSelect returning false, so the picker works in single-image mode and
        // onSelectImage is the callback that delivers the file.
        return 0;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public ImageCrop customizeImageCrop(ImageCrop imageCrop) {
        // Crops to a 154:100 aspect ratio with 750 by 750 output, keeping scale and skipping face
        // detection.
        return imageCrop.keepScale().keepScaleUpIfNeeded().noFaceDetection().setAspect(154, 100).setOutput(750, 750);
    }

    @Override
    public void onSelectImages(List<String> list) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The capture handler gets first claim on activity results. Only results it does not
        // consume go on to the superclass.
        if (!WCImageCaptureHandler.get().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Validation runs in this order: start time, end time, time order, theme, brief, schedule,
     * image. The first failure shows a toast and returns. The address field is not checked and is
     * sent as typed.
     */
    private void publish() {

        if (TextUtils.isEmpty(tvChooseTime.getText().toString().trim())) {

            ToastUtil.showMessage(this, "请选择活动开始时间");
            return;
        }
        if (TextUtils.isEmpty(tvChooseTimeEnd.getText().toString().trim())) {

            ToastUtil.showMessage(this, "请选择活动结束时间");
            return;
        }
        // The end must be strictly after the start, so equal times are also rejected.
        if (mStartData.getTime() >= mEndData.getTime()) {
            ToastUtil.showMessage(this, "结束时间不能大于开始时间");
            return;
        }

        if (TextUtils.isEmpty(edtActivityStyle.getText().toString().trim())) {
            ToastUtil.showMessage(this, "活动主题不能为空");
            return;
        }


        if (TextUtils.isEmpty(edtActivityBrief.getText().toString().trim())) {
            ToastUtil.showMessage(this, "活动简介不能为空");
            return;
        }


        if (TextUtils.isEmpty(edtSchedule.getText().toString().trim())) {
            ToastUtil.showMessage(this, "日程安排不能为空");
            return;
        }


        if (file == null) {
            ToastUtil.showMessage(this, "图片不能为空");
            return;
        }

        // The loading dialog is handed to the subscriber, and both callbacks dismiss it, so it
        // closes on success and on failure alike.
        final WCLoadingDialog loadingDialog = new WCLoadingDialog(this).setTips(getString(R.string.tv_committing));
        loadingDialog.show();
        // The time strings go out in the picker's "yyyy-MM-dd HH:mm" text form. The sixth argument
        // is an empty string, and selectId and file follow the text fields.
        HttpUtils.getInstance().publishActivity("" + tvChooseTime.getText(), "" + tvChooseTimeEnd.getText(), province, city, district, "", "" + edtAddress.getText(), "" + edtActivityStyle.getText(), "" + edtActivityBrief.getText(), "" + edtSchedule.getText(), selectId, file, new NetSubscriber<JSONObject>(this, loadingDialog) {

            @Override
            public void onResponseFail(Throwable e) {
                loadingDialog.dismiss();

                System.out.println("出错" + e);

            }

            @Override
            public void onResponseSuccess(JSONObject jsonObject) {

                loadingDialog.dismiss();
                System.out.println("成功" + jsonObject);

                // optString returns an empty string for a missing key, so a reply without ret
                // takes the else branch and shows msg. That toast may be empty if msg is also
                // missing.
                if (jsonObject.optString("ret").equals("200")) {

                    ToastUtil.showMessage(PublishActivity.this, "提交成功");

                    finish();

                } else {
                    ToastUtil.showMessage(PublishActivity.this, jsonObject.optString("msg"));
                }


            }

        });

    }
}
