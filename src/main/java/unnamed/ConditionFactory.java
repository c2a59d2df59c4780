/*
 * Turns a condition type name into a fresh Condition object, mapping several related names onto
 * one class; for example, all ten volume comparison names yield a VolumeCondition. Each call
 * builds a new instance, so returned conditions never share state. A name with no case yields
 * null, which callers must check.
 */
package unnamed;

import com.hihonor.sceneservice.business.condition.LocationStateCondition;

import kotlin.jvm.internal.Intrinsics;

public final class ConditionFactory implements ConditionCreator {
    @Override
    public final Condition create(String type) {
        // A null type throws at once, naming the parameter, before the switch is reached.
        Intrinsics.checkNotNullParameter(type, "type");
        Condition condition;
        // Matching is exact and case-sensitive: "screenLock" matches, but "ScreenLock" falls
        // through to the default and gives null.
        switch (type) {
            case "BatteryStatusDischarging":
            case "BatteryStatusFull":
            case "BatteryStatusCharging":
                condition = new BatteryStateCondition();
                break;
            // This name is distinct from "DisconnectWlan" below, which maps to
            // ConnectDisconnectWlanCondition instead.
            case "DisconnectWlanState":
                condition = new WlanDisconnectCondition();
                break;
            case "AudioPlaying":
            case "AudioSilence":
                condition = new AudioCondition();
                break;
            case "CallVolumeHigher":
            case "CallVolumeLess":
            case "MediaVolumeHigher":
            case "MediaVolumeLess":
            case "NotificationVolumeLess":
            case "SpeechVolumeLess":
            case "SpeechVolumeHigher":
            case "NotificationVolumeHigher":
            case "AlarmVolumeHigher":
            case "AlarmVolumeLess":
                condition = new VolumeCondition();
                break;
            case "screenUnlock":
            case "screenLock":
                condition = new ScreenLockCondition();
                break;
            // These two names share one class; "DisconnecteBluetoothState" further down maps to
            // the separate BluetoothNotConnectCondition.
            case "DisConnectedBluetooth":
            case "ConnectedBluetooth":
                condition = new BluetoothConnectCondition();
                break;
            case "RingerModeList":
                condition = new RingerModeListCondition();
                break;
            case "DisconnectWlan":
            case "ConnectedWlan":
                condition = new ConnectDisconnectWlanCondition();
                break;
            case "background":
            case "foreground":
                condition = new AppStateCondition();
                break;
            // The two auto-push names differ only in their suffix yet select different classes:
            // "trigger_time" gives AutoPushTakeEffectCondition and "trigger_effectTime" gives
            // AutoPushTakeEffectTime2Condition.
            case "scene_auto_push_trigger_time":
                condition = new AutoPushTakeEffectCondition();
                break;
            case "SampleCondition1":
            case "SampleCondition2":
                condition = new SampleCondition();
                break;
            case "CallingOut":
            case "CallingIn":
                condition = new CallStateCondition();
                break;
            case "ScreenStateClose":
            case "ScreenStateShiny":
            case "ScreenStateDim":
            case "ScreenStateOpen":
                condition = new ScreenStateChecker();
                break;
            case "gps":
                condition = new LocationStateCondition();
                break;
            case "time":
                condition = new TimeCondition();
                break;
            case "BatteryChargeLess":
            case "BatteryChargeHigher":
                condition = new BatteryChargeCondition();
                break;
            // "RingerModeList" above is a separate name and class from these three single-mode
            // names.
            case "RingerModeNormal":
            case "RingerModeSilent":
            case "RingerModeVibrate":
                condition = new RingerModeCondition();
                break;
            case "scene_auto_push_trigger_effectTime":
                condition = new AutoPushTakeEffectTime2Condition();
                break;
            case "ZenModeOpen":
            case "ZenModeClose":
                condition = new ZenModeCondition();
                break;
            case "DisconnecteBluetoothState":
                condition = new BluetoothNotConnectCondition();
                break;
            // Unknown names end here; returning null rather than throwing leaves it to the caller
            // to decide how to handle them.
            default:
                condition = null;
                break;
        }
        return condition;
    }
}
