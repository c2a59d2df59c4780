/*
 * Plays spoken text for scene actions, either from a cached synthesized-audio file or through the
 * system TTS engine. speak first asks isPlayLocalAudioFile whether there is a cache hit; on a hit
 * PlayerHelper plays the file, and otherwise the voice type sets pitch and speed and playTts
 * synthesizes the text under audio focus. Cache lookups and cache fills go through a SceneService
 * resolved from Koin, and each speak outcome is reported to HiAnalytics. Audio focus is requested
 * before synthesis and abandoned in finally, and message 100 is rescheduled after every play;
 * release tears the engine down.
 */
package com.hihonor.sceneservice.business.action.tts

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import androidx.annotation.Keep
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.AudioFocusListener
import unnamed.FreeUpResourcesHelper
import unnamed.HiAnalyticsUtils
import unnamed.SceneLog
import unnamed.SceneService
import unnamed.SystemTtsImpl
import unnamed.MapConsumer
import unnamed.PlayerHelper
import unnamed.TtsReportConsumer
import unnamed.TtsResultMapper
import unnamed.ZenModeSwitchAction
import unnamed.launchIO

object TtsHelper : KoinComponent {

    private const val TAG = "TtsHelper"

    /** The helper itself, under the name the TTS actions use (TtsHelper.instance). */
    @JvmField
    val instance: TtsHelper = this

