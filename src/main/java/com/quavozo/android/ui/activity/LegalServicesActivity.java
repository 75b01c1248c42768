/*
 * Shows a legal-service web page next to two checkboxes for declining or accepting, and returns
 * the choice when the toolbar's left button is pressed. The choice starts from saved state or the
 * intent, is saved again before the activity can be recreated, and is changed only through select,
 * which also swaps the checkbox images. The page is loaded once, on the first resume.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.consts.Config;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.utils.ViewInjectUtils;
import com.quavozo.android.utils.WCUtils;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * The toolbar's colours, title, style and left back button are set through these annotations, not
 * in code.
 */
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000, btnResType = 1, btnType = 2, resId = R.mipmap.ico_back, text = -1)
@TopToolbar.setTopToolbarTitle(title = R.string.tv_legal_service_title, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)

public class LegalServicesActivity extends BaseActivity {

    WebView wv_content;
    ImageView iv_select_no;
    ImageView iv_select;

    /**
     * Holds the current choice, true for accept; it starts as true if neither saved state nor
     * intent sets it.
     */
    Boolean b = true;
    private BufferedReader br;
    private boolean isInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_services);
        ButterKnife.bind(this);

        // Saved state comes before the intent extra, so a recreated screen keeps the choice made
        // on it.
        b = savedInstanceState != null ? savedInstanceState.getBoolean("isSelect", true)
                : getIntent().getBooleanExtra("isSelect", true);
        select(b);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSelect", b);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup runs only on the first resume so the page is not reloaded each time the screen
        // comes back.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            initView();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (br != null)
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    private void initView() {
        final String url = Config.getBaseUrl() + "v1/webpage/detail";
        WCUtils.initWebViewSetting(wv_content);
        //设置自适应屏幕
        wv_content.getSettings().setLoadWithOverviewMode(true);
        // The page to show is picked with the query id=4 on the detail endpoint.
        wv_content.loadUrl(url + "?id=4");
    }

    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.iv_select_no://不选
                select(false);
                break;
            case R.id.iv_select:
                select(true);
                break;
            // Returns the choice under the key "is_select" with result code 20, then closes.
            case R.id.ibtn_actionbar_left:
                Intent i = new Intent();
                i.putExtra("is_select", b);
                setResult(20, i);
                finish();
                break;
        }
    }

    /**
     * Gives the chosen box the checked image and the other box the unchecked image, then records
     * the choice in b.
     */
    void select(boolean yes) {
        if (yes) {
            iv_select_no.setBackgroundResource(R.drawable.ic_btu_checkbox_nor);
            iv_select.setBackgroundResource(R.drawable.ic_btu_checkbox_click);
            b = true;
        } else {
            iv_select.setBackgroundResource(R.drawable.ic_btu_checkbox_nor);
            iv_select_no.setBackgroundResource(R.drawable.ic_btu_checkbox_click);
            b = false;
        }
    }
}
