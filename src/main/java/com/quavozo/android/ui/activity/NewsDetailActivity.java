/*
 * Shows one news article and its paged comments, and lets the user like, reply to, delete and
 * share them. onCreate reads the article id from the launching intent and builds the comment and
 * share dialogs. The first onResume sets up the WebView and starts two independent requests: the
 * article detail and page 1 of the comments. Either response can arrive first. So both callbacks
 * read the shared fields mArticle, commentItem, comments and page, and each redoes the view work
 * that depends on the other. The article's comment switch ("1" on, "0" off) decides whether the
 * bottom comment bar, the comment list and load-more are shown.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * @Description 资讯详情
 */

@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.title_article_detail, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(btnType = 2, btnResType = 1, resId = R.mipmap.ico_back, backgroundColor = R.color.COLOR_00000000, text = -1)
public class NewsDetailActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, InputCommentDialog.OnInputCommentCallback, ShareSDKUtils.OnSharePlatformCallback, CanRefreshLayout.OnLoadMoreListener {

    /**
     * Bound by ButterKnife.bind in onCreate, like every annotated view field below, so none of
     * them may be touched before that call; the comment-count button scrolls this view between the
     * article and the comment list.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.view_error)
    View view_error;
    @BindView(R.id.crl_container)
    CanRefreshLayout crl_container;
    @BindView(R.id.ll_hotComment)
    LinearLayout ll_hotComment;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.tv_commentCount)
    TextView tv_commentCount;
    @BindView(R.id.ll_hotCommentContainer)
    LinearLayout ll_hotCommentContainer;
    @BindView(R.id.ll_commentContainer)
    LinearLayout ll_commentContainer;
    @BindView(R.id.ll_emptyComment)
    LinearLayout ll_emptyComment;


    /**
     * One dialog serves both top-level comments and replies; setCommentHint picks the target
     * (type, object id, parent comment id) before each show.
     */
    private InputCommentDialog inputCommentDialog;
    /**
     * Holds only the most recently loaded comment page, not every page; its total feeds the
     * comment counter and is decremented on delete.
     */
    private CommentItem commentItem;
    private ShareDialog shareDialog;
    /**
     * Stays null until the detail request succeeds, which is why the comment button, row building
     * and both response callbacks check it first.
     */
    private ArticleItem.MArticle mArticle;

    /**
     * onResume runs every time the screen returns to the front, so this guards the one-time
     * WebView setup and first requests.
     */
    private boolean isInit = false;
    /**
     * One-based comment page; onLoadMore increments it before requesting and a failed request
     * steps it back, so the next load asks for the same page again.
     */
    private int page = 1;
    /**
     * Article id sent to both the detail and the comment-list requests.
     */
    private String id;
    /**
     * Wraps the article's HTML fragment in a full page with UTF-8, a device-width viewport, zero
     * margins, 14px text and images and iframes capped at the page width; htmlEnd closes it.
     */
    private String htmlStart = "<!DOCTYPE html><html lang=\"zh-cmn\"><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<title></title><style>*{margin:0;padding:0}body{font-size:14px;word-break:break-all}img{max-width:100%}iframe{display:block;margin-left:auto;margin-right:auto;max-width:100%}</style></head><body>";
    private String htmlEnd = "</body></html>";

