// Stand-in for the Honor framework's network policy manager interface
// (com.hihonor.android.systemmanager.netassistant, vendor system API, not served by any registry).
package com.hihonor.android.systemmanager.netassistant;

public interface INetworkPolicyManager {
    boolean getRestrictBackground();

    int getUidPolicy(int uid);
}
