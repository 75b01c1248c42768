/*
 * Connects LikeExhibitListActivity to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the target. It routes clicks on the back
 * button, the look-exhibit text and the retry text to the target's onClick. A missing view makes
 * findRequiredView throw, and the message names the field or method. The click listeners are
 * debounced, so clicks that arrive in quick succession are folded into one.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;

public class LikeExhibitListActivity_ViewBinding<T extends LikeExhibitListActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View ibtnActionbarLeftView;

  private View tvLookExhibitView;

  private View tvRetryView;

  public LikeExhibitListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.crlContainer = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crlContainer'", CanRefreshLayout.class);
    target.lyNoExhibit = Utils.findRequiredViewAsType(source, R.id.ly_no_exhibit, "field 'lyNoExhibit'", LinearLayout.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ListView.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onClick'");
    ibtnActionbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_exhibit, "method 'onClick'");
    tvLookExhibitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    tvRetryView = view;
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
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.crlContainer = null;
    target.lyNoExhibit = null;
    target.canContentView = null;
    target.view_error = null;

    ibtnActionbarLeftView.setOnClickListener(null);
    ibtnActionbarLeftView = null;
    tvLookExhibitView.setOnClickListener(null);
    tvLookExhibitView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;

    this.target = null;
  }
}
