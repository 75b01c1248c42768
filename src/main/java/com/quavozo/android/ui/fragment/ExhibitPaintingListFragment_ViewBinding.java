/*
 * Binds the painting list fragment's views by id from the inflated layout, and forwards clicks on
 * the retry view to the fragment's onClick through a debouncing listener. The constructor fills
 * the target's package-visible fields, and unbind must be called exactly once afterwards to clear
 * them.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;

public class ExhibitPaintingListFragment_ViewBinding<T extends ExhibitPaintingListFragment> implements Unbinder {
	protected T target;

	/**
	 * Kept so unbind can remove the click listener after the target's fields are cleared.
	 */
	private View tvRetryView;

	public ExhibitPaintingListFragment_ViewBinding(final T target, View source) {
		this.target = target;

		// Each lookup fails through Utils if the id is missing from the layout, naming the field
		// in the message.
		target.viewError = Utils.findRequiredView(source, R.id.view_error, "field 'viewError'");
		target.lv_content = Utils.findRequiredViewAsType(source,R.id.view_content,"field 'lv_content'",XRecyclerView.class);
		target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
		target.ll_painting_serch = Utils.findRequiredViewAsType(source, R.id.ll_painting_serch, "field 'll_painting_serch'", LinearLayout.class);
		target.tv_painting_show = Utils.findRequiredViewAsType(source, R.id.tv_painting_show, "field 'tv_painting_show'", TextView.class);

		View view;
		view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
		tvRetryView = view;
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
		// A second unbind call fails here, because the first one sets target to null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.viewError = null;
		target.lv_content = null;

		target.tv_tishi = null;
		target.ll_painting_serch = null;
		target.tv_painting_show = null;

		// Removing the listener lets the retry view stop holding the fragment.
		tvRetryView.setOnClickListener(null);
		tvRetryView = null;

		this.target = null;
	}
}
