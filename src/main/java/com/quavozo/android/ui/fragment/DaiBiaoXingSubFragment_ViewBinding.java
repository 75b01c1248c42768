/*
 * Links the list and error views from the layout to the activity's fields and sends clicks on the
 * retry and back buttons to its onClick. The two click views are kept so unbind can detach their
 * listeners and clear the fields.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;

public class DaiBiaoXingSubFragment_ViewBinding<T extends DaiBiaoXingSubFragment> implements Unbinder {
  protected T target;

  private View view2131296953;

  private View view2131296470;

  public DaiBiaoXingSubFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A findRequired lookup throws if the id is not in the layout, so a missing view fails at bind
    // time rather than later.
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'lv_content'", XRecyclerView.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    view2131296953 = view;
    // The debouncing listener ignores rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onClick'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_content = null;
    target.view_error = null;

    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;

    this.target = null;
  }
}
