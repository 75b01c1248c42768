/*
 * Shows the about-us screen as three labelled lines, each with a tappable value part, placed into
 * TextViews that the binding class fills in. Tapping the phone value places a call when the
 * CALL_PHONE permission is held. The toolbar back button closes the screen through OnClick.
 */
package com.quavozo.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.ui.widget.SpannableText;
import com.quavozo.android.ui.widget.WCClickableSpan;
import com.quavozo.android.utils.ViewInjectUtils;

@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
@TopToolbar.setTopToolbarTitle(title = R.string.title_about_us, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(text = -1, btnResType = 1,
		btnType = 2, resId = R.mipmap.ico_back, backgroundColor = R.color.COLOR_00000000)
public class AboutUsActivity extends BaseActivity {

	TextView tvServicrEmail;
	TextView tvAddress;
	TextView tvPhone;
	TextView tvEmail;

	/**
	 * Guards onResume so the injection and the second view build run only on the first resume of
	 * this instance.
	 */
	private boolean isInit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// Fills the four TextView fields and wires the back button; initView reads tvPhone,
		// tvAddress and tvEmail, so it must run after this.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		new SpannableText().append("电话：")
				.append(getString(R.string.phone_text), new WCClickableSpan() {
					@Override
					public void onClick(View view) {
						// ACTION_CALL places the call at once and needs CALL_PHONE at runtime.
						// Without that permission, it is requested with request code 1 and this
						// tap places no call.
						Intent phoneIntent = new Intent(Intent.ACTION_CALL);
						phoneIntent.setData(Uri.parse(getString(R.string.phone_text)));
						//检查是否有拨打电话的权限
						if (ActivityCompat.checkSelfPermission(AboutUsActivity.this, Manifest.permission.CALL_PHONE)
								== PackageManager.PERMISSION_GRANTED) {
							startActivity(phoneIntent);
						} else {
							//申请权限
							ActivityCompat.requestPermissions(AboutUsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
						}

					}
				}).buildTo(tvPhone);

		new SpannableText().append("地址：")
				.append(getString(R.string.address_text), new WCClickableSpan() {
					@Override
					public void onClick(View view) {

					}
				}).buildTo(tvAddress);

		new SpannableText().append("邮编：")
				.append(getString(R.string.email_text), new WCClickableSpan() {
					@Override
					public void onClick(View view) {

					}
				}).buildTo(tvEmail);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isInit) {
			isInit = true;
			// Runs after the injection, so the labelled lines are built again into the same
			// TextViews.
			ViewInjectUtils.injectObject(this);
			initView();
		}
	}

	/**
	 * The binding class attaches this to the toolbar left button; it closes the screen.
	 */
	public void OnClick() {
		finish();
	}
}
