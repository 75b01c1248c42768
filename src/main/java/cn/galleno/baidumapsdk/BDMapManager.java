/*
 * Wraps one Baidu map view behind a lazily created process-wide instance. initBDMap sets up the
 * SDK with an application context. setMapView stores the view and hides its scale bar, zoom
 * buttons and first image child. setTargetPosition centres the map and drops a marker there. The
 * lifecycle methods forward to the stored view, so setMapView must run before setTargetPosition,
 * onResume, onPause or onDestroy; after onDestroy the field is null and those calls fail until a
 * new view is set.
 */
package cn.galleno.baidumapsdk;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

public class BDMapManager {

    /**
     * Volatile so that double-checked locking in getManager publishes a fully built instance to
     * other threads.
     */
    private static volatile BDMapManager manager;

    private MapView mapView;

    private BDMapManager() {
    }

    public static BDMapManager getManager() {
        if (manager == null) {
            synchronized (BDMapManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (manager == null) {
                    manager = new BDMapManager();
                }
            }
        }
        return manager;
    }

    public void initBDMap(Context applicationContext) {
        SDKInitializer.initialize(applicationContext);//在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;

        mapView.getMap().setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图,卫星地图：MAP_TYPE_SATELLITE

        // 比例尺
        mapView.showScaleControl(false);
        // 缩放按钮
        mapView.showZoomControls(false);
        // 百度LOG
        int count = mapView.getChildCount();

        // Only the first ImageView child found is hidden, and the loop then stops; if no child is
        // an ImageView nothing is hidden.
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ImageView) {
                child.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    public void setTargetPosition(double latitude, double longitude, int resId) {
        LatLng point = new LatLng(latitude, longitude);

        // The zoom level is fixed at 18 for every call, whatever the map's current zoom.
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(18).build();//显示放大层级
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);//改变地图状态

        mapView.getMap().setMapStatus(mMapStatusUpdate);

        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(resId));
        // Each call adds another marker overlay; markers from earlier calls stay on the map.
        mapView.getMap().addOverlay(option);
    }

    public void onDestroy() {
        mapView.onDestroy();//百度地图销毁
        mapView = null;
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

}
