/*
 * Checks a volume condition by mapping the condition type to an audio stream and a comparison
 * sign. It turns that stream's current level into a whole percentage of its maximum. It then hands
 * that percentage, the target from the param's value field and the sign to ConditionValueCheck.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.media.AudioManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@Permissions
class VolumeCondition : Condition, KoinComponent {
    override fun check(conditionParam: ConditionParam): Boolean {
        val application: Application = get()
        val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Types outside this list throw before any volume is read.
        val (streamType: Int, compareSymbol) = when (conditionParam.type) {
            "MediaVolumeLess" -> Pair(AudioManager.STREAM_MUSIC, "<")
            "MediaVolumeHigher" -> Pair(AudioManager.STREAM_MUSIC, ">")
            "CallVolumeHigher" -> Pair(AudioManager.STREAM_VOICE_CALL, ">")
            "CallVolumeLess" -> Pair(AudioManager.STREAM_VOICE_CALL, "<")
            "SpeechVolumeHigher" -> Pair(9, ">")
            "SpeechVolumeLess" -> Pair(9, "<")
            "NotificationVolumeHigher" -> Pair(AudioManager.STREAM_NOTIFICATION, ">")
            "NotificationVolumeLess" -> Pair(AudioManager.STREAM_NOTIFICATION, "<")
            "AlarmVolumeHigher" -> Pair(AudioManager.STREAM_ALARM, ">")
            "AlarmVolumeLess" -> Pair(AudioManager.STREAM_ALARM, "<")
            else -> throw IllegalArgumentException("volumeType is null or illegal")
        }
        val volumeCurrent = audioManager.getStreamVolume(streamType)
        val volumeMax = audioManager.getStreamMaxVolume(streamType)
        //音量百分比
        val currentValue = Math.floorDiv(
            volumeCurrent * 100, volumeMax
        ).toString()
        // Falls back to null when the param has no value field, and that null is passed on
        // unchanged.
        val targetValue = JsonExtensions.optString(conditionParam.param, "value", null)
        SceneLog.logDebug(TAG,"assert: volumeType=${streamType}--currentValue=${currentValue}--targetValue=${targetValue}--operator:${compareSymbol}")
        return ConditionValueCheck.checkVersionCondition(this, currentValue, targetValue, compareSymbol)
    }

    companion object {
        private const val TAG = "VolumeValueCondition"
    }
}
