/*
 * Connects ExhibitListTwoFragment to its inflated layout by finding the error view and the
 * XRecyclerView by id and assigning them to the fragment's fields. It also forwards retry-view
 * clicks to the fragment's onClick. unbind undoes each step and throws if called a second time.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;

public class ExhibitListTwoFragment_ViewBinding<T extends ExhibitListTwoFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can detach the retry view's click listener.
     */
    private View view2131296953;

    public ExhibitListTwoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing; the quoted text names the field in the error message.
        target.viewError = Utils.findRequiredView(source, R.id.view_error, "field 'viewError'");
        target.lv_content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'lv_content'", XRecyclerView.class);
        view2131296953 = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
        // The debouncing listener filters rapid repeat clicks before calling the fragment.
        view2131296953.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so any later call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewError = null;
        target.lv_content = null;

        // Clearing the listener drops the retry view's reference to the fragment.
        view2131296953.setOnClickListener(null);
        view2131296953 = null;

        this.target = null;
    }
}
