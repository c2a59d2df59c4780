/*
 * Bluetooth battery device with separate left, right and charger-box readings. toString reports
 * each value and charging flag from chargeInfo, along with the name, device type and masked
 * address.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public final class MultiChargeDevice extends NormalBatteryDevice {

    public final MultiDeviceBatteryInfo chargeInfo;

    public MultiChargeDevice(BluetoothDevice device, MultiDeviceBatteryInfo chargeInfo) {
        super(device);
        this.chargeInfo = chargeInfo;
    }

    @Override
    public final String toString() {
        // Throws NullPointerException if chargeInfo is null; the address goes through maskAddress
        // before it is appended.
        return TextUtils2.newBuilder("Multi->name=")
                .append(getDeviceName()).append(",leftValue=")
                .append(chargeInfo.leftBatteryValue).append(",leftCharge=")
                .append(chargeInfo.isLeftBatteryCharge).append(",rightValue=")
                .append(chargeInfo.rightBatteryValue).append(",rightCharge=")
                .append(chargeInfo.isRightBatteryCharge).append(", boxValue=")
                .append(chargeInfo.chargerBatteryValue).append(",boxCharge=")
                .append(chargeInfo.isChargerBatteryCharge).append(",deviceType=")
                .append(batteryDeviceType()).append(",address=")
                .append(BluetoothDeviceUtilKt.maskAddress(getAddressOrEmpty())).toString();
    }

}
