/*
 * Speaks one message chosen from the content list in the event params, using TtsHelper. getName2
 * parses and checks the params, then picks an entry either in sequence or at random. In sequence
 * mode it saves the position for each scene in TtsMessageStore. canHandle gets that text, stores
 * it in the companion's lastContent, speaks it and reports any non-zero result to analytics.
 * matches parses the params again and checks playability against lastContent, so it relies on
 * state that canHandle left in this static field, shared by all instances.
 */
package com.hihonor.sceneservice.business.action

import org.koin.core.component.KoinComponent

import androidx.annotation.Keep
import com.hihonor.sceneservice.business.action.tts.TtsHelper
import com.hihonor.sceneservice.core.domain.entity.TtsMessage
import java.security.SecureRandom
import kotlin.math.abs
import unnamed.ActionEvent
import unnamed.ErrorMessagePutter
import unnamed.EventPermissions
import unnamed.Handler2
import unnamed.HiAnalyticsUtils
import unnamed.JsonExtensions as JsonUtils
import unnamed.PlaybackController
import unnamed.SceneLog
import unnamed.TextUtils3 as TextUtils
import unnamed.TtsMessageStore
import org.koin.core.component.get

/**
 * 播放TTS指定消息
 *
 */
@EventPermissions(type = ["TtsMessage"])
class TtsMessageAction : Handler2, KoinComponent {
    companion object {
        private const val TAG = "TtsMessageAction"
        private const val ORDER_SEQUENCE = "sequence"
        private const val ORDER_RANDOM = "random"

        /** 上一次播放的消息 */
        @JvmField
        var lastContent: String? = null
    }

    /**
     * json序列化对象
     */
    @Keep
    data class Param(
        val speak: String?,
        val isYoyo: Boolean?,
        val speakV2: String?,
        val order: String?,
        val contentList: List<String>?,
    ) {
        /**
         * Valid when at least one of speak, order or contentList is non-empty; for example, only
         * speak="hi" passes here, yet getName2 still throws because contentList is null.
         */
        fun isValid(): Boolean {
            // speak、order、contentList 均为空时无效
            return !(!TextUtils.isNotEmpty(speak) && !TextUtils.isNotEmpty(order)
                && (contentList == null || contentList.isEmpty()))
        }
    }

    @Throws(SecurityException::class)
    override fun canHandle(event: ActionEvent): Boolean {
        // Null params give a null param, so getName2 throws IllegalArgumentException, which
        // canHandle passes on to its caller.
        val bodyStr = event.params?.toString()
        val param = if (bodyStr != null) JsonUtils.fromJson(bodyStr, Param::class.java) else null
        val content = getName2(event)
        // Set before speaking, so matches sees this text even if speaking fails.
        lastContent = content
        val result = TtsHelper.instance.speak(
            event.id, content, TtsHelper.Param(param?.speak, param?.isYoyo, param?.speakV2))
        // Zero means success; any other code is submitted to analytics wrapped in
        // ErrorMessagePutter.
        if (result != 0) {
            HiAnalyticsUtils.submitEvent("034000900", "tts_msg_fail", ErrorMessagePutter(result))
        }
        return result == 0
    }

    override fun getName2(event: ActionEvent): String {
        val bodyStr = event.params?.toString()
        val param = if (bodyStr != null) JsonUtils.fromJson(bodyStr, Param::class.java) else null
        if (param == null || !param.isValid()) {
            SceneLog.logWarn(TAG, "execute: param exit null")
            throw IllegalArgumentException("param is illegal")
        }
        val repo = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<TtsMessageStore>()
        }
        // contentList is required even when isValid passed on speak or order alone.
        val contentList = param.contentList ?: throw IllegalArgumentException("param is illegal")
        SceneLog.logVerbose(TAG, "execute: contentList=$contentList")
        val ttsMessage: String
        SceneLog.logInfo(TAG, "execute: order=${param.order}")
        // order must exactly equal "sequence" or "random"; any other value, including null,
        // throws.
        if (param.order == ORDER_SEQUENCE) {
            val contentListSize = contentList.size
            val ttsMessageStore = repo.value.query(event.sceneId)
            // With no stored record the last position is -1, so the first play uses index 0; with
            // size 3 and a last position of 2, (2+1)%3 wraps to 0; an empty list makes the modulo
            // throw ArithmeticException.
            val lastPlayPosition = ttsMessageStore?.playMessagePosition ?: -1
            val currentPosition = (lastPlayPosition + 1) % contentListSize
            SceneLog.logInfo(
                TAG,
                "execute: lastPlayPosition=$lastPlayPosition,contentListSize=$contentListSize"
            )
            ttsMessage = contentList[currentPosition]
            // The position is saved before speaking, so a failed playback still advances the
            // sequence; a null sceneId is stored as an empty string.
            val message = TtsMessage()
            message.sceneGroupId = ""
            message.sceneId = event.sceneId ?: ""
            message.playMessagePosition = currentPosition
            repo.value.save(message)
        } else if (param.order == ORDER_RANDOM) {
            // nextInt(size) yields 0 to size-1 and throws on an empty list; random mode never
            // touches the store, so the sequence position is left alone.
            val currentPosition =
                abs(SecureRandom.getInstanceStrong().nextInt(contentList.size))
            SceneLog.logInfo(TAG, "execute: random currentPosition=$currentPosition")
            ttsMessage = contentList[currentPosition]
        } else {
            throw IllegalArgumentException("unsupported order")
        }
        return ttsMessage
    }

    override fun matches(event: ActionEvent): Boolean {
        val bodyStr = event.params?.toString()
        val param = if (bodyStr != null) JsonUtils.fromJson(bodyStr, Param::class.java) else null
        // Invalid params give false here instead of throwing as getName2 does.
        if (param == null || !param.isValid()) return false
        val checkResult = TtsHelper.instance.checkPlayable(
            event.id, lastContent, TtsHelper.Param(param.speak, param.isYoyo, param.speakV2))
        // Only the first element of the returned pair decides the result, and PlaybackController
        // is notified only when it is true.
        if (checkResult.first) {
            PlaybackController.onPlayable()
        }
        return checkResult.first
    }

    override fun handle(event: ActionEvent) {
    }
}
