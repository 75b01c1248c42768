/*
 * Runs a password change for the phone number stored in UserPref, verified by an SMS captcha.
 * onCreate binds the views, styles the password hint and attaches text watchers. The first
 * onResume injects the toolbar and hooks throttled clicks on the get-captcha and submit views. A
 * valid number triggers sendSms, and a "200" reply starts a countdown that locks the get-captcha
 * button. Submit checks the password length, hashes the password with MD5 and calls changePsw;
 * success shows finishDialog, whose button logs out and finishes the activity. The watchers set
 * hasChange, which decides whether the back button asks for confirmation.
 */
package com.quavozo.android.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.utils.CommonUtils;
import com.galleno.android.commonlib.utils.CryptoUtils;
import com.galleno.android.commonlib.utils.RegexUtils;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.dialog.WCOneButtonDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.ui.widget.CustomTypefaceSpan;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ShareSDKUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DisposableSubscriber;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(titleColor = R.color.COLOR_FF000000, title = R.string.title_change_pwd)
@TopToolbar.setTopToolbarLeftBtnTypes(btnType = 2, btnResType = 1,
        resId = R.mipmap.ico_back, backgroundColor = R.color.COLOR_00000000, text = -1)
public class ChangePwdActivity extends BaseActivity {

    /**
     * These fields are assigned by ChangePwdActivity_ViewBinding through ButterKnife.bind. That
     * class lives in the same package, which is why the fields are not private.
     */
    TextView tvPhone;
    EditText etCaptcha;
    EditText etPsw;
    TextView tvGetCaptcha;
    ImageButton ibtnClearSms;
    ImageButton ibtnClearPwd;
    View vPswLine;
    TextView tvPswError;
    TextView tvSubmit;

    /**
     * Both dialogs are built in initView. backDialog confirms leaving after edits, and
     * finishDialog is shown after a successful change.
     */
    private WCTwoButtonDialog backDialog;
    private WCOneButtonDialog finishDialog;
    /**
     * The subscriber driving the resend countdown. It is replaced on every successful SMS request
     * and disposed in onDestroy.
     */
    private DisposableSubscriber countDownTask;

