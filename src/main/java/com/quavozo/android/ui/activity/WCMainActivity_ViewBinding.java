/*
 * Binds WCMainActivity's three menu text views, the menu container and the home bar view from the
 * source view into the activity's fields, and sends clicks on the three menu views to
 * onViewClicked. The constructor does all binding at once, and unbind reverses it and may run only
 * once. The three click-view fields keep the clicked views so that unbind can detach their
 * listeners.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.HomeBottomBarView;

public class WCMainActivity_ViewBinding<T extends WCMainActivity> implements Unbinder {
  protected T target;

  private View menu2RightClickView;

  private View menu2LeftClickView;

  private View menu2MiddleClickView;

  public WCMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method that
    // needed it; castView then checks the type is TextView, and the same view gets the listener
    // below.
    target.menu2Right = Utils.castView(view = Utils.findRequiredView(source, R.id.menu2_right, "field 'menu2Right' and method 'onViewClicked'"), R.id.menu2_right, "field 'menu2Right'", TextView.class);
    menu2RightClickView = view;
    // A debouncing listener drops clicks that arrive before the previous one is released on the
    // next main-loop pass, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.menu2Left = Utils.castView(view = Utils.findRequiredView(source, R.id.menu2_left, "field 'menu2Left' and method 'onViewClicked'"), R.id.menu2_left, "field 'menu2Left'", TextView.class);
    menu2LeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.menu2Middle = Utils.castView(view = Utils.findRequiredView(source, R.id.menu2_middle, "field 'menu2Middle' and method 'onViewClicked'"), R.id.menu2_middle, "field 'menu2Middle'", TextView.class);
    menu2MiddleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMenu2 = Utils.findRequiredViewAsType(source, R.id.menu2, "field 'mMenu2'", RelativeLayout.class);
    target.mHomeBottomBarView = Utils.findRequiredViewAsType(source, R.id.view_homebar, "field 'mHomeBottomBarView'", HomeBottomBarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menu2Right = null;
    target.menu2Left = null;
    target.menu2Middle = null;
    target.mMenu2 = null;
    target.mHomeBottomBarView = null;

    menu2RightClickView.setOnClickListener(null);
    menu2RightClickView = null;
    menu2LeftClickView.setOnClickListener(null);
    menu2LeftClickView = null;
    menu2MiddleClickView.setOnClickListener(null);
    menu2MiddleClickView = null;

    // Cleared last so that the guard above catches any later call.
    this.target = null;
  }
}
