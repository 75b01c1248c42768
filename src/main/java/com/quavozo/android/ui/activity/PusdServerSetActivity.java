/*
 * Shows one push-message switch whose state is read from an SPUtil store under the key
 * isGetPushsever in onCreate. The icon is drawn in initView on the first onResume, and each click
 * on the row flips the flag and writes it back. Views are bound by the generated binding class,
 * which also routes row clicks to OnClick. The activity registers with RxBus in onCreate and
 * unregisters in onDestroy.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.utils.SPUtil;
import com.quavozo.android.utils.ViewInjectUtils;

/**
 * 消息接收设置
 */
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000, btnResType = 1, btnType = 2, resId = R.mipmap.ico_back, text = -1)
@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
@TopToolbar.setTopToolbarTitle(title = R.string.title_setting, titleColor = R.color.COLOR_FF000000)
public class PusdServerSetActivity extends BaseActivity {
    LinearLayout push_sevver;
    ImageView ivadd_switch_get_pus;
    SPUtil spUtil;
    /**
     * Guards the one-time injection and initView so later resumes neither redraw nor re-inject.
     */
    private boolean isInit = false;
    /**
     * In-memory copy of the stored flag; OnClick keeps it and the store in step.
     */
    private boolean isGetPush = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pushsever_set);
        ButterKnife.bind(this);
        RxBus.get().register(this);
        spUtil = new SPUtil(this, "isGetPushsever");
        // Must run before onResume, because initView draws the icon from this value.
        isGetPush=spUtil.getBoolean("isGetPushsever");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(PusdServerSetActivity.this);
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }


    /**
     * Flips the flag, stores the new value and swaps the icon; for the same flag value the icon
     * matches initView, e.g. false shows btn_on in both places.
     */
    public void OnClick(View mView) {
        if (mView.getId() == R.id.push_sevver) {
            if (isGetPush) {
                isGetPush = false;
                ivadd_switch_get_pus.setImageResource(R.mipmap.btn_on);
                spUtil.putBoolean("isGetPushsever", isGetPush);
            } else {
                isGetPush = true;
                ivadd_switch_get_pus.setImageResource(R.mipmap.btn_off);
                spUtil.putBoolean("isGetPushsever", isGetPush);
            }
        }
    }

    private void initView() {
        if (!isGetPush) {
            ivadd_switch_get_pus.setImageResource(R.mipmap.btn_on);
        } else {
            ivadd_switch_get_pus.setImageResource(R.mipmap.btn_off);
        }
    }
}
