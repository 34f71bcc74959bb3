/*
 * Keeps the device location and IP address in static fields shared across the process.
 * requestLocation reads the last known fix from the first enabled provider, checked in the order
 * network, passive, GPS, and registers for updates only in the GPS case. Every fix passes through
 * resolveAddress, which stores the coordinates and geocodes a locality. The listener unregisters
 * itself after its first non-null fix, and stopLocation removes it on demand. getIpAddress2 caches
 * the address it finds.
 */
package com.cydezo.biz.strategy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.cydezo.lib.util.StringUtil2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class LocationHelper {

    /**
     * Created lazily on the first requestLocation call and reused afterwards.
     */
    private static LocationManager locationManager;
    /**
     * Created once and reused, so it keeps the context passed to the first requestLocation call.
     */
    private static LocationListener locationListener;
    private static String ipAddress;

    /**
     * Written only by resolveAddress, and 0.0 until a fix arrives.
     */
    public static double latitude, longitude;
    /**
     * Both are set to the same value, and both keep their old values when the geocoder returns no
     * address.
     */
    public static String locality, displayLocality;


    @SuppressLint("MissingPermission")
    public static void requestLocation(Context context) {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        if (locationListener == null) {
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        resolveAddress(context, location);
                        // Unregistering after the first fix means each GPS registration delivers
                        // at most one resolved location.
                        locationManager.removeUpdates(this);
                        String msg = "onLocationChanged: " + latitude + "    :" + longitude;
                    }
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }
            };

        }

        // 选择准则，获取最适合，最效率的最优方案
        Criteria criteria = new Criteria();

        criteria.setAccuracy(Criteria.ACCURACY_COARSE);//低精度
        criteria.setAltitudeRequired(true);//要求海拔
        criteria.setBearingRequired(false);//不要求方位
        criteria.setSpeedRequired(false);//不要求速度
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗
        locationManager.getBestProvider(criteria, true);


        // Only the first enabled provider is used. If none of the three is enabled, nothing
        // happens and the static fields keep their previous values.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            //网络定位
            Location location = locationManager.getLastKnownLocation(LocationManager
                    .NETWORK_PROVIDER);
            if (location != null) {
                resolveAddress(context, location);
            }
        } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            Location location = locationManager.getLastKnownLocation(LocationManager
                    .PASSIVE_PROVIDER);
            if (location != null) {
                resolveAddress(context, location);
            }
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location location = locationManager.getLastKnownLocation(LocationManager
                    .GPS_PROVIDER);
            if (location != null) {
                resolveAddress(context, location);
            }
            // 绑定监听：1秒更新一次，或最小位移变化超过1米更新一次
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1,
                    locationListener);
        }

        String msg = "getLocation: " + longitude + "   "
                + latitude + "   "
                + displayLocality;
    }


    /**
     * 获取当前ip地址
     *
     * @param context c
     * @return ip
     */
    public static String getIpAddress2(Context context) {
        // The lookup runs only while the cached value is empty. Once it is set, later calls return
        // it without checking the current network.
        if (StringUtil2.isEmpty((CharSequence) ipAddress)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();


            if (info != null && info.isConnected()) {
                // On mobile data every interface is scanned, and the last non-loopback IPv4
                // address found wins. A SocketException leaves the previous value in place.
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//当前使用2G/3G/4G网络
                    try {
                        for (Enumeration<NetworkInterface> en = NetworkInterface
                                .getNetworkInterfaces(); en.hasMoreElements(); ) {
                            NetworkInterface intf = en.nextElement();
                            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                                 enumIpAddr.hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                    ipAddress = inetAddress.getHostAddress();
                                }
                            }
                        }
                    } catch (SocketException e) {
                    }

                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {//当前使用无线网络
                    // On Wi-Fi the address comes from WifiInfo as an int and is converted by
                    // ipToString. Connection types other than mobile and Wi-Fi leave ipAddress
                    // unchanged.
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    String wifiInfoIPAddress = ipToString(wifiInfo.getIpAddress());//得到IPV4地址
                    ipAddress = wifiInfoIPAddress;
                }
            } else {
                //当前无网络连接
                ipAddress = null;
            }
        }
        return ipAddress;
    }

    /**
     * The first octet sits in the lowest byte. For example, 0x0101A8C0 becomes 192.168.1.1. The &
     * 0xFF on the last term drops the sign bits that >> copies in when the top byte is 128 or
     * more.
     */
    public static String ipToString(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }


    /**
     * 根据经纬度解析地址
     *
     * @param location loc
     */
    public static void resolveAddress(Context context, Location location) {
        // The coordinates are stored before geocoding, so they update even when the geocoder
        // fails.
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        if (location != null) {
            try {
                Geocoder gcd = new Geocoder(context, Locale.getDefault());

                // At most one address is requested. Any exception is printed and swallowed, which
                // leaves locality and displayLocality unchanged.
                List<Address> addresses = gcd.getFromLocation(location
                        .getLatitude(), location.getLongitude(), 1);

                if (addresses.size() > 0) {
                    locality = addresses.get(0).getLocality();
                    displayLocality = locality;
                }

                String msg = "获取地址信息：" + addresses.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("MissingPermission")
    public static void stopLocation() {
        // Does nothing before the first requestLocation call has created both objects.
        if (locationListener != null && locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }


}
