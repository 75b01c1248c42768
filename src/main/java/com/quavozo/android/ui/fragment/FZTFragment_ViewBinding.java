/*
 * Binds FZTFragment's WebView and layout fields by id, and routes clicks on btn_gonggao and
 * btn_shenbao to the fragment's click method through debouncing listeners. unbind clears those
 * fields and listeners and may be called only once.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class FZTFragment_ViewBinding<T extends FZTFragment> implements Unbinder {
	protected T target;

	/**
	 * The clickable views are kept here so unbind can detach their listeners after the target's
	 * fields are nulled.
	 */
	private View btnGonggaoView;
	private View btnShenbaoView;

	public FZTFragment_ViewBinding(final T target, View source) {
		this.target = target;

		target.wv_content = Utils.findRequiredViewAsType(source,R.id.wv_content,"field 'wv_content'",WebView.class);
		target.ll_legal = Utils.findRequiredViewAsType(source,R.id.ll_legal,"field 'll_legal'",LinearLayout.class);

		// One lookup serves both the field and the click binding, and castView then checks that
		// the view is a LinearLayout.
		View view = Utils.findRequiredView(source, R.id.btn_gonggao, "field 'btn_gonggao' and method 'click'");
		target.btn_gonggao = Utils.castView(view,R.id.btn_gonggao,"field 'btn_gonggao'",LinearLayout.class);
		btnGonggaoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.btn_shenbao, "field 'btn_shenbao' and method 'click'" );
		target.btn_shenbao =  Utils.castView(view,R.id.btn_shenbao,"field 'btn_shenbao'",LinearLayout.class);
		btnShenbaoView = view;
		// Both buttons share target.click, which tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) {
			// A second unbind call fails here, because the first one sets target to null.
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.wv_content = null;
		target.ll_legal = null;
		target.btn_gonggao = null;
		target.btn_shenbao = null;

		// Detaching the listeners stops the button views from holding the fragment after unbind.
		btnGonggaoView.setOnClickListener(null);
		btnGonggaoView = null;
		btnShenbaoView.setOnClickListener(null);
		btnShenbaoView = null;

		this.target = null;
	}
}
