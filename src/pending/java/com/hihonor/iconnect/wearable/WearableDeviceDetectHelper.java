/*
 * Static client for a wearable-device service reached over Binder. Most public calls look up the
 * service binder afresh through ServiceManagerEx and convert it to IWearableDetectHelper. They
 * then either call a typed method on it or pack a Bundle for its generic deviceManagerImpl entry
 * point. Bundle requests carry an "operation" name, the device address under ADDR and optional
 * arguments under PARA0 and PARA1, and replies hold their values under PARA0 to PARA2. Nothing is
 * cached between calls, so no setup order is needed, and most failures come back as a null or
 * false result plus a debug log line.
 */
package com.hihonor.iconnect.wearable;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.hihonor.android.os.ServiceManagerEx;
import com.hihonor.iconnect.wearable.config.BluetoothDeviceData;
import com.hihonor.iconnect.wearable.config.BtConfigInfo;
import com.hihonor.iconnect.wearable.config.DeviceInfo;
import com.hihonor.iconnect.wearable.config.IWearableHelpInterface;
import com.hihonor.iconnect.wearable.config.Info;

import java.util.HashMap;
import java.util.List;

/**
 * Holds only string keys, operation names and static methods; there is no instance or shared
 * mutable state, so calls from any thread build their own request Bundle.
 */
public class WearableDeviceDetectHelper {
    private static final String ADDR = "device_address";

    private static final String CHECK_NEW_VERSION = "checkNewVersion";

    private static final String GET_AUTO_DOWN_LOAD_FLAG = "getAutoDownloadFlag";

    private static final String GET_DEVICE_INFO = "getDeviceInfo";

    private static final String GET_DOUBLE_CLICK_CONFIG = "getDoubleClickConfig";

    private static final String GET_DOUBLE_CLICK_FUNCTIONS = "getDoubleClickFunctions";

    private static final String GET_LANGUAGE_CONFIG = "getLanguageConfig";

    private static final String GET_SUPPORT_LANGUAGES = "getSupportLanguages";

    private static final String LEFT_COMPONENT_INDEX = "0";

    /**
     * The value 1 matches the left-side selector that the left double-click methods put as a
     * literal under PARA0; isHonorWatchPaired also uses it as the minimum size of the manufacturer
     * data map.
     */
    private static final int LEFT_DEVIE_INDEX = 1;

    private static final String OPERATION = "operation";

    private static final String PARA = "parameter";

    private static final String PARA0 = "parameter0";

    private static final String PARA1 = "parameter1";

    private static final String PARA2 = "parameter2";

    private static final String PARA3 = "parameter3";

    private static final String RESULT = "result";

    private static final String RIGHT_COMPONENT_INDEX = "1";

    /**
     * The value 2 matches the right-side selector that the right double-click methods put as a
     * literal under PARA0.
     */
    private static final int RIGTH_DEVIE_INDEX = 2;

    /**
     * Same string that getWearableDetectHelper passes literally to ServiceManagerEx.getService.
     */
    private static final String SERVICE_NAME = "com.hihonor.iconnect.ConnectService";

    private static final String SET_AUTO_DOWN_LOAD_FLAG = "setAutoDownloadFlag";

    private static final String SET_DEVICE_LANGUAGE = "setDeviceLanguage";

    private static final String SET_DOUBLE_CLICK_CONFIG = "setDoubleClickConfig";

    private static final String SUPPORT_OTA = "SupportOTA";

    private static final String TAG = "AIDLWearableDeviceDetectHelper";

    /**
     * Fire-and-forget request: the reply Bundle is never read, and a null reply is only logged, so
     * callers cannot tell whether the check started.
     */
    public static void checkNewVersion(String bleAddress) {
        if (bleAddress == null) {
            return;
        }
        Log.d(TAG, "start checkNewVersion");
        Bundle bundle = new Bundle();
        bundle.putString("operation", CHECK_NEW_VERSION);
        bundle.putString(ADDR, bleAddress);
        Bundle resultBundle = deviceManagerImp(bundle);
        if (resultBundle == null) {
            Log.d(TAG, "startCheckNewVersion  return");
        }
    }

