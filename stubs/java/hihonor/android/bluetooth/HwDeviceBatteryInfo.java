// Stand-in for Honor's vendor Bluetooth battery record (hihonor.android.bluetooth.HwDeviceBatteryInfo, part
// of the device framework, not served by any registry): the battery levels and charge states a connected
// device reports for its parts (left and right earbud, charging case), or "unknown" when it reports none.
package hihonor.android.bluetooth;

public class HwDeviceBatteryInfo {
    public static final int TYPE_TWS_DEVICE_LEFT = 0;
    public static final int TYPE_TWS_DEVICE_RIGHT = 1;
    public static final int TYPE_CHARGER = 2;
    public static final int CHARGE_STATE_OFF = 0;
    public static final int CHARGE_STATE_ON = 1;
    public static final int BATTERY_VALUE_UNKNOWN = -1;
    public static final String HW_BATTERY_INFO_STR_UNKNOWN = "unknown";

    private final int[] levels;
    private final boolean[] charging;

    /** levels and charging in the order left, right, charger; null levels: the device reports none. */
    public HwDeviceBatteryInfo(int[] levels, boolean[] charging) {
        this.levels = levels;
        this.charging = charging;
    }

    public int getBatteryValue(int type) {
        return levels == null || type < 0 || type >= levels.length ? BATTERY_VALUE_UNKNOWN : levels[type];
    }

    public int getChargeState(int type) {
        return charging != null && type >= 0 && type < charging.length && charging[type] ? CHARGE_STATE_ON : CHARGE_STATE_OFF;
    }

    public String getInfoStr() {
        if (levels == null) {
            return HW_BATTERY_INFO_STR_UNKNOWN;
        }
        StringBuilder info = new StringBuilder();
        for (int type = 0; type < levels.length; type++) {
            info.append(type == 0 ? "" : ",").append(levels[type]).append(getChargeState(type) == CHARGE_STATE_ON ? "+" : "");
        }
        return info.toString();
    }
}
