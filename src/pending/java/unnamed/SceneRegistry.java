package unnamed;

import java.util.HashSet;

public final class SceneRegistry {
    /**
     * Public static final fixes only the reference, so any caller can still add or remove entries.
     * Lookups match only the exact, case-sensitive spelling stored here.
     */
    public static final HashSet actions;
    public static final HashSet conditions;
    public static final HashSet eventTypes;
    public static final HashSet legacyEventTypes;
    public static final HashSet triggers;
    static {
        actions = new HashSet();
        conditions = new HashSet();
        triggers = new HashSet();
        eventTypes = new HashSet();
        legacyEventTypes = new HashSet();
        // A name can sit in more than one set. The RingerMode names are both actions and
        // conditions, so membership in one set alone does not decide a name's category.
        CollectionHelpers.addAllToSet(actions, "OpenPersonalHotspot", "ClosePersonalHotspot", "OpenEyesProtectionMode", "CloseEyesProtectionMode");
        CollectionHelpers.addAllToSet(actions, "PhoneCellRingtone", "AlarmRingtone", "NotifyRingtone", "TtsPlayLocalMusic");
        CollectionHelpers.addAllToSet(actions, "CloseApp", "PlayPhoneCellRingtone", "PlayAlarmRingtone", "PlayNotifyRingtone");
        CollectionHelpers.addAllToSet(actions, "ExitNavigation", "OpenApp", "nightModeSwitch", "push");
        CollectionHelpers.addAllToSet(actions, "TtsWeather", "Deeplink", "TtsTomorrowCalendar", "PlayLastMusic");
        CollectionHelpers.addAllToSet(actions, "PlayMusic", "PauseMusic", "PlayPreviousMusic", "PlayNextMusic");
        CollectionHelpers.addAllToSet(actions, "NotificationVolume", "next_scene", "BrightnessScale", "OpenEbookMode");
        CollectionHelpers.addAllToSet(actions, "CloseEbookMode", "OpenAirplaneAction", "CloseAirplaneAction", "OpenBrightnessDark");
        CollectionHelpers.addAllToSet(actions, "CloseBrightnessDark", "TtsCountdown", "OpenLocation", "CloseLocation");
        CollectionHelpers.addAllToSet(actions, "TelephoneVolume", "SpeechVolume", "OpenNFC", "CloseNFC");
        CollectionHelpers.addAllToSet(actions, "MediaVolume", "BluetoothConnection", "OpenWLAN", "CloseWLAN");
        CollectionHelpers.addAllToSet(actions, "TtsNearestTodayCalendar", "RingerModeSilent", "RingerModeNormal", "RingerModeVibrate");
        CollectionHelpers.addAllToSet(actions, "terminal_device", "AlarmVolume", "OpenAutomaticRotation", "CloseAutomaticRotation");
        CollectionHelpers.addAllToSet(actions, "scene_auto_push_trigger_push", "saveVolume", "PlayRecording", "OpenBrightnessAuto");
        CollectionHelpers.addAllToSet(actions, "CloseBrightnessAuto", "OpenZenMode", "CloseZenMode", "TtsMessage");
        CollectionHelpers.addAllToSet(actions, "OpenBluetooth", "CloseBluetooth", "TtsCurrentTime", "OpenPowerSavingMode");
        CollectionHelpers.addAllToSet(actions, "ClosePowerSavingMode", "OpenMobileData", "CloseMobileData", "recoverVolume");
        CollectionHelpers.addAllToSet(actions, "TtsRemainingTodayCalendar", "TtsBattery", "OpenFlashlightItem", "CloseFlashlightItem");
        actions.add("SampleAction");
        conditions.add("SampleCondition1");
        conditions.add("SampleCondition2");
        // The names ConnectedWlan, DisconnectWlan and gps also appear in eventTypes, so a lookup
        // has to pick the set that matches its context.
        CollectionHelpers.addAllToSet(conditions, "DisconnectWlanState", "foreground", "background", "ZenModeOpen");
        CollectionHelpers.addAllToSet(conditions, "ZenModeClose", "ConnectedWlan", "DisconnectWlan", "NotificationVolumeHigher");
        CollectionHelpers.addAllToSet(conditions, "NotificationVolumeLess", "AlarmVolumeHigher", "AlarmVolumeLess", "MediaVolumeLess");
        CollectionHelpers.addAllToSet(conditions, "MediaVolumeHigher", "CallVolumeLess", "CallVolumeHigher", "SpeechVolumeHigher");
        CollectionHelpers.addAllToSet(conditions, "SpeechVolumeLess", "DisconnecteBluetoothState", "CallingIn", "CallingOut");
        CollectionHelpers.addAllToSet(conditions, "scene_auto_push_trigger_effectTime", "ConnectedBluetooth", "DisConnectedBluetooth", "scene_auto_push_trigger_time");
        CollectionHelpers.addAllToSet(conditions, "ScreenStateOpen", "ScreenStateClose", "ScreenStateShiny", "ScreenStateDim");
        CollectionHelpers.addAllToSet(conditions, "RingerModeSilent", "RingerModeNormal", "RingerModeVibrate", "AudioPlaying");
        CollectionHelpers.addAllToSet(conditions, "AudioSilence", "BatteryChargeHigher", "BatteryChargeLess", "time");
        CollectionHelpers.addAllToSet(conditions, "RingerModeList", "gps", "screenLock", "screenUnlock");
        conditions.add("BatteryStatusCharging");
        conditions.add("BatteryStatusDischarging");
        conditions.add("BatteryStatusFull");
        // Many trigger names have a twin with the scene_auto_push_trigger_ prefix. The two are
        // distinct strings, and each must be listed to be recognised.
        CollectionHelpers.addAllToSet(triggers, "MobileDataTrigger", "BluetoothDisConnectedTrigger", "scene_auto_push_trigger_OpenAppTrigger", "ScreenLockTrigger");
        CollectionHelpers.addAllToSet(triggers, "NFCTrigger", "AirplaneModeTrigger", "InnerBatteryFullChargeTrigger", "InnerCloseAnyClockTimeFenceTrigger");
        CollectionHelpers.addAllToSet(triggers, "InnerBatteryEndChargeTrigger", "InnerDelayActionTrigger", "InnerBatteryBeginChargeTrigger", "BatteryTrigger");
        CollectionHelpers.addAllToSet(triggers, "BluetoothSwitchTrigger", "scene_auto_push_trigger_ExitAppTrigger", "GeoLocationFenceTrigger", "CloseAnyClockTrigger");
        CollectionHelpers.addAllToSet(triggers, "ManualTrigger", "ExitAppTrigger", "BatteryEndChargeTrigger", "scene_auto_push_trigger_BatteryBelowSpecifiedValueTrigger");
        CollectionHelpers.addAllToSet(triggers, "BatteryBelowSpecifiedValueTrigger", "AccelerometerRotationTrigger", "EyesProtectionModeTrigger", "NFCTouchTrigger");
        CollectionHelpers.addAllToSet(triggers, "IOTDeviceTrigger", "ConnectDisConnectWlanTrigger", "BatteryBeginChargeTrigger", "scene_auto_push_trigger_PhoneFenceTrigger");
        CollectionHelpers.addAllToSet(triggers, "BatteryFullChargeTrigger", "ApStateTrigger", "OpenAppTrigger", "BluetoothConnectedTrigger");
        CollectionHelpers.addAllToSet(triggers, "scene_auto_push_trigger_BatteryBeginChargeTrigger", "PhoneFenceTrigger", "BatteryOverSpecifiedValueTrigger", "WlanSwitchTrigger");
        CollectionHelpers.addAllToSet(triggers, "ScheduleTrigger", "ScreenUnlockTrigger", "ZenModeTrigger", "scene_auto_push_trigger_EyesProtectionModeTrigger");
        triggers.add("AppUsageTrigger");
        triggers.add("scene_auto_push_trigger_BatteryFullChargeTrigger");
        triggers.add("SampleTrigger");
        // eventTypes holds every entry of legacyEventTypes. It also holds the Inner event names,
        // hand, NfcTouch, device, schedule, eventId1 and eventId2, which the legacy set lacks.
        CollectionHelpers.addAllToSet(eventTypes, "OpenMobileData", "CloseMobileData", "BluetoothDisconnected", "scene_auto_push_trigger_OpenApp");
        CollectionHelpers.addAllToSet(eventTypes, "LockScreen", "OpenNFC", "CloseNFC", "OpenAirplaneMode");
        CollectionHelpers.addAllToSet(eventTypes, "CloseAirplaneMode", "InnerBatteryFullCharge", "InnerCloseAnyClockTimeFence", "InnerBatteryEndCharge");
        CollectionHelpers.addAllToSet(eventTypes, "InnerDelayAction", "InnerBatteryBeginCharge", "OpenBluetooth", "CloseBluetooth");
        CollectionHelpers.addAllToSet(eventTypes, "scene_auto_push_trigger_ExitApp", "gps", "CloseAlarmClock", "hand");
        CollectionHelpers.addAllToSet(eventTypes, "ExitApp", "BatteryEndCharge", "scene_auto_push_trigger_BelowSpecifiedValue", "BelowSpecifiedValue");
        CollectionHelpers.addAllToSet(eventTypes, "OpenAutoRotate", "CloseAutoRotate", "OpenEyesProtectMode", "CloseEyesProtectMode");
        CollectionHelpers.addAllToSet(eventTypes, "NfcTouch", "device", "ConnectedWlan", "DisconnectWlan");
        CollectionHelpers.addAllToSet(eventTypes, "BatteryBeginCharge", "scene_auto_push_trigger_CallIdle", "BatteryFullCharge", "OpenApState");
        CollectionHelpers.addAllToSet(eventTypes, "CloseApState", "OpenApp", "BluetoothConnected", "scene_auto_push_trigger_BatteryBeginCharge");
        CollectionHelpers.addAllToSet(eventTypes, "CallRinging", "CallIdle", "OverSpecifiedValue", "OpenWlan");
        CollectionHelpers.addAllToSet(eventTypes, "CloseWlan", "schedule", "UnlockScreen", "OpenZenMode");
        CollectionHelpers.addAllToSet(eventTypes, "CloseZenMode", "scene_auto_push_trigger_OpenEyesProtectMode", "SingleUse", "CumulativeUse");
        eventTypes.add("scene_auto_push_trigger_BatteryFullCharge");
        eventTypes.add("eventId1");
        eventTypes.add("eventId2");
        // Adding a name here without also adding it to eventTypes would break the rule that this
        // set is a subset of eventTypes.
        CollectionHelpers.addAllToSet(legacyEventTypes, "OpenMobileData", "CloseMobileData", "BluetoothDisconnected", "scene_auto_push_trigger_OpenApp");
        CollectionHelpers.addAllToSet(legacyEventTypes, "LockScreen", "OpenNFC", "CloseNFC", "OpenAirplaneMode");
        CollectionHelpers.addAllToSet(legacyEventTypes, "CloseAirplaneMode", "OpenBluetooth", "CloseBluetooth", "scene_auto_push_trigger_ExitApp");
        CollectionHelpers.addAllToSet(legacyEventTypes, "gps", "CloseAlarmClock", "ExitApp", "BatteryEndCharge");
        CollectionHelpers.addAllToSet(legacyEventTypes, "scene_auto_push_trigger_BelowSpecifiedValue", "BelowSpecifiedValue", "OpenAutoRotate", "CloseAutoRotate");
        CollectionHelpers.addAllToSet(legacyEventTypes, "OpenEyesProtectMode", "CloseEyesProtectMode", "ConnectedWlan", "DisconnectWlan");
        CollectionHelpers.addAllToSet(legacyEventTypes, "BatteryBeginCharge", "scene_auto_push_trigger_CallIdle", "BatteryFullCharge", "OpenApState");
        CollectionHelpers.addAllToSet(legacyEventTypes, "CloseApState", "OpenApp", "BluetoothConnected", "scene_auto_push_trigger_BatteryBeginCharge");
        CollectionHelpers.addAllToSet(legacyEventTypes, "CallRinging", "CallIdle", "OverSpecifiedValue", "OpenWlan");
        CollectionHelpers.addAllToSet(legacyEventTypes, "CloseWlan", "UnlockScreen", "OpenZenMode", "CloseZenMode");
        CollectionHelpers.addAllToSet(legacyEventTypes, "scene_auto_push_trigger_OpenEyesProtectMode", "SingleUse", "CumulativeUse", "scene_auto_push_trigger_BatteryFullCharge");
    }

}
