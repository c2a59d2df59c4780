package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * invoke scene data for parse
 * @property sceneId String? scene id
 * @property subSceneId String? sub scene id
 * @property sceneLogId String? sceneLogId
 * @property sceneTriggerTime Long? sceneTriggerTime
 * @property actions List<InvokeActionItem>? action info list
 */
@Keep
data class InvokeSceneData(val sceneId: String?,
                           val subSceneId: String?,
                           val sceneLogId: String?,
                           val sceneTriggerTime: Long?,
                           val actions: List<InvokeActionItem>?)
