/*
 * Lets the user search exhibitions by keyword, with hot words and a local search history as
 * shortcuts. onCreate restores the history from HistoryManager, which stores it as a JSON array of
 * strings, and requests the hot words. onResume draws the history rows once, and onStop writes at
 * most the first 10 entries back. Pressing Enter, tapping a hot word and tapping a history row all
 * lead to doSearch, which resets paging to page 1 and calls searchArticle. searchArticle fetches
 * 10 items per page into the shared datas list; pull-to-refresh and load-more change page and call
 * it again.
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
import com.quavozo.android.adapter.SearchDemonstrationAdapter;
import com.quavozo.android.entity.ExhibitionItem;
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

public class SearcDemonstrationhActivity extends BaseActivity implements View.OnKeyListener,
        CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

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
     * Lives in the list header inflated in onCreate, so the binding class does not set it; it
     * shows the server's total match count.
     */
    private TextView tv_searchCount;

    private SearchDemonstrationAdapter mAdapter;
    /**
     * 1-based page number sent with the next request; load-more raises it and a failed request
     * rolls it back.
     */
    private int page;
    /**
     * Keyword that searchArticle sends; set only by doSearch, so refresh and load-more reuse the
     * last search.
     */
    private String keyword;
    /**
     * Makes onResume build the history rows only on the first resume; later changes redraw them
     * directly.
     */
    private boolean isInit = false;
    /**
     * Search history with the most recent entry first; new words are inserted at index 0.
     */
    private List<String> historiesList = new ArrayList<>();
    /**
     * The same list instance is handed to mAdapter, so every clear or addAll here must be followed
     * by notifyDataSetChanged to reach the screen.
     */
    private List<ExhibitionItem.MExhibition> datas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_demonstation);
        ButterKnife.bind(this);

        canContentView.setDivider(ContextCompat.getDrawable(this, R.drawable.line_divider_news));
        // COMPLEX_UNIT_PX returns the value unchanged, so the divider is exactly 1 pixel high.
        canContentView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1f,
                getResources().getDisplayMetrics()));
        crlContainer.setOnRefreshListener(this);
        crlContainer.setOnLoadMoreListener(this);

        View headView = LayoutInflater.from(this).inflate(R.layout.item_search_header, null);
        tv_searchCount = (TextView) headView.findViewById(R.id.tv_search_count);

        // The header is not selectable, so tapping it does nothing; it is added before the adapter
        // is set below, which older ListView versions require.
        canContentView.addHeaderView(headView, null, false);
        et_content.setOnKeyListener(this);
        // An empty string means no saved history; otherwise it is the JSON array written by
        // onStop.
        String temp = HistoryManager.get().getDemonstrationHistory();
        if (!TextUtils.isEmpty(temp)) {
            try {
                JSONArray array = new JSONArray(temp);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    historiesList.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mAdapter = new SearchDemonstrationAdapter(this, datas);
        canContentView.setAdapter(mAdapter);

        // Clears the in-memory list, the stored value and the drawn rows; the history container
        // itself stays visible.
        tv_clear_sear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historiesList.clear();
                HistoryManager.get().saveDemonstrationHistory("");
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

            // The delete icon shows only while the field holds at least one character.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    iv_del.setVisibility(View.GONE);
                } else {
                    if (editable.toString().equals("")) {
                        iv_del.setVisibility(View.GONE);
                    } else {
                        iv_del.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        getHotWord();
    }

    /**
     * Fetches hot words for "show" while a loading dialog is shown. Only a non-null result whose
     * ret is "200" dismisses the dialog here and fills rvHot in a flow layout; any other result is
     * ignored by this callback.
     */
    private void getHotWord() {
        WCLoadingDialog refreshWCLoadingDialog = new WCLoadingDialog(this)
                .setTips(getString(R.string.tv_refreshing));
        HttpUtils.getInstance().getHotWord("show", new NetSubscriber<HttpsResult<List<String>>>(this,
                refreshWCLoadingDialog) {
            @Override
            public void onResponseFail(Throwable e) {
                refreshWCLoadingDialog.dismiss();
                ToastUtil.showMessage(getApplicationContext(), "获取热词失败");
            }

            @Override
            public void onResponseSuccess(HttpsResult<List<String>> listHttpsResult) {
                if (listHttpsResult != null && listHttpsResult.getRet().equals("200")) {
                    refreshWCLoadingDialog.dismiss();

                    FlowLayoutManager flowManager = new FlowLayoutManager();
                    rvHot.setLayoutManager(flowManager);

                    HotwordAdapter adapter = new HotwordAdapter(R.layout.item_hot_word, listHttpsResult.getData());
                    rvHot.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                            // The word is taken by position from the same list given to the
                            // adapter, so the item clicked and the word searched always match.
                            String word = listHttpsResult.getData().get(i);
                            et_content.setText(listHttpsResult.getData().get(i));
                            // A word already in the history is neither added again nor moved to
                            // the front.
                            if (!isListContained(word)) {
                                historiesList.add(0, word);
                                initHistoryView();
                            }
                            doSearch(word);
                        }
                    });

                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes skip this; the history is redrawn wherever an entry is added.
        if (!isInit) {
            isInit = true;
            initHistoryView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves only the 10 most recent entries: the loop breaks after index 9. With 15 entries,
        // indexes 0 to 9 are saved and the five oldest are dropped for good.
        if (null != historiesList) {
            JSONArray array = new JSONArray();
            int size = historiesList.size();
            for (int i = 0; i < size; i++) {
                array.put(historiesList.get(i));
                if (i == 9) break;
            }
            HistoryManager.get().saveDemonstrationHistory(array.toString());
        }
    }

    /**
     * Attached to the cancel view by the binding class rather than in onCreate.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel: {
                finish();
            }
            break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter delivers both a down and an up event; acting only on ACTION_UP runs a single
        // search per press.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String content = et_content.getText().toString().trim();
            // Input that is blank after trimming starts no search and changes no history.
            if (null != historiesList && !TextUtils.isEmpty(content)) {
                if (!isListContained(content)) {
                    historiesList.add(0, content);
                    initHistoryView();
                }
                doSearch(content);
            }
        }
        // Returning false leaves the key event unconsumed, so the EditText and other handlers
        // still see it.
        return false;
    }

    /**
     * Rebuilds every history row from scratch. An empty list returns early without hiding the
     * container or the clear button.
     */
    private void initHistoryView() {
        if (null == historiesList || historiesList.size() <= 0) {
            return;
        }
        view_history_container.setVisibility(View.VISIBLE);
        tv_clear_sear.setVisibility(View.VISIBLE);
        ll_history.removeAllViews();
        int size = historiesList.size();
        for (int i = 0; i < size; i++) {
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout llLine = new LinearLayout(this);
            llLine.setOrientation(LinearLayout.HORIZONTAL);

            TextView tv = new TextView(this);
            ImageView iv = new ImageView(this);

            LinearLayout.LayoutParams lp2 = null;
            lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setLayoutDirection(LinearLayout.HORIZONTAL);
            // lp2 is shared by the clock icon and the text, so both get the same 17/6/0/10 dp
            // margins.
            lp2.setMargins(SizeUtils.dp2px(this, 17), SizeUtils.dp2px(this, 6),
                    0, SizeUtils.dp2px(this, 10));

            iv.setLayoutParams(lp2);
            iv.setImageResource(R.mipmap.ico_time);

            tv.setLayoutParams(lp2);
            tv.setTextColor(ContextCompat.getColor(this, R.color.COLOR_FF1E1E1E));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            // A final copy per row, captured by the click listener below.
            final String content = historiesList.get(i);

            tv.setText(content);
            // Tapping a row searches that word but does not move it to the front of the history.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    et_content.setText(content);
                    doSearch(content);
                }
            });

            llLine.addView(iv);
            llLine.addView(tv);

            // A 2-pixel, full-width view placed after each entry serves as the divider line.
            TextView tvDesiver = new TextView(this);
            LinearLayout.LayoutParams desiverlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
            tvDesiver.setLayoutParams(desiverlp);
            tvDesiver.setBackgroundColor(getResources().getColor(R.color.COLOR_FFF0EFF5));


            ll_history.addView(llLine);
            ll_history.addView(tvDesiver);

            // At most 10 rows are drawn, matching the 10 entries onStop persists.
            if (i == 9) break;
        }
    }

    /**
     * Linear scan using exact, case-sensitive TextUtils.equals; a null list counts as not
     * containing anything.
     */
    private boolean isListContained(String str) {
        if (null != historiesList) {
            for (String item : historiesList) {
                if (TextUtils.equals(str, item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Old results are cleared before the request, so they vanish at once and isEmpty reports true
     * while loading.
     */
    private void doSearch(String keyword) {
        this.keyword = keyword;
        datas.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        mAdapter.setKeyWord(this.keyword);
        searchArticle();
    }

    private void searchArticle() {
        // The history area is hidden for every search request, including refresh and load-more.
        view_history_container.setVisibility(View.INVISIBLE);
        tv_clear_sear.setVisibility(View.INVISIBLE);
        // Page size 10; the "< 10" checks below depend on this number.
        HttpUtils.getInstance().searchDemonstrationArticle(keyword, page, 10,
                new NetCallback<HttpsResult<ExhibitionItem>
                        >(this, crlContainer, view_error) {
                    @Override
                    public boolean isEmpty() {
                        return datas.size() == 0;
                    }

                    @Override
                    public void onNetResponse(Call<HttpsResult<ExhibitionItem>> call, Response<HttpsResult<ExhibitionItem>> response) {
                        crlContainer.refreshComplete();
                        crlContainer.loadMoreComplete();
                        if (response != null) {
                            HttpsResult<ExhibitionItem> httpsResult = response.body();
                            if (httpsResult != null) {
                                ExhibitionItem data = httpsResult.getData();
                                if (data != null) {
                                    if (null != tv_searchCount) {
                                        // Shows the server's total, not the number of items loaded
                                        // so far.
                                        tv_searchCount.setText(getString(R.string.tv_search_count, data.getTotal()));
                                    }
                                    // Page 1 replaces the list and later pages append to it. A
                                    // full page of 10 keeps load-more enabled; a short page
                                    // disables it, for example page 1 with 10 items enables it and
                                    // page 2 with 4 items turns it off.
                                    if (page == 1) {
                                        datas.clear();
                                        if (data.getExhibitions().size() < 10) {
                                            crlContainer.setLoadMoreEnabled(false);
                                        } else {
                                            crlContainer.setLoadMoreEnabled(true);
                                        }
                                        datas.addAll(data.getExhibitions());
                                    } else {
                                        if (data.getExhibitions().size() < 10) {
                                            crlContainer.setLoadMoreEnabled(false);
                                        } else {
                                            crlContainer.setLoadMoreEnabled(true);
                                        }
                                        datas.addAll(data.getExhibitions());
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // Only reached when data is present; the check after this
                                    // block also covers a null response, body or data.
                                    if (datas.size() == 0) {
                                        //没有更多数据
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
                        // Runs for any response that leaves the list empty, even after the no-data
                        // tips above.
                        if (datas.size() == 0) {
                            showNoDataView();
                        }
                    }

                    @Override
                    public void onNetFailure(Call call, Throwable t) {
                        HttpUtils.getNetworkErrorMessage(t);
                        crlContainer.refreshComplete();
                        crlContainer.loadMoreComplete();
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again: a failed page 3 sets page back to 2, and the next
                        // load-more requests 3 again.
                        if (page > 1) {
                            page--;
                        }
                        // Earlier results stay on screen after a failure; the error view appears
                        // only when nothing is loaded.
                        if (datas.size() == 0) {
                            showErrorView();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Keeps the current keyword; the list is replaced only when the page 1 response arrives.
        page = 1;
        searchArticle();
    }

    @Override
    public void onLoadMore() {
        page = page + 1;
        searchArticle();
    }
}
