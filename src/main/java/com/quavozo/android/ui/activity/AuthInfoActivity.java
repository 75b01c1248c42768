/*
 * Shows the current user's certification details read from UserPref: name, role, organization,
 * position, profile, and the front and back card images fetched from the server. Views are bound
 * in onCreate, but they are filled only at the first onResume, after ViewInjectUtils.injectObject.
 * Because this happens once per instance, later changes to UserPref are not shown until the
 * activity is recreated. The apply_status value decides whether the title gets a colored suffix
 * and whether the picture row stays visible.
 */
package com.quavozo.android.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.utils.ViewUtils;
import com.quavozo.android.R;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.utils.ViewInjectUtils;

@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.title_auth_info, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000,
        btnResType = 1,
        btnType = 2, resId = R.mipmap.ico_back,
        text = -1)
public class AuthInfoActivity extends BaseActivity {

    /**
     * Guards the one-time injection and view filling done in onResume.
     */
    private boolean isInit = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            initView();
        }
    }

    @OnClick(R.id.ibtn_actionbar_left)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                break;
        }
    }

    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_user_status)
    TextView tvUserStatus;
    @BindView(R.id.tv_org_name)
    TextView tvOrgName;
    @BindView(R.id.tv_user_position)
    TextView tvUserPosition;
    @BindView(R.id.tv_personal_intro)
    TextView tvPersonalIntro;
    @BindView(R.id.iv_card_front)
    SimpleDraweeView iv_card;
    @BindView(R.id.iv_card_back)
    SimpleDraweeView iv_card_back;
    @BindView(R.id.ll_picture)
    LinearLayout llPicture;

    private void initView() {
        // Only when apply_status is "1" does the title become title_auth_info followed by
        // tv_authing_red. The suffix is passed to markTextColor along with the COLOR_FFFF3F2F
        // color. If there is no title view, the title is left alone.
        if ("1".equals(UserPref.get().get("apply_status"))) {
            if (getTitleView() != null) {
                String authingTitle = getString(R.string.title_auth_info) + getString(R.string.tv_authing_red);
                getTitleView().setText(
                        ViewUtils.markTextColor(
                                authingTitle,
                                getString(R.string.tv_authing_red),
                                ContextCompat.getColor(this, R.color.COLOR_FFFF3F2F))
                );
            }
        }
        tvRealName.setText(UserPref.get().get("name"));

        // Role codes "0" through "6" each pick one role string. Any other value leaves
        // tvUserStatus with the text it had from the layout.
        switch (UserPref.get().get("role")) {
            case "0":
                tvUserStatus.setText(R.string.tv_role_visitor);
                break;
            case "1":
                tvUserStatus.setText(R.string.tv_role_invenstor);
                break;
            case "2":
                tvUserStatus.setText(R.string.tv_role_artist);
                break;
            case "3":
                tvUserStatus.setText(R.string.tv_role_cultural_company);
                break;
            case "4":
                tvUserStatus.setText(R.string.tv_role_art_expert);
                break;
            case "5":
                tvUserStatus.setText(R.string.tv_role_bank);
                break;
            case "6":
                tvUserStatus.setText(R.string.tv_role_other);
                break;
        }
        tvOrgName.setText(UserPref.get().get("org_name"));
        tvUserPosition.setText(UserPref.get().get("position"));
        tvPersonalIntro.setText(UserPref.get().get("profile"));
        // When apply_status is "2", the picture row is hidden. The two image requests below are
        // still built either way.
        if ("2".equals(UserPref.get().get("apply_status"))) {
            llPicture.setVisibility(View.GONE);
        }
        // The image URL is built by plain concatenation, so a card_url of abc gives the base URL
        // followed by v1/image/getimg?imgid=abc. ResizeOptions of 400 by 300 asks Fresco to decode
        // the image at about that size instead of full resolution.
        iv_card.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(Config.getBaseUrl() + "v1/image/getimg?imgid=" + UserPref.get().get("card_url")))
                        .setResizeOptions(new ResizeOptions(400, 300))
                        .build())
                .build());
        iv_card_back.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(Config.getBaseUrl() + "v1/image/getimg?imgid=" + UserPref.get().get("card_back_url")))
                        .setResizeOptions(new ResizeOptions(400, 300))
                        .build())
                .build());
    }
}
