/*
 * Reads the active network from ConnectivityManager and maps it to one of three
 * NetworkDefine.NetworkStatus values; checkedNetwork is built on currentNetwork.
 */
package com.solrolio.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current connection.
 */
public class NetworkUtils {

    /**
     * Whether any connection is up.
     */
    public static boolean checkedNetwork(Context context) {
        return currentNetwork(context) != NetworkDefine.NetworkStatus.MC_NETWORK_STATUS_NONE;
    }

    /**
     * None, Wi-Fi, or mobile (any other connected type).
     */
    public static NetworkDefine.NetworkStatus currentNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkDefine.NetworkStatus.MC_NETWORK_STATUS_NONE;
        }
        // Every connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
        // WWAN.
        return info.getType() == ConnectivityManager.TYPE_WIFI
                ? NetworkDefine.NetworkStatus.MC_NETWORK_STATUS_WIFI
                : NetworkDefine.NetworkStatus.MC_NETWORK_STATUS_WWAN;
    }
}
