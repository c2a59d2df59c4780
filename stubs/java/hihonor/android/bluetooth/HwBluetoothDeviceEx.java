// Stand-in for Honor's vendor Bluetooth device extension (hihonor.android.bluetooth.HwBluetoothDeviceEx, part
// of the device framework, not served by any registry): the battery levels a connected device reported
// for its parts. Here the levels a device reports are given by the start command (report()); a device
// that is not connected, or reported nothing, answers "unknown".
package hihonor.android.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HwBluetoothDeviceEx {
    private static final Map<String, HwDeviceBatteryInfo> REPORTED = new ConcurrentHashMap<>();

    private HwBluetoothDeviceEx() {
    }

    /** The device of this address reported these battery levels (left, right, charger) and charge states. */
    public static void report(String address, int[] levels, boolean[] charging) {
        REPORTED.put(address, new HwDeviceBatteryInfo(levels, charging));
    }

    public static HwDeviceBatteryInfo getHwDeviceBatteryInfo(BluetoothDevice device) {
        HwDeviceBatteryInfo info = device == null || !device.isConnected() ? null : REPORTED.get(device.getAddress());
        return info != null ? info : new HwDeviceBatteryInfo(null, null);
    }
}
