/*
 * Lets a signed-in user replace the bound phone number. Text watchers on the phone and code fields
 * enable the get-code and submit buttons. A get-code tap validates the number; if it equals the
 * stored number, a dialog is shown, otherwise an SMS is requested, and a successful request starts
 * a 60-step countdown held in countDownTask. Submit validates the number and sends it with the
 * code; on success, a dialog's button logs out, clears share and session data, posts a relogin
 * event and closes the screen. Toolbar injection and the click hooks run once, on the first
 * onResume.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.utils.CommonUtils;
import com.galleno.android.commonlib.utils.RegexUtils;
import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.dialog.WCOneButtonDialog;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ShareSDKUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * These values match the codes of BaseActivity's toolbar setters: style 17 reveals the normal
 * toolbar, and left type 2 with content type 1 is an icon button drawing R.mipmap.ico_back with no
 * caption.
 */
@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.title_bind_phone, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(btnType = 2, btnResType = 1, text = -1, backgroundColor = R.color.COLOR_00000000, resId = R.mipmap.ico_back)
public class BindPhoneActivity extends BaseActivity {

    /**
     * These views are used right after ButterKnife.bind in onCreate, so the binding must have
     * filled them by then.
     */
    TextView tvCurrentPhone;
    EditText etPhone;
    View vPhone;
    ImageButton ibtnClearPhone;
    TextView tvPhoneError;
    EditText etCaptcha;
    ImageButton ibtnClearCaptcha;
    TextView tvGetCaptcha;
    TextView tvSubmit;

    /**
     * Non-null only while an SMS countdown runs. afterTextChanged keeps the get-code button
     * disabled while it is set, and onComplete and onError reset it to null.
     */
    private DisposableSubscriber countDownTask;//倒计时

    /**
     * Both dialogs are built once in initView. Their show calls check null and isShowing, so
     * repeated taps or responses never stack a second copy.
     */
    private WCOneButtonDialog samePhoneDialog;
    private WCOneButtonDialog finishBindDialog;

    private boolean isInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // The watchers and initView touch the bound views, so they must come after setContentView
        // and ButterKnife.bind.
        ButterKnife.bind(this);

        BindPhoneTextWatch phoneTextWatch = new BindPhoneTextWatch(etPhone, ibtnClearPhone);
        etPhone.addTextChangedListener(phoneTextWatch);
        BindPhoneTextWatch smstextWatch = new BindPhoneTextWatch(etCaptcha, ibtnClearCaptcha);
        etCaptcha.addTextChangedListener(smstextWatch);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // super.onResume runs first, so the base class has found the toolbar views before
        // injectObject. isInit stops later resumes from adding a second set of Rx click
        // subscriptions, which would run each handler twice.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);

