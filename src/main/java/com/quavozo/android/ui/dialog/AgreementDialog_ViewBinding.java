/*
 * Binds AgreementDialog's deal, agree and more text views and routes clicks on deal, agree and
 * noagree to onViewClicked. tv_noagree is bound only for its click and tv_more only as a field, so
 * the bound fields and the clicked views are different sets. unbind clears the three fields and
 * detaches the three listeners, then nulls the target so that a second call throws.
 */
package com.quavozo.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class AgreementDialog_ViewBinding<T extends AgreementDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listeners set in the constructor.
   */
  private View dealClickView;

  private View agreeClickView;

  private View noagreeClickView;

  public AgreementDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and its message names both, so a missing
    // id reports what needed it.
    target.tvDeal = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_deal, "field 'tvDeal' and method 'onViewClicked'"), R.id.tv_deal, "field 'tvDeal'", TextView.class);
    dealClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAgree = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'"), R.id.tv_agree, "field 'tvAgree'", TextView.class);
    agreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    // No field receives tv_noagree; its view is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_noagree, "method 'onViewClicked'");
    noagreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDeal = null;
    target.tvAgree = null;
    target.tvMore = null;

    dealClickView.setOnClickListener(null);
    dealClickView = null;
    agreeClickView.setOnClickListener(null);
    agreeClickView = null;
    noagreeClickView.setOnClickListener(null);
    noagreeClickView = null;

    this.target = null;
  }
}
