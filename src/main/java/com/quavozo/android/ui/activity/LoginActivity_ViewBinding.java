/*
 * Attaches LoginActivity's views to its fields and wires its clicks. imgv_back and
 * tv_register_login are each found once, cast into imgvBack and tvRegisterLogin, and given
 * debounced listeners that call onViewClicked. The radio buttons, radio group and pager are only
 * assigned to fields. The lookups throw when an id is absent from the layout, and the message
 * names the field.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.coverflow.NoScrollViewPager;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target's fields are set to null.
   */
  private View imgvBackView;

  private View tvRegisterLoginView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'imgvBack' and method 'onViewClicked'");
    target.imgvBack = Utils.castView(view, R.id.imgv_back, "field 'imgvBack'", ImageView.class);
    imgvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbUser = Utils.findRequiredViewAsType(source, R.id.rb_user, "field 'rbUser'", RadioButton.class);
    target.rbCom = Utils.findRequiredViewAsType(source, R.id.rb_com, "field 'rbCom'", RadioButton.class);
    target.rgRegist = Utils.findRequiredViewAsType(source, R.id.rg_regist, "field 'rgRegist'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_register_login, "field 'tvRegisterLogin' and method 'onViewClicked'");
    target.tvRegisterLogin = Utils.castView(view, R.id.tv_register_login, "field 'tvRegisterLogin'", TextView.class);
    tvRegisterLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vp_login = Utils.findRequiredViewAsType(source, R.id.vp_login, "field 'vp_login'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgvBack = null;
    target.rbUser = null;
    target.rbCom = null;
    target.rgRegist = null;
    target.tvRegisterLogin = null;
    target.vp_login = null;

    imgvBackView.setOnClickListener(null);
    imgvBackView = null;
    tvRegisterLoginView.setOnClickListener(null);
    tvRegisterLoginView = null;

    this.target = null;
  }
}
