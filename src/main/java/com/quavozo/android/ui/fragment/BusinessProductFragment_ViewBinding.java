/*
 * Connects BusinessProductFragment's view fields and click handler to its inflated layout, and
 * disconnects them again. The constructor finds each view by id, failing if any view is missing or
 * of another type. It routes clicks on the three shortcut layouts to onViewClicked. It keeps those
 * clicked views so unbind can remove their listeners and clear the fragment's fields; unbind may
 * run only once.
 */
package com.quavozo.android.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.convenientbanner.ConvenientBanner;

public class BusinessProductFragment_ViewBinding<T extends BusinessProductFragment> implements Unbinder {
  protected T target;

  private View visitAppointmentClickView;
  private View conferenceRoomAppointmentClickView;
  private View vipRegClickView;

  public BusinessProductFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type, so the layout and the fields must match.
    target.cb_banner = Utils.findRequiredViewAsType(source, R.id.news_focus, "field 'cb_banner'", ConvenientBanner.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mChildContentFrame = Utils.findRequiredViewAsType(source, R.id.child_content_frame, "field 'mChildContentFrame'", FrameLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbBunis = Utils.findRequiredViewAsType(source, R.id.rb_bunis, "field 'mRbBunis'", RadioButton.class);
    target.mRbProd = Utils.findRequiredViewAsType(source, R.id.rb_prod, "field 'mRbProd'", RadioButton.class);
    // One variable is reused for the three clickable layouts; each layout is found, cast, kept for
    // unbind and given a listener.
    View linearLayout;
    linearLayout = Utils.findRequiredView(source, R.id.visit_appointment, "field 'visitAppointment' and method 'onViewClicked'");
    target.visitAppointment = Utils.castView(linearLayout, R.id.visit_appointment, "field 'visitAppointment'", LinearLayout.class);
    visitAppointmentClickView = linearLayout;
    // The debouncing listener drops clicks that arrive before its reset runs, so a quick double
    // tap doesn't start a screen twice.
    linearLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    linearLayout = Utils.findRequiredView(source, R.id.conference_room_appointment, "field 'conferenceRoomAppointment' and method 'onViewClicked'");
    target.conferenceRoomAppointment = Utils.castView(linearLayout, R.id.conference_room_appointment, "field 'conferenceRoomAppointment'", LinearLayout.class);
    conferenceRoomAppointmentClickView = linearLayout;
    linearLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    linearLayout = Utils.findRequiredView(source, R.id.vip_reg, "field 'vipReg' and method 'onViewClicked'");
    target.vipReg = Utils.castView(linearLayout, R.id.vip_reg, "field 'vipReg'", LinearLayout.class);
    vipRegClickView = linearLayout;
    linearLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb_banner = null;
    target.mAppBarLayout = null;
    target.mChildContentFrame = null;
    target.mRadioGroup = null;
    target.mRbBunis = null;
    target.mRbProd = null;
    target.visitAppointment = null;
    target.conferenceRoomAppointment = null;
    target.vipReg = null;

    // Listeners are removed so the views no longer hold anonymous listeners that reference the
    // fragment after unbinding.
    visitAppointmentClickView.setOnClickListener(null);
    visitAppointmentClickView = null;
    conferenceRoomAppointmentClickView.setOnClickListener(null);
    conferenceRoomAppointmentClickView = null;
    vipRegClickView.setOnClickListener(null);
    vipRegClickView = null;

    this.target = null;
  }
}
