package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 查询session token请求实体
 *
 */
data class QuerySessionTokenReq(
    var clientId: String,
    var code: String,
    var identityId: String
)
