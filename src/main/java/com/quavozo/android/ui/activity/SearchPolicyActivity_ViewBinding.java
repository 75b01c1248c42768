/*
 * Connects SearchPolicyActivity's view fields to views found by id inside source, and sends taps
 * on the cancel view to target.onClick. unbind reverses this by setting each field to null,
 * removing the click listener and dropping the target. The constructor must run before the
 * activity uses any of these fields, and unbind can succeed only once.
 */
package com.quavozo.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;

public class SearchPolicyActivity_ViewBinding<T extends SearchPolicyActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps a reference to the cancel view so unbind can remove its listener.
     */
    private View view2131296961;

    public SearchPolicyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type. The
        // quoted text names the field in the error message.
        target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_content'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tv_cancel'", TextView.class);
        view2131296961 = view;
        // DebouncingOnClickListener ignores a repeat click that arrives right after another, so a
        // double tap cannot call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.view_history_container = Utils.findRequiredView(source, R.id.ll_search_history_container, "field 'view_history_container'");
        target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_history'", LinearLayout.class);
        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ListView.class);
        target.crlContainer = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crlContainer'", CanRefreshLayout.class);
        target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
        target.tv_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_status_tips'", TextView.class);
        target.tv_clear_sear = Utils.findRequiredViewAsType(source, R.id.tv_clear_sear, "field 'tv_clear_sear'", TextView.class);
        target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rvHot = null;
        target.et_content = null;
        target.tv_cancel = null;
        target.view_history_container = null;
        target.ll_history = null;
        target.canContentView = null;
        target.crlContainer = null;
        target.view_error = null;
        target.tv_status_tips = null;
        target.tv_clear_sear = null;
        target.iv_del = null;

        // Removing the listener breaks the link from the view back to the activity through the
        // anonymous listener.
        view2131296961.setOnClickListener(null);
        view2131296961 = null;

        this.target = null;
    }
}
