package com.hihonor.iconnect.wearable;

/**
 * Events of one device channel registered through SdkHelper.registerListener.
 */
public interface IDeviceChannelListener {
    void onDeviceConnected(String connectionId);

    void onDeviceDisconnect(String connectionId);

    void onReceiveData(String connectionId, byte[] data);
}
