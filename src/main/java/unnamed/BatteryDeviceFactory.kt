/*
 * Builds a battery-device object for a Bluetooth device by reading battery data through reflection
 * on Bluetooth extension classes that are resolved by name on first use. getBatteryDevice fetches
 * the device's battery-info object and compares its info string with the info class's unknown-info
 * constant. On a match it picks PencilBatteryDevice or NormalBatteryDevice from the device class.
 * Otherwise getMultiDeviceBatteryInfo reads the left, right and case levels and charge flags into
 * a MultiChargeDevice. A reflection failure ends in a null result instead of an exception.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.text.TextUtils

/**
 * 电池设备
 */
class BatteryDeviceFactory {
    private val TAG = "BatteryDeviceFactory"

    companion object {
        /**
         * Holds the shared factory, created on the first read of value; SYNCHRONIZED mode gives
         * concurrent first callers the same object.
         */
        @JvmField val INSTANCE = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BatteryDeviceFactory()
        }
    }

    /**
     * The class is looked up only when first read, so a missing class surfaces as a Throwable
     * inside getBatteryDevice's try and yields null there.
     */
    private val bluetoothDeviceExClass: Lazy<Class<*>> = lazy {
        Class.forName("hihonor.android.bluetooth.HwBluetoothDeviceEx")
    }

    private val batteryInfoClass: Lazy<Class<*>> = lazy {
        Class.forName("hihonor.android.bluetooth.HwDeviceBatteryInfo")
    }

    private fun getBatteryInfoClass(): Class<*> {
        return batteryInfoClass.value
    }

    /**
     * 通过反射读取系统的电量信息，并据此创建对应的电池设备
     */
    fun getBatteryDevice(bluetoothDevice: BluetoothDevice): Any? {
        SceneLog.logDebug(TAG, "getBatteryDevice start")
        try {
            // The method is invoked with a null receiver, so it has to be static on the extension
            // class.
            val getHwDeviceBatteryInfoMethod =
                bluetoothDeviceExClass.value.getMethod(
                    "getHwDeviceBatteryInfo",
                    BluetoothDevice::class.java
                )
            // 获取device的电量信息
            val deviceBatteryInfo = getHwDeviceBatteryInfoMethod.invoke(null, bluetoothDevice)
            // 内部方法：获取电量字符串
            val getInfoStrMethod = getBatteryInfoClass().getMethod("getInfoStr")
            // 内部常量：电量信息
            val hwBatteryInfoUnknownStr =
                getBatteryInfoClass().getField("HW_BATTERY_INFO_STR_UNKNOWN")[null]
            // 获取电量字符串
            val batteryInfoStr = getInfoStrMethod.invoke(deviceBatteryInfo)
            SceneLog.logVerbose(
                TAG, "device2BatteryDevice->" +
                        "device:${BluetoothDeviceUtilKt.getLogString(bluetoothDevice)},infoStr:$batteryInfoStr"
            )
            // 字符串信息相等，电量信息未知
            if (batteryInfoStr is String && hwBatteryInfoUnknownStr is String
                && TextUtils.equals(batteryInfoStr, hwBatteryInfoUnknownStr)
            ) {
                //电量信息未知，按设备类别选择电池设备类型
                return if (BluetoothDeviceUtilKt.getDeviceClass(bluetoothDevice) == 0x51c) {
                    // Reached only when the device class equals 0x51c; any other class gets
                    // NormalBatteryDevice.
                    return PencilBatteryDevice(bluetoothDevice)
                } else {
                    NormalBatteryDevice(bluetoothDevice)
                }
            } else {
                //有电量信息
                val multiDeviceBatteryInfo = getMultiDeviceBatteryInfo(deviceBatteryInfo)

                // A null here means one of the reflective reads in getMultiDeviceBatteryInfo
                // threw, so a device with known battery info can still end up with no battery
                // device.
                return if (multiDeviceBatteryInfo != null) {
                    MultiChargeDevice(bluetoothDevice, multiDeviceBatteryInfo)
                } else {
                    null
                }
            }
        } catch (e: Throwable) {
            // Catches Throwable, so class-loading errors from the lazy lookups are absorbed too,
            // and control falls through to return null.
            SceneLog.logError(TAG, "device2BatteryDevice: drawResArray")
        }
        return null
    }

    /**
     * Reads three slots of the info object, each keyed by a type constant from the info class:
     * left device, right device and charger. For each slot the charging flag is true only when
     * getChargeState returns the same Int as CHARGE_STATE_ON. A method returning a non-Int makes
     * the cast throw, and the catch turns that into null.
     */
    private fun getMultiDeviceBatteryInfo(deviceBatteryInfo: Any?): MultiDeviceBatteryInfo? {
        return try {
            //为多设备带的电池信息的
            val getBatteryValueMethod =
                getBatteryInfoClass().getMethod("getBatteryValue", Int::class.java)
            val getChargeStateMethod =
                getBatteryInfoClass().getMethod("getChargeState", Int::class.java)
            val chargeStateOnField: Int =
                getBatteryInfoClass().getField("CHARGE_STATE_ON")[null] as Int
            // Get type left device
            val type_tws_device_left =
                getBatteryInfoClass().getField("TYPE_TWS_DEVICE_LEFT")[null]
            val leftBattery: Int = getBatteryValueMethod.invoke(
                deviceBatteryInfo,
                type_tws_device_left
            ) as Int
            val isCharging =
                getChargeStateMethod.invoke(deviceBatteryInfo, type_tws_device_left) as Int ==
                        chargeStateOnField

            // Get type right device
            val type_tws_device_right =
                getBatteryInfoClass().getField("TYPE_TWS_DEVICE_RIGHT")[null]
            val rightBattery: Int = getBatteryValueMethod.invoke(
                deviceBatteryInfo,
                type_tws_device_right
            ) as Int
            val isRightCharging =
                getChargeStateMethod.invoke(deviceBatteryInfo, type_tws_device_right) as Int ==
                        chargeStateOnField

            // Get type charger
            val type_charger =
                getBatteryInfoClass().getField("TYPE_CHARGER")[null]
            val caseBattery: Int =
                getBatteryValueMethod.invoke(deviceBatteryInfo, type_charger) as Int
            val isCaseCharging =
                getChargeStateMethod.invoke(deviceBatteryInfo, type_charger) as Int ==
                        chargeStateOnField
            MultiDeviceBatteryInfo(
                leftBattery, isCharging, rightBattery, isRightCharging,
                caseBattery, isCaseCharging
            )
        } catch (e: Exception) {
            ErrorLogger.appendErrorAndLog(e, StringBuilder("getMultiDeviceBatteryInfo->e: "), TAG)
            null
        }
    }
}
