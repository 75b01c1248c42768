/*
 * Shows FZTFragment under a toolbar configured by the class annotations. onCreate only sets the
 * layout; the first onResume runs ViewInjectUtils.injectObject, makes the left toolbar button
 * finish the activity, and puts the fragment in the frame container.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.ui.fragment.FZTFragment;
import com.quavozo.android.utils.ViewInjectUtils;

@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = Gravity.CENTER)
@TopToolbar.setTopToolbarTitle(title = R.string.title_fzt, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000,
        btnResType = 1,
        btnType = 2,
        resId = R.mipmap.ico_back, text = -1)
public class FZTActivity extends BaseActivity {


    /**
     * Set at the end of the first onResume, so injection and fragment setup run once per instance
     * rather than on every return to the foreground.
     */
    private boolean isInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acitvity_fzt);
    }

    private void initView() {
        findViewById(R.id.ibtn_actionbar_left).setOnClickListener(view -> finish());

        FZTFragment fragment = FZTFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // After recreation the fragment manager already holds the restored fragment, so adding is
        // skipped to avoid a second copy; the transaction is committed either way, even when
        // empty.
        if (fragmentManager.findFragmentById(R.id.frameLayout) == null) {
            transaction.add(R.id.frameLayout, fragment);
        }
        transaction.commit();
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



}
