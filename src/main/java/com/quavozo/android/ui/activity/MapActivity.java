/*
 * Opens the activity-address screen, binds its layout and reads the ActivityItem.MActivity
 * parcelable passed under the "activity" extra, which is null when the caller supplied none.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.entity.ActivityItem;

/**
 * 活动地址
 */
public class MapActivity extends BaseActivity {
    TextView tvAddress;
    private boolean init = false;
    private ActivityItem.MActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        mActivity = getIntent().getParcelableExtra("activity");
    }
}
