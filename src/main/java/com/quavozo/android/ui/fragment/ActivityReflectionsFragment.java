/*
 * Shows the comments for one object id inside the activity detail screen and lets a signed-in user
 * post a comment or a reply. getData fetches up to 20 comments, replaces the whole list and passes
 * the total count to the host ActivityDetailActivity. onInputComment posts the text through
 * HttpUtils and calls getData again on success. showInputCommentDialog and onCommentItemClick both
 * send signed-out users to login; otherwise they fill the shared InputCommentDialog and show it.
 * hideCommentList sets a flag that getData also checks, so the list stays hidden after later
 * loads.
 */
package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.quavozo.android.R;
import com.quavozo.android.adapter.CommentListAdapter2;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.entity.CommentItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.activity.ActivityDetailActivity;
import com.quavozo.android.ui.dialog.InputCommentDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.WCUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * @description:  活动感想
 */
@Deprecated
public class ActivityReflectionsFragment extends BaseFragment implements InputCommentDialog.OnInputCommentCallback, CommentListAdapter2.OnCommentItemClickListener {

    /**
     * Set by the binding class (lv_content from R.id.view_content, tv_status_tips from
     * R.id.tv_tips); null before binding and after unbind.
     */
    XRecyclerView lv_content;
    View view_error;
    TextView tv_status_tips;

    /**
     * Makes onResume start the first load only once for each fragment instance, not on every
     * resume.
     */
    private boolean isInit = false;

    private CommentListAdapter2 mAdapter;
    /**
     * Never changed in this class, so every request asks for page 1.
     */
    private int page = 1;
    /**
     * The same list object is handed to mAdapter, so it is cleared and refilled in place and the
     * adapter sees the change after notifyDataSetChanged.
     */
    private List<CommentItem.MComment> datas = new ArrayList<>();
    private String objId;
    private CommentItem commentItem;

    private InputCommentDialog inputCommentDialog;
    /**
     * Cleared by hideCommentList; while it is false, each successful load hides the list again.
     */
    private boolean isShowComment = true;

