/*
 * Connects a BuDaiFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields and gives the two button views click
 * listeners that call the fragment's click method. unbind undoes this, clearing the fields and
 * listeners so the fragment no longer holds the views.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class BuDaiFragment_ViewBinding<T extends BuDaiFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the exact view it was set on, after the fragment's
   * own field has been cleared.
   */
  private View btnJinrongView;

  private View btnQiyeView;

  public BuDaiFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.ll_legal = Utils.findRequiredViewAsType(source, R.id.ll_legal, "field 'll_legal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_jinrong, "field 'btn_jinrong' and method 'click'");
    target.btn_jinrong = Utils.castView(view, R.id.btn_jinrong, "field 'btn_jinrong'", LinearLayout.class);
    {
      btnJinrongView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.btn_qiye, "field 'btn_qiye' and method 'click'");
    target.btn_qiye = Utils.castView(view, R.id.btn_qiye, "field 'btn_qiye'", LinearLayout.class);
    {
      btnQiyeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_content = null;
    target.ll_legal = null;
    target.btn_jinrong = null;
    target.btn_qiye = null;

    btnJinrongView.setOnClickListener(null);
    btnJinrongView = null;
    btnQiyeView.setOnClickListener(null);
    btnQiyeView = null;

    this.target = null;
  }
}
