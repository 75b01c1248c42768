/*
 * Attaches the two image views of an FKAdapter.FKHOlder by looking them up by ID in the item view,
 * and detaches them on unbind. The lookup fails when either view is missing or has the wrong type,
 * and unbind may run only once.
 */
package com.quavozo.android.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class FKAdapter$FKHOlder_ViewBinding<T extends FKAdapter.FKHOlder> implements Unbinder {
  protected T target;

  public FKAdapter$FKHOlder_ViewBinding(T target, View source) {
    this.target = target;

    target.mFkPic = Utils.findRequiredViewAsType(source, R.id.fk_pic, "field 'mFkPic'", SimpleDraweeView.class);
    target.mFkPicDel = Utils.findRequiredViewAsType(source, R.id.fk_pic_del, "field 'mFkPicDel'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFkPic = null;
    target.mFkPicDel = null;

    this.target = null;
  }
}
