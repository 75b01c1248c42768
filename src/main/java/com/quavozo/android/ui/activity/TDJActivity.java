/*
 * Hosts a single BuDaiFragment under a toolbar with a back button. On the first resume it runs
 * ViewInjectUtils.injectObject and then initView, which sets the back button to finish the
 * activity and adds the fragment.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;

import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.ui.fragment.BuDaiFragment;
import com.quavozo.android.utils.ViewInjectUtils;

@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.title_tdj, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000, btnResType = 1, btnType = 2, resId = R.mipmap.ico_back, text = -1)
public class TDJActivity extends BaseActivity {
    private boolean isInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tdj);
    }

    private void initView() {
        findViewById(R.id.ibtn_actionbar_left).setOnClickListener(view -> finish());
        // After the activity is recreated, the fragment manager already holds the restored
        // fragment in R.id.frameLayout, and this check stops a second copy from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, BuDaiFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isInit belongs to each instance, so a recreated activity runs this block again. That is
        // why initView guards the fragment add.
        if (!isInit) {
            ViewInjectUtils.injectObject(this);
            initView();
            isInit = true;
        }
    }


}
