/*
 * Binds the tab strip and pager into RoomListActivity and forwards back-icon clicks to its OnClick
 * method. unbind clears both fields and the listener, and it throws if called a second time.
 */
package com.quavozo.android.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class RoomListActivity_ViewBinding<T extends RoomListActivity> implements Unbinder {
  protected T target;

  private View view2131296522;

  public RoomListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.vpNotice = Utils.findRequiredViewAsType(source, R.id.vp_notice, "field 'vpNotice'", ViewPager.class);
    // The back icon gets no field, only a click listener, so its view is kept here just so the
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlTab = null;
    target.vpNotice = null;

    // The listener is removed before the reference is dropped, so the icon stops calling into the
    // activity.
    view2131296522.setOnClickListener(null);
    view2131296522 = null;

    this.target = null;
  }
}
