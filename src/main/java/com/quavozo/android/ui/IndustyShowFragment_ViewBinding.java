/*
 * Connects IndustyShowFragment's bound fields and click handler to views in an inflated layout,
 * and undoes that in unbind. The constructor finds each view by id, failing if a required view is
 * absent or of the wrong type. On the three shortcut views it installs a DebouncingOnClickListener
 * that forwards to onViewClicked. unbind clears fields and listeners and may run once; a second
 * call throws.
 */
package com.quavozo.android.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.convenientbanner.ConvenientBanner;

public class IndustyShowFragment_ViewBinding<T extends IndustyShowFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same view it was installed on.
   */
  private View visitAppointmentView;

  private View conferenceRoomAppointmentView;

  private View vipRegView;

  public IndustyShowFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the string names the field in that
    // error.
    target.cb_banner = Utils.findRequiredViewAsType(source, R.id.news_focus, "field 'cb_banner'", ConvenientBanner.class);
    target.mChildContentFrame = Utils.findRequiredViewAsType(source, R.id.child_content_frame, "field 'mChildContentFrame'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.visit_appointment, "field 'visitAppointment' and method 'onViewClicked'");
    target.visitAppointment = Utils.castView(view, R.id.visit_appointment, "field 'visitAppointment'", LinearLayout.class);
    visitAppointmentView = view;
    // The debouncing listener ignores a repeated click that comes before the previous one has
    // finished being handled, so a fast double tap opens a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.conference_room_appointment, "field 'conferenceRoomAppointment' and method 'onViewClicked'");
    target.conferenceRoomAppointment = Utils.castView(view, R.id.conference_room_appointment, "field 'conferenceRoomAppointment'", LinearLayout.class);
    conferenceRoomAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_reg, "field 'vipReg' and method 'onViewClicked'");
    target.vipReg = Utils.castView(view, R.id.vip_reg, "field 'vipReg'", LinearLayout.class);
    vipRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also records the bound state: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb_banner = null;
    target.mChildContentFrame = null;
    target.visitAppointment = null;
    target.conferenceRoomAppointment = null;
    target.vipReg = null;

    visitAppointmentView.setOnClickListener(null);
    visitAppointmentView = null;
    conferenceRoomAppointmentView.setOnClickListener(null);
    conferenceRoomAppointmentView = null;
    vipRegView.setOnClickListener(null);
    vipRegView = null;

    // Cleared last, so any later unbind call fails the check above.
    this.target = null;
  }
}
