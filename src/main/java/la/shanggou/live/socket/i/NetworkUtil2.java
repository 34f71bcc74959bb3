/*
 * Reads the system connectivity service to report whether the active network can be used and
 * whether the Wi-Fi network is connected.
 */
package la.shanggou.live.socket.i;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Utility that can tell whether there is any network or a Wi-Fi network.
 */
public class NetworkUtil2 {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);//我们可以使用ConnectivityManager的getActiveNetworkInfo方法获取当前提供连接的网络信息
        if (manager == null) {
            return false;
        }
        // Each check below returns false on its own, so true needs an active network that is both
        // available and connected.
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo == null) {
            return false;
        }
        if (!networkinfo.isAvailable()) {
            return false;
        }
        if (!networkinfo.isConnected()) {
            return false;
        }
        return true;
    }

    public static boolean isWifiConnected(Context context){
        // Looks up the Wi-Fi network by its type rather than taking the active network, and
        // reports only whether it is connected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetworkInfo.isConnected()){
           return true;
        }
        return false;
    }
}
