/*
 * Searches policy articles by keyword, offering server-supplied hot words and a locally stored
 * search history before any results appear. The history is read from HistoryManager as a JSON
 * array in onCreate, drawn once on the first onResume, and written back, capped at ten entries, in
 * onStop. Pressing Enter, tapping a hot word and tapping a history row all end in doSearch, which
 * empties the result list, sets page to 1 and calls searchArticle. searchArticle fetches ten
 * articles per page and either replaces the list (page 1) or appends to it. Pull-to-refresh and
 * load-more change page and call searchArticle directly, and a failed request undoes a load-more
 * page step.
 */
package com.quavozo.android.ui.activity;

import android.content.Context;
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
import com.quavozo.android.adapter.SearchPolicyAdapter;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.ProductItem;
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

public class SearchPolicyActivity extends BaseActivity implements View.OnKeyListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    /**
     * These view fields have no access modifier so that SearchPolicyActivity_ViewBinding, in the
     * same package, can assign them. They stay null until ButterKnife.bind runs in onCreate.
     */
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
     * Unlike the bound fields, this one is looked up from the list header that onCreate inflates.
     */
    private TextView tv_searchCount;

    /**
     * Makes sure the history rows are built only on the first onResume, not every time the screen
     * returns to the foreground.
     */
    private boolean isInit     = false;
    /**
     * Newest entry first, because every new keyword is inserted at index 0.
     */
    private List<String> historiesList = new ArrayList<>();
    private String  keyword;
    /**
     * One-based page number. onLoadMore increments it, and onNetFailure decrements it when a later
     * page fails.
     */
    private int     page;
    private SearchPolicyAdapter mAdapter;
    /**
     * Passed to SearchPolicyAdapter. The code updates the list on screen by changing this list and
     * then calling notifyDataSetChanged.
     */
    private List<ProductItem.MArticle> datas  = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just set. Every use of a view field below depends on it.
        ButterKnife.bind(this);
        canContentView.setDivider(ContextCompat.getDrawable(this, R.drawable.line_divider_news));
        // Applying COMPLEX_UNIT_PX to 1 gives exactly 1 pixel on any screen density.
        canContentView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, getResources().getDisplayMetrics()));
        crlContainer.setOnRefreshListener(this);
        crlContainer.setOnLoadMoreListener(this);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_search_header, null);
        tv_searchCount = headerView.findViewById(R.id.tv_search_count);
        // The header holds the result-count text. Passing false makes it unselectable.
        canContentView.addHeaderView(headerView, null, false);
        et_content.setOnKeyListener(this);
        String savedHistory = HistoryManager.get().getPolicyHistory();
        // A null or empty stored string skips parsing. If parsing fails, the exception is only
        // printed, and historiesList keeps whatever entries were read before the failure.
        if (!TextUtils.isEmpty(savedHistory)) {
            try {
                JSONArray jsonArray = new JSONArray(savedHistory);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    historiesList.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mAdapter = new SearchPolicyAdapter(this, datas);
        canContentView.setAdapter(mAdapter);
        tv_clear_sear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears memory, storage and rows together, so the next onStop saves an empty
                // array.
                historiesList.clear();
                HistoryManager.get().savePolicyHistory("");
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the field holds at least one character.
                if (editable == null) {
                    iv_del.setVisibility(View.GONE);
                    return;
                }
                if (editable.toString().equals("")) {
                    iv_del.setVisibility(View.GONE);
                } else {
                    iv_del.setVisibility(View.VISIBLE);
                }
            }
        });
        getHotWord();
    }

    private void getHotWord() {
        WCLoadingDialog loading = new WCLoadingDialog(this).setTips(getString(R.string.tv_refreshing));
        // The loading dialog goes to the subscriber. The hot-word list and its flow layout are
        // attached only when the result is non-null and its ret equals "200".
        HttpUtils.getInstance().getHotWord("zcpt", new NetSubscriber<HttpsResult<List<String>>>(this, loading) {
            @Override
            public void onResponseFail(Throwable throwable) {
                loading.dismiss();
                ToastUtil.showMessage(getApplicationContext(), "获取热词失败");
            }

            @Override
            public void onResponseSuccess(HttpsResult<List<String>> listHttpsResult) {
                if (listHttpsResult != null && listHttpsResult.getRet().equals("200")) {
                    loading.dismiss();
                    FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
                    rvHot.setLayoutManager(flowLayoutManager);
                    HotwordAdapter adapter = new HotwordAdapter(R.layout.item_hot_word, listHttpsResult.getData());
                    rvHot.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                            // i is the tapped position in the same data list that was given to
                            // HotwordAdapter.
                            String s = listHttpsResult.getData().get(i);
                            et_content.setText(listHttpsResult.getData().get(i));
                            // A keyword already in the history is not added again, and its
                            // existing row keeps its place rather than moving to the front.
                            if (!isListContained(s)) {
                                historiesList.add(0, s);
                                initHistoryView();
                            }
                            doSearch(s);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs here rather than in onCreate, but only once, because isInit stays true for the life
        // of the activity.
        if (!isInit) {
            isInit = true;
            initHistoryView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (historiesList!=null) {
            // Persist at most the ten newest entries
            JSONArray jsonArray = new JSONArray();
            int size = historiesList.size();
            for (int i = 0; i < size; i++) {
                jsonArray.put(historiesList.get(i));
                // Index 9 is the tenth entry. For example, with 14 entries only indices 0–9 are
                // saved, and the rest disappear the next time the activity is created.
                if (i == 9) {
                    break;
                }
            }
            HistoryManager.get().savePolicyHistory(jsonArray.toString());
        }
    }

    /**
     * Called by the binding class when tv_search_cancel is tapped.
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
        // Reacting only to the key-up event means one Enter press starts one search, not two (one
        // for down, one for up).
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The input is trimmed, so input made only of spaces counts as empty and starts no
            // search.
            String text = et_content.getText().toString().trim();
            if (historiesList != null && !TextUtils.isEmpty(text)) {
                if (!isListContained(text)) {
                    historiesList.add(0, text);
                    initHistoryView();
                }
                doSearch(text);
            }
        }
        // Returning false leaves the key event unconsumed, so the EditText still handles it
        // normally.
        return false;
    }

    /**
     * Rebuilds every row from scratch: a clock icon plus a text row, followed by a divider, for at
     * most the first ten entries. With an empty list nothing changes, so the existing rows and
     * visibility stay as they are.
     */
    private void initHistoryView() {
        if (historiesList != null && historiesList.size() > 0) {
            view_history_container.setVisibility(View.VISIBLE);
            tv_clear_sear.setVisibility(View.VISIBLE);
            ll_history.removeAllViews();
            int size = historiesList.size();
            for (int i = 0; i < size; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView textView = new TextView(this);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.setLayoutDirection(LinearLayout.HORIZONTAL);
                // The same params object is used for both the icon and the text. Each gets a 17dp
                // left margin, a 6dp top margin and a 10dp bottom margin.
                layoutParams1.setMargins(SizeUtils.dp2px(this, 17), SizeUtils.dp2px(this, 6), 0, SizeUtils.dp2px(this, 10));
                imageView.setLayoutParams(layoutParams1);
                imageView.setImageResource(R.mipmap.ico_time);
                textView.setLayoutParams(layoutParams1);
                textView.setTextColor(ContextCompat.getColor(this, R.color.COLOR_FF1E1E1E));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // The entry is captured in a final variable for the click listener. Tapping a
                // history row searches again but does not reorder the history.
                final String content = historiesList.get(i);
                textView.setText(content);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_content.setText(content);
                        doSearch(content);
                    }
                });
                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                TextView emptyView = new TextView(this);
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        2));
                emptyView.setBackgroundColor(getResources().getColor(R.color.COLOR_FFF0EFF5));
                ll_history.addView(linearLayout);
                ll_history.addView(emptyView);
                if (i == 9) {
                    break;
                }
            }
        }
    }

    /**
     * A linear scan using TextUtils.equals, which also treats two nulls as equal.
     */
    private boolean isListContained(String string) {
        boolean isContained = false;
        if (historiesList != null) {
            for (String s : historiesList) {
                if (TextUtils.equals(string, s)) {
                    isContained = true;
                    break;
                }
            }
        }
        return isContained;
    }


    /**
     * The list is emptied on screen before the request is sent, so results from the previous
     * keyword don't stay visible while loading.
     */
    private void doSearch(String keyword) {
        this.keyword = keyword;
        datas.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        searchArticle();
    }

    private void searchArticle() {
        // INVISIBLE hides the history but keeps its layout space. initHistoryView makes it visible
        // again.
        view_history_container.setVisibility(View.INVISIBLE);
        tv_clear_sear.setVisibility(View.INVISIBLE);
        // The page size of 10 here must match the "< 10" checks below, which decide when there are
        // no more pages.
        HttpUtils.getInstance().searchPolicy(keyword, page, 10, new NetCallback<HttpsResult<ProductItem>>(this, crlContainer, view_error) {
            @Override
            public boolean isEmpty() {
                // True while no article has been loaded for the current search.
                return datas.size() == 0 ;
            }

            @Override
            public void onNetResponse(Call<HttpsResult<ProductItem>> call, Response<HttpsResult<ProductItem>> response) {
                // Both indicators are stopped whichever gesture started the request.
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                if (response != null) {
                    HttpsResult<ProductItem> result = response.body();
                    if (result != null) {
                        ProductItem productItem = result.getData();
                        if (productItem != null) {
                            if (mAdapter != null) {
                                mAdapter.setKeyWord(keyword);
                            }
                            if (tv_searchCount != null) {
                                tv_searchCount.setText(getString(R.string.tv_search_count, productItem.getTotal()));
                            }
                            // Page 1 replaces the list, and later pages add to it.
                            if (page == 1) {
                                if (productItem.getArticles().size() == 0) {
                                    canContentView.setVisibility(View.GONE);
                                    view_error.setVisibility(View.VISIBLE);
                                    tv_status_tips.setText(R.string.tv_no_data);
                                    tv_status_tips.setVisibility(View.VISIBLE);
                                } else {
                                    canContentView.setVisibility(View.VISIBLE);
                                    view_error.setVisibility(View.GONE);
                                }
                                datas.clear();
                                // A page with fewer than ten articles is treated as the last. For
                                // example, 23 results come as 10, 10 and 3, and the third page
                                // turns load-more off. At exactly 20, load-more stays on until an
                                // empty third page turns it off.
                                if (productItem.getArticles().size() < 10) {
                                    crlContainer.setLoadMoreEnabled(false);
                                } else {
                                    crlContainer.setLoadMoreEnabled(true);
                                }
                                datas.addAll(productItem.getArticles());
                            } else {
                                if (productItem.getArticles().size() < 10) {
                                    crlContainer.setLoadMoreEnabled(false);
                                } else {
                                    crlContainer.setLoadMoreEnabled(true);
                                }
                                datas.addAll(productItem.getArticles());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Checked even when the response, its body or its data is null, so an empty screen
                // still shows the no-data view.
                if (datas.size() == 0) {
                    showNoDataView();
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. Page 1 is never lowered.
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
        // Keeps the current keyword and does not clear datas first. The page-1 response then
        // replaces the list.
        page = 1;
        searchArticle();
    }

    @Override
    public void onLoadMore() {
        page++;
        searchArticle();
    }
}
