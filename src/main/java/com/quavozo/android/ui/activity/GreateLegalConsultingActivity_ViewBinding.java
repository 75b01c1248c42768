/*
 * Connects GreateLegalConsultingActivity's view fields to the inflated layout and routes clicks on
 * four views to its OnClick method. The constructor finds each view, stores it in the target's
 * field, and keeps each clickable view in a private field. unbind later uses those same private
 * fields to detach listeners and clear everything, so it can run only once.
 */
package com.quavozo.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

/**
 * T lets subclasses of the activity reuse this binding; target is held until unbind.
 */
public class GreateLegalConsultingActivity_ViewBinding<T extends GreateLegalConsultingActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps a view that received a click listener, so unbind can remove
   * that listener again.
   */
  private View view2131296324;

  private View view2131296564;

  private View view2131296967;

  private View view2131296470;

  @UiThread
  public GreateLegalConsultingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is absent from
    // the layout, so a layout missing any of these views stops the binding.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'OnClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296324 = view;
    // DebouncingOnClickListener limits rapid repeated taps from reaching OnClick, which keeps a
    // quick double tap on submit from sending twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_qiye_name = Utils.findRequiredViewAsType(source, R.id.et_qiye_name, "field 'et_qiye_name'", EditText.class);
    target.et_remart = Utils.findRequiredViewAsType(source, R.id.et_remart, "field 'et_remart'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'iv_select' and method 'OnClick'");
    target.iv_select = Utils.castView(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'OnClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    view2131296967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The toolbar back button gets a listener but no field in the activity, so only the private
    // field here refers to it.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_submit = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_qiye_name = null;
    target.et_remart = null;
    target.iv_select = null;
    target.tv_service = null;

    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296967.setOnClickListener(null);
    view2131296967 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;

    // Clearing target last marks the binding as cleared for the check above.
    this.target = null;
  }
}
