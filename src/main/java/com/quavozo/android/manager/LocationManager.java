/*
 * Runs one-shot Baidu location requests and caches the latest fix. init builds the client with GPS
 * on, a 1100 ms scan span and address, description and POI results, then registers this object as
 * its listener. getLocation (re)starts the client. onReceiveLocation accepts only cache, GPS,
 * network or offline fixes, and when the coordinates pass isLocationValid it keeps the BDLocation,
 * notifies the single listener and stops the client. init must run before getLocation, because
 * start is called without a null check.
 */
package com.quavozo.android.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationManager implements BDLocationListener {

    /**
     * Created on first use inside the synchronized get, so concurrent callers share one instance.
     */
    private static LocationManager instance = null;

    private LocationClient mLocationClient = null;
    private OnReceiveLocationListener mListener;
    private double latitude = 0; // 维度
    private double longitude = 0; // 径度

    private BDLocation bdLocation = null;

    private LocationManager() {
    }

    public synchronized static LocationManager get() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public void init(Context mContext) {
        mLocationClient = new LocationClient(mContext);//声明LocationClient类
        LocationClientOption option = new LocationClientOption();//定义LocationClientOption对象
        option.setOpenGps(true); // 设置GPS
        // Periodic requests every 1100 ms; in practice the client is stopped by onReceiveLocation
        // after the first valid fix.
        option.setScanSpan(1100); // 设置定位频次
        option.setIsNeedAddress(true); // 需要地址
        option.setIsNeedLocationDescribe(true); // 可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true); // 可选，设置是否需要POI结果
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false); // 设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);//设置定位参数
        mLocationClient.registerLocationListener(this);//注册定位监听接口
    }

    /**
     * 接收定位结果，有效时通知监听并停止定位
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location.getLocType() == BDLocation.TypeCacheLocation || location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
            // 此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            latitude = location.getLatitude(); // 获取纬度信息
            longitude = location.getLongitude(); // 获取径度信息
            // The coordinate fields are overwritten before this check, so getLatitude and
            // getLongitude can return a rejected fix while getBDLocation still holds the last
            // accepted one.
            if (isLocationValid()) {
                bdLocation = location;
                if (mListener != null)
                    mListener.onReceiveLocation(latitude, longitude);
                // Stopping here makes each getLocation call deliver at most one valid result to
                // the listener.
                mLocationClient.stop();
            }
        }
    }

    @Override
    public void onConnectHotSpotMessage(String pString, int pIntent) {
    }

    /**
     * 获取经纬度
     */
    public void getLocation() {
        // A running client is stopped first so that start begins a fresh request cycle.
        if (mLocationClient != null && mLocationClient.isStarted())
            mLocationClient.stop();
        mLocationClient.start();//开始定位
    }

    /**
     * 获取维度
     *
     * @return double
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 获取径度
     *
     * @return double
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 判断坐标点是否有效
     *
     * @return boolean
     */
    public boolean isLocationValid() {
        // Uses strict bounds, so an exact zero in either coordinate is rejected: (0, 116.4) fails
        // because |0| > 0 is false, and the initial 0/0 values are never valid.
        return Math.abs(latitude) > 0 && Math.abs(latitude) < 90
                && Math.abs(longitude) > 0 && Math.abs(longitude) < 180;
    }

    public BDLocation getBDLocation() {
        return bdLocation;
    }

    public interface OnReceiveLocationListener {
        void onReceiveLocation(double latitude, double longitude);
    }

    public void setOnReceiveLocationListener(OnReceiveLocationListener mListener) {
        this.mListener = mListener;
    }

}
