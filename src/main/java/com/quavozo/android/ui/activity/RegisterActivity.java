/*
 * Hosts two registration forms as fragments in the fl container and switches between them with a
 * RadioGroup, starting on the user form. onCreate looks up or creates both fragments, shows the
 * user form and wires the radio listener. switchFragments hides the current fragment, shows or
 * adds the chosen one under its tag, and restyles the tabs. The activity also closes itself on a
 * login-success RxBus event and forwards activity results to whichever fragment is current.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quavozo.android.R;
import com.quavozo.android.consts.Config;
import com.quavozo.android.ui.fragment.ComRegistFragment;
import com.quavozo.android.ui.fragment.UserRegsitFragment;
import com.quavozo.android.utils.ViewInjectUtils;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Used both as switchFragments keys and as FragmentManager tags, so findFragmentByTag can
     * locate the added fragments.
     */
    private static final String FRAG_Com = "com";
    private static final String FRAG_User = "user";
    private boolean isInit = false;
    ImageView imgvBack;
    RadioButton rbUser;
    RadioButton rbCom;
    RadioGroup rgRegist;
    RelativeLayout fl;
    LinearLayout llBgReg;
    /**
     * Fragment last shown; hideFragment hides it before the next one is shown, and
     * onActivityResult uses its type to route results.
     */
    private Fragment currentFragment;
    private UserRegsitFragment userRegsitFragment;
    private ComRegistFragment comRegistFragment;
    private FragmentManager mFragmentManager;
    private String currentIndex;//加标记判断是否处于当前页面中

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        RxBus.get().register(this);
        mFragmentManager = getSupportFragmentManager();
        initFragments();
        switchFragments(FRAG_User);
        rgRegist.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_user) {
                    switchFragments(FRAG_User);
                } else if (i == R.id.rb_com) {
                    switchFragments(FRAG_Com);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(RegisterActivity.this);
            // Does nothing on the first resume, since onCreate already showed the user form and
            // currentIndex already equals FRAG_User.
            switchFragments(FRAG_User);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                finish();
                break;
        }
    }


    /**
     * Receives String events tagged wcevent_tag_login on the main thread; only the value "1"
     * closes the page.
     */
    @Subscribe(tags = {
            @Tag("wcevent_tag_login")
    }, thread = EventThread.MAIN_THREAD)
    public void onLoginSuccess(String s) {
        //登录成功，关闭该页面
        if ("1".equals(s)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment instanceof UserRegsitFragment) {
            Fragment fragment = mFragmentManager.findFragmentByTag(FRAG_User);
            // The user form only gets results for the hobby request that came back with RESULT_OK;
            // all other results are dropped.
            if (requestCode == Config.REQUEST_CODE_REGISTER_HOBBY && resultCode == RESULT_OK) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (currentFragment instanceof ComRegistFragment) {
            Fragment fragment = mFragmentManager.findFragmentByTag(FRAG_Com);
            // The company form gets every result, whatever its codes.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 添加或新建fragment
     */
    private void initFragments() {
        mFragmentManager = getSupportFragmentManager();
        // Reuses fragments the manager already holds under these tags, e.g. after the activity is
        // recreated, so no second copy is added; otherwise creates new ones.
        Fragment user = mFragmentManager.findFragmentByTag(FRAG_User);
        if (user != null) {
            userRegsitFragment = (UserRegsitFragment) user;
        } else {
            userRegsitFragment = UserRegsitFragment.newInstance();
        }

        Fragment com = mFragmentManager.findFragmentByTag(FRAG_Com);
        if (com != null) {
            comRegistFragment = (ComRegistFragment) com;
        } else {
            comRegistFragment = ComRegistFragment.newInstance();
        }
    }

    /**
     * 显示或切换页面
     */
    private void switchFragments(String index) {
        // Asking for the page already shown is a no-op, so re-selecting the same tab doesn't
        // re-run the transaction.
        if (!TextUtils.equals(index, currentIndex)) {
            if (mFragmentManager != null) {
                boolean hasSwitched = false;
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                if (ft == null) {
                    return;
                }
                hideFragment(ft);

                if (TextUtils.equals(index, FRAG_User) && userRegsitFragment != null) {
                    if (userRegsitFragment.isAdded()) {
                        ft.show(userRegsitFragment);
                    } else {
                        ft.add(R.id.fl, userRegsitFragment, FRAG_User);
                    }
                    currentFragment = userRegsitFragment;
                    hasSwitched = true;
                } else if (TextUtils.equals(index, FRAG_Com) && comRegistFragment != null) {
                    if (comRegistFragment.isAdded()) {
                        ft.show(comRegistFragment);
                    } else {
                        ft.add(R.id.fl, comRegistFragment, FRAG_Com);
                    }
                    currentFragment = comRegistFragment;
                    hasSwitched = true;
                }
                if (hasSwitched) {
                    // Commits only when a fragment was chosen; allowing state loss lets the switch
                    // go through even after state was saved. currentIndex is updated only here, so
                    // an unknown index leaves it unchanged.
                    ft.commitAllowingStateLoss();
                    currentIndex = index;
                }
                // Runs on every attempted change and restyles from currentIndex, which after an
                // unknown index still names the old page.
                changeRadioButton();
            }
        }
    }

    private void changeRadioButton() {
        // Compares references; this matches because currentIndex only ever receives the FRAG_
        // constants, whose literals are the same interned strings. The chosen tab gets
        // bg_switch_btn and black text, the other a transparent background and white text, and the
        // page background follows the chosen tab.
        if (currentIndex == "com") {
            rbCom.setBackgroundResource(R.drawable.bg_switch_btn);
            llBgReg.setBackgroundResource(R.mipmap.bg_mechanism);
            rbUser.setBackgroundColor(Color.argb(0, 0, 0, 0));
            rbCom.setTextColor(getResources().getColor(R.color.COLOR_FF000000));
            rbUser.setTextColor(getResources().getColor(R.color.COLOR_FFFFFFFF));
        } else if (currentIndex == "user") {
            llBgReg.setBackgroundResource(R.mipmap.bg_personal_regist);
            rbUser.setBackgroundResource(R.drawable.bg_switch_btn);
            rbCom.setBackgroundColor(Color.argb(0, 0, 0, 0));
            rbUser.setTextColor(getResources().getColor(R.color.COLOR_FF000000));
            rbCom.setTextColor(getResources().getColor(R.color.COLOR_FFFFFFFF));
        }
    }

    /**
     * 隐藏当前fragment
     */
    private void hideFragment(FragmentTransaction ft) {
        // Null only before the first switch, when nothing is shown yet.
        if (currentFragment != null) {
            ft.hide(currentFragment);//隐藏已经显示的fragemnt
        }
    }
}
