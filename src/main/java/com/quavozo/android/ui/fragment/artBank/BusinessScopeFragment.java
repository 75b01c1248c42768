/*
 * Shows one server web page, the one requested with id=2, in a WebView inside a fragment that uses
 * the shared art bank layout. initView inflates the layout and ButterKnife binds wv_content and
 * ll_legal through the binding class. The first initData call then applies the common WebView
 * settings, turns on overview mode and loads the page URL.
 */
package com.quavozo.android.ui.fragment.artBank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.consts.Config;
import com.quavozo.android.ui.fragment.BaseListFragment;
import com.quavozo.android.utils.WCUtils;

public class BusinessScopeFragment extends BaseListFragment {
    WebView wv_content;
    LinearLayout ll_legal;

    /**
     * Guards initView so the WebView is set up and loaded once per instance, however often
     * initData runs.
     */
    private boolean isInit = false;

    public static BusinessScopeFragment newInstance() {
        BusinessScopeFragment f = new BusinessScopeFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    @Override
    protected void initPrepare() {
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_art_bank_fragment, container, false);
        ButterKnife.bind(this, v);
        ViewGroup parent = (ViewGroup) v.getParent();
        if (null != parent) {
            parent.removeAllViewsInLayout();

        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        if (!isInit) {
            isInit = true;
            initView();
        }
    }

    private void initView() {


        WCUtils.initWebViewSetting(wv_content);

        // Overview mode zooms the page out so its full width fits the WebView.
        wv_content.getSettings().setLoadWithOverviewMode(true);
        // The base URL is concatenated with no separator, so it must end with a slash.
        String url = Config.getBaseUrl() + "v1/webpage/detail?id=2";
        wv_content.loadUrl(url);
    }

    @Override
    protected void onInvisible() {

    }
}
