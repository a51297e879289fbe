/*
 * Wraps an AMap location client for one-shot fixes. The constructor records privacy consent and
 * builds a client with continuous-mode options. startLocation rewrites those options for a single
 * fresh fix and starts the client. The shared listener handles each result: on success it notifies
 * the registered callback and saves city, district code, coordinates and address through SpUtils;
 * on error it calls onLocationFail. Every result, including a null one, stops the client
 * afterwards, and destroyLocation releases it for good.
 */
package com.ralrobex.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralrobex.kittools.sp.SpUtils;

public class LocationUtils {

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private OnLocationSuccessListener successListener;

    private LocationUtils() {

    }

    public LocationUtils(Context context) {
        // The application context is passed so the client does not keep a reference to the calling
        // screen.
        initClient(context.getApplicationContext());
    }

    private void initClient(Context context) {
        // Any exception here is caught and ignored. That can leave locationClient or
        // locationOption null, and startLocation then does nothing.
        try {
            //隐私合规
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            locationClient = new AMapLocationClient(context);
            locationOption = createOption();
            if (null != locationClient) {
                locationClient.setLocationOption(locationOption);
                locationClient.setLocationListener(locationListener);
            }
        } catch (Exception e) {

        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                StringBuffer sb = new StringBuffer();
                // An error code of 0 is treated as a successful fix.
                if (loc.getErrorCode() == 0) {
                    // The callback runs before the fix is saved to SpUtils.
                    if (successListener != null) {
                        successListener.onLocationSuccess(loc);
                    }

                    // City and district code only overwrite stored values when non-empty.
                    // Coordinates and address are saved every time, with "" + double turning 120.5
                    // into "120.5".
                    if (!TextUtils.isEmpty(loc.getCity())) {
                        SpUtils.saveCity(loc.getCity());
                    }
                    if (!TextUtils.isEmpty(loc.getAdCode())) {
                        SpUtils.saveDistrictCode(loc.getAdCode());
                    }
                    SpUtils.saveLongitude("" + loc.getLongitude());
                    SpUtils.saveLatitude("" + loc.getLatitude());
                    SpUtils.saveAddress(loc.getAddress());

                    sb.append("定位成功" + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("地    址    : " + loc.getAddress() + "\n");

                } else {
                    if (successListener != null) {
                        successListener.onLocationFail(loc);
                    }
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }
                sb.append("****************").append("\n");
                //停止定位后，本地定位服务并不会被销毁
                stopLocation();
            } else {
                stopLocation();
            }
        }
    };

    /**
     * These options are the defaults applied at construction: high accuracy, a 2000 ms interval, a
     * 30000 ms timeout, cached results allowed and sensors off. setLocationProtocol is static, so
     * it is not tied to this option object.
     */
    private AMapLocationClientOption createOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置是否优先返回GPS定位结果
        option.setGpsFirst(false);
        // 设置网络请求超时时间
        option.setHttpTimeOut(30000);
        // 设置定位间隔
        option.setInterval(2000);
        // 设置是否返回地址信息（默认返回地址信息）
        option.setNeedAddress(true);
        // 设置是否只定位一次
        option.setOnceLocation(false);
        // 设置是否获取最近的精确定位结果
        option.setOnceLocationLatest(false);
        // 设置网络定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        //取消传感器
        option.setSensorEnable(false);
        // 设置是否开启wifi扫描（如果为false，则仅通过基站信息定位）, 默认值：true
        option.setWifiScan(true);
        // 设置是否使用缓存定位, 默认为true
        option.setLocationCacheEnable(true);
        // 设置逆地理信息的语言
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

    //单次定位option
    private void configureOnceOption() {
        // This edits the shared locationOption in place, so after the first startLocation the
        // options stay in single-shot mode: cache off, latest fix, sensors on, a 10000 ms timeout.
        locationOption.setNeedAddress(true);
        //是否优先返回GPS定位结果
        locationOption.setGpsFirst(false);
        //不使用缓存定位
        locationOption.setLocationCacheEnable(false);
        //只定位一次
        locationOption.setOnceLocation(true);
        //定位最新
        locationOption.setOnceLocationLatest(true);
        //设置是否使用传感器
        locationOption.setSensorEnable(true);
        locationOption.setInterval(3000L);
        locationOption.setHttpTimeOut(10000L);
    }

    /**
     * description:开始定位
     */
    public void startLocation() {

        // Both are null after destroyLocation or a failed initClient, and in that case no fix is
        // started.
        if (null != locationClient && null != locationOption) {
            configureOnceOption();
            // The modified options are set on the client again before each start.
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * description:停止定位
     */
    private void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * description:销毁定位客户端, 同时销毁本地定位服务。
     */
    public void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }

        if (null != locationClient) {
            locationListener = null;
        }

        if (null != locationOption) {
            locationOption = null;
        }

        if (successListener != null) {
            successListener = null;
        }
    }

    /**
     * Only one callback is held; a new call replaces the previous one, and destroyLocation clears
     * it.
     */
    public void setOnLocationSuccessListener(OnLocationSuccessListener locationSuccessListener) {
        this.successListener = locationSuccessListener;
    }

    public interface OnLocationSuccessListener {

        void onLocationSuccess(AMapLocation loc);

        /**
         * Failure handling is optional, so implementers may leave it out.
         */
        default void onLocationFail(AMapLocation loc) {

        }
    }
}