            hookClickEvent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it no longer updates tvGetCaptcha after the activity is
        // destroyed.
        if (countDownTask != null) countDownTask.dispose();
    }

    /**
     * Clearing a field here also fires its text watcher, which hides the clear button and disables
     * submit.
     */
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.ibtn_actionbar_left) {
            finish();
        } else if (id == R.id.ibtn_clear_phone) {
            etPhone.setText("");
        } else if (id == R.id.ibtn_clear_sms) {
            etCaptcha.setText("");
        }
    }

    private void hookClickEvent() {
        // throttleFirst passes the first tap and drops further taps for 2 seconds, so a double tap
        // sends one SMS request.
        RxView.clicks(tvGetCaptcha).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String strPhone = etPhone.getText().toString().trim();
                if (RegexUtils.isMobileNO(strPhone)) {
                    vPhone.setBackgroundResource(R.color.COLOR_FF999999);
                    tvPhoneError.setVisibility(View.INVISIBLE);

                    // A number equal to the stored mob_number only shows samePhoneDialog; no SMS
                    // is requested.
                    if (strPhone.equals(UserPref.get().get("mob_number"))) {
                        if (samePhoneDialog != null && !samePhoneDialog.isShowing())
                            samePhoneDialog.show();
                    } else {
                        sendSMS(strPhone);
                    }

                } else {
                    vPhone.setBackgroundResource(R.color.COLOR_FFFF3F2F);
                    tvPhoneError.setText(getString(R.string.tv_phone_invalid));
                    tvPhoneError.setVisibility(View.VISIBLE);

                }
            }
        });

        RxView.clicks(tvSubmit).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String strPhone = etPhone.getText().toString().trim();
                // Only the number format is checked here; an empty or wrong code is sent as typed.
                if (!RegexUtils.isMobileNO(strPhone)) {
                    vPhone.setBackgroundResource(R.color.COLOR_FFFF3F2F);
                    tvPhoneError.setText(getString(R.string.tv_phone_invalid));
                    tvPhoneError.setVisibility(View.VISIBLE);
                    return;
                }


                String strCode = etCaptcha.getText().toString().trim();
                reBindPhone(strPhone, strCode);
            }
        });
    }

    private void initView(){
        Object strPhone = UserPref.get().get("mob_number");
        tvCurrentPhone.setText(getString(R.string.tv_current_phone_title, strPhone));

        samePhoneDialog = new WCOneButtonDialog(BindPhoneActivity.this) {
            @Override
            protected void initDialog(TextView tv_msg, TextView tv_button) {
                tv_msg.setText(R.string.tv_same_phone);
                tv_button.setText(R.string.tv_submit);
            }

            @Override
            protected void onButtonClick() {
                dismiss();
            }
        };

        finishBindDialog = new WCOneButtonDialog(this) {
            @Override
            protected void initDialog(TextView tv_msg, TextView tv_button) {
                tv_msg.setText(getString(R.string.tv_finish_bind_phone));
                tv_button.setText(getString(R.string.tv_submit));

            }

            @Override
            protected void onButtonClick() {
                // The session is cleared, the relogin event posted and the screen closed in this
                // same click, whatever the logout call returns, since its callbacks change no
                // state.
                HttpUtils.getInstance().logout(new NetCallback<JSONObject>(null, null) {
                    @Override
                    public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        if (response != null && response.isSuccessful()){
                            response.code();
                        }
                    }

                    @Override
                    public void onNetFailure(Call<JSONObject> call, Throwable t) {
                        HttpUtils.getNetworkErrorMessage(t);

                    }
                });

                //清楚分享信息
                ShareSDKUtils.get().cleanPlatformInfo();

                SessionPref.get().cleanSession();
                RxBus.get().post("wcevent_tag_relogin", "5");

                BindPhoneActivity.this.finish();
            }
        };
    }

    private void sendSMS(String strPhone) {
        // Only a body whose ret is the string "200" starts the countdown. Any other ret, a null
        // body or a failure leaves the button as it was.
        HttpUtils.getInstance().sendSms(strPhone, "4", new NetCallback<JSONObject>(this, new WCLoadingDialog(this)) {
            @Override
            public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                if (body != null) {
                    String ret = body.optString("ret");
                    if ("200".equals(ret)) {
                        // 成功
                        startSmsTimeTick();
                    }
                }
            }

            @Override
            public void onNetFailure(Call<JSONObject> call, Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
            }
        });
    }

    private void reBindPhone(String strPhone, String strCode){
        HttpUtils.getInstance().reBindPhone(strPhone, strCode, new NetCallback<JSONObject>(this, new WCLoadingDialog(this).setTips(getString(R.string.tv_committing))) {
            @Override
            public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // finishBindDialog shows only for an HTTP success with ret "200"; this callback
                // does nothing in other cases.
                if (response != null && response.isSuccessful()){
                    JSONObject body = response.body();
                    if (body != null){
                        String code = body.optString("ret");
                        if (code.equals("200")){
                            if (finishBindDialog != null && !finishBindDialog.isShowing())
                                finishBindDialog.show();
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

    /**
     * The subscriber disables tvGetCaptcha when it starts and shows each remaining value as text
     * such as "59s". When the countdown completes or fails, it restores the resend label and
     * re-enables the button. CommonUtils.countDownTask drives it from 60.
     */
    private void startSmsTimeTick() {
        int count = 60;
        countDownTask = new DisposableSubscriber<Integer>() {
            @Override
            protected void onStart() {
                super.onStart();
                tvGetCaptcha.setEnabled(false);
            }

            @Override
            public void onNext(Integer integer) {// 还剩多少秒
                tvGetCaptcha.setText(integer + "s");
            }

            @Override
            public void onError(Throwable t) {
                // Clearing countDownTask lets afterTextChanged enable the get-code button again on
                // the next edit.
                countDownTask = null;
                tvGetCaptcha.setText(R.string.tv_resend);
                tvGetCaptcha.setEnabled(true);
            }

            @Override
            public void onComplete() {
                countDownTask = null;
                tvGetCaptcha.setText(R.string.tv_resend);
                tvGetCaptcha.setEnabled(true);
            }
        };
        CommonUtils.countDownTask(count, countDownTask);
    }

    /**
     * One class serves both fields and differs only in the clear button it toggles. It reads
     * etPhone and etCaptcha directly, so an edit to either field recomputes both buttons.
     */
    protected class BindPhoneTextWatch implements TextWatcher {
        private EditText editText;
        private ImageButton clearButton;

        public BindPhoneTextWatch(EditText et_content, ImageButton ibtn_clean) {
            this.editText = et_content;
            this.clearButton = ibtn_clean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String strPhone = etPhone.getText().toString().trim();
            // Get-code is enabled only when the number passes RegexUtils.isMobileNO and no
            // countdown is running, so typing during a countdown keeps it disabled and grey.
            if (RegexUtils.isMobileNO(strPhone) && countDownTask == null) {
                tvGetCaptcha.setEnabled(true);
                tvGetCaptcha.setTextColor(getResources().getColor(R.color.COLOR_FF333333));
            }else {
                tvGetCaptcha.setEnabled(false);
                tvGetCaptcha.setTextColor(getResources().getColor(R.color.COLOR_FFCCCCCC));
            }

            String mStrResult = s.toString();
            // Submit is enabled once both fields are non-empty after trimming, for example a
            // number plus code "1234". Emptying the watched field hides its clear button and
            // disables submit.
            if (mStrResult.length() > 0) {
                if (clearButton != null) {
                    clearButton.setVisibility(View.VISIBLE);
                }
                if (etPhone.getText().toString().trim().length() > 0 && etCaptcha.getText().toString().trim().length() > 0) {
                    tvSubmit.setEnabled(true);
                    return;
                }
                tvSubmit.setEnabled(false);
            } else {
                if (clearButton != null) {
                    clearButton.setVisibility(View.GONE);
                }
                tvSubmit.setEnabled(false);
            }
        }

    }
}