    /**
     * onCreate reads the id stored under "id" back as objId, the object whose comments are listed
     * and which top-level comments are posted to.
     */
    public static ActivityReflectionsFragment newInstance(String id) {
        ActivityReflectionsFragment fragment = new ActivityReflectionsFragment();
        Bundle arg = new Bundle();
        arg.putString("id", id);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null, so the fragment has to be created through newInstance.
        objId = getArguments().getString("id");
        // The adapter and dialog are created before any view exists and report to this fragment
        // through its two listener interfaces.
        mAdapter = new CommentListAdapter2(getActivity(), datas);
        mAdapter.setOnCommentItemClickListener(this);
        inputCommentDialog = new InputCommentDialog(getActivity());
        inputCommentDialog.setOnInputCommentCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.view_list_recycle, container, false);
        ButterKnife.bind(this, mRootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_content.setLayoutManager(layoutManager);
        lv_content.setLoadingMoreEnabled(false);
        lv_content.setPullRefreshEnabled(false);
        lv_content.setAdapter(mAdapter);

        // The view is inflated with attachToRoot false, so it normally has no parent; if one is
        // present, that parent's children are cleared before the view is returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            getData();
        }
    }

    /**
     * InputCommentDialog calls this with the type, object id and parent id given to
     * setCommentHint; NetCallback receives the loading dialog for the time the post is running.
     */
    @Override
    public void onInputComment(String comment, String type, String objId, String pid) {
        WCLoadingDialog loadingDialog = new WCLoadingDialog(getActivity());
        loadingDialog.setTips(getString(R.string.tv_committing));
        HttpUtils.getInstance()
                .commentCommit(type, objId, pid, comment, new NetCallback<JSONObject>(getActivity(), loadingDialog) {
                    @Override
                    public void onNetResponse(Call call, Response response) {
                        // An error status is a failure too, not a posted comment.
                        if (!response.isSuccessful()) {
                            onNetFailure(call, new HttpException(response));
                            return;
                        }
                        // After a successful post the list is loaded again, so the new comment and
                        // the new total appear.
                        ToastUtil.showMessage(ActivityReflectionsFragment.this.getActivity(), R.string.tv_commit_comment_success);
                        //刷新数据
                        ActivityReflectionsFragment.this.getData();
                    }

                    @Override
                    public void onNetFailure(Call call, Throwable e) {
                        HttpUtils.getNetworkErrorMessage(e);
                    }
                });
    }

    /**
     * Does nothing if the view is not bound yet.
     */
    public void setRefreshEnable(boolean enable) {
        if (lv_content != null)
            lv_content.setPullRefreshEnabled(enable);
    }

    /**
     * Asks for page 1 with a page size of "20" for objId; the subscriber gets no refresh layout or
     * error view.
     */
    private void getData() {
        HttpUtils.getInstance().getCommentList("2", objId, page, "20", new NetSubscriber<RxCacheResult<HttpsResult<CommentItem>>>(getActivity(), null) {
            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<CommentItem>> rxCacheResult) {
                // Both completion calls run first, whatever the response holds.
                lv_content.refreshComplete();
                lv_content.loadMoreComplete();

                if (rxCacheResult != null) {
                    HttpsResult<CommentItem> result = rxCacheResult.getResultModel();
                    if (result != null) {
                        commentItem = result.getData();
                        // The host must be an ActivityDetailActivity, or the cast throws; the
                        // finishing check keeps a closing screen from being updated. The count
                        // view shows getTotal(), which can differ from the number of comments
                        // placed in the list.
                        if (commentItem != null && getActivity() != null && !getActivity().isFinishing()) {
                            ((ActivityDetailActivity) getActivity()).initCommentCountView(commentItem.getTotal());
                            // The list is replaced, not appended, because every request is for
                            // page 1.
                            datas.clear();
                            datas.addAll(commentItem.getComments());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Applies the hidden state here as well, which covers a hideCommentList call made
                // before the views were bound, when its null checks skipped them.
                if (!isShowComment) {
                    lv_content.setVisibility(View.GONE);
                    view_error.setVisibility(View.VISIBLE);
                    tv_status_tips.setText(R.string.tv_speech_empty_2);
                    tv_status_tips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponseFail(Throwable e) {
                HttpUtils.getNetworkErrorMessage(e);
            }
        });
    }

    /**
     * Opens the dialog for a top-level comment: no hint, no parent id, and this fragment's objId.
     * Nothing happens if the dialog is already showing.
     */
    public void showInputCommentDialog() {
        if (SessionPref.get().isLogin()) {
            if (inputCommentDialog != null && !inputCommentDialog.isShowing()) {
                inputCommentDialog.setCommentHint(null, "2", objId, null);
                inputCommentDialog.show();
            }
        } else {
            WCUtils.checkToLogin(getActivity());
        }
    }

    /**
     * Opens the dialog for a reply: the hint names the commenter, and the post takes the clicked
     * comment's type and object id, with its id as the parent.
     */
    @Override
    public void onCommentItemClick(CommentItem.MComment comment) {
        if (SessionPref.get().isLogin()) {
            if (inputCommentDialog != null && !inputCommentDialog.isShowing()) {
                inputCommentDialog.setCommentHint(getString(R.string.tv_reply, comment.getUsername())
                        , comment.getType(), comment.getObjId(), comment.getId());
                inputCommentDialog.show();
            }
        } else {
            WCUtils.checkToLogin(getActivity());
        }
    }

    /**
     * Each view is checked for null because this can run before onCreateView or after unbind; the
     * flag still records the hidden state for getData.
     */
    public void hideCommentList() {
        isShowComment = false;
        if (lv_content != null)
            lv_content.setVisibility(View.GONE);
        if (view_error != null)
            view_error.setVisibility(View.VISIBLE);
        if (tv_status_tips != null) {
            tv_status_tips.setText(R.string.tv_speech_empty_2);
            tv_status_tips.setVisibility(View.VISIBLE);
        }
    }
}
