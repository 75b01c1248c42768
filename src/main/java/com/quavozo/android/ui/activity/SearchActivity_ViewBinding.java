/*
 * Connects the search layout's views to the fields of a SearchActivity, including the hot-word
 * RecyclerView, and routes cancel clicks to the target's onClick. Each lookup goes through
 * ButterKnife's Utils by resource id. When a required id is missing or has the wrong type,
 * ButterKnife's error message uses the quoted field description. The cancel view is also cached
 * here, so unbind can remove its listener after nulling every bound field. Call unbind at most
 * once; a second call throws IllegalStateException.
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

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
	protected T target;

	/**
	 * The cancel view stays cached between construction and unbind, only so that its click
	 * listener can be cleared.
	 */
	private View view2131296961;

	public SearchActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// This is the only binding of rv_hot in this class family that SearchActivity needs, so
		// the layout passed as source must contain that id.
		target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
		target.et_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_content'", EditText.class);
		// Fetched untyped first because the same view gets both the tv_cancel field and the
		// onClick handler.
		View view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tv_cancel' and method 'onClick'");
		target.tv_cancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tv_cancel'", TextView.class);
		view2131296961 = view;
		// The debouncing listener lets only one click per frame reach target.onClick, so a quick
		// double tap on cancel is handled once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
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
		// A null target means unbind has already run, so the second call fails instead of clearing
		// fields twice.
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

		// Removing the listener breaks the link from the view to the anonymous class, which
		// captured target.
		view2131296961.setOnClickListener(null);
		view2131296961 = null;

		this.target = null;
	}
}
