/*
 * Shows a web page in wv_content, loaded from Config.getBaseUrl plus a fixed path, and opens
 * WebActivity with a fixed page address when btn_gonggao or btn_shenbao is clicked. The overridden
 * initView inflates and binds the layout, and initData then calls the private no-argument initView
 * to configure and load the WebView.
 */
package com.quavozo.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.ui.activity.WebActivity;
import com.quavozo.android.utils.WCUtils;

public class FZTFragment extends BaseListFragment {

	WebView wv_content;

	LinearLayout ll_legal, btn_gonggao, btn_shenbao;

	private boolean isInit = false;


	public static FZTFragment newInstance() {
		FZTFragment fragment = new FZTFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initData() {
		// Calls the private no-argument initView, not the layout overload, so the WebView is set
		// up after binding.
		initView();
	}

	@Override
	protected void onInvisible() {

	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.fragment_fzt, container, false);
		ButterKnife.bind(this, mRootView);
		// With attachToRoot false the root normally has no parent; if one exists, its children are
		// cleared so the root can be returned.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (null != parent) {
			parent.removeAllViewsInLayout();
		}
		return mRootView;
	}

	@Override
	protected void initPrepare() {}

	void click(View view) {
		// Both click bindings route here, and the view id picks which address is passed under
		// Config.INTENT_URL.
		switch (view.getId()) {
			case R.id.btn_gonggao:
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra(Config.INTENT_URL, "http://notice.example");
				startActivity(intent);
				break;
			case R.id.btn_shenbao:
				Intent intent1 = new Intent(getActivity(), WebActivity.class);
				intent1.putExtra(Config.INTENT_URL, "https://apply.example");
				startActivity(intent1);
				break;
		}
	}

	private void toAuth() {
		UserPref.get().goAuth(getContext());
	}

	private void initView() {
		// The shared WCUtils settings are applied first, then overview mode zooms the page out to
		// fit the view width before the URL loads.
		WCUtils.initWebViewSetting(wv_content);
		wv_content.getSettings().setLoadWithOverviewMode(true);
		wv_content.loadUrl(Config.getBaseUrl() + "v1/webpage/detail?id=482");
	}

}
