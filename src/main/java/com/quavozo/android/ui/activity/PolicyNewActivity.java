/*
 * Shows one of two policy lists, chosen by the "type" extra read in onCreate. The first resume
 * injects views, makes the back button finish the activity, and sets the toolbar title from the
 * type. It then puts a SupplyInfomationChildFragment built with that type into the frame
 * container. Later resumes change nothing.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.ui.fragment.SupplyInfomationChildFragment;
import com.quavozo.android.utils.ViewInjectUtils;

@TopToolbar.setTopToolbarStyle(
        backgroundColor = R.color.COLOR_FFFFFFFF,
        style = 17
)
@TopToolbar.setTopToolbarLeftBtnTypes(
        btnType = 2,
        btnResType = 1,
        resId = R.mipmap.ico_back,
        backgroundColor = R.color.COLOR_00000000,
        text = -1
)
@TopToolbar.setTopToolbarTitle(
        title = R.string.title_policy_new,
        titleColor = R.color.COLOR_FF000000
)
public class PolicyNewActivity extends BaseActivity {

    /**
     * May be null when the intent has no "type" extra, and it is passed unchanged to the child
     * fragment.
     */
    private String type;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_list);

        type = getIntent().getStringExtra("type");
    }

    /**
     * Stays true after the first resume, so title and fragment setup are not repeated.
     */
    private boolean isInit;
    private void initView() {
        findViewById(R.id.ibtn_actionbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_actionbar_title);
        // TextUtils.equals accepts null, so a missing type falls to the else branch and shows the
        // read title; this runtime text replaces the title set by the class annotation.
        if (TextUtils.equals(type,"111")){
            title.setText(R.string.title_policy_new);
        } else {
            title.setText(R.string.title_policy_read);
        }

        // Runs inside the once-only initView, so the fragment is added at most once per activity
        // instance, and not at all when the container already holds a restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frameLayout, SupplyInfomationChildFragment.newInstance(type))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit){
            ViewInjectUtils.injectObject(this);
            initView();
            isInit = true;
        }
    }


}
