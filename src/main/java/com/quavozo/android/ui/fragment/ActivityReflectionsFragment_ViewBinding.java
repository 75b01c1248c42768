/*
 * Fills the three view fields of ActivityReflectionsFragment from the inflated layout and clears
 * them again. The constructor looks up each id as a required view, cast to XRecyclerView or
 * TextView where the field needs it. unbind sets the fields to null so the fragment no longer
 * holds the views.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;

public class ActivityReflectionsFragment_ViewBinding<T extends ActivityReflectionsFragment> implements Unbinder {
  protected T target;

  public ActivityReflectionsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'lv_content'", XRecyclerView.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    target.tv_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_status_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_content = null;
    target.view_error = null;
    target.tv_status_tips = null;
  }
}
