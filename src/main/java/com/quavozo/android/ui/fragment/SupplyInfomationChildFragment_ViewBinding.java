/*
 * Binds the recycler view and the error view from the inflated layout into the child fragment's
 * fields, and clears them on unbind.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;

public class SupplyInfomationChildFragment_ViewBinding<T extends SupplyInfomationChildFragment> implements Unbinder {
  protected T target;

  public SupplyInfomationChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'lv_content'", XRecyclerView.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_content = null;
    target.view_error = null;

    this.target = null;
  }
}
