/*
 * Collects feedback text, a contact field and a picked picture, and submits them through
 * HttpUtils.setFeedbackCommit. ButterKnife.bind fills the view fields in onCreate, and the first
 * onResume builds the dialogs and attaches the text watcher. defaultDataArrayMul holds the paths
 * shown in the FKAdapter grid, plus a trailing placeholder entry while hasAddBtn is true; mFiles
 * holds the File objects to upload. Tapping the last cell goes through
 * FeedbackActivityPermissionsDispatcher to selectPics, and onActivityResult rebuilds both lists
 * from the picker's result.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.utils.ToastUtil;
import com.quavozo.android.R;
import com.quavozo.android.adapter.FKAdapter;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.dialog.WCOneButtonDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.LGImgCompressor;
import com.quavozo.android.utils.ViewInjectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = Gravity.CENTER)
@TopToolbar.setTopToolbarTitle(title = R.string.title_feedback, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000,
        btnResType = 1,
        btnType = 2,
        resId = R.mipmap.ico_back, text = -1)
public class FeedbackActivity extends BaseActivity implements View.OnTouchListener, FKAdapter.DelFKpicLis, LGImgCompressor.CompressListener {


    /**
     * Asks whether to discard typed feedback when the back button is pressed; stays null until
     * initView runs in the first onResume.
     */
    private WCTwoButtonDialog backDialog;


    private WCOneButtonDialog finishDialog;
    private boolean isInit = false;

    EditText edtContact;
    TextView btnSubmit;
    EditText edtContactInformation;
    RecyclerView mRvPic;
    TextView mSend;
    TextView mTextSize;
    private FKAdapter mFkAdapter;
    /**
     * Grid contents given to FKAdapter: each picked path, then the placeholder entry while
     * hasAddBtn is true.
     */
    private ArrayList<String> defaultDataArrayMul = new ArrayList<String>();
    /**
     * Character limit, shown in the counter and enforced by FeedbackTextWatcher.
     */
    private int num = 200;
    /**
     * Whether the last entry of defaultDataArrayMul is the placeholder; every change is mirrored
     * to the adapter through setLastOneIsAdd.
     */
    private boolean hasAddBtn = true;
    private String mShotimg;
    private String content;
    /**
     * Files sent with the submission, kept in the same order as the picked paths.
     */
    private ArrayList<File> mFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must run before the view fields are used below; until then edtContact and mRvPic are
        // null.
        ButterKnife.bind(this);
        edtContact.setOnTouchListener(this);
        if (mShotimg != null && !"".equals(mShotimg)) {
            defaultDataArrayMul.add(mShotimg);
        }
        // placeholder entry for the "add picture" cell
        defaultDataArrayMul.add("2131558446");

        // Four pictures per row.
        mRvPic.setLayoutManager(new GridLayoutManager(this, 4));
        mFkAdapter = new FKAdapter(this, defaultDataArrayMul, this);
        mFkAdapter.setLastOneIsAdd(hasAddBtn);
        mRvPic.setAdapter(mFkAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            // Set first so the setup below never repeats, even on later resumes.
            isInit = true;
            ViewInjectUtils.injectObject(this);

            hookClickEvent();
            initView();
            edtContact.addTextChangedListener(new FeedbackTextWatcher());
        }
    }

    private void hookClickEvent() {
    }


    /**
     * Reached through the ButterKnife bindings for the send view and the left toolbar button.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ibtn_actionbar_left:
                // The confirm dialog appears only when the trimmed text is non-empty, the dialog
                // exists and isn't already showing; otherwise the activity closes at once.
                if (edtContact.getText().toString().trim().length()>0&&backDialog!=null&&!backDialog.isShowing()){
                    backDialog.show();
                    return;
                }
                finish();
                break;
            case R.id.send:
                content = "" + edtContact.getText().toString().trim();
                // Created on every press but only shown once the content passes the empty check.
                WCLoadingDialog loadingDialog = new WCLoadingDialog(FeedbackActivity.this).setTips(getString(R.string.tv_committing));
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showMessage(getBaseContext(), "内容不能为空");
                } else {
                    loadingDialog.show();
                    System.out.println("当前文件的个数" + mFiles.size());
                    // The contact field is sent untrimmed; mFiles may be empty when no picture was
                    // picked.
                    HttpUtils.getInstance().setFeedbackCommit(content, edtContactInformation.getText() + "", mFiles, new NetSubscriber<HttpsResult<JSONObject>>(this, loadingDialog) {
                        @Override
                        public void onResponseFail(Throwable e) {
                            loadingDialog.dismiss();
                            System.out.println("意见反馈出错" + e);
                        }

                        @Override
                        public void onResponseSuccess(HttpsResult<JSONObject> data) {
                            loadingDialog.dismiss();
                            System.out.println("意见反馈成功" + data);
                            // The activity only closes when ret equals "200"; the loading dialog
                            // is dismissed in both callbacks.
                            if (data.getRet().equals("200")) {
                                ToastUtil.showMessage(FeedbackActivity.this, "反馈成功");
                                finish();
                            }

                        }
                    });
                }
                break;
        }
    }

    /**
     * description: 初始化dialog
     */
    private void initView() {
        // The left button keeps the user editing; the right one dismisses and closes the activity.
        backDialog = new WCTwoButtonDialog(this) {
            @Override
            protected void initDialog(TextView mTitle, TextView mLeftBtn, TextView mRightBtn) {
                mTitle.setText(getString(R.string.tv_give_up_feedback));
                mLeftBtn.setText(getString(R.string.tv_keep_edit));
                mRightBtn.setText(getString(R.string.tv_give_up));
            }

            @Override
            protected void onLeftButtonClick() {
                dismiss();
            }

            @Override
            protected void onRightButtonClick() {
                dismiss();
                finish();
            }
        };
        finishDialog = new WCOneButtonDialog(this) {
            @Override
            protected void initDialog(TextView mTitle, TextView mBtn) {
                mTitle.setText(getString(R.string.tv_finish_feedback));
                mBtn.setText(getString(R.string.tv_submit));
            }

            @Override
            protected void onButtonClick() {
                finish();
            }
        };
    }

    /**
     * Called by the adapter with the position of the removed picture; the same position is removed
     * from both lists. If the placeholder was absent it is appended again, so the grid offers the
     * add cell again. Example: one picked picture with hasAddBtn false goes from [path] to [] to
     * [placeholder], with hasAddBtn true.
     */
    @Override
    public void onDelFk(int index) {
        defaultDataArrayMul.remove(index);
        mFiles.remove(index);
        if (!hasAddBtn) {
            defaultDataArrayMul.add("2131558446");
            hasAddBtn = true;
            mFkAdapter.setLastOneIsAdd(true);
        }
        mFkAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLastOnclick() {
        // Goes through the dispatcher, so selectPics runs only once the permissions are held;
        // otherwise they are requested and the flow continues in onRequestPermissionsResult.
        FeedbackActivityPermissionsDispatcher.selectPicsWithCheck(FeedbackActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher choose between selectPics, askAgain and onDenied for its own request
        // code.
        FeedbackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public static final int GET_IMAGE_FROM_PHONE = 5002;
    public static final int REQUEST_IMAGE = 1333;
    public static final int GET_IMAGE_BY_CAMERA = 5001;
    public static Uri imageUriFromCamera;

    // 具有权限的方法调用
    void selectPics() {
        // The picker is asked for at most one picture.
        int maxNum = 1;
        Intent intent = new Intent(FeedbackActivity.this,
                //设置自己实现的调用系统相册的activity
                MultiImageSelectorActivity.class);
        // whether show camera
        //是否显示拍摄图片
        intent.putExtra(
                "show_camera", false);
        // max select image amount
        //可以选择图片的数量
        intent.putExtra("max_select_count",
                maxNum);
        // select mode (MultiImageSelectorActivity.MODE_SINGLE OR MultiImageSelectorActivity.MODE_MULTI)
        //模式（MultiImageSelectorActivity.MODE_SINGLE是单选， MultiImageSelectorActivity.MODE_MULTI是多选）
        intent.putExtra("select_count_mode",
                1);

        // Drops the trailing entry, which is the placeholder while hasAddBtn is true, so the
        // placeholder isn't passed to the picker as a preselected path; the guard skips this when
        // the list is empty.
        if (defaultDataArrayMul.size() - 1 >= 0) {
            defaultDataArrayMul.remove(defaultDataArrayMul.size() - 1);
        }

        // 默认选择图片,用ArrayList<String>保存选择图片的路径
        intent.putStringArrayListExtra(
                "default_list",
                defaultDataArrayMul);

        // The result comes back to onActivityResult with REQUEST_IMAGE.
        FeedbackActivity.this.startActivityForResult(intent,
                REQUEST_IMAGE);
    }

    void askAgain() {
    }

    void onDenied() {
        ToastUtil.showMessage(this,"您已拒绝相册权限");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {//选中图片回调
            if (requestCode == REQUEST_IMAGE) {
                // Both lists are rebuilt from select_result, so a new pick replaces the earlier
                // selection rather than adding to it.
                defaultDataArrayMul.clear();
                mFiles.clear();
                List<String> path = intent.getStringArrayListExtra("select_result");
                System.out.println("path.size()----->" + path.size());
                for (int i = 0; i < path.size(); i++) {
                    System.out.println("图片" + i + "------>" + path.get(i));

                    defaultDataArrayMul.add(path.get(i));
                    mFiles.add(new File(path.get(i)));
                    //图片压缩
                    File file = new File(defaultDataArrayMul.get(i));
                    // Compression starts for each picked file with this activity as listener;
                    // mFiles keeps the File objects added just above.
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(file).toString(), 480, 853, 200);
                }
                //重新加入图片本地资源
                if (defaultDataArrayMul.size() < 1) {
                    defaultDataArrayMul.add("2131558446");
                    hasAddBtn = true;
                } else {
                    hasAddBtn = false;
                }
                mFkAdapter.setLastOneIsAdd(hasAddBtn);
                System.out.println("defaultDataArrayMul.size()---->" + defaultDataArrayMul.size());
                mFkAdapter.notifyDataSetChanged();

            } else if (requestCode == GET_IMAGE_BY_CAMERA) {
                ToastUtil.showMessage(this, imageUriFromCamera.toString());
            }

        } else {
            System.out.println("没有选择图片");
            // selectPics removed the trailing entry before opening the picker, so on cancel this
            // restores it. Example: [placeholder] becomes [] in selectPics; after cancel the size
            // is 0, so the placeholder is added back.
            if (defaultDataArrayMul.size() < 1) {
                defaultDataArrayMul.add("2131558446");
                hasAddBtn = true;
            } else {
                hasAddBtn = false;
            }
            mFkAdapter.setLastOneIsAdd(hasAddBtn);
            System.out.println("defaultDataArrayMul.size()---->" + defaultDataArrayMul.size());
            mFkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the text can scroll, the parent is asked not to take the gesture, so a drag
        // scrolls the text; the request is released on ACTION_UP.
        if (v.getId() == R.id.et_feedback_content) {
            // 解决scrollView中嵌套EditText导致不能上下滚动的问题
            if (canVerticalScroll(edtContact)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the EditText still handle the touch itself.
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @return true：可以滚动  false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Example: content 600 px tall in a 300 px view with no padding gives a difference of 300;
        // scrollY 0 passes 0 < 299 and scrollY 299 passes scrollY > 0. Content shorter than the
        // view gives a negative difference, and scrollY 0 fails both tests.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 内部类 实时监听和过滤数值
     */
    protected class FeedbackTextWatcher implements TextWatcher {
        /**
         * Text captured in onTextChanged and read in afterTextChanged for the length check.
         */
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The send view's background switches on whether the raw, untrimmed text is empty.
            if ("".equals(charSequence.toString())) {
                mSend.setBackgroundResource(R.drawable.bg_radio_2dp_a4a4a4);
            } else {
                mSend.setBackgroundResource(R.drawable.bg_radio_2dp_e60012);
            }
            temp = charSequence;

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Enabling depends on the trimmed text, so spaces alone leave the button disabled.
            if (edtContact.getText().toString().trim().length() > 0) {
                btnSubmit.setEnabled(true);
            } else {
                btnSubmit.setEnabled(false);
            }
            // For example, 12 characters shows "12/200".
            mTextSize.setText(editable.length() + "/" + num);
            selectionStart = edtContact.getSelectionStart();
            selectionEnd = edtContact.getSelectionEnd();
            // Once over the limit, the text is cut from one before the selection start to the
            // selection end. Example: typing the 201st character at the end with the cursor at 201
            // deletes the range 200 to 201, leaving 200 characters.
            if (temp.length() > num) {
                ToastUtil.showMessage(getApplicationContext(), "超过最大输入200字");
                editable.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionEnd;
                edtContact.setText(editable);
                edtContact.setSelection(tempSelection);
            }

        }
    }

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {

    }
}
