/*
 * Hosts one ArtBanlTwoFragment in R.id.fl_artbank under a toolbar configured by the class
 * annotations. onCreate binds the back button through ButterKnife and places the fragment. If the
 * fragment manager has already restored a fragment under the same tag, that one is reused.
 * onResume runs ViewInjectUtils.injectObject once per activity instance.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.ui.fragment.threeFragment.ArtBanlTwoFragment;
import com.quavozo.android.utils.ViewInjectUtils;

@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.tv_artBank_title, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000,
        btnResType = 1,
        btnType = 2, resId = R.mipmap.ico_back,
        text = -1)
public class ArtBankActivity extends BaseActivity {

    /**
     * Starts false on every new instance, so injection runs again after the activity is recreated.
     */
    private boolean isInit = false;
    /**
     * The fragment is added under this tag so that initFragments can find it again after the
     * activity is recreated.
     */
    private static final String TAB_LETTER = "tab_artBank_";
    private ArtBanlTwoFragment artBanlTwoFragment;
    FragmentManager fm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_bank);
        ButterKnife.bind(this);
        initFragments();
    }

    @OnClick(R.id.ibtn_actionbar_left)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initFragments() {
        fm = this.getSupportFragmentManager();
        // After recreation, the fragment manager brings back the fragment with this tag. Reusing
        // it avoids stacking a second copy in the container.
        Fragment existing = fm.findFragmentByTag(TAB_LETTER);
        if (existing instanceof ArtBanlTwoFragment) {
            artBanlTwoFragment = (ArtBanlTwoFragment) existing;
            return;
        }
        artBanlTwoFragment = new ArtBanlTwoFragment();

        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment;

        fragment = artBanlTwoFragment;
        fm.beginTransaction().remove(fragment).commit();
        transaction.add(R.id.fl_artbank, fragment, TAB_LETTER);

        // commitAllowingStateLoss lets the add go through even after state has been saved. The
        // cost is that the add can be lost if the activity is later restored from that saved
        // state.
        transaction.commitAllowingStateLoss();
    }
}
