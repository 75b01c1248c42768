/*
 * Fills BusinessScopeFragment's package-private view fields by id when ButterKnife.bind runs, and
 * nulls them in unbind so the fragment no longer holds the views.
 */
package com.quavozo.android.ui.fragment.artBank;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class BusinessScopeFragment_ViewBinding<T extends BusinessScopeFragment> implements Unbinder {
  protected T target;

  public BusinessScopeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.ll_legal = Utils.findRequiredViewAsType(source, R.id.ll_legal, "field 'll_legal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_content = null;
    target.ll_legal = null;

    this.target = null;
  }
}
