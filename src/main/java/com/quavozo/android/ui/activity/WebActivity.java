package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.consts.Config;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.ui.widget.ProgressWebView;
import com.quavozo.android.utils.ViewInjectUtils;

/**
 * Shows one web page. The address comes in the Config.INTENT_URL extra and the toolbar title in
 * the optional plain "title" extra. Back (toolbar button or key) walks the page history before it
 * closes the screen.
 */
@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
@TopToolbar.setTopToolbarLeftBtnTypes(
        btnType = 2,
        btnResType = 1,
        resId = R.mipmap.ico_back,
        text = -1,
        backgroundColor = R.color.COLOR_00000000)
public class WebActivity extends BaseActivity {

    ProgressWebView mWebView;

    private boolean isInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain client keeps followed links inside this WebView instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra(Config.INTENT_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            // Without the extra the title stays empty.
            String title = getIntent().getStringExtra("title");
            if (title != null) {
                setTopToolbarTitle(title, R.color.COLOR_FF000000);
            }
        }
    }

    /**
     * Bound to the toolbar's back button by the generated binding.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.ibtn_actionbar_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
