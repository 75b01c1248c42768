/*
 * Connects ActivitySubFragment to its layout. The constructor fills the list, refresh container
 * and error view fields from required view ids, and routes clicks on R.id.tv_retry to the
 * fragment's onClick. The retry view is kept in its own field so that unbind can remove its click
 * listener after setting the fragment's fields to null. A second unbind throws
 * IllegalStateException.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;

public class ActivitySubFragment_ViewBinding<T extends ActivitySubFragment> implements Unbinder {
  protected T target;

  private View tvRetryView;

  public ActivitySubFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ListView.class);
    target.crlContainer = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crlContainer'", CanRefreshLayout.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    tvRetryView = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    // DebouncingOnClickListener filters out rapid repeated taps before passing the click to
    // target.onClick.
    tvRetryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canContentView = null;
    target.crlContainer = null;
    target.view_error = null;

    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
