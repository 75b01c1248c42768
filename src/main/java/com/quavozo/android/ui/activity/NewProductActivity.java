/*
 * Lets a user compose a new product entry with a name, a product description, a company
 * description, a category and one picture, then submit it. Tapping the picture goes through
 * NewProductActivityPermissionsDispatcher, which calls needsPermission once camera and storage
 * access are held. That method registers the activity with the shared WCImageCaptureHandler and
 * opens a SelectImageDialog. A picked or captured image comes back through onSelectImage or
 * onXNImageCaptureHandlerResult, which store it in file and preview it. publish checks every field
 * and the picture, then uploads through HttpUtils while a loading dialog is shown.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000,
                btnResType = 1,
                resId = R.mipmap.ico_back,
                btnType = 2,
                text = -1)
@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
@TopToolbar.setTopToolbarTitle(title = R.string.new_product, titleColor = R.color.COLOR_FF000000)
public class NewProductActivity extends BaseActivity implements ImageSelectHook, WCImageCaptureHandler.XNImageCaptureHandlerCallback {
    @BindView(R.id.iv_card_front)
    SimpleDraweeView ivCardFront;
    @BindView(R.id.tv_select)
    TextView tvComClassify;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.sp_class)
    Spinner spClass;
    @BindView(R.id.edt_pro_info)
    EditText edtProInfo;
    @BindView(R.id.edt_pro_name)
    EditText edtProName;
    @BindView(R.id.edt_comm_info)
    EditText edtComInfo;
    @BindView(R.id.text_size)
    TextView textSize;
    @BindView(R.id.tv_pro_size)
    TextView tvProSize;
    @BindView(R.id.rl_pro_name)
    RelativeLayout rlContent;
    @BindView(R.id.rl_pro_content)
    RelativeLayout rlContentPro;
    @BindView(R.id.ibtn_actionbar_left)
    ImageButton ibtnActionbarLeft;

    /**
     * Guards the one-time view injection in onResume, since onResume runs again every time the
     * activity returns to the foreground.
     */
    private boolean isInit = false;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Category labels shown in the spinner. Their order matters because selectId is the chosen
     * position plus one.
     */
    private String[] s = {"企业投资奖", "企业需求信息", "法律咨询"};
    private SelectImageDialog mSelectImageDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product);
        ButterKnife.bind(this);

        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, s);
        spClass.setAdapter(spinnerAdapter);
        spClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                System.out.println("选择的标签是" + arg2);
                // Positions 0, 1 and 2 become "1", "2" and "3". For example, picking the second
                // label sets selectId to "2", which publish sends as the category.
                selectId = (arg2+1) + "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //设置默认值
        spClass.setSelection(0, true);
        // Each description box gets its own watcher because each watcher reads its own EditText
        // and writes its own counter view.
        edtProInfo.addTextChangedListener(new ProTextWatcher());
        edtComInfo.addTextChangedListener(new ComTextWatcher());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            // run view injection once, after onCreate
            ViewInjectUtils.injectObject(this);
        }
    }

    @OnClick({R.id.iv_card_front, R.id.tv_select, R.id.tv_publish,  R.id.ibtn_actionbar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The toolbar back button asks for confirmation instead of leaving straight away, so
            // entered input is not dropped on a stray tap.
            case R.id.ibtn_actionbar_left:
                showConfirmExitDialog();
                break;
            case R.id.iv_card_front:
                // Opening the picker needs camera and storage access; the dispatcher calls
                // needsPermission now, or after the user grants every permission.
                NewProductActivityPermissionsDispatcher.needsPermissionWithCheck(NewProductActivity.this);
                break;
            case R.id.tv_select:
                // The text view acts as the visible trigger for the spinner's dropdown.
                spClass.performClick();
                break;
            case R.id.tv_publish:
                publish();
                break;

        }
    }

    /**
     * The left button keeps editing by closing only the dialog; the right button finishes the
     * activity and drops everything entered.
     */
    private void showConfirmExitDialog() {
        new WCTwoButtonDialog(this) {
            @Override
            protected void initDialog(TextView tipsView, TextView keepView, TextView giveUpView) {
                tipsView.setText(getString(R.string.tv_give_up_profile));
                keepView.setText(getString(R.string.tv_keep_edit));
                giveUpView.setText(getString(R.string.tv_give_up));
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

    void needsPermission() {
        // The handler is shared, so the activity registers itself each time the picker opens in
        // order to receive the captured file.
        WCImageCaptureHandler.get().setXNImageCaptureHandlerCallback(NewProductActivity.this);
        mSelectImageDialog = new SelectImageDialog(NewProductActivity.this);
        mSelectImageDialog.setTitle("选择图片上传");
        mSelectImageDialog.show(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result on so the dispatcher can call needsPermission if every
        // permission was granted.
        NewProductActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onXNImageCaptureHandlerResult(File file) {
        // Keeps the file for publish, which refuses to submit while it is null. ResizeOptions asks
        // Fresco to decode the preview at about 750 by 750 pixels rather than full size.
        this.file = file;
        ivCardFront.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                        .setResizeOptions(new ResizeOptions(750, 750))
                        .build())
                .build());
    }

    @Override
    public void onSelectImage(File file) {
        // Same handling as a captured photo: stores the picked file for publish and shows it in
        // the preview.
        this.file = file;
        ivCardFront.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                        .setResizeOptions(new ResizeOptions(750, 750))
                        .build())
                .build());
    }

    /**
     * isMultiSelect returns false, so only single selection is used and this multi-path callback
     * has nothing to do.
     */
    @Override
    public void onSelectImages(List<String> paths) {
    }

    @Override
    public int getImageSelectLimit() {
        return 0;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public ImageCrop customizeImageCrop(ImageCrop imageCrop) {
        return (imageCrop
                .keepScale()
                .keepScaleUpIfNeeded()
                .noFaceDetection()
                .setAspect(154, 100)   //比例
                .setOutput(750, 750));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The capture handler returns true when it consumed the result; only results it did not
        // handle reach the base class.
        if (!WCImageCaptureHandler.get().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Character limit checked by both text watchers. The counter and toast texts repeat 500
     * literally, so changing this value alone leaves them out of step.
     */
    private int num = 500;  //最大
    private String selectId = "0"; //1：企业投资奖 2：企业需求信息 3：法律咨询

    private void publish() {
        // Each text field must hold something other than whitespace. Checks run in screen order
        // and stop at the first empty one, so only one toast shows.
        if (TextUtils.isEmpty(edtProName.getText().toString().trim())) {
            ToastUtil.showMessage(NewProductActivity.this, "项目名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(edtProInfo.getText().toString().trim())) {
            ToastUtil.showMessage(NewProductActivity.this, "产品介绍不能为空");
            return;
        }
        if (TextUtils.isEmpty(edtComInfo.getText().toString().trim())) {
            ToastUtil.showMessage(NewProductActivity.this, "归属公司介绍不能为空");
            return;
        }
        // file is set only by the two image callbacks, so submitting without picking a picture
        // stops here.
        if (file == null) {
            ToastUtil.showMessage(NewProductActivity.this, "图片不能为空");
            return;
        }
        final WCLoadingDialog loadingDialog = new WCLoadingDialog(this).setTips(getString(R.string.tv_committing));
        loadingDialog.show();
        // The untrimmed text is sent, so leading and trailing spaces reach the server; appending
        // "" turns each Editable into a String.
        HttpUtils.getInstance().publishPro(edtProName.getText() + "", edtProInfo.getText()+"",
                edtComInfo.getText()+"",selectId+"", file, new NetSubscriber<JSONObject>(NewProductActivity.this, loadingDialog) {
                    @Override
                    public void onResponseFail(Throwable e) {
                        loadingDialog.dismiss();
                        System.out.println("出错"+e);
                    }

                    @Override
                    public void onResponseSuccess(JSONObject responseBodyBean) {
                        loadingDialog.dismiss();
                        System.out.println("成功"+responseBodyBean);
                        // optString yields an empty string for a missing ret, so only an explicit
                        // "200" counts as success and closes the screen. Anything else shows the
                        // server's msg.
                        if(responseBodyBean.optString("ret").equals("200")){
                            ToastUtil.showMessage(NewProductActivity.this, "提交成功");
                            finish();
                        }else {
                            ToastUtil.showMessage(NewProductActivity.this, responseBodyBean.optString("msg"));
                        }
                    }
                });
    }

    /**
     * Counts the characters of edtProInfo into tvProSize and removes input that goes past num.
     */
    protected class ProTextWatcher implements TextWatcher {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the new text so afterTextChanged can compare its length with num.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            tvProSize.setText(s.length() + "/500");
            selectionStart = edtProInfo.getSelectionStart();
            selectionEnd = edtProInfo.getSelectionEnd();
            // When a keystroke pushes the length past num, the character just before the cursor is
            // removed. For example, typing a 501st character at the end puts the cursor at 501, so
            // range 500 to 501 is deleted and 500 characters remain.
            if (temp.length() > num) {
                ToastUtil.showMessage(getApplicationContext(), "超过最大输入500字");
                //删除多余输入的字（不会显示出来）
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionEnd;
                // setText triggers this watcher again, but the text is now within num, so the
                // second pass only updates the counter.
                edtProInfo.setText(s);
                edtProInfo.setSelection(tempSelection);//设置光标在最后
            }
        }
    }



    /**
     * Applies the same limit and counter handling as ProTextWatcher to edtComInfo and textSize.
     */
    protected class ComTextWatcher implements TextWatcher {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            textSize.setText(s.length() + "/500");
            selectionStart = edtComInfo.getSelectionStart();
            selectionEnd = edtComInfo.getSelectionEnd();
            if (temp.length() > num) {
                ToastUtil.showMessage(getApplicationContext(), "超过最大输入500字");
                //删除多余输入的字（不会显示出来）
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionEnd;
                edtComInfo.setText(s);
                edtComInfo.setSelection(tempSelection);//设置光标在最后
            }
        }
    }

    /**
     * The chosen picture, null until an image callback sets it; publish uploads it.
     */
    private File file;
}
