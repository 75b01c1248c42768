/*
 * Binds ConfirmSignDialog's avatar, name and code views, and wires the submit text view to
 * OnClick. The submit view has no field on the dialog, so the reference kept here is the only one,
 * and unbind uses it to remove the listener.
 */
package com.quavozo.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class ConfirmSignDialog_ViewBinding<T extends ConfirmSignDialog> implements Unbinder {
  protected T target;

  private View view2131296982;

  public ConfirmSignDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if its id is missing from the layout or the view has
    // the wrong type, so the dialog never gets a null view.
    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivUserPic'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserCode = Utils.findRequiredViewAsType(source, R.id.tv_user_code, "field 'tvUserCode'", TextView.class);
    // The description names only the method, because this view is bound for its click and not to a
    // field.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    view2131296982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserPic = null;
    target.tvUserName = null;
    target.tvUserCode = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    view2131296982.setOnClickListener(null);
    view2131296982 = null;

    this.target = null;
  }
}
