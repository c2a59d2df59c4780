/*
 * Static client that binds to a remote accessory service in another package and forwards the
 * caller's requests to it over a binder interface. Before binding, init requires the user to be
 * unlocked and the service's switch to be on. The binder that arrives in onServiceConnected must
 * pass a check_validate round trip before it is stored in sAccessoryDevice. Each public call then
 * validates its arguments and checks isBound under sInterfaceLock. A private helper then checks
 * sAccessoryDevice and turns a missing interface or RemoteException into false, null or a
 * result=false Bundle. Bind outcome, disconnect and binder death are reported to the single
 * InterfaceListener given to init, and destroy unbinds.
 */
package com.hihonor.iconnect.wearable;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.accessory.ICommonAccessoryDevice;
import com.hihonor.accessory.ICommonAccessoryDeviceListener;
import com.hihonor.iconnect.wearable.config.BluetoothDeviceData;
import com.hihonor.iconnect.wearable.config.BtConfigInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * All state is static, so one process shares a single binding and a single InterfaceListener; a
 * second init replaces sListener and issues another bindService with the same connection.
 */
public class SdkHelper {
    private static final String PACKAGE_NAME = "com.hihonor.iconnect";
    private static final String SERVICE_NAME = "com.hihonor.iconnect.ConnectService";
    private static final String SDK_VERSION = "2.0.1";
    private static final String COMMON_INTERFACE = "common_interface";
    private static final String CHECK_VALIDATE = "check_validate";
    private static final String RESULT = "result";
    private static final String TAG = "SdkHelper";
    private static final String OPERATION = "operation";
    private static final String BUNDLE_STATUS = "status";
    private static final String DEFAULT_VALUE = "";
    private static final String CONNECTSERVICE_STATE_PROVIDER = "com.hihonor.iconnect.provider.IConnectInitStateProvider";
    private static final String METHOD_GET_SWITCH_STATUS = "getSwitchStatus";
    private static final int VERSION_TYPE_PRD = 1;
    private static final int VERSION_TYPE_BETA = 2;
    private static final int VERSION_TYPE_TEST = 3;
    private static final int VERSION_TYPE_DEV = 4;
    /**
     * Set from the bindService result in init and cleared only by destroy; true means a bind was
     * requested, not that sAccessoryDevice is usable, which is why every inner helper null-checks
     * the interface as well.
     */
    private static boolean isBound = false;
    /**
     * Assigned only after init's unlock and switch checks pass; destroy does nothing while it is
     * null, and the log lines read its package name with a null guard.
     */
    private static Context sContext = null;
    /**
     * Written only by the connection callbacks while holding sInterfaceLock; null until a
     * validated connection arrives and again after onServiceDisconnected.
     */
    private static ICommonAccessoryDevice sAccessoryDevice = null;
    /**
     * Guards isBound, sAccessoryDevice and sListener; the public methods make their remote calls
     * while holding it, so a slow remote call holds up other callers and the connection callbacks.
     */
    private static final Object sInterfaceLock = new Object();
    private static InterfaceListener sListener = null;
    /**
     * One shared connection instance; unbindService in destroy must receive this same object to
     * release the binding made in init.
     */
    private static ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            synchronized (sInterfaceLock) {
                // Validation happens before the interface is stored; on failure the listener gets
                // code 1 and the method returns before linkToDeath, leaving sAccessoryDevice as it
                // was.
                if (!isBinderValidate(iBinder)) {
                    Log.e(TAG, "onServiceConnected iBinder is invalid");
                    if (sListener != null) {
                        sListener.onServiceBind(1);
                    }
                    return;
                }

                Log.i(TAG, "ServiceConnection connected");
                // Code 0 reaches the listener only when the validated binder also yields a
                // non-null proxy here; a null proxy reports 1 like a failed validation.
                sAccessoryDevice = ICommonAccessoryDevice.Stub.asInterface(iBinder);
                if (sAccessoryDevice == null) {
                    Log.e(TAG, "sAccessoryDevice is null");
                    if (sListener != null) {
                        sListener.onServiceBind(1);
                    }
                } else {
                    if (sListener != null) {
                        sListener.onServiceBind(0);
                    }
                }
            }

