/*
 * Handles phone-and-password login. Each field has a clear button that shows only while the field
 * holds text, and the confirm view is enabled only when both fields are non-blank. onResume
 * subscribes to confirm clicks once, throttled to one per two seconds. onDestroyView disposes that
 * subscription and resets isInit, so a new view subscribes again. A valid click sends the trimmed
 * phone and an MD5 of the password through HttpUtils. A live reply carrying a profile is synced
 * into UserPref, which leads to fetching unread messages and posting a login event on RxBus.
 */
package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.CryptoUtils;
import com.galleno.android.commonlib.utils.RegexUtils;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.quavozo.android.R;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.UserProfile;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.utils.HttpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

public class PwdLoginFragment extends BaseFragment {
    /**
     * True while a confirm-click subscription exists for the current view.
     */
    private boolean isInit = false;
    /**
     * Disposed and set to null in onDestroyView.
     */
    private Disposable clickDisposable;
    /**
     * PwdLoginFragment_ViewBinding assigns these fields directly, so they must stay non-private
     * and keep these names.
     */
    EditText       et_phone;
    EditText       et_pwd;
    TextView       tv_ok;
    ImageButton    ibtn_cleanPhone;
    ImageButton    ibtn_cleanPwd;

    public static PwdLoginFragment newInstance() {
        Bundle args = new Bundle();
        PwdLoginFragment fragment = new PwdLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_pwd_login, container, false);
        // Must come before the watchers are added, because it fills the fields and clear buttons
        // the watchers capture.
        ButterKnife.bind(this, mRootView);
        // Each watcher toggles the clear button of its own field.
        et_phone.addTextChangedListener(new LoginTextWatch(et_phone, ibtn_cleanPhone));
        et_pwd.addTextChangedListener(new LoginTextWatch(et_pwd, ibtn_cleanPwd));
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            hookClickEvent();
        }
    }

    /**
     * Reached from the two clear buttons through the listeners set in
     * PwdLoginFragment_ViewBinding. Setting empty text triggers afterTextChanged, which hides that
     * button and disables the confirm view.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_clear_phone:
                et_phone.setText("");
                break;
            case R.id.ibtn_clear_pwd:
                et_pwd.setText("");
                break;
        }
    }

    private void hookClickEvent(){
        // throttleFirst passes the first click and drops any further ones for two seconds, so a
        // double tap sends one request.
        clickDisposable = RxView.clicks(tv_ok)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // An invalid phone number cancels the click without any message, unlike
                        // the password check below.
                        if(!RegexUtils.isMobileNO(et_phone.getText().toString().trim())){
                            return;
                        }
                        // Length must be 6 to 16 inclusive, measured untrimmed, so spaces count.
                        if(et_pwd.getText().toString().length() < 6 || et_pwd.getText().toString().length() > 16){
                            ToastUtil.showMessage(getActivity(), getString(R.string.tv_psw_invalid));
                            return;
                        }
                        try {
                            // The phone is trimmed, but the password is hashed exactly as typed;
                            // only the CryptoUtils.getMD5 result is sent.
                            login(et_phone.getText().toString().trim(), CryptoUtils.getMD5(et_pwd.getText().toString()));
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The subscriber is given a loading dialog showing the committing text.
     */
    private void login(String loginId, String psw) {
        //进入网络请求
        HttpUtils.getInstance().loginByPsw(loginId, psw,
                new NetSubscriber<RxCacheResult<HttpsResult<UserProfile>>>(getActivity(), new WCLoadingDialog(getActivity()).setTips(getString(R.string.tv_committing))) {
                    @Override
                    public void onResponseSuccess(RxCacheResult<HttpsResult<UserProfile>> data) {
                        System.out.println("收到登录的结果了---------");
                        // Cached replies are ignored, so only a live server answer can complete
                        // login.
                        if (data == null || data.isCache()) {
                            return;
                        }
                        HttpsResult<UserProfile> result = data.getResultModel();
                        System.out.println("收到登录的结果了result---------" + result);

                        if (result== null) {
                            return;
                        }
                        UserProfile userProfile=result.getData();
                        if (userProfile != null) {
                            // Unread messages are fetched and the event posted only when
                            // syncProfile returns true.
                            if (UserPref.get().syncProfile(userProfile)) {
                                MessageManager.getInstance().getUnReadMessage();
                                // Subscribers on the tag "wcevent_tag_login" receive "1".
                                RxBus.get().post("wcevent_tag_login", "1");
                                System.out.println("发送登录成功的消息了。。。。。");
                            }
                        }else {
                            System.out.println("userProfile---------是空的");
                        }
                    }

                    @Override
                    public void onResponseFail(Throwable e) {
                        // Failures go only to HttpUtils.getNetworkErrorMessage; nothing in this
                        // fragment changes.
                        HttpUtils.getNetworkErrorMessage(e);
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing drops the subscription tied to the old confirm view. Resetting isInit makes
        // the next onResume subscribe on the new one.
        if (clickDisposable != null) {
            clickDisposable.dispose();
            clickDisposable = null;
        }
        isInit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * One instance watches each field. It toggles that field's clear button and recomputes the
     * confirm state from both fields, whichever one changed.
     */
    protected class LoginTextWatch implements TextWatcher {
        private EditText et_content;
        private ImageButton ibtn_clean;

        public LoginTextWatch(EditText et_content, ImageButton ibtn_clean) {
            this.et_content = et_content;
            this.ibtn_clean = ibtn_clean;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // Text of only spaces still shows the clear button, but the confirm view stays
            // disabled, because enabling needs both fields non-blank after trim.
            if (s.toString().length() > 0) {
                if (ibtn_clean != null) {
                    ibtn_clean.setVisibility(View.VISIBLE);
                }
                if (et_phone.getText().toString().trim().length()>0&&et_pwd.getText().toString().trim().length()>0) {
                    tv_ok.setEnabled(true);
                } else {
                    tv_ok.setEnabled(false);
                }
            } else {
                if (ibtn_clean != null) {
                    ibtn_clean.setVisibility(View.GONE);
                }
                // An empty field always disables the confirm view, whatever the other field holds.
                tv_ok.setEnabled(false);
            }
        }

    }

}
