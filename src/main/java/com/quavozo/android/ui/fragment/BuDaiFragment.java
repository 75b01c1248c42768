/*
 * Shows a screen whose WebView loads a fixed page from the configured base URL and whose buttons
 * open fixed external pages in WebActivity. The inflating initView binds the fields through
 * ButterKnife. initData then configures and loads the WebView, and the generated binding routes
 * button taps to click.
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

public class BuDaiFragment extends BaseListFragment {
    private boolean isInit = false;
    WebView              wv_content;
    LinearLayout           ll_legal;
    LinearLayout        btn_jinrong;
    LinearLayout           btn_qiye;


    /**
     * Attaches an empty arguments bundle, so getArguments() on this fragment returns a bundle
     * rather than null.
     */
    public static BuDaiFragment newInstance() {
        BuDaiFragment fragment = new BuDaiFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Relies on wv_content having been filled by ButterKnife.bind in the inflating initView;
        // if this runs first, the field is null and the WebView setup fails.
        initView();
    }

    @Override
    protected void onInvisible() {
    }




    @Override
    protected void initPrepare() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_budai_fragment, container, false);
        ButterKnife.bind(this, view);
        // When the inflated view already has a parent, all of that parent's children are removed
        // without requesting a new layout pass.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return view;
    }

    void click(View view) {
        // Dispatches on the tapped view's id. Each handled case opens WebActivity with a page
        // address passed under Config.INTENT_URL, and an unmatched id does nothing.
        switch (view.getId()) {
            case R.id.btn_qiye:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra(Config.INTENT_URL, "https://www.equity-exchange.example");
                startActivity(intent);
                break;
            case R.id.btn_jinrong:
                Intent intent1 = new Intent(getActivity(), WebActivity.class);
                intent1.putExtra(Config.INTENT_URL, "http://www.finance-portal.example");
                startActivity(intent1);
                break;
            case R.id.tv_btn:
                Intent intent2 = new Intent(getActivity(), WebActivity.class);
                intent2.putExtra(Config.INTENT_URL, "https://www.equity-exchange.example/");
                startActivity(intent2);
                break;
        }
    }

    private void toAuth() {
        UserPref.get().goAuth(getContext());
    }

    private void initView() {
        WCUtils.initWebViewSetting(wv_content);
        // Overview mode zooms the WebView out so the page content fits its width. The loaded
        // address is the base URL plus a detail path with id 5.
        wv_content.getSettings().setLoadWithOverviewMode(true);
        wv_content.loadUrl(Config.getBaseUrl() + "v1/webpage/detail?id=5");
    }
}
