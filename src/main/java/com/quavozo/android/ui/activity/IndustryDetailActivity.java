/*
 * Shows one industry article with its comment thread: the article id comes from the launching
 * intent, the article body is rendered as HTML in a WebView, and comments are listed below it,
 * fetched ten per page. The first onResume starts the article request and the page-1 comment
 * request together, and neither waits for the other, so mArticle, commentItem, comments and page
 * are shared state that both success handlers check. An article whose comment switch is "0" hides
 * the whole comment area and the bottom bar and turns the toolbar's right button into a share
 * button. Posting a comment or reply goes through the input dialog to onInputComment, which
 * reloads page 1 when it succeeds. Likes and deletes change the matching rows in place without a
 * reload.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.SizeUtils;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.galleno.android.commonlib.utils.ViewUtils;
import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.ArticleItem;
import com.quavozo.android.entity.CommentItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.ReplyItem;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.manager.BrowserJsInjectManager;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.InputCommentDialog;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.ui.widget.CommentLineView;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ShareSDKUtils;
import com.quavozo.android.utils.ViewInjectUtils;
import com.quavozo.android.utils.WCUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The activity is its own listener for pull-to-refresh (reload comment page 1), load-more (fetch
 * the next page), text submitted from the comment dialog, and share results.
 */
