/*
 * Shows a summary of the activity passed in the "activity_detail" intent extra and lets the user
 * confirm sign-up. onCreate binds the views and reads the extra. The first onResume injects the
 * toolbar, fills the views and hooks a throttled click on the confirm button. With a logged-in
 * session, the click posts activityConfirm with the activity id, and the returned attend_no is
 * shown in a ConfirmSignDialog. Closing that dialog sets RESULT_OK and finishes; without a login,
 * WCUtils.checkToLogin is called instead.
 */
package com.quavozo.android.ui.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleno.android.commonlib.utils.TimeUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.ui.dialog.ConfirmSignDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;
import com.quavozo.android.utils.WCUtils;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 确认报名
 */
@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(titleColor = R.color.COLOR_FF000000, title = R.string.title_confirm_sign)
@TopToolbar.setTopToolbarLeftBtnTypes(btnType = 2, btnResType = 1,
        resId = R.mipmap.ico_back, backgroundColor = R.color.COLOR_00000000, text = -1)
public class ConfirmSignActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate.
     */
    SimpleDraweeView ivPic;
    TextView tvName;
    TextView tvTime;
    TextView tvAddress;
    TextView tvFee;
    TextView tvPeople;
    Button btnConfirm;
    /**
     * Read from the intent in onCreate. initView and submib use it without a null check, so
     * callers must supply the extra.
     */
    private ActivityItem.MActivity activityDetail;

    private boolean isInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_confirm_sign);

        ButterKnife.bind(this);

        activityDetail = getIntent().getParcelableExtra("activity_detail");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the first resume, so the views are filled once and the click hook is not
        // stacked.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            initView();
            hookClickEvent();
        }
    }

    private void initView() {
        ivPic.setImageURI(Uri.parse(activityDetail.getImgUrlS()));
        tvName.setText(activityDetail.getTitle());
        try {
            // Start and end times arrive as second counts in strings and are multiplied by 1000
            // for milliseconds. For example, "1500000000" becomes 1500000000000 ms. A parse
            // failure is printed and leaves tvTime as the layout set it.
            String timeStart = TimeUtils
                    .milliseconds2String(Long.parseLong(activityDetail.getStartAt()) * 1000,
                            new SimpleDateFormat("MM月dd日 HH:mm"));
            String timeEnd = TimeUtils
                    .milliseconds2String(Long.parseLong(activityDetail.getEndAt()) * 1000,
                            new SimpleDateFormat("MM月dd日 HH:mm"));
            tvTime.setText(timeStart + " - " + timeEnd);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // City, area and address are joined with no separators.
        tvAddress.setText(activityDetail.getCity() + activityDetail.getArea() +
                activityDetail.getAddress());

        try {
            // For example, a fee of "25" shows "25" plus the yuan suffix, and "0" or "0.00" shows
            // the free label. An unparseable fee is printed and leaves tvFee unchanged.
            if (Double.parseDouble(activityDetail.getFee()) > 0.0) {
                tvFee.setText(activityDetail.getFee() + getString(R.string.tv_yuan));
            } else {
                tvFee.setText(getString(R.string.tv_free));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The participant shown is the stored username, not a value from the activity.
        tvPeople.setText(UserPref.get().get("username"));

    }

    private void hookClickEvent() {
        RxView.clicks(btnConfirm)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The login state is checked on each click, so a user who logs in
                        // afterwards can confirm without reopening the screen.
                        if (SessionPref.get().isLogin()) {
                            submib();
                        } else {
                            WCUtils.checkToLogin(ConfirmSignActivity.this);
                        }
                    }
                });
    }

    /**
     * Only the action-bar back button is handled; it just closes the screen.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                break;
        }
    }


    private void toAuth() {
        UserPref.get().goAuth(this);
    }

    void submib() {
        // The request sends only the activity id, with a loading dialog during the call.
        HttpUtils.getInstance().activityConfirm(activityDetail.getId(),
                new NetCallback<JSONObject>(this, new WCLoadingDialog(this).setTips(getString(R.string.tv_committing))) {

                    @Override
                    public void onNetResponse(Call<JSONObject> call,
                                              Response<JSONObject> response) {
                        // Only null checks are made: a missing response, body or "data" object
                        // ends quietly with no dialog.
                        if (response == null)
                            return;

                        JSONObject object = response.body();
                        if (object == null)
                            return;

                        JSONObject obj = object.optJSONObject("data");
                        if (obj == null)
                            return;
                        // optString returns an empty string when "attend_no" is absent, and the
                        // dialog is still shown.
                        String barcode = obj.optString("attend_no");

                        // The button dismisses the dialog, then sets RESULT_OK and finishes.
                        ConfirmSignDialog dialog = new ConfirmSignDialog(ConfirmSignActivity.this, barcode) {
                            @Override
                            protected void onButtonClick() {
                                dismiss();
                                ConfirmSignActivity.this.setResult(RESULT_OK);
                                ConfirmSignActivity.this.finish();
                            }
                        };


                        // Any dismissal, including the button's own, also sets RESULT_OK and
                        // finishes, so the screen closes however the dialog is closed.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                        dialog.show();

                    }

                    @Override
                    public void onNetFailure(Call<JSONObject> call, Throwable t) {
                        HttpUtils.getNetworkErrorMessage(t);
                    }
                });

    }
}