            // Runs outside the lock and only for a binder that passed validation; ListenerRecord
            // then reports the remote process's death through onBindDied.
            try {
                iBinder.linkToDeath(new ListenerRecord(), 0);
            } catch (RemoteException e) {
                Log.e(TAG, new StringBuilder().append("linkToDeath fail:")
                        .append(e.getLocalizedMessage()).toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the interface but leaves isBound true, so later calls pass the bound check
            // and return false at the inner helpers' null check until the service connects again.
            synchronized (sInterfaceLock) {
                Log.i(TAG, "ServiceConnection disconnect");
                sAccessoryDevice = null;
                if (sListener != null) {
                    sListener.onServiceDisConnect();
                }
            }
        }
    };

    /**
     * Unbinds only when a bind succeeded and then clears isBound; sContext and sListener stay set,
     * so a later call after destroy fails at the isBound check.
     */
    public static void destroy() {
        if (sContext == null) {
            Log.e(TAG, "has not init");
            return;
        }

        synchronized (sInterfaceLock) {
            Log.i(TAG, "destroy");

            if (isBound) {
                sContext.unbindService(connection);
                isBound = false;
            }
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Checks run in a fixed order: null arguments, user unlock, then the provider switch; only the
     * switch failure also notifies the listener, with code 1. A true return means the bind request
     * was accepted; the real outcome arrives later through onServiceBind.
     */
    public static boolean init(Context context, InterfaceListener listener) {
        if ((context == null) || (listener == null)) {
            Log.e(TAG, "init failed: invalid parameter");
            return false;
        }

        if (!isBootCompleted(context)) {
            Log.e(TAG, "not boot completed");
            return false;
        }

        if (!getSwitchStatus(context)) {
            Log.e(TAG, "service not initialized");
            listener.onServiceBind(1);
            return false;
        }

        // Stored before binding so destroy can unbind with the same context.
        sContext = context;
        Log.i(TAG, "boot completed init with listener");
        synchronized (sInterfaceLock) {
            sListener = listener;
            Intent intent = new Intent(COMMON_INTERFACE);
            // The caller's own package name travels to the service as the intent's type, next to
            // the explicit component set below.
            intent.setType(context.getPackageName());
            ComponentName componentName = new ComponentName(PACKAGE_NAME, SERVICE_NAME);
            intent.setComponent(componentName);
            // BIND_AUTO_CREATE makes the system start the service if it is not running; a false
            // result leaves isBound false, so every forwarding call is refused.
            isBound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!isBound) {
                Log.e(TAG, "init with listener can not bindService");
                return false;
            }
            return true;
        }
    }

    /**
     * isUserUnlocked is false while the user's credential-protected storage is still locked, so
     * init refuses to bind before the first unlock.
     */
    private static boolean isBootCompleted(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if (userManager == null) {
            Log.e(TAG, "isBootCompleted fail userManager is null");
            return false;
        }
        return userManager.isUserUnlocked();
    }

    /**
     * Outcome table: package not installed gives false; no providers or no provider with the
     * expected authority gives true; a matching provider answers through the getSwitchStatus call,
     * where a missing bundle or missing status key gives false. Any RuntimeException, such as one
     * thrown by the provider call, also gives false.
     */
    private static boolean getSwitchStatus(Context context) {
        boolean switchStatus = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    PACKAGE_NAME, PackageManager.GET_PROVIDERS);
            ProviderInfo[] providerInfos = packageInfo.providers;
            if (providerInfos == null || providerInfos.length == 0) {
                Log.e(TAG, "not provider");
                return true;
            }
            for (ProviderInfo providerInfo : providerInfos) {
                if (CONNECTSERVICE_STATE_PROVIDER.equals(providerInfo.authority)) {
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri = Uri.parse("content://" + CONNECTSERVICE_STATE_PROVIDER);
                    Bundle bundle = contentResolver.call(uri, METHOD_GET_SWITCH_STATUS, null, null);
                    if (bundle == null || !bundle.containsKey(BUNDLE_STATUS)) {
                        return switchStatus;
                    }
                    return bundle.getBoolean(BUNDLE_STATUS);
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, new StringBuilder().append("getSwitchStatus:")
                    .append(e.getLocalizedMessage()).toString());
            return switchStatus;
        } catch (RuntimeException e) {
            Log.e(TAG, new StringBuilder().append("runtime exception: ")
                    .append(e.getMessage()).toString());
            return switchStatus;
        }
    }