    /**
     * Single funnel for all Bundle-based operations. It returns null for a null request, when the
     * service binder cannot be found, or when the remote call throws; otherwise it returns
     * whatever the service sent back, which may itself be null.
     */
    private static Bundle deviceManagerImp(Bundle bundle) {
        Bundle resultBundle = null;
        if (bundle == null) {
            return null;
        }
        IWearableDetectHelper wearDetectHelper = getWearableDetectHelper();
        if (wearDetectHelper == null) {
            Log.d(TAG, "sWearableDetectHelper failed");
            return null;
        }
        try {
            // Any exception, including a RemoteException from a dead binder, is caught below and
            // leaves resultBundle null.
            resultBundle = wearDetectHelper.deviceManagerImpl(bundle);
        } catch (Exception e) {
            Log.d(TAG, "deviceManagerImp failed");
        }
        return resultBundle;
    }

    public static boolean getAutoDownloadFlag(String bleAddress) {
        if (bleAddress == null) {
            return false;
        }
        Log.d(TAG, "start getAutoDownloadFlag");
        Bundle bundle = new Bundle();
        bundle.putString("operation", GET_AUTO_DOWN_LOAD_FLAG);
        bundle.putString(ADDR, bleAddress);
        Bundle resultBundle = deviceManagerImp(bundle);
        if (resultBundle == null) {
            Log.d(TAG, "getAutoDownloadFlag getBundle is null");
            return false;
        }
        // Bundle.getBoolean yields false when PARA0 is absent, so a reply without the key reads
        // the same as a disabled flag.
        return resultBundle.getBoolean(PARA0);
    }

    public static Info getDetectInfo(Context context, BluetoothDeviceData data) {
        String info;
        Log.d(TAG, "getDetectInfo");
        IWearableDetectHelper wearDetectHelper = getWearableDetectHelper();
        if (wearDetectHelper == null) {
            info = "sWearableDetectHelper failed";
        } else {
            try {
                BtConfigInfo configInfo = wearDetectHelper.getDetectInfo(data);
                // Returns null both when the service has no config and when it says no guide is
                // needed, so null does not by itself mean an error.
                if (configInfo == null || !configInfo.isNeedGuide()) {
                    return null;
                }
                return new Info(configInfo);
            } catch (Exception e) {
                info = "get info failed";
            }
        }
        Log.d(TAG, info);
        return null;
    }

