/*
 * Shows a paged list of comments on one object and lets the user comment on it, reply to a
 * comment, or share it; the object type, id and share details come from the launching intent. The
 * first load runs once, on the first onResume. Pull-to-refresh resets page to 1 and load-more
 * increments it, and both call getData, which fetches ten items per page into the data list the
 * adapter reads. commentItem holds the latest response and decides whether the bottom bar, the
 * no-data view or the error view is shown. Posting goes through InputCommentDialog, whose callback
 * submits the text and then reloads page 1 on success.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.quavozo.android.R;
import com.quavozo.android.adapter.CommentListAdapter;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.entity.CommentItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.ReplyItem;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.InputCommentDialog;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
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
 * 评论列表页
 */
@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(titleColor = R.color.COLOR_FF000000,
        title = R.string.title_all_comment)
@TopToolbar.setTopToolbarLeftBtnTypes(btnResType = 1,
        btnType = 2, resId = R.mipmap.ico_back,
        backgroundColor = R.color.COLOR_00000000, text = -1)
public class ReplyListActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener,
        CanRefreshLayout.OnLoadMoreListener, InputCommentDialog.OnInputCommentCallback,
        ShareSDKUtils.OnSharePlatformCallback, CommentListAdapter.OnCommentItemReplyClickListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    ListView canContentView;

    CanRefreshLayout crlContainer;

    TextView tv_count;

    View view_error;
    View view_bottom;

    /**
     * Reads data directly, so every change to data must be followed by notifyDataSetChanged.
     */
    private CommentListAdapter mAdapter;
    private LinearLayout headerView;
    // 是否加载了内容信息，即是否调用过 ViewInjectUtils.injectObject(this);
    private boolean isInit = false;
    private String type;//评论或回复的类型
    private String objId;

    private InputCommentDialog inputCommentDialog;
    /**
     * Read from the shareDetail extra and used only when the share button is tapped.
     */
    private ReplyItem.MTarget.MShare share;
    /**
     * Also read by the failure handler: while it is non-null, a failed load keeps the list and
     * bottom bar visible instead of switching to the error view.
     */
    private CommentItem commentItem;
    /**
     * Backing list shared with mAdapter; a page-1 response replaces its contents, later pages
     * append to it.
     */
    private List<CommentItem.MComment> data = new ArrayList<>();
    /**
     * 1-based page number sent with each request; a failed later page moves it back by one, so the
     * next load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_list);
        // Binding has to come before the listener and adapter setup below, which use the bound
        // views.
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        objId = getIntent().getStringExtra("objId");
        share = getIntent().getParcelableExtra("shareDetail");

        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_reply_list_header, null);

        mAdapter = new CommentListAdapter(this, data);
        mAdapter.setOnCommentItemReplyClickListener(this);
        crlContainer.setOnRefreshListener(this);
        crlContainer.setOnLoadMoreListener(this);

        // Added before setAdapter; the false argument makes the header unselectable, and list
        // positions are offset by one from data indexes because of it.
        canContentView.addHeaderView(headerView, null, false);
        // Converting 0 px yields 0, so the list draws no visible dividers.
        canContentView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 0f, getResources()
                .getDisplayMetrics()));
        canContentView.setAdapter(mAdapter);

        // One dialog instance is reused for both top-level comments and replies; its callback is
        // this activity's onInputComment.
        inputCommentDialog = new InputCommentDialog(this);
        inputCommentDialog.setOnInputCommentCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this guard every return to the page would inject again and reload from the
        // current page.
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            getData();
        }
    }

    /**
     * Reached through the binding's click listeners on four views, and dispatched here by view id.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_actionbar_left) {
            finish();
        } else if (v.getId() == R.id.tv_detail_comment) {
            if (SessionPref.get().isLogin()) {
                if (null != inputCommentDialog && !inputCommentDialog.isShowing()) {
                    // No hint and no parent id, unlike the reply path in onCommentItemReplyClick,
                    // which passes the comment's own id as the parent.
                    inputCommentDialog.setCommentHint(null, type, objId, null);
                    inputCommentDialog.show();
                }
            } else {
                WCUtils.checkToLogin(this);
            }
        } else if (v.getId() == R.id.ibtn_detail_share) {
            ShareDialog dialog = new ShareDialog(this, "1", this);
            dialog.setShareData(share.getTitle(), share.getContent(), share.getImgUrl(), null, share.getUrl());
            dialog.show();
        } else if (v.getId() == R.id.tv_retry) {
            // Retry reuses onRefresh, so it always restarts from page 1.
            onRefresh();
        }
    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareFail() {

    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onResponseFail rolls it back if this page fails.
        page += 1;
        getData();
    }

    private void getData() {
        // Requests the current page with a page size of "10"; the size checks in onResponseSuccess
        // use the same 10. The callbacks read page when they run, not when the request was made.
        HttpUtils.getInstance().getCommentList(type, objId, page, "10", new NetSubscriber<RxCacheResult<HttpsResult<CommentItem>>>(this, crlContainer, view_error) {

            @Override
            public boolean isEmpty() {
                // Reports empty until a response has set commentItem. It is reset by each
                // first-page response, including one whose data is null.
                return null == commentItem;
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<CommentItem>> cacheResult) {
                // Both indicators are stopped, because either a refresh or a load-more may have
                // started this request.
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                if (null != cacheResult) {
                    HttpsResult<CommentItem> httpsResult = cacheResult.getResultModel();
                    if (null != httpsResult) {
                        CommentItem result = httpsResult.getData();
                        // On page 1 the result replaces commentItem even when null, so an empty
                        // first page clears old state; on later pages a null result keeps the
                        // previous commentItem.
                        if (page == 1 || null != result) {
                            commentItem = result;
                        }
                        if (null != result) {
                            // The total is shown through initCommentCountView; for example "150"
                            // is displayed as "99+".
                            initCommentCountView(commentItem.getTotal());
                            if (page == 1) {
                                data.clear();
                                // A short page is taken as the last one: 7 items disables
                                // load-more. Exactly 10 keeps it enabled, and the next page, if it
                                // returns fewer, turns it off.
                                if (commentItem.getComments().size() < 10) {
                                    crlContainer.setLoadMoreEnabled(false);
                                } else {
                                    crlContainer.setLoadMoreEnabled(true);
                                }
                                data.addAll(commentItem.getComments());
                            } else if (!cacheResult.isCache()) {
                                if (commentItem.getComments().size() < 10) {
                                    crlContainer.setLoadMoreEnabled(false);
                                } else {
                                    crlContainer.setLoadMoreEnabled(true);
                                }
                                data.addAll(commentItem.getComments());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // When no data has loaded, the bottom comment/share bar is hidden and the no-data
                // view shown.
                if (null == commentItem) {
                    view_bottom.setVisibility(View.GONE);
                    showNoDataView();
                } else {
                    view_bottom.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponseFail(Throwable throwable) {
                HttpUtils.getNetworkErrorMessage(throwable);
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                // Undoes the increment from onLoadMore; page 1 is never decremented.
                if (page > 1) {
                    page -= 1;
                }
                // Same visibility rule as the success path, but with the error view, whose retry
                // button calls onRefresh.
                if (null == commentItem) {
                    view_bottom.setVisibility(View.GONE);
                    showErrorView();
                } else {
                    view_bottom.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @Override
    public void onInputComment(String content, String type, String objId, String parentId) {
        HttpUtils.getInstance().commentCommit(type, objId, parentId, content, new NetCallback<JSONObject>(this, new WCLoadingDialog(this).setTips(getString(R.string.tv_committing))) {

            @Override
            public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // An error status is a failure too, not a posted comment.
                if (!response.isSuccessful()) {
                    // Passes the failure on to onNetFailure, so the success toast and the refresh
                    // run only for 2xx responses.
                    onNetFailure(call, new HttpException(response));
                    return;
                }
                ToastUtil.showMessage(ReplyListActivity.this, R.string.tv_commit_comment_success);
                // Reloads from page 1, so after posting only the first page is shown, including
                // the new comment if the server lists it there.
                ReplyListActivity.this.onRefresh();
            }

            @Override
            public void onNetFailure(Call<JSONObject> call, Throwable throwable) {
                HttpUtils.getNetworkErrorMessage(throwable);
            }

        });
    }

    /**
     * Leaves the text unchanged for an empty or non-numeric count; "42" is shown as is, and "100"
     * or more as "99+".
     */
    private void initCommentCountView(String count) {
        if (!TextUtils.isEmpty(count) && TextUtils.isDigitsOnly(count)) {
            if (Integer.parseInt(count) > 99) {
                tv_count.setText("99+");
            } else {
                tv_count.setText(count);
            }
        }
    }

    @Override
    public void onCommentItemReplyClick(CommentItem.MComment data) {
        if (null != inputCommentDialog && !inputCommentDialog.isShowing()) {
            inputCommentDialog.setCommentHint(getString(R.string.tv_reply, data.getUsername()), type,
                    data.getObjId(), data.getId());
            inputCommentDialog.show();
        }
    }
}
