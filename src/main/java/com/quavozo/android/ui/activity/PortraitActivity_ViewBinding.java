/*
 * Connects PortraitActivity's fields and click handling to views found under a source view. The
 * constructor looks up each required view by id, casts it to its field type and assigns it to the
 * target. Five views get a debouncing listener that passes the click to target.OnClick, and those
 * views are kept in fields so that unbind can remove their listeners. unbind nulls the target's
 * view fields and listeners and may be called only once.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.SimpleViewPager;

public class PortraitActivity_ViewBinding<T extends PortraitActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value here means the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each of these fields holds a view that has a click listener, so unbind can detach it; none of
   * them is a target field.
   */
  private View view2131296473;

  private View view2131296880;

  private View view2131296953;

  private View view2131296482;

  private View view2131296845;

  public PortraitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtnBack' and method 'OnClick'");
    target.ibtnBack = Utils.castView(view, R.id.ibtn_back, "field 'ibtnBack'", ImageButton.class);
    view2131296473 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'vp'", SimpleViewPager.class);
    target.tvLiked = Utils.findRequiredViewAsType(source, R.id.tv_detail_liked, "field 'tvLiked'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail_comment, "field 'tvComment' and method 'OnClick'");
    target.tvComment = Utils.castView(view, R.id.tv_detail_comment, "field 'tvComment'", TextView.class);
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.lyAttend = Utils.findRequiredViewAsType(source, R.id.ly_attend, "field 'lyAttend'", LinearLayout.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    target.view_bottom_tab = Utils.findRequiredView(source, R.id.rl_bottom_tab, "field 'view_bottom_tab'");
    // The share view is kept only for its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ibtn_detail_share, "method 'OnClick'");
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attend, "method 'OnClick'");
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The retry view is wired to OnClick, where its id matches no case.
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'OnClick'");
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibtnBack = null;
    target.vp = null;
    target.tvLiked = null;
    target.tvComment = null;
    target.lyAttend = null;
    target.view_error = null;
    target.view_bottom_tab = null;

    // Listeners are removed before the references are dropped, so the kept views no longer point
    // back to the activity.
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;

    this.target = null;
  }
}
