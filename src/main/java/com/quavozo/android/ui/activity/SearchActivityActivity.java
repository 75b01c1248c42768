/*
 * Search screen for activities: it restores a newest-first keyword history through
 * HistoryManager's activity-history methods, shows it as tappable text rows, and runs a paged
 * keyword search whose results fill a ListView inside a pull-to-refresh layout. The Enter key and
 * a tap on a history row both go through doSearch, which resets to page one before searchArticle
 * fetches ten items per page. onRefresh and onLoadMore re-run the request with the page reset or
 * advanced. onStop stores up to ten history entries as a JSON array, and tapping a result opens
 * ActivityDetailActivity2 with its id.
 */
package com.quavozo.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import com.galleno.android.commonlib.utils.SizeUtils;
import com.quavozo.android.R;
import com.quavozo.android.adapter.SearchActivityAdapter;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.manager.HistoryManager;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles the Enter key, pull-to-refresh, load-more and result clicks itself; these handlers share
 * keyword, page and the two lists.
 */
public class SearchActivityActivity extends BaseActivity implements View.OnKeyListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, AdapterView.OnItemClickListener{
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
    /**
     * Looked up in the inflated list header, which ButterKnife does not bind.
     */
    private TextView tv_searchCount;
    /**
     * Makes onResume build the history rows only once.
     */
    private boolean isInit = false;
    /**
     * Newest first, since keywords are inserted at index 0.
     */
    private List<String> historiesList = new ArrayList();
    /**
     * The same instance is shared with mAdapter, so changes need notifyDataSetChanged before they
     * show.
     */
    private List<ActivityItem.MActivity> datas = new ArrayList<>();
    private SearchActivityAdapter mAdapter;
    private String keyword;
    /**
     * One-based page of the current request.
     */
    private int page;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        canContentView.setDivider(ContextCompat.getDrawable(this, R.drawable.line_divider_news));
        // COMPLEX_UNIT_PX returns the value unchanged, giving a one-pixel divider.
        canContentView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, getResources().getDisplayMetrics()));
        crlContainer.setOnRefreshListener(this);
        crlContainer.setOnLoadMoreListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_search_header, null);
        tv_searchCount = (TextView) view.findViewById(R.id.tv_search_count);
        // Non-selectable header at position 0; onItemClick offsets for it.
        canContentView.addHeaderView(view, null, false);
        canContentView.setOnItemClickListener(this);
        et_content.setOnKeyListener(this);
        // Reads the activity-specific history, stored as a JSON array string.
        String historyJson = HistoryManager.get().getActivityHistory();
        if(!TextUtils.isEmpty(historyJson)){
            try{
                JSONArray jsonArray = new JSONArray(historyJson);
                for(int i = 0, size = jsonArray.length(); i < size; i++){
                    historiesList.add(jsonArray.getString(i));
                }
            }catch (JSONException e){
                // Entries parsed before a JSON error are kept.
                e.printStackTrace();
            }
        }
        mAdapter = new SearchActivityAdapter(this, datas );
        canContentView.setAdapter(mAdapter);
        // Clears the list, stores an empty value and drops the rows; onStop then saves an empty
        // array.
        tv_clear_sear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historiesList.clear();
                HistoryManager.get().saveActivityHistory("");
                ll_history.removeAllViews();
            }
        });
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content.setText("");
            }
        });
        // The delete icon is visible only while the field has text.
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
                // With 14 entries, indices 0 to 9 are written.
                if (i == 9){
                    break;
                }
            }
            HistoryManager.get().saveActivityHistory(jsonArray.toString());
        }
    }

    /**
     * Finishes only for the tv_search_cancel id.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search_cancel){
            finish();
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the key-up of Enter triggers a search, so one press searches once.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP){
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String keyword = et_content.getText().toString().trim();
            // Empty or whitespace-only input does nothing; a repeated keyword is searched without
            // moving in the history.
            if (historiesList != null && !TextUtils.isEmpty(keyword)){
                if (!isListContained(keyword)){
                    historiesList.add(0, keyword);
                    initHistoryView();
                }
                doSearch(keyword);
            }
        }
        // The event is not consumed, leaving the EditText's own handling in place.
        return false;
    }

    /**
     * Rebuilds the history as plain text rows, one per keyword and at most ten; nothing happens on
     * an empty list.
     */
    private void initHistoryView(){
        if (historiesList != null && historiesList.size() > 0){
            view_history_container.setVisibility(View.VISIBLE);
            tv_clear_sear.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated rebuilds from duplicating rows.
            ll_history.removeAllViews();
            // i is advanced in the else below, so reaching index 9 ends the loop after the tenth
            // row.
            for (int i = 0, size = historiesList.size(); i < size;){
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, SizeUtils.dp2px(this, 6), 0, SizeUtils.dp2px(this,6));
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(ContextCompat.getColor(this, R.color.COLOR_FF000000));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                // Captured for the click listener, which fills the field and searches this row's
                // keyword.
                final String history = historiesList.get(i);
                textView.setText(history);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_content.setText(history);
                        doSearch(history);
                    }
                });
                ll_history.addView(textView);
                if (i == 9){
                    break;
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Exact, case-sensitive comparison against every stored keyword.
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
     * Fresh search: empties the shown results before the request and resets to page one.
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
     * Hides the history while results are shown and requests ten activities for the current
     * keyword and page.
     */
    private void searchArticle(){
        view_history_container.setVisibility(View.INVISIBLE);
        tv_clear_sear.setVisibility(View.INVISIBLE);
        HttpUtils.getInstance().searchActivityArticle(keyword, page, 10, new NetCallback<HttpsResult<ActivityItem>>(this, crlContainer, view_error) {
            @Override
            public boolean isEmpty() {
                return datas.size() == 0;
            }
            @Override
            public void onNetResponse(Call<HttpsResult<ActivityItem>> call, Response<HttpsResult<ActivityItem>> response) {
                // Both indicators are stopped together because refresh and load-more share this
                // callback.
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                if (response != null){
                    HttpsResult<ActivityItem> result = response.body();
                    if (result != null){
                        ActivityItem activityItem = result.getData();
                        if (activityItem != null){
                            // Page one replaces the list and later pages append; a page with fewer
                            // than ten items turns load-more off, so a first page of 7 leaves it
                            // disabled.
                            if (page == 1){
                                datas.clear();

                                if(activityItem.getActivities().size()<10){
                                    crlContainer.setLoadMoreEnabled(false);
                                }else {
                                    crlContainer.setLoadMoreEnabled(true);
                                }
                                datas.addAll(activityItem.getActivities());
                            }else{
                                if(activityItem.getActivities().size()<10){
                                    crlContainer.setLoadMoreEnabled(false);

                                }else {
                                    crlContainer.setLoadMoreEnabled(true);
                                }
                                datas.addAll(activityItem.getActivities());
                            }
                            mAdapter.notifyDataSetChanged();
                            // An empty list swaps the ListView for the no-data message.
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
                // Also reached when the response, body or data is null.
                if (datas.size() == 0){
                    showNoDataView();
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
                // Undoes onLoadMore's increment so the failed page is requested again next time;
                // page one is never lowered.
                if (page > 1){
                    page--;
                }
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                // Existing results stay on screen; the error view appears only when there are
                // none.
                if (datas.size() == 0){
                    showErrorView();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarts from page one with the current keyword.
        page = 1;
        searchArticle();
    }

    @Override
    public void onLoadMore() {
        // Advances before the request; a failure rolls it back.
        page++;
        searchArticle();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header count: with one header, position 1 is datas index 0.
        startActivity(new Intent(this, ActivityDetailActivity2.class)
                .putExtra("id", datas.get(position - canContentView.getHeaderViewsCount()).getId()));
    }
}
