package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * Action executor data for push.
 *
 * @property actionId Action identifier.
 * @property executor Executor.
 * @constructor Create Action executor data.
 */
@Keep
data class ActionExecutorData(val actionId: String,
                              val executor: String)
