package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 当终端使用push方式下发云侧推送，当不再使用终端推送消息时，通过此接口删除推送服务token
 * */
data class DeviceCloudRemovePushTokenReq(
    var clientIdentities: List<ClientIdentity>?,
    val buzType: Int = 3,
    val attestations: List<String>?
)
