package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * Invoke action data.
 *
 * @property actionId Action identifier.
 * @property sceneId Scene identifier.
 * @property actionLogId Action log identifier.
 * @property sceneTriggerTime Scene trigger time.
 * @constructor Create Invoke action data.
 */
@Keep
data class InvokeActionData(val actionId: String,
                            val sceneId: String,
                            val actionLogId: String,
                            val sceneTriggerTime: Long)
