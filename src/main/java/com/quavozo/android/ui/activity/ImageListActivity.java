/*
 * Shows the images of one room in a swipeable pager. The room id comes from the launching intent
 * in onCreate, and the image list is requested once on the first onResume. The pager gets its
 * adapter only when a non-cached, non-empty list arrives.
 */
package com.quavozo.android.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.quavozo.android.R;
import com.quavozo.android.adapter.SamplePagerAdapter;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.ImageListItem;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.utils.HttpUtils;

import java.util.List;

public class ImageListActivity extends BaseActivity{

    private ViewPager viewPager;
    private String roomid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        roomid = getIntent().getStringExtra("roomid");
        viewPager = (ViewPager)findViewById(R.id.view_pager);
    }
    /**
     * Keeps initData to the first resume so returning to the screen does not fetch again.
     */
    private boolean isInit=false;
    @Override
    protected void onResume() {
        super.onResume();
        if(!isInit){
            isInit=true;
            initData();
        }
    }
    private void initData(){
        // The subscriber is built without context or dialog arguments, so no loading indicator is
        // tied to this request.
        HttpUtils.getInstance().getRoomImageList(roomid, new NetSubscriber<RxCacheResult<HttpsResult<List<ImageListItem>>>>(null,null) {
            @Override
            public void onResponseFail(Throwable throwable) {
                Log.e("qq","onResponseFail: " + throwable.getMessage());
                HttpUtils.getNetworkErrorMessage(throwable);
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<List<ImageListItem>>> t) {
                if (t != null) {
                    // Cached results are ignored. Only a result that does not come from the cache
                    // can set the adapter, so if the cache answers first the pager waits for the
                    // network.
                    if(!t.isCache()){
                        HttpsResult<List<ImageListItem>> resultModel=t.getResultModel();
                        if(resultModel!=null){
                            List<ImageListItem> data=resultModel.getData();
                            // An empty or missing list leaves the pager without an adapter,
                            // showing no pages.
                            if(data!=null&&data.size()>0){
                                viewPager.setAdapter(new SamplePagerAdapter(ImageListActivity.this,data));
                            }
                        }
                    }
                }
            }
        });
    }
}
