/*
 * Binds LegalConsultingFragment's views to an inflated layout. The constructor assigns wv_content
 * and ll_legal and sends tv_btn clicks to the fragment's click method through a debouncing
 * listener, and unbind undoes each of those steps.
 */
package com.quavozo.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class LegalConsultingFragment_ViewBinding<T extends LegalConsultingFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from tv_btn.
   */
  private View tvBtnView;

  @UiThread
  public LegalConsultingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.ll_legal = Utils.findRequiredViewAsType(source, R.id.ll_legal, "field 'll_legal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'click'");
    tvBtnView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before they reach
    // target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of the first call, a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_content = null;
    target.ll_legal = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;

    this.target = null;
  }
}
