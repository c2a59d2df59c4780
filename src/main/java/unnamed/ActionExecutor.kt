/*
 * Each lookup resolves an action type through actionTable to an ActionEntry, then asks the
 * Koin-injected ComponentLookup for the handler by class name, afresh on every call. execute, stop
 * and getTtsText pass the event to the handler's canHandle, handle and getName2. They throw
 * UnsupportedOperationException when the type or handler cannot be found, whereas getPermissions
 * reads the class annotation by reflection and answers an empty array instead.
 */
package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Runs an action on the handler registered for its type: the handler classes below declare their
 * action types in @EventPermissions(type = [...]); ComponentLookup creates the handler.
 */
object ActionExecutor : KoinComponent {
    private const val TAG = "ActionExecutor"

    /**
     * Plain class-name strings, so a handler that is renamed or moved has to be changed here by
     * hand.
     */
    private val handlerClasses = listOf(
        "com.hihonor.sceneservice.business.action.CloseAppAction",
        "com.hihonor.sceneservice.business.action.DeeplinkAction",
        "com.hihonor.sceneservice.business.action.LocalPushMessageAction",
        "com.hihonor.sceneservice.business.action.OpenAppAction",
        "com.hihonor.sceneservice.business.action.TerminalDeviceAction",
        "com.hihonor.sceneservice.business.action.TtsMessageAction",
        "com.hihonor.sceneservice.business.action.TtsWeatherAction",
        "unnamed.AirplaneModeSwitchAction",
        "unnamed.AlarmVolumeConfig",
        "unnamed.AutoRotationCondition",
        "unnamed.BatteryAction",
        "unnamed.BluetoothConnectionAction",
        "unnamed.BluetoothSwitchAction",
        "unnamed.BrightnessAutoSwitchAction",
        "unnamed.BrightnessDarkAction",
        "unnamed.BrightnessScaleAction",
        "unnamed.ByteArrayUtils2",
        "unnamed.CloseAppTrigger",
        "unnamed.EyesProtectionSwitchAction",
        "unnamed.FlashlightSwitchAction",
        "unnamed.LocationModeAction",
        "unnamed.MediaVolumeConfig",
        "unnamed.MagicHomePushAction",
        "unnamed.MediaControlAction",
        "unnamed.MobileDataController",
        "unnamed.NfcToggleAction",
        "unnamed.NightModeSwitchAction",
        "unnamed.NotificationVolumeConfig",
        "unnamed.PersonalHotspotSwitchAction",
        "unnamed.PlayLocalMusicAction",
        "unnamed.PowerSavingModeAction",
        "unnamed.RecoverVolumeAction",
        "unnamed.RingtonePlayer",
        "unnamed.PlayRecordingAction",
        "unnamed.SampleActionHandler",
        "unnamed.SaveVolumeAction",
        "unnamed.SetRingerModeAction",
        "unnamed.SpeechVolumeConfig",
        "unnamed.TelephoneVolumeConfig",
        "unnamed.TomorrowCalendarAction",
        "unnamed.TtsCountdownHandler",
        "unnamed.TtsCurrentTimeCommand",
        "unnamed.TtsNearestTodayCalendarAction",
        "unnamed.TtsRemainingTodayCalendarAction",
        "unnamed.WlanSwitchAction",
        "unnamed.ZenModeSwitchAction"
    )

    /**
     * Built on first access. Kotlin's default lazy is synchronized, so concurrent first calls
     * build one table.
     */
    val actionTable: ActionTable by lazy { ActionTable(handlerClasses) }
    /**
     * inject resolves lazily, so Koin only has to be started before the first handler lookup, not
     * before this object is touched.
     */
    private val componentLookup: ComponentLookup by inject()

    fun getActionMeta(entry: ActionEntry): EventPermissions? =
        try {
            // getAnnotation gives null for a class without @EventPermissions. Only
            // ClassNotFoundException is caught, so other loading errors propagate.
            Class.forName(entry.className).getAnnotation(EventPermissions::class.java)
        } catch (e: ClassNotFoundException) {
            null
        }

    /** The runtime permissions the handler of this action type declares. */
    fun getPermissions(type: String): Array<String> {
        // An unknown type or a missing annotation yields an empty array, never an exception.
        val entry = actionTable.find(type) ?: return emptyArray()
        return getActionMeta(entry)?.permissions ?: emptyArray()
    }

    private fun findHandler(type: String): Handler2 {
        // The two messages tell an unregistered type apart from a registered type whose handler
        // could not be created.
        val entry = actionTable.find(type) ?: throw UnsupportedOperationException("action is not support, $type")
        return componentLookup.findComponent(entry.className)
            ?: throw UnsupportedOperationException("action handler not found, $type")
    }

    /** Runs the action; the handler's result (or exception) is the action's result. */
    fun execute(event: ActionEvent): Boolean {
        SceneLog.logInfo(TAG, "execute: type = ${event.type}")
        return findHandler(event.type).canHandle(event)
    }

    /** The text a TTS action speaks (tts_synthesis_voice): the name its handler gives the event. */
    fun getTtsText(event: ActionEvent): String? = findHandler(event.type).getName2(event)

    /** Stops a running action. */
    fun stop(event: ActionEvent) {
        SceneLog.logInfo(TAG, "stop: type = ${event.type}")
        // The handler is resolved again here, so stopping a type that is no longer known throws,
        // as execute does.
        findHandler(event.type).handle(event)
    }
}
