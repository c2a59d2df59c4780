/*
 * One static check asks ConnectivityManager for the active network's capabilities. A null context,
 * manager or capabilities object each reads as no connection.
 */
package com.hihonor.intelligent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Network state for the cloud requests.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * Whether the active network reaches the internet.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // The internet capability says the network claims internet access, not that the access was
        // validated, so a captive portal still passes.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
