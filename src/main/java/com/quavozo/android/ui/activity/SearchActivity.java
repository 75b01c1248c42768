/*
 * Search screen for articles: it restores a newest-first keyword history from HistoryManager,
 * shows it as tappable rows beside server-supplied hot words, and runs a paged keyword search
 * whose results fill a ListView inside a pull-to-refresh layout. The Enter key, a hot word and a
 * history row all go through doSearch, which resets to page one before searchArticle fetches ten
 * items per page. onRefresh and onLoadMore re-run searchArticle with the page reset or advanced,
 * and every callback shares the keyword, the page and the two lists. onStop writes up to ten
 * history entries back as a JSON array, and tapping a result opens NewsDetailActivity with the
 * article id.
 */
package com.quavozo.android.ui.activity;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleno.android.commonlib.utils.SizeUtils;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.quavozo.android.R;
import com.quavozo.android.adapter.HotwordAdapter;
import com.quavozo.android.adapter.SearchAdapter;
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

/**
 * Handles the Enter key, pull-to-refresh, load-more and result clicks itself, through the listener
 * interfaces it implements.
 */
public class SearchActivity extends BaseActivity implements View.OnKeyListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, AdapterView.OnItemClickListener{
    @BindView(R.id.et_content) EditText et_content;
    @BindView(R.id.tv_clear_search)TextView tv_clear_sear;
    @BindView(R.id.ll_history) LinearLayout ll_history;
    @BindView(R.id.iv_ico_del) ImageView iv_del;
    @BindView(R.id.view_normal_history_container) View view_history_container;
    @BindView(R.id.view_error) View view_error;
    @BindView(R.id.tv_can_error_tips) TextView tv_status_tips;
    @BindView(R.id.tv_cancel) TextView tv_cancel;
    @BindView(R.id.canContent) ListView canContentView;
    @BindView(R.id.crl_container) CanRefreshLayout crlContainer;
    @BindView(R.id.rvHot)RecyclerView rvHot;
    /**
     * Count label inside the list header; it is looked up by hand because the header is inflated
     * in onCreate and is not bound by ButterKnife.
     */
    private TextView tv_searchCount;
    /**
     * Guards onResume so the history rows are built only on the first resume; later changes
     * rebuild them through explicit initHistoryView calls.
     */
    private boolean isInit = false;
    /**
     * Search keywords, newest first, because new keywords are inserted at index 0.
     */
    private List<String> historiesList = new ArrayList();
    /**
     * Result rows; this same list instance is handed to mAdapter, so every change here must be
     * followed by notifyDataSetChanged to reach the screen.
     */
    private List<ArticleItem.MArticle> datas = new ArrayList<>();
    private SearchAdapter mAdapter;
    private String keyword;
    /**
     * One-based page of the latest request; onLoadMore advances it and a failed request rolls it
     * back.
     */
    private int page;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        canContentView.setDivider(ContextCompat.getDrawable(this, R.drawable.line_divider_news));
        // With COMPLEX_UNIT_PX the value passes through unchanged, so the divider is one pixel
        // high.
        canContentView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, getResources().getDisplayMetrics()));
        crlContainer.setOnRefreshListener(this);
        crlContainer.setOnLoadMoreListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_search_header, null);
        tv_searchCount = (TextView) view.findViewById(R.id.tv_search_count);
        // Added as non-selectable, but it still takes list position 0, which onItemClick
        // subtracts.
        canContentView.addHeaderView(view, null, false);
        canContentView.setOnItemClickListener(this);
        et_content.setOnKeyListener(this);
        // The history is stored as a JSON array string; an empty value leaves the list empty.
        String historyJson = HistoryManager.get().getHistory();
        if(!TextUtils.isEmpty(historyJson)){
            try{
                JSONArray jsonArray = new JSONArray(historyJson);
                for(int i = 0, size = jsonArray.length(); i < size; i++){
                    historiesList.add(jsonArray.getString(i));
                }
            }catch (JSONException e){
                // On malformed JSON the entries read before the error stay in the list and the
                // rest are dropped.
                e.printStackTrace();
            }
        }

        mAdapter = new SearchAdapter(this, datas );
        canContentView.setAdapter(mAdapter);
        // Clearing empties the list, the stored value and the rows; onStop later saves an empty
        // array.
        tv_clear_sear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historiesList.clear();
                HistoryManager.get().saveHistory("");
                ll_history.removeAllViews();
            }
        });
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content.setText("");
            }
        });
        // Only afterTextChanged acts: the delete icon shows while the field holds text, including
        // text set by a hot-word or history tap.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null){
                    iv_del.setVisibility(View.GONE);
                }else if(s.toString().equals("")){
                    iv_del.setVisibility(View.GONE);
                }else {
                    iv_del.setVisibility(View.VISIBLE);
                }
            }
        });
        getHotWord();
    }
    /**
     * Fetches hot words for the "news" category and shows them as wrapping chips in rvHot; the
     * loading dialog goes to NetSubscriber and is dismissed here on failure and on a "200" result.
     */
    private void getHotWord(){
        final WCLoadingDialog loadingDialog = new WCLoadingDialog(SearchActivity.this).setTips(getString(R.string.tv_refreshing));
        HttpUtils.getInstance().getHotWord("news", new NetSubscriber<HttpsResult<List<String>>>(SearchActivity.this, loadingDialog) {
            @Override
            public void onResponseFail(Throwable e) {
                loadingDialog.dismiss();
                ToastUtil.showMessage(getApplicationContext(), "获取热词失败");
            }

            @Override
            public void onResponseSuccess(final HttpsResult<List<String>> httpsResult) {
                // Only a result whose ret is "200" builds the chip list; any other result leaves
                // rvHot unchanged.
                if (httpsResult != null && httpsResult.getRet().equals("200")) {
                    loadingDialog.dismiss();
                    FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
                    rvHot.setLayoutManager(flowLayoutManager);
                    final HotwordAdapter adapter = new HotwordAdapter(R.layout.item_hot_word,httpsResult.getData());
                    rvHot.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // A tapped word is handled like typed input: it fills the field, goes
                            // to the front of the history if new, and is searched.
                            final String history = httpsResult.getData().get(position);
                            et_content.setText(httpsResult.getData().get(position));
                            if (!isListContained(history)){
                                historiesList.add(0, history);
                                initHistoryView();
                            }
                            doSearch(history);
                        }
                    });
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit){
            isInit = true;
            initHistoryView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (historiesList != null){
            JSONArray jsonArray = new JSONArray();
            // only the ten most recent entries are kept
            for (int i = 0, size = historiesList.size(); i < size; i++){
                jsonArray.put(historiesList.get(i));
                // Example: with 14 entries, indices 0 through 9 are written and the loop stops
                // before index 10.
                if (i == 9){
                    break;
                }
            }
            HistoryManager.get().saveHistory(jsonArray.toString());
        }
    }

    /**
     * Finishes the screen when the clicked view's id is tv_search_cancel and ignores every other
     * id.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search_cancel){
            finish();
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Acting only on ACTION_UP runs one search per Enter press, not one for the down event and
        // another for the up event.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP){
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String keyword = et_content.getText().toString().trim();
            // Blank or whitespace-only input is ignored; a keyword already in the history keeps
            // its place and is searched without reordering.
            if (historiesList != null && !TextUtils.isEmpty(keyword)){
                if (!isListContained(keyword)){
                    historiesList.add(0, keyword);
                    initHistoryView();
                }
                doSearch(keyword);
            }
        }
        // Returning false leaves the key event unconsumed, so the EditText still gets its own
        // handling.
        return false;
    }

    /**
     * Rebuilds the history rows from scratch, at most ten of them; an empty list leaves the
     * container as it is.
     */
    private void initHistoryView(){
        if (historiesList != null && historiesList.size() > 0){
            view_history_container.setVisibility(View.VISIBLE);
            tv_clear_sear.setVisibility(View.VISIBLE);
            // The old rows are removed first so that repeated calls do not stack duplicates.
            ll_history.removeAllViews();
            // i advances in the else branch below, so the loop can stop after index 9; with 12
            // entries, rows are built for indices 0 to 9.
            for (int i = 0, size = historiesList.size(); i < size;){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView textView = new TextView(this);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.setLayoutDirection(LinearLayout.HORIZONTAL);
                layoutParams1.setMargins(SizeUtils.dp2px(this, 17), SizeUtils.dp2px(this, 6), 0, SizeUtils.dp2px(this,10));
                imageView.setLayoutParams(layoutParams1);
                imageView.setImageResource(R.mipmap.ico_time);
                textView.setLayoutParams(layoutParams1);
                textView.setTextColor(ContextCompat.getColor(this, R.color.COLOR_FF1E1E1E));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // Captured per row so the click listener searches the keyword this row shows.
                final String history = historiesList.get(i);
                textView.setText(history);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_content.setText(history);
                        doSearch(history);
                    }
                });
                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                // divider line below each entry
                TextView textView1 = new TextView(this);
                LinearLayout.LayoutParams layoutParamsView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                textView1.setLayoutParams(layoutParamsView);
                textView1.setBackgroundColor(getResources().getColor(R.color.COLOR_FFF0EFF5));
                // Each entry adds two children to ll_history: the icon-and-text row and its
                // divider.
                ll_history.addView(linearLayout);
                ll_history.addView(textView1);
                if (i == 9){
                    break;
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match; TextUtils.equals also treats two nulls as equal.
     */
    private boolean isListContained(String keyword){
        if (historiesList != null){
            for (String history : historiesList){
                if (TextUtils.equals(keyword, history)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts a fresh search: the old results are cleared and shown empty before the request, and
     * the page goes back to one.
     */
    private void doSearch(String keyword){
        this.keyword = keyword;
        datas.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        mAdapter.setKeyWord(this.keyword);
        searchArticle();
    }

    /**
     * Requests the current page of keyword results, ten per page, and hides the history while
     * results are shown; doSearch, onRefresh and onLoadMore all call it.
     */
    private void searchArticle(){
        view_history_container.setVisibility(View.INVISIBLE);
        tv_clear_sear.setVisibility(View.INVISIBLE);
        HttpUtils.getInstance().searchArticle(keyword, page, 10, new NetCallback<HttpsResult<ArticleItem>>(this, crlContainer, view_error) {
            @Override
            public boolean isEmpty() {
                return datas.size() == 0;
            }
            @Override
            public void onNetResponse(Call<HttpsResult<ArticleItem>> call, Response<HttpsResult<ArticleItem>> response) {
                // Both indicators are stopped because this callback serves refresh and load-more
                // alike.
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                if (response != null){
                    HttpsResult<ArticleItem> result = response.body();
                    if (result != null){
                        ArticleItem articleItem = result.getData();
                        if (articleItem != null){
                            if (tv_searchCount != null){
                                tv_searchCount.setText(getString(R.string.tv_search_count, articleItem.getTotal()));
                            }
                            // Page one replaces the list and later pages append; in both cases a
                            // page shorter than ten disables load-more. Example: page 3 returns 4
                            // items, which are appended and load-more turns off, while a full page
                            // of 10 keeps it on.
                            if (page == 1){
                                datas.clear();
                                if(articleItem.getArticles().size()<10){
                                    crlContainer.setLoadMoreEnabled(false);
                                }else {
                                    crlContainer.setLoadMoreEnabled(true);
                                }
                                datas.addAll(articleItem.getArticles());
                            }else{
                                if(articleItem.getArticles().size()<10){
                                    crlContainer.setLoadMoreEnabled(false);
                                }else {
                                    crlContainer.setLoadMoreEnabled(true);
                                }
                                datas.addAll(articleItem.getArticles());
                            }
                            mAdapter.notifyDataSetChanged();
                            // With no results at all, the list is hidden and the error view shows
                            // the no-data text.
                            if(datas.size()==0){
                                canContentView.setVisibility(View.GONE);
                                view_error.setVisibility(View.VISIBLE);
                                tv_status_tips.setText(R.string.tv_no_data);
                                tv_status_tips.setVisibility(View.VISIBLE);
                            }else
                            {
                                canContentView.setVisibility(View.VISIBLE);
                                view_error.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Also covers a null response, body or data, where nothing above has run.
                if (datas.size() == 0){
                    showNoDataView();
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                // Rolls back onLoadMore's increment so the next load-more asks for the same page
                // again. Example: page 3 fails, page drops to 2, and the next onLoadMore requests
                // 3 again.
                if (page > 1){
                    page--;
                }
                // Results already listed stay visible; the error view is shown only when there are
                // none.
                if (datas.size() == 0){
                    showErrorView();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Re-runs the current keyword from page one, which replaces the list on success.
        page = 1;
        searchArticle();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; onNetFailure decrements it again if the request fails.
        page++;
        searchArticle();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header takes position 0, so with one header, position 1 maps to datas index 0.
        ArticleItem.MArticle article = datas.get(position - canContentView.getHeaderViewsCount());
        if (article != null) {
            startActivity(new Intent(this, NewsDetailActivity.class).putExtra("id", article.getId()));
        }
    }
}
