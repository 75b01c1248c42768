/*
 * Shows one activity's sign-up details next to the current user's avatar and name. The activity id
 * comes either from a notification extra or from a plain "id" extra. With an id, the details are
 * fetched from the server and the views are filled when the reply arrives. Without one, a
 * parcelled activity object from the intent is shown directly.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.TimeUtils;
import com.quavozo.android.R;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;
import com.quavozo.android.utils.WCUtils;

import java.text.SimpleDateFormat;

@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000, btnResType = 1, btnType = 2, resId = R.mipmap.ico_back, text = -1)
@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
@TopToolbar.setTopToolbarTitle(title = R.string.title_sign_info, titleColor = R.color.COLOR_FF000000)
public class SignInfoActivity extends BaseActivity {
    /**
     * Filled either from the intent or from the server reply. initView reads it, so initView must
     * run only after this is set.
     */
    private ActivityItem.MActivity activityDetail;
    private String id;
    /**
     * Makes the view injection in onResume run only once.
     */
    private boolean isInit = false;
    SimpleDraweeView ivFace;
    TextView tvActivityCode, tvActivityLocation, tvActivityTime, tvActivityTitle, tvUserName;
    ImageView tvActivityStatus;

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                return;
            case R.id.tv_see_activity_detail:
                // Opens the detail screen with the stored id, which both paths in onCreate set.
                startActivity(new Intent(this, ActivityDetailActivity2.class).putExtra("id", this.id));
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_info);
        ButterKnife.bind(this);
        // When the intent action marks a notification launch, the id is read from a different
        // extra key.
        if (Config.INTENT_ACTION_NOTIFY_ACTIVITY.equals(getIntent().getAction())) {
            this.id = getIntent().getStringExtra(Config.INTENT_NOTIFY_CID);
        } else {
            this.id = getIntent().getStringExtra("id");
        }
        if (this.id != null) {
            getData();
            return;
        }
        // Without an id, the intent has to carry the parcelled activity, and its getaId supplies
        // the id used by the detail button.
        this.activityDetail = (ActivityItem.MActivity) getIntent().getParcelableExtra("activity_detail");
        this.id = this.activityDetail.getaId();
        initView();
    }

    /**
     * Fetches the activity by id. Views are filled only when both the cache result and its inner
     * model are non-null. Failures are only passed to HttpUtils' error handler.
     */
    private void getData() {
        HttpUtils.getInstance().getActivityDetail(this.id, new NetSubscriber<RxCacheResult<HttpsResult<ActivityItem.MActivity>>>(this, null) {
            public void onResponseFail(Throwable throwable) {
                HttpUtils.getNetworkErrorMessage(throwable);
            }

            public void onResponseSuccess(RxCacheResult<HttpsResult<ActivityItem.MActivity>> result) {
                if (result != null) {
                    HttpsResult<ActivityItem.MActivity> resultModel = result.getResultModel();
                    if (resultModel != null) {
                        SignInfoActivity.this.activityDetail = resultModel.getData();
                        SignInfoActivity.this.initView();
                    }
                }
            }
        });
    }

    /**
     * Unlike in the settings screen, initView is not called here. It runs from onCreate or from
     * the fetch callback.
     */
    protected void onResume() {
        super.onResume();
        if (!this.isInit) {
            this.isInit = true;
            ViewInjectUtils.injectObject(this);
        }
    }

    private void initView() {
        this.ivFace.setImageURI(Uri.parse(UserPref.get().get("avatar_url_s")));
        this.tvUserName.setText(UserPref.get().get("username"));
        this.tvActivityTitle.setText(this.activityDetail.getTitle());
        try {
            // Start and end are timestamps in seconds held as strings, so each is multiplied by
            // 1000. For example, "3600" becomes 3,600,000 ms. The start shows date and time, the
            // end only the time. An unparsable value throws NumberFormatException, which is caught
            // and printed. The time label then stays unset while the rest still fills.
            this.tvActivityTime.setText(new StringBuilder(String.valueOf(TimeUtils.milliseconds2String(Long.parseLong(this.activityDetail.getStartAt()) * 1000, new SimpleDateFormat("MM/dd HH:mm")))).append(" - ").append(TimeUtils.milliseconds2String(Long.parseLong(this.activityDetail.getEndAt()) * 1000, new SimpleDateFormat("HH:mm"))).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        WCUtils.setActivityState(this, this.tvActivityStatus, this.activityDetail.getStatus());
        // City, area and address are joined with no separator between them.
        this.tvActivityLocation.setText(new StringBuilder(String.valueOf(this.activityDetail.getCity())).append(this.activityDetail.getArea()).append(this.activityDetail.getAddress()).toString());
    }
}
