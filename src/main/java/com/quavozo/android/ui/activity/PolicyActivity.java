/*
 * Shows a policy screen whose list is filled from the network each time the activity comes to the
 * foreground. The first resume injects views and builds a vertical RecyclerView backed by a
 * PolicyAdapter. Each resume then fetches the home data and passes its two lists to the adapter
 * before redrawing it. onDestroy clears and drops the adapter, and the response handler checks for
 * that, so a reply that arrives after destroy is ignored.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.quavozo.android.R;
import com.quavozo.android.adapter.PolicyAdapter;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.PolicyHomeItem;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.utils.HttpUtils;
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
        title = R.string.title_policy,
        titleColor = R.color.COLOR_FF000000
)
public class PolicyActivity extends BaseActivity {

    private ImageButton back;
    private RecyclerView recyclerView;
    private PolicyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

    }

    /**
     * Guards the one-time setup in onResume, which runs again on every return to the foreground.
     */
    private boolean isInit;
    private void initView(){
        findViewById(R.id.ibtn_actionbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PolicyAdapter(this);
        recyclerView.setAdapter(adapter);
        // Called here once with no data, and called again after every successful fetch so the
        // adapter rebuilds its content.
        adapter.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit){
            ViewInjectUtils.injectObject(this);
            initView();
            isInit = true;
        }

        // Runs on every resume, so returning to this screen always fetches fresh data.
        getData();
    }

    private void getData(){
        HttpUtils.getInstance().getlistCyHome(
                new NetSubscriber<HttpsResult<PolicyHomeItem>>(PolicyActivity.this, recyclerView,null) {
                    @Override
                    public void onResponseFail(Throwable e) {

                    }

                    @Override
                    public void onResponseSuccess(HttpsResult<PolicyHomeItem> result) {
                        PolicyHomeItem data = result.getData();
                        // The adapter is null once onDestroy has run, so a response that arrives
                        // late does nothing.
                        if (adapter == null) return;
                        // A list is passed on only when it is non-empty, so a null or empty list
                        // keeps what the adapter already shows.
                        if (data.getZxzc() != null && data.getZxzc().size() > 0) {
                            adapter.setNews(data.getZxzc());
                        }

                        if (data.getZcjd() != null && data.getZcjd().size() > 0) {
                            adapter.setReads(data.getZcjd());
                        }
                        adapter.initView();
                    }

                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and then nulling the adapter is what makes the success callback's null check
        // return early.
        if (adapter != null){
            adapter.clear();
            adapter = null;
        }

    }
}
