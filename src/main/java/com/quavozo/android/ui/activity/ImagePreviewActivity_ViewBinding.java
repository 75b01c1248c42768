/*
 * Wires an ImagePreviewActivity to its layout: the constructor writes the pager and page label
 * into the target's fields, then gives both action bar buttons debounced click listeners that
 * forward to target.onClick. The clickable views are kept in fields so that unbind can detach
 * their listeners. unbind clears the target fields, the listeners and the target, in that order; a
 * missing required id makes the constructor fail.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleno.android.commonlib.image.preview.HackyViewPager;
import com.quavozo.android.R;

public class ImagePreviewActivity_ViewBinding<T extends ImagePreviewActivity> implements Unbinder {
  protected T target;

  private View view2131296311;

  private View view2131296470;

  public ImagePreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_preview_content, "field 'mViewPager'", HackyViewPager.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_preview_page, "field 'tv_page'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_actionbar_right, "method 'onClick'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onClick'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails fast here instead of
    // dereferencing the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.tv_page = null;

    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;

    this.target = null;
  }
}
