/*
 * Reads Bluetooth device properties and builds a one-line log description without letting failures
 * escape. Each getter catches its exception, logs it and returns a fallback: an empty string, or
 * -1 for the device class. getLogString collects name, type, alias, masked address, bond state and
 * device class, each with its own fallback, and formats them as key=value pairs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import java.util.Arrays;

public final class BluetoothDeviceUtilKt {
    
    /**
     * Keeps the first half of the string, using integer division, and replaces the rest with a
     * fixed mask. For "AA:BB:CC:DD:EE:FF" the length is 17, so 8 characters "AA:BB:CC" are kept,
     * giving "AA:BB:CC:**:**:**". An empty string returns "". A null string throws inside the try,
     * so it is logged and also returns "".
     */
    public static final String maskAddress(String address) {
        try {
            if (!(address.length() == 0)) {
                StringBuilder sb = new StringBuilder();
                sb.append(address.substring(0, address.length() / 2));
                sb.append(":**:**:**");
                return sb.toString();
            }
        } catch (Exception e) {
            ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("getAddressSafely->e: "), "BluetoothDeviceUtil");
        }
        return "";
    }

    /**
     * SCENE:蓝牙设备类型
     */
    @SuppressLint({"MissingPermission"})
    public static final int getDeviceClass(BluetoothDevice bluetoothDevice) {
        try {
            // Returns -1 when the device has no BluetoothClass or the call throws, so callers must
            // treat -1 as unknown.
            BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
            if (bluetoothClass != null) {
                return bluetoothClass.getDeviceClass();
            }
        } catch (Exception e) {
            ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("NormalBatteryDevice->batteryDeviceType:e: "), "BluetoothDeviceUtil");
        }
        return -1;
    }

    /**
     * SCENE:获取蓝牙设备名称
     */
    @SuppressLint({"MissingPermission"})
    public static final String getDeviceName(BluetoothDevice bluetoothDevice) {
        try {
            // A null name and a thrown exception both yield "", so the result is never null.
            String name = bluetoothDevice.getName();
            if (name != null) {
                return name;
            }
        } catch (Exception e) {
            ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("getDeviceName->e: "), "BluetoothDeviceUtil");
        }
        return "";
    }

    public static final String getLogString(BluetoothDevice bluetoothDevice) {
        String logString = "";
        try {
            Object[] args = new Object[6];
            args[0] = getDeviceName(bluetoothDevice);
            // Type stays 0 if getType throws, so the log line is still produced.
            int type = 0;
            try {
                type = bluetoothDevice.getType();
            } catch (Exception e) {
                SceneLog.logError("BluetoothDeviceUtil", "getDeviceType->e: " + e.getMessage());
            }
            args[1] = type;
            String alias;
            try {
                // getAlias exists only from API level R (30), so older devices always log an empty
                // alias.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    alias = bluetoothDevice.getAlias();
                    if (alias == null) {
                        alias = "";
                    }
                } else {
                    alias = "";
                }
            } catch (Exception e) {
                SceneLog.logError("BluetoothDeviceUtil", "getDeviceAlias->e: " + e.getMessage());
                alias = "";
            }
            args[2] = alias;
            // getAddress is outside any inner try, so if it throws, control goes to the outer
            // catch and the method returns "".
            String address = bluetoothDevice.getAddress();
            args[3] = maskAddress(address == null ? "" : address);
            // BOND_NONE is the default reported when getBondState throws.
            int bondState = BluetoothDevice.BOND_NONE;
            try {
                bondState = bluetoothDevice.getBondState();
            } catch (Exception e) {
                SceneLog.logError("BluetoothDeviceUtil", "getDeviceBondState->e: " + e.getMessage());
            }
            args[4] = bondState;
            args[5] = getDeviceClass(bluetoothDevice);
            // The six format placeholders match the six slots of args in order.
            logString = String.format("deviceName=%s,type=%s,alias=%s,address=%s,bondState=%s,deviceType=%s", Arrays.copyOf(args, 6));
        } catch (Exception e) {
            ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("getLogStr->e: "), "BluetoothDeviceUtil");
        }
        // Holds "" when the outer try failed before formatting completed.
        return logString;
    }
}
