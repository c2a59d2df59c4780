/*
 * Request payload holding a push token and client identity, both nullable.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.req

data class UploadPushTokenReq(
    val pushToken: String?,
    val clientIdentity: String?
)
