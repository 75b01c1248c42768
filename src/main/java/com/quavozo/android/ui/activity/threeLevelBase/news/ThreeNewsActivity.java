/*
 * Hosts a single ThreeNewsFragment under a top toolbar whose colors, title and back icon come from
 * the class annotations. onCreate sets the layout, binds views and adds the fragment, and tapping
 * the left toolbar button finishes the activity. On the first onResume the activity is passed once
 * to ViewInjectUtils.injectObject.
 */
package com.quavozo.android.ui.activity.threeLevelBase.news;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.ui.activity.BaseActivity;
import com.quavozo.android.ui.fragment.threeFragment.ThreeNewsFragment;
import com.quavozo.android.utils.ViewInjectUtils;

@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
@TopToolbar.setTopToolbarTitle(titleColor = R.color.COLOR_FF000000, title = R.string.tv_zhengce_title)
@TopToolbar.setTopToolbarLeftBtnTypes(resId = R.mipmap.ico_back, btnType = 2, text = -1, backgroundColor = R.color.COLOR_00000000, btnResType = 1)

public class ThreeNewsActivity extends BaseActivity {

    /**
     * Fragment tag used to find an existing copy before adding a new one.
     */
    private static final String TAB_LETTER = "tab_three_news";
    private ThreeNewsFragment threeNewsFragment;
    /**
     * Guards onResume so the injection runs once per instance, not on every return to the
     * foreground.
     */
    private boolean isInit = false;
    @BindView(R.id.btn_actionbar_left)
    TextView btn_actionbar_left;
    FragmentManager fm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_retrieve_new);
        ButterKnife.bind(this);
        initFragments();
    }

    @OnClick({ R.id.ibtn_actionbar_left})
    public void OnClick(View v) {
        switch (v.getId()) {

        case R.id.ibtn_actionbar_left:
            finish();
            break;


        default:
            break;
       }

    }
    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(ThreeNewsActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void initFragments(){
        // A fragment restored by the FragmentManager after recreation is found by tag here, and
        // returning early keeps a second copy from being added to the container.
        fm = getSupportFragmentManager();
        threeNewsFragment = (ThreeNewsFragment) fm.findFragmentByTag(TAB_LETTER);
        if (threeNewsFragment != null) {
            return;
        }
        threeNewsFragment = new ThreeNewsFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        fm.beginTransaction().remove(threeNewsFragment).commit();
        // Adds the new fragment to the fl_huihua container under the tag the lookup above searches
        // for.
        transaction.add(R.id.fl_huihua, threeNewsFragment, TAB_LETTER);
        // commitAllowingStateLoss does not throw if state was already saved, but the add may then
        // be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
