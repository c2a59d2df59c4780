package com.hihonor.sceneservice.core.domain.action

import android.os.SystemClock
import androidx.annotation.Keep

/**
 * 延迟时间
 */
@Keep
data class DelayTimeData(
    val delayTimeMills: Long = 0L,
    val timestamp: Long = System.currentTimeMillis(),
    val elapsedRealtime: Long = SystemClock.elapsedRealtime()
)
