/*
 * Lets the user fill in a supply or demand posting, attach one picture and submit it. onCreate
 * binds the views and records the radio choice in type, and ViewInjectUtils.injectObject runs on
 * the first resume. Tapping the picture goes through the permissions dispatcher to
 * needsPermission, which opens an image chooser. The captured or chosen file comes back through
 * onXNImageCaptureHandlerResult or onSelectImage and is stored in file. publish checks the four
 * text fields and the file, shows a loading dialog and sends everything through HttpUtils. A reply
 * whose ret is "200" closes the screen.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.image.select.ImageCrop;
import com.galleno.android.commonlib.image.select.interfaces.ImageSelectHook;
import com.galleno.android.commonlib.utils.ToastUtil;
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
import java.util.List;

import org.json.JSONObject;

@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.supply_deman, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000, btnResType = 1, btnType = 2, resId = R.mipmap.ico_back, text = -1)
public class SupplyDemandActivity extends BaseActivity implements ImageSelectHook, WCImageCaptureHandler.XNImageCaptureHandlerCallback{
  LinearLayout viewActionbarLeft;
  EditText edtProName;
  EditText edtProBrief;
  RelativeLayout rlContent;
  EditText edtUsername;
  EditText edtUserPhone;
  RadioButton rbSupply;
  RadioButton rbDemand;
  RadioGroup rgSupplyDemand;
  SimpleDraweeView ivCardFront;
  TextView tvPulish;
  /**
   * Makes the injection in onResume run only on the first resume of this instance.
   */
  private boolean isInit = false;

  /**
   * The picture to upload. It stays null until an image is captured or chosen, and publish refuses
   * to send without it. Each later choice replaces it.
   */
  private File file;
  private SelectImageDialog mSelectImageDialog;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_supply_demand);
    ButterKnife.bind(this);
    // Each change sets both buttons and type together: rb_demand sets "109" and rb_supply sets
    // "107".
    rgSupplyDemand.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId){
        case R.id.rb_demand:
          rbSupply.setChecked(false);
          rbDemand.setChecked(true);
          type = "109";
          break;
        case R.id.rb_supply:
          rbSupply.setChecked(true);
          rbDemand.setChecked(false);
          type = "107";
          break;
      }

    });
  }

  @Override protected void onResume() {
    super.onResume();
    if (!isInit) {
      isInit = true;
      ViewInjectUtils.injectObject(this);
    }
  }

  /**
   * Starts as "107", the value the rb_supply branch sets, so a form sent without touching the
   * radio group goes out with that type.
   */
  private String type = "107";
  /**
   * Receives clicks from the view binding for the back button, the picture and the publish text.
   * Any other id is ignored.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ibtn_actionbar_left:
        showConfirmExitDialog();
        break;
      case R.id.iv_card_front:
        // Opens the chooser at once if the camera and storage permissions are already held.
        // Otherwise it asks for them and continues from onRequestPermissionsResult.
        SupplyDemandActivityPermissionsDispatcher.needsPermissionWithCheck(this);
        break;
      case R.id.tv_pulish:
        publish();

        break;
    }
  }

  private void publish() {
    // Checks run in the order name, brief, contact, phone, picture. The first failure shows its
    // toast and stops. Text made only of whitespace counts as empty, but the request sends the
    // text as typed, not trimmed.
    if (TextUtils.isEmpty(edtProName.getText().toString().trim())) {
      ToastUtil.showMessage(this, "企业名称不能为空");
      return;
    }if (TextUtils.isEmpty(edtProBrief.getText().toString().trim())) {
      ToastUtil.showMessage(this, "供需简介不能为空");
      return;
    }if (TextUtils.isEmpty(edtUsername.getText().toString().trim())) {
      ToastUtil.showMessage(this, "联系人不能为空");
      return;
    }if (TextUtils.isEmpty(edtUserPhone.getText().toString().trim())) {
      ToastUtil.showMessage(this, "联系电话不能为空");
      return;
    }
    if (file == null) {
      ToastUtil.showMessage(this, "图片不能为空");
      return;
    }

    // The same dialog is passed to NetSubscriber and is dismissed in both callbacks.
    WCLoadingDialog loadingDialog = new WCLoadingDialog(this).setTips(getString(R.string.tv_committing));
    loadingDialog.show();

    HttpUtils.getInstance()
            .publishSupplyOrDemand(edtProName.getText() + "",
                    edtProBrief.getText() + "",
                    edtUsername.getText() + "",
                    edtUserPhone.getText() + "",
                    type,
                    file,
                    new NetSubscriber<JSONObject>(this, loadingDialog) {
                      @Override
                      public void onResponseFail(Throwable error) {
                        loadingDialog.dismiss();
                        System.out.println("出错"+ error);
                      }

                      @Override
                      public void onResponseSuccess(JSONObject jsonObject) {
                        loadingDialog.dismiss();
                        System.out.println("成功"+ jsonObject);
                        // Success means only that ret equals the string "200". Any other reply
                        // leaves the form open and shows the server's msg.
                        if (jsonObject.optString("ret").equals("200")) {
                          ToastUtil.showMessage(SupplyDemandActivity.this, "提交成功");
                          SupplyDemandActivity.this.finish();
                        } else {
                          ToastUtil.showMessage(SupplyDemandActivity.this, jsonObject.optString("msg"));
                        }
                      }
                    });
  }


  /**
   * The left button closes the dialog so the user keeps editing. The right button finishes the
   * activity and drops what was entered.
   */
  private void showConfirmExitDialog() {
    new WCTwoButtonDialog(this) {

      @Override protected void initDialog(TextView title, TextView leftButton,
          TextView rightButton) {
        title.setText(getString(R.string.tv_give_up_profile));
        leftButton.setText(getString(R.string.tv_keep_edit));
        rightButton.setText(getString(R.string.tv_give_up));
      }

      @Override protected void onLeftButtonClick() {
        dismiss();
      }

      @Override protected void onRightButtonClick() {
        finish();
      }
    }.show();
  }

  /**
   * Reached only once the permissions are granted. Registering this activity as the capture
   * callback before the dialog shows lets a camera result reach onXNImageCaptureHandlerResult.
   */
  void needsPermission() {
    WCImageCaptureHandler.get().setXNImageCaptureHandlerCallback(this);
    mSelectImageDialog = new SelectImageDialog(this);
    mSelectImageDialog.setTitle("选择图片上传");
    mSelectImageDialog.show(true);
  }

  void onDeny() {
  }

  void onNeverAsk() {
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes the outcome to the dispatcher, which calls needsPermission, onDeny or onNeverAsk.
    SupplyDemandActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
        grantResults);
  }


  /**
   * Stores the captured file and previews it in the picture view, asking Fresco to decode it at
   * about 750 by 750 pixels. onSelectImage does the same for a chosen file.
   */
  @Override public void onXNImageCaptureHandlerResult(File file) {
    this.file = file;
    ivCardFront.setController(Fresco.newDraweeControllerBuilder()
        .setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(this.file))
                .setResizeOptions(
                    new ResizeOptions(750, 750))
                .build())
        .build());
  }


  @Override public void onSelectImage(File file) {
    this.file = file;
    ivCardFront.setController(Fresco.newDraweeControllerBuilder()
        .setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(this.file))
                .setResizeOptions(
                    new ResizeOptions(750, 750))
                .build())
        .build());
  }

  @Override public ImageCrop customizeImageCrop(ImageCrop imageCrop) {
    // Crops to a 154:100 aspect ratio and writes a 750 by 750 output.
    return imageCrop.keepScale()
        .keepScaleUpIfNeeded()
        .noFaceDetection()
        .setAspect(154, 100)
        .setOutput(750, 750);
  }

  @Override public int getImageSelectLimit() {
    return 0;
  }

  @Override public boolean isMultiSelect() {
    return false;
  }


  @Override public void onSelectImages(List<String> list) {

  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The capture handler sees the result first. Only results it does not claim reach the default
    // handling.
    if (!WCImageCaptureHandler.get().onActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
