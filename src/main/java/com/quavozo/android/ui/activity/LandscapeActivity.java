/*
 * Shows one exhibition as a pager of two or three LandspaceFragment pages, all built from a single
 * network fetch of the exhibition whose id comes from the launching intent. The like button, the
 * share dialog and the comment button are set up from the same response. Likes are sent through a
 * throttled click stream that flips the icon first and flips it back if the request fails. The
 * activity also listens to the pager and the fragments so it can move between pages and turn the
 * outer swipe off while the picture page is showing an inner page.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.ReplyItem;
import com.quavozo.android.listener.ExhibitionClickListener;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.fragment.LandspaceFragment;
import com.quavozo.android.ui.widget.coverflow.NoScrollViewPager;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ShareSDKUtils;
import com.quavozo.android.utils.ViewInjectUtils;
import com.quavozo.android.utils.WCUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 展览详情
 */
public class LandscapeActivity extends BaseActivity implements ShareSDKUtils.OnSharePlatformCallback, ExhibitionClickListener, ViewPager.OnPageChangeListener, LandspaceFragment.AgainViewListener {
    /**
     * These view fields are filled by view binding in onCreate and stay null until then.
     */
    NoScrollViewPager vp;
    ImageButton ibtnLiked;
    ImageButton ibtnComment;
    View view_error;
    /**
     * Makes the one-time setup in onResume run only on the first resume, not each time the screen
     * comes back.
     */
    private boolean isInit = false;
    /**
     * Mirrors the like icon; it is flipped before the like request is sent and flipped back on
     * failure.
     */
    private boolean isLiked = false;
    private ExhibitionItem.MExhibition exhibition;
    private ShareDialog shareDialog;
    private String id;
    private FragmentStatePagerAdapter mAdapter;

    private LandspaceFragment titleFragment;
    private LandspaceFragment prefaceFragment;
    private LandspaceFragment picFragment;

