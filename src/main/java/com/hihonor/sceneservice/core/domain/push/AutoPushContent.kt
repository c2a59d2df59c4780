package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * Automatic push message content.
 *
 * @property type Message type.
 * @property data Message data payload.
 * @constructor Create Auto push content.
 */
@Keep
data class AutoPushContent(val type: String?,
                           val data: AutoPushContentData?)
