/*
 * Binds VisitingAppointmentActivity's form. Each view is found by id in source, cast to its
 * field's type and stored on the target, and four of them get a debouncing listener that calls
 * target.onViewClicked. The views with listeners are also kept here so unbind can detach those
 * listeners after nulling the target fields.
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

/**
 * Binds the VisitingAppointmentActivity form (ids named after its fields) and sends clicks on the
 * back button, submit, the date row and the card picture to onViewClicked.
 */
public class VisitingAppointmentActivity_ViewBinding<T extends VisitingAppointmentActivity> implements Unbinder {
  /**
   * Cleared by unbind. While it is non-null, the bindings are live.
   */
  protected T target;

  /**
   * One kept view per listener, and unbind detaches each listener through these.
   */
  private View ibtnActionbarLeftView;

  private View tvCommitView;

  private View tvDateView;

  private View ivCardView;

  /**
   * A missing id or a wrong view type throws from the lookup, naming the field in its description.
   * Fields bound before that point stay set.
   */
  public VisitingAppointmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view serves as field, kept reference and listener owner, so it is found untyped and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "field 'ibtnActionbarLeft' and method 'onViewClicked'");
    target.ibtnActionbarLeft = Utils.castView(view, R.id.ibtn_actionbar_left, "field 'ibtnActionbarLeft'", ImageButton.class);
    ibtnActionbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the tapped view and must tell the four ids apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are found and cast in one step.
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    target.etOrgName = Utils.findRequiredViewAsType(source, R.id.et_org_name, "field 'etOrgName'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onViewClicked'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOptional = Utils.findRequiredViewAsType(source, R.id.et_optional, "field 'etOptional'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'onViewClicked'");
    target.ivCard = Utils.castView(view, R.id.iv_card, "field 'ivCard'", SimpleDraweeView.class);
    ivCardView = view;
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
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields first, then listeners, then the target, so the target stops holding views before the
    // kept references go.
    target.ibtnActionbarLeft = null;
    target.tvCommit = null;
    target.tvActionbarTitle = null;
    target.etOrgName = null;
    target.etName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etNum = null;
    target.tv_date = null;
    target.etOptional = null;
    target.ivCard = null;

    // Detaching stops a queued click from reaching onViewClicked after unbinding.
    ibtnActionbarLeftView.setOnClickListener(null);
    ibtnActionbarLeftView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    ivCardView.setOnClickListener(null);
    ivCardView = null;

    this.target = null;
  }
}
