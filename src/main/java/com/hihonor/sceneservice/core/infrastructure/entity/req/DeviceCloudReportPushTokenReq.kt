package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 当终端使用push方式下发云侧推送，通过此接口将终端的推送服务token上报给云侧，作为终端与云侧交互的身份标识之一
 * */
data class DeviceCloudReportPushTokenReq(
    var clientIdentities: List<ClientIdentity>?,
    val buzType: Int = 3,
    val pushToken: String?,
    val attestations: List<String>?
)
