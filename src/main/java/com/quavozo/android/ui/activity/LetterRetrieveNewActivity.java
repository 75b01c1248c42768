/*
 * Opens one of three painting fragments chosen by the "type" extra and also labels the toolbar.
 * For "41" and "42" it sets only the subtitle; for "43" it sets both title and subtitle. The title
 * and subtitle TextViews are filled by ButterKnife.bind, so onCreate binds first, then reads the
 * type and writes the text, then adds the fragment only on a fresh start. onResume runs the view
 * injection once, and the back button calls OnClick, which finishes the activity.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.ui.fragment.PaintingFragment;
import com.quavozo.android.ui.fragment.PaintingGongYiFragment;
import com.quavozo.android.ui.fragment.PaintingQiTaFragment;
import com.quavozo.android.utils.ViewInjectUtils;

@TopToolbar.setTopToolbarLeftBtnTypes(
        btnType = 2,
        btnResType = 0x01,
        resId = R.mipmap.ico_back,
        text = -1,
        backgroundColor = R.color.COLOR_00000000)
@TopToolbar.setTopToolbarStyle(
        style = 17,
        backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(
        title = R.string.tv_painting_title,
        titleColor = R.color.COLOR_FF000000)

public class LetterRetrieveNewActivity extends BaseActivity {
    /**
     * Assigned by LetterRetrieveNewActivity_ViewBinding during ButterKnife.bind and null before
     * that call; tv_actionbar_subtitle below is filled the same way.
     */
    TextView tv_actionbar_title;
    TextView tv_actionbar_subtitle;
    private boolean isInit = false;
    private PaintingFragment paintingFragment;
    private PaintingGongYiFragment paintingGongYiFragment;
    private PaintingQiTaFragment paintingQiTaFragment;
    private static final String TAB_LETTER = "tab_letter_";
    FragmentManager fm;
    String type = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_retrieve_new);

        //绑定控件
        ButterKnife.bind(this);
        // type must be non-null here, on recreation as well, since equals is called on it straight
        // away.
        type = getIntent().getStringExtra("type");
        // Runs on every creation, recreation included, so the labels are set again each time; a
        // type outside "41" to "43" leaves both TextViews unchanged here.
        if(type.equals("41")){
            tv_actionbar_subtitle.setText("绘画类");
        }else if(type.equals("42")){
            tv_actionbar_subtitle.setText("工艺美术类");
        }else if(type.equals("43")){
            // Only this case overwrites the title as well as the subtitle.
            tv_actionbar_title.setText("其他");
            tv_actionbar_subtitle.setText("其他");
        }

        // A recreated activity already has its fragment restored by the fragment manager, so it is
        // added only when there is no saved state.
        if (savedInstanceState == null) {
            initFragments();
        }
    }

    /**
     * Reached through the debounced listener set up in the binding; only the left toolbar button
     * id is handled.
     */
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.ibtn_actionbar_left:
                LetterRetrieveNewActivity.this.finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // isInit keeps the injection to the first resume of this instance.
        if(!isInit){
            isInit = true;
            ViewInjectUtils.injectObject(this);  //注入view和事件
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 创建 Fragment
     */
    private void initFragments() {
        // type can match only one of the three strings, so at most one fragment is added, and all
        // three share the TAB_LETTER tag.
        if (type.equals("41")) {
            paintingFragment = new PaintingFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fl = fm.beginTransaction();

            fm.beginTransaction().remove(paintingFragment).commit();
            fl.add(R.id.fl_huihua,paintingFragment,TAB_LETTER);
            // The commit is allowed even after state is saved, so it does not throw, though the
            // add can be lost if the activity is later restored.
            fl.commitAllowingStateLoss();
        }

        if (type.equals("42")) {
            paintingGongYiFragment = new PaintingGongYiFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fl = fm.beginTransaction();
            fm.beginTransaction().remove(paintingGongYiFragment).commit();
            fl.add(R.id.fl_huihua,paintingGongYiFragment,TAB_LETTER);
            fl.commitAllowingStateLoss();
        }

        if (type.equals("43")) {
            paintingQiTaFragment = new PaintingQiTaFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fl = fm.beginTransaction();
            fm.beginTransaction().remove(paintingQiTaFragment).commit();
            fl.add(R.id.fl_huihua,paintingQiTaFragment,TAB_LETTER);
            fl.commitAllowingStateLoss();
        }
    }
}
