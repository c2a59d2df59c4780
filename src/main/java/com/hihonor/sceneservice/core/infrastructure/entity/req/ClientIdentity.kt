package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 设备标识（包含客户端标识）
 * */
data class ClientIdentity(
    var clientIdentity: String,
    var identityType: Int
)
