/*
 * Runs the industry search screen: hot words fetched from the server, a search history kept on the
 * device, and a paged list of matching articles. A search starts from a hot-word tap, a history
 * row tap or the Enter key. Each of these adds an unseen word to the front of historiesList and
 * then calls doSearch, which resets paging before searchArticle fetches pages of 10 into datas,
 * the list behind mAdapter. History is read from HistoryManager in onCreate, drawn on the first
 * onResume and saved as a JSON array in onStop. Pull to refresh and load more call searchArticle
 * again with the shared keyword and page fields.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleno.android.commonlib.utils.SizeUtils;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.quavozo.android.R;
import com.quavozo.android.adapter.HotwordAdapter;
import com.quavozo.android.adapter.SearchIndustryAdapter;
import com.quavozo.android.entity.ArticleItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.manager.HistoryManager;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.FlowLayoutManager;
import com.quavozo.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class SearchIndustryActivity extends BaseActivity implements View.OnKeyListener,
		CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, AdapterView.OnItemClickListener {

	/**
	 * Makes the history rows get drawn only on the first onResume. Later resumes keep whatever the
	 * search flow has shown.
	 */
	private boolean isInit = false;
	private String keyword;
	private SearchIndustryAdapter mAdapter;
	/**
	 * Most recent first: new words are inserted at index 0, and a word already present is neither
	 * added again nor moved.
	 */
	private List<String> historiesList = new ArrayList<String>();
	private int page;// 分页
	/**
	 * Shared with mAdapter, so it is cleared and filled in place, never replaced;
	 * notifyDataSetChanged must follow each change.
	 */
	private List<ArticleItem.MArticle> datas = new ArrayList<>();

	RecyclerView rvHot;

	EditText et_content;

	TextView tv_cancel;
	View view_history_container;
	LinearLayout ll_history;
	ListView canContentView;
	CanRefreshLayout crlContainer;
	View view_error;
	TextView tv_status_tips;
	TextView tv_clear_sear;
	ImageView iv_del;
	/**
	 * Lives in the list header instead of the bound layout, so it is found by hand after the
	 * header is inflated.
	 */
	private TextView tv_searchCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Fills the view fields from activity_search through the matching _ViewBinding class, so
		// everything below may use them.
		ButterKnife.bind(this);
		canContentView.setDivider(ContextCompat.getDrawable(this, R.drawable.line_divider_news));
		// With COMPLEX_UNIT_PX the value is not scaled, so the divider is exactly 1 pixel on every
		// density.
		canContentView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, getResources().getDisplayMetrics()));
		crlContainer.setOnRefreshListener(this);
		crlContainer.setOnLoadMoreListener(this);
		View headerView = LayoutInflater.from(this).inflate(R.layout.item_search_header, null);
		tv_searchCount = headerView.findViewById(R.id.tv_search_count);
		// Added as non-selectable, which shifts every list position by one; onItemClick subtracts
		// the header count to index datas.
		canContentView.addHeaderView(headerView, null, false);
		canContentView.setOnItemClickListener(this);
		et_content.setOnKeyListener(this);
		// Stored history is a JSON array string. A parse failure is only logged, which leaves
		// historiesList empty or partly filled.
		String str = HistoryManager.get().getIndustryHistory();
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONArray array = new JSONArray(str);
				for (int i = 0, count = array.length(); i < count; i++) {
					historiesList.add(array.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mAdapter =new  SearchIndustryAdapter(this, datas);
		canContentView.setAdapter(mAdapter);
		tv_clear_sear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the in-memory list, the stored value and the drawn rows, so the three
				// stay in step until the next search.
				historiesList.clear();
				HistoryManager.get().saveIndustryHistory("");
				ll_history.removeAllViews();
			}
		});
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_content.setText("");
			}
		});
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear icon only while the field holds text, and hides it again after
				// iv_del empties the field.
				if (s == null) {
					iv_del.setVisibility(View.GONE);
				} else {
					if (s.toString().equals("")) {
						iv_del.setVisibility(View.GONE);
					}else {
						iv_del.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		getHotWord();
	}

	private void getHotWord() {
		WCLoadingDialog loadingDialog = new WCLoadingDialog(this).setTips(getString(R.string.tv_refreshing));

		// Requests hot words for the "industry" type. The flow of tags is built only when the
		// reply's ret is the string "200".
		HttpUtils.getInstance().getHotWord("industry", new NetSubscriber<HttpsResult<List<String>>>(this, loadingDialog) {
			@Override
			public void onResponseFail(Throwable e) {
				loadingDialog.dismiss();
				ToastUtil.showMessage(getApplicationContext(), "获取热词失败");
			}

			@Override
			public void onResponseSuccess(HttpsResult<List<String>> listHttpsResult) {
				if (listHttpsResult != null && listHttpsResult.getRet().equals("200")) {
					loadingDialog.dismiss();
					FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
					rvHot.setLayoutManager(flowLayoutManager);
					HotwordAdapter hotwordAdapter = new HotwordAdapter(R.layout.item_hot_word, listHttpsResult.getData());
					rvHot.setAdapter(hotwordAdapter);
					hotwordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
							String str = listHttpsResult.getData().get(position);
							et_content.setText(listHttpsResult.getData().get(position));
							// A hot word already in history triggers a search but leaves its
							// history position unchanged.
							if (!isListContained(str)) {
								historiesList.add(0, str);
								initHistoryView();
							}
							doSearch(str);

						}
					});
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isInit) {
			isInit = true;
			initHistoryView();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saves at most the first 10 entries. With 12 entries, indexes 0 to 9 are written and the
		// two oldest are dropped from storage.
		if (historiesList != null) {
			JSONArray array = new JSONArray();
			for (int i = 0, count = historiesList.size(); i < count; i++) {
				array.put(historiesList.get(i));
				if (i == 9) break;
			}
			HistoryManager.get().saveIndustryHistory(array.toString());
		}
	}

	/**
	 * Only the cancel view is routed here by the binding class, and it closes the screen.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_search_cancel:
				finish();
				break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on ACTION_UP stops one Enter press from starting two searches. Returning
		// false lets the key event continue to default handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			//隐藏键盘
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			String word = et_content.getText().toString().trim();
			// Blank or whitespace-only input is ignored after trimming, so no empty word reaches
			// the history or the server.
			if (historiesList != null && !TextUtils.isEmpty(word)) {
				if (!isListContained(word)) {
					historiesList.add(0, word);
					initHistoryView();
				}
				doSearch(word);
			}
		}
		return false;
	}

	/**
	 * Rebuilds the history rows from scratch. Each row is a clock icon plus the word, followed by
	 * a 2-pixel divider.
	 */
	private void initHistoryView() {
		if (historiesList != null && historiesList.size() > 0) {
			view_history_container.setVisibility(View.VISIBLE);
			tv_clear_sear.setVisibility(View.VISIBLE);
			ll_history.removeAllViews();
			for (int i = 0, count = historiesList.size(); i < count; i++) {
				LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				TextView textView = new TextView(this);
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				wrapParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
				// Both icon and text share these params, so both get a 17dp start margin, 6dp top
				// and 10dp bottom.
				wrapParams.setMargins(SizeUtils.dp2px(this, 17), SizeUtils.dp2px(this, 6), 0, SizeUtils.dp2px(this, 10));
				imageView.setLayoutParams(wrapParams);
				imageView.setImageResource(R.mipmap.ico_time);
				textView.setLayoutParams(wrapParams);
				textView.setTextColor(ContextCompat.getColor(this, R.color.COLOR_FF1E1E1E));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				final String content = historiesList.get(i);
				textView.setText(content);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						et_content.setText(content);
						doSearch(content);
					}
				});
				ll.addView(imageView);
				ll.addView(textView);
				TextView divider = new TextView(this);
				divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
				divider.setBackgroundColor(getResources().getColor(R.color.COLOR_FFF0EFF5));
				ll_history.addView(ll);
				ll_history.addView(divider);
				// Stops after index 9, so at most 10 rows are drawn, the same cap onStop uses when
				// saving.
				if (i == 9) break;
			}
		}
	}

	/**
	 * Compares with TextUtils.equals, which is exact and case-sensitive, so "Steel" and "steel"
	 * count as different words.
	 */
	private boolean isListContained(String s) {

		if (historiesList != null) {
			for (String str : historiesList) {
				if (TextUtils.equals(s, str)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Empties the list at once and restarts at page 1, so results from the previous keyword never
	 * mix with the new ones.
	 */
	private void doSearch(String searchWord) {

		keyword = searchWord;
		datas.clear();
		mAdapter.notifyDataSetChanged();
		page = 1;
		mAdapter.setKeyWord(keyword);
		searchArticle();
	}

	private void searchArticle() {
		// Every request hides the history area, including refresh and load more, so history comes
		// back only with the next onResume.
		view_history_container.setVisibility(View.INVISIBLE);
		tv_clear_sear.setVisibility(View.INVISIBLE);
		// Requests page `page` with 10 items per page; that size must match the 10 used below to
		// decide whether more pages exist.
		HttpUtils.getInstance().searchIndustryArticle(keyword, page, 10, new NetCallback<HttpsResult<ArticleItem>>(this, crlContainer, view_error) {
			@Override
			public boolean isEmpty() {
				// Reports to the callback whether no articles are held yet, across all pages
				// loaded so far.
				return datas.size() == 0;
			}

			@Override
			public void onNetResponse(Call<HttpsResult<ArticleItem>> call, Response<HttpsResult<ArticleItem>> response) {
				crlContainer.refreshComplete();
				crlContainer.loadMoreComplete();
				if (null != response) {

					HttpsResult<ArticleItem> httpsResult = response.body();
					if (httpsResult != null) {
						ArticleItem articleItem = httpsResult.getData();
						if (null != articleItem) {
							if (null != tv_searchCount) {
								tv_searchCount.setText(getString(R.string.tv_search_count, articleItem.getTotal()));
							}
							// Page 1 replaces the list and later pages append. Both branches
							// enable load more only on a full page: 10 results keep it on, while 7
							// switch it off.
							if (page == 1) {
								datas.clear();
								// 判断下一页是否存在
								if (articleItem.getArticles().size() < 10) {
									crlContainer.setLoadMoreEnabled(false);
								} else {
									crlContainer.setLoadMoreEnabled(true);
								}
								datas.addAll(articleItem.getArticles());
							} else {
								// 判断下一页是否存在
								if (articleItem.getArticles().size() < 10) {
									crlContainer.setLoadMoreEnabled(false);
								} else {
									crlContainer.setLoadMoreEnabled(true);
								}
								datas.addAll(articleItem.getArticles());
							}
							mAdapter.notifyDataSetChanged();
							// This check looks at the accumulated list, not only at the page just
							// returned.
							if (0 == datas.size()) {
								canContentView.setVisibility(View.GONE);
								view_error.setVisibility(View.VISIBLE);
								tv_status_tips.setText(R.string.tv_no_data);
								tv_status_tips.setVisibility(View.VISIBLE);
							} else {
								canContentView.setVisibility(View.VISIBLE);
								view_error.setVisibility(View.GONE);
							}
						}

					}
				}
				// Runs even when the response or its body is null, so an empty list always ends on
				// the no-data view.
				if (datas.size() == 0) {
					showNoDataView();
				}
			}

			@Override
			public void onNetFailure(Call call, Throwable e) {
				HttpUtils.getNetworkErrorMessage(e);
				// Rolls back the increment made by onLoadMore, so the next load more asks for the
				// same failed page again.
				if (page > 1) {
					page--;
				}
				crlContainer.refreshComplete();
				crlContainer.loadMoreComplete();
				if (datas.size() == 0) {
					showErrorView();
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Refresh keeps the current keyword and reloads from page 1. Page 1 handling then clears
		// datas once the reply arrives.
		page = 1;
		searchArticle();
	}

	@Override
	public void onLoadMore() {
		page++;
		searchArticle();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1, the first article row below the header, maps to datas index 0.
		ArticleItem.MArticle article = datas.get(position - canContentView.getHeaderViewsCount());

		if (null != article) {
			startActivity(new Intent(this, IndustryDetailActivity.class).putExtra("id", article.getId()));
		}
	}
}