    /**
     * Each call wraps the callback in a fresh CommonAccessoryDeviceListenerImp and keeps no local
     * reference; the service holds the wrapper, and unregistering is done by deviceName and
     * channelType only.
     */
    public static boolean registerListener(String deviceName, final int channelType, final IDeviceChannelListener callback) {
        if (TextUtils.isEmpty(deviceName)
                || (callback == null)) {
            Log.e(TAG, "registerListener failed: invalid parameter");
            return false;
        }

        Log.i(TAG, "registerListener");
        CommonAccessoryDeviceListenerImp listener = new CommonAccessoryDeviceListenerImp();
        listener.setInterface(callback);
        synchronized (sInterfaceLock) {
            if (isBound) {
                return innerRegisterListener(deviceName, channelType, listener);
            }

            Log.e(TAG, "registerListener failed: unbind service");
            return false;
        }
    }

    /**
     * Called with sInterfaceLock held; returns the service's own answer, or false when the
     * interface is missing or the remote call throws.
     */
    private static boolean innerRegisterListener(
            String deviceName, int channelType, CommonAccessoryDeviceListenerImp callback) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.registerListener(deviceName, channelType, callback);
            }

            Log.e(TAG, "registerListener failed: interface is null");
            return false;
        } catch (RemoteException e) {
            Log.e(TAG, new StringBuilder().append("registerListener failed:")
                    .append(e.getLocalizedMessage()).toString());
            return false;
        }
    }

    /**
     * Same guard sequence as registerListener: empty name, then isBound, then the inner null
     * check; channelType is not validated.
     */
    public static boolean unRegisterListener(String deviceName, final int channelType) {
        if (TextUtils.isEmpty(deviceName)) {
            Log.e(TAG, "unRegisterListener failed: invalid parameter");
            return false;
        }

        Log.i(TAG, "unRegisterListener");

        synchronized (sInterfaceLock) {
            if (isBound) {
                return innerUnregisterListener(deviceName, channelType);
            }
            Log.e(TAG, "unRegisterListener failed: unbind service");
            return false;
        }
    }

    /**
     * Called under sInterfaceLock; false covers both a refusal by the service and a missing or
     * failing interface.
     */
    private static boolean innerUnregisterListener(String deviceName, int channelType) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.unRegisterListener(deviceName, channelType);
            }

            Log.e(TAG, "registerListener interface is null");
            return false;
        } catch (RemoteException e) {
            Log.e(TAG, new StringBuilder().append("registerListener fail:")
                    .append(e.getLocalizedMessage()).toString());
            return false;
        }
    }

    /**
     * timeGap is passed through unchanged; the two-argument sendCommonData supplies 0.
     */
    private static boolean innerSendCommonData(String deviceName, byte[] data, int timeGap) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.sendMessage(deviceName, data, timeGap);
            }

            Log.e(TAG, "innerSendCommonData interface is null");
            return false;
        } catch (RemoteException e) {
            Log.e(TAG, new StringBuilder().append("SendCommonData fail:")
                    .append(e.getLocalizedMessage()).toString());
            return false;
        }
    }

    /**
     * Data needs at least two bytes: a one-byte array returns false here without any log line. The
     * full byte contents are written to the info log before sending.
     */
    public static boolean sendCommonData(String deviceName, byte[] datas) {
        if (TextUtils.isEmpty(deviceName)
                || (datas == null)
                || (datas.length < 2)) {
            return false;
        }
        Log.i(TAG, new StringBuilder().append("sendCommonData, packageName:").append(sContext == null ? null : sContext.getPackageName())
                .append(" data:").append(Arrays.toString(datas)).toString());
        synchronized (sInterfaceLock) {
            if (isBound) {
                return innerSendCommonData(deviceName, datas, 0);
            }
            Log.e(TAG, "sendCommonData fail: unbind service");
            return false;
        }
    }

    /**
     * Same length rule as the two-argument overload; timeGap is not range-checked and goes to the
     * service as given.
     */
    public static boolean sendCommonData(String deviceName, byte[] datas, int timeGap) {
        if (TextUtils.isEmpty(deviceName)
                || (datas == null)
                || (datas.length < 2)) {
            return false;
        }
        Log.i(TAG, new StringBuilder().append("sendCommonData with timegap, packageName:")
                .append(sContext == null ? null : sContext.getPackageName())
                .append(" timeegap:").append(timeGap)
                .append(" datas:").append(Arrays.toString(datas)).toString());
        synchronized (sInterfaceLock) {
            if (isBound) {
                return innerSendCommonData(deviceName, datas, timeGap);
            }
            Log.e(TAG, "sendCommonData with time gap fail: unbind service");
            return false;
        }
    }

    /**
     * Unlike the other calls this neither takes sInterfaceLock nor checks isBound. Mapping: 0
     * calls updateBetaConfig, 1 updateReleaseConfig, and 2, 3 or 4 updateDebugConfig; any other
     * value, such as 5 or -1, makes no remote call and returns false.
     */
    public static boolean updateConfig(int versionType) {
        try {
            if (sAccessoryDevice != null) {
                Log.i(TAG, "updateConfig type: " + versionType);
                if (versionType == 0) {
                    return sAccessoryDevice.updateBetaConfig();
                } else if (versionType == 1) {
                    return sAccessoryDevice.updateReleaseConfig();
                } else if (versionType == 2
                        || versionType == 3
                        || versionType == 4) {
                    return sAccessoryDevice.updateDebugConfig();
                }
            } else {
                Log.e(TAG, "updateConfig failed: interface is null");
            }
        } catch (RemoteException e) {
            Log.e(TAG, new StringBuilder().append("updateConfig failed:")
                    .append(e.getLocalizedMessage()).toString());
        }
        return false;
    }

    /**
     * Called under sInterfaceLock with a non-empty packageName; forwards both values to the
     * service as given.
     */
    private static boolean innerSetDialogSwitchStatus(String packageName, boolean switchStatus) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.setDialogSwitchStatus(packageName, switchStatus);
            }

            Log.e(TAG, "innerSendCommonData interface is null");
            return false;
        } catch (RemoteException e) {
            Log.e(TAG, new StringBuilder().append("setDialogSwitchStatus fail:")
                    .append(e.getLocalizedMessage()).toString());
            return false;
        }
    }

    /**
     * The log line records the caller's own package from sContext, while the packageName argument
     * is what the service receives.
     */
    public static boolean setDialogSwitchStatus(String packageName, boolean switchStatus) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Log.i(TAG, new StringBuilder().append("setDialogSwitchStatus, packageName:").append(sContext == null ? null : sContext.getPackageName())
                .append(" switchStatus:").append(switchStatus).toString());
        synchronized (sInterfaceLock) {
            if (isBound) {
                return innerSetDialogSwitchStatus(packageName, switchStatus);
            }
            Log.e(TAG, "setDialogSwitchStatus fail: unbind service");
            return false;
        }
    }

    /**
     * A false return here can mean the switch is off or that the call could not be made; the two
     * cases are not told apart for the caller.
     */
    private static boolean innerGetDialogSwitchStatus(String packageName) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.getDialogSwitchStatus(packageName);
            }
            Log.e(TAG, "innerSendCommonData interface is null");
            return false;
        } catch (RemoteException e) {
            Log.e(TAG, new StringBuilder().append("getDialogSwitchStatus fail:")
                    .append(e.getLocalizedMessage()).toString());
            return false;
        }
    }

    /**
     * Empty package names and an unbound service both yield false, the same value as a switch that
     * is off.
     */
    public static boolean getDialogSwitchStatus(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Log.i(TAG, new StringBuilder().append("getDialogSwitchStatus, packageName:").append(sContext == null ? null : sContext.getPackageName())
                .toString());
        synchronized (sInterfaceLock) {
            if (isBound) {
                return innerGetDialogSwitchStatus(packageName);
            }
            Log.e(TAG, "getDialogSwitchStatus fail: unbind service");
            return false;
        }
    }

    /**
     * Called under sInterfaceLock after the argument checks; any RemoteException is logged and
     * yields false.
     */
    private static boolean isHonorWatchPairedImp(BluetoothDeviceData deviceData) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.isHonorWatchPaired(deviceData);
            }
            Log.e(TAG, "isHonorWatchPaired failed: interface is null");
            return false;
        } catch (RemoteException e) {
            Log.e(TAG, new StringBuilder().append("isHonorWatchPaired failed:")
                    .append(e.getLocalizedMessage()).toString());
        }
        return false;
    }

    /**
     * Requires non-null manufacturer-specific data with at least one entry; context is only
     * null-checked and is not passed on to the service.
     */
    public static boolean isHonorWatchPaired(Context context, BluetoothDeviceData deviceData) {
        // deviceData MUST NOT be null
        if ((context == null || deviceData == null)
                || (deviceData.getManufacturerSpecificData() == null
                || deviceData.getManufacturerSpecificData().size() < 1)) {
            Log.e(TAG, " isHonorWatchPaired failed: invalid parameter");
            return false;
        }
        Log.i(TAG, "isHonorWatchPaired");
        synchronized (sInterfaceLock) {
            if (isBound) {
                return isHonorWatchPairedImp(deviceData);
            }
            Log.e(TAG, "isHonorWatchPaired fail: unbind service");
            return false;
        }
    }

    /**
     * Sends a Bundle with operation set to check_validate and trusts the binder only if the reply
     * holds result true; a null reply, missing key, null proxy or RemoteException all give false.
     */
    private static boolean isBinderValidate(IBinder iBinder) {
        try {
            ICommonAccessoryDevice accessoryDevice = ICommonAccessoryDevice.Stub.asInterface(iBinder);
            if (accessoryDevice != null) {
                Bundle inputBundle = new Bundle();
                inputBundle.putString(OPERATION, CHECK_VALIDATE);
                Bundle outputBundle = accessoryDevice.commonOperation(DEFAULT_VALUE, inputBundle);
                if (outputBundle == null) {
                    Log.e(TAG, "binder is invalid");
                    return false;
                } else {
                    return outputBundle.getBoolean(RESULT, false);
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, new StringBuilder().append("isBinderValidate exception:")
                    .append(e.getLocalizedMessage()).toString());
            return false;
        }
        return false;
    }

    /**
     * A reply from the service is returned as is; on the local failure paths a new Bundle with
     * result false is built instead, so callers can read RESULT either way.
     */
    private static Bundle innerCommonOperation(String className, Bundle params) {
        Bundle result = new Bundle();
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.commonOperation(className, params);
            }

            Log.e(TAG, "innerSendCommonData interface is null");
            result.putBoolean(RESULT, false);
        } catch (RemoteException e) {
            Log.e(TAG, new StringBuilder().append("SendCommonData fail:")
                    .append(e.getLocalizedMessage()).toString());
            result.putBoolean(RESULT, false);
        }
        return result;
    }

    /**
     * No argument checks here: className and params go to the service as given, and when not bound
     * the caller still receives a Bundle with result false rather than null.
     */
    public static Bundle commonOperation(String className, Bundle params) {
        Log.i(TAG, "iConnectOperation");
        synchronized (sInterfaceLock) {
            if (isBound) {
                return innerCommonOperation(className, params);
            }
            Log.e(TAG, "sendCommonData fail: unbind service");
            Bundle result = new Bundle();
            result.putBoolean(RESULT, false);
            return result;
        }
    }

    /**
     * Null is the failure value on every path: null arguments, an unbound service, a missing
     * interface or a remote error.
     */
    public static BtConfigInfo getDetectInfo(Context context, BluetoothDeviceData deviceData) {
        if ((context == null) || (deviceData == null)) {
            Log.e(TAG, "getDetectInfo failed: invalid parameter");
            return null;
        }

        Log.i(TAG, "getDetectInfo");
        synchronized (sInterfaceLock) {
            if (isBound) {
                return getDetectInfoImp(deviceData);
            }

            Log.e(TAG, "getDetectInfo failed: unbind service");
            return null;
        }
    }

    /**
     * Called under sInterfaceLock; the service's BtConfigInfo is returned without checks.
     */
    private static BtConfigInfo getDetectInfoImp(BluetoothDeviceData data) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.getDetectInfo(data);
            }
            Log.e(TAG, "getDetectInfo failed:interface is null");

        } catch (RemoteException e) {
            Log.e(TAG, new StringBuilder().append("getDetectInfo failed:")
                    .append(e.getLocalizedMessage()).toString());
        }
        return null;
    }

    /**
     * configFiles is only null-checked, so an empty map is accepted; configData and configMetaData
     * must be non-empty strings.
     */
    public static boolean startDeviceGuide(Context context, BtConfigInfo configInfo,
                                           String configData, HashMap<Integer, byte[]> configFiles, String configMetaData) {
        if (context == null
                || configInfo == null
                || configFiles == null
                || TextUtils.isEmpty(configData)
                || TextUtils.isEmpty(configMetaData)) {
            Log.e(TAG, "startDeviceGuide failed: invalid parameter");
            return false;
        }
        Log.i(TAG, "startDeviceGuide");
        synchronized (sInterfaceLock) {
            if (isBound) {
                return startDeviceGuideImp(configInfo, configData, configFiles, configMetaData);
            }
            Log.e(TAG, "startDeviceGuide failed: unbind service");
            return false;
        }
    }

    /**
     * Called under sInterfaceLock; takes the same map as a Map and passes all four values to the
     * service as given.
     */
    private static boolean startDeviceGuideImp(BtConfigInfo configInfo, String configData,
                                               Map<Integer, byte[]> configFiles, String configMetaData) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.startDeviceGuide(configInfo, configData, configFiles, configMetaData);
            }
            Log.e(TAG, "startDeviceGuide failed: interface is null");
        } catch (RemoteException e) {
            Log.e(TAG, new StringBuilder().append("startDeviceGuide failed:")
                    .append(e.getLocalizedMessage()).toString());
        }
        return false;
    }

    /**
     * Binder stub the service calls back into; each event is forwarded to the caller's
     * IDeviceChannelListener while holding a per-instance lock. The private constructor means only
     * SdkHelper creates these wrappers.
     */
    public static class CommonAccessoryDeviceListenerImp extends ICommonAccessoryDeviceListener.Stub {
        private static final String TAG = "WearableDeviceListenerImp";
        /**
         * Per-instance lock, separate from sInterfaceLock, so incoming device events do not wait
         * on SdkHelper's outgoing calls.
         */
        private final Object interfaceLock = new Object();
        private IDeviceChannelListener deviceChannelListener = null;

        private CommonAccessoryDeviceListenerImp() {
        }

        @Override
        public void onDeviceConnected(String connectionId) {
            synchronized (interfaceLock) {
                Log.i(TAG, "onDeviceConnected");
                if (deviceChannelListener != null) {
                    deviceChannelListener.onDeviceConnected(connectionId);
                }
            }
        }

        @Override
        public void onDeviceDisconnect(String connectionId) {
            synchronized (interfaceLock) {
                Log.i(TAG, "onDeviceDisconnect");
                if (deviceChannelListener != null) {
                    deviceChannelListener.onDeviceDisconnect(connectionId);
                }
            }
        }

        /**
         * The received byte array and connectionId go to the caller's listener unchanged; only the
         * event name is logged.
         */
        @Override
        public void onReceiveData(String connectionId, byte[] data) {
            synchronized (interfaceLock) {
                Log.i(TAG, "onReceiveData");
                if (deviceChannelListener != null) {
                    deviceChannelListener.onReceiveData(connectionId, data);
                }
            }
        }

        /**
         * registerListener calls this before handing the wrapper to the service, so callbacks
         * already have a target when events start.
         */
        public void setInterface(IDeviceChannelListener listener) {
            synchronized (interfaceLock) {
                deviceChannelListener = listener;
            }
        }

    }

    /**
     * Registered through linkToDeath once a validated binder connects; on death it only notifies
     * the listener and leaves sAccessoryDevice and isBound unchanged.
     */
    public static class ListenerRecord implements IBinder.DeathRecipient {
        @Override
        public void binderDied() {
            synchronized (sInterfaceLock) {
                Log.i(TAG, "binderDied");
                if (sListener != null) {
                    sListener.onBindDied();
                }
            }
        }
    }
}
