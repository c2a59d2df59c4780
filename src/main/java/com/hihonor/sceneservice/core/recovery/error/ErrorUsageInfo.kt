/*
 * Holds a name paired with a mutable count for error usage.
 */
package com.hihonor.sceneservice.core.recovery.error

import androidx.annotation.Keep

@Keep
data class ErrorUsageInfo(
    val name: String,
    var count: Int
)
