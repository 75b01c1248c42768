/*
 * Shows a paged list of user messages of one type, fetched ten at a time through
 * HttpUtils.getUserMsg into the shared data list that NoticeAdapter renders. The first load runs
 * on the first onResume. Pull-to-refresh resets page to 1 and replaces the list, while load-more
 * advances page and appends to it. Tapping an item marks it read on the server when its status is
 * "0" and then opens a screen chosen by its action. A long press offers deletion through
 * clearOneMsg. The view fields are filled by ButterKnife.bind in onCreateView, so listeners can
 * only be attached after that call.
 */
package com.quavozo.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.quavozo.android.R;
import com.quavozo.android.adapter.NoticeAdapter;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.UserMsg;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.activity.ReplyDetailActivity;
import com.quavozo.android.ui.activity.SignInfoActivity;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 消息列表
 */
public class NoticeListFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * These four view fields are package-private so NoticeListFragment_ViewBinding can assign them
     * during ButterKnife.bind. They are null before onCreateView and again after unbind.
     */
    CanRefreshLayout crlContainer;
    ListView canContentView;
    TextView tv_status_tips;
    View view_error;
    /**
     * The adapter is built around the same data list object, so the UI changes by mutating data
     * and calling notifyDataSetChanged. Reassigning data would detach it from the adapter.
     */
    private NoticeAdapter mAdapter;
    /**
     * The message category sent with every getUserMsg call. It is read from the arguments in
     * onCreate, so the fragment must be created through newInstance, or getArguments returns null
     * and onCreate throws.
     */
    private String type;
    /**
     * The 1-based page number sent to the server. onRefresh resets it and onLoadMore advances it.
     */
    private int page = 1;
    /**
     * Ensures getData runs only on the first onResume, so later resumes keep the list already
     * loaded.
     */
    private boolean isInit = false;
    private List<UserMsg.MUserMsg> data = new ArrayList<>();

    /**
     * Stores type under the "type" key, which onCreate reads back.
     */
    public static NoticeListFragment newInstance(String type) {
        NoticeListFragment fragment = new NoticeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        mAdapter = new NoticeAdapter(getActivity(), data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.view_list, container, false);
        ButterKnife.bind(this, mRootView);
        crlContainer.setOnRefreshListener(this);
        crlContainer.setOnLoadMoreListener(this);
        canContentView.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider_news));
        canContentView.setAdapter(mAdapter);
        canContentView.setOnItemClickListener(this);
        canContentView.setOnItemLongClickListener(this);
        // If the inflated root already has a parent, that parent's children are cleared before the
        // root is returned as this fragment's view.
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
     * The binding class wires this method only to tv_retry, and a retry reloads from page 1.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                onRefresh();
                break;
        }
    }

    /**
     * The page size is sent as "10", and the success handler compares result sizes against the
     * same 10 to decide whether more pages exist. Both values must change together.
     */
    private void getData() {
        HttpUtils.getInstance().getUserMsg(type, page, "10", new NetSubscriber<RxCacheResult<HttpsResult<UserMsg>>>(getActivity(), crlContainer, view_error) {
            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<UserMsg>> model) {
                // Both spinners are stopped on every success, whichever gesture started the
                // request.
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                // Cached results leave data untouched. Only a network result changes the list.
                if (model != null && !model.isCache()) {
                    HttpsResult<UserMsg> resultModel = model.getResultModel();
                    if (resultModel != null) {
                        UserMsg userMsgList = resultModel.getData();
                        if (userMsgList != null) {
                            // On page 1 the list is replaced. For example, 7 items clear the list,
                            // disable load-more because 7 < 10, and leave 7 rows. Exactly 10 items
                            // keep load-more enabled, so a pull-up requests page 2.
                            if (page == 1) {
                                data.clear();
                                if (userMsgList.getUserMsgList().size() < 10) {
                                    crlContainer.setLoadMoreEnabled(false);
                                } else {
                                    crlContainer.setLoadMoreEnabled(true);
                                }
                                data.addAll(userMsgList.getUserMsgList());
                            } else {
                                if (!model.isCache()) {
                                    // Later pages append. For example, 4 items on page 2 after 10
                                    // on page 1 give 14 rows and disable load-more.
                                    if (userMsgList.getUserMsgList().size() < 10) {
                                        crlContainer.setLoadMoreEnabled(false);
                                    } else {
                                        crlContainer.setLoadMoreEnabled(true);
                                    }
                                    data.addAll(userMsgList.getUserMsgList());
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            // Visibility is chosen from the size of the whole list, not from the
                            // page just received.
                            if (data.size() == 0) {
                                canContentView.setVisibility(View.GONE);
                                view_error.setVisibility(View.VISIBLE);
                                tv_status_tips.setText(R.string.tv_empty_notice);
                                tv_status_tips.setVisibility(View.VISIBLE);
                            } else {
                                canContentView.setVisibility(View.VISIBLE);
                                view_error.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // This runs after every success, including cached or data-less ones, whenever the
                // list is still empty.
                if (data.size() == 0) showNoDataView();
            }

            @Override
            public void onResponseFail(Throwable error) {
                HttpUtils.getNetworkErrorMessage(error);
                // Undoes the increment from onLoadMore so the next pull-up asks for the same page
                // again. For example, a failed page 3 sets page back to 2. Page 1 is never
                // decremented.
                if (page > 1) page--;
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                // On failure, rows that are already shown are kept, and the error view appears
                // only when there is nothing to show.
                if (data.size() == 0) showErrorView();
            }

            @Override
            public boolean isEmpty() {
                return data.size() == 0;
            }
        });
    }


    @Override
    public void onRefresh() {
        // Going back to page 1 makes the success handler clear data before adding the new results.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and onResponseFail rolls it back.
        page++;
        getData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only items with status "0" trigger viewOneMsg. The list item is switched to "1" locally
        // only after an HTTP 200 response, and navigation below does not wait for this call.
        if (data.get(position).getStatus().equals("0")) {
            HttpUtils.getInstance().viewOneMsg(data.get(position).getId(), new NetCallback<JSONObject>(getActivity(), null) {
                @Override
                public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    if (response != null && response.isSuccessful() && response.code() == 200) {
                        data.get(position).setStatus("1");
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNetFailure(Call<JSONObject> call, Throwable t) {
                    HttpUtils.getNetworkErrorMessage(t);
                }
            });
        }
        // Navigation happens on every tap, whether or not the item was already read.
        startActivity(data.get(position).getAction(), data.get(position));
    }

    /**
     * Overloads Fragment.startActivity to choose a screen by action. "comment" opens
     * ReplyDetailActivity with the type, objId and id extras, "activity" opens SignInfoActivity
     * with id, and any other value opens nothing. A null action throws from the string switch.
     */
    private void startActivity(String action, UserMsg.MUserMsg model) {
        switch (action) {
            case "comment":
                startActivity(new Intent(getActivity(), ReplyDetailActivity.class).putExtra("type", model.getActionType()).putExtra("objId", model.getActionObjId()).putExtra("id", model.getActionId()));
                break;
            case "activity":
                startActivity(new Intent(getActivity(), SignInfoActivity.class).putExtra("id", model.getActionId()));
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The item object is captured rather than the index, so the later removal goes through
        // List.remove(Object).
        final UserMsg.MUserMsg selectedMsg = data.get(position);
        new WCTwoButtonDialog(getActivity()) {
            @Override
            protected void initDialog(TextView tv_msg, TextView tv_cancel, TextView tv_confirm) {
                tv_msg.setText("确定要删除该条消息？");
                tv_cancel.setText(getString(R.string.tv_cancel));
                tv_confirm.setText(getString(R.string.tv_delete));
            }

            @Override
            protected void onLeftButtonClick() {
                // Cancel only closes the dialog, and no request is sent.
                dismiss();
            }

            @Override
            protected void onRightButtonClick() {
                // A loading dialog with the committing text is passed to the callback while the
                // delete request runs.
                HttpUtils.getInstance().clearOneMsg(selectedMsg.getId(), new NetCallback<JSONObject>(getActivity(), new WCLoadingDialog(getActivity()).setTips(getString(R.string.tv_committing))) {
                    @Override
                    public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        // The row is removed and the dialog closed only on HTTP 200. On failure
                        // the dialog stays open and the list is unchanged.
                        if (response != null && response.isSuccessful() && response.code() == 200) {
                            data.remove(selectedMsg);
                            mAdapter.notifyDataSetChanged();
                            dismiss();
                        }
                    }

                    @Override
                    public void onNetFailure(Call<JSONObject> call, Throwable t) {
                        HttpUtils.getNetworkErrorMessage(t);
                    }
                });
            }
        }.show();
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    /**
     * Clears only the local list without any server request. page and the load-more state are left
     * unchanged.
     */
    public void clearMsg() {
        data.clear();
        mAdapter.notifyDataSetChanged();
    }
}
