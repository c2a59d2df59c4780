/*
 * Maps a trigger type key to a new trigger instance, creating a fresh object on every call and
 * returning null for any key it does not know. Keys must match exactly, including case, and a null
 * key makes the String switch throw NullPointerException.
 */
package unnamed;

import com.hihonor.sceneservice.business.trigger.inner.InnerCloseAnyClockTrigger;

public final class TriggerFactory implements KeyedFactory {
    @Override
    public final AwarenessFenceManager create(String type) {
        switch (type) {
            // Target classes do not always follow the key's wording: this key builds
            // AutoRotateAction, MobileDataTrigger builds MobileDataCategory and ZenModeTrigger
            // builds ZenModeBehavior, so check the class when changing an entry.
            case "AccelerometerRotationTrigger":
                return new AutoRotateAction();
            case "AirplaneModeTrigger":
                return new AirplaneModeTrigger();
            case "AppUsageTrigger":
                return new AppUsageFenceTrigger();
            case "ApStateTrigger":
                return new ApStateTrigger();
            case "BatteryBeginChargeTrigger":
                return new BatteryBeginChargeTrigger();
            case "BatteryBelowSpecifiedValueTrigger":
                return new BatteryBelowTrigger();
            case "BatteryEndChargeTrigger":
                return new BatteryEndChargeTrigger();
            case "BatteryFullChargeTrigger":
                return new BatteryFullyChargedTrigger();
            case "BatteryOverSpecifiedValueTrigger":
                // The over-value key builds BatteryLevelTrigger, while the below-value key above
                // builds BatteryBelowTrigger.
                return new BatteryLevelTrigger();
            case "BatteryTrigger":
                return new BatteryTrigger();
            case "BluetoothConnectedTrigger":
                return new BluetoothConnectedTrigger();
            case "BluetoothDisConnectedTrigger":
                return new BluetoothDisconnectedTrigger();
            case "BluetoothSwitchTrigger":
                return new BluetoothSwitchTrigger();
            case "CloseAnyClockTrigger":
                return new CloseAnyClockTrigger();
            // Connecting and disconnecting share one key and one class.
            case "ConnectDisConnectWlanTrigger":
                return new WlanConnectionTrigger2();
            case "EyesProtectionModeTrigger":
                return new EyesProtectionModeAction();
            case "ExitAppTrigger":
                return new ExitAppTrigger();
            case "GeoLocationFenceTrigger":
                return new GeoLocationFenceTrigger();
            // The Inner-prefixed keys map to their own classes, separate from the plain battery
            // and clock keys.
            case "InnerBatteryBeginChargeTrigger":
                return new InnerBatteryBeginChargeTrigger();
            case "InnerBatteryEndChargeTrigger":
                return new InnerBatteryEndChargeTrigger();
            case "InnerBatteryFullChargeTrigger":
                return new InnerBatteryFullChargeTrigger();
            // The class for this key is the only one here imported from another package.
            case "InnerCloseAnyClockTimeFenceTrigger":
                return new InnerCloseAnyClockTrigger();
            case "InnerDelayActionTrigger":
                return new InnerDelayActionTrigger();
            case "IOTDeviceTrigger":
                return new IOTDeviceTrigger();
            case "ManualTrigger":
                return new ManualTrigger();
            case "MobileDataTrigger":
                return new MobileDataCategory();
            // This key equals NfcTouchSupport.getCheckerName().
            case "NFCTouchTrigger":
                return new NfcTouchTrigger();
            // Distinct from NFCTouchTrigger: this key builds NfcTrigger.
            case "NFCTrigger":
                return new NfcTrigger();
            case "OpenAppTrigger":
                return new OpenAppTrigger();
            case "PhoneFenceTrigger":
                return new PhoneFenceTrigger();
            case "SampleTrigger":
                return new SampleTrigger();
            case "ScheduleTrigger":
                return new ScheduleTrigger();
            case "ScreenLockTrigger":
                return new ScreenLockTrigger();
            case "ScreenUnlockTrigger":
                return new ScreenUnlockTrigger();
            case "ZenModeTrigger":
                return new ZenModeBehavior();
            case "WlanSwitchTrigger":
                return new WlanSwitchTrigger();
            // Keys with the scene_auto_push_trigger_ prefix build classes apart from their
            // unprefixed counterparts; for example, the prefixed below-value key builds
            // BatteryBelowSpecifiedValueTrigger, not BatteryBelowTrigger.
            case "scene_auto_push_trigger_BatteryBeginChargeTrigger":
                return new AutoPushBatteryBeginChargeTrigger();
            case "scene_auto_push_trigger_BatteryBelowSpecifiedValueTrigger":
                return new BatteryBelowSpecifiedValueTrigger();
            case "scene_auto_push_trigger_BatteryFullChargeTrigger":
                return new BatteryFullChargeTrigger();
            case "scene_auto_push_trigger_OpenAppTrigger":
                return new AutoPushOpenAppTrigger();
            case "scene_auto_push_trigger_PhoneFenceTrigger":
                return new AutoPushPhoneFenceTrigger();
            case "scene_auto_push_trigger_EyesProtectionModeTrigger":
                // Here the prefixed key builds EyesProtectionModeTrigger, whereas the unprefixed
                // EyesProtectionModeTrigger key builds EyesProtectionModeAction.
                return new EyesProtectionModeTrigger();
            case "scene_auto_push_trigger_ExitAppTrigger":
                return new AutoPushExitAppTrigger();
            // Unknown keys return null, so callers must check the result before using it.
            default:
                return null;
        }
    }
}
