// Stand-in for the iConnect system app's accessory service (com.hihonor.iconnect/.ConnectService),
// which is not served anywhere: the device side of ICommonAccessoryDevice. It keeps what it is
// given: paired devices (mac -> model id) added with pairDevice, dialog switch states, registered
// channel listeners and the messages sent to each device.
package com.hihonor.iconnect;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.accessory.ICommonAccessoryDevice;
import com.hihonor.accessory.ICommonAccessoryDeviceListener;
import com.hihonor.iconnect.wearable.config.BluetoothDeviceData;
import com.hihonor.iconnect.wearable.config.BtConfigInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectService extends Service {
    public static final String PACKAGE_NAME = "com.hihonor.iconnect";
    public static final String CLASS_NAME = "com.hihonor.iconnect.ConnectService";

    private static final Map<String, String> PAIRED = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> DIALOG_SWITCH = new ConcurrentHashMap<>();
    private static final Map<String, ICommonAccessoryDeviceListener> LISTENERS = new ConcurrentHashMap<>();
    private static final Map<String, List<byte[]>> SENT = new ConcurrentHashMap<>();
    /** The config set the last update*Config call chose. */
    public static volatile String configType;

    /** The binder the service hands out; also what a host registers for the bind. */
    public static final ICommonAccessoryDevice.Stub BINDER = new ICommonAccessoryDevice.Stub() {
        @Override
        public boolean registerListener(String deviceName, int channelType, ICommonAccessoryDeviceListener listener) {
            if (listener == null) {
                return false;
            }
            LISTENERS.put(deviceName + "#" + channelType, listener);
            return true;
        }

        @Override
        public boolean unRegisterListener(String deviceName, int channelType) {
            return LISTENERS.remove(deviceName + "#" + channelType) != null;
        }

        @Override
        public boolean sendMessage(String deviceName, byte[] data, int timeGap) {
            if (!PAIRED.containsKey(deviceName)) {
                return false;
            }
            SENT.computeIfAbsent(deviceName, k -> new ArrayList<>()).add(data);
            return true;
        }

        @Override
        public boolean updateBetaConfig() {
            configType = "beta";
            return true;
        }

        @Override
        public boolean updateReleaseConfig() {
            configType = "release";
            return true;
        }

        @Override
        public boolean updateDebugConfig() {
            configType = "debug";
            return true;
        }

        @Override
        public boolean setDialogSwitchStatus(String key, boolean switchStatus) {
            if (!PAIRED.containsKey(key)) {
                return false;
            }
            DIALOG_SWITCH.put(key, switchStatus);
            return true;
        }

        @Override
        public boolean getDialogSwitchStatus(String key) {
            Boolean status = DIALOG_SWITCH.get(key);
            return status != null && status;
        }

        @Override
        public boolean isHonorWatchPaired(BluetoothDeviceData deviceData) {
            return !PAIRED.isEmpty();
        }

        @Override
        public Bundle commonOperation(String className, Bundle params) {
            Bundle result = new Bundle();
            String operation = params == null ? null : params.getString("operation");
            if ("check_validate".equals(operation)) {
                result.putBoolean("result", true);
            } else if ("getModelId".equals(operation)) {
                String modelId = PAIRED.get(className);
                result.putBoolean("result", modelId != null);
                if (modelId != null) {
                    result.putString("device_model_id", modelId);
                }
            } else {
                result.putBoolean("result", false);
            }
            return result;
        }

        @Override
        public BtConfigInfo getDetectInfo(BluetoothDeviceData deviceData) {
            return null;
        }

        @Override
        public boolean startDeviceGuide(BtConfigInfo configInfo, String configData, Map configFiles, String configMetaData) {
            return false;
        }
    };

    /** Pairs a device: it answers getModelId with modelId and accepts messages and switch states. */
    public static void pairDevice(String mac, String modelId) {
        PAIRED.put(mac, modelId);
    }

    public static Boolean getStoredDialogSwitch(String mac) {
        return DIALOG_SWITCH.get(mac);
    }

    public static List<byte[]> getSentMessages(String mac) {
        List<byte[]> sent = SENT.get(mac);
        return sent == null ? new ArrayList<>() : new ArrayList<>(sent);
    }

    /** Tells the listener registered for the device and channel that data arrived. */
    public static boolean deliver(String mac, int channelType, byte[] data) throws RemoteException {
        ICommonAccessoryDeviceListener listener = LISTENERS.get(mac + "#" + channelType);
        if (listener == null) {
            return false;
        }
        listener.onReceiveData(mac, data);
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return BINDER;
    }
}
