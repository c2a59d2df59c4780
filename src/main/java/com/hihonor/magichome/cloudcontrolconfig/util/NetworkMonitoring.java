/*
 * Reports when an internet-capable network is gained or lost to one optional listener. The
 * constructor builds a single connectivity callback that logs each change and forwards true when a
 * network becomes available or false when one is lost. registerNetworkMonitoring attaches that
 * callback and unregisterNetworkMonitoring detaches the same object, so registration should come
 * before unregistration.
 */
package com.hihonor.magichome.cloudcontrolconfig.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.Keep;

import unnamed.MagicHomeLogger;
import unnamed.NetworkChangeListener;

@Keep
public class NetworkMonitoring {
    private final ConnectivityManager mConnectivityManager;
    private final ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * The callback reads this on each change and only logs while it is null. Whatever is set is
     * cast to NetworkChangeListener before use, so it must also implement that interface.
     */
    private NetworkListener mNetworkListener;

    public NetworkMonitoring(Context context) {
        mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Built once so that register and unregister pass the same callback instance.
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                MagicHomeLogger.info("NetworkMonitoring", "network connect status：true");
                if (mNetworkListener != null) {
                    ((NetworkChangeListener) mNetworkListener).onNetworkChanged(true);
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                MagicHomeLogger.info("NetworkMonitoring", "network connect status：false");
                if (mNetworkListener != null) {
                    ((NetworkChangeListener) mNetworkListener).onNetworkChanged(false);
                }
            }
        };
    }

    /**
     * 注册网络监听
     */
    @SuppressLint("MissingPermission")
    public void registerNetworkMonitoring() {
        // Only networks with the internet capability trigger the callback.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        mConnectivityManager.registerNetworkCallback(networkRequest, mNetworkCallback);
    }

    public void setNetworkListener(NetworkListener networkListener) {
        mNetworkListener = networkListener;
    }

    /**
     * 取消注册
     */
    public void unregisterNetworkMonitoring() {
        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
    }

    public interface NetworkListener {
    }
}
