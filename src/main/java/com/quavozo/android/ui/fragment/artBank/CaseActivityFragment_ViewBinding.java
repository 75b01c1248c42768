/*
 * Binds CaseActivityFragment's list, refresh container and error view by id, and sends clicks on
 * the retry view to the fragment's onClick. unbind undoes both steps. retryView is kept so unbind
 * can detach its listener.
 */
package com.quavozo.android.ui.fragment.artBank;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;

public class CaseActivityFragment_ViewBinding<T extends CaseActivityFragment> implements Unbinder {
  protected T target;

  private View retryView;

  public CaseActivityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ListView.class);
    target.crlContainer = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crlContainer'", CanRefreshLayout.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    View view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    retryView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // starts only one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.canContentView = null;
    target.crlContainer = null;
    target.view_error = null;

    // Detaching the listener keeps the retry view from holding a reference to the fragment after
    // unbind.
    retryView.setOnClickListener(null);
    retryView = null;

    this.target = null;
  }
}
