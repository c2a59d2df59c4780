/*
 * Reads a Bluetooth device's battery state for a Bundle request and answers with a Bundle holding
 * two three-slot int arrays, "levels" and "charge_status". apply takes "deviceMac" from the
 * request and checks it with ensureNotNull and ensureDeviceConnected. It then gets the device's
 * battery model from BatteryDeviceFactory. A ValidationException3 raised by any of these checks
 * produces a fallback Bundle instead of an exception. Koin lookups go through the global context.
 */
package unnamed;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.BaseBundle;
import android.os.Bundle;

import java.lang.reflect.Method;

public final class QueryBleBatteryLevelUseCase implements ThrowingFunction, KoinComponent {

    @Override
    public final Object apply(Object obj) {
        BaseBundle bundle = (Bundle) obj;
        BaseBundle parameter = new Bundle();
        ValidationException3 error;
        try {
            // A null request Bundle gives a null address, which ensureNotNull rejects, so the call
            // takes the fallback path.
            String deviceMac = bundle != null ? bundle.getString("deviceMac") : null;
            ensureNotNull(deviceMac);
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceMac);
            ensureDeviceConnected(device);
            BatteryDeviceFactory.Companion companion = BatteryDeviceFactory.Companion;
            NormalBatteryDevice normalBatteryDevice = (NormalBatteryDevice) BatteryDeviceFactory.INSTANCE.getValue().getBatteryDevice(device);
            ensureNotNull(normalBatteryDevice);
            // Multi-charge devices fill the slots as left, right and charger, in the same order
            // for levels and for charge flags.
            if (normalBatteryDevice instanceof MultiChargeDevice) {
                MultiChargeDevice multiChargeDevice = (MultiChargeDevice) normalBatteryDevice;
                parameter.putIntArray("levels", new int[]{multiChargeDevice.chargeInfo.leftBatteryValue, multiChargeDevice.chargeInfo.rightBatteryValue, multiChargeDevice.chargeInfo.chargerBatteryValue});
                int[] result = new int[3];
                Boolean leftCharging = multiChargeDevice.chargeInfo.isLeftBatteryCharge;
                KotlinIntrinsics.checkNotNullValue(leftCharging, "isCharge");
                // Each charge flag maps true to 1 and false to 0. A null Boolean is never mapped
                // to 0; it ends in an exception.
                Number chargeStatus = leftCharging.booleanValue() ? 1 : 0;
                KotlinIntrinsics.checkNotNullValue(chargeStatus, "chargeStatus.apply(batte\u2026vice.isLeftBatteryCharge)");
                result[0] = chargeStatus.intValue();
                Boolean rightCharging = multiChargeDevice.chargeInfo.isRightBatteryCharge;
                KotlinIntrinsics.checkNotNullValue(rightCharging, "isCharge");
                Number chargeStatus2 = rightCharging.booleanValue() ? 1 : 0;
                KotlinIntrinsics.checkNotNullValue(chargeStatus2, "chargeStatus.apply(batte\u2026ice.isRightBatteryCharge)");
                result[1] = chargeStatus2.intValue();
                Boolean chargerCharging = multiChargeDevice.chargeInfo.isChargerBatteryCharge;
                KotlinIntrinsics.checkNotNullValue(chargerCharging, "isCharge");
                Number chargeStatus3 = chargerCharging.booleanValue() ? 1 : 0;
                KotlinIntrinsics.checkNotNullValue(chargeStatus3, "chargeStatus.apply(batte\u2026e.isChargerBatteryCharge)");
                result[2] = chargeStatus3.intValue();
                parameter.putIntArray("charge_status", result);
                return parameter;
            }
            // Single-battery devices report their level in slot 0, with 255 and a charge flag of 0
            // in the other two slots. For example, a device at level 80 that is charging gives
            // levels {80,255,255} and charge_status {1,0,0}.
            parameter.putIntArray("levels", new int[]{normalBatteryDevice.getDeviceLevel(), 255, 255});
            int[] result = new int[3];
            Boolean charging = normalBatteryDevice.isBatteryCharging();
            KotlinIntrinsics.checkNotNullValue(charging, "isCharge");
            Number chargeStatus4 = charging.booleanValue() ? 1 : 0;
            KotlinIntrinsics.checkNotNullValue(chargeStatus4, "chargeStatus.apply(it.isNormalBatteryCharge)");
            result[0] = chargeStatus4.intValue();
            result[1] = 0;
            result[2] = 0;
            parameter.putIntArray("charge_status", result);
            return parameter;
        } catch (ValidationException3 e) {
            error = e;
        }
        // Reached only through ValidationException3: every level is 255 and every flag is 0.
        // Exceptions of other types are not caught and propagate out of apply.
        parameter.putIntArray("levels", new int[]{255, 255, 255});
        parameter.putIntArray("charge_status", new int[]{0, 0, 0});
        SceneLog.logError("QueryBleBatteryLevelUseCase", "execute: " + error);
        return parameter;
    }

    /**
     * Throws ValidationException3 unless the reflective isConnected call returns Boolean true. A
     * failed lookup or invocation is logged and counts as not connected.
     */
    public final void ensureDeviceConnected(BluetoothDevice device) throws ValidationException3 {
        ensureNotNull(device);
        boolean connected = false;
        try {
            // BluetoothDevice.isConnected is hidden, so it is called reflectively
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", new Class[0]);
            isConnectedMethod.setAccessible(true);
            Object invokeResult = isConnectedMethod.invoke(device, new Object[0]);
            // A null or non-Boolean result also counts as not connected.
            connected = Boolean.TRUE.equals(invokeResult instanceof Boolean ? (Boolean) invokeResult : null);
        } catch (Exception e) {
            ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("BluetoothDeviceUtil->getDeviceConnectedState->e: "), "BluetoothDeviceUtil");
        }
        if (!connected) {
            throw new ValidationException3("ble device is not connected.");
        }
    }

    /**
     * Guard shared by the address, the remote device and the battery model. It turns null into
     * ValidationException3 so that apply can fall back.
     */
    public final void ensureNotNull(Object obj) throws ValidationException3 {
        if (obj == null) {
            throw new ValidationException3("param " + obj + " is null.");
        }
    }

    /**
     * Returns the Koin instance held by the global context.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
