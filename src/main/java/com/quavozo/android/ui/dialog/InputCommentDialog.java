/*
 * Comment input dialog whose publish button is enabled only while the trimmed text is non-empty.
 * Callers set the hint and the type, object id and comment id through setCommentHint. On publish,
 * the field is cleared, the dialog is dismissed, and the trimmed text with those three values goes
 * to the registered callback. A tap on the mask view dismisses the dialog without calling back.
 */
package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.android.R;

/**
 * 输入评论对话框
 */
public class InputCommentDialog extends Dialog implements TextWatcher{
  public InputCommentDialog(Context context) {
    super(context, R.style.CustomDialogStyle);
    init();
  }

  public InputCommentDialog(Context context, int themeResId) {
    super(context, themeResId);
    init();
  }

  protected InputCommentDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    init();
  }

  private void init(){
    setContentView(R.layout.view_input_comment);
    // ADJUST_RESIZE lets the window shrink above the soft keyboard, so the input field stays
    // visible.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    ButterKnife.bind(this);
    setCanceledOnTouchOutside(true);
    // Registered after binding, because et_content is null until ButterKnife.bind runs.
    et_content.addTextChangedListener(this);
  }

  public void onClick(View view) {
    if (view.getId() == R.id.view_mask) {
      dismiss();
    } else if (view.getId() == R.id.tv_publish) {
      // The content is read before the field is cleared; reading it afterwards would send an empty
      // string.
      String content = et_content.getText().toString().trim();
      et_content.setText("");
      dismiss();
      // If no callback is set, the typed text is dropped.
      if (callback != null) {
        callback.onInputComment(content,type,objId,cId);
      }
    }
  }

  EditText et_content;
  TextView tv_publish;

  private String type;
  private String objId;
  private String cId;

  /**
   * Must be called after construction, since it uses the bound et_content. The three values are
   * kept until the next call and are not reset on publish.
   */
  public void setCommentHint(String hint,String type,String objId,String cId){
    this.type = type;
    this.objId = objId;
    this.cId =cId;
    et_content.setHint(hint);
  }

  @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  /**
   * A whitespace-only entry, for example three spaces, trims to length 0 and keeps publish
   * disabled. Clearing the field on publish also passes through here and disables the button.
   */
  @Override public void afterTextChanged(Editable editable) {
    if (et_content.getText().toString().trim().length()>0){
      tv_publish.setEnabled(true);
    }else {
      tv_publish.setEnabled(false);
    }
  }

  public  interface OnInputCommentCallback{
    void onInputComment(String text,String type,String objId,String cId);
  }

  private OnInputCommentCallback callback;

  public void setOnInputCommentCallback(OnInputCommentCallback callback){
    this.callback = callback;
  }

}
