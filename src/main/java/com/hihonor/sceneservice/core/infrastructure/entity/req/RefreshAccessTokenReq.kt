package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * token刷新请求实体
 *
 */
data class RefreshAccessTokenReq(
    var userId: String,
    var sessionToken: String,
    var identityId: String
)