    public static DeviceInfo getDeviceInfo(String bleAddress) {
        if (bleAddress == null) {
            return null;
        }
        Log.d(TAG, "getDeviceInfo");
        // The early lookup skips building the request when the service is absent. deviceManagerImp
        // looks the service up again, so if it disappears in between, the method still ends with
        // null.
        if (getWearableDetectHelper() == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("operation", GET_DEVICE_INFO);
        bundle.putString(ADDR, bleAddress);
        Bundle resultBundle = deviceManagerImp(bundle);
        if (resultBundle != null) {
            String leftBleAddress = resultBundle.getString(PARA0);
            String leftDeviceName = resultBundle.getString(PARA1);
            String rightDeviceName = resultBundle.getString(PARA2);
            // Reply keys map as follows: PARA0 is the left address, PARA1 the left name passed as
            // the fourth argument, and PARA2 the right name passed as the third. A missing key
            // gives a null field rather than a null DeviceInfo.
            return new DeviceInfo(bleAddress, leftBleAddress, rightDeviceName, leftDeviceName);
        }
        return null;
    }

    public static List<String> getDoubleClickFunctions(String bleAddress) {
        List<String> selectFunctions = null;
        if (bleAddress == null) {
            return null;
        }
        Log.d(TAG, "start getDoubleClickFunctions");
        Bundle bundle = new Bundle();
        bundle.putString("operation", GET_DOUBLE_CLICK_FUNCTIONS);
        bundle.putString(ADDR, bleAddress);
        Bundle getBundle = deviceManagerImp(bundle);
        if (getBundle == null) {
            Log.d(TAG, "getDoubleClickFunctions getBundle is null");
            return null;
        }
        try {
            // getStringArrayList gives null if PARA0 is missing or holds another type; an
            // ArrayIndexOutOfBoundsException while reading is logged and also leaves null.
            // getLanguageConfig and getSupportLanguages repeat this pattern.
            selectFunctions = getBundle.getStringArrayList(PARA0);
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.d(TAG, "ArrayIndexOutOfBoundsException ");
        }
        if (selectFunctions == null) {
            Log.d(TAG, "getDoubleClickFunctions is null");
        }
        return selectFunctions;
    }

    public static List<String> getLanguageConfig(String bleAddress) {
        List<String> selectFunctions = null;
        if (bleAddress == null) {
            return null;
        }
        Log.d(TAG, "start getLanguageConfig");
        Bundle bundle = new Bundle();
        bundle.putString("operation", GET_LANGUAGE_CONFIG);
        bundle.putString(ADDR, bleAddress);
        Bundle getBundle = deviceManagerImp(bundle);
        if (getBundle == null) {
            Log.d(TAG, "getLanguageConfig getBundle is null");
            return null;
        }
        try {
            selectFunctions = getBundle.getStringArrayList(PARA0);
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.d(TAG, "getLanguageConfig ArrayIndexOutOfBoundsException");
        }
        if (selectFunctions == null) {
            Log.d(TAG, "getLanguageConfig is null");
        }
        return selectFunctions;
    }

    public static String getLeftDeviceDoubleClickFunction(String bleAddress) {
        if (bleAddress == null) {
            return null;
        }
        Log.d(TAG, "start getLeftDeviceDoubleClickFunction");
        Bundle bundle = new Bundle();
        bundle.putString("operation", GET_DOUBLE_CLICK_CONFIG);
        bundle.putString(ADDR, bleAddress);
        // The int 1 under PARA0 selects the left side; the reply reuses the PARA0 key for the
        // function name as a String.
        bundle.putInt(PARA0, 1);
        Bundle getBundle = deviceManagerImp(bundle);
        if (getBundle == null) {
            Log.d(TAG, "getLeftDeviceDoubleClickFunction getBundle is null");
            return null;
        }
        String leftFunction = getBundle.getString(PARA0);
        if (leftFunction == null) {
            Log.d(TAG, "getLeftDeviceDoubleClickFunction is null");
        }
        return leftFunction;
    }

    public static String getRightDeviceDoubleClickFunction(String bleAddress) {
        if (bleAddress == null) {
            return null;
        }
        Log.d(TAG, "start getRightDeviceDoubleClickFunction");
        Bundle bundle = new Bundle();
        bundle.putString("operation", GET_DOUBLE_CLICK_CONFIG);
        bundle.putString(ADDR, bleAddress);
        // The int 2 under PARA0 selects the right side; otherwise the request matches the left
        // getter.
        bundle.putInt(PARA0, 2);
        Bundle getBundle = deviceManagerImp(bundle);
        if (getBundle == null) {
            Log.d(TAG, "getRightDeviceDoubleClickFunction getBundle is null");
            return null;
        }
        String rightFunction = getBundle.getString(PARA0);
        if (rightFunction == null) {
            Log.d(TAG, "getRightDeviceDoubleClickFunction is null");
        }
        return rightFunction;
    }

    public static List<String> getSupportLanguages(String bleAddress) {
        List<String> selectFunctions = null;
        if (bleAddress == null) {
            return null;
        }
        Log.d(TAG, "start getSupportLanguages");
        Bundle bundle = new Bundle();
        bundle.putString("operation", GET_SUPPORT_LANGUAGES);
        bundle.putString(ADDR, bleAddress);
        Bundle getBundle = deviceManagerImp(bundle);
        if (getBundle == null) {
            Log.d(TAG, "getSupportLanguages getBundle is null");
            return null;
        }
        try {
            selectFunctions = getBundle.getStringArrayList(PARA0);
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.d(TAG, "getSupportLanguages ArrayIndexOutOfBoundsException");
        }
        if (selectFunctions == null) {
            Log.d(TAG, "getSupportLanguages is null");
        }
        return selectFunctions;
    }

    /**
     * Each call queries ServiceManagerEx again, so a restarted service is picked up on the next
     * call. It returns null when no binder is registered under the name or when Stub.asInterface
     * yields null; asInterface gives a local object in the same process and a proxy otherwise.
     */
    private static IWearableDetectHelper getWearableDetectHelper() {
        IWearableDetectHelper iWearableDetectHelper = null;
        IBinder iconnectServiceBinder = ServiceManagerEx.getService("com.hihonor.iconnect.ConnectService");
        if (iconnectServiceBinder != null) {
            iWearableDetectHelper = IWearableDetectHelper.Stub.asInterface(iconnectServiceBinder);
            if (iWearableDetectHelper == null) {
                Log.d(TAG, "sWearableDetectHelper is null");
            }
        }
        return iWearableDetectHelper;
    }

    public static Bundle iConnectOperation(Bundle bundle) {
        Bundle result = null;
        // The service reply is returned only when the request is non-null and the reply is
        // non-null. Otherwise a new Bundle with "result" set to false is returned, so this method
        // never returns null; for example a null request gives exactly {result=false}.
        if (!(bundle == null || (result = deviceManagerImp(bundle)) == null)) {
            return result;
        }
        Bundle finalBundle = new Bundle();
        finalBundle.putBoolean("result", false);
        return finalBundle;
    }

    public static boolean isHonorWatchPaired(Context context, BluetoothDeviceData data) {
        String msg;
        // With LEFT_DEVIE_INDEX equal to 1, the size test rejects an empty manufacturer data map,
        // so at least one entry must be present before the service is asked.
        if (context == null || data == null || data.getManufacturerSpecificData() == null
                || data.getManufacturerSpecificData().size() < LEFT_DEVIE_INDEX) {
            msg = " isHonorWatchPaired param check error,return";
        } else {
            Log.d(TAG, "isHonorWatchPaired");
            IWearableDetectHelper wearDetectHelper = getWearableDetectHelper();
            if (wearDetectHelper == null) {
                msg = "sWearableDetectHelper failed";
            } else {
                try {
                    // The service answer is returned as is; only a missing service, a failed
                    // parameter check or a thrown exception turns into false.
                    return wearDetectHelper.isHonorWatchPaired(data);
                } catch (Exception e) {
                    msg = "startDevice Guide failed";
                }
            }
        }
        Log.d(TAG, msg);
        return false;
    }

    public static boolean isSupportOta(String bleAddress) {
        if (bleAddress == null) {
            return false;
        }
        Log.d(TAG, "start isSupportOTA");
        Bundle bundle = new Bundle();
        bundle.putString("operation", SUPPORT_OTA);
        bundle.putString(ADDR, bleAddress);
        Bundle resultBundle = deviceManagerImp(bundle);
        if (resultBundle == null) {
            Log.d(TAG, "isSupportOTA getBundle is null");
            return false;
        }
        return resultBundle.getBoolean(PARA0);
    }

    public static void registerListener(IConnectInterface iconnectInterfaceImpl, String wearableName,
            String config) {
        // This overload, chosen by the IConnectInterface argument type, bypasses the binder lookup
        // and hands everything to IConnectOperation; it pairs with unRegisterListener below.
        IConnectOperation.registerListener(iconnectInterfaceImpl, wearableName, config);
    }

    /**
     * Binder-based overload taking IWearableHelpInterface. It reports true as soon as
     * registerHelpListener returns without throwing, and false when the service is missing or the
     * call throws.
     */
    public static boolean registerListener(IWearableHelpInterface WearableInterfaceImpl, String wearableName,
            String config) {
        String msg;
        IWearableDetectHelper wearDetectHelper = getWearableDetectHelper();
        if (wearDetectHelper == null) {
            msg = "sWearableDetectHelper failed";
        } else {
            try {
                Log.d(TAG, "registerListener");
                wearDetectHelper.registerHelpListener(WearableInterfaceImpl, wearableName, config);
                return true;
            } catch (Exception e) {
                msg = "register failed ";
            }
        }
        Log.d(TAG, msg);
        return false;
    }

    public static boolean setAutoDownloadFlag(String bleAddress, Boolean isAuto) {
        if (bleAddress == null) {
            return false;
        }
        Log.d(TAG, "start setAutoDownloadFlag");
        Bundle bundle = new Bundle();
        bundle.putString("operation", SET_AUTO_DOWN_LOAD_FLAG);
        bundle.putString(ADDR, bleAddress);
        // isAuto is unboxed here, so a null Boolean throws NullPointerException outside any catch
        // and before the service is contacted.
        bundle.putBoolean(PARA0, isAuto);
        Bundle resultBundle = deviceManagerImp(bundle);
        if (resultBundle == null) {
            Log.d(TAG, "setAutoDownloadFlag getBundle is null");
            return false;
        }
        return resultBundle.getBoolean(PARA0);
    }

    public static boolean setDeviceLanguage(String bleAddress, String language) {
        // The language is required, unlike the double-click setters, where a null functionType is
        // put into the Bundle unchanged.
        if (bleAddress == null || language == null) {
            return false;
        }
        Log.d(TAG, "start setDeviceLanguage");
        Bundle bundle = new Bundle();
        bundle.putString("operation", SET_DEVICE_LANGUAGE);
        bundle.putString(ADDR, bleAddress);
        bundle.putString(PARA0, language);
        Bundle resultBundle = deviceManagerImp(bundle);
        if (resultBundle == null) {
            Log.d(TAG, "setDeviceLanguage getBundle is null");
            return false;
        }
        // Success is read from PARA0 of the reply; a reply without that key counts as failure.
        return resultBundle.getBoolean(PARA0);
    }

    public static boolean setLeftDeviceDoubleClickFunction(String bleAddress, String functionType) {
        if (bleAddress == null) {
            return false;
        }
        Log.d(TAG, "start setLeftDeviceDoubleClickFunction");
        Bundle bundle = new Bundle();
        bundle.putString("operation", SET_DOUBLE_CLICK_CONFIG);
        bundle.putString(ADDR, bleAddress);
        // The side selector 1 goes in PARA0 and the function name in PARA1, the same layout the
        // right-side setter uses with 2.
        bundle.putInt(PARA0, 1);
        bundle.putString(PARA1, functionType);
        Bundle resultBundle = deviceManagerImp(bundle);
        if (resultBundle == null) {
            Log.d(TAG, "setLeftDeviceDoubleClickFunction getBundle is null");
            return false;
        }
        return resultBundle.getBoolean(PARA0);
    }

    public static boolean setRightDeviceDoubleClickFunction(String bleAddress, String functionType) {
        if (bleAddress == null) {
            return false;
        }
        Log.d(TAG, "start setRightDeviceDoubleClickFunction");
        Bundle bundle = new Bundle();
        bundle.putString("operation", SET_DOUBLE_CLICK_CONFIG);
        bundle.putString(ADDR, bleAddress);
        bundle.putInt(PARA0, 2);
        bundle.putString(PARA1, functionType);
        Bundle resultBundle = deviceManagerImp(bundle);
        if (resultBundle == null) {
            Log.d(TAG, "setRightDeviceDoubleClickFunction getBundle is null");
            return false;
        }
        return resultBundle.getBoolean(PARA0);
    }

    public static boolean startDeviceGuide(Context context, Info deviceInfo, String iconnectBleAddress,
            HashMap<Integer, byte[]> manufactertmap, String macAddress) {
        // Only these three inputs are checked; manufactertmap and macAddress are passed on as
        // given.
        if (context == null || deviceInfo == null || iconnectBleAddress == null) {
            Log.w(TAG, "context == null||deviceInfo == null||deviceType == null ");
            return false;
        }
        Log.d(TAG, "startDeviceGuide");
        IWearableDetectHelper wearDetectHelper = getWearableDetectHelper();
        if (wearDetectHelper == null) {
            Log.d(TAG, "sWearableDetectHelper failed");
            return false;
        }
        // The map is wrapped in ParcelableHashMap because that is the type the interface's
        // startDeviceGuide takes; the wrapping happens before the remote call, so it is outside
        // the try block.
        ParcelableHashMap map = new ParcelableHashMap(manufactertmap);
        try {
            return wearDetectHelper.startDeviceGuide(deviceInfo, iconnectBleAddress, map, macAddress);
        } catch (Exception e) {
            Log.d(TAG, "startDevice Guide failed");
            return false;
        }
    }

    public static void unRegisterListener(String wearableName, String config) {
        // Goes to IConnectOperation like the IConnectInterface overload of registerListener;
        // unregisterListener below is the binder-based counterpart, and the two names differ only
        // in letter case.
        IConnectOperation.unRegisterListener(wearableName, config);
    }

    /**
     * Returns true once unRegisterHelpListener returns without throwing, and false when the
     * service binder is missing or the remote call throws.
     */
    public static boolean unregisterListener(String wearableName, String config) {
        String msg;
        IWearableDetectHelper wearDetectHelper = getWearableDetectHelper();
        if (wearDetectHelper == null) {
            msg = "sWearableDetectHelper failed";
        } else {
            try {
                Log.d(TAG, "unregisterListener");
                wearDetectHelper.unRegisterHelpListener(wearableName, config);
                return true;
            } catch (Exception e) {
                msg = "unregister failed";
            }
        }
        Log.d(TAG, msg);
        return false;
    }
}
