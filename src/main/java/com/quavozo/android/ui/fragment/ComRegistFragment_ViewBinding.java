/*
 * Binds ComRegistFragment's view fields to views found by id in the inflated root, and wires the
 * login link, image view and agreement link to onViewClicked through debouncing listeners. The
 * fragment creates it through ButterKnife.bind in onCreateView and calls unbind in onDestroyView,
 * which nulls every field and detaches the listeners.
 */
package com.quavozo.android.ui.fragment;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class ComRegistFragment_ViewBinding<T extends ComRegistFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View tvRegisterLoginView;

  private View btCompanyPicView;

  private View tvRegisterRoleView;

  public ComRegistFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_register_login, "field 'tvRegisterLogin' and method 'onViewClicked'");
    // castView checks the found view against the declared type before assigning it.
    target.tvRegisterLogin = Utils.castView(view, R.id.tv_register_login, "field 'tvRegisterLogin'", TextView.class);
    tvRegisterLoginView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field lookups with no listeners attached.
    target.edtCompanyName = Utils.findRequiredViewAsType(source, R.id.edt_company_name, "field 'edtCompanyName'", TextInputEditText.class);
    target.edtCompanyAddress = Utils.findRequiredViewAsType(source, R.id.edt_company_address, "field 'edtCompanyAddress'", TextInputEditText.class);
    target.edtCompanyPhone = Utils.findRequiredViewAsType(source, R.id.edt_company_phone, "field 'edtCompanyPhone'", TextInputEditText.class);
    target.edtCompanyXynum = Utils.findRequiredViewAsType(source, R.id.edt_company_xynum, "field 'edtCompanyXynum'", TextInputEditText.class);
    target.spinnerHy = Utils.findRequiredViewAsType(source, R.id.spinner_hy, "field 'spinnerHy'", Spinner.class);
    target.edtCompanyBrief = Utils.findRequiredViewAsType(source, R.id.edt_company_brief, "field 'edtCompanyBrief'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_company_pic, "field 'btCompanyPic' and method 'onViewClicked'");
    target.btCompanyPic = Utils.castView(view, R.id.bt_company_pic, "field 'btCompanyPic'", SimpleDraweeView.class);
    btCompanyPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbRegisterTips = Utils.findRequiredViewAsType(source, R.id.cb_register_tips, "field 'cbRegisterTips'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_register_role, "field 'tvRegisterRole' and method 'onViewClicked'");
    target.tvRegisterRole = Utils.castView(view, R.id.tv_register_role, "field 'tvRegisterRole'", TextView.class);
    tvRegisterRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is bound here; the fragment attaches its own throttled RxView subscription in
    // onResume.
    target.tvRegisterOk = Utils.findRequiredViewAsType(source, R.id.tv_register_ok, "field 'tvRegisterOk'", TextView.class);
    target.tvClickUp = Utils.findRequiredViewAsType(source, R.id.tv_click_up, "field 'tvClickUp'", TextView.class);
    target.edtCompanyUsername = Utils.findRequiredViewAsType(source, R.id.edt_company_username, "field 'edtCompanyUsername'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRegisterLogin = null;
    target.edtCompanyName = null;
    target.edtCompanyAddress = null;
    target.edtCompanyPhone = null;
    target.edtCompanyXynum = null;
    target.spinnerHy = null;
    target.edtCompanyBrief = null;
    target.btCompanyPic = null;
    target.cbRegisterTips = null;
    target.tvRegisterRole = null;
    target.tvRegisterOk = null;
    target.tvClickUp = null;
    target.edtCompanyUsername = null;

    // Listeners are detached so these views no longer reference the fragment.
    tvRegisterLoginView.setOnClickListener(null);
    tvRegisterLoginView = null;
    btCompanyPicView.setOnClickListener(null);
    btCompanyPicView = null;
    tvRegisterRoleView.setOnClickListener(null);
    tvRegisterRoleView = null;

    this.target = null;
  }
}
