/*
 * Wraps two ways of getting the device position. The singleton path sets up an AMap client in
 * initLocation with a one-shot, high-accuracy option. startLocation requests the location
 * permission group and starts the client only once it is granted. Each successful fix is wrapped
 * with its region info on an IO thread, passed to the registered MapLocationListener and saved
 * under "location_key". The static path picks a system provider and requests one update; the
 * listener turns that fix into a "lat,lng" string for a background reverse-geocoding call, which
 * stores the city name in city. initLocation must run before startLocation or stopLocation.
 */
package com.mitanix.g3.yuanyires.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.yuanyires.database.RegionInfoUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 获取定位的类
 */
public class LocationUtils {

    private LocationUtils() {
    }

    /**
     * Returns the single instance, which the holder class creates on first use; class
     * initialization makes that creation thread safe.
     */
    public static LocationUtils getInstance() {
        return SingletonPatternHolder.singletonPattern;
    }

    public void initLocation(Context context, String apiKey) {
        AMapLocationClient.setApiKey(apiKey);
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity; startLocation uses it for the permission request.
        this.context = context.getApplicationContext();
        locationClient = new AMapLocationClient(context);
        //初始化定位参数
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(amapLocation -> {
            // A fix with a nonzero error code is dropped: the listener is not called and nothing
            // is saved.
            if (amapLocation.getErrorCode() == 0) {
                // The region lookup by adCode runs on an IO thread. There is no observeOn, so the
                // subscriber, and with it the listener, also runs on that IO thread rather than
                // the main thread.
                Observable.just(amapLocation)
                        .subscribeOn(Schedulers.io())
                        .map(mapLocation -> {
                            com.mitanix.g3.yuanyires.meta.Location location = new com.mitanix.g3.yuanyires.meta.Location();
                            location.setaMapLocation(amapLocation);
                            location.setRegionInfo(RegionInfoUtil.getRegionInfo(amapLocation.getAdCode()));
                            return location;
                        })
                        .subscribe(location -> {
                            // The fix is still saved when no listener is registered.
                            if (mapLocationListener != null) {
                                mapLocationListener.onLocationChanged(location);
                            }
                            //回调接口自动保存
                            SysSharePres.getInstance().saveDeviceData("location_key", location);
                        }, throwable -> LogUtils.e(throwable.getMessage()));

            }
        });
    }

    /**
     * 默认的定位参数
     *
     * @return the option
     */
    private AMapLocationClientOption getDefaultOption() {
        // With once-location set, each startLocation call yields one fix. setLocationProtocol
        // below is a static call, so it applies to every AMap client, not just this option.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置不优先使用gps
        mOption.setGpsFirst(false);
        //设置网络请求超时时间为30秒
        mOption.setHttpTimeOut(30000);
        //设置定位间隔为2秒
        mOption.setInterval(2000);
        //设置返回逆地理地址信息
        mOption.setNeedAddress(true);
        //设置单次定位
        mOption.setOnceLocation(true);
        //设置不等待wifi刷新
        mOption.setOnceLocationLatest(false);
        //设置网络请求的协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置不使用传感器
        mOption.setSensorEnable(false);
        //设置开启wifi扫描
        mOption.setWifiScan(true);
        //设置使用缓存定位
        mOption.setLocationCacheEnable(true);
        //设置逆地址信息的语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        //设置获取的定位数据包含逆地址信息
        mOption.setNeedAddress(true);
        return mOption;
    }

    /**
     * Returns null before initLocation and after destroyLocation.
     */
    public AMapLocationClientOption getLocationOption() {
        return locationOption;
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks, but fixes are still saved.
     */
    public void setMapLocationListener(MapLocationListener listener) {
        this.mapLocationListener = listener;
    }

    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    private Context context;
    private MapLocationListener mapLocationListener = null;

    /**
     * 单例模式
     */
    private static class SingletonPatternHolder {
        private static final LocationUtils singletonPattern = new LocationUtils();
    }

    /**
     * 开始定位的方法
     */
    public void startLocation() {
        // The client starts only after the location group is granted; on denial nothing happens,
        // so no fix or callback ever arrives.
        AndPermission.with(context)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(permissions -> locationClient.startLocation()) //同意后
                .onDenied(permissions -> {
                })
                .start();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Needs initLocation first, because locationClient is null before it and after
        // destroyLocation.
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // Because the client and option are cleared, initLocation must run again before the next
        // start; a second destroy call does nothing thanks to the null check.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            mapLocationListener = null;
        }
    }

