package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * Invoke action item.
 *
 * @property actionId Action identifier.
 * @property actionLogId Action log identifier.
 * @property sceneTriggerTime Scene trigger time.
 * @constructor Create Invoke action item.
 */
@Keep
data class InvokeActionItem(val actionId: String?,
                            val actionLogId: String?,
                            val sceneTriggerTime: Long?)
