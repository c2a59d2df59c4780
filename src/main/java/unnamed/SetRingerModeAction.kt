/*
 * Sets the ringer mode named by the event type (normal, silent or vibrate) inside canHandle and
 * returns whether AudioManager then reports that mode. Notification policy access is required;
 * without it a CloudConfigException is thrown. When Settings.Global zen_mode is nonzero, zen mode
 * is turned off first and the ringer is set and checked. The previous zen value is then restored.
 * Each zen switch is bracketed by ZenModeTriggers.updateCheckCount true then false calls.
 * Analytics events record the zen state, the zen-off result and the outcome.
 */
package unnamed

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.SystemClock
import android.provider.Settings
import kotlin.jvm.internal.Ref
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@EventPermissions(permissions = [Manifest.permission.ACCESS_NOTIFICATION_POLICY], type = ["RingerModeSilent", "RingerModeNormal", "RingerModeVibrate"])
class SetRingerModeAction : Handler2, KoinComponent {
    override fun matches(v: ActionEvent): Boolean {
        return false
    }

    override fun canHandle(v: ActionEvent): Boolean {
        val context by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { get<Application>() }
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!nm.isNotificationPolicyAccessGranted) {
            SceneLog.logWarn("SetRingerModeAction", "execute: is not notification policy access granted")
            // Missing access is thrown, not returned as false.
            throw CloudConfigException("is not notification policy access granted")
        }
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // getInt without a default throws SettingNotFoundException if the setting is absent. That
        // call is outside the try, so the exception reaches the caller.
        val state = Settings.Global.getInt(context.contentResolver, "zen_mode")
        HiAnalyticsUtils.submitEvent("034000401", "ringer_mode_zen_mode_state", StateMapConsumer(state))
        // With zen mode off, the ringer is set and verified directly.
        if (state == 0) {
            setRingerMode(v, audioManager)
            val result = checkRingerMode(v, audioManager)
            HiAnalyticsUtils.submitEvent("034000103", "action_state", ResultStateFiller(v, result))
            SceneLog.logDebug("SetRingerModeAction", "execute: setValue = $result")
            return result
        } else {
            // The ref starts false, so any failure before checkRingerMode returns false.
            val setResult = Ref.BooleanRef()
            try {
                // The CloseZenMode count is raised before zen mode changes and lowered on every
                // path: after success, on failure or in the catch.
                ZenModeTriggers.updateCheckCount("CloseZenMode", true)
                SceneLog.logDebug("SetRingerModeAction", "execute: zen mode is open,temporary manual shutdown")
                val setZenModeSuccess = ZenModeHelper.setZenMode(context, 0)
                HiAnalyticsUtils.submitEvent("034000404", "ringer_mode_set_zen_mode_off", ZenOffStateFiller(setZenModeSuccess))
                if (setZenModeSuccess) {
                    // Waits 100 ms after turning zen mode off before changing the ringer.
                    SystemClock.sleep(100)
                    ZenModeTriggers.updateCheckCount("CloseZenMode", false)
                    setRingerMode(v, audioManager)
                    setResult.element = checkRingerMode(v, audioManager)
                    HiAnalyticsUtils.submitEvent("034000103", "action_state", ActionStateFiller(v, setResult, 0))
                    SceneLog.logDebug("SetRingerModeAction", "execute: setValue = ${setResult.element}")
                    SceneLog.logDebug("SetRingerModeAction", "execute: recover zen mode state")
                    ZenModeTriggers.updateCheckCount("OpenZenMode", true)
                    // Restores the original zen value read above; the result of this call is not
                    // checked.
                    ZenModeHelper.setZenMode(context, state)
                    SystemClock.sleep(100)
                    ZenModeTriggers.updateCheckCount("OpenZenMode", false)
                } else {
                    ZenModeTriggers.updateCheckCount("CloseZenMode", false)
                }
            } catch (tr: Throwable) {
                // Both check counts are reset. setResult keeps any value already assigned, or
                // false if the ringer check never ran.
                CryptoProviderUtil.logError("execute() e:", tr, "SetRingerModeAction")
                ZenModeTriggers.updateCheckCount("CloseZenMode", false)
                ZenModeTriggers.updateCheckCount("OpenZenMode", false)
            }
            return setResult.element
        }
    }

    /**
     * Compares the current ringer mode with the one the event type asks for. An unknown type gives
     * false. A false result also submits a failure event.
     */
    fun checkRingerMode(v: ActionEvent, audioManager: AudioManager): Boolean {
        val ringerMode = audioManager.ringerMode
        SceneLog.logDebug("SetRingerModeAction", "getResult: ringerMode = $ringerMode")
        val result = when (v.type) {
            "RingerModeNormal" -> ringerMode == AudioManager.RINGER_MODE_NORMAL
            "RingerModeSilent" -> ringerMode == AudioManager.RINGER_MODE_SILENT
            "RingerModeVibrate" -> ringerMode == AudioManager.RINGER_MODE_VIBRATE
            else -> false
        }
        if (!result) {
            HiAnalyticsUtils.submitEvent("034000403", "ringer_mode_set_failed", null)
        }
        return result
    }

    /**
     * An unknown type throws IllegalArgumentException. In the zen path the catch turns this into a
     * false result; with zen mode off, it propagates out of canHandle.
     */
    fun setRingerMode(actionEvent: ActionEvent, audioManager: AudioManager) {
        when (actionEvent.type) {
            "RingerModeNormal" -> audioManager.ringerMode = AudioManager.RINGER_MODE_NORMAL
            "RingerModeSilent" -> audioManager.ringerMode = AudioManager.RINGER_MODE_SILENT
            "RingerModeVibrate" -> audioManager.ringerMode = AudioManager.RINGER_MODE_VIBRATE
            else -> throw IllegalArgumentException("type is not support")
        }
    }

    override fun handle(v: ActionEvent) {
    }

    override fun getName2(v: ActionEvent): String? {
        return null
    }
}
