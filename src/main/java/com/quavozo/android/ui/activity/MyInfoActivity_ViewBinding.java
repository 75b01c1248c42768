/*
 * Wires MyInfoActivity's layout to its fields and click handlers, and later undoes that wiring.
 * The constructor looks up each required view in source and stores it on the target. For clickable
 * views it attaches a debouncing listener that forwards to target.onClick(view), or to
 * target.onViewClicked() for the change-password image. Every view that receives a listener is
 * also kept in a private field so unbind can detach it. unbind may run once, after which the
 * target's bound fields are null.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each private View field holds one view that got a click listener, so unbind can remove that
   * listener without looking the view up again.
   */
  private View view2131296545;

  private View view2131296850;

  private View view2131296849;

  private View view2131296311;

  private View view2131296509;

  private View view2131296879;

  private View view2131296470;

  public MyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method from the
    // description string if the id is absent from source. A layout missing any of these ids
    // therefore fails here rather than later.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
    view2131296545 = view;
    // DebouncingOnClickListener drops further clicks until the next frame, so a double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvSex_man = Utils.findRequiredViewAsType(source, R.id.tv_sex_man, "field 'tvSex_man'", TextView.class);
    target.tvSex_woman = Utils.findRequiredViewAsType(source, R.id.tv_sex_woman, "field 'tvSex_woman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone' and method 'onClick'");
    target.tvBindPhone = Utils.castView(view, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_actionbar_right, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.btn_actionbar_right, "field 'tvSubmit'", TextView.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The change-password image calls the no-argument onViewClicked instead of onClick, so the
    // activity does not need to check its id.
    view = Utils.findRequiredView(source, R.id.imgv_change_pwd, "field 'imgvChangePwd' and method 'onViewClicked'");
    target.imgvChangePwd = Utils.castView(view, R.id.imgv_change_pwd, "field 'imgvChangePwd'", ImageView.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_user, "field 'tvDeleteUser' and method 'onClick'");
    target.tvDeleteUser = Utils.castView(view, R.id.tv_delete_user, "field 'tvDeleteUser'", TextView.class);
    view2131296879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field on the target; it is bound only for its click, so unbind clears
    // just its listener.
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
    // A second unbind call fails here because the first call set target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.etName = null;
    target.tvSex_man = null;
    target.tvSex_woman = null;
    target.tvBirthday = null;
    target.tvBindPhone = null;
    target.tvSubmit = null;
    target.imgvChangePwd = null;
    target.tvDeleteUser = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;

    this.target = null;
  }
}
