// Stand-in for the Honor framework's NetworkPolicyManagerImpl (vendor system API, not served by any
// registry): background restriction is the platform's Data Saver state; a uid's policy is what the
// start command or a test set with setUidPolicy (0, no policy, until set).
package com.hihonor.android.systemmanager.netassistant;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetworkPolicyManagerImpl implements INetworkPolicyManager {
    private static final Map<Integer, Integer> UID_POLICIES = new ConcurrentHashMap<>();

    private final ConnectivityManager connectivityManager;

    private NetworkPolicyManagerImpl(Context context) {
        connectivityManager = context.getSystemService(ConnectivityManager.class);
    }

    public static INetworkPolicyManager getInstance(Context context) {
        return new NetworkPolicyManagerImpl(context);
    }

    public static void setUidPolicy(int uid, int policy) {
        UID_POLICIES.put(uid, policy);
    }

    @Override
    public boolean getRestrictBackground() {
        return connectivityManager != null && connectivityManager.getRestrictBackgroundStatus()
            == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    @Override
    public int getUidPolicy(int uid) {
        return UID_POLICIES.getOrDefault(uid, 0);
    }
}
