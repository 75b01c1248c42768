/*
 * Shows the user agreement from a bundled HTML asset in a WebView. onCreate inflates the layout
 * and binds wv_content and the back button through UserAgreementActivity_ViewBinding; the first
 * onResume then injects views and loads the page, and OnClick closes the screen.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.utils.ViewInjectUtils;
import com.quavozo.android.utils.WCUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.annotation.Annotation;

/**
 * 功能描述：用户服务协议 Activity
 *
 */
@TopToolbar.setTopToolbarLeftBtnTypes(
        btnType = 2,
        btnResType = 1,
        resId = R.mipmap.ico_back,
        text = -1,
        backgroundColor = R.color.COLOR_00000000)
@TopToolbar.setTopToolbarTitle(title = R.string.title_user_agreement, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
public class UserAgreementActivity extends BaseActivity {


    /**
     * Not private, so the binding class can assign it; it stays null until ButterKnife.bind runs
     * in onCreate.
     */
    WebView wv_content;

    /**
     * Restricts the WebView setup and page load to the first onResume.
     */
    private boolean isInit = false;
    private BufferedReader br;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        ButterKnife.bind(this);
        // 用传入的标题id构造标题注解实例（该实例未被使用）
        if (getIntent()!=null){
            // Zero is the default when the extra is missing, and in that case no title object is
            // built.
            final int title = getIntent().getIntExtra("title",0);
            if(title != 0){
                new TopToolbar.setTopToolbarTitle() {
                    @Override
                    public int title() {
                        return title;
                    }

                    @Override
                    public int titleColor() {
                        return R.color.COLOR_FF000000;
                    }

                    @Override
                    public Class<? extends Annotation> annotationType() {
                        return null;
                    }
                };
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed only when non-null; an IOException on close is printed and does not stop the
        // teardown.
        if (br != null) {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void initView() {
        WCUtils.initWebViewSetting(wv_content);
        // Applied after the shared settings from WCUtils; it makes the WebView start zoomed out to
        // fit the page width.
        wv_content.getSettings().setLoadWithOverviewMode(true);
        wv_content.loadUrl("file:///android_asset/agreement.html");
    }


    public void OnClick() {
        finish();
    }

}
