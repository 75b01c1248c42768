/*
 * ButterKnife binder for AuthInfoActivity. The constructor fills eight of the activity's view
 * fields from source and sends back-button clicks, debounced, to the activity's OnClick. unbind
 * nulls those fields, detaches the listener and marks the binding as cleared.
 */
package com.quavozo.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class AuthInfoActivity_ViewBinding<T extends AuthInfoActivity> implements Unbinder {
  protected T target;

  private View ibtnActionbarLeftView;

  @UiThread
  public AuthInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing or the view has a different
    // type. The layout and these field types must change together.
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvUserStatus = Utils.findRequiredViewAsType(source, R.id.tv_user_status, "field 'tvUserStatus'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.tvUserPosition = Utils.findRequiredViewAsType(source, R.id.tv_user_position, "field 'tvUserPosition'", TextView.class);
    target.tvPersonalIntro = Utils.findRequiredViewAsType(source, R.id.tv_personal_intro, "field 'tvPersonalIntro'", TextView.class);
    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card_front, "field 'iv_card'", SimpleDraweeView.class);
    target.iv_card_back = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'iv_card_back'", SimpleDraweeView.class);
    target.llPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
    // Only the back button's View is kept, because it is the one view whose listener unbind has to
    // remove.
    View view;
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
    ibtnActionbarLeftView = view;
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
    // Throws on a second unbind, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRealName = null;
    target.tvUserStatus = null;
    target.tvOrgName = null;
    target.tvUserPosition = null;
    target.tvPersonalIntro = null;
    target.iv_card = null;
    target.iv_card_back = null;
    target.llPicture = null;

    // The listener is detached before the reference is dropped, since the view cannot be reached
    // afterwards.
    ibtnActionbarLeftView.setOnClickListener(null);
    ibtnActionbarLeftView = null;

    this.target = null;
  }
}
