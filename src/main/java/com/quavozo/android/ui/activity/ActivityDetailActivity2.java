/*
 * Shows one item's details in a list header, above a two-tab list whose second tab holds a paged
 * comment list, using an id taken from the launching intent. On the first resume it builds the
 * header, wires pull-to-refresh and load-more, and starts two independent requests: getDetailData
 * fills mActivity, the header, the bottom button and the share dialog, and getData fills
 * commentList. The adapter holds the same commentList and the loaded mActivity, and each refresh
 * or load-more branches on the adapter's tab type: type 0 reloads the detail, and the other type
 * pages the comments. Comments posted or replied to through InputCommentDialog come back through
 * onInputComment, which reloads comments from page 1 on success.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.TimeUtils;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.galleno.android.commonlib.utils.ViewUtils;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.adapter.ActivityDetailAdapter;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.entity.CommentItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.ReplyItem;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.InputCommentDialog;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.widget.TabView;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ShareSDKUtils;
import com.quavozo.android.utils.ViewInjectUtils;
import com.quavozo.android.utils.WCUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The activity itself is the callback for refresh, load-more, tab changes, share results, comment
 * input and reply clicks, so each of those components calls back into the methods below.
 */
public class ActivityDetailActivity2 extends BaseActivity
	implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, TabView.OnItemChangeListener,
	ShareSDKUtils.OnSharePlatformCallback, InputCommentDialog.OnInputCommentCallback, ActivityDetailAdapter.OnCommentItemReplyClickListener {

	/**
	 * These views are bound by ButterKnife.bind in onCreate and are null before that call.
	 */
	@BindView(R.id.iv_back) ImageView iv_back;
	@BindView(R.id.ll_back) LinearLayout ll_back;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.iv_share) ImageView iv_share;
	@BindView(R.id.view_top_bar) RelativeLayout view_topBar;
	@BindView(R.id.crl_container) CanRefreshLayout crlContainer;
	@BindView(R.id.btn_sign_now) Button btnSignNow;
	@BindView(R.id.tv_comment_count) TextView tv_commentCount;
	@BindView(R.id.ll_activity_sign) LinearLayout llSign;
	@BindView(R.id.rl_reflections) RelativeLayout llReflections;
	@BindView(R.id.lv_can_content_view) ListView canContentView;
	/**
	 * Handed to the detail request's NetSubscriber together with the refresh layout, so that
	 * subscriber can show the error state.
	 */
	@BindView(R.id.view_error) View view_error;
	@BindView(R.id.ll_bottom_container) View view_bottomContainer;

	/**
	 * Header views come from a separately inflated layout, so they are looked up by hand in
	 * initHeaderView and stay null until the first onResume.
	 */
	private LinearLayout headerView;
	private SimpleDraweeView ivActivity;
	private TextView tvActivityTitle;
	private TextView tv_type;
	private TextView tvActivitySponsor;
	private TextView tvActivityTime;
	private TextView tvActivityAddress;
	private TextView tvAllTotal;
	private TextView tvFee;

	private TabView tlTab;
	/**
	 * Stays null until a detail response carries data, which is why most handlers check it first;
	 * its comment switch also decides whether comments are kept.
	 */
	private ActivityItem.MActivity mActivity;
	/**
	 * Read from the application's resources when the field is initialised, before onCreate runs.
	 */
	private String[] tabTitles = WenChuangApp.getApp().getResources().getStringArray(R.array.activity_detail_tab);

	/**
	 * The adapter is given this same list instance, so it is only ever cleared and refilled in
	 * place, followed by notifyDataSetChanged.
	 */
	private List<CommentItem.MComment> commentList = new ArrayList<>();
	private ActivityDetailAdapter mAdapter;
	/**
	 * onResume runs on every return to the foreground, and this flag keeps setup to the first
	 * time, so the header is not added twice and the data is not reloaded.
	 */
	private boolean isInit = false;
	/**
	 * Used by both requests and as the object id of new top-level comments; it stays null if the
	 * intent lacks the matching extra.
	 */
	private String id;
	/**
	 * One-based comment page. Load-more raises it before the request, and a failed request lowers
	 * it again.
	 */
	private int page = 1;
	private ShareDialog shareDialog;
	private InputCommentDialog inputCommentDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail2);
		ButterKnife.bind(this);
		// Launches from a notification carry the id under a different extra key than normal
		// launches.
		if (Config.INTENT_ACTION_NOTIFY_ACTIVITY.equals(getIntent().getAction())
				|| Config.INTENT_ACTION_NOTIFY_BROADCAST.equals(getIntent().getAction())) {
			id = getIntent().getStringExtra(Config.INTENT_NOTIFY_CID);
		} else {
			id = getIntent().getStringExtra("id");
		}
		inputCommentDialog = new InputCommentDialog(this);
		inputCommentDialog.setOnInputCommentCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isInit) {
			isInit = true;
			ViewInjectUtils.injectObject(this);
			initHeaderView();
			crlContainer.setOnRefreshListener(this);
			crlContainer.setOnLoadMoreListener(this);
			// 设置列表背景颜色
			canContentView.setBackgroundResource(R.color.COLOR_FFFFFFFF);
			canContentView.setSelector(R.color.COLOR_00000000);
			// 初始化TabView
			tlTab.setTabs(tabTitles);
			tlTab.setOnItemChangeListener(this);
			// Both requests start at once with page 1, and their answers may arrive in either
			// order.
			getDetailData();
			getData();
		}
	}

	private void getDetailData() {
		// isEmpty reports whether any detail has been loaded yet, which the subscriber can use
		// when choosing an empty or error state.
		HttpUtils.getInstance().getActivityDetail(id, new NetSubscriber<RxCacheResult<HttpsResult<ActivityItem.MActivity>>>(this,
			crlContainer, view_error) {
			@Override
			public boolean isEmpty() {
				return mActivity == null;
			}

			@Override
			public void onResponseFail(Throwable e) {
				HttpUtils.getNetworkErrorMessage(e);
				// Both completions are called because either gesture may have started this
				// request.
				crlContainer.refreshComplete();
				crlContainer.loadMoreComplete();
				// A failed refresh keeps an earlier loaded detail on screen. Only when nothing was
				// ever loaded is the bottom bar hidden and the error view shown.
				if (mActivity == null) {
					view_bottomContainer.setVisibility(View.GONE);
					showErrorView();
				} else
				view_bottomContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onResponseSuccess(RxCacheResult<HttpsResult<ActivityItem.MActivity>> rxCacheResult) {
				// Skips all view work once the activity is closing.
				if (isFinishing())
					return;
				crlContainer.refreshComplete();
				crlContainer.loadMoreComplete();
				if (rxCacheResult != null) {
					HttpsResult<ActivityItem.MActivity> httpsResult = rxCacheResult.getResultModel();
					if (httpsResult != null) {
						mActivity = httpsResult.getData();
						// Any comment switch value other than "1", including null, empties the
						// list, so a late comment response cannot leave comments showing.
						if (mActivity != null && !"1".equals(mActivity.getCommentSwitch())) {
							commentList.clear();
						}
						initView();
					}
				}
				// Success with no data shows the no-data view rather than the error view used on
				// failure.
				if (mActivity == null) {
					view_bottomContainer.setVisibility(View.GONE);
					showNoDataView();
				} else
				view_bottomContainer.setVisibility(View.VISIBLE);
			}
		});
	}

	private void initHeaderView() {
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_activity_detail_head, null);
		ivActivity = (SimpleDraweeView) headerView.findViewById(R.id.iv_activity);
		tvActivityTitle = (TextView) headerView.findViewById(R.id.tv_activity_title);
		tv_type = (TextView) headerView.findViewById(R.id.tv_type);
		tvActivitySponsor = (TextView) headerView.findViewById(R.id.tv_activity_sponsor);
		tvActivityTime = (TextView) headerView.findViewById(R.id.tv_activity_time);
		tvActivityAddress = (TextView) headerView.findViewById(R.id.tv_activity_address);
		tvAllTotal = (TextView) headerView.findViewById(R.id.tv_all_total);
		tvFee = (TextView) headerView.findViewById(R.id.tv_fee);
		tlTab = (TabView) headerView.findViewById(R.id.tl_activity);
		headerView.findViewById(R.id.ibtn_location).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The map opens only when both coordinates are non-zero; for example, lat 0.0 with
				// lng 120.0 does nothing.
				if (mActivity != null && mActivity.getLng() != 0.0 && mActivity.getLat() != 0.0) {
					startActivity(new Intent(ActivityDetailActivity2.this, MapActivity.class).putExtra("activity", mActivity));
				}
			}
		});
		// Added as a non-selectable header, so it scrolls with the comments and is not clickable
		// as a list item.
		canContentView.addHeaderView(headerView, null, false);
		mAdapter = new ActivityDetailAdapter(this, commentList);
		mAdapter.setOnCommentItemReplyClickListener(this);
		canContentView.setAdapter(mAdapter);
	}

	/**
	 * 初始化公共展示信息
	 */
	private void initView() {
		if (mActivity != null) {
			ivActivity.setImageURI(Uri.parse(mActivity.getImgUrlB()));
			tv_type.setText(mActivity.getTypeName());
			tvActivityTitle.setText(mActivity.getTitle());
			tvTitle.setText(R.string.tv_see_activity);

			// The sponsor name is passed through substringContent with a limit of 17 and a "..."
			// suffix, and then that same string is coloured inside the formatted sponsor line.
			String sponsorName = ViewUtils.substringContent(mActivity.getSponsor(), 17, "...");
			tvActivitySponsor.setText(ViewUtils.markTextColor(getString(R.string.tv_sponsor, sponsorName), sponsorName, ContextCompat.getColor(this, R.color.COLOR_FF00A6CB)));
			try {
				// Start and end are seconds held as strings, so they are multiplied by 1000:
				// "1500000000" becomes 1500000000000 ms. SimpleDateFormat formats in the device's
				// default time zone. A null or non-numeric value throws, and the time line then
				// keeps its previous text.
				String startTime = TimeUtils.milliseconds2String(Long.parseLong(mActivity.getStartAt()) * 1000L,
					new SimpleDateFormat("MM月dd日 HH:mm"));
				String endTime = TimeUtils.milliseconds2String(Long.parseLong(mActivity.getEndAt()) * 1000L,
					new SimpleDateFormat("MM月dd日 HH:mm"));
				tvActivityTime.setText(startTime + " - " + endTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			tvActivityAddress.setText(mActivity.getProvince() + mActivity.getCity() + mActivity.getArea() + mActivity.getAddress());
			tvAllTotal.setText(mActivity.getAllTotal() + getString(R.string.tv_activity_person));
			try {
				// The fee is truncated for display, so "99.5" shows as 99 plus the yuan label.
				// Zero or a negative value shows the free label, and an unparseable value leaves
				// the field unchanged.
				double fee = Double.parseDouble(mActivity.getFee());
				if (fee > 0) {
					tvFee.setText((int) fee + getString(R.string.tv_yuan));
				} else {
					tvFee.setText(getString(R.string.tv_free));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only status "0" can leave the button enabled, and then only when isAttend is not
			// "1". Statuses "1", "2" and "3" disable it with different labels, and any other value
			// leaves the button as it was.
			if ("0".equals(mActivity.getStatus())) {
				if ("1".equals(mActivity.getIsAttend())) {
					btnSignNow.setEnabled(false);
					btnSignNow.setText(R.string.tv_signed);
					btnSignNow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_fill_gary));
				} else {
					btnSignNow.setEnabled(true);
					btnSignNow.setText("立即咨询");
					btnSignNow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_ff00a6cc));
				}
			} else if ("1".equals(mActivity.getStatus())) {
				btnSignNow.setEnabled(false);
				btnSignNow.setText(R.string.tv_sign_end);
				btnSignNow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_fill_gary));
			} else if ("2".equals(mActivity.getStatus())) {
				btnSignNow.setEnabled(false);
				btnSignNow.setText(R.string.tv_activity_end);
				btnSignNow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_fill_gary));
			} else if ("3".equals(mActivity.getStatus())) {
				btnSignNow.setEnabled(false);
				btnSignNow.setText(R.string.tv_activity_full);
				btnSignNow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_fill_gary));
			}
			// A new share dialog is built on every successful detail load, so it always carries
			// the latest share data.
			shareDialog = new ShareDialog(this, "1", this);
			if (shareDialog != null) {
				ReplyItem.MTarget.MShare mShare = mActivity.getShare();
				shareDialog.setShareData(mShare.getTitle(), mShare.getContent(), mShare.getImgUrl(), null, mShare.getUrl());
			}
			mAdapter.setActivity(mActivity);
			mAdapter.notifyDataSetChanged();
			if (mAdapter.getTabType() == 0) {
				crlContainer.setLoadMoreEnabled(false);
			} else {
				crlContainer.setLoadMoreEnabled(true);
			}
		}
	}

	@Override
	public void onLoadMore() {
		// Only tab type 1 pages. For example, page 2 becomes 3 before the request, and it falls
		// back to 2 if that request fails.
		if (mAdapter.getTabType() == 1) {
			page++;
			getData();
		}
	}

	@Override
	public void onRefresh() {
		// The detail tab reloads only the detail, and the comment tab restarts the comments from
		// page 1.
		if (mAdapter.getTabType() == 0) {
			getDetailData();
		} else {
			page = 1;
			getData();
		}
	}

	@Override
	public void onItemChange(int position) {
		// The sign-up bar belongs to tab 0. The reflections bar is shown on the other tab only
		// when comments are switched on.
		if (position == 0) {
			llSign.setVisibility(View.VISIBLE);
			llReflections.setVisibility(View.GONE);
			mAdapter.setListTabPosition(0);
			crlContainer.setLoadMoreEnabled(false);
		} else {
			llSign.setVisibility(View.GONE);
			if (mActivity != null && "1".equals(mActivity.getCommentSwitch())) {
				llReflections.setVisibility(View.VISIBLE);
			}
			mAdapter.setListTabPosition(1);
			crlContainer.setLoadMoreEnabled(true);
		}
	}

	/**
	 * One handler serves every view id in the annotation and branches on the clicked view's id.
	 */
	@OnClick({R.id.tv_retry, R.id.ll_back, R.id.iv_back, R.id.iv_share, R.id.ibtn_share, R.id.tv_detail_comment, R.id.btn_sign_now, R.id.ibtn_call_sponsor})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
			case R.id.iv_back:
				finish();
				break;
			case R.id.ibtn_call_sponsor:
				if (mActivity != null && !TextUtils.isEmpty(mActivity.getSponsorPhone())) {
					// ACTION_DIAL only opens the dialer with the number filled in; it does not
					// place the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:" + mActivity.getSponsorPhone());
					intent.setData(data);
					startActivity(intent);
				}
				break;
			case R.id.btn_sign_now:
				// 立即咨询
				if (mActivity != null) {
					// Contacting the sponsor requires login; otherwise WCUtils.checkToLogin
					// handles the user.
					if (SessionPref.get().isLogin()) {
						if (mActivity != null && !TextUtils.isEmpty(mActivity.getSponsorPhone())) {
							startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mActivity.getSponsorPhone())));
						} else {
							ToastUtil.showMessage(this, "暂无联系电话");
						}
					} else {
						WCUtils.checkToLogin(this);
					}
				}
				break;
			case R.id.tv_retry:
				// Retry goes through onRefresh, so it reloads whatever the current tab needs.
				onRefresh();
				break;
			case R.id.iv_share:
			case R.id.ibtn_share:
				// The isShowing check prevents showing the dialog twice on repeated taps.
				if (shareDialog != null && !shareDialog.isShowing()) {
					shareDialog.show();
				}
				break;
			case R.id.tv_detail_comment:
				if (SessionPref.get().isLogin()) {
					showInputCommentDialog();
				} else {
					WCUtils.checkToLogin(this);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful sign-up result, the item is marked as attended locally and the list
		// is refreshed without fetching the detail again.
		if (requestCode == Config.REQUEST_CODE_ACTIVITY_SIGN && resultCode == RESULT_OK) {
			mActivity.setIsAttend("1");//已报名
			mAdapter.notifyDataSetChanged();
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

	@Override
	public void onInputComment(String content, String objType, String objId, String parentCid) {
		// The three ids come from the values last passed to setCommentHint: type "2", this item's
		// id and a null parent for a new comment, or the comment's object id and own id for a
		// reply. A loading dialog with the committing text is passed to NetCallback alongside the
		// request.
		HttpUtils.getInstance().commentCommit(objType, objId, parentCid, content, new NetCallback<JSONObject>(this,
			new WCLoadingDialog(this).setTips(getString(R.string.tv_committing))) {
			@Override
			public void onNetResponse(Call call, Response response) {
				// An error status is a failure too, not a posted comment.
				if (!response.isSuccessful()) {
					onNetFailure(call, new HttpException(response));
					return;
				}
				ToastUtil.showMessage(ActivityDetailActivity2.this, R.string.tv_commit_comment_success);
				// After a successful submit, the comment list is fetched again from page 1.
				page = 1;
				getData();
			}

			@Override
			public void onNetFailure(Call call, Throwable t) {
				HttpUtils.getNetworkErrorMessage(t);
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// Uses the same "2" object type as posted comments and asks for 20 per page. A null view
		// is passed, so the subscriber receives no error view for comment failures.
		HttpUtils.getInstance().getCommentList("2", id, page, "20", new NetSubscriber<RxCacheResult<HttpsResult<CommentItem>>>(this, null) {
			@Override
			public void onResponseFail(Throwable e) {
				HttpUtils.getNetworkErrorMessage(e);
				// Page 1 is never lowered, so a failed first load retries page 1 on the next
				// refresh.
				if (page > 1) {
					page--;
				}
				crlContainer.refreshComplete();
				crlContainer.loadMoreComplete();
			}

			@Override
			public void onResponseSuccess(RxCacheResult<HttpsResult<CommentItem>> rxCacheResult) {
				if (isFinishing())
					return;
				crlContainer.refreshComplete();
				crlContainer.loadMoreComplete();
				if (rxCacheResult != null) {
					HttpsResult<CommentItem> httpsResult = rxCacheResult.getResultModel();
					if (httpsResult != null) {
						CommentItem commentItem = httpsResult.getData();
						// The list is emptied when the detail has comments switched off. The
						// detail may still be on its way (both requests start in onResume); its
						// answer then empties the list if the switch is off.
						if (mActivity != null && !"1".equals(mActivity.getCommentSwitch())) {
							commentList.clear();
						} else {
							if (commentItem != null) {
								// Page 1 replaces the whole list. Later pages are appended only
								// when the result is not flagged as cached, so a cached later page
								// adds no entries.
								if (page == 1) {
									commentList.clear();
									commentList.addAll(commentItem.getComments());
								} else {
									if (!rxCacheResult.isCache()) {
										commentList.addAll(commentItem.getComments());
									}
								}
							}
						}
						mAdapter.notifyDataSetChanged();
					}
				}
				// Load-more is set again after every response, following the adapter's current tab
				// type.
				if (mAdapter.getTabType() == 0) {
					crlContainer.setLoadMoreEnabled(false);
				} else {
					crlContainer.setLoadMoreEnabled(true);
				}
			}
		});
	}

	/**
	 * show InputComment Dialog
	 */
	public void showInputCommentDialog() {
		if (SessionPref.get().isLogin()) {
			// A stored apply_status of "0" sends the user to AuthTipsActivity instead of opening
			// the comment dialog.
			if ("0".equals(UserPref.get().get("apply_status"))) {
				Intent intent = new Intent(this,AuthTipsActivity.class);
				startActivity(intent);
			} else if (mActivity != null && "1".equals(mActivity.getCommentSwitch())) {
				if (inputCommentDialog != null && !inputCommentDialog.isShowing()) {
					// A top-level comment has no hint text and no parent id.
					inputCommentDialog.setCommentHint(null, "2",id,null);
					inputCommentDialog.show();
				}
			}
		} else {
			WCUtils.checkToLogin(this);
		}
	}

	@Override
	public void onCommentItemReplyClick(CommentItem.MComment mC) {
		if (mActivity != null && "1".equals(mActivity.getCommentSwitch())) {
			if (inputCommentDialog != null && !inputCommentDialog.isShowing()) {
				// A reply shows the author's name as the hint and sends the comment's id as the
				// parent.
				inputCommentDialog.setCommentHint(getString(R.string.tv_reply, mC.getUsername()), "2",mC.getObjId(),mC.getId());
				inputCommentDialog.show();
			}
		}
	}

	/**
	 * Delegates to UserPref.goAuth with this activity.
	 */
	private void toAuth() {
		UserPref.get().goAuth(this);
	}
}