    private val systemTts = SystemTtsImpl()
    private val appLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Application>() }
    private val application: Application by appLazy

    /**
     * Initialized eagerly with the object, which forces appLazy at that moment, so Koin must
     * already provide Application when TtsHelper is first touched.
     */
    private val audioManager: AudioManager =
        application.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * 10 000 ms: the delay before message 100 is delivered after each play.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(10L)

    /**
     * True means no focus request is held, so repeated requestAudioFocus calls issue only one
     * request until cancelAudioFocus resets the flag.
     */
    private var focusAvailable = true
    /**
     * Transient, duckable focus with delayed gain refused, so the request is answered at once;
     * focus changes go to AudioFocusListener.
     */
    private val focusRequest: AudioFocusRequest = AudioFocusRequest.Builder(
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
    ).run {
        setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        )
        setAcceptsDelayedFocusGain(false)
        setOnAudioFocusChangeListener(AudioFocusListener)
        build()
    }

    /**
     * Synchronized on the object, as playTts is, and the call into playTts re-enters the same
     * lock. Returns 0 or -2 on the cache path, otherwise whatever playTts returns.
     */
    @Synchronized
    fun speak(actionId: String?, text: String?, p: Param): Int {
        val checkRes = isPlayLocalAudioFile(actionId, text, p)
        val res = checkRes.second
        // A cache hit skips system TTS entirely: the cached audio file is played, 0 when it
        // played and -2 otherwise.
        if (checkRes.first && !res.isNullOrEmpty()) {
            // 缓存生效
            val ok = PlayerHelper.INSTANCE.playSound(res, false)
            HiAnalyticsUtils.submitEvent(
                "034000903",
                "tts_speak",
                TtsResultMapper(p, checkRes, ok)
            )
            return if (ok) 0 else -2
        }

        // 原基座播报
        val voiceType = p.speak
        // A null speak code becomes "-1", because the elvis operand is the concatenation "" +
        // "-1".
        val voice = VoiceType.Companion().fromParamCode(voiceType ?: "" +
                "-1"
        )
        val pitch = voice.pitch
        SceneLog.logInfo(TAG, "setPitch: ")
        systemTts.pitch = pitch
        // Pitch is stored on the wrapper and also pushed to the live engine when one exists.
        systemTts.tts?.setPitch(pitch)

        val ok = playTts(text, voice.voiceSpeak)
        HiAnalyticsUtils.submitEvent(
            "034000903",
            "tts_speak",
            TtsReportConsumer(p, checkRes, ok)
        )
        return ok
    }

    /**
     * Returns (cache hit, cached audio, reason for a miss); the first value is true only on the
     * last return, where the second is non-empty and the third is null.
     */
    fun isPlayLocalAudioFile(actionId: String?, text: String?, p: Param): Triple<Boolean, String?, String?> {
        // 判断弹窗播报
        val isYoyo = p.isYoyo != false
        SceneLog.logInfo(TAG, "play isYoyo $isYoyo")
        if (isYoyo) {
            return Triple(false, null, null)
        }

        // 判断版本号
        var magicHomeVersionCode = 0L
        // A failed lookup leaves the code at 0, which is below both thresholds below, so the
        // result is "not support".
        try {
            magicHomeVersionCode = application.packageManager
                .getPackageInfo("com.hihonor.magichome", PackageManager.GET_META_DATA).longVersionCode
        } catch (e: Throwable) {
            // 获取失败时版本号按 0 处理
        }
        // A failed lookup yields an empty name, which takes the non-Beta threshold.
        val magicHomeVersionName: String? = try {
            application.packageManager.getPackageInfo("com.hihonor.magichome", 0).versionName
        } catch (e: Throwable) {
            SceneLog.logError("PackageUtil", "getVersionName: throw throwable, $e")
            ""
        }

        SceneLog.logInfo(TAG, "versionName = $magicHomeVersionName")

        // Beta builds need a higher code: for example, code 86009120 passes for the name "x" but
        // fails for "x_Beta" because it is below 886009120.
        if (magicHomeVersionName?.endsWith("_Beta") == true) {
            if (magicHomeVersionCode < 886009120L) {
                SceneLog.logInfo(TAG, "magic home not support")
                return Triple(false, null, "magic home not support $magicHomeVersionCode")
            }
        } else {
            if (magicHomeVersionCode < 86009120L) {
                SceneLog.logInfo(TAG, "magic home not support")
                return Triple(false, null, "magic home not support $magicHomeVersionCode")
            }
        }
        if (actionId.isNullOrEmpty() || text.isNullOrEmpty()) {
            SceneLog.logInfo(TAG, "play actionId or content empty")
            return Triple(false, null, "play actionId or content empty")
        }

        val sceneSer = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SceneService>() }
        // 判断 actionId + speak 对应的播报文本是否从缓存中获取
        val speakV2 = p.speakV2
        if (speakV2 == null) {
            SceneLog.logInfo(TAG, "play speakV2 empty")
            return Triple(false, null, "play speakV2 empty")
        }
        // A non-numeric speakV2 such as "a" throws NumberFormatException and maps to null.
        val speakNum: Int? = try {
            speakV2.toInt()
        } catch (e: Exception) {
            null
        }
        if (speakNum == null) {
            SceneLog.logInfo(TAG, "play speakV2 not int")
            return Triple(false, null, "play speakV2 not int")
        }
        val speechText = sceneSer.value.resolve(actionId, text, speakNum)
        // 判断缓存的文本是否为空，不为空直接播报
        if (speechText.isNullOrEmpty()) {
            SceneLog.logInfo(TAG, "play no cache")
            // On a miss the text is sent asynchronously with the same arguments, so a later call
            // may hit; this call returns a miss without waiting.
            launchIO {
                sceneSer.value.send(actionId, text, speakNum, 10)
            }
            return Triple(false, null, "play no cache")
        }
        return Triple(true, speechText, null)
    }

    /**
     * Whether the text of this action can be played from the synthesized-voice cache (the first
     * of the pair); the second is the cached audio, or why it cannot be played.
     */
    fun checkPlayable(actionId: String?, text: String?, p: Param): Pair<Boolean, String?> {
        val res = isPlayLocalAudioFile(actionId, text, p)
        // A hit gives (true, cached audio) and a miss gives (false, reason); the yoyo case gives
        // (false, null) because both its second and third values are null.
        return Pair(res.first && !res.second.isNullOrEmpty(), res.second ?: res.third)
    }

    /**
     * Fills the cache on the calling thread. Does nothing for empty content, a null param, an
     * isYoyo that is null or true, or a speakV2 that is null or not an integer.
     */
    fun cacheSpeech(actionId: String?, speechContent: String?, param: Param?) {
        if (speechContent.isNullOrEmpty()) {
            return
        }
        if (param == null) {
            return
        }
        val speakNum: Int? = try {
            param.speakV2?.toInt()
        } catch (e: Exception) {
            null
        }

        if (param.isYoyo == false && speakNum != null) {
            val ser = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SceneService>() }
            ser.value.send(actionId, speechContent, speakNum, 10)
        }
    }

    @Keep
    data class Param(
        val speak: String?,
        val isYoyo: Boolean?,
        val speakV2: String?,
    )

    /**
     * Stops any speech in progress, shuts the engine down and clears it, counts down both latches,
     * marks the wrapper released, then abandons audio focus. playTts also calls this after a
     * synthesis error.
     */
    fun release() {
        SceneLog.logInfo(TAG, "release: ")
        SceneLog.logInfo("SystemTtsImpl", "release: ")
        if (systemTts.tts?.isSpeaking == true) {
            SceneLog.logInfo("SystemTtsImpl", "release: stop")
            systemTts.tts?.stop()
        }
        systemTts.tts?.shutdown()
        systemTts.tts = null
        systemTts.initLatch.countDown()
        systemTts.isReleased = true
        systemTts.speakLatch.countDown()
        cancelAudioFocus()
    }

    fun requestAudioFocus() {
        SceneLog.logInfo(TAG, "requestAudioFocus: ")
        if (focusAvailable) {
            val r = audioManager.requestAudioFocus(focusRequest)
            SceneLog.logInfo(TAG, "result: $r")
        }
        // Set to false even when no request was made, so focus stays marked as held until
        // cancelAudioFocus.
        focusAvailable = false
    }

    fun cancelAudioFocus() {
        SceneLog.logInfo(TAG, "cancelAudioFocus: ")
        audioManager.abandonAudioFocusRequest(focusRequest)
        focusAvailable = true
    }

    @Synchronized
    fun playTts(text: String?, voice: Int): Int {
        // 实际播报逻辑
        var curVolume = -1
        // All three stay -1 if reading fails, and they are still reported as "-1".
        var stremMaxVolume = -1
        var stremMinVolume = -1
        try {
            curVolume = ZenModeSwitchAction.getStreamVolume2(application, AudioManager.STREAM_MUSIC)
            stremMaxVolume = ZenModeSwitchAction.getStreamMaxVolume2(application, AudioManager.STREAM_MUSIC)
            stremMinVolume = ZenModeSwitchAction.getStreamMinVolume2(application)
            SceneLog.logInfo(TAG, "play: Volume cur= $curVolume , max= $stremMaxVolume ,min= $stremMinVolume")
        } catch (e: Throwable) {
            SceneLog.logError(TAG, "getCurrentVolume:throwable = $e ")
        }
        HiAnalyticsUtils.reportMediaVolume(curVolume.toString(), stremMaxVolume.toString(), stremMinVolume.toString())
        SceneLog.logInfo(TAG, "play: currentVolume = " + curVolume)

        requestAudioFocus()
        // 取消之前安排的延迟销毁
        FreeUpResourcesHelper.cancelMessage(100)
        return try {
            SceneLog.logInfo(TAG, "play tts: wait")
            val speak = systemTts.synthesize(text, voice)
            SceneLog.logInfo(TAG, "play tts: play")
            speak
        } catch (t: Throwable) {
            HiAnalyticsUtils.submitEvent(
                "033000417",
                "media_player_error",
                MapConsumer(t, text)
            )
            SceneLog.logError(TAG, "play tts called with:throwable = $t ")
            // The engine is torn down after a failure and the call returns -3; finally still runs,
            // abandoning focus and rescheduling message 100.
            release()
            -3
        } finally {
            SceneLog.logInfo(TAG, "play tts: finally")
            cancelAudioFocus()
            //异步释放10s后未使用，则销毁TTS
            FreeUpResourcesHelper.scheduleMessage(100, timeoutMillis)
        }
    }
}
