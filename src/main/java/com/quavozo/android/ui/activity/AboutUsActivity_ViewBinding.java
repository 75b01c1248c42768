/*
 * Connects an AboutUsActivity to its layout. The constructor looks up four required TextViews and
 * the toolbar left button, and unbind clears them again. Clicks on the button reach target.OnClick
 * through a debouncing listener.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View view2131296470;

  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type, so a layout missing
    // one of these views fails here.
    target.tvServicrEmail = Utils.findRequiredViewAsType(source, R.id.tv_servicr_email, "field 'tvServicrEmail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServicrEmail = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvEmail = null;

    view2131296470.setOnClickListener(null);
    view2131296470 = null;
  }
}
