package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 *  GRS请求
 *
 */
data class GrsReq(
    var appName: String,
    var serverName: String,
    var urlKey: String
)
