/*
 * Links the header containers, unread icon, tab strip and pager from the fragment's layout to its
 * fields. It routes clicks on the unread icon and the search text to OnClick, keeping both clicked
 * views so unbind can remove their listeners. Bind-time lookups throw if a required id is missing
 * from the layout.
 */
package com.quavozo.android.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.PagerSlidingTabStrip;

public class DemonstrationFragment_ViewBinding<T extends DemonstrationFragment> implements Unbinder {
  protected T target;

  private View view2131296569;

  private View view2131296960;

  public DemonstrationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.view_top_parent = Utils.findRequiredViewAsType(source, R.id.view_top_container_parent, "field 'view_top_parent'", RelativeLayout.class);
    target.view_top = Utils.findRequiredViewAsType(source, R.id.view_top_container, "field 'view_top'", RelativeLayout.class);
    // The unread icon is both a bound field and a click source, so one lookup serves both and
    // castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_unread, "field 'ivUnRead' and method 'OnClick'");
    target.ivUnRead = Utils.castView(view, R.id.iv_unread, "field 'ivUnRead'", ImageView.class);
    view2131296569 = view;
    // The debouncing listener drops rapid repeat taps before calling OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mPaintTab = Utils.findRequiredViewAsType(source, R.id.tl_painting_tab, "field 'mPaintTab'", PagerSlidingTabStrip.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    view2131296960 = view;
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
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_top_parent = null;
    target.view_top = null;
    target.ivUnRead = null;
    target.mPaintTab = null;
    target.vp = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // click handlers.
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296960.setOnClickListener(null);
    view2131296960 = null;

    this.target = null;
  }
}