    /**
     * 获取允许的位置提供者
     *
     * @param context the context
     * @return 允许的位置提供者，如 "gps,network"；定位关闭时返回空串
     */
    public static String getAllowedLocationProviders(Context context) {
        // From API 19 the mode is mapped to provider names: high accuracy gives "gps,network",
        // sensors only gives "gps", battery saving gives "network". Off, or a missing setting,
        // falls through to the empty string. Older releases read the comma-separated list
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // API 19及以上由定位模式得出允许的位置提供者
                int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                if (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                    return LocationManager.GPS_PROVIDER + "," + LocationManager.NETWORK_PROVIDER;
                } else if (mode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY) {
                    return LocationManager.GPS_PROVIDER;
                } else if (mode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING) {
                    return LocationManager.NETWORK_PROVIDER;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return "";
        } else {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        }
    }

    //定位
    private static String provider;
    /**
     * Empty until a reverse-geocoding request succeeds, then set from that request's background
     * thread.
     */
    public static String city = "";

    /**
     * GPS is preferred over network when both are enabled. Returns true as soon as a single update
     * has been requested, not when a fix arrives; the city comes later through locationListener.
     */
    public static boolean getLocation(Context context) {
        //1.获取位置管理器
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        //2.获取位置提供者，GPS或是NetWork
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider != null) {
            //获取Location
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // The last known fix is only logged and may be null; it plays no part in finding the
            // city.
            Location location = locationManager.getLastKnownLocation(provider);
            //3.监听位置变化，获取一次位置后自动停止
            locationManager.requestSingleUpdate(provider,
                    locationListener, null);
            Log.d("tags", "位置" + location);
            return true;
        }
        // Reached only while provider is still null, that is, when no call has yet found an
        // enabled GPS or network provider.
        ToastUtils.showShort("请检查网络或GPS是否打开");
        return false;
    }

    //监听器
    private static LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        //获取地址坐标
        @Override
        public void onLocationChanged(Location location) {
            Log.d("tags","成功获取位置"+location.getLatitude()+":"+location.getLongitude());
            // Joins latitude, then longitude, with a comma; for example 31.2 and 121.5 give
            // "31.2,121.5", which the request inserts as the location parameter.
            LocationUtils.networkRequest(location.getLatitude()+","+location.getLongitude());
        }
    };

    private static void showLocation(Location location) {
        //文本格式化
        String locationStr = "纬度：" + location.getLatitude()
                + "\n" + "经度：" + location.getLongitude();
        Log.d("tags", "locat" + locationStr);
    }

    //通过逆地理编码获取城市名
    private static void networkRequest(String latlng){
        // execute() blocks, so the HTTP call runs on a new thread. Any network or JSON error, such
        // as a missing result or addressComponent object, is only logged, and city keeps its
        // previous value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // coordtype wgs84ll declares raw GPS coordinates, which is what the system
                    // LocationManager reports.
                    String url=String.format("https://api.map.baidu.com/reverse_geocoding/v3/?ak=YOUR_BAIDU_AK&output=json&coordtype=wgs84ll&location=%s",latlng);
                    OkHttpClient okHttpClient=new OkHttpClient();
                    Request request=new Request.Builder().url(url).build();
                    okhttp3.Response response=okHttpClient.newCall(request).execute();
                    String result=response.body().string();
                    JSONObject jsonObject=new JSONObject(result).getJSONObject("result").getJSONObject("addressComponent");
                    Log.d("tags","城市:"+jsonObject.getString("city"));
                    city=jsonObject.getString("city");
                }catch (Exception e){
                    Log.d("tags","请求e"+e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Receives the wrapped fix with its region info; on the AMap path it is called on an IO
     * thread.
     */
    public interface MapLocationListener {
        void onLocationChanged(com.mitanix.g3.yuanyires.meta.Location location);
    }

}
