package com.quavozo.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavozo.android.R;

/**
 * Binds the list of ArtProListChildFragemnt. The lookup is required, so a missing id or a wrong
 * type makes the constructor throw.
 */
public class ArtProListChildFragemnt_ViewBinding<T extends ArtProListChildFragemnt> implements Unbinder {
  protected T target;

  public ArtProListChildFragemnt_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_content = null;

    this.target = null;
  }
}
