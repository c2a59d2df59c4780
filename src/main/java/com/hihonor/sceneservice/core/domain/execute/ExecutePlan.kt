package com.hihonor.sceneservice.core.domain.execute

import androidx.annotation.Keep

/**
 * Action execute plan
 * @property sceneId String
 * @property sceneLogId String
 * @property actionLogList List<ActionLog>
 * @property errorCode String
 */
@Keep
data class ExecutePlan(val sceneId: String,
                       val sceneLogId: String,
                       val actionLogList: List<ActionLog>,
                       val errorCode: String = "0") {
    /**
     * A plan is invalid when it has no actions to run; errorCode is not checked here.
     */
    fun isInvalid(): Boolean {
        // The list may still be null when the instance was filled in without the constructor
        return actionLogList.isNullOrEmpty()
    }
}