@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(titleColor = R.color.COLOR_FF000000, title = R.string.title_article_detail)
@TopToolbar.setTopToolbarLeftBtnTypes(backgroundColor = R.color.COLOR_00000000, text = -1, resId = R.mipmap.ico_back, btnType = 2, btnResType = 1)
public class IndustryDetailActivity extends BaseActivity implements
        CanRefreshLayout.OnRefreshListener,
        InputCommentDialog.OnInputCommentCallback,
        ShareSDKUtils.OnSharePlatformCallback ,
        CanRefreshLayout.OnLoadMoreListener{
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.crl_container)
    CanRefreshLayout crl_container;
    /**
     * Passed to the article subscriber as its error view, so a failed first load of the article
     * can show this view with its retry button.
     */
    @BindView(R.id.view_error)
    View view_error;
    /**
     * Bottom bar with the comment and share actions. It is visible only when the loaded article's
     * comment switch is exactly "1".
     */
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.tv_commentCount)
    TextView tv_commentCount;
    @BindView(R.id.ll_emptyComment)
    LinearLayout ll_emptyComment;
    /**
     * Wraps ll_comment. The empty-comment view replaces it when the loaded comments list is empty.
     */
    @BindView(R.id.ll_commentContainer)
    LinearLayout ll_commentContainer;
    /**
     * Holds one inflated row for each entry in comments, in list order. Each row is tagged with
     * its comment id so a single row can later be found and removed.
     */
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    /**
     * Every visibility branch in this activity sets this container to GONE.
     */
    @BindView(R.id.ll_hotCommentContainer)
    LinearLayout ll_hotCommentContainer;
    @BindView(R.id.ll_hotComment)
    LinearLayout ll_hotComment;
    //是否初始化（只有初始化一次）
    private boolean isInit = false;
    //文章id
    private String id;
    //文章实体
    private ArticleItem.MArticle mArticle;
    //评论列表实体
    private CommentItem commentItem;
    //样式
    private String htmlStart = "<!DOCTYPE html><html lang=\"zh-cmn\"><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title></title><style>*{margin:0;padding:0}body{font-size:14px;word-break:break-all}img{max-width:100%}iframe{display:block;margin-left:auto;margin-right:auto;max-width:100%}</style></head><body>";
    //尾部样式
    private String htmlEnd = "</body></html>";
    //分享
    private ShareDialog shareDialog;
    //评论弹出框
    private InputCommentDialog inputCommentDialog;
    //评论数据
    private List<CommentItem.MComment> comments = new ArrayList<>();
    //评论当前定位
    private int current = 0;
    //评论当前页码
    private int page = 1;
    //滚动高度
    private int scrollHeight;
    //是否暂停
    private boolean isOnPause = false;

    /**
     * Used to toggle between the article and the comment section. The jump target is worked out
     * from the measured heights of the views above the comments.
     */
    @BindView(R.id.nsv_scroll)
    NestedScrollView scrollView;

    /**
     * Only resolves the article id and builds the two dialogs. Network loading and WebView setup
     * wait until the first onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        crl_container.setOnRefreshListener(this);
        crl_container.setOnLoadMoreListener(this);
        // When opened by the notification broadcast action, the id comes from the notification
        // extra. Otherwise it comes from the plain "id" extra, so either path fills the same field
        // that both requests use.
        if (Config.INTENT_ACTION_NOTIFY_BROADCAST.equals(getIntent().getAction())) {
            id = getIntent().getStringExtra(Config.INTENT_NOTIFY_CID);
        } else {
            id = getIntent().getStringExtra("id");
        }
        inputCommentDialog = new InputCommentDialog(this);
        inputCommentDialog.setOnInputCommentCallback(this);
        // The share content stays empty until initView copies the article's share block in, after
        // the detail request succeeds.
        shareDialog = new ShareDialog(this, "1", this);
    }


    /**
     * The isInit guard means WebView setup and both initial requests happen once per activity
     * instance. Later resumes only resume a WebView that onPause paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            WCUtils.initWebViewSetting(wv_content);
            wv_content.setWebViewClient(new CustomWebViewClient());
            wv_content.setWebChromeClient(new CustomWebViewChromeClient());
            wv_content.setDownloadListener(new MyWebViewDownLoadListener());
            // NARROW_COLUMNS lets the WebView narrow text columns to fit the screen width,
            // alongside the max-width rules in htmlStart.
            wv_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // Registers a JavaScript-callable object named "local_obj". Page script that calls
            // local_obj.showFullScreen() reaches this empty method, so the call succeeds and
            // changes nothing.
            wv_content.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void showFullScreen() {
                }
            }, "local_obj");
            // The two requests run side by side. Each success handler checks whether the other's
            // data is already present before building its part of the screen.
            getDetailData();
            getCommentList();
        }

        try
        {
            // The WebView is resumed only after onPause has paused it. If the reflective call
            // throws, the exception is printed and isOnPause stays true, so the next resume tries
            // again.
            if(isOnPause)
            {
                if(wv_content != null)
                {
                    // The public WebView.onResume method is found by reflection on the view's
                    // runtime class and invoked with no arguments.
                    Method mMethod = wv_content.getClass().getMethod("onResume");

                    mMethod.invoke(wv_content, (Object[]) null);
                }
                isOnPause = false;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused the same reflective way. isOnPause is set only after invoke
        // returns, so a failed pause will not trigger a resume later.
        try
        {

            if(wv_content != null)
            {
                Method mMethod = wv_content.getClass().getMethod("onPause");

                mMethod.invoke(wv_content, (Object[]) null);
                isOnPause = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden and destroyed, and the field is set to null so the null checks in
        // onPause and onResume skip it from then on.
        super.onDestroy();
        if(wv_content != null )
        {
            WebSettings settings = wv_content.getSettings();
            settings.setBuiltInZoomControls(true);
            wv_content.setVisibility(View.GONE);
            ViewConfiguration.getZoomControlsTimeout();
            wv_content.destroy();
            wv_content = null;
        }

        isOnPause = false;

    }

    /**
     * One handler for the toolbar buttons, the retry view and the comment and share actions,
     * chosen by the clicked view's id.
     */
    @OnClick({R.id.ibtn_actionbar_left, R.id.ibtn_actionbar_right, R.id.tv_retry, R.id.ibtn_detail_share, R.id.tv_detail_comment, R.id.tv_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                break;
            case R.id.ibtn_actionbar_right:
            // The toolbar right button and the detail share button both open the same dialog. The
            // isShowing check stops a second show while it is already open.
            case R.id.ibtn_detail_share:
                if (shareDialog != null) {
                    if (!shareDialog.isShowing()) {
                        shareDialog.show();
                    }
                }
                break;
            // Retry reloads the article and, through onRefresh, resets comments to page 1, so both
            // halves of the screen are fetched again.
            case R.id.tv_retry:
                getDetailData();
                onRefresh();
                break;
            case R.id.tv_comment:
                // The jump only happens when at least one comment has been loaded.
                if (comments.size() > 0) {
                    // current works as a two-state toggle. From 0, the scroll position is saved
                    // and the view scrolls to the comment section at title height + time height +
                    // WebView height + 34dp. For example, 60 + 40 + 2000 px with 34dp at density 3
                    // (102 px) gives 2202. From 1, it scrolls back to the saved position.
                    if (current == 0) {
                        scrollHeight = scrollView.getScrollY();
                        scrollView.smoothScrollTo(0, tv_title.getMeasuredHeight() + tv_time.getMeasuredHeight() + wv_content.getMeasuredHeight() + SizeUtils.dp2px(this, 34));
                        current = 1;
                    } else if (current == 1) {
                        scrollView.smoothScrollTo(0, scrollHeight);
                        current = 0;
                    }
                }
                break;
            // Commenting needs a loaded article and a logged-in user. Then apply_status "0" offers
            // to start the application in AuthTipsActivity, "1" and "3" show the in-progress
            // toast, and any other value, including a missing one, opens the input dialog.
            case R.id.tv_detail_comment:
                if (mArticle == null) {
                    return;
                }
                if (SessionPref.get().isLogin()) {
                    if ("0".equals(UserPref.get().get("apply_status"))) {
                        new WCTwoButtonDialog(this) {

                            @Override
                            protected void initDialog(TextView tvTitle, TextView btnLeft, TextView btnRight) {
                                tvTitle.setText(R.string.tv_apply_comment);
                                btnLeft.setText(R.string.tv_apply_now);
                                btnRight.setText(R.string.tv_cancel);
                            }

                            @Override
                            protected void onLeftButtonClick() {
                                dismiss();
                                startActivity(new Intent(IndustryDetailActivity.this, AuthTipsActivity.class));
                            }

                            @Override
                            protected void onRightButtonClick() {
                                dismiss();
                            }
                        }.show();
                    } else if ("1".equals(UserPref.get().get("apply_status"))) {
                        ToastUtil.showMessage(this, getString(R.string.tv_apply_ing));
                    } else if ("3".equals(UserPref.get().get("apply_status"))) {
                        ToastUtil.showMessage(this, getString(R.string.tv_apply_ing));
                    } else {
                        if (inputCommentDialog != null) {
                            if (!inputCommentDialog.isShowing()) {
                                // A top-level comment has no hint text and no reply id. Its type
                                // is "3", the same type the comment list is fetched with, and its
                                // target is the article's id.
                                inputCommentDialog.setCommentHint(null, "3", mArticle.getId(),null);
                                inputCommentDialog.show();
                            }
                        }
                    }
                } else {
                    WCUtils.checkToLogin(this);
                }
                break;
        }
    }

    /**
     * 获取行业动态
     */
    private void getDetailData() {
        // The subscriber gets the refresh layout and the error view. isEmpty reports whether an
        // article is already held, so that state can be told apart from having nothing to show.
        HttpUtils.getInstance().getIndustryDetail(id, new NetSubscriber<RxCacheResult<HttpsResult<ArticleItem.MArticle>>>(this, crl_container, view_error) {
            @Override
            public boolean isEmpty() {
                return mArticle == null;
            }

            @Override
            public void onResponseFail(Throwable e) {
                HttpUtils.getNetworkErrorMessage(e);
                if (mArticle == null) {
                    view_bottom.setVisibility(View.GONE);
                    showErrorView();
                } else {
                    // Only "1" shows the bottom bar. Any other switch value hides it and turns off
                    // load-more, so no further comment pages are requested.
                    if("1".equals(mArticle.getCommentSwitch())) {
                        view_bottom.setVisibility(View.VISIBLE);
                    }else{
                        view_bottom.setVisibility(View.GONE);
                        crl_container.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<ArticleItem.MArticle>> result) {
                // A null result or result model leaves mArticle as it was. A model whose data is
                // null sets mArticle to null and leads to the no-data view below.
                if (result != null) {
                    HttpsResult<ArticleItem.MArticle> resultModel = result.getResultModel();
                    if (resultModel != null) {
                        mArticle = resultModel.getData();
                        // Comment rows built before the article arrived lack the link to their thread.
                        if (commentItem != null) {
                            initCommentView();
                        }
                        // initView fills the title, time, WebView body and share data from the new
                        // mArticle.
                        initView();
                    }
                }
                if (mArticle == null) {
                    view_bottom.setVisibility(View.GONE);
                    showNoDataView();
                } else {
                    if("1".equals(mArticle.getCommentSwitch())) {
                        view_bottom.setVisibility(View.VISIBLE);
                    }else{
                        view_bottom.setVisibility(View.GONE);
                        crl_container.setLoadMoreEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void getCommentList() {
        // Asks for type "3" comments on this article, with the current page and a page size of
        // "10". No error view is passed, so a failed comment request never replaces the article
        // with an error screen.
        HttpUtils.getInstance().getCommentList("3", id, page, "10", new NetSubscriber<RxCacheResult<HttpsResult<CommentItem>>>(this, null) {
            @Override
            public void onResponseFail(Throwable e) {
                // Both refresh and load-more indicators are stopped, whichever one started the
                // request. A failed later page rolls page back: if page 3 fails, page becomes 2
                // and the next load-more asks for 3 again. Page 1 never goes lower.
                HttpUtils.getNetworkErrorMessage(e);
                crl_container.refreshComplete();
                crl_container.loadMoreComplete();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<CommentItem>> result) {
                // Both indicators are stopped on success too, because this handler does not know
                // whether a refresh or a load-more triggered it.
                crl_container.refreshComplete();
                crl_container.loadMoreComplete();
                if (result != null) {  //第一页也显示缓存
                    // Page 1 replaces the whole list with the server's first page, so a refresh
                    // after posting or deleting drops any stale pages that had been appended.
                    if (page == 1) {
                        comments.clear();
                        HttpsResult<CommentItem> resultModel = result.getResultModel();
                        if (resultModel != null) {
                            commentItem = resultModel.getData();
                            if (commentItem != null) {
                                comments.addAll(commentItem.getComments());
                                initCommentView();
                                initCommentCountView(commentItem.getTotal());
                                // A page with fewer than 10 rows is treated as the last one and
                                // load-more is turned off. A page of exactly 10 keeps it on, so a
                                // thread of exactly 10 comments costs one more request, which
                                // returns 0 rows and then turns it off.
                                if (commentItem.getComments().size() < 10) {
                                    crl_container.setLoadMoreEnabled(false);
                                } else {
                                    crl_container.setLoadMoreEnabled(true);
                                    commentItem.getComments();
                                }
                            }
                        }
                    } else {
                        // For later pages, a cached result changes nothing in the list. Only a
                        // non-cache result is appended.
                        if (!result.isCache()) {  //加载更多不显示缓存
                            HttpsResult<CommentItem> resultModel = result.getResultModel();
                            if (resultModel != null) {
                                commentItem = resultModel.getData();
                                if (commentItem != null) {
                                    // Rows are appended to comments, and initCommentView then
                                    // rebuilds every row from the full list, not just the new
                                    // ones.
                                    comments.addAll(commentItem.getComments());
                                    initCommentView();
                                    // The count shown is the total reported with the newest page
                                    // fetched.
                                    initCommentCountView(commentItem.getTotal());
                                    if (commentItem.getComments().size() < 10) {
                                        crl_container.setLoadMoreEnabled(false);
                                    } else {
                                        crl_container.setLoadMoreEnabled(true);
                                        commentItem.getComments();
                                    }
                                }
                            }
                        }
                    }
                }

                // Final visibility after the update: the empty view appears only when no comments
                // are held at all, and the hot-comment container stays hidden in both branches.
                if (comments.size() == 0) {
                    ll_hotCommentContainer.setVisibility(View.GONE);
                    ll_commentContainer.setVisibility(View.GONE);
                    ll_emptyComment.setVisibility(View.VISIBLE);
                } else {
                    ll_hotCommentContainer.setVisibility(View.GONE);
                    ll_commentContainer.setVisibility(View.VISIBLE);
                    ll_emptyComment.setVisibility(View.GONE);
                }
                // The switch is checked here as well as in initView because either request may
                // finish second. Whichever one it is applies the closed-comments layout and the
                // toolbar share button.
                if (mArticle != null) {
                    if ("0".equals(mArticle.getCommentSwitch())) {
                        //评论关闭时隐藏评论区，只显示分享按钮
                        ll_hotCommentContainer.setVisibility(View.GONE);
                        ll_commentContainer.setVisibility(View.GONE);
                        ll_emptyComment.setVisibility(View.GONE);
                        view_bottom.setVisibility(View.GONE);
                        getIbtnRight().setImageResource(R.mipmap.ico_share);
                        getIbtnRight().setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * 初始化detail主要内容
     */
    private void initView() {
        // Fills the article header, body and share data. It does nothing while mArticle is null.
        if (mArticle != null) {
            tv_title.setText(mArticle.getTitle());
            // The second line shows the display date, one space, then the source.
            tv_time.setText(mArticle.getCreatedAtDisplay() + " " + mArticle.getSource());
            // The body is loaded with a null base URL, wrapped in htmlStart and htmlEnd. Their CSS
            // removes default margins and caps images and iframes at the screen width.
            wv_content.loadDataWithBaseURL(null, htmlStart + mArticle.getContent() + htmlEnd, "text/html", "UTF-8", null);
            if ("0".equals(mArticle.getCommentSwitch())) {
                //评论关闭时隐藏评论区，只显示分享按钮
                ll_emptyComment.setVisibility(View.GONE);
                ll_commentContainer.setVisibility(View.GONE);
                ll_hotCommentContainer.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);
                getIbtnRight().setImageResource(R.mipmap.ico_share);
                getIbtnRight().setVisibility(View.VISIBLE);
            }

            if (shareDialog != null) {
                // The share title, content, image URL and link are copied from the article's share
                // block. The fourth share argument is passed as null.
                ReplyItem.MTarget.MShare share = mArticle.getShare();
                shareDialog.setShareData(share.getTitle(), share.getContent(), share.getImgUrl(), null, share.getUrl());
            }
        }
    }

    /**
     * Rebuilds all comment rows from comments. With an empty list, the empty view is shown only on
     * page 1, so an empty later page leaves the existing layout as it is.
     */
    private void initCommentView() {
        if (comments != null && comments.size() > 0) {
            ll_commentContainer.setVisibility(View.VISIBLE);
            ll_emptyComment.setVisibility(View.GONE);
            //comments保存了所有已加载的评论，重新全部添加
            ll_comment.removeAllViews();
            for (CommentItem.MComment comment : comments) {
                ll_comment.addView(initCommentItemView(comment));
            }
        } else {
            if (page == 1) {
                ll_hotCommentContainer.setVisibility(View.GONE);
                ll_commentContainer.setVisibility(View.GONE);
                ll_emptyComment.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化评论item的view
     *
     * @param comment 评论实体类
     * @return 初始化好的View
     */
    private View initCommentItemView(final CommentItem.MComment comment) {
        // Inflated with a null parent. Tagging the row with the comment id lets
        // deleteCommentItemData find and remove this exact row with findViewWithTag.
        View view = LayoutInflater.from(this).inflate(R.layout.item_comment, null, false);
        //id
        view.setTag(comment.getId());
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.iv_comment_avatar);
        ImageView kindIcon = (ImageView) view.findViewById(R.id.iv_comment_kind);
        TextView nameText = (TextView) view.findViewById(R.id.tv_comment_name);
        final TextView tv_count = (TextView) view.findViewById(R.id.tv_comment_count);
        TextView replyCountText = (TextView) view.findViewById(R.id.tv_reply_count);
        TextView contentText = (TextView) view.findViewById(R.id.tv_comment_content);
        TextView timeText = (TextView) view.findViewById(R.id.tv_comment_time);
        TextView deleteText = (TextView) view.findViewById(R.id.tv_comment_delete);
        LinearLayout repliesLayout = (LinearLayout) view.findViewById(R.id.view_comment_replies);
        CommentLineView replyLineView = (CommentLineView) view.findViewById(R.id.clv_comment_replies);
        TextView allText = (TextView) view.findViewById(R.id.tv_comment_all);
        //设置头像
        if (!TextUtils.isEmpty(comment.getAvatarUrlS())) {
            avatar.setImageURI(Uri.parse(comment.getAvatarUrlS()));
        }
        //设置name
        nameText.setText(comment.getUsername());
        //设置赞的数量
        if (!comment.getLike().equals("0")) {
            tv_count.setText(comment.getLike());
        }
        //设置回复的数量
        if (!comment.getReply().equals("0")) {
            replyCountText.setText(comment.getReply());
        }
        //设置内容
        contentText.setText(comment.getContent());
        //设置时间
        timeText.setText(comment.getCreatedAtStr());
        // Any role other than "0" shows the certification icon. INVISIBLE, not GONE, keeps the
        // icon's space so the rows stay aligned.
        if (!"0".equals(comment.getRole())) {
            kindIcon.setImageResource(R.mipmap.ico_certification);
            kindIcon.setVisibility(View.VISIBLE);
        }else{
            kindIcon.setVisibility(View.INVISIBLE);
        }
        //设置回复
        List<CommentItem.MComment> replies = comment.getReplies();
        if (replies != null && replies.size() > 0) {
            repliesLayout.setVisibility(View.VISIBLE);
            // The "all replies" text appears only when there are three or more replies. The reply
            // line view gets the whole reply list to display.
            if(replies.size() >= 3){
                allText.setVisibility(View.VISIBLE);
            }
            replyLineView.initCommentLine(replies);
        } else {
            repliesLayout.setVisibility(View.GONE);
        }

        // The like icon is drawn from the comment's already flag, where "1" means this user has
        // liked it.
        if ("1".equals(comment.getAlready())) {
            ViewUtils.setViewDrawableLeft(tv_count, R.mipmap.ico_good_solid);
        }else{
            ViewUtils.setViewDrawableLeft(tv_count, R.mipmap.ico_good);
        }
        //点赞
        tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A like is sent only when the comment is not marked as liked, with type "3", the
                // comment's objId and id, and "0". Only a response body with a data object marks
                // it liked and sets the count from data.like. Any other response leaves the row
                // unchanged.
                if (!"1".equals(comment.getAlready())) {
                    HttpUtils.getInstance().commentLike("3",
                            comment.getObjId(),
                            comment.getId(),
                            "0", new NetCallback<JSONObject>(IndustryDetailActivity.this,
                                    new WCLoadingDialog(IndustryDetailActivity.this).setTips(getString(R.string.tv_committing))) {
                                @Override
                                public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                    if (response != null) {
                                        JSONObject body = response.body();
                                        if (body != null) {
                                            JSONObject data = body.optJSONObject("data");
                                            if (data != null) {
                                                comment.setAlready("1");
                                                tv_count.setText(data.optString("like"));
                                                ViewUtils.setViewDrawableLeft(tv_count, R.mipmap.ico_good_solid);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onNetFailure(Call<JSONObject> call, Throwable e) {
                                    HttpUtils.getNetworkErrorMessage(e);
                                }
                            });
                } else {
                    ToastUtil.showMessage(IndustryDetailActivity.this, getString(R.string.tv_had_liked));
                }
            }
        });

        // Replies need login and a loaded article whose comment switch is "1". Otherwise the tap
        // does nothing. They then pass the same apply_status gate as top-level comments.
        replyCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionPref.get().isLogin()) {
                    if (mArticle != null && "1".equals(mArticle.getCommentSwitch())) {
                        if ("0".equals(UserPref.get().get("apply_status"))) {
                            new WCTwoButtonDialog(IndustryDetailActivity.this) {

                                @Override
                                protected void initDialog(TextView tvTitle, TextView btnLeft, TextView btnRight) {
                                    tvTitle.setText(R.string.tv_apply_comment);
                                    btnLeft.setText(R.string.tv_apply_now);
                                    btnRight.setText(R.string.tv_cancel);
                                }

                                @Override
                                protected void onLeftButtonClick() {
                                    dismiss();
                                    startActivity(new Intent(IndustryDetailActivity.this, AuthTipsActivity.class));
                                }

                                @Override
                                protected void onRightButtonClick() {
                                    dismiss();
                                }
                            }.show();
                        } else if ("1".equals(UserPref.get().get("apply_status"))) {
                            ToastUtil.showMessage(IndustryDetailActivity.this, getString(R.string.tv_apply_ing));
                        } else if ("3".equals(UserPref.get().get("apply_status"))) {
                            ToastUtil.showMessage(IndustryDetailActivity.this, getString(R.string.tv_apply_ing));
                        } else {
                            if (inputCommentDialog != null) {
                                if (!inputCommentDialog.isShowing()) {
                                    // The hint is tv_reply formatted with the commenter's name.
                                    // The comment's objId and id become the reply's target, so
                                    // onInputComment later receives this comment's id as replyId.
                                    inputCommentDialog.setCommentHint(getString(R.string.tv_reply, comment.getUsername()),
                                            "3",
                                            comment.getObjId(),
                                            comment.getId());
                                    inputCommentDialog.show();
                                }
                            }
                        }
                    }
                } else {
                    WCUtils.checkToLogin(IndustryDetailActivity.this);
                }
            }
        });

        // The delete action is shown only for comments that isSelf matches to the current user.
        // Other rows keep its space as INVISIBLE.
        if (UserPref.get().isSelf(comment.getuId())) {
            deleteText.setVisibility(View.VISIBLE);
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirmation dialog in which the right button confirms the delete and the
                    // left one only closes the dialog.
                    new WCTwoButtonDialog(IndustryDetailActivity.this) {

                        @Override
                        protected void initDialog(TextView tvTitle, TextView btnLeft, TextView btnRight) {
                            tvTitle.setText(R.string.tv_delete_comment);
                            btnLeft.setText(R.string.tv_no);
                            btnRight.setText(R.string.tv_yes);
                        }

                        @Override
                        protected void onLeftButtonClick() {
                            dismiss();
                        }

                        @Override
                        protected void onRightButtonClick() {
                            dismiss();
                            // The delete request uses the comment's own type and objId rather than
                            // the fixed "3" that the list request uses.
                            HttpUtils.getInstance().commentDelete(comment.getType(), comment.getObjId(), comment.getId(), new NetCallback<JSONObject>(IndustryDetailActivity.this, new WCLoadingDialog(IndustryDetailActivity.this).setTips(IndustryDetailActivity.this.getString(R.string.tv_committing))) {
                                @Override
                                public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                    // Only a successful response with a body removes the comment
                                    // from the list and the count.
                                    if (response == null || !response.isSuccessful() || response.body() == null)
                                        return;
                                    deleteCommentItemData(comment.getId());
                                }

                                @Override
                                public void onNetFailure(Call<JSONObject> call, Throwable e) {
                                    HttpUtils.getNetworkErrorMessage(e);
                                }
                            });
                        }
                    }.show();
                }
            });
        } else {
            deleteText.setVisibility(View.INVISIBLE);
        }
        // The replies area opens ReplyDetailActivity with the comment's type, objId and id only
        // when the article is loaded and its switch is "1" at the moment this row is built.
        if(mArticle != null){
            if("1".equals(mArticle.getCommentSwitch())){
                repliesLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(IndustryDetailActivity.this, ReplyDetailActivity.class).
                                putExtra("type",comment.getType()).
                                putExtra("objId",comment.getObjId()).
                                putExtra("id",comment.getId()));
                    }
                });
            }
        }
        return view;
    }

    /**
     * Resetting page to 1 makes the next successful response replace the list, not append to it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getCommentList();
    }

    /**
     * Only a non-empty, all-digit total changes the count view, so null or any other text leaves
     * it as it was. A non-zero count shows the blue icon and the number, and zero shows the plain
     * icon with no text.
     */
    private void initCommentCountView(String total) {
        if (!TextUtils.isEmpty(total) && TextUtils.isDigitsOnly(total)) {
            if (Integer.parseInt(total) != 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ico_comment_blue);
                drawable.setBounds(0, 0, 63, 63);//必须设置图片大小，否则不显示
                tv_commentCount.setCompoundDrawables(drawable, null, null, null);
                tv_commentCount.setText(total);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.ico_comment);
                drawable.setBounds(0, 0, 63, 63);//必须设置图片大小，否则不显示
                tv_commentCount.setCompoundDrawables(drawable, null, null, null);
                tv_commentCount.setText("");
            }
        }
    }

    /**
     * Called by the input dialog with the typed text, type, target object and reply id, which is
     * null for a top-level comment. A successful post shows a toast and reloads comment page 1, so
     * the new comment appears where the server places it.
     */
    @Override
    public void onInputComment(String content, String type, String objId,String replyId) {
        HttpUtils.getInstance().commentCommit(type,
                objId,
                replyId, content, new NetCallback<JSONObject>(IndustryDetailActivity.this, new WCLoadingDialog(IndustryDetailActivity.this).setTips(getString(R.string.tv_committing))) {
                    @Override
                    public void onNetResponse(Call call, Response response) {
                        // An error status is a failure too, not a posted comment.
                        if (!response.isSuccessful()) {
                            onNetFailure(call, new HttpException(response));
                            return;
                        }
                        ToastUtil.showMessage(IndustryDetailActivity.this,R.string.tv_commit_comment_success);
                        onRefresh();
                    }

                    @Override
                    public void onNetFailure(Call call, Throwable e) {
                        HttpUtils.getNetworkErrorMessage(e);
                    }
                });
    }

    /**
     * Removes one deleted comment locally without a reload. commentItem holds only the most
     * recently fetched page while comments holds all pages, so the removal from commentItem may
     * find nothing. Only rows in ll_comment are searched, so only top-level comments are removed.
     */
    private void deleteCommentItemData(String commentId) {
        if (commentItem != null) {
            if (commentItem.getComments() != null) {
                List<CommentItem.MComment> temp = new ArrayList<CommentItem.MComment>();
                for (CommentItem.MComment p : comments) {
                    //此处需要遍历保存需要删除的实体类，然后再进行删除
                    if (TextUtils.equals(p.getId(), commentId)) {
                        temp.add(p);
                        // Only the first comment with a matching id is collected. The removal then
                        // happens outside the loop over comments.
                        break;
                    }
                }
                for (CommentItem.MComment m : temp) {
                    //在增强型for循环里执行删除动作，会引发ArrayList的ConcurrentModificationException异常
                    //跟list内部的modCount操作数和expectedModCount期望数不一至有关
                    commentItem.getComments().remove(m);
                    comments.remove(m);
                    if (ll_comment != null) {
                        View childView = ll_comment.findViewWithTag(m.getId());
                        if (childView != null) {
                            ll_comment.removeView(childView);
                        }
                    }
                }
            }
        }
        //评论总数减1
        if (commentItem != null) {
            // The stored total is lowered by one and shown again. For example, "25" becomes "24".
            // A total that is not all digits is left unchanged, and the count view then ignores
            // it.
            String total = commentItem.getTotal();
            if (!TextUtils.isEmpty(total) && TextUtils.isDigitsOnly(total)) {
                int sum = Integer.parseInt(total) - 1;
                commentItem.setTotal(sum + "");
            }
            initCommentCountView(commentItem.getTotal());
        }
    }

    /**
     * Results reported by the share utility through the callback given to ShareDialog.
     */
    @Override
    public void onShareSuccess() {
        ToastUtil.showMessage(this, R.string.tv_share_success);
    }

    @Override
    public void onShareFail() {
        ToastUtil.showMessage(this, R.string.tv_share_fail);
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // page is moved forward before the request. If the request fails, the comment list handler
        // moves it back.
        page++;
        getCommentList();
    }


    /**
     * 在当前WebView内打开链接，页面加载完成后注入全屏脚本
     */
    private class CustomWebViewClient extends WebViewClient {


        /**
         * Every link opens inside this same WebView, and returning true stops any other app from
         * handling the navigation.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After each page finishes loading, the script that BrowserJsInjectManager builds for
            // that URL is loaded into the same WebView.
            view.loadUrl(BrowserJsInjectManager.fullScreenByJs(url));
        }
    }

    /**
     * Both custom-view callbacks are empty, so a page's request for a custom full-screen view
     * displays nothing.
     */
    private class CustomWebViewChromeClient extends WebChromeClient {


        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        }

        @Override
        public void onHideCustomView() {
        }

    }

    /**
     * 实现DownloadListener接口
     * 直接打开浏览器
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        /**
         * The WebView does not download the file itself. The URL is handed to whichever activity
         * handles ACTION_VIEW for it, and the other download details are ignored.
         */
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


}
