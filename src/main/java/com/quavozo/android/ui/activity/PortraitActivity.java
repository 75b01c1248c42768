/*
 * Shows an exhibition as a cube-animated pager of fragment pages and offers like, comment, share
 * and attend actions. onCreate binds views, takes the exhibition id from either a notification
 * intent or a normal one, and builds the share dialog. The first resume hooks a throttled like
 * handler and loads the detail. The detail response rebuilds every page, fills picList, and sets
 * the like state, comment switch and share data from the loaded exhibition. A JavaScript bridge
 * sets isBig, and while isBig is true the back button does not close the screen.
 */
package com.quavozo.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.MPicItem;
import com.quavozo.android.entity.PicItem;
import com.quavozo.android.entity.ReplyItem;
import com.quavozo.android.listener.ExhibitionClickListener;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.fragment.PortraitFragment;
import com.quavozo.android.ui.widget.CubeTransformer;
import com.quavozo.android.ui.widget.SimpleViewPager;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ShareSDKUtils;
import com.quavozo.android.utils.ViewInjectUtils;
import com.quavozo.android.utils.WCUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 展览详情
 */

public class PortraitActivity extends BaseActivity implements ShareSDKUtils.OnSharePlatformCallback,
        ExhibitionClickListener {

    // Views are bound by PortraitActivity_ViewBinding
    ImageButton ibtnBack;
    SimpleViewPager vp;
    TextView tvLiked;
    TextView tvComment;
    LinearLayout lyAttend;
    View view_error;
    View view_bottom_tab;
    /**
     * Set at the start of the first resume, so the like hook and detail load run only once per
     * instance.
     */
    private boolean isInit = false;
    /**
     * Holds the like state the server last confirmed; it is sent with each like request and
     * flipped only when that request succeeds.
     */
    private boolean isLiked = false;
    private FragmentStatePagerAdapter mAdapter;
    private ExhibitionItem.MExhibition exhibition;
    private ShareDialog dialog;
    private String id;
    private PortraitFragment titleFragment, prefaceFragment, endFragment;
    /**
     * The pager's page list, in order: title, preface, one page per picture, then the end page.
     */
    private List<Fragment> fragment = new ArrayList<Fragment>();
    /**
     * Stays null until a loaded exhibition has share data, and the comment button does nothing
     * while it is null.
     */
    private ReplyItem.MTarget.MShare share;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait);
        ButterKnife.bind(this);
        // Intents fired from a notification carry the id under a different extra key than normal
        // navigation.
        if (Config.INTENT_ACTION_NOTIFY_BROADCAST.equals(getIntent().getAction())) {
            id = getIntent().getStringExtra(Config.INTENT_NOTIFY_CID);
        } else {
            id = getIntent().getStringExtra("id");
        }
        dialog = new ShareDialog(this, "1", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            hookClickEvent();
            initView();
        }
    }

    private void hookClickEvent() {
        // throttleFirst lets the first click through and drops any further clicks for the next two
        // seconds, so quick taps cannot send overlapping like requests.
        RxView.clicks(tvLiked)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (SessionPref.get().isLogin()) {
                                       // Sends the current isLiked value, shows a loading dialog
                                       // while the request runs, and changes local state only when
                                       // ret is "200"; on any other result or a failure the
                                       // display stays as it was.
                                       HttpUtils.getInstance()
                                               .setExhibitionLike(isLiked, id, new NetSubscriber<HttpsResult<JSONObject>>(PortraitActivity
                                                       .this, new WCLoadingDialog(PortraitActivity.this).setTips(getString(R
                                                       .string.tv_committing))) {

                                                   @Override
                                                   public void onResponseSuccess(HttpsResult<JSONObject>
                                                                                         result) {
                                                       if (result != null && result.getRet()
                                                               .equals("200")) {
                                                           isLiked = !isLiked;
                                                           WCUtils.setLiked(PortraitActivity.this, tvLiked, isLiked, "0");
                                                       }
                                                   }

                                                   @Override
                                                   public void onResponseFail(Throwable e) {

                                                   }
                                               });
                                   } else {
                                       // A user who is not logged in is sent to login and no
                                       // request is made.
                                       WCUtils.checkToLogin(PortraitActivity.this);
                                   }
                               }
                           }
                );

    }

    /**
     * Receives clicks on the back, comment, share, attend and retry views. Ids with no case here,
     * including the retry view, fall to default and do nothing.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:     //返回
                // While isBig is true, the back button leaves the activity open.
                if (isBig == false)
                    finish();
                break;
            case R.id.ibtn_detail_share:
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case R.id.tv_attend:
                if (exhibition != null) {
                    // Opens the linked activity only after the detail has loaded and an href id
                    // exists.
                    if (exhibition.getActivityHrefId() != null) {
                        startActivity(new Intent(this, ActivityDetailActivity2.class)
                                .putExtra("id", exhibition.getActivityHrefId()));
                    }
                }
                break;
            case R.id.tv_detail_comment:
                // Opens the comment list only when share data was loaded; it is sent along with
                // type "1" and the exhibition id.
                if (share != null) {
                    startActivity(new Intent(this, ReplyListActivity.class)
                            .putExtra("type", "1")
                            .putExtra("objId", id)
                            .putExtra("shareDetail", share));
                }
                break;
            default:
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

    /**
     * The same list object is passed to every picture page and to the end page, and it is cleared
     * and refilled on each successful load.
     */
    private ArrayList<MPicItem> picList = new ArrayList<>();
    /**
     * Only the JavaScript bridge changes this: true after changeViewToBack and false after
     * changeViewToFinish.
     */
    private boolean isBig = false;


    private void initView() {
        HttpUtils.getInstance()
                .getExhibitionDetail(id, new NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem
                        .MExhibition>>>(this, vp, view_error) {
                    @Override
                    public boolean isEmpty() {
                        return exhibition == null;
                    }

                    @Override
                    public void onResponseFail(Throwable e) {
                        HttpUtils.getNetworkErrorMessage(e);
                        // An exhibition that is already loaded stays on screen with its bottom
                        // bar; the error view appears only when nothing has loaded.
                        if (exhibition == null) {
                            showErrorView();
                            view_bottom_tab.setVisibility(View.GONE);
                        } else {
                            view_bottom_tab.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponseSuccess(RxCacheResult<HttpsResult<ExhibitionItem.MExhibition>> result) {
                        if (result != null) {
                            HttpsResult<ExhibitionItem.MExhibition> resultModel = result
                                    .getResultModel();
                            if (resultModel != null) {
                                exhibition = resultModel.getData();
                                if (exhibition != null) {
                                    // Both lists are cleared first, so a repeated success rebuilds
                                    // the pages instead of adding to them.
                                    fragment.clear();
                                    picList.clear();
                                    //数据展览title
                                    titleFragment = PortraitFragment.newInstance("0", exhibition, null, null);
                                    titleFragment.setListener(PortraitActivity.this);
                                    fragment.add(titleFragment);
                                    //数据展览预览文章
                                    prefaceFragment = PortraitFragment.newInstance("1", exhibition, null, null);
                                    prefaceFragment.setListener(PortraitActivity.this);
                                    fragment.add(prefaceFragment);
                                    //把所有图片写入picList，用于viewpager拉取数据
                                    try {
                                        // The content field is a JSON array of picture objects. A
                                        // JSONException skips the remaining pictures and the end
                                        // page and keeps the pages already added.
                                        JSONArray jsonArray = new JSONArray(exhibition.getContent());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            PicItem item = new PicItem(jsonArray.optJSONObject(i));
                                            item.setPosition(i+1);
                                            // Example with three pictures: picList gets ids "0",
                                            // "1" and "2", item positions are 1 to 3, and the
                                            // pages are indexed "2", "3" and "4".
                                            picList.add(new MPicItem(i + "", item.getUrlS(), item
                                                    .getUrlB()));
                                            //把每一张图片分别通知viewpager加载
                                            PortraitFragment childFragment = PortraitFragment
                                                    .newInstance((i + 2) + "", exhibition,item, picList);
                                            childFragment.setListener(PortraitActivity.this);
                                            fragment.add(childFragment);
                                        }
                                        // The end page index follows the last picture page: with
                                        // three pictures it is 3 + 2 = 5, giving six pages in
                                        // total.
                                        endFragment = PortraitFragment.newInstance(picList.size() + 2 +
                                                "", exhibition, null, picList);
                                        endFragment.setListener(PortraitActivity.this);
                                        fragment.add(endFragment);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    mAdapter = new FragmentStatePagerAdapter
                                            (getSupportFragmentManager()) {

                                        @Override
                                        public Fragment getItem(int position) {
                                            return fragment.get(position);
                                        }

                                        @Override
                                        public int getCount() {
                                            return fragment.size();
                                        }
                                    };
                                    // The limit is larger than the page count (six pages give a
                                    // limit of 9), so every page is kept alive instead of being
                                    // recreated while swiping.
                                    vp.setOffscreenPageLimit(fragment.size() + 3);
                                    vp.setPageTransformer(true, new CubeTransformer());
                                    vp.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();

                                    // An href id of "0" hides the attend row.
                                    if ("0".equals(exhibition.getActivityHrefId())) {
                                        lyAttend.setVisibility(View.GONE);
                                    }
                                    // Only the value "1" counts as liked.
                                    isLiked = exhibition.getAlready().equals("1");
                                    WCUtils.setLiked(PortraitActivity.this, tvLiked, isLiked, "0");
                                    tvComment.setText("评论");

                                    // A comment switch of "0" disables the comment button and
                                    // greys its text.
                                    if ("0".equals(exhibition.getCommentSwitch())) {
                                        tvComment.setEnabled(false);
                                        tvComment.setTextColor(ContextCompat.getColor(PortraitActivity.this, R
                                                .color.COLOR_FFCCCCCC));
                                    }

                                    // The share dialog gets the share title, content, image and
                                    // url, with null as the fourth argument.
                                    if (PortraitActivity.this.dialog != null && exhibition.getShare() != null) {
                                        ReplyItem.MTarget.MShare share = exhibition.getShare();
                                        PortraitActivity.this.dialog.setShareData(share.getTitle(), share.getContent(), share
                                                .getImgUrl(), null, share.getUrl());
                                    }
                                    // Saved even when null, and the comment button checks it
                                    // before opening the comment list.
                                    share = exhibition.getShare();
                                }
                            }
                        }
                        // Reached for every success result; a null result, model or data leaves
                        // exhibition null, which shows the no-data view and hides the bottom bar.
                        if (exhibition == null) {
                            showNoDataView();
                            view_bottom_tab.setVisibility(View.GONE);
                        } else {
                            view_bottom_tab.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void ClickToScroll(int position) {
        vp.setCurrentItem(position);
    }

    /**
     * Lets page JavaScript switch the back button between its two modes.
     */
    public class JavaScriptObject {
        Context context;

        public JavaScriptObject(Context context) {
            this.context = context;

        }

        @JavascriptInterface
        public void changeViewToBack() {
            // JavascriptInterface methods are called off the main thread, so the view change is
            // passed to the main thread through a one-item Observable.
            Observable.just("")
                    .subscribeOn(AndroidSchedulers.mainThread()
                    ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // Shows the white back icon, and the back button then stops closing
                            // the activity.
                            ibtnBack.setImageResource(R.mipmap.ico_back_white);
                            isBig = true;
                        }
                    });
        }

        @JavascriptInterface
        public void changeViewToFinish() {
            Observable.just("")
                    .subscribeOn(AndroidSchedulers.mainThread()
                    ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // Shows the quit icon, and the back button closes the activity again.
                            ibtnBack.setImageResource(R.mipmap.ico_quit);
                            isBig = false;
                        }
                    });
        }
    }
}
