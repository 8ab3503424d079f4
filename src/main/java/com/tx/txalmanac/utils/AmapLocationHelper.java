/*
 * Wraps an AMap location client for two uses. When built with the constructor, it owns a client
 * wired to internalListener and reports fixes or failure text to a LocationListener through
 * startLocation, stopLocation and destroy. As a map LocationSource, activate builds its own client
 * with this object as listener. onLocationChanged then either only forwards to the callback
 * (callbackOnly) or also zooms the map and feeds the map's location listener. The fields
 * locationClient, locationOption and callback are shared by both paths.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.R;
import com.tx.txalmanac.header.LocationListener;

public class AmapLocationHelper implements AMapLocationListener,LocationSource {
    private static final int transparentColor = Color.argb(0, 0, 0, 0);
    private static final int transparentFillColor = Color.argb(0, 0, 0, 0);
    private AMap aMap;
    private OnLocationChangedListener mListener;
    Context context = MyApplication.getContext();
    private boolean callbackOnly = false;

    /**
     * Set once in the constructor, it decides single versus periodic fixes in buildOption and is
     * passed along with every successful fix, so the callback knows which mode produced it.
     */
    boolean onceLocation = true;
    AMapLocationListener internalListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location and any non-zero error code both end in the same localized failure
            // string for the callback; the detailed report is only logged.
            if(location==null){
                LogUtils.log("location失败：location==null");
                if(callback!=null){
                    callback.onAddressChanged(context.getString(R.string.location_failed));
                }
                return ;
            }
            if (location != null && location.getErrorCode() == 0) {
                if(callback!=null)
                    callback.onLocationChanged(location.getLatitude(),location.getLongitude(),location.getProvince(),location.getCity(),location.getDistrict(),location.getAddress(),onceLocation);
            }
            else{
                StringBuffer sb = new StringBuffer();
                sb.append("定位失败\n");
                //errCode等于0代表定位成功，其他的为定位失败
                sb.append("错误码:" + location.getErrorCode() + "\n");
                sb.append("错误信息:" + location.getErrorInfo() + "\n");
                sb.append("错误描述:" + location.getLocationDetail() + "\n");
                //定位质量报告
                sb.append("***定位质量报告***").append("\n");
                // The quality report adds Wi-Fi state, a GPS status message and the satellite
                // count to the log text.
                sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启":"关闭").append("\n");
                //GPS状态
                String gpsstatus = "";
                gpsstatus = getGpsStatusMessage(location.getLocationQualityReport().getGPSStatus());
                sb.append("* GPS状态：").append(gpsstatus).append("\n");
                sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
                LogUtils.log("location失败："+sb.toString());
                if(callback!=null){
                    callback.onAddressChanged(context.getString(R.string.location_failed));
                }
            }
        }
    };
    LocationListener callback;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * The client is built and configured here but not started; startLocation must be called to
     * receive fixes.
     */
    public AmapLocationHelper(boolean callbackOnly, boolean onceLocation, LocationListener callback) {
        this.callback = callback;
        this.callbackOnly = callbackOnly;
        this.onceLocation = onceLocation;
        //初始化定位
        locationClient = new AMapLocationClient(MyApplication.getContext());
        //设置定位参数和回调监听
        locationOption = buildOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(internalListener);
    }

    /**
     * Uses high accuracy mode without GPS priority, a 30 second network timeout, and address
     * lookup so that province, city, district and address are filled. Periodic mode requests a fix
     * every 60 seconds, and cached results are allowed.
     */
    private AMapLocationClientOption buildOption(){
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setNeedAddress(true);
        if(onceLocation)
            option.setOnceLocation(true);
        else//持续定位，每60秒一次
            option.setInterval(60000);
        option.setLocationCacheEnable(true);
        return option;
    }
    /**
     * Codes 0 to 4 get a message; any other code returns an empty string.
     */
    final String getGpsStatusMessage(int status){
        String strStatus = "";
        switch (status) {
            case 0:
                strStatus = "GPS状态正常";
                break;
            case 1:
                strStatus ="手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                strStatus = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                strStatus = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                strStatus = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return strStatus;
    }

    public void stopLocation(){
        if(locationClient!=null)
            locationClient.stopLocation();
    }

    /**
     * Clearing both fields turns later startLocation and stopLocation calls into no-ops and lets
     * activate build a new client.
     */
    public void destroy(){
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        if (locationClient != null) {
            // The stored option is applied again before each start, so the client runs with these
            // settings.
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // A client is only created here when none exists; since the constructor always creates
        // one, this path runs only after destroy or deactivate has cleared it. This client makes
        // single high-accuracy fixes and reports to this object's onLocationChanged instead of
        // internalListener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }
    }
    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing mListener makes map-mode onLocationChanged ignore any later results.
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // In callbackOnly mode the map and its listener are not touched. A failed fix reports the
        // error code, a colon and the error info, instead of the localized failure text.
        if(callbackOnly){
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LogUtils.log("latitude",amapLocation.getLatitude()+"");
                LogUtils.log("longitude",amapLocation.getLongitude()+"");

                if(callback!=null){
                    callback.onLocationChanged(amapLocation.getLatitude(),amapLocation.getLongitude(),amapLocation.getProvince(),amapLocation.getCity(),amapLocation.getDistrict(),amapLocation.getAddress(),onceLocation);
                }

            }
            else{
                if(callback!=null){
                    callback.onAddressChanged(amapLocation.getErrorCode()+": "+amapLocation.getErrorInfo());
                }
                return ;
            }
        }else{
            // Results are dropped until activate has supplied a map listener; each successful fix
            // resets the zoom to 15 before the location is shown.
            if (mListener != null && amapLocation != null) {
                if (amapLocation != null
                        && amapLocation.getErrorCode() == 0) {
                    LogUtils.log("latitude",amapLocation.getLatitude()+"");
                    LogUtils.log("longitude",amapLocation.getLongitude()+"");
                    //设置初始比例
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                    if(callback!=null){
                        callback.onLocationChanged(amapLocation.getLatitude(),amapLocation.getLongitude(),amapLocation.getProvince(),amapLocation.getCity(),amapLocation.getDistrict(),amapLocation.getAddress(),onceLocation);
                    }

                }
                else{
                    if(callback!=null){
                        callback.onAddressChanged(amapLocation.getErrorCode()+": "+amapLocation.getErrorInfo());
                    }
                    return ;
                }
            }
        }
    }
}
