/*
 * Shows a tabbed list of rooms with one page for each date the server returns. onCreate shows a
 * loading dialog and binds the views. The first onResume starts the request. Its fresh response
 * fills the parallel title and fragment lists, and initTab then attaches them to the pager and tab
 * strip.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.quavozo.android.R;
import com.quavozo.android.adapter.SlidingPageAdapter;
import com.quavozo.android.entity.DatelistItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.fragment.RoomListFragment;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomListActivity extends BaseActivity {

  @BindView(R.id.tl_tab)
  TabLayout tlTab;
  @BindView(R.id.vp_notice)
  ViewPager vpNotice;

  /**
   * onResume runs each time the activity comes to the foreground, so this flag limits injection
   * and the request to the first time.
   */
  private boolean isInit = false;
  /**
   * Index i here and in tabTitlesList belongs to the same date, so the two lists must grow
   * together and stay the same length.
   */
  private List<Fragment> fragments = new ArrayList<>();
  private List<String> tabTitlesList = new ArrayList<>();
  private SlidingPageAdapter mAdapter;

  private WCLoadingDialog loadingDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_room_list);
    loadingDialog = new WCLoadingDialog(this).setTips("加载中...........");
    loadingDialog.show();
    // Binding comes after setContentView so the ids resolve against the inflated layout.
    ButterKnife.bind(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!isInit) {
      isInit = true;
      ViewInjectUtils.injectObject(this);
      initData();
    }
  }

  private void initData() {
    HttpUtils.getInstance()
        .getRommListClass(new NetSubscriber<RxCacheResult<HttpsResult<List<DatelistItem>>>>(null, null) {
          @Override
          public void onResponseFail(Throwable t) {
            loadingDialog.cancel();
            HttpUtils.getNetworkErrorMessage(t);
          }

          @Override
          public void onResponseSuccess(RxCacheResult<HttpsResult<List<DatelistItem>>> resultCacheResult) {
            // Cached results are skipped, so the loading dialog stays up until a fresh response
            // arrives or the request fails.
            if (resultCacheResult == null || resultCacheResult.isCache()) {
              return;
            }
            HttpsResult<List<DatelistItem>> result = resultCacheResult.getResultModel();
            // With a null result model the dialog is not cancelled and no tabs are built.
            if (result != null) {
              loadingDialog.cancel();
              List<DatelistItem> listclass = result.getData();
              // For example, two items give two tabs titled by getDate, and each tab's fragment is
              // created with that item's getDatetime.
              for (int i = 0; i < listclass.size(); i++) {
                DatelistItem dateitem = listclass.get(i);
                tabTitlesList.add(dateitem.getDate());
                fragments.add(RoomListFragment.newInstance(dateitem.getDatetime()));
              }
              initTab();
            }
          }
        });
  }

  /**
   * Wired to the back icon by the view binding, not by the layout.
   */
  public void OnClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }

  private void initTab() {
    mAdapter = new SlidingPageAdapter(getSupportFragmentManager(), this, fragments, tabTitlesList);
    // Keeps up to two pages on each side of the current one alive instead of recreating them on
    // swipe.
    vpNotice.setOffscreenPageLimit(2);
    vpNotice.setAdapter(mAdapter);
    // The tabs are built from the pager's adapter, so the adapter has to be set first.
    tlTab.setupWithViewPager(vpNotice);
  }

}
