/*
 * Shows the user's notices as a paged list with pull-to-refresh and load-more, plus a delete mode
 * that offers per-item checkboxes, select-all and batch delete. onCreate marks the messages as
 * read and hands the data list to the adapter. On the first onResume, getData loads page 1 into
 * that list, and later pages append to it. The delete button sends the checked ids to the server,
 * and only a 200 response removes those items locally through deleteCheckItem. On destroy, the
 * activity asks MessageManager for the unread messages again.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.quavozo.android.R;
import com.quavozo.android.adapter.NoticeAdapter;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.UserMsg;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 通知信息
 */
public class NoticeListActivity extends BaseActivity
    implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
  /**
   * Makes sure injection and the first load run on the first onResume only, not on every return to
   * the screen.
   */
  private boolean isInit = false;

  private NoticeAdapter mAdapter;
  /**
   * The 1-based page to request: onRefresh resets it to 1, onLoadMore adds one, and a failed
   * request steps it back.
   */
  private int page = 1;
  /**
   * The list passed to the adapter; every change below is followed by notifyDataSetChanged.
   */
  private List<UserMsg.MUserMsg> data = new ArrayList<>();
  /**
   * True while delete mode is on, that is, while the delete bar and the checkboxes are visible.
   */
  private boolean isWhole = false;
  /**
   * Tracks whether the last select-all tap checked every item.
   */
  private boolean mIsSelectAll = false;

  ListView canContentView;
  CanRefreshLayout crlContainer;
  View view_error;
  TextView tv_status_tips;
  ImageView ivClear;
  CheckBox cbAll;
  TextView mDelBtn;
  LinearLayout mRLdelete;
  LinearLayout mRLdeleteLL;
  private String type;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notice_list);
    ButterKnife.bind(this);
    // Called on create, before any notice is loaded.
    MessageManager.getInstance().setReadMessage();
    mAdapter = new NoticeAdapter(this, data);
    crlContainer.setOnRefreshListener(this);
    crlContainer.setOnLoadMoreListener(this);
    canContentView.setDivider(ContextCompat.getDrawable(this, R.drawable.line_divider_news));
    canContentView.setAdapter(mAdapter);
  }

  @Override protected void onResume() {
    super.onResume();
    if (!isInit) {
      isInit = true;
      ViewInjectUtils.injectObject(this);
      getData();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    MessageManager.getInstance().getUnReadMessage();
  }

  private void deleteCheckItem() {
    // Uses the iterator's remove, because removing through data itself during this loop would
    // throw ConcurrentModificationException.
    Iterator<UserMsg.MUserMsg> iter = data.iterator();
    while (iter.hasNext()) {
      UserMsg.MUserMsg entity = iter.next();
      if (entity.isChecked()) {
        iter.remove();
      }
    }
    // Fires ivClear's click listener; since isWhole is true in delete mode, this runs the iv_clear
    // branch that leaves delete mode.
    ivClear.performClick();
    // Deleting the last item swaps the list for the empty-notice view.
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

  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_retry:
        onRefresh();
        break;
      case R.id.iv_clear:
        // Entering delete mode turns off refresh and load-more, so a reload cannot replace data
        // while items are being checked; a second tap restores both.
        if (!isWhole) {
          mRLdelete.setVisibility(View.VISIBLE);
          crlContainer.setRefreshEnabled(false);
          crlContainer.setLoadMoreEnabled(false);
          mAdapter.showDeleteCheckBox();
          isWhole = true;
        } else {
          mRLdelete.setVisibility(View.GONE);
          crlContainer.setRefreshEnabled(true);
          crlContainer.setLoadMoreEnabled(true);
          mAdapter.hideDeleteCheckBox();
          isWhole = false;
        }
        break;
      case R.id.cb_all_ll:
        //全选的监听
        if (mIsSelectAll) {
          for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(false);
          }
        } else {
          for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(true);
          }
        }
        mIsSelectAll = !mIsSelectAll;
        cbAll.performClick();
        mAdapter.notifyDataSetChanged();
        break;
      case R.id.del_btn:
        // Collects the checked ids with a trailing comma; for example, checked ids 3 and 7 give
        // "3,7,", which is cut to "3,7" below.
        StringBuilder mDeleId = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
          if (data.get(i).isChecked()) {
            mDeleId.append(data.get(i).getId() + ",");
          }
        }
        String ids = mDeleId.toString();
        if (ids.length() > 0) {
          String IDs = ids.substring(0, ids.length() - 1);
          HttpUtils.getInstance().clearOneMsg(IDs,
              new NetCallback<JSONObject>(this, new WCLoadingDialog(this).setTips(
                  getString(R.string.tv_committing))) {
                @Override public void onNetResponse(Call<JSONObject> call,
                    Response<JSONObject> response) {
                  // A null, unsuccessful or non-200 response removes nothing, and the items stay
                  // checked.
                  if (response != null && response.isSuccessful() && response.code() == 200) {
                    deleteCheckItem();
                  }
                }

                @Override public void onNetFailure(Call<JSONObject> call, Throwable t) {
                  HttpUtils.getNetworkErrorMessage(t);
                }
              });
        } else {
          // When no item is checked, no request is sent.
          ToastUtil.showMessage(this, "您还没选择呢");
        }
        break;
    }
  }

  private void getData() {
    HttpUtils.getInstance()
        .getUserMsg(type, page, "10", new NetSubscriber<RxCacheResult<HttpsResult<UserMsg>>>(this,
            crlContainer, view_error) {
          @Override public boolean isEmpty() {
            return data.size() == 0;
          }

          @Override public void onResponseFail(Throwable e) {
            HttpUtils.getNetworkErrorMessage(e);
            // On failure, page steps back so the next load-more asks for the same page; for
            // example, a failed page 3 sets page to 2, and the next load-more requests 3 again.
            // Page 1 is never stepped back.
            if (page > 1) {
              page -= 1;
            }
            crlContainer.refreshComplete();
            crlContainer.loadMoreComplete();
            if (data.size() == 0) {
              showErrorView();
            }
          }

          @Override public void onResponseSuccess(RxCacheResult<HttpsResult<UserMsg>> rxCacheResult) {
            crlContainer.refreshComplete();
            crlContainer.loadMoreComplete();
            // A cached result does not change the list; it only leads to the no-data view when
            // nothing has been loaded.
            if (rxCacheResult == null || rxCacheResult.isCache()) {
              if (data.size() == 0) {
                showNoDataView();
              }
              return;
            }
            HttpsResult<UserMsg> model = rxCacheResult.getResultModel();
            if (model == null) {
              if (data.size() == 0) {
                showNoDataView();
              }
              return;
            }
            final UserMsg notice = model.getData();
            if (notice == null) {
              if (data.size() == 0) {
                showNoDataView();
              }
              return;
            }
            // Page 1 replaces the list. A page with fewer than 10 items is the last one, so 7
            // items, for example, turn load-more off.
            if (page == 1) {
              data.clear();
              if (notice.getUserMsgList().size() < 10) {
                crlContainer.setLoadMoreEnabled(false);
              } else {
                crlContainer.setLoadMoreEnabled(true);
              }
              data.addAll(notice.getUserMsgList());
            } else {
              if (!rxCacheResult.isCache()) {
                if (notice.getUserMsgList().size() < 10) {
                  crlContainer.setLoadMoreEnabled(false);
                } else {
                  crlContainer.setLoadMoreEnabled(true);
                }
                data.addAll(notice.getUserMsgList());
              }
            }
            mAdapter.notifyDataSetChanged();
            // Switches between the list and the empty-notice view according to what is now in
            // data.
            if (data.size() == 0) {
              canContentView.setVisibility(View.GONE);
              view_error.setVisibility(View.VISIBLE);
              tv_status_tips.setText(R.string.tv_empty_notice);
              tv_status_tips.setVisibility(View.VISIBLE);
            } else {
              canContentView.setVisibility(View.VISIBLE);
              view_error.setVisibility(View.GONE);
            }
            if (data.size() == 0) {
              showNoDataView();
            }
          }
        });
  }

  @Override public void onRefresh() {
    // A refresh always starts over from page 1, and getData then clears data.
    page = 1;
    getData();
  }

  @Override public void onLoadMore() {
    page += 1;
    getData();
  }
}
