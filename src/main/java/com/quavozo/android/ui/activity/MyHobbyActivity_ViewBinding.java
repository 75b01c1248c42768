/*
 * Binds the views that MyHobbyActivity uses from a source view, and routes clicks on the left
 * action-bar button to the activity's onClick. The constructor fills the target's fields and keeps
 * the clickable view; unbind later detaches that listener and clears every reference.
 */
package com.quavozo.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class MyHobbyActivity_ViewBinding<T extends MyHobbyActivity> implements Unbinder {
  protected T target;

  private View view2131296470;

  public MyHobbyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.btn_actionbar_right, "field 'tvSubmit'", TextView.class);
    target.rv_hobby = Utils.findRequiredViewAsType(source, R.id.rv_hobby, "field 'rv_hobby'", RecyclerView.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    // The left button is kept in view2131296470 so that unbind can remove its click listener
    // later.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onClick'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind may run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSubmit = null;
    target.rv_hobby = null;
    target.view_error = null;

    view2131296470.setOnClickListener(null);
    view2131296470 = null;

    this.target = null;
  }
}
