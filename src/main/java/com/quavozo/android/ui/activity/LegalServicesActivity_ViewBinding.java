/*
 * Binds a LegalServicesActivity to its layout: it fills the web view and both checkbox image
 * fields, and sends clicks on the two checkboxes and the toolbar's left button to the activity's
 * OnClick. The constructor does every lookup at once; unbind clears the fields and listeners, and
 * can run only once.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class LegalServicesActivity_ViewBinding<T extends LegalServicesActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so that unbind can remove the listener set on this view.
     */
    private View view2131296565;
    private View view2131296564;
    private View view2131296470;

    public LegalServicesActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
        // Each checkbox is both a field, so its image can be swapped, and a click source.
        view = Utils.findRequiredView(source, R.id.iv_select_no, "field 'iv_select_no' and method 'OnClick'");
        target.iv_select_no = Utils.castView(view, R.id.iv_select_no, "field 'iv_select_no'", ImageView.class);
        view2131296565 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select, "field 'iv_select' and method 'OnClick'");
        target.iv_select = Utils.castView(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
        view2131296564 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The left toolbar button has no field on the activity; only its listener is stored.
        view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
        view2131296470 = view;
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
        // Throws if unbind is called again after the fields have been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.wv_content = null;
        target.iv_select_no = null;
        target.iv_select = null;

        // Removing the listeners stops the views from holding target after unbind.
        view2131296565.setOnClickListener(null);
        view2131296565 = null;
        view2131296564.setOnClickListener(null);
        view2131296564 = null;
        view2131296470.setOnClickListener(null);
        view2131296470 = null;

        this.target = null;
    }
}
