package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * Automatic push message data payload.
 *
 * @property timestamp Timestamp.
 * @constructor Create Auto push content data.
 */
@Keep
data class AutoPushContentData(val timestamp: String?)
