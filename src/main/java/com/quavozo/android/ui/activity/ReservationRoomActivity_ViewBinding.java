/*
 * Wires the reservation form's views into the activity's fields and sends clicks on the back
 * button, date, card image and commit button to onViewClicked. The constructor looks up each view
 * by id and fails if one is missing or of the wrong type. unbind reverses this by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class ReservationRoomActivity_ViewBinding<T extends ReservationRoomActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener afterwards.
   */
  private View view2131296470;

  private View view2131296876;

  private View view2131296525;

  private View view2131296871;

  /**
   * The activity must already have set its layout, since every lookup runs against source and
   * throws if an id is absent.
   */
  public ReservationRoomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view cannot be found.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "field 'ibtnActionbarLeft' and method 'onViewClicked'");
    target.ibtnActionbarLeft = Utils.castView(view, R.id.ibtn_actionbar_left, "field 'ibtnActionbarLeft'", ImageButton.class);
    view2131296470 = view;
    // The debouncing listener drops extra clicks that come in quick succession, so a double tap
    // gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler, so the activity tells them apart by the id
        // of the view passed in.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler need no kept reference, so lookup and cast happen in one call.
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    target.etOrgName = Utils.findRequiredViewAsType(source, R.id.et_org_name, "field 'etOrgName'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onViewClicked'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    view2131296876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOptional = Utils.findRequiredViewAsType(source, R.id.et_optional, "field 'etOptional'", EditText.class);
    // The card image is a Fresco SimpleDraweeView, so the cast fails if the layout declares it as
    // a plain ImageView.
    view = Utils.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'onViewClicked'");
    target.ivCard = Utils.castView(view, R.id.iv_card, "field 'ivCard'", SimpleDraweeView.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131296871 = view;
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
    // A null target means unbind has already run, so a second call throws rather than touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the activity from holding views after its layout is gone.
    target.ibtnActionbarLeft = null;
    target.tvActionbarTitle = null;
    target.etOrgName = null;
    target.etName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etNum = null;
    target.tv_date = null;
    target.etOptional = null;
    target.ivCard = null;
    target.tvCommit = null;

    // Each listener is removed before its reference is dropped, so the views can no longer call
    // back into the activity.
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296876.setOnClickListener(null);
    view2131296876 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;

    // Nulling the target last marks the binding as cleared for the check above.
    this.target = null;
  }
}
