/*
 * Logs a user in with a phone number and an SMS code. Text watchers on both fields decide when the
 * send-code and login buttons are enabled and when each clear button shows. On the first resume
 * after each view is created, throttled click streams are hooked up. A successful send request
 * starts a 60-step countdown on the send button. A fresh login response stores the profile,
 * fetches unread messages and posts a login event on RxBus. The running countdown is disposed on
 * destroy.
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
import com.galleno.android.commonlib.utils.CommonUtils;
import com.galleno.android.commonlib.utils.RegexUtils;
import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.quavozo.android.R;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.UserProfile;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.utils.HttpUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 手机验证码登录
 */
public class PhoneLoginFragment extends BaseFragment{

    EditText et_phone;
    EditText et_sms;
    ImageButton ibtn_cleanPhone;
    ImageButton ibtn_cleanSms;
    TextView tv_sms;
    TextView tv_ok;

    /**
     * Holds the current countdown subscriber so that a new countdown, or onDestroy, can dispose
     * the previous one. It stays null until the first code request succeeds.
     */
    private DisposableSubscriber countDownTask;
    private boolean isInit = false;

    public static PhoneLoginFragment newInstance(){
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_phone_login, container, false);
        ButterKnife.bind(this, mRootView);
        // Reset for each new view so that onResume hooks the click streams onto this view's
        // buttons.
        isInit = false;

