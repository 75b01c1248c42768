/*
 * Hosts two login forms, phone login and password login, as pages of a NoScrollViewPager, and
 * switches between them from a radio group. onCreate binds the views, registers with RxBus and
 * fills the fragment list; the pager adapter over that list is attached only on the first
 * onResume. The radio listener moves the pager and restyles both buttons together. The activity
 * closes itself when "1" arrives on the wcevent_tag_login bus tag.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quavozo.android.R;
import com.quavozo.android.adapter.FragmentPageAdapter;
import com.quavozo.android.ui.fragment.PhoneLoginFragment;
import com.quavozo.android.ui.fragment.PwdLoginFragment;
import com.quavozo.android.ui.widget.coverflow.NoScrollViewPager;
import com.quavozo.android.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    ImageView imgvBack;
    RadioButton rbUser;
    RadioButton rbCom;
    RadioGroup rgRegist;
    TextView tvRegisterLogin;
    NoScrollViewPager vp_login;
    private PhoneLoginFragment phoneLoginFragment;
    private PwdLoginFragment pwdLoginFragment;
    private boolean isInit = false;
    private FragmentPageAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without it the @Subscribe handler below would
        // receive no login events.
        RxBus.get().register(this);
        vp_login.addOnPageChangeListener(this);
        vp_login.setNoScroll(true);
        phoneLoginFragment = PhoneLoginFragment.newInstance();
        pwdLoginFragment = PwdLoginFragment.newInstance();

        // The order fixes the page indices: 0 is the phone form and 1 is the password form,
        // matching rb_user and rb_com in the listener below.
        fragments.add(phoneLoginFragment);
        fragments.add(pwdLoginFragment);

        rgRegist.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case sets the pager page and calls changeRadioButton with the same index,
                // so the highlighted button and the visible form stay in step; any other id does
                // nothing.
                switch (checkedId) {
                    case R.id.rb_com:
                        vp_login.setCurrentItem(1);
                        changeRadioButton(1);
                        break;
                    case R.id.rb_user:
                        vp_login.setCurrentItem(0);
                        changeRadioButton(0);
                        break;
                }
            }
        });
        tvRegisterLogin.setText("马上注册");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is created once, on the first resume, so fragments must already be filled,
        // which onCreate ensures.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            mAdapter = new FragmentPageAdapter(getSupportFragmentManager(), null, fragments);
            vp_login.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * The page-change callbacks are left empty because the radio group drives paging.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Index 1 highlights rbCom and index 0 highlights rbUser: the chosen button gets the
     * bg_switch_btn background and black text, the other a fully transparent background and white
     * text; any other index changes nothing.
     */
    private void changeRadioButton(int position) {
        if (position == 1) {
            rbCom.setBackgroundResource(R.drawable.bg_switch_btn);
            rbUser.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
            rbCom.setTextColor(getResources().getColor(R.color.COLOR_FF000000));
            rbUser.setTextColor(getResources().getColor(R.color.COLOR_FFFFFFFF));
        } else if (position == 0) {
            rbUser.setBackgroundResource(R.drawable.bg_switch_btn);
            rbCom.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
            rbUser.setTextColor(getResources().getColor(R.color.COLOR_FF000000));
            rbCom.setTextColor(getResources().getColor(R.color.COLOR_FFFFFFFF));
        }
    }

    @Subscribe(tags = {@Tag("wcevent_tag_login")}, thread = EventThread.MAIN_THREAD)
    public void onLoginSuccess(String addEvent) {
        System.out.println("收到消息了------------" + addEvent);
        // Only the string "1" closes the screen; any other value is just printed.
        if ("1".equals(addEvent)) {
            finish();
        }
    }

    /**
     * Receives the clicks that the binding wires on imgv_back and tv_register_login.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                finish();
                break;
            case R.id.tv_register_login:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
        }
    }
}
