/*
 * Shows ArtProListFragment in R.id.frameLayout under an annotated toolbar. All setup waits for the
 * first onResume: ViewInjectUtils.injectObject runs first, then initView wires the back button and
 * adds the fragment.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;

import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.ui.fragment.ArtProListFragment;
import com.quavozo.android.utils.ViewInjectUtils;

@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.title_art, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000,
        btnResType = 1,
        btnType = 2, resId = R.mipmap.ico_back,
        text = -1)
public class ArtListActivity extends BaseActivity {
    /**
     * Stays false until the first onResume has run its setup, so later resumes skip it.
     */
    private boolean isInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_list);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            ViewInjectUtils.injectObject(this);
            initView();
            isInit = true;
        }
    }

    private void initView() {
        findViewById(R.id.ibtn_actionbar_left)
                .setOnClickListener(v -> finish());
        // On recreation the fragment manager restores the fragment into frameLayout. Adding one
        // only when the container is empty keeps two lists from being stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout, ArtProListFragment.newInstance())
                    .commit();
        }
    }
}
