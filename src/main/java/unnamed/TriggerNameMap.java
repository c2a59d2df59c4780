/*
 * Static lookup from event or condition names to the names of trigger types, filled once when the
 * class is initialized. Several keys share one value, such as the open and close forms of a
 * switch, so the map cannot be inverted to one key per trigger. A name with no entry yields null
 * from get.
 */
package unnamed;

import java.util.HashMap;

public final class TriggerNameMap {

	/**
	 * Raw, public and mutable, so callers can add or replace entries after initialization.
	 */
	public static final HashMap triggerNames = new HashMap<>();

	static {
		// Open and Close pairs share one trigger name; the direction is carried only by the key.
		triggerNames.put("OpenMobileData", "MobileDataTrigger");
		triggerNames.put("CloseMobileData", "MobileDataTrigger");
		triggerNames.put("BluetoothDisconnected", "BluetoothDisConnectedTrigger");
		// Keys with the scene_auto_push_trigger_ prefix map to values that keep the same prefix,
		// next to unprefixed forms such as OpenApp to OpenAppTrigger.
		triggerNames.put("scene_auto_push_trigger_OpenApp", "scene_auto_push_trigger_OpenAppTrigger");
		triggerNames.put("LockScreen", "ScreenLockTrigger");
		triggerNames.put("OpenNFC", "NFCTrigger");
		triggerNames.put("CloseNFC", "NFCTrigger");
		triggerNames.put("OpenAirplaneMode", "AirplaneModeTrigger");
		triggerNames.put("CloseAirplaneMode", "AirplaneModeTrigger");
		triggerNames.put("InnerBatteryFullCharge", "InnerBatteryFullChargeTrigger");
		triggerNames.put("InnerCloseAnyClockTimeFence", "InnerCloseAnyClockTimeFenceTrigger");
		triggerNames.put("InnerBatteryEndCharge", "InnerBatteryEndChargeTrigger");
		triggerNames.put("InnerDelayAction", "InnerDelayActionTrigger");
		triggerNames.put("InnerBatteryBeginCharge", "InnerBatteryBeginChargeTrigger");
		triggerNames.put("OpenBluetooth", "BluetoothSwitchTrigger");
		triggerNames.put("CloseBluetooth", "BluetoothSwitchTrigger");
		triggerNames.put("scene_auto_push_trigger_ExitApp", "scene_auto_push_trigger_ExitAppTrigger");
		// Lowercase keys such as gps, hand, device and schedule are not their value minus a
		// Trigger suffix.
		triggerNames.put("gps", "GeoLocationFenceTrigger");
		// This value is not the key plus Trigger: CloseAlarmClock maps to CloseAnyClockTrigger.
		triggerNames.put("CloseAlarmClock", "CloseAnyClockTrigger");
		triggerNames.put("hand", "ManualTrigger");
		triggerNames.put("ExitApp", "ExitAppTrigger");
		triggerNames.put("BatteryEndCharge", "BatteryEndChargeTrigger");
		triggerNames.put("scene_auto_push_trigger_BelowSpecifiedValue", "scene_auto_push_trigger_BatteryBelowSpecifiedValueTrigger");
		triggerNames.put("BelowSpecifiedValue", "BatteryBelowSpecifiedValueTrigger");
		triggerNames.put("OpenAutoRotate", "AccelerometerRotationTrigger");
		triggerNames.put("CloseAutoRotate", "AccelerometerRotationTrigger");
		triggerNames.put("OpenEyesProtectMode", "EyesProtectionModeTrigger");
		triggerNames.put("CloseEyesProtectMode", "EyesProtectionModeTrigger");
		triggerNames.put("NfcTouch", "NFCTouchTrigger");
		triggerNames.put("device", "IOTDeviceTrigger");
		triggerNames.put("ConnectedWlan", "ConnectDisConnectWlanTrigger");
		triggerNames.put("DisconnectWlan", "ConnectDisConnectWlanTrigger");
		triggerNames.put("BatteryBeginCharge", "BatteryBeginChargeTrigger");
		// The prefixed CallIdle maps to a prefixed PhoneFenceTrigger, the same base trigger that
		// the plain CallRinging and CallIdle use.
		triggerNames.put("scene_auto_push_trigger_CallIdle", "scene_auto_push_trigger_PhoneFenceTrigger");
		triggerNames.put("BatteryFullCharge", "BatteryFullChargeTrigger");
		triggerNames.put("OpenApState", "ApStateTrigger");
		triggerNames.put("CloseApState", "ApStateTrigger");
		triggerNames.put("OpenApp", "OpenAppTrigger");
		triggerNames.put("BluetoothConnected", "BluetoothConnectedTrigger");
		triggerNames.put("scene_auto_push_trigger_BatteryBeginCharge", "scene_auto_push_trigger_BatteryBeginChargeTrigger");
		triggerNames.put("CallRinging", "PhoneFenceTrigger");
		triggerNames.put("CallIdle", "PhoneFenceTrigger");
		triggerNames.put("OverSpecifiedValue", "BatteryOverSpecifiedValueTrigger");
		triggerNames.put("OpenWlan", "WlanSwitchTrigger");
		triggerNames.put("CloseWlan", "WlanSwitchTrigger");
		triggerNames.put("schedule", "ScheduleTrigger");
		triggerNames.put("UnlockScreen", "ScreenUnlockTrigger");
		triggerNames.put("OpenZenMode", "ZenModeTrigger");
		triggerNames.put("CloseZenMode", "ZenModeTrigger");
		triggerNames.put("scene_auto_push_trigger_OpenEyesProtectMode", "scene_auto_push_trigger_EyesProtectionModeTrigger");
		// Both usage kinds map to AppUsageTrigger.
		triggerNames.put("SingleUse", "AppUsageTrigger");
		triggerNames.put("CumulativeUse", "AppUsageTrigger");
		triggerNames.put("scene_auto_push_trigger_BatteryFullCharge", "scene_auto_push_trigger_BatteryFullChargeTrigger");
		triggerNames.put("eventId1", "SampleTrigger");
		triggerNames.put("eventId2", "SampleTrigger");
	}
}
