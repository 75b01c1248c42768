/*
 * Shows the exhibition home as a vertical list. The first onResume wires the back and search
 * buttons and an ExhibitionAdapter, then requests the home data and gives its four category lists
 * to the adapter. onDestroy releases the adapter, and the response callback checks for that before
 * touching it.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.quavozo.android.R;
import com.quavozo.android.adapter.ExhibitionAdapter;
import com.quavozo.android.entity.ExhibitionHomeItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;

/**
 * 展示
 */
@TopToolbar.setTopToolbarStyle(style = 17, backgroundColor = R.color
		.COLOR_FFFFFFFF)
@TopToolbar.setTopToolbarTitle(title = R.string.tv_display_demonstration_a, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(btnType = 2, resId = R.mipmap.ico_back,
		backgroundColor = R.color.COLOR_00000000, text = -1, btnResType = 1)
public class ExhibitionActivity extends BaseActivity {

	/**
	 * Set after the first setup in onResume, so setup and the request run once per activity
	 * instance.
	 */
	private boolean isInit;

	private RecyclerView recyclerView;
	private ExhibitionAdapter adapter;
	private ImageButton back;
	private View tv_search;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibition);

	}

	private void initView() {

		// Back finishes this screen; the search view below opens the demonstration search screen.
		findViewById(R.id.ibtn_actionbar_left).setOnClickListener(view -> finish());
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ExhibitionAdapter(this);
		recyclerView.setAdapter(adapter);
		tv_search = findViewById(R.id.tv_search);
		tv_search.setOnClickListener(view ->
				startActivity(new Intent(this, SearcDemonstrationhActivity.class))
		);
		// initView runs here on the empty adapter and again in the response once the lists are
		// set.
		adapter.initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!isInit) {
			ViewInjectUtils.injectObject(this);
            initView();
			getData();
			isInit = true;
		}
	}



	private void getData() {
		HttpUtils.getInstance().getExhibitionHome(new NetSubscriber<HttpsResult<ExhibitionHomeItem>>(this, recyclerView,null) {
			@Override
			public void onResponseSuccess(HttpsResult<ExhibitionHomeItem> httpsResult) {
				// Skips the update when onDestroy has already released the adapter before the
				// response arrived.
				if(adapter != null){
					// The four lists map as hyzs to trades, qyzs to businesses, cpzs to products
					// and ysjzs to arts.
					adapter.setTrades(httpsResult.getData().getHyzs());
					adapter.setBusinesses(httpsResult.getData().getQyzs());
					adapter.setProducts(httpsResult.getData().getCpzs());
					adapter.setArts(httpsResult.getData().getYsjzs());
					adapter.initView();
				}

			}

			@Override
			public void onResponseFail(Throwable e) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears and drops the adapter so a late response finds it null and skips the update.
		if(adapter != null){
			adapter.clear();
			adapter = null;
		}
	}
}
