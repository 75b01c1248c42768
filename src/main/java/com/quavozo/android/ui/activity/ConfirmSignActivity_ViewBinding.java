/*
 * Wires a ConfirmSignActivity's view fields and its back-button click handler to views found in a
 * source view tree, and undoes both in unbind. The constructor must run before the fields are
 * read. Unbind can run only once, because it clears target and a second call throws.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class ConfirmSignActivity_ViewBinding<T extends ConfirmSignActivity> implements Unbinder {
  /**
   * Holds the bound activity so unbind can clear its fields; null after unbind, which marks the
   * binding as released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View ibtnActionbarLeftView;

  public ConfirmSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is absent or the view has
    // another type, so the layout must contain every bound id.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_activity_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_activity_address, "field 'tvAddress'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_activity_entry_fee, "field 'tvFee'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_activity_people, "field 'tvPeople'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_sign, "field 'btnConfirm'", Button.class);
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
    ibtnActionbarLeftView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then forwards the view to the activity's OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPic = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvFee = null;
    target.tvPeople = null;
    target.btnConfirm = null;

    ibtnActionbarLeftView.setOnClickListener(null);
    ibtnActionbarLeftView = null;

    this.target = null;
  }
}