    /**
     * 0 means the view is at the reader's own position and 1 means it was scrolled to the
     * comments; each tap on tv_comment flips it.
     */
    private int current = 0;
    /**
     * Scroll offset saved before jumping to the comments, used to jump back.
     */
    private int scrollHeight;
    /**
     * Set only after onPause has paused the WebView, so onResume resumes it only in that case.
     */
    private boolean isOnPause = false;
    /**
     * Every loaded page concatenated in order; page 1 clears it, and the comment rows are always
     * rebuilt from this list.
     */
    private List<CommentItem.MComment> comments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);

        crl_container.setOnRefreshListener(this);
        crl_container.setOnLoadMoreListener(this);
        // A launch from the notification broadcast carries the id under a different extra key than
        // a normal launch.
        if (Config.INTENT_ACTION_NOTIFY_BROADCAST.equals(getIntent().getAction())) {
            id = getIntent().getStringExtra(Config.INTENT_NOTIFY_CID);
        } else {
            id = getIntent().getStringExtra("id");
        }

        inputCommentDialog = new InputCommentDialog(this);
        inputCommentDialog.setOnInputCommentCallback(this);

        this.shareDialog = new ShareDialog(this, "1", this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // First onResume only; later resumes skip straight to resuming the paused WebView.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);

            WCUtils.initWebViewSetting(wv_content);

            wv_content.setWebViewClient(new CustomWebViewClient());
            wv_content.setWebChromeClient(new CustomWebViewChromeClient());
            wv_content.setDownloadListener(new MyWebViewDownLoadListener()); //使用自定义的DownloadListener

            // NARROW_COLUMNS fits text columns to the screen width.
            wv_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //适应内容大小
            // Page script can call local_obj.showFullScreen() without error; the method does
            // nothing here.
            wv_content.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void showFullScreen() {
                }
            }, "local_obj");

            // The two requests run in parallel and their callbacks may come back in either order.
            getDetailData();
            getCommentList();
        }


        // WebView.onResume is called by reflection; any exception is only printed, so the rest of
        // the lifecycle goes on.
        try {
            if (isOnPause) {
                if (wv_content != null) {
                    wv_content.getClass().getMethod("onResume").invoke(wv_content, (Object[]) null);
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();


        /**
         * WebView暂停
         */
        try {
            if (wv_content != null) {
                // isOnPause is set only if this reflective call did not throw, so a failed pause
                // is not later resumed.
                wv_content.getClass().getMethod("onPause").invoke(wv_content, (Object[]) null);
                isOnPause = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After this block wv_content is null, which is why onPause and onResume check it before
        // use.
        if (wv_content != null) {

            wv_content.getSettings().setBuiltInZoomControls(true);
            wv_content.setVisibility(View.GONE);

            ViewConfiguration.getZoomControlsTimeout();
            wv_content.destroy();
            wv_content = null;
        }
        isOnPause = false;
    }


    /**
     * Dispatches clicks by view id; the share button and the right toolbar button share one case
     * because the toolbar button shows the share icon when comments are off.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_actionbar_left:
                finish();
                break;
            case R.id.ibtn_detail_share:
            case R.id.ibtn_actionbar_right:
                if (shareDialog != null) {
                    if (!shareDialog.isShowing()) {
                        shareDialog.show();
                    }
                }
                break;
            case R.id.tv_detail_comment:
                // The new comment's target id comes from mArticle, so nothing happens until the
                // article has loaded.
                if (mArticle == null) {
                    return;
                }
                if (SessionPref.get().isLogin()) {
                    if (inputCommentDialog != null && !inputCommentDialog.isShowing()) {
                        // A null parent id makes this a top-level comment on the article; "3" is
                        // the object type every comment call in this screen uses for articles.
                        inputCommentDialog.setCommentHint(null, "3", mArticle.getId(), null);
                        inputCommentDialog.show();
                    }

                } else {
                    WCUtils.checkToLogin(this);
                }
                break;
            case R.id.tv_comment:
                // The jump only works once the latest loaded page has at least one comment.
                if (commentItem != null && commentItem.getComments().size() > 0) {
                    if (current == 0) {
                        scrollHeight = scrollView.getScrollY();
                        // The target is the top of the comment area: title, time line and WebView
                        // heights plus 34dp. For example, 60 + 40 + 1200 px with 34dp = 102 px at
                        // 3x density scrolls to 1402 px.
                        scrollView.smoothScrollTo(0, tv_title.getMeasuredHeight() + tv_time.getMeasuredHeight() + wv_content.getMeasuredHeight() + SizeUtils.dp2px(this, 34));

                        current = 1;
                    } else if (current == 1) {
                        scrollView.smoothScrollTo(0, scrollHeight);
                        current = 0;

                    }
                }
                break;
            // Retry reloads the article and resets comments to page 1.
            case R.id.tv_retry:
                this.getDetailData();
                this.onRefresh();
                break;
        }
    }


    private void getDetailData() {
        // The subscriber also gets the refresh layout and the error view; isEmpty below tells it
        // whether the screen already has content.
        HttpUtils.getInstance().getArticleDetail(id, new NetSubscriber<RxCacheResult<HttpsResult<ArticleItem.MArticle>>>(this, crl_container, view_error) {
            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<ArticleItem.MArticle>> result) {
                if (result != null) {
                    HttpsResult<ArticleItem.MArticle> resultModel = result.getResultModel();
                    if (resultModel != null) {
                        mArticle = resultModel.getData();
                        // Comment rows built before the article arrived lack the link to their thread.
                        if (commentItem != null) {
                            initCommentView();
                        }
                        initView();
                    }
                }
                // Reached also when the response or its data is null; with no article the comment
                // bar is hidden and the no-data view is shown.
                if (mArticle == null) {
                    view_bottom.setVisibility(View.GONE);
                    this.showNoDataView();
                } else {
                    // Comments on shows the bottom bar; comments off hides it and stops load-more,
                    // so no further comment pages are requested.
                    if ("1".equals(mArticle.getCommentSwitch())) {
                        view_bottom.setVisibility(View.VISIBLE);
                    } else {
                        view_bottom.setVisibility(View.GONE);
                        crl_container.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public boolean isEmpty() {
                // Empty means no article yet, whatever the comment state.
                return NewsDetailActivity.this.mArticle == null;
            }

            @Override
            public void onResponseFail(Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);

                //如果文章数据没有，就隐藏评论底栏
                if (mArticle == null) {
                    view_bottom.setVisibility(View.GONE);
                    this.showErrorView();
                } else {
                    if ("1".equals(mArticle.getCommentSwitch())) {
                        view_bottom.setVisibility(View.VISIBLE);
                    } else {
                        view_bottom.setVisibility(View.GONE);
                        crl_container.setLoadMoreEnabled(false);
                    }
                }
            }
        });
    }


    private void getCommentList() {
        // Requests the page currently in page, ten comments per page, with no loading dialog
        // (null).
        HttpUtils.getInstance().getCommentList("3", id, page, "10", new NetSubscriber<RxCacheResult<HttpsResult<CommentItem>>>(this, null) {
            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<CommentItem>> result) {
                // Both indicators are stopped because this callback serves both pull-to-refresh
                // and load-more.
                crl_container.refreshComplete();
                crl_container.loadMoreComplete();
                if (result != null) {
                    // Page 1 replaces the whole list and accepts a cached result as well as a
                    // fresh one.
                    if (page == 1) {
                        comments.clear();
                        HttpsResult<CommentItem> resultModel = result.getResultModel();
                        if (resultModel != null) {
                            commentItem = resultModel.getData();
                            if (commentItem != null) {
                                comments.addAll(commentItem.getComments());
                                NewsDetailActivity.this.initCommentView();
                                NewsDetailActivity.this.initCommentCountView(commentItem.getTotal());
                                // A short page is the last one: for example, 7 comments turns
                                // load-more off and 10 turns it on.
                                if (commentItem.getComments().size() < 10) {
                                    crl_container.setLoadMoreEnabled(false);
                                } else {
                                    crl_container.setLoadMoreEnabled(true);
                                    commentItem.getComments();
                                }
                            }
                        }
                    } else {
                        // Later pages are appended only from fresh network results; a cached
                        // result leaves the list and the page number unchanged.
                        if (!result.isCache()) {
                            HttpsResult<CommentItem> resultModel = result.getResultModel();
                            if (resultModel != null) {
                                commentItem = resultModel.getData();
                                if (commentItem != null) {
                                    comments.addAll(commentItem.getComments());
                                    NewsDetailActivity.this.initCommentView();
                                    NewsDetailActivity.this.initCommentCountView(commentItem.getTotal());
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
                // The visibilities are reconciled after either path; the hot-comment block is
                // hidden in both cases.
                if (comments.size() == 0) {
                    ll_hotCommentContainer.setVisibility(View.GONE);
                    ll_commentContainer.setVisibility(View.GONE);
                    ll_emptyComment.setVisibility(View.VISIBLE);
                } else {
                    ll_hotCommentContainer.setVisibility(View.GONE);
                    ll_commentContainer.setVisibility(View.VISIBLE);
                    ll_emptyComment.setVisibility(View.GONE);
                }

                if (mArticle != null) {
                    // When the article arrived first with comments off, this hides all comment UI
                    // and turns the right toolbar button into share; initView does the same for
                    // the opposite arrival order.
                    if ("0".equals(mArticle.getCommentSwitch())) {
                        ll_hotCommentContainer.setVisibility(View.GONE);
                        ll_commentContainer.setVisibility(View.GONE);
                        ll_emptyComment.setVisibility(View.GONE);
                        view_bottom.setVisibility(View.GONE);

                        NewsDetailActivity.this.getIbtnRight().setImageResource(R.mipmap.ico_share);
                        NewsDetailActivity.this.getIbtnRight().setVisibility(View.VISIBLE);

                    }
                }


            }

            @Override
            public void onResponseFail(Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
                crl_container.refreshComplete();
                crl_container.loadMoreComplete();
                // Undoes the increment from onLoadMore so a retried load-more asks for the same
                // page; page 1 never drops below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    // 新闻内容
    private void initView() {
        // Called only from the detail success path after mArticle is set.
        if (mArticle != null) {
            tv_title.setText(mArticle.getTitle());
            // Shows the display time followed by the article's source.
            tv_time.setText(mArticle.getCreatedAtDisplay() + "   来源: " + mArticle.getSource());
            // The HTML is loaded with a null base URL, so relative links in the content have
            // nothing to resolve against.
            wv_content.loadDataWithBaseURL(null, htmlStart + mArticle.getContent() + htmlEnd, "text/html", "UTF-8", null);
            // Covers the case where the comment list already loaded before the article said
            // comments are off.
            if ("0".equals(mArticle.getCommentSwitch())) {
                ll_emptyComment.setVisibility(View.GONE);
                ll_commentContainer.setVisibility(View.GONE);
                ll_hotCommentContainer.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);

                NewsDetailActivity.this.getIbtnRight().setImageResource(R.mipmap.ico_share);
                NewsDetailActivity.this.getIbtnRight().setVisibility(View.VISIBLE);

            }

            //----------------------------------------------- 设置分享信息------------------------------------------------
            if (shareDialog != null) {
                ReplyItem.MTarget.MShare share = mArticle.getShare();

                // Any URL containing ".jpgs" loses its last character: "x.jpgs" becomes "x.jpg".
                // The check is on the whole string, but only the final character is removed.
                if(share.getImgUrl().contains(".jpgs")){
                    share.setImgUrl(share.getImgUrl().substring(0,share.getImgUrl().length()-1));
                    Log.e("aaaa","share.getImgUrl()-===="+share.getImgUrl());
                }


                // Hands the article's share title, text, image URL and link to the dialog; the
                // fourth argument is left null.
                shareDialog.setShareData(share.getTitle(), share.getContent(), share.getImgUrl(), null, share.getUrl());
                Log.e("aaaa","getTitle==="+ share.getTitle());
                Log.e("aaaa"," share.getContent()===="+ share.getContent());
                Log.e("aaaa","share.getUrl()======"+ share.getUrl());
            }
        }

    }


    // 评论内容
    private void initCommentView() {
        // All rows are rebuilt from comments each time, so row state comes from the comment
        // objects and not from old views.
        if (comments != null && comments.size() > 0) {
            ll_commentContainer.setVisibility(View.VISIBLE);
            ll_emptyComment.setVisibility(View.GONE);
            // comments holds every loaded page, so the list is rebuilt each time
            ll_comment.removeAllViews();
            for (final CommentItem.MComment comment : comments) {
                ll_comment.addView(this.initCommentItemView(comment));
            }
        } else {
            // An empty list shows the empty-state view only on page 1; an empty later page leaves
            // the existing rows alone.
            if (page == 1) {
                ll_hotCommentContainer.setVisibility(View.GONE);
                ll_commentContainer.setVisibility(View.GONE);
                ll_emptyComment.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Builds one comment row and tags it with the comment id, so deleteCommentItemData can find it
     * later with findViewWithTag.
     */
    private View initCommentItemView(final CommentItem.MComment comment) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_comment, null, false);
        view.setTag(comment.getId());

        SimpleDraweeView iv_avatar = (SimpleDraweeView) view.findViewById(R.id.iv_comment_avatar);
        ImageView iv_kind = (ImageView) view.findViewById(R.id.iv_comment_kind);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_comment_name);
        final TextView tv_count = (TextView) view.findViewById(R.id.tv_comment_count);
        final TextView tv_reply_count = (TextView) view.findViewById(R.id.tv_reply_count);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_comment_content);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_comment_time);
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_comment_delete);
        LinearLayout view_commentLine = (LinearLayout) view.findViewById(R.id.view_comment_replies);
        CommentLineView clv_comment_line = (CommentLineView) view.findViewById(R.id.clv_comment_replies);
        TextView tv_comment_all = (TextView) view.findViewById(R.id.tv_comment_all);

        if (!TextUtils.isEmpty(comment.getAvatarUrlS())) {
            iv_avatar.setImageURI(Uri.parse(comment.getAvatarUrlS()));
        }
        tv_name.setText(comment.getUsername());

        // A count of "0" leaves the layout's default text; like and reply counts are compared as
        // strings.
        if (!comment.getLike().equals("0")) {
            tv_count.setText(comment.getLike());
        }
        if (!comment.getReply().equals("0")) {
            tv_reply_count.setText(comment.getReply());
        }

        tv_content.setText(comment.getContent());
        tv_time.setText(comment.getCreatedAtStr());

        // Any role other than "0" shows the certification badge; INVISIBLE keeps the badge's space
        // so names line up.
        if (!"0".equals(comment.getRole())) {
            iv_kind.setImageResource(R.mipmap.ico_certification);
            iv_kind.setVisibility(View.VISIBLE);
        } else {
            iv_kind.setVisibility(View.INVISIBLE);
        }


        final List<CommentItem.MComment> replies = comment.getReplies();
        if (replies != null && replies.size() > 0) {
            view_commentLine.setVisibility(View.VISIBLE);

            // Three or more replies also show the view-all label; the first replies are drawn by
            // CommentLineView.
            if (replies.size() >= 3) {
                tv_comment_all.setVisibility(View.VISIBLE);
            }
            clv_comment_line.initCommentLine(replies);
        } else {
            view_commentLine.setVisibility(View.GONE);
        }


        // "1" means the current user already liked this comment, shown as a solid thumb.
        if ("1".equals(comment.getAlready())) {
            ViewUtils.setViewDrawableLeft(tv_count, R.mipmap.ico_good_solid);
        } else {
            ViewUtils.setViewDrawableLeft(tv_count, R.mipmap.ico_good);

        }

        tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an unliked comment sends a like request; otherwise a toast says it was
                // already liked.
                if (!"1".equals(comment.getAlready())) {
                    HttpUtils.getInstance().commentLike("3", comment.getObjId(), comment.getId(), "0", new NetCallback<JSONObject>(NewsDetailActivity.this, new WCLoadingDialog(NewsDetailActivity.this).setTips(getString(R.string.tv_committing))) {
                        @Override
                        public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            if (response != null) {
                                JSONObject jsonObject = response.body();
                                if (jsonObject != null) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    if (dataObj != null) {
                                        // Marks the shared comment object as liked, so rows
                                        // rebuilt from comments keep the solid icon; the new count
                                        // comes from data.like in the response.
                                        comment.setAlready("1");
                                        tv_count.setText(dataObj.optString("like"));
                                        ViewUtils.setViewDrawableLeft(tv_count, R.mipmap.ico_good_solid);

                                    }
                                }
                            }
                        }

                        @Override
                        public void onNetFailure(Call<JSONObject> call, Throwable t) {
                            HttpUtils.getNetworkErrorMessage(t);
                        }
                    });
                } else {
                    ToastUtil.showMessage(NewsDetailActivity.this, getString(R.string.tv_had_liked));
                }
            }
        });


        //回复评论
        tv_reply_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionPref.get().isLogin()) {
                    if (inputCommentDialog != null && !inputCommentDialog.isShowing()) {
                        // A reply targets the comment's own object id with this comment as parent,
                        // and the hint names the author.
                        inputCommentDialog.setCommentHint(getString(R.string.tv_reply, comment.getUsername()), "3", comment.getObjId(), comment.getId());
                        inputCommentDialog.show();
                    }
                } else {
                    WCUtils.checkToLogin(NewsDetailActivity.this);
                }
            }
        });

        // The delete control is shown and wired only on the signed-in user's own comments.
        if (UserPref.get().isSelf(comment.getuId())) {
            tv_delete.setVisibility(View.VISIBLE);
            // 删除评论
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new WCTwoButtonDialog(NewsDetailActivity.this) {
                        @Override
                        protected void initDialog(TextView tv_title, TextView tv_left_button, TextView tv_right_button) {
                            tv_title.setText(R.string.tv_delete_comment);
                            tv_left_button.setText(R.string.tv_no);
                            tv_right_button.setText(R.string.tv_yes);
                        }

                        @Override
                        protected void onLeftButtonClick() {
                            this.dismiss();
                        }

                        @Override
                        protected void onRightButtonClick() {
                            this.dismiss();
                            // Uses the comment's own type rather than the fixed "3" used for likes
                            // and new comments.
                            HttpUtils.getInstance().commentDelete(comment.getType(), comment.getObjId(), comment.getId(), new NetCallback<JSONObject>(NewsDetailActivity.this, new WCLoadingDialog(NewsDetailActivity.this).setTips(getString(R.string.tv_committing))) {

                                @Override
                                public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                    // Only a successful response with a body removes the comment
                                    // locally.
                                    if (response == null || !response.isSuccessful() || response.body() == null)
                                        return;
                                    deleteCommentItemData(comment.getId());
                                }

                                @Override
                                public void onNetFailure(Call<JSONObject> call, Throwable t) {
                                    HttpUtils.getNetworkErrorMessage(t);
                                }


                            });
                        }
                    }.show();
                }
            });
        } else {
            tv_delete.setVisibility(View.INVISIBLE);
        }

        // Opening the reply thread is wired only when the article is known and comments are on,
        // which is why getDetailData rebuilds rows made before the article arrived.
        if (mArticle != null) {
            if ("1".equals(mArticle.getCommentSwitch())) {
                //进入评论详情界面
                view_commentLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ReplyDetailActivity gets the comment's type, object id and id as extras.
                        NewsDetailActivity.this.startActivity(new Intent(NewsDetailActivity.this, ReplyDetailActivity.class).putExtra("type", comment.getType()).putExtra("objId", comment.getObjId()).putExtra("id", comment.getId()));
                    }
                });
            }
        }

        return view;
    }


    @Override
    public void onRefresh() {
        // Page 1 makes the list callback clear and replace all loaded comments.
        page = 1;
        getCommentList();
    }

    @Override
    public void onLoadMore() {
        // A failed load rolls this back in onResponseFail.
        page++;
        getCommentList();
    }


    /**
     * Empty or non-numeric counts leave the counter unchanged. "0" shows the plain icon with no
     * text, and any other number shows the blue icon and the number. Bounds are a fixed 63 px
     * square, whatever the screen density.
     */
    private void initCommentCountView(String commentCount) {
        if (!TextUtils.isEmpty(commentCount)) {
            if (TextUtils.isDigitsOnly(commentCount)) {
                if (Integer.parseInt(commentCount) != 0) {
                    Drawable drawable = this.getResources().getDrawable(R.mipmap.ico_comment_blue);
                    drawable.setBounds(0, 0, 63, 63);
                    tv_commentCount.setCompoundDrawables(drawable, null, null, null);
                    tv_commentCount.setText(commentCount);
                } else {
                    Drawable drawable = this.getResources().getDrawable(R.mipmap.ico_comment);
                    drawable.setBounds(0, 0, 63, 63);
                    tv_commentCount.setCompoundDrawables(drawable, null, null, null);
                    tv_commentCount.setText("");
                }
            }
        }
    }


    @Override
    public void onInputComment(String commentText, String type, String objId, String commentId) {
        // commentId is null for a top-level comment and the parent id for a reply, as set by
        // setCommentHint.
        HttpUtils.getInstance().commentCommit(type, objId, commentId, commentText, new NetCallback<JSONObject>(this, new WCLoadingDialog(this).setTips(getString(R.string.tv_committing))) {
            @Override
            public void onNetResponse(Call call, Response response) {
                // An error status is a failure too, not a posted comment.
                if (!response.isSuccessful()) {
                    onNetFailure(call, new HttpException(response));
                    return;
                }
                ToastUtil.showMessage(NewsDetailActivity.this, R.string.tv_commit_comment_success);
                // 提交成功后刷新数据列表
                NewsDetailActivity.this.onRefresh();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
            }
        });
    }


    // 删除评论后移除对应的条目并更新评论数
    private void deleteCommentItemData(String commentId) {
        // The accumulated comments list is searched, and the entry is removed from it and from
        // commentItem, the most recently loaded page.
        if (commentItem != null && commentItem.getComments() != null) {
            // Matches are collected first and removed afterwards, so the list is not changed while
            // it is being iterated; the break keeps it to at most one entry.
            List<CommentItem.MComment> deleteList = new ArrayList<>();
            for (CommentItem.MComment comment : comments) {
                if (TextUtils.equals(comment.getId(), commentId)) {
                    deleteList.add(comment);
                    break;
                }
            }
            for (CommentItem.MComment comment : deleteList) {
                comments.remove(comment);
                // The entry also leaves the latest page object, since that object's list is shared
                // with later reloads of this page.
                commentItem.getComments().remove(comment);
                if (ll_comment != null) {
                    // The row is found by the comment-id tag set in initCommentItemView and
                    // removed without rebuilding the whole list.
                    View view = ll_comment.findViewWithTag(comment.getId());
                    if (view != null) {
                        ll_comment.removeView(view);
                    }
                }
            }
        }
        if (commentItem != null) {
            String total = commentItem.getTotal();
            if (!TextUtils.isEmpty(total) && TextUtils.isDigitsOnly(total)) {
                // The server total is decremented locally, for example "25" becomes "24", and the
                // counter is redrawn.
                int count = Integer.parseInt(total) - 1;
                commentItem.setTotal("" + count);
            }
            initCommentCountView(commentItem.getTotal());
        }
    }


    @Override
    public void onShareSuccess() {
        // Callback from the share flow; it only shows a toast.
        ToastUtil.showMessage(this, R.string.tv_share_success);
    }


    /**
     * 分享操作失败
     */
    @Override
    public void onShareFail() {
        ToastUtil.showMessage(this, R.string.tv_share_fail);
    }


    /**
     * Tapped links load inside this same WebView; returning true tells the WebView the app has
     * handled the URL.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // After each page finishes, runs the javascript: URL built by
            // BrowserJsInjectManager.fullScreenByJs for that page.
            webView.loadUrl(BrowserJsInjectManager.fullScreenByJs(url));
        }

    }

    /**
     * Both custom-view callbacks are empty, so the view offered for full-screen content is never
     * attached and its callback is never called.
     */
    private class CustomWebViewChromeClient extends WebChromeClient {

        @Override
        public void onHideCustomView() {

        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {


        }


    }

    /**
     * Downloads are not handled in-app; the URL goes to whatever activity handles ACTION_VIEW for
     * it.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
