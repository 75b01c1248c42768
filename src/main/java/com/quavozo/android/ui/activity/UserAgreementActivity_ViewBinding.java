/*
 * Binds UserAgreementActivity by assigning its WebView field and routing back-button clicks to
 * OnClick, then clears both in unbind.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class UserAgreementActivity_ViewBinding<T extends UserAgreementActivity> implements Unbinder {
  protected T target;

  private View viewIbtnActionbarLeft;

  public UserAgreementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the layout lacks the id, so a missing view fails at bind time rather
    // than on first use.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
    viewIbtnActionbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the field clearing act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_content = null;

    viewIbtnActionbarLeft.setOnClickListener(null);
    viewIbtnActionbarLeft = null;

    this.target = null;
  }
}
