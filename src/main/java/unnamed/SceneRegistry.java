/*
 * Builds five fixed sets of scene name strings once, at class initialization: actions, conditions,
 * triggers, event types and a legacy event-type set. The static block fills the sets in place,
 * then publishes four of them again under alias fields that hold the same objects rather than
 * copies. Membership in a HashSet of strings uses exact, case-sensitive equality. Several names
 * appear in more than one set, so a caller has to choose which set to ask. The sets stay mutable
 * after initialization.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;

public final class SceneRegistry {
    /**
     * Action names, for example "OpenApp" or "PlayMusic", filled by the lines in the static block
     * that add to actions.
     */
    public static final HashSet actions;
    /**
     * Condition names. "RingerModeSilent", "RingerModeNormal" and "RingerModeVibrate" also appear
     * in actions, and "gps", "ConnectedWlan" and "DisconnectWlan" also appear in eventTypes.
     */
    public static final HashSet conditions;
    /**
     * Event-type names. This set holds every name in legacyEventTypes and adds the Inner* entries,
     * "hand", "NfcTouch", "device", "schedule", "eventId1" and "eventId2".
     */
    public static final HashSet eventTypes;
    /**
     * Every entry here also appears in eventTypes, so a name found here is always found there too,
     * but not the reverse.
     */
    public static final HashSet legacyEventTypes;
    /**
     * Trigger names, each ending in "Trigger". Several appear both bare and with the
     * "scene_auto_push_trigger_" prefix, such as "OpenAppTrigger" and
     * "scene_auto_push_trigger_OpenAppTrigger", and these count as distinct members.
     */
    public static final HashSet triggers;
    // The names ActionCatalog reads them by.
    public static final HashSet sActionSet, sConditionSet, sEventSet, sAwarenessSet;
    static {
        // All five sets must exist before the addAll calls below, and the aliases are assigned
        // last, so readers under either name see the filled sets. The JVM runs this block once,
        // before any code reads these statics.
        actions = new HashSet();
        conditions = new HashSet();
        triggers = new HashSet();
        eventTypes = new HashSet();
        legacyEventTypes = new HashSet();
        // Collections.addAll adds each name in turn, and a repeated name would be kept once
        // because these are sets. Case matters: "nightModeSwitch" and "push" are stored in lower
        // case and match only that spelling.
        Collections.addAll(actions, "OpenPersonalHotspot", "ClosePersonalHotspot", "OpenEyesProtectionMode", "CloseEyesProtectionMode");
        Collections.addAll(actions, "PhoneCellRingtone", "AlarmRingtone", "NotifyRingtone", "TtsPlayLocalMusic");
        Collections.addAll(actions, "CloseApp", "PlayPhoneCellRingtone", "PlayAlarmRingtone", "PlayNotifyRingtone");
        Collections.addAll(actions, "ExitNavigation", "OpenApp", "nightModeSwitch", "push");
        Collections.addAll(actions, "TtsWeather", "Deeplink", "TtsTomorrowCalendar", "PlayLastMusic");
        Collections.addAll(actions, "PlayMusic", "PauseMusic", "PlayPreviousMusic", "PlayNextMusic");
        Collections.addAll(actions, "NotificationVolume", "next_scene", "BrightnessScale", "OpenEbookMode");
        Collections.addAll(actions, "CloseEbookMode", "OpenAirplaneAction", "CloseAirplaneAction", "OpenBrightnessDark");
        Collections.addAll(actions, "CloseBrightnessDark", "TtsCountdown", "OpenLocation", "CloseLocation");
        Collections.addAll(actions, "TelephoneVolume", "SpeechVolume", "OpenNFC", "CloseNFC");
        Collections.addAll(actions, "MediaVolume", "BluetoothConnection", "OpenWLAN", "CloseWLAN");
        Collections.addAll(actions, "TtsNearestTodayCalendar", "RingerModeSilent", "RingerModeNormal", "RingerModeVibrate");
        Collections.addAll(actions, "terminal_device", "AlarmVolume", "OpenAutomaticRotation", "CloseAutomaticRotation");
        Collections.addAll(actions, "scene_auto_push_trigger_push", "saveVolume", "PlayRecording", "OpenBrightnessAuto");
        Collections.addAll(actions, "CloseBrightnessAuto", "OpenZenMode", "CloseZenMode", "TtsMessage");
        Collections.addAll(actions, "OpenBluetooth", "CloseBluetooth", "TtsCurrentTime", "OpenPowerSavingMode");
        Collections.addAll(actions, "ClosePowerSavingMode", "OpenMobileData", "CloseMobileData", "recoverVolume");
        Collections.addAll(actions, "TtsRemainingTodayCalendar", "TtsBattery", "OpenFlashlightItem", "CloseFlashlightItem");
        actions.add("SampleAction");
        conditions.add("SampleCondition1");
        conditions.add("SampleCondition2");
        // Names that differ only slightly, such as "DisconnectWlanState" and "DisconnectWlan", are
        // separate members, so a lookup must use the exact spelling.
        Collections.addAll(conditions, "DisconnectWlanState", "foreground", "background", "ZenModeOpen");
        Collections.addAll(conditions, "ZenModeClose", "ConnectedWlan", "DisconnectWlan", "NotificationVolumeHigher");
        Collections.addAll(conditions, "NotificationVolumeLess", "AlarmVolumeHigher", "AlarmVolumeLess", "MediaVolumeLess");
        Collections.addAll(conditions, "MediaVolumeHigher", "CallVolumeLess", "CallVolumeHigher", "SpeechVolumeHigher");
        Collections.addAll(conditions, "SpeechVolumeLess", "DisconnecteBluetoothState", "CallingIn", "CallingOut");
        Collections.addAll(conditions, "scene_auto_push_trigger_effectTime", "ConnectedBluetooth", "DisConnectedBluetooth", "scene_auto_push_trigger_time");
        Collections.addAll(conditions, "ScreenStateOpen", "ScreenStateClose", "ScreenStateShiny", "ScreenStateDim");
        Collections.addAll(conditions, "RingerModeSilent", "RingerModeNormal", "RingerModeVibrate", "AudioPlaying");
        Collections.addAll(conditions, "AudioSilence", "BatteryChargeHigher", "BatteryChargeLess", "time");
        Collections.addAll(conditions, "RingerModeList", "gps", "screenLock", "screenUnlock");
        conditions.add("BatteryStatusCharging");
        conditions.add("BatteryStatusDischarging");
        conditions.add("BatteryStatusFull");
        Collections.addAll(triggers, "MobileDataTrigger", "BluetoothDisConnectedTrigger", "scene_auto_push_trigger_OpenAppTrigger", "ScreenLockTrigger");
        Collections.addAll(triggers, "NFCTrigger", "AirplaneModeTrigger", "InnerBatteryFullChargeTrigger", "InnerCloseAnyClockTimeFenceTrigger");
        Collections.addAll(triggers, "InnerBatteryEndChargeTrigger", "InnerDelayActionTrigger", "InnerBatteryBeginChargeTrigger", "BatteryTrigger");
        Collections.addAll(triggers, "BluetoothSwitchTrigger", "scene_auto_push_trigger_ExitAppTrigger", "GeoLocationFenceTrigger", "CloseAnyClockTrigger");
        Collections.addAll(triggers, "ManualTrigger", "ExitAppTrigger", "BatteryEndChargeTrigger", "scene_auto_push_trigger_BatteryBelowSpecifiedValueTrigger");
        Collections.addAll(triggers, "BatteryBelowSpecifiedValueTrigger", "AccelerometerRotationTrigger", "EyesProtectionModeTrigger", "NFCTouchTrigger");
        Collections.addAll(triggers, "IOTDeviceTrigger", "ConnectDisConnectWlanTrigger", "BatteryBeginChargeTrigger", "scene_auto_push_trigger_PhoneFenceTrigger");
        Collections.addAll(triggers, "BatteryFullChargeTrigger", "ApStateTrigger", "OpenAppTrigger", "BluetoothConnectedTrigger");
        Collections.addAll(triggers, "scene_auto_push_trigger_BatteryBeginChargeTrigger", "PhoneFenceTrigger", "BatteryOverSpecifiedValueTrigger", "WlanSwitchTrigger");
        Collections.addAll(triggers, "ScheduleTrigger", "ScreenUnlockTrigger", "ZenModeTrigger", "scene_auto_push_trigger_EyesProtectionModeTrigger");
        triggers.add("AppUsageTrigger");
        triggers.add("scene_auto_push_trigger_BatteryFullChargeTrigger");
        triggers.add("SampleTrigger");
        // Several event types match a trigger name with "Trigger" removed, for example
        // "BatteryFullCharge" and "BatteryFullChargeTrigger". Nothing here links them, so adding
        // one does not add the other.
        Collections.addAll(eventTypes, "OpenMobileData", "CloseMobileData", "BluetoothDisconnected", "scene_auto_push_trigger_OpenApp");
        Collections.addAll(eventTypes, "LockScreen", "OpenNFC", "CloseNFC", "OpenAirplaneMode");
        Collections.addAll(eventTypes, "CloseAirplaneMode", "InnerBatteryFullCharge", "InnerCloseAnyClockTimeFence", "InnerBatteryEndCharge");
        Collections.addAll(eventTypes, "InnerDelayAction", "InnerBatteryBeginCharge", "OpenBluetooth", "CloseBluetooth");
        Collections.addAll(eventTypes, "scene_auto_push_trigger_ExitApp", "gps", "CloseAlarmClock", "hand");
        Collections.addAll(eventTypes, "ExitApp", "BatteryEndCharge", "scene_auto_push_trigger_BelowSpecifiedValue", "BelowSpecifiedValue");
        Collections.addAll(eventTypes, "OpenAutoRotate", "CloseAutoRotate", "OpenEyesProtectMode", "CloseEyesProtectMode");
        Collections.addAll(eventTypes, "NfcTouch", "device", "ConnectedWlan", "DisconnectWlan");
        Collections.addAll(eventTypes, "BatteryBeginCharge", "scene_auto_push_trigger_CallIdle", "BatteryFullCharge", "OpenApState");
        Collections.addAll(eventTypes, "CloseApState", "OpenApp", "BluetoothConnected", "scene_auto_push_trigger_BatteryBeginCharge");
        Collections.addAll(eventTypes, "CallRinging", "CallIdle", "OverSpecifiedValue", "OpenWlan");
        Collections.addAll(eventTypes, "CloseWlan", "schedule", "UnlockScreen", "OpenZenMode");
        Collections.addAll(eventTypes, "CloseZenMode", "scene_auto_push_trigger_OpenEyesProtectMode", "SingleUse", "CumulativeUse");
        eventTypes.add("scene_auto_push_trigger_BatteryFullCharge");
        eventTypes.add("eventId1");
        eventTypes.add("eventId2");
        // These lines repeat the eventTypes entries, skipping the ones listed in the comment on
        // the eventTypes field. Adding a name to eventTypes does not add it here. HashSet
        // iteration order is unrelated to this insertion order.
        Collections.addAll(legacyEventTypes, "OpenMobileData", "CloseMobileData", "BluetoothDisconnected", "scene_auto_push_trigger_OpenApp");
        Collections.addAll(legacyEventTypes, "LockScreen", "OpenNFC", "CloseNFC", "OpenAirplaneMode");
        Collections.addAll(legacyEventTypes, "CloseAirplaneMode", "OpenBluetooth", "CloseBluetooth", "scene_auto_push_trigger_ExitApp");
        Collections.addAll(legacyEventTypes, "gps", "CloseAlarmClock", "ExitApp", "BatteryEndCharge");
        Collections.addAll(legacyEventTypes, "scene_auto_push_trigger_BelowSpecifiedValue", "BelowSpecifiedValue", "OpenAutoRotate", "CloseAutoRotate");
        Collections.addAll(legacyEventTypes, "OpenEyesProtectMode", "CloseEyesProtectMode", "ConnectedWlan", "DisconnectWlan");
        Collections.addAll(legacyEventTypes, "BatteryBeginCharge", "scene_auto_push_trigger_CallIdle", "BatteryFullCharge", "OpenApState");
        Collections.addAll(legacyEventTypes, "CloseApState", "OpenApp", "BluetoothConnected", "scene_auto_push_trigger_BatteryBeginCharge");
        Collections.addAll(legacyEventTypes, "CallRinging", "CallIdle", "OverSpecifiedValue", "OpenWlan");
        Collections.addAll(legacyEventTypes, "CloseWlan", "UnlockScreen", "OpenZenMode", "CloseZenMode");
        Collections.addAll(legacyEventTypes, "scene_auto_push_trigger_OpenEyesProtectMode", "SingleUse", "CumulativeUse", "scene_auto_push_trigger_BatteryFullCharge");
        // Each alias points at the same HashSet object, so an add or remove through sActionSet is
        // visible through actions and the other way round. sAwarenessSet is the alias of
        // legacyEventTypes.
        sActionSet = actions;
        sConditionSet = conditions;
        sEventSet = eventTypes;
        sAwarenessSet = legacyEventTypes;
    }

}
