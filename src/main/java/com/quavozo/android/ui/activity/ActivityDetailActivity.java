/*
 * Shows one event's detail from a server fetch, with a collapsing header, a sign-up bar and two
 * tabs. onCreate reads the event id from the launching intent and builds both fragments. The first
 * onResume wires the pager, tabs and adapter, then starts the fetch. A successful fetch stores
 * mActivity and calls initView to fill the views, the sign button and the share dialog. Taps, page
 * changes and app-bar offsets read mActivity and the current page to choose which bottom bar and
 * top-bar style show, and several of them skip work while mActivity is null.
 */
package com.quavozo.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.TimeUtils;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.galleno.android.commonlib.utils.ViewUtils;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.adapter.FragmentPageAdapter;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.ReplyItem;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.ui.fragment.ActivityProfilesFragment;
import com.quavozo.android.ui.fragment.ActivityReflectionsFragment;
import com.quavozo.android.ui.widget.TabView;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ShareSDKUtils;
import com.quavozo.android.utils.ViewInjectUtils;
import com.quavozo.android.utils.WCUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ActivityDetailActivity extends BaseActivity
		implements TabView.OnItemChangeListener, ViewPager.OnPageChangeListener
		, AppBarLayout.OnOffsetChangedListener, ShareSDKUtils.OnSharePlatformCallback {

	SimpleDraweeView ivActivity;
	TextView tvActivityTitle;
	TextView tvActivitySponsor;
	TextView tvActivityTime;
	Button btnSignNow;
	TextView tvActivityAddress;
	TextView tvAllTotal;
	TextView tvFee;
	AppBarLayout ablContainer;
	TextView tv_commentCount;
	TabView tlTab;
	ViewPager vpActivities;
	LinearLayout llSign;
	RelativeLayout llReflections;
	TextView tv_title;
	RelativeLayout view_topBar;
	ImageView iv_back;
	ImageView iv_share;
	ImageButton ibtn_all;

	private boolean isInit = false;
	/**
	 * The event id from the intent; it is also passed to the reflections fragment and to the
	 * detail request.
	 */
	private String id;
	/**
	 * Null until the detail request succeeds with data; most click and visibility logic checks it
	 * first.
	 */
	private ActivityItem.MActivity mActivity;
	private FragmentPageAdapter pageAdapter;
	private List<Fragment> fragments = new ArrayList<>();
	private ActivityProfilesFragment profilesFragment;
	private ActivityReflectionsFragment reflectionsFragment;
	/**
	 * Read from application resources when the instance is constructed. Its order must match the
	 * fragments list, which puts profiles at index 0 and reflections at 1.
	 */
	private String[] tabTitles = WenChuangApp.getApp().getResources().getStringArray(R.array.activity_detail_tab);
	/**
	 * The last vertical offset reported by the app bar: 0 when fully expanded, negative as the
	 * header collapses.
	 */
	private int appBarOffset = 0;
	private ShareDialog shareDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail);
		ButterKnife.bind(this);

		// An intent with the push-notification action carries the id under
		// Config.INTENT_NOTIFY_CID; any other launch reads the plain "id" extra.
		if (Config.INTENT_ACTION_NOTIFY_ACTIVITY.equals(getIntent().getAction())) {
			//推送
			this.id = getIntent().getStringExtra(Config.INTENT_NOTIFY_CID);
		} else {
			this.id = getIntent().getStringExtra("id");
		}

		this.profilesFragment = ActivityProfilesFragment.newInstance();
		this.reflectionsFragment = ActivityReflectionsFragment.newInstance(id);

		this.fragments.add(profilesFragment);
		this.fragments.add(reflectionsFragment);

		// Registered before any data arrives, so onOffsetChanged can run while mActivity is still
		// null; it checks for null before reading the comment switch.
		this.ablContainer.addOnOffsetChangedListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isInit) {
			isInit = true;
			ViewInjectUtils.injectObject(this);

			pageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), tabTitles, fragments);
			vpActivities.setAdapter(pageAdapter);
			vpActivities.addOnPageChangeListener(this);

			tlTab.setTabs(tabTitles);
			tlTab.setOnItemChangeListener(this);

			// Fetched only on the first resume, so coming back to this screen later does not
			// reload the detail.
			getDetailData();

		}
	}

	private void getDetailData() {
		HttpUtils.getInstance().getActivityDetail(id, new NetSubscriber<RxCacheResult<HttpsResult<ActivityItem.MActivity>>>(ActivityDetailActivity.this, null) {
			@Override
			public void onResponseSuccess(RxCacheResult<HttpsResult<ActivityItem.MActivity>> httpsResultRxCacheResult) {
				// A null wrapper, result or data leaves the screen as laid out, since initView
				// does nothing while mActivity is null.
				if (httpsResultRxCacheResult != null) {
					HttpsResult<ActivityItem.MActivity> result = httpsResultRxCacheResult.getResultModel();
					if (result != null) {
						mActivity = result.getData();
						initView();
					}
				}
			}

			@Override
			public void onResponseFail(Throwable e) {
				// On failure mActivity stays null, so the sign, call, map and comment-list taps
				// keep doing nothing.
				HttpUtils.getNetworkErrorMessage(e);
			}
		});
	}

	private void initView() {
		if (mActivity != null) {
			ivActivity.setImageURI(Uri.parse(mActivity.getImgUrlB()));
			tvActivityTitle.setText(mActivity.getTitle());
			tv_title.setText(mActivity.getTitle());
			// The sponsor text goes through substringContent with 17 and "..." before it is
			// inserted into the tv_sponsor format, where only that part is coloured.
			String s = ViewUtils.substringContent(mActivity.getSponsor(), 17, "...");
			tvActivitySponsor.setText(ViewUtils.markTextColor(getString(R.string.tv_sponsor, s), s,
					ContextCompat.getColor(this, R.color.COLOR_FF00A6CB)));
			try {
				// Start and end times arrive as seconds in strings and are multiplied by 1000 to
				// get milliseconds, so "1500000000" becomes 1500000000000. A null or non-numeric
				// value throws NumberFormatException, which is caught below and leaves the time
				// text unchanged.
				tvActivityTime.setText(TimeUtils.milliseconds2String(Long.parseLong(mActivity.getStartAt()) * 1000
						, new SimpleDateFormat("MM月dd日 HH:mm"))
						+ " - "
						+ TimeUtils.milliseconds2String(Long.parseLong(mActivity.getEndAt()) * 1000
						, new SimpleDateFormat("MM月dd日 HH:mm")));
			} catch (Exception e) {
				e.printStackTrace();
			}

			tvActivityAddress.setText(mActivity.getProvince() + mActivity.getCity() + mActivity.getArea() + mActivity.getAddress());
			tvAllTotal.setText(mActivity.getAllTotal() + getString(R.string.tv_activity_person));
			try {
				// A positive fee shows only its whole part, so "12.8" shows 12 followed by
				// tv_yuan. Zero or below shows tv_free, and a fee that cannot be parsed leaves the
				// text unchanged.
				double v = Double.parseDouble(mActivity.getFee());
				if (v > 0) {
					tvFee.setText((int) v + getString(R.string.tv_yuan));
				} else {
					tvFee.setText(getString(R.string.tv_free));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (profilesFragment != null) {
				profilesFragment.setInitData(mActivity.getIntro(),mActivity.getAddTotal(),mActivity.getAttendPeople());
			}

			// A comment switch of "0" hides the list; the switch must be "1" for the reflections
			// bar to appear on tab 1.
			if (reflectionsFragment != null) {
				if ("0".equals(mActivity.getCommentSwitch())) {
					reflectionsFragment.hideCommentList();
				}
			}

			// Status "0" means sign-up is open, and the button stays enabled unless isAttend is
			// "1". Statuses "1", "2" and "3" each disable it with their own label and the grey
			// background. Any other status leaves the button as it was.
			if ("0".equals(mActivity.getStatus())) {
				if ("1".equals(mActivity.getIsAttend())) {
					btnSignNow.setEnabled(false);
					btnSignNow.setText(R.string.tv_signed);
					btnSignNow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_fill_gary));
				}else {
					btnSignNow.setEnabled(true);
					btnSignNow.setText(R.string.tv_sign_now);
					btnSignNow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_fill_black));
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

			//分享
			shareDialog = new ShareDialog(this,"1",this);
			// A new dialog is built on each initView and gets the server's share title, content,
			// image and link, with null in the fourth slot.
			if (shareDialog != null) {
				ReplyItem.MTarget.MShare share = mActivity.getShare();
				shareDialog.setShareData(share.getTitle(),share.getContent(),share.getImgUrl(),null,share.getUrl());
			}
		}
	}

	/**
	 * The sign-up, call-sponsor and comment-list cases do nothing until the detail has loaded.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_sign_now:
				if (mActivity == null) {
					break;
				}
				// Signed-in users go to ConfirmSignActivity for a result that onActivityResult
				// handles; other users are sent to login and the tap ends there.
				if (SessionPref.get().isLogin()) {
					startActivityForResult(new Intent(this, ConfirmSignActivity.class)
							.putExtra("activity_detail",mActivity),Config.REQUEST_CODE_ACTIVITY_SIGN);
				} else {
					//没有登录，跳转登录页面
					WCUtils.checkToLogin(this);
				}
				break;
			case R.id.ibtn_call_sponsor:
				if (mActivity != null) {
					// ACTION_DIAL only opens the dialer with the number filled in, so no call
					// permission is needed here.
					Intent i = new Intent(Intent.ACTION_DIAL);
					i.setData(Uri.parse("tel:" + mActivity.getSponsorPhone()));
					startActivity(i);
				}
				break;
			case R.id.iv_location:
				if (mActivity != null) {
					startActivity(new Intent(this, MapActivity.class)
							.putExtra("activity",mActivity));
				}
				break;
			case  R.id.iv_back:
				finish();
				break;
			case  R.id.iv_share:
				// shareDialog stays null until the detail loads, so share taps before then are
				// ignored; the isShowing check keeps the dialog from being shown twice.
				if (shareDialog != null && !shareDialog.isShowing()) {
					shareDialog.show();
				}
				break;
			case R.id.tv_detail_comment:
				// Unlike the comment-list case, this one does not wait for the detail to load.
				if (reflectionsFragment != null) {
					reflectionsFragment.showInputCommentDialog();
				}
				break;
			case R.id.ibtn_detail_comment:
				if (mActivity != null) {
					startActivity(new Intent(this, ReplyListActivity.class)
							.putExtra("type", "2")
							.putExtra("objId", mActivity.getId())
							.putExtra("shareDetail", mActivity.getShare()));
				}
				break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		tlTab.setCurrentItem(position);
		// Tab 0 shows the sign bar and hides the reflections bar. Tab 1 hides the sign bar and
		// shows the reflections bar only when comments are switched on; otherwise that bar keeps
		// its current visibility.
		if (vpActivities.getCurrentItem() == 0) {
			llReflections.setVisibility(View.GONE);
			llSign.setVisibility(View.VISIBLE);
		} else if (vpActivities.getCurrentItem() == 1) {
			if (mActivity != null && "1".equals(mActivity.getCommentSwitch())) {
				llReflections.setVisibility(View.VISIBLE);
			}
			llSign.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onItemChange(int position) {
		// Tab taps move the pager, and its onPageSelected then updates the tab and the bottom
		// bars.
		vpActivities.setCurrentItem(position);
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		appBarOffset = verticalOffset;
		// Reflections refresh is enabled only at offset 0, when the header is fully expanded; any
		// collapse disables it.
		if (verticalOffset == 0) {
			if (reflectionsFragment != null) {
				reflectionsFragment.setRefreshEnable(true);
			}
		} else {
			if (reflectionsFragment != null) {
				reflectionsFragment.setRefreshEnable(false);
			}

			// Once the header scrolls past the bottom of the title text, the top bar turns white
			// and shows the title with dark icons. With the title's bottom at 300 px, an offset of
			// -320 passes this test and -200 does not. At offset 0 this styling is left untouched.
			if (appBarOffset < -tvActivityTitle.getBottom()) {
				view_topBar.setBackgroundColor(ContextCompat.getColor(ActivityDetailActivity.this,R.color.COLOR_FFFFFFFF));
				tv_title.setVisibility(View.VISIBLE);
				iv_back.setImageResource(R.mipmap.ico_back);
				iv_share.setImageResource(R.mipmap.ico_share);
			} else {
				view_topBar.setBackgroundColor(ContextCompat.getColor(ActivityDetailActivity.this,R.color.COLOR_00000000));
				tv_title.setVisibility(View.INVISIBLE);
				iv_back.setImageResource(R.mipmap.ico_back_white);
				iv_share.setImageResource(R.mipmap.ico_share_white);
			}
		}

		// Repeats the per-tab bottom-bar rule from onPageSelected on every offset change.
		if (vpActivities.getCurrentItem() == 0) {
			llSign.setVisibility(View.VISIBLE);
			llReflections.setVisibility(View.GONE);
		} else if (vpActivities.getCurrentItem() == 1) {
			llSign.setVisibility(View.GONE);
			if (mActivity != null && "1".equals(mActivity.getCommentSwitch())) {
				llReflections.setVisibility(View.VISIBLE);
			}
		}
	}

	public void initCommentCountView(String commentCount) {
		// The badge shows only for a positive all-digit count and is capped at "99+". So "150"
		// shows 99+ and "42" shows 42, while "0" or non-digit text leaves the badge as it was.
		if (!TextUtils.isEmpty(commentCount)
				&& TextUtils.isDigitsOnly(commentCount)) {
			int i = Integer.parseInt(commentCount);
			if (i != 0) {
				tv_commentCount.setVisibility(View.VISIBLE);
				if (i > 99){
					tv_commentCount.setText("99+");
				}else{
					tv_commentCount.setText(commentCount);
				}
			}
		}

		// The view-all button is disabled only for an empty count or a literal "0", so "abc" or
		// "00" still enable it.
		if (TextUtils.isEmpty(commentCount) || "0".equals(commentCount)) {
			ibtn_all.setEnabled(false);
		} else {
			ibtn_all.setEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Config.REQUEST_CODE_ACTIVITY_SIGN) {
			if (resultCode == Activity.RESULT_OK) {
				// mActivity is non-null here because the sign screen starts only after the detail
				// loads. The sign-up is recorded locally without a refetch, and the button gets a
				// flat colour instead of initView's grey drawable.
				mActivity.setIsAttend("1");
				btnSignNow.setEnabled(false);
				btnSignNow.setText(R.string.tv_signed);
				btnSignNow.setBackgroundColor(ContextCompat.getColor(this, R.color.COLOR_FFCCCCCC));
			}
		}
	}

	/**
	 * Reports the share outcome with a toast.
	 */
	@Override
	public void onShareSuccess() {
		ToastUtil.showMessage(this, R.string.tv_share_success);
	}

	@Override
	public void onShareFail() {
		ToastUtil.showMessage(this, R.string.tv_share_fail);
	}
}
