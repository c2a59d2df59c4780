package com.hihonor.sceneservice.core.domain.execute

import androidx.annotation.Keep

/**
 * Action log data
 * @property actionId actionId
 * @property actionLogId actionLogId
 * @constructor Create Action log
 */
@Keep
data class ActionLog(val actionId: String?,
                val actionLogId: String?)
