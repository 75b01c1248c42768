/*
 * Fills FeedbackActivity's view fields by resource id and sends clicks on the send view and the
 * left toolbar button to its onClick. Each lookup is required, so a missing view throws with the
 * field name in its message. The two clicked views are kept so that unbind can remove their
 * listeners; unbind also clears the target's fields and throws if it is called a second time.
 */
package com.quavozo.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * The send view, kept so unbind can clear its listener.
   */
  private View view2131296735;

  /**
   * The left toolbar button, kept for the same reason.
   */
  private View view2131296470;

  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edtContact = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'edtContact'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_actionbar_right, "field 'btnSubmit'", TextView.class);
    target.edtContactInformation = Utils.findRequiredViewAsType(source, R.id.edt_contact_information, "field 'edtContactInformation'", EditText.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'mSend' and method 'onClick'");
    target.mSend = Utils.castView(view, R.id.send, "field 'mSend'", TextView.class);
    view2131296735 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on send doesn't submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'mTextSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onClick'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtContact = null;
    target.btnSubmit = null;
    target.edtContactInformation = null;
    target.mRvPic = null;
    target.mSend = null;
    target.mTextSize = null;

    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;

    // Clearing the target here is what makes a second unbind throw.
    this.target = null;
  }
}
