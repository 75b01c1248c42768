/*
 * Shows one exhibition's detail. onCreate reads the item id from the launching intent, and the
 * first onResume binds views, wires the like button, sets up the share button, web view and share
 * dialog, then requests the detail. The response callback fills the header text, a key/value list
 * parsed from a JSON array, the preface, the HTML body, the attend row, the like state and the
 * comment button, and passes share data to the dialog. exhibitionItem and isLiked are shared by
 * the load callback, the like toggle and onClick, and clicks that need the item do nothing until
 * it has loaded.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.ReplyItem;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.widget.DetailScrollView;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ShareSDKUtils;
import com.quavozo.android.utils.ViewInjectUtils;
import com.quavozo.android.utils.WCUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示详情
 *
 */
@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color
		.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.title_trade, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(btnType = 2, resId = R.mipmap.ico_back,
		backgroundColor = R.color.COLOR_00000000, text = -1, btnResType = 1)
public class ExhibitDetailActivity extends BaseActivity implements ShareSDKUtils.OnSharePlatformCallback,
        DetailScrollView.ScrollViewListener {

	/**
	 * Guards onResume so view setup, click hooks and the first load happen once per activity
	 * instance, not on every return to the foreground.
	 */
	private boolean isInit = false;
	/**
	 * Exhibition id sent with the detail and like requests and passed to the comment screen; null
	 * if the intent lacks the expected extra.
	 */
	private String id;

	DetailScrollView scrollView;

	ImageButton ibtn_actionbar_right;

	View vBg;

	SimpleDraweeView ivImg;

	TextView tvName;

    TextView tvTitle;

	TextView tvType;

	LinearLayout lyDetail;

    TextView tvPrefaceText;

	TextView tvPreface;

	WebView wvContent;

	TextView tvLiked;

	TextView tvComment;

	LinearLayout lyAttend;

	View view_error;

	View view_bottom_tab;

    /**
     * Seeded from the loaded item and flipped only after the server confirms a toggle; its current
     * value is what the next like click sends.
     */
    private boolean isLiked = false;
	/**
	 * Last detail from a fresh, non-cache response; null until one arrives, and the failure, empty
	 * and click checks all test it.
	 */
	private ExhibitionItem.MExhibition exhibitionItem;
	private ShareDialog shareDialog;

	/**
	 * Wraps the HTML body to fit the WebView width: zero margins, 14px text, long words broken,
	 * images and iframes capped at 100% width, iframes centered.
	 */
	private String htmlStart = "<!DOCTYPE html><html lang=\"zh-cmn\"><head><meta charset=\"UTF-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title></title>"
			+ "<style>*{margin:0;padding:0}body{font-size:14px;word-break:break-all}img{max-width:100%}"
			+ "iframe{display:block;margin-left:auto;margin-right:auto;max-width:100%}</style></head><body>";
	private String htmlEnd = "</body></html>";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibit_detail);

		ButterKnife.bind(this);
		// A notification broadcast carries the id under a different extra key than a normal
		// launch, so the intent action picks the key.
		if (Config.INTENT_ACTION_NOTIFY_BROADCAST.equals(getIntent().getAction())) {
			id = getIntent().getStringExtra(Config.INTENT_NOTIFY_CID);
		} else {
			id = getIntent().getStringExtra("id");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if(!isInit) {
			isInit = true;
			// Runs before initView and the click hooks, which both use the bound views.
			ViewInjectUtils.injectObject(this);

			hookClickEvent();
			initView();
			loadData();
		}

	}

	private void initView() {

		ibtn_actionbar_right.setImageResource(R.mipmap.icon_share);
		ibtn_actionbar_right.setVisibility(View.VISIBLE);

		scrollView.setScrollViewListener(this);
		WCUtils.initWebViewSetting(wvContent);
		// Created here, before loadData, so the response callback finds the dialog non-null when
		// it sets share data.
		shareDialog = new ShareDialog(this, "1", this);
	}

	private void loadData() {
		// The subscriber gets the scroll view and error view for switching between content and
		// error or empty states; isEmpty reports whether any detail has loaded yet.
		HttpUtils.getInstance().getExhibitionDetail(id, new NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem.MExhibition>>>(this, scrollView, view_error) {

			@Override
			public boolean isEmpty() {
				return exhibitionItem == null;
			}

			@Override
			public void onResponseFail(Throwable e) {
				HttpUtils.getNetworkErrorMessage(e);
				// A failure after an earlier successful load keeps the old content and bottom tab;
				// the error view appears only when nothing has loaded.
				if (exhibitionItem == null) {
					view_bottom_tab.setVisibility(View.GONE);
					showErrorView();
				} else {
					view_bottom_tab.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onResponseSuccess(RxCacheResult<HttpsResult<ExhibitionItem.MExhibition>> result) {
                // Cached results are skipped, so only a network response fills the screen; a cache
                // result leaves exhibitionItem as it was.
                if (result != null && !result.isCache()) {
                    HttpsResult<ExhibitionItem.MExhibition> resultModel = result.getResultModel();
                    if (resultModel != null) {
                        exhibitionItem = resultModel.getData();
                        if (exhibitionItem != null) {
                            if (!TextUtils.isEmpty(exhibitionItem.getImgUrlM()))
								ivImg.setImageURI(Uri.parse(exhibitionItem.getImgUrlM()));
                            tvName.setText(exhibitionItem.getTitle());
                            // Type "1" gives 行业展示 and "5" gives 企业展示. Any other value, null
                            // included, gives 产品展示.
                            if ("1".equals(exhibitionItem.getType())) {
                                tvTitle.setText("行业展示");
                            } else if ("5".equals(exhibitionItem.getType())) {
                                tvTitle.setText("企业展示");
                            } else {
                                tvTitle.setText("产品展示");
                            }

                            try {
                                // Each array element becomes one inflated row with the key plus a
                                // full-width colon and the value, e.g.
                                // {"key":"Area","value":"200"} shows "Area：" and "200". If the
                                // string fails to parse, the error is logged and no rows are
                                // added.
                                JSONArray jsonArrays = new JSONArray(exhibitionItem.getOptionInfo());
                                for (int i = 0; i < jsonArrays.length(); i++) {
									View view = LayoutInflater.from(ExhibitDetailActivity.this)
											.inflate(R.layout.item_exhibition_black, null, false);
                                    TextView key = (TextView) view.findViewById(R.id.tv_key);
                                    TextView value = (TextView) view.findViewById(R.id.tv_value);
                                    key.setText(jsonArrays.optJSONObject(i).optString("key") + "：");
                                    value.setText(jsonArrays.optJSONObject(i).optString("value"));
                                    lyDetail.addView(view);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

							// With no preface, both the label and the text are hidden; otherwise
							// only the text is set and visibility stays as laid out.
							if (TextUtils.isEmpty(exhibitionItem.getPreface())) {
                                tvPrefaceText.setVisibility(View.GONE);
                                tvPreface.setVisibility(View.GONE);
                            } else {
                                tvPreface.setText(exhibitionItem.getPreface());
                            }
                            // Loads the wrapped body as UTF-8 HTML with a null base URL.
                            wvContent.loadDataWithBaseURL(null, htmlStart + exhibitionItem.getContent() + htmlEnd, "text/html", "UTF-8", null);
                            // An activity link id of "0" hides the attend row; any other value
                            // leaves it visible for the tv_attend click.
                            if ("0".equals(exhibitionItem.getActivityHrefId()))
								lyAttend.setVisibility(View.GONE);
                            isLiked = exhibitionItem.getAlready().equals("1");
                            WCUtils.setLiked(ExhibitDetailActivity.this, tvLiked, isLiked, "2");
                            tvComment.setText("评论");
                            // The label is reset to 评论 first; a comment switch of "0" then
                            // disables the button and greys its text.
                            if (("0").equals(exhibitionItem.getCommentSwitch())) {
                                tvComment.setEnabled(false);
								tvComment.setTextColor(ContextCompat.getColor(ExhibitDetailActivity.this, R.color.COLOR_FFCCCCCC));
                            }
                            if (shareDialog != null) {
                                ReplyItem.MTarget.MShare share = exhibitionItem.getShare();
                                if (share != null) {
                                    shareDialog.setShareData(share.getTitle(), share.getContent(), share.getImgUrl(), null, share
											.getUrl());
                                }
                            }
                        }
                    }
                }
                // Runs for cached and fresh results alike. If nothing has loaded yet it hides the
                // bottom tab and shows the no-data view; otherwise it shows the tab.
                if (exhibitionItem == null) {
                    view_bottom_tab.setVisibility(View.GONE);
                    showNoDataView();
                } else {
                    view_bottom_tab.setVisibility(View.VISIBLE);
                }
            }

        });
	}

	private void hookClickEvent() {
		// throttleFirst keeps only the first like click in each two-second window, so rapid taps
		// send one request.
		RxView.clicks(tvLiked).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				if (SessionPref.get().isLogin()) {
					// Sends the current isLiked and the id while a loading dialog with the
					// committing tip is shown.
					HttpUtils.getInstance().setExhibitionLike(isLiked, id, new NetSubscriber<HttpsResult<JSONObject>>(ExhibitDetailActivity.this, new WCLoadingDialog(ExhibitDetailActivity.this).setTips(getString(R.string.tv_committing))) {
						@Override
						public void onResponseSuccess(HttpsResult<JSONObject> httpsResult) {
							// Only a ret of "200" flips the local state and redraws the like view;
							// any other reply leaves both unchanged.
							if (httpsResult != null && httpsResult.getRet().equals("200")) {
								isLiked = !isLiked;
								WCUtils.setLiked(ExhibitDetailActivity.this, tvLiked, isLiked, "2");
							}
						}

						@Override
						public void onResponseFail(Throwable e) {

						}
					});
				} else {
					// When not logged in, no like request is sent and the login check runs
					// instead.
					WCUtils.checkToLogin(ExhibitDetailActivity.this);
				}
			}
		});
	}

	/**
	 * button click event
	 */
  public void onClick(View view) {
    // Receives clicks from the binding for the back, share, comment, attend and retry views and
    // branches on the view id.
    switch (view.getId()){
			case R.id.ibtn_actionbar_left:
        finish();
        break;
      case R.id.ibtn_actionbar_right:
        // Skips the show call while the dialog is already showing.
        if(shareDialog != null && !shareDialog.isShowing()){
            shareDialog.show();
		}
        break;
      case R.id.tv_attend:
        // Does nothing until the detail has loaded; the linked activity id goes to the next screen
        // as the "id" extra.
        if(exhibitionItem != null ){
			if(exhibitionItem.getActivityHrefId() != null)
                startActivity(new Intent(this, ActivityDetailActivity2.class)
                        .putExtra("id", exhibitionItem.getActivityHrefId()));
        }
        break;
        case R.id.tv_comment:
            // Needs a loaded item with share data, which is passed to the reply list as
            // shareDetail along with type "1" and this exhibition id as objId.
            if(exhibitionItem != null && exhibitionItem.getShare() != null){
                startActivity(new Intent(this, ReplyListActivity.class).putExtra("type","1").putExtra("objId", id).putExtra("shareDetail", exhibitionItem.getShare()));
            }
            break;
		case R.id.tv_retry:
			// Reissues the detail request with the same id.
			loadData();
			break;
		default:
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
	public void onScrollChanged(DetailScrollView scrollView, int x, int y, int oldx, int oldy) {

	}
}
