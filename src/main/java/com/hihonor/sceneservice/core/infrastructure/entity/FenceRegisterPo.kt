/*
 * Immutable record pairing a fence key with the registrant that owns it.
 */
package com.hihonor.sceneservice.core.infrastructure.entity

import androidx.annotation.Keep

@Keep
data class FenceRegisterPo(
    val fenceKey: String,
    val registrant: String,
)
