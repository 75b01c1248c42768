/*
 * Explains certification and offers a right toolbar button that opens ApplyAuthActivity. The
 * screen listens for the RxBus user event from onCreate until onDestroy and closes itself when
 * that event carries status "3". Views are bound in onCreate, and the contact line is built at the
 * first onResume, after injectObject.
 */
package com.quavozo.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.ui.widget.SpannableText;
import com.quavozo.android.ui.widget.WCClickableSpan;
import com.quavozo.android.utils.ViewInjectUtils;

@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.title_auth_tips, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000,
        btnResType = 1,
        btnType = 2, resId = R.mipmap.ico_back,
        text = -1)
@TopToolbar.setTopToolbarRightBtnTypes(backgroundColor = R.color.COLOR_00000000,
        btnResType = 4,
        btnType = 1, resId = R.color.COLOR_FF000000,
        text = R.string.tv_to_auth)
public class AuthTipsActivity extends BaseActivity {

    private boolean isInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_tips);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy. Without that call the bus would
        // keep a reference to this activity and keep delivering events to it after it is
        // destroyed.
        RxBus.get().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.ibtn_actionbar_left, R.id.btn_actionbar_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                break;
            // The right toolbar button starts ApplyAuthActivity without finishing this screen. The
            // screen stays underneath until the status "3" event closes it.
            case R.id.btn_actionbar_right:
                startActivity(new Intent(this, ApplyAuthActivity.class));
                break;
        }
    }

    @BindView(R.id.tv_contract_service)
    TextView tvContract;

    private void initView() {
        showServiceEmail(this, tvContract);
    }

    /**
     * The service e-mail line, whose address opens an e-mail app. ApplyAuthActivity shows it too.
     */
    static void showServiceEmail(final Activity activity, TextView tvContract) {
        // Only the appended address carries the clickable span, so only that part reacts to taps.
        // The tap builds an ACTION_SEND intent with the message/rfc822 type, which limits the
        // chooser to apps that can send e-mail, and fills in the recipient.
        new SpannableText().append(activity.getString(R.string.tv_servicr_email))
                .append("support@artservice.example", new WCClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.setType("message/rfc822");
                        email.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@artservice.example" });
                        activity.startActivity(Intent.createChooser(email, "Select\u00a0email\u00a0application."));
                    }
                })
                .buildTo(tvContract);
    }

    private void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
        // example, 123 becomes the URI tel:123.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Runs on the main thread for events posted under the tag wcevent_tag_user. Any status other
     * than "3" is ignored.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("wcevent_tag_user")}
    )
    public void onLoginSuccess(String status) {
        if ("3".equals(status)) finish();
    }
}
