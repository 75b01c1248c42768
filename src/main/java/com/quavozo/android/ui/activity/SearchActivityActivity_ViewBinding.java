/*
 * Binds the views of a search layout to fields of a SearchActivityActivity and sends clicks on the
 * cancel view to its onClick. The constructor looks up each view by resource id inside the given
 * source view and writes a typed reference into the target's fields. It also keeps the cancel view
 * so that unbind can later detach its listener. unbind clears every field it set and may run only
 * once per binding.
 */
package com.quavozo.android.ui.activity;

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

public class SearchActivityActivity_ViewBinding<T extends SearchActivityActivity> implements Unbinder {
	protected T target;

	/**
	 * Holds the cancel view looked up in the constructor, so that unbind can remove the click
	 * listener it installed; unbind sets it back to null.
	 */
	private View view2131296961;

	public SearchActivityActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.et_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_content'", EditText.class);
		// This view is both stored in a field and given a click handler, so it is fetched once
		// untyped and then cast, instead of being looked up twice.
		View view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tv_cancel' and method 'onClick'");
		target.tv_cancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tv_cancel'", TextView.class);
		view2131296961 = view;
		// ButterKnife's DebouncingOnClickListener lets only one click through per frame, so a fast
		// double tap calls target.onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		// Fetched without a type check because the field is a plain View, so any view type under
		// this id is accepted.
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
		// A second unbind finds target already null and throws, which makes double unbinding fail
		// loudly instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

		// Detaching the listener drops the anonymous listener's reference to target. Without it
		// the cancel view would keep the activity reachable.
		view2131296961.setOnClickListener(null);
		view2131296961 = null;

		this.target = null;
	}
}
