package com.hihonor.iconnect.wearable;

/**
 * What SdkHelper tells its user about the binding to the iConnect service: onServiceBind(0) bound,
 * onServiceBind(1) failed, then a disconnect or the service's death.
 */
public interface InterfaceListener {
    void onServiceBind(int result);

    void onServiceDisConnect();

    void onBindDied();
}
