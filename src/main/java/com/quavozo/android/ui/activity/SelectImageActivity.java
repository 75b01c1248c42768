/*
 * Shows an image-selection screen whose logic is handled by WCImageSelectActivityHelper. The
 * activity closes when the helper commits, passes every activity result to the helper, and closes
 * on the back button.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.common.WCImageSelectActivityHelper;

public class SelectImageActivity extends BaseActivity {

    private WCImageSelectActivityHelper mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageselect_activity_default);
        ButterKnife.bind(this);

        // The anonymous subclass defines what committing means here: closing the activity.
        mHelper = new WCImageSelectActivityHelper(this) {
            @Override
            protected void onCommit() {
                finish();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to the helper.
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