        // Each watcher gets its own clear button, but both re-evaluate the send and login buttons
        // from both fields.
        et_phone.addTextChangedListener(new LoginTextWatch(et_phone, ibtn_cleanPhone));
        et_sms.addTextChangedListener(new LoginTextWatch(et_sms, ibtn_cleanSms));

        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Click streams are subscribed only once per view. A second subscription would send two requests
        // per click.
        if (!isInit){
            isInit = true;
            hookClickEvent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != countDownTask){
            countDownTask.dispose();
        }
    }

    /**
     * Called by the binding's click listeners for the two clear buttons. Emptying a field runs
     * afterTextChanged, which hides that field's clear button and disables login.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ibtn_clear_phone:
                et_phone.setText("");
                break;
            case R.id.ibtn_clear_sms:
                et_sms.setText("");
                break;
            default:
                break;
        }
    }

    private void startSmsTimeTick(){
        // Disposing the earlier countdown first keeps two countdowns from writing to tv_sms at the
        // same time.
        if (null != countDownTask){
            countDownTask.dispose();
        }
        // The field is assigned inside the argument, so it refers to the new subscriber before
        // counting begins. onStart disables the button and onNext shows each value with an "s"
        // suffix, for example 42 as "42s". Both error and completion restore the resend text and
        // re-enable the button.
        CommonUtils.countDownTask(60, countDownTask = new DisposableSubscriber<Integer>() {
            @Override
            protected void onStart() {
                super.onStart();
                tv_sms.setEnabled(false);
            }

            @Override
            public void onNext(Integer integer) {
                tv_sms.setText(integer + "s");
            }

            @Override
            public void onError(Throwable t) {
                tv_sms.setText(R.string.tv_resend);
                tv_sms.setEnabled(true);
            }

            @Override
            public void onComplete() {
                tv_sms.setText(R.string.tv_resend);
                tv_sms.setEnabled(true);
            }
        });
    }

    private void sendSMS(String phone){
        HttpUtils.getInstance()
                .sendSms(phone, "3", new NetCallback<JSONObject>(getActivity(), new WCLoadingDialog(getActivity())) {
                    @Override
                    public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject jsonObject = response.body();
                        // A null body ends silently. The countdown starts only when the "ret"
                        // value is the string "200"; a missing key does not match, so the button
                        // stays usable.
                        if (jsonObject == null) return;

                        if ("200".equals(jsonObject.optString("ret"))){
                            startSmsTimeTick();
                        }
                    }

                    @Override
                    public void onNetFailure(Call<JSONObject> call, Throwable t) {
                        HttpUtils.getNetworkErrorMessage(t);
                    }
                });
    }

    private void login(String phone, String smsCode){
        HttpUtils.getInstance()
                .loginBySms(phone, smsCode, new NetSubscriber<RxCacheResult<HttpsResult<UserProfile>>>(getActivity(), new WCLoadingDialog(getActivity()).setTips(getString(R.string.tv_committing))) {
                    @Override
                    public void onResponseFail(Throwable e) {
                            HttpUtils.getNetworkErrorMessage(e);
                    }

                    @Override
                    public void onResponseSuccess(RxCacheResult<HttpsResult<UserProfile>> resultRxCacheResult) {
                        // Cached results are ignored, so only a fresh server response can log the
                        // user in.
                        if (resultRxCacheResult == null || resultRxCacheResult.isCache()) return;

                        HttpsResult<UserProfile> vo = resultRxCacheResult.getResultModel();

                        if (vo != null) {
                            UserProfile userProfile = vo.getData();
                            if (null != userProfile){
                                // The profile is synced before the unread-message fetch and before
                                // the "wcevent_tag_login" event is posted, so later steps run
                                // after it has been stored.
                                UserPref.get().syncProfile(userProfile);

                                //获取未读消息
                                MessageManager.getInstance().getUnReadMessage();

                                RxBus.get().post("wcevent_tag_login", "1");
                            }
                        }
                    }
                });
    }

    private void hookClickEvent(){
        // throttleFirst lets the first click through and drops further clicks for two seconds. For
        // example, clicks at 0s, 1s and 2.5s send two requests, at 0s and 2.5s.
        RxView.clicks(tv_sms)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A phone number that fails the mobile check is ignored without any
                        // message.
                        if (RegexUtils.isMobileNO(et_phone.getText().toString().trim())) {
                            sendSMS(et_phone.getText().toString().trim());
                        }
                    }
                });

        RxView.clicks(tv_ok)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only the phone number is validated. The SMS code is sent as trimmed text
                        // without a format check.
                        if (RegexUtils.isMobileNO(et_phone.getText().toString().trim())) {
                            login(et_phone.getText().toString().trim(), et_sms.getText().toString().trim());
                        }
                    }
                });
    }

    /**
     * One instance watches each input field. The clear button it receives follows that field's own
     * text.
     */
    protected class LoginTextWatch implements TextWatcher {
        private EditText et_content;
        private ImageButton ibtn_clean;

        public LoginTextWatch(EditText et_content, ImageButton ibtn_clean){
            this.et_content = et_content;
            this.ibtn_clean = ibtn_clean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button depends only on the phone field, so typing in the SMS field
            // re-checks it as well.
            if (RegexUtils.isMobileNO(et_phone.getText().toString().trim())) {
                tv_sms.setTextColor(getActivity().getResources().getColor(R.color.COLOR_FF333333));
                tv_sms.setEnabled(true);
            }else {
                tv_sms.setTextColor(getActivity().getResources().getColor(R.color.COLOR_FFCCCCCC));
                tv_sms.setEnabled(false);
            }
            // s is the text of the watched field, so the clear-button visibility follows that
            // field alone, while login enablement below checks both fields.
            if (s.toString().length() > 0){
                if (null != ibtn_clean){
                    ibtn_clean.setVisibility(View.VISIBLE);
                }
                if (et_phone.getText().toString().trim().length() > 0
                        && et_sms.getText().toString().trim().length() > 0){//手机号和验证码都输入时登录按钮才是可以点击的
                    tv_ok.setEnabled(true);
                }else {
                    tv_ok.setEnabled(false);
                }
            }else {//没有输入内容的时候输入框的清除叉叉是隐藏的并且登录按钮也是不可点击的
                if (null != ibtn_clean){
                    ibtn_clean.setVisibility(View.GONE);
                }
                tv_ok.setEnabled(false);
            }
        }
    }
}
