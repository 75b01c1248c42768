/*
 * Drives a phone-number registration form. ButterKnife binds the views in onCreateView, and
 * onStart attaches text watchers and a checkbox listener that enable the SMS and submit buttons
 * only when the inputs allow it. onResume wires throttled clicks once per view. Tapping the SMS
 * button requests a code and starts a countdown that keeps that button disabled; tapping submit
 * verifies the code and, on a "200" ret, opens the hobby screen for a result, after which
 * onActivityResult forwards phone, hashed password, code and tags to the info input screen. The
 * countDownTask field is shared: the watchers read it to decide whether the SMS button may be
 * re-enabled.
 */
package com.quavozo.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galleno.android.commonlib.utils.CommonUtils;
import com.galleno.android.commonlib.utils.CryptoUtils;
import com.galleno.android.commonlib.utils.RegexUtils;
import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.quavozo.android.R;
import com.quavozo.android.consts.Config;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.ui.activity.InputInfoActivity;
import com.quavozo.android.ui.activity.MyHobbyActivity;
import com.quavozo.android.ui.activity.UserAgreementActivity;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DisposableSubscriber;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UserRegsitFragment extends BaseFragment {

    TextView tv_sms;
    TextView tv_role;
    TextView tv_ok;
    EditText et_phone;
    EditText et_pwd;
    EditText et_sms;
    ImageButton ibtn_pwd_show;
    ImageButton ibtn_cleanPhone;
    ImageButton ibtn_cleanSms;
    ImageButton ibtn_cleanPwd;
    CheckBox cb_tips;
    TextView tv_login;

    /**
     * Released in onDestroyView and replaced each time onCreateView inflates a new view.
     */
    private Unbinder unbinder;
    /**
     * Makes injection and click hooks run once per view; onDestroyView resets it so a recreated
     * view gets fresh subscriptions.
     */
    private boolean isInit = false;
    /**
     * Holds the current SMS countdown; null before the first send, disposed once it completes,
     * errors, or the fragment is destroyed.
     */
    private DisposableSubscriber countDownTask;
    /**
     * Kept so onStop removes the exact instances onStart added; without them each start would
     * stack another watcher on the fields.
     */
    private RegisterTextWatch phoneWatch;
    private RegisterTextWatch smsWatch;
    private RegisterTextWatch pwdWatch;

    /**
     * Passes an empty argument bundle; no code here reads arguments.
     */
    public static UserRegsitFragment newInstance() {
        UserRegsitFragment fragment = new UserRegsitFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_regsit, container, false);
        // Fills the view fields from the inflated layout; they are null before this runs and after
        // unbinder.unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the fragment receives bus events only while
        // started.
        RxBus.get().register(this);
        // New watchers are made on every start, each tied to its field's clear button so that
        // button shows only while that field has text.
        et_phone.addTextChangedListener(phoneWatch = new RegisterTextWatch(et_phone, ibtn_cleanPhone));
        et_sms.addTextChangedListener(smsWatch = new RegisterTextWatch(et_sms, ibtn_cleanSms));
        et_pwd.addTextChangedListener(pwdWatch = new RegisterTextWatch(et_pwd, ibtn_cleanPwd));
        // Not removed in onStop; the next start replaces it, since a CheckBox keeps a single
        // check-change listener.
        cb_tips.setOnCheckedChangeListener(new RegisterCheckWatcher(cb_tips));
    }

    @Override
    public void onStop() {
        super.onStop();
        RxBus.get().unregister(this);
        et_phone.removeTextChangedListener(phoneWatch);
        et_sms.removeTextChangedListener(smsWatch);
        et_pwd.removeTextChangedListener(pwdWatch);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so this flag stops the click streams
        // being subscribed again and firing twice per tap.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            hookClickEvent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        isInit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a countdown still in progress so its callbacks no longer touch the views.
        if (countDownTask != null)
            countDownTask.dispose();
    }

    private void hookClickEvent() {
        // throttleFirst lets the first click through and drops the rest for 2 seconds, so a double
        // tap sends one verification request.
        RxView.clicks(tv_ok).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String pwd = et_pwd.getText().toString();
                // passwords containing Chinese characters or whitespace are not submitted
                if (pwd.matches(".*[\u4e00-\u9fa5]+.*") || pwd.matches(".*[\\s]+.*")) {

                }
                else
                if (RegexUtils.isMobileNO(et_phone.getText().toString().trim())){
                    // Reached only when the password has no matched characters and the trimmed
                    // phone passes RegexUtils.isMobileNO.
                    checkSMS(et_phone.getText().toString().trim(), et_sms.getText().toString().trim());
                }
            }
        });

        // Same 2-second throttle; a phone failing isMobileNO makes the click do nothing.
        RxView.clicks(tv_sms).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (RegexUtils.isMobileNO(et_phone.getText().toString().trim())){
                    sendSMS(et_phone.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Receives clicks forwarded from the bound views; ids without a case, including the checkbox,
     * pass through the switch with no effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_clear_phone:
                et_phone.setText("");
                break;
            case R.id.ibtn_clear_pwd:
                et_pwd.setText("");
                break;
            case R.id.ibtn_clear_sms:
                et_sms.setText("");
                break;
            case R.id.ibtn_register_show:
                // 225 counts as the hidden state and any other input type as shown, so from an
                // unknown type the first tap sets 225 and the open-eye icon.
                if (et_pwd.getInputType() == 225) {
                    //当前是隐藏状态
                    et_pwd.setInputType(145);
                    ibtn_pwd_show.setImageResource(R.mipmap.ico_eye_close);
                } else {
                    //当前是显示状态
                    et_pwd.setInputType(225);
                    ibtn_pwd_show.setImageResource(R.mipmap.ico_eye);
                }
                break;
            case R.id.tv_register_role:
                startActivity(new Intent(getContext(), UserAgreementActivity.class));
                break;
            case R.id.tv_register_login:
                // Finishing the host activity leaves this form and returns to the screen below it.
                getActivity().finish();
                break;
        }
    }

    /**
     * Enables submit only when all three fields hold non-blank text and the box is checked;
     * ticking it with an empty code field leaves submit disabled.
     */
    protected class RegisterCheckWatcher implements CompoundButton.OnCheckedChangeListener {

        private CheckBox cb;

        public RegisterCheckWatcher(CheckBox cb) {
            this.cb = cb;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (et_phone.getText().toString().trim().length() > 0
                    && et_sms.getText().toString().trim().length() > 0
                    && et_pwd.getText().toString().trim().length() > 0) {
                if (isChecked) {
                    tv_ok.setEnabled(true);
                } else {
                    tv_ok.setEnabled(false);
                }
            } else {
                tv_ok.setEnabled(false);
            }
        }
    }

    protected class RegisterTextWatch implements TextWatcher {

        private EditText et_content;
        private ImageButton ibtn_clean;

        public RegisterTextWatch(EditText e, ImageButton ibtn) {
            et_content = e;
            ibtn_clean = ibtn;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Shared by all three fields, so every edit re-evaluates both buttons. The SMS button
            // is enabled only for a valid phone with no countdown running, so typing during a
            // countdown cannot re-enable it early.
            if (RegexUtils.isMobileNO(et_phone.getText().toString().trim())
                    && (countDownTask == null || countDownTask.isDisposed())) {
                tv_sms.setTextColor(getResources().getColor(R.color.COLOR_FF333333));
                tv_sms.setEnabled(true);
            } else {
                tv_sms.setTextColor(getResources().getColor(R.color.COLOR_FFCCCCCC));
                tv_sms.setEnabled(false);
            }

            if (et_pwd.getText().toString().length() >= 6) {
                et_pwd.getText().toString().length();
            }

            // s is only the edited field and drives its clear button, while submit checks all
            // three fields plus the checkbox; emptying any one field disables submit at once.
            if (s.toString().length() > 0) {
                if (ibtn_clean != null) {
                    ibtn_clean.setVisibility(View.VISIBLE);
                }
                if (et_phone.getText().toString().trim().length() > 0
                        && et_sms.getText().toString().trim().length() > 0
                        && et_pwd.getText().toString().trim().length() > 0
                        && cb_tips.isChecked()) {
                    tv_ok.setEnabled(true);
                } else {
                    tv_ok.setEnabled(false);
                }

            } else {
                if (ibtn_clean != null) {
                    ibtn_clean.setVisibility(View.GONE);
                }
                tv_ok.setEnabled(false);
            }
        }
    }

    /**
     * CommonUtils.countDownTask is given 60 and the subscriber; each onNext value is shown with an
     * "s" suffix, e.g. 45 becomes "45s".
     */
    private void startSmsTimeTick() {
        CommonUtils.countDownTask(60,countDownTask=new DisposableSubscriber<Integer>() {
            @Override
            protected void onStart() {
                super.onStart();
                // Disables the button as soon as the subscription starts, before the first value
                // arrives.
                tv_sms.setEnabled(false);
            }

            @Override
            public void onNext(final Integer integer) {
                tv_sms.setText(integer+"s");
            }


            @Override
            public void onError(Throwable t) {
                // Disposing makes isDisposed true, which the text watchers require before they
                // will re-enable the SMS button.
                dispose();
                tv_sms.setText(R.string.tv_resend);
                tv_sms.setEnabled(true);
            }

            @Override
            public void onComplete() {
                dispose();
                tv_sms.setText(R.string.tv_resend);
                tv_sms.setEnabled(true);
            }
        });
    }

    /**
     * The literal "1" is passed through to sendSms; the countdown starts only when the body's ret
     * equals "200", so a rejected request leaves the button usable.
     */
    private void sendSMS(final String phone){
        HttpUtils.getInstance().sendSms(phone, "1", new NetCallback<JSONObject>(getContext(),new WCLoadingDialog(getContext())) {
            @Override
            public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // A null body or any other ret value ends here; this callback takes no further
                // step.
                JSONObject jb = response.body();
                if (jb != null) {
                    if ("200".equals(jb.optString("ret"))) {
                        startSmsTimeTick();
                    }
                }
            }

            @Override
            public void onNetFailure(Call<JSONObject> call, Throwable throwable) {
                HttpUtils.getNetworkErrorMessage(throwable);
            }
        });
    }

    private void checkSMS(final String phone,final String sms){
        // Sends phone, code and the same "1" literal, with the loading dialog given the committing
        // tip.
        HttpUtils.getInstance().checkSMS(phone, sms, "1", new NetCallback<JSONObject>(getContext(),new WCLoadingDialog(getContext()).setTips(getString(R.string.tv_committing))) {
            @Override
            public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
               JSONObject jb = response.body();
                if (jb != null) {
                    if ("200".equals(jb.optString("ret"))) {
                        Intent intent = new Intent(getContext(), MyHobbyActivity.class).setAction(Config.INTENT_ACTION_REGISTER_HOBBY);
                        // The hobby screen's result returns through onActivityResult, which
                        // continues the registration.
                        startActivityForResult(intent, Config.REQUEST_CODE_REGISTER_HOBBY);
                    }
                }
            }

            @Override
            public void onNetFailure(Call<JSONObject> call, Throwable throwable) {
                HttpUtils.getNetworkErrorMessage(throwable);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result delivered to this fragment, whatever its codes, and builds the
        // payload from the fields' current contents.
        Intent intent=new Intent(getContext(),InputInfoActivity.class);
        intent.putExtra("phone",et_phone.getText().toString().trim());
        try {
            // Only the MD5 digest of the trimmed password is forwarded; if MD5 is unavailable the
            // stack trace is printed and no "pwd" extra is added.
            intent.putExtra("pwd", CryptoUtils.getMD5(et_pwd.getText().toString().trim()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        intent.putExtra("sms",et_sms.getText().toString().trim());
        // tags is null when the hobby screen returned without a data intent.
        intent.putExtra("tags",data==null?null:data.getStringExtra("tags"));
        startActivity(intent);
    }
}