    /**
     * Backs the pager adapter in the order title, optional preface, pictures, so the picture
     * page's index depends on whether a preface exists.
     */
    private List<Fragment> fragment = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landscape);
        ButterKnife.bind(this);

        // A launch from a notification broadcast carries the id under Config.INTENT_NOTIFY_CID;
        // any other launch uses the "id" extra.
        if (Config.INTENT_ACTION_NOTIFY_BROADCAST.equals(getIntent().getAction())) {
            id = getIntent().getStringExtra(Config.INTENT_NOTIFY_CID);
        } else {
            id = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView runs before initData so that shareDialog already exists when the response
        // handler fills in the share content.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            hookClickEvent();
            initView();
            initData();

        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        shareDialog = new ShareDialog(this, "0", this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        final NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem.MExhibition>>> subscriber = new NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem.MExhibition>>>(this, vp, view_error) {

            @Override
            public boolean isEmpty() {
                // Counts as empty only until an exhibition has been loaded.
                return exhibition == null;
            }

            @Override
            public void onResponseFail(Throwable e) {
                // The message it returns is not used; the error view is shown only when nothing
                // has loaded yet, so a failed retry keeps pages that are already shown.
                HttpUtils.getNetworkErrorMessage(e);
                if (exhibition == null) {
                    showErrorView();
                }
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<ExhibitionItem.MExhibition>> rxCacheResult) {
                // Cached results are skipped, so pages are built only from a live network
                // response.
                if (rxCacheResult != null && !rxCacheResult.isCache()) {
                    HttpsResult<ExhibitionItem.MExhibition> result = rxCacheResult.getResultModel();
                    if (result != null) {
                        // Overwritten by each live response, even when its data is null.
                        exhibition = result.getData();
                        if (exhibition != null) {

                            //第一屏
                            titleFragment = LandspaceFragment.newInstance("0", exhibition);
                            titleFragment.setListener(LandscapeActivity.this);
                            fragment.add(titleFragment);

                            //第二屏
                            if (!TextUtils.isEmpty(exhibition.getPreface())) {
                                prefaceFragment = LandspaceFragment.newInstance("1", exhibition);
                                prefaceFragment.setListener(LandscapeActivity.this);
                                fragment.add(prefaceFragment);
                            }

                            //第三屏
                            picFragment = LandspaceFragment.newInstance("2", exhibition);
                            picFragment.setAgainViewListener(LandscapeActivity.this);
                            fragment.add(picFragment);

                            mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                                @Override
                                public int getCount() {
                                    return fragment.size();
                                }

                                @Override
                                public Fragment getItem(int position) {
                                    return fragment.get(position);
                                }

                            };
                            // A limit of 3 covers the largest page count, so no page is destroyed
                            // while swiping.
                            vp.setOffscreenPageLimit(3);
                            vp.setAdapter(mAdapter);
                            vp.addOnPageChangeListener(LandscapeActivity.this);

                            //是否点赞 1 已赞
                            isLiked = "1".equals(exhibition.getAlready());
                            setLiked(isLiked, ibtnLiked);

                            // 分享内容
                            if (shareDialog != null && exhibition.getShare() != null) {
                                ReplyItem.MTarget.MShare shareData = exhibition.getShare();
                                shareDialog.setShareData(shareData.getTitle(), shareData.getContent(), shareData.getImgUrl(), null, shareData.getUrl());
                            }
                            // A comment switch of "0" hides the comment button; any other value
                            // leaves it visible.
                            if ("0".equals(exhibition.getCommentSwitch())) {
                                ibtnComment.setVisibility(View.GONE);
                            }

                        }
                    }
                }
                // This also runs after a cached result, so the no-data view can appear while
                // exhibition is still null.
                if (exhibition == null) {
                    showNoDataView();
                }
            }
        };
        HttpUtils.getInstance().getExhibitionDetail(id, subscriber);
    }

    /**
     * 改变图标样式
     *
     * @param isLiked true 是，false 否
     */
    private void setLiked(boolean isLiked, ImageButton ibtnLiked) {
        // Picks the solid icon for liked and the white icon for not liked.
        if (isLiked) {
            ibtnLiked.setImageResource(R.mipmap.ico_like_solid);
        } else {
            ibtnLiked.setImageResource(R.mipmap.ico_like_white);
        }
    }

    /**
     * 过滤点击事件
     */
    private void hookClickEvent() {
        // throttleFirst lets the first tap through and drops the taps in the next two seconds, so
        // quick repeated taps cannot send several like or unlike requests. The icon flips before
        // the request is sent, and a failed or non-200 response flips it back.
        RxView.clicks(ibtnLiked).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (SessionPref.get().isLogin()) {
                    isLiked = !isLiked;
                    setLiked(isLiked, ibtnLiked);

                    // isLiked has already been flipped, so !isLiked passes the state from before
                    // the tap: if it was unliked, isLiked is now true and false is sent.
                    HttpUtils.getInstance().setExhibitionLike(!isLiked, id, new NetSubscriber<HttpsResult<JSONObject>>(LandscapeActivity.this, new WCLoadingDialog(LandscapeActivity.this).setTips(getString(R.string.tv_committing))) {
                        @Override
                        public void onResponseSuccess(HttpsResult<JSONObject> result) {
                            // Only a ret of "200" keeps the new state; any other result undoes the
                            // flip.
                            if (result != null && result.getRet().equals("200")) {
                            } else {
                                isLiked = !isLiked;
                                setLiked(isLiked, ibtnLiked);
                            }
                        }

                        @Override
                        public void onResponseFail(Throwable e) {
                            HttpUtils.getNetworkErrorMessage(e);
                            isLiked = !isLiked;
                            setLiked(isLiked, ibtnLiked);
                        }
                    });
                } else {
                    WCUtils.checkToLogin(LandscapeActivity.this);
                }
            }
        });
    }

    /**
     * Reached through the binding's debounced listeners for the back, comment, share and retry
     * views.
     */
    public void OnClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_retry:

                // Retry runs the same fetch again through initData.
                initData();

                break;
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.ibtn_detail_comment:

                // Opening comments needs the share data, because it is passed to ReplyListActivity
                // as an extra along with type "1" and the exhibition id.
                if (exhibition != null && exhibition.getShare() != null) {
                    intent = new Intent(this, ReplyListActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("objId", id);
                    intent.putExtra("shareDetail", exhibition.getShare());
                    startActivity(intent);
                }

                break;
            case R.id.ibtn_detail_share:
                // Does not show the dialog again while it is already open.
                if (shareDialog != null && !shareDialog.isShowing()) {
                    shareDialog.show();
                }
                break;
        }
    }

    @Override
    public void onShareSuccess() {
        ToastUtil.showMessage(this, R.string.tv_share_success);

    }

    @Override
    public void onShareFail() {
        ToastUtil.showMessage(this, R.string.tv_share_fail);
    }

    //滑动
    @Override
    public void ClickToScroll(int position) {
        vp.setCurrentItem(position + 1, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // On the picture page, swiping the outer pager is turned off while picFragment reports a page
        // position above 0. On every other page, swiping is always turned back on.
        if (picFragment != null && position == fragment.indexOf(picFragment)) {
            if (picFragment != null && picFragment.getPagePosition() > 0) {
                vp.setNoScroll(true);
            } else {
                vp.setNoScroll(false);
            }
        } else {
            vp.setNoScroll(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void againView() {
        // Goes back to the first page, the title page.
        vp.setCurrentItem(0);
    }
}
