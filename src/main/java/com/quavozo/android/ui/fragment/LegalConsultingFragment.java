/*
 * Shows a web page inside a BaseListFragment and offers a button that opens
 * GreateLegalConsultingActivity only when UserPref's goAuth check returns true. The inflating
 * initView builds the layout and binds its views. initData then configures the bound WebView and
 * loads the page from the configured base URL, so it depends on that binding having happened
 * first.
 */
package com.quavozo.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavozo.android.R;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.ui.activity.GreateLegalConsultingActivity;
import com.quavozo.android.utils.WCUtils;

public class LegalConsultingFragment extends BaseListFragment {
    @BindView(R.id.ll_legal)
    LinearLayout ll_legal;
    @BindView(R.id.wv_content)
     WebView wv_content;

    /**
     * The arguments Bundle stays empty because the fragment takes no parameters.
     */
    public static LegalConsultingFragment newInstance() {
        LegalConsultingFragment fragment = new LegalConsultingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        initView();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_legal_consulting_fragment, container, false);
        // Binding fills wv_content and ll_legal and routes tv_btn taps to click; the private
        // initView depends on wv_content being set here.
        ButterKnife.bind(this, view);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return view;
    }
    @OnClick({R.id.tv_btn})
    void click(View view) {
        switch (view.getId()){
            case R.id.tv_btn:
            // The activity starts only when goAuth returns true; otherwise this handler does
            // nothing further.
            if(UserPref.get().goAuth(getContext())) {
                Intent intent = new Intent(getActivity(), GreateLegalConsultingActivity.class);
                startActivity(intent);
            }
                break;

        }

    }
    private void toAuth() {
        UserPref.get().goAuth(getContext());
    }
    /**
     * Shared WebView settings are applied first, then overview mode is turned on so the page loads
     * zoomed out to fit its width, and only then is the URL loaded.
     */
    private void initView(){
        WCUtils.initWebViewSetting(wv_content);
        WebSettings webSettings =wv_content.getSettings();
        webSettings.setLoadWithOverviewMode(true);

        wv_content.loadUrl(Config.getBaseUrl() +"v1/webpage/detail?id=3");

    }
}
