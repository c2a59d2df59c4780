/*
 * Holds an action id, message text and voice type for TTS caching.
 */
package com.hihonor.sceneservice.core.ttscache

import androidx.annotation.Keep

@Keep
data class TtsContent(val actionId: String, val message: String, val voiceType: Int)