    /**
     * onResume runs on every return to the screen, so this flag limits toolbar injection and click
     * hooking to the first time.
     */
    private boolean isInit = false;
    /**
     * Set by either text watcher on any edit, including clearing a field, and never reset.
     */
    private boolean hasChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_pwd);

        // Must run before any view field is touched; until then every view field is null.
        ButterKnife.bind(this);

        CustomTypefaceSpan hyqiheiSpan = new CustomTypefaceSpan(Typeface.createFromAsset(
                ChangePwdActivity.this.getResources().getAssets(), "fonts/HYQiHei-35S.otf"));

        SpannableString hint = new SpannableString(getString(R.string.hint_input_new_psw));
        // The span covers the whole hint, from 0 to its length, so only the hint text uses the
        // loaded font.
        hint.setSpan(hyqiheiSpan, 0, hint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        etPsw.setHint(hint);

        // Each field gets its own watcher that toggles its own clear button. Both watchers
        // recompute the submit button's enabled state from the two fields.
        etCaptcha.addTextChangedListener(new ChangePwdTextWatcher(etCaptcha, ibtnClearSms));
        etPsw.addTextChangedListener(new ChangePwdTextWatcher(etPsw, ibtnClearPwd));

        // initView reads tvPhone, so it has to follow ButterKnife.bind.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            hookClickEvent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTask != null) {
            // Stops the countdown so that its callbacks do not update tvGetCaptcha after the
            // activity is destroyed.
            countDownTask.dispose();
        }
    }

    private void hookClickEvent() {
        // throttleFirst lets the first click through and drops the rest for 2 seconds. For
        // example, clicks at 0 s, 1 s and 2.5 s send requests at 0 s and 2.5 s.
        RxView.clicks(tvGetCaptcha)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The number is read back from the displayed TextView, which initView
                        // filled from UserPref.
                        String phoneNum  = tvPhone.getText().toString().trim();
                        if (RegexUtils.isMobileNO(phoneNum)) {
                            sendSMS(phoneNum);
                        } else {
                            // An invalid number only shows a toast, and no request is made.
                            ToastUtil.showMessage(  ChangePwdActivity.this, R.string.tv_phone_invalid);
                        }
                    }
                });

        RxView.clicks(tvSubmit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String phone = tvPhone.getText().toString().trim();
                        String captcha = etCaptcha.getText().toString().trim();
                        String psw = etPsw.getText().toString().trim();

                        // The length is checked on the trimmed text: 5 characters fail, 6 and 16
                        // pass, and 17 fail.
                        if (psw.length() < 6 || psw.length() > 16) {
                            tvPswError.setVisibility(View.VISIBLE);
                            tvPswError.setText(getString(R.string.tv_psw_invalid));
                            // The red underline and the message mark the error; the valid branch
                            // restores the grey line and hides the message.
                            vPswLine.setBackgroundResource(R.color.COLOR_FFFF3F2F);
                            return;
                        } else {
                            tvPswError.setVisibility(View.INVISIBLE);
                            vPswLine.setBackgroundResource(R.color.COLOR_FF999999);
                            try {
                                // If MD5 is unavailable, the exception is printed and psw keeps
                                // the trimmed plain text.
                                psw = CryptoUtils.getMD5(etPsw.getText().toString()
                                        .trim());
                            } catch (NoSuchAlgorithmException ex) {
                                ex.printStackTrace();
                            }
                        }

                        // The same literal "2" is passed here as in sendSMS.
                        HttpUtils.getInstance().changePsw(phone, captcha, psw, "2",
                                new NetCallback<JSONObject>(ChangePwdActivity.this,
                                        new WCLoadingDialog(ChangePwdActivity.this).setTips(
                                                getString(R.string.tv_committing))) {
                                    @Override
                                    public void onNetResponse(Call<JSONObject> call,
                                                              Response<JSONObject> response) {
                                        // A null or unsuccessful response ends here without any
                                        // message to the user.
                                        if (response == null || !response.isSuccessful())
                                            return;

                                        JSONObject object = response.body();
                                        if (object != null) {
                                            // Only ret "200" shows the finish dialog; any other
                                            // ret value leaves the screen as it is.
                                            if (object.optString("ret")
                                                    .equals("200")) {
                                                if (finishDialog != null && !finishDialog.isShowing()) {
                                                    finishDialog.show();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNetFailure(Call<JSONObject> call, Throwable t) {
                                        HttpUtils.getNetworkErrorMessage(t);
                                    }
                                });
                    }
                });
    }

    /**
     * Called from ChangePwdActivity_ViewBinding for the back, clear-captcha and clear-password
     * buttons.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_actionbar_left:
                // Back asks for confirmation only when a field was edited. If backDialog is
                // already showing, the condition fails and the activity finishes directly.
                if (hasChange && backDialog != null && !backDialog.isShowing()) {
                    backDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.ibtn_clear_sms:
                // Clearing the field runs its watcher, which hides the clear button, disables
                // submit and sets hasChange.
                etCaptcha.setText("");
                break;
            case R.id.ibtn_clear_pwd:
                etPsw.setText("");
                break;
            default:
                break;
        }
    }

    private void initView() {
        // The number shown here is the one that the captcha and the change request use.
        tvPhone.setText(UserPref.get().get("mob_number"));

        backDialog = new WCTwoButtonDialog(this) {
            @Override
            protected void initDialog(TextView title, TextView leftButton,
                                      TextView rightButton) {
                title.setText(R.string.tv_give_up_change_pwd);

                leftButton.setText(R.string.tv_no);
                rightButton.setText(R.string.tv_yes);
            }

            @Override
            protected void onLeftButtonClick() {
                this.dismiss();
            }

            @Override
            protected void onRightButtonClick() {
                // Choosing yes dismisses the dialog before finishing; choosing no (the left
                // button) only dismisses it.
                this.dismiss();
                ChangePwdActivity.this.finish();
            }
        };

        finishDialog = new WCOneButtonDialog(this) {
            @Override
            protected void initDialog(TextView title, TextView button) {
                title.setText(R.string.tv_finish_change_pwd);
                button.setText(R.string.tv_submit);
            }

            @Override
            protected void onButtonClick() {
                // Confirming the finished change ends the session rather than returning to an
                // earlier screen.
                logout();
            }
        };
    }

    private void logout() {
        // The request is not awaited: the cleanup, the event and finish below run immediately,
        // whatever the server replies.
        HttpUtils.getInstance().logout(new NetCallback<JSONObject>(null, null) {
            @Override
            public void onNetResponse(Call<JSONObject> call,
                                      Response<JSONObject> response) {
                if (response == null || !response.isSuccessful())
                    return;
                response.code();
            }

            @Override
            public void onNetFailure(Call<JSONObject> call, Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
            }
        });
        // Platform info and the session are cleared before the relogin event is posted.
        ShareSDKUtils.get().cleanPlatformInfo();
        SessionPref.get().cleanSession();
        RxBus.get().post("wcevent_tag_relogin", "5");
        finish();
    }

    private void sendSMS(String phoneNum) {
        // A loading dialog accompanies the request. Only ret "200" in the body starts the
        // countdown.
        HttpUtils.getInstance().sendSms(phoneNum, "2", new NetCallback<JSONObject>(this,
                new WCLoadingDialog(this)) {

            @Override
            public void onNetResponse(Call<JSONObject> call,
                                      Response<JSONObject> response) {
                if (response == null || !response.isSuccessful())
                    return;
                JSONObject object = response.body();
                if (object == null)
                    return;
                String statusCode = object.optString("ret");
                if (statusCode.equals("200")) {
                    startSmsTimeTick();
                }
            }

            @Override
            public void onNetFailure(Call<JSONObject> call, Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
            }
        }
        );
    }

    private void startSmsTimeTick() {

        // onStart disables the button before the first value arrives. Each onNext shows the value
        // with an "s" suffix, for example "59s". onComplete or onError restores the resend text
        // and re-enables the button.
        countDownTask = new DisposableSubscriber<Integer>() {
            @Override
            protected void onStart() {
                super.onStart();
                tvGetCaptcha.setEnabled(false);
            }

            @Override
            public void onNext(Integer integer) {
                tvGetCaptcha.setText(integer+"s");

            }

            @Override
            public void onError(Throwable t) {
                tvGetCaptcha.setText(R.string.tv_resend);
                tvGetCaptcha.setEnabled(true);

            }

            @Override
            public void onComplete() {
                tvGetCaptcha.setText(R.string.tv_resend);
                tvGetCaptcha.setEnabled(true);

            }
        };

        // The countdown runs for 60 steps, each shown through onNext.
        CommonUtils.countDownTask(60, countDownTask);
    }

    /**
     * Tracks one field. It also reads both fields to decide whether submit is enabled.
     */
    protected class ChangePwdTextWatcher implements TextWatcher {

        private EditText et_content;
        private ImageButton ibtn_clean;

        public ChangePwdTextWatcher(EditText et_content, ImageButton ibtn_clean) {
            this.et_content = et_content;
            this.ibtn_clean = ibtn_clean;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit counts, even one that empties the field, so the back button will then ask
            // before leaving.
            hasChange = true;

            // This field is tested untrimmed, but submit needs both fields non-empty after
            // trimming. For example, captcha "1234" with password "   " shows the clear button but
            // keeps submit disabled.
            if (s.toString().length() > 0) {
                if (ibtn_clean != null) {
                    ibtn_clean.setVisibility(View.VISIBLE);
                }

                if (etCaptcha.getText().toString().trim().length() > 0
                        && etPsw.getText().toString().trim().length() > 0) {
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setEnabled(false);
                }
            } else {
                if (ibtn_clean != null) {
                    ibtn_clean.setVisibility(View.GONE);
                }
                // Emptying either field disables submit, whatever the other field holds.
                tvSubmit.setEnabled(false);
            }
        }
    }
}
