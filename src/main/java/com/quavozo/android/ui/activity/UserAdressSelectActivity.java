/*
 * Holds a back button that ButterKnife.bind wires to onViewClicked; leaving asks for confirmation
 * only when isSelected is true.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.utils.ToastUtil;
import com.quavozo.android.R;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;

public class UserAdressSelectActivity extends BaseActivity {


    /**
     * Starts false and is the only thing that decides between the confirm dialog and the toast in
     * onViewClicked.
     */
    private boolean isSelected = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_adress_select);
        ButterKnife.bind(this);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_actionbar_left:
                // When set, a two-button dialog opens: the left button only dismisses it and stays
                // on this screen, the right button finishes the activity; when not set, a toast
                // asks the user to choose a location and nothing closes.
                if (isSelected) {
                    new WCTwoButtonDialog(UserAdressSelectActivity.this) {
                        @Override
                        protected void initDialog(TextView tvTips, TextView btnLeft, TextView btnRight) {
                            tvTips.setText(getString(R.string.title_select_select_address_confirm));
                            btnLeft.setText(getString(R.string.cancle));
                            btnRight.setText(getString(R.string.confirm));
                        }

                        @Override
                        protected void onLeftButtonClick() {
                            dismiss();

                        }

                        @Override
                        protected void onRightButtonClick() {
                            finish();
                        }
                    }.show();
                } else {
                    ToastUtil.showMessage(this, "请选择地点");
                }
                break;
        }
    }
}
