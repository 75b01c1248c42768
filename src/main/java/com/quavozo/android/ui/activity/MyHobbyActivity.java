/*
 * Lists hobby tags grouped under section headers in a RecyclerView laid out by FlowLayoutManager,
 * and submits the ids of the liked tags. The screen is in register mode when the intent has the
 * register action or carries any extras. In register mode, submit returns the ids joined by commas
 * as result "tags" and finishes, and Back is ignored. Otherwise, submit sends the ids to the
 * server and finishes only on a "200" response. Setup is split: onCreate builds the adapter, and
 * the first onResume runs injection, attaches the submit handler and loads data, in that order.
 */
package com.quavozo.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.CommonUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.quavozo.android.R;
import com.quavozo.android.adapter.HobbyAdapter;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.HobbyItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.utils.FlowLayoutManager;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@TopToolbar.setTopToolbarTitle(title = R.string.title_my_hobby, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarLeftBtnTypes(btnType = 2, btnResType = 1, backgroundColor = R.color.COLOR_00000000, resId = R.mipmap.ico_back, text = -1)
@TopToolbar.setTopToolbarRightBtnTypes(btnType = 1, btnResType = 4, backgroundColor = R.color.COLOR_00000000, resId = R.color.selector_txt_black, text = R.string.tv_submit)
public class MyHobbyActivity extends BaseActivity implements HobbyAdapter.OnHobbyItemClickListener {

    TextView tvSubmit;
    RecyclerView rv_hobby;
    View view_error;

    //判断是否初始化布局
    private boolean isInit = false;
    private HobbyAdapter adapter;
    /**
     * Holds header entries and tag entries in one list; each header is followed by the tags of its
     * group.
     */
    private List<HobbyItem.MHobby> data = new ArrayList<>();
    /**
     * Becomes true on the first hobby item click and is never reset.
     */
    private boolean canClick = false;
    /**
     * Ids of liked tags; the same set instance goes to HobbyAdapter and is read when submitting,
     * and a HashSet keeps each id only once.
     */
    private HashSet<String> myLikedId = new HashSet<>();

    /**
     * Set once in onCreate; it decides the toolbar layout, the submit behaviour and whether Back
     * works.
     */
    private boolean isRegister = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hobby);
        ButterKnife.bind(this);

        // Any extras at all are enough to enter register mode, even when the action does not
        // match.
        if (Config.INTENT_ACTION_REGISTER_HOBBY.equals(getIntent().getAction()))
            isRegister = true;
        else if (getIntent().getExtras() != null)
            isRegister = true;

        // The adapter gets the same list and set instances, so refilling them in place and calling
        // notifyDataSetChanged updates the view.
        adapter = new HobbyAdapter(this, data, myLikedId);
        adapter.setOnHobbyItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            // Runs once; hookClickEvent and initView use tvSubmit and rv_hobby, so they come after
            // binding and this injection.
            ViewInjectUtils.injectObject(this);
            //绑定按钮事件
            hookClickEvent();
            //初始化View
            initView();
        }
    }

    private void initView() {
        // In register mode the back button is hidden and the right button reads "next". Each
        // button is null-checked before use.
        if (isRegister) {
            if (getIbtnLeft() != null)
                getIbtnLeft().setVisibility(View.INVISIBLE);
            if (getBtnRight() != null)
                getBtnRight().setText(R.string.tv_next);
        }

        FlowLayoutManager layoutManager = new FlowLayoutManager();
        rv_hobby.setLayoutManager(layoutManager);
        rv_hobby.setAdapter(adapter);

        // Outside register mode, submit starts disabled and is enabled by the first
        // onHobbyItemClick.
        if (!isRegister) {
            tvSubmit.setEnabled(false);
        }

        getData();
    }

    private void getData() {
        HttpUtils.getInstance().getHobby(new NetSubscriber<RxCacheResult<HttpsResult<List<HobbyItem>>>>(this, rv_hobby, view_error) {

            @Override
            public boolean isEmpty() {
                return data.size() == 0;
            }

            @Override
            public void onResponseFail(Throwable e) {
                HttpUtils.getNetworkErrorMessage(e);
                if (data.size() == 0)
                    showErrorView();
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<List<HobbyItem>>> result) {
                // Both collections are emptied first, and only a non-cached result refills them
                // and notifies the adapter.
                data.clear();
                myLikedId.clear();
                if (result != null) {
                    if (!result.isCache()) {
                        HttpsResult<List<HobbyItem>> resultModel = result.getResultModel();
                        if (resultModel != null) {
                            List<HobbyItem> hobby = resultModel.getData();
                            if (hobby != null) {
                                for (int i = 0; i < hobby.size(); i++) {
                                    // The current size is the index the header will take, and its
                                    // tags record that index plus one. For example, a header at 0
                                    // with three tags puts them at 1 to 3, each with 1; the next
                                    // header lands at 4, and its tags record 5.
                                    int size = data.size();

                                    HobbyItem.MHobby mHobby = new HobbyItem.MHobby(null);
                                    mHobby.setHeader(true);
                                    mHobby.setHeaderName(hobby.get(i).getName());
                                    mHobby.setSectionFirstPosition(size);
                                    data.add(mHobby);

                                    if (hobby.get(i) != null && hobby.get(i).getTags() != null) {
                                        for (HobbyItem.MHobby item : hobby.get(i).getTags()) {
                                            item.setSectionFirstPosition(size + 1);
                                            data.add(item);
                                            // A state of "1" marks a tag the user already likes,
                                            // so it is preselected in myLikedId.
                                            if ("1".equals(item.getState()))
                                                // 用户感兴趣的会有State属性
                                                myLikedId.add(item.getId());
                                        }
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                if (data.size() == 0) {
                    showNoDataView();
                }
            }
        });
    }

    private void hookClickEvent() {
        // throttleFirst passes only the first click in any 2-second window, so a double tap
        // submits once.
        RxView.clicks(tvSubmit)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (isRegister) {
                            // The ids are comma-joined in HashSet iteration order, which is
                            // unspecified; for example, ids "3" and "7" may give "3,7" or "7,3".
                            setResult(Activity.RESULT_OK, new Intent().putExtra("tags",
                                    CommonUtils.arrayToString(",", myLikedId.toArray())));
                            finish();
                        } else {
                            // Sends the same comma-joined ids with a loading dialog; on failure,
                            // or on a ret other than "200", the screen stays open.
                            HttpUtils.getInstance().setChangeHobby(CommonUtils.arrayToString(",", myLikedId.toArray()), new NetSubscriber<HttpsResult<JSONObject>>(MyHobbyActivity.this, new WCLoadingDialog(MyHobbyActivity.this).setTips(getString(R.string.tv_committing))) {
                                @Override
                                public void onResponseFail(Throwable e) {
                                    HttpUtils.getNetworkErrorMessage(e);
                                }

                                @Override
                                public void onResponseSuccess(HttpsResult<JSONObject> result) {
                                    if (result != null && result.getRet().equals("200")) {
                                        MyHobbyActivity.this.finish();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In register mode Back is swallowed, so the user must leave through submit.
        if (!isRegister)
            super.onBackPressed();
    }

    @Override
    public void onHobbyItemClick() {
        // Only the first click changes the button; after that canClick skips this block.
        if (!canClick) {
            canClick = true;
            tvSubmit.setTextColor(getResources().getColor(R.color.COLOR_FF000000));
            tvSubmit.setEnabled(true);
        }
    }

}
