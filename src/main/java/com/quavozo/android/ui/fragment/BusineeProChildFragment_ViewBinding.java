/*
 * Connects a BusineeProChildFragment to its layout. The constructor fills lv_content and
 * view_error from required views, and unbind clears both fields and the target, throwing if it is
 * called a second time.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;

public class BusineeProChildFragment_ViewBinding<T extends BusineeProChildFragment> implements Unbinder {
  protected T target;

  public BusineeProChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The list field is looked up under the view_content id, not an id named after the field.
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'lv_content'", XRecyclerView.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_content = null;
    target.view_error = null;

    this.target = null;
  }
}
