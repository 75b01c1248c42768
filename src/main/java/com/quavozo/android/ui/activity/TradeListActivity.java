/*
 * Shows one of three list screens picked by the "type" intent extra. onCreate only stores the
 * extra; the first onResume runs the view injection and then initView, which sets the toolbar
 * title and places the matching ExhibitListFragment into R.id.frameLayout.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.ui.fragment.ExhibitListFragment;
import com.quavozo.android.utils.ViewInjectUtils;

@TopToolbar.setTopToolbarLeftBtnTypes(
        btnType = 2,
        btnResType = 1,
        resId = R.mipmap.ico_back,
        text = -1,
        backgroundColor = R.color.COLOR_00000000)
@TopToolbar.setTopToolbarTitle(title = R.string.title_trade, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)

public class TradeListActivity extends BaseActivity {
    private String type;//1:交易 3:产品 5:业务
    /**
     * Limits the setup in onResume to the first call, so later resumes neither inject views again
     * nor replace the fragment.
     */
    private boolean isInit = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_list);
        // May be null when the extra is absent; initView then matches no branch, leaving the title
        // unchanged and the frame empty.
        type = getIntent().getStringExtra("type");
    }

    private void initView() {
        findViewById(R.id.ibtn_actionbar_left).setOnClickListener(v -> finish());
        TextView tv_actionbar_title = (TextView) findViewById(R.id.tv_actionbar_title);

        // Each comparison is made on the literal, so a null type falls through every branch
        // instead of throwing.
        if ("1".equals(type)) {
            tv_actionbar_title.setText(R.string.title_trade);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,
                    ExhibitListFragment.newInstance_hangye("1", "1")).commit();
        } else if ("5".equals(type)) {
            tv_actionbar_title.setText(R.string.title_business);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,
                    ExhibitListFragment.newInstance("5")).commit();

        } else if("3".equals(type)) {
            tv_actionbar_title.setText(R.string.title_product);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,
                    ExhibitListFragment.newInstance("3")).commit();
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
}
