/*
 * Wraps a possibly null Bluetooth device and reads its address, name, class and battery level,
 * turning a missing device or a thrown exception into fallback values instead of errors.
 * Exceptions are logged through the error logger and not rethrown. toString gathers every reading
 * into one line, with the address masked.
 */
package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

public class NormalBatteryDevice {
    public final BluetoothDevice device;

    public NormalBatteryDevice(BluetoothDevice bluetoothDevice) {
        this.device = bluetoothDevice;
    }

    public final String getAddressOrEmpty() {
        String address = this.device != null ? this.device.getAddress() : null;
        // A null device and a null address both give an empty string.
        return address == null ? "" : address;
    }

    public final int batteryDeviceType() {
        BluetoothDevice bluetoothDevice = this.device;
        // -1 is returned when there is no device, when it has no Bluetooth class, or when reading
        // the class throws.
        int deviceClass = -1;
        if (bluetoothDevice != null) {
            try {
                BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
                if (bluetoothClass != null) {
                    deviceClass = bluetoothClass.getDeviceClass();
                }
            } catch (Exception e) {
                StringBuilder sb = TextUtils2.newBuilder("NormalBatteryDevice->batteryDeviceType:e: ");
                ErrorLogger.appendErrorAndLog(e, sb, "BluetoothDeviceUtil");
            }
        }
        return deviceClass;
    }

    public final String getDeviceName() {
        String name = null;
        BluetoothDevice bluetoothDevice = this.device;
        if (bluetoothDevice != null) {
            try {
                name = bluetoothDevice.getName();
            } catch (Exception e) {
                StringBuilder sb = TextUtils2.newBuilder("getDeviceName->e: ");
                ErrorLogger.appendErrorAndLog(e, sb, "BluetoothDeviceUtil");
                // An exception gives an empty string, the same as a null name.
                return "";
            }
        }
        return name != null ? name : "";
    }

    public int getDeviceLevel() {
        BluetoothDevice bluetoothDevice = this.device;
        // 255 remains only when there is no device or the reflective call throws; a result that is
        // not an Integer gives -1 instead.
        int iIntValue = 255;
        if (bluetoothDevice != null) {
            try {
                // The battery level getter is hidden, so it is reached through reflection.
                Method declaredMethod = BluetoothDevice.class.getDeclaredMethod("getBatteryLevel");
                // Lets the reflective call go through even if the method is not public.
                declaredMethod.setAccessible(true);
                Object objInvoke = declaredMethod.invoke(bluetoothDevice);
                Integer num = objInvoke instanceof Integer ? (Integer) objInvoke : null;
                iIntValue = num != null ? num.intValue() : -1;
            } catch (Exception e) {
                StringBuilder sb = TextUtils2.newBuilder("BluetoothDeviceUtil->getDeviceLevel->e: ");
                ErrorLogger.appendErrorAndLog(e, sb, "BluetoothDeviceUtil");
            }
        }
        return iIntValue;
    }

    public boolean isBatteryCharging() {
        // Returns false in this class; the method is not final, so a subclass can override it.
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = TextUtils2.newBuilder("Normal->name=");
        sb.append(getDeviceName());
        sb.append(",level=");
        sb.append(getDeviceLevel());
        // The state part is the literal text false, not a call to isBatteryCharging.
        sb.append(",state=false,batteryDeviceType=");
        sb.append(batteryDeviceType());
        sb.append(",address=");
        // Only a masked form of the address is written into the text.
        sb.append(BluetoothDeviceUtilKt.maskAddress(getAddressOrEmpty()));
        return sb.toString();
    }
}
