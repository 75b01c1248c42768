/*
 * Looks up the two radio buttons, the radio group and the child container frame by id in the
 * fragment's root view and assigns them to its fields. unbind sets them back to null so the
 * fragment no longer holds the views.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class SupplyInformationFragment_ViewBinding<T extends SupplyInformationFragment> implements Unbinder {
  protected T target;

  public SupplyInformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRbBunis = Utils.findRequiredViewAsType(source, R.id.rb_bunis, "field 'mRbBunis'", RadioButton.class);
    target.mRbProd = Utils.findRequiredViewAsType(source, R.id.rb_prod, "field 'mRbProd'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mChildContentFrame = Utils.findRequiredViewAsType(source, R.id.child_content_frame, "field 'mChildContentFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRbBunis = null;
    target.mRbProd = null;
    target.mRadioGroup = null;
    target.mChildContentFrame = null;

    this.target = null;
  }
}
