/*
 * Binds RegisterActivity's six views by id, each through Utils, which fails when a view is missing
 * or of the wrong type. Clicks on the back image are sent through a debounced listener to
 * target.onClick. The radio group, radio buttons, container and background layout are only looked
 * up and cast. unbind nulls every field, detaches the listener and throws on a second call.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back image so unbind can remove its listener.
   */
  private View view2131296508;

  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'imgvBack' and method 'onClick'");
    target.imgvBack = Utils.castView(view, R.id.imgv_back, "field 'imgvBack'", ImageView.class);
    view2131296508 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap on back calls onClick and
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbUser = Utils.findRequiredViewAsType(source, R.id.rb_user, "field 'rbUser'", RadioButton.class);
    target.rbCom = Utils.findRequiredViewAsType(source, R.id.rb_com, "field 'rbCom'", RadioButton.class);
    target.rgRegist = Utils.findRequiredViewAsType(source, R.id.rg_regist, "field 'rgRegist'", RadioGroup.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", RelativeLayout.class);
    target.llBgReg = Utils.findRequiredViewAsType(source, R.id.ll_bg_reg, "field 'llBgReg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgvBack = null;
    target.rbUser = null;
    target.rbCom = null;
    target.rgRegist = null;
    target.fl = null;
    target.llBgReg = null;

    view2131296508.setOnClickListener(null);
    view2131296508 = null;

    // Cleared last so a repeated unbind hits the null check above.
    this.target = null;
  }
}
