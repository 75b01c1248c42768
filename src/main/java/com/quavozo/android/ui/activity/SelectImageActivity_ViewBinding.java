/*
 * Sends taps on btn_back to SelectImageActivity.onClick and binds no fields. unbind removes that
 * listener, releases the target, and throws if called a second time.
 */
package com.quavozo.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class SelectImageActivity_ViewBinding<T extends SelectImageActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View view2131296315;

    public SelectImageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The lookup is required, so a layout without btn_back makes the constructor throw.
        View view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view2131296315 = view;
        // Debounced, so a quick double tap on back reaches onClick only once.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        view2131296315.setOnClickListener(null);
        view2131296315 = null;

        this.target = null;
    }
}
