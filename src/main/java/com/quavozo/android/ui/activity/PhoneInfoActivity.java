/*
 * Shows the activity_phone_info layout with top-toolbar settings given by annotations; it binds
 * the views in onCreate and runs ViewInjectUtils injection once, on the first resume.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.utils.ViewInjectUtils;

/**
 * 完善账户信息（手机号）
 */
@TopToolbar.setTopToolbarTitle(title = R.string.title_bind_phone, titleColor = R.color.COLOR_FF000000) @TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000, btnResType = 1, btnType = 2, resId = R.mipmap.logo, text = -1) @TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
public class PhoneInfoActivity extends BaseActivity {

  /**
   * Keeps the injection in onResume to a single run; later resumes skip it.
   */
  private boolean isInit = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_info);
    ButterKnife.bind(this);
  }

  @Override protected void onResume() {
    super.onResume();
    if (!isInit) {
      isInit = true;
      ViewInjectUtils.injectObject(this);
    }
  }
}
