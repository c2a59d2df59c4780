/*
 * Reports a stylus battery's level and charging state by reading two global system settings,
 * adding this on top of the Bluetooth device handling in NormalBatteryDevice. The application
 * Context is looked up through Koin's global container inside each call. Read failures are logged
 * and turned into fallback values. toString combines these readings with the device name, type and
 * masked address.
 */
package unnamed;

import kotlin.LazyThreadSafetyMode;
import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.provider.Settings;

public final class PencilBatteryDevice extends NormalBatteryDevice implements KoinComponent {

    @Override
    public final int getDeviceLevel() {
        // A new lazy holder is built and read on every call, so the Context lookup is not cached
        // between calls. A missing setting makes getInt throw, which lands in the catch.
        try {
            return Settings.Global.getInt(((Context) kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationLookup(this)).getValue()).getContentResolver(), "honor_bt_pencil_battery_level");
        } catch (Exception e) {
            ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("PencilBatteryDevice->normalBatteryValue:e: "), "PencilBatteryDevice");
            // -1 stands for an unknown level when the setting can't be read.
            return -1;
        }
    }

    @Override
    public final boolean isBatteryCharging() {
        try {
            // Only a stored value of 1 counts as charging; any other value gives false.
            return Settings.Global.getInt(((Context) kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationLookup(this)).getValue()).getContentResolver(), "honor_bt_pencil_charging_state") == 1;
        } catch (Exception e) {
            ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("PencilBatteryDevice->normalBatteryValue:e:"), "PencilBatteryDevice");
            return false;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Pencil->name=");
        sb.append(getDeviceName());
        sb.append(",level=");
        // toString calls both getters, so each printout re-reads the settings and can log errors.
        sb.append(getDeviceLevel());
        sb.append(",isCharge=");
        sb.append(isBatteryCharging());
        sb.append(",batteryDeviceType=");
        sb.append(batteryDeviceType());
        sb.append(",address=");
        // The address is masked before it goes into the text.
        sb.append(BluetoothDeviceUtilKt.maskAddress(getAddressOrEmpty()));
        return sb.toString();
    }

    public PencilBatteryDevice(BluetoothDevice device) {
        super(device);
    }

    @Override
    public final Koin getKoin() {
        return org.koin.core.context.GlobalContext.INSTANCE.get();
    }
}
