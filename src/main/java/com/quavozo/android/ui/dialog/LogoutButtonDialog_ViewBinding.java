/*
 * Binds LogoutButtonDialog's message view and both buttons, and routes both button clicks to
 * OnClick, which dispatches on view id. The button views are stored here so unbind can remove
 * their listeners; the message view needs only a type-checked assignment.
 */
package com.quavozo.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class LogoutButtonDialog_ViewBinding<T extends LogoutButtonDialog> implements Unbinder {
  protected T target;

  private View view2131296853;

  private View view2131296854;

  public LogoutButtonDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws during binding if tv_msg is absent or is not a TextView, so initDialog never receives
    // null.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_button_left, "field 'tvLeftBtn' and method 'OnClick'");
    target.tvLeftBtn = Utils.castView(view, R.id.tv_button_left, "field 'tvLeftBtn'", TextView.class);
    view2131296853 = view;
    // Debouncing drops a second click that comes before the first one's reset is posted, so one
    // tap triggers at most one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The right button's field name differs from its id; the description string names both, for
    // use in a failure message.
    view = Utils.findRequiredView(source, R.id.tv_button_right, "field 'tvRightButton' and method 'OnClick'");
    target.tvRightButton = Utils.castView(view, R.id.tv_button_right, "field 'tvRightButton'", TextView.class);
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMsg = null;
    target.tvLeftBtn = null;
    target.tvRightButton = null;

    // Removing the listeners releases their references to the dialog.
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;

    this.target = null;
  }
}
