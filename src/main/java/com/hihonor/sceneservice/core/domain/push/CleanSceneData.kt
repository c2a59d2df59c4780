package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * Clean scene data.
 *
 * @property sceneId Scene identifier.
 * @property templateId Template identifier.
 * @property method Method.
 * @property actionExecutorDtoList Action executor data list.
 * @constructor Create Clean scene data.
 */
@Keep
data class CleanSceneData(val sceneId: String,
                          val templateId: String,
                          val method: String?,
                          val actionExecutorDtoList: List<ActionExecutorData>?)
