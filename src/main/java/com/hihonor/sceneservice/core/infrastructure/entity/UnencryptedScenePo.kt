/*
 * Record keeping a scene's ids beside its whole scene content as one string.
 */
package com.hihonor.sceneservice.core.infrastructure.entity

import androidx.annotation.Keep

@Keep
data class UnencryptedScenePo(
    val sceneId: String,
    val groupId: String?,
    val scenePo: String,
)
