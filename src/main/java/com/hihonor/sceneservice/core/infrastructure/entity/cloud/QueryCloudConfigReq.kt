package com.hihonor.sceneservice.core.infrastructure.entity.cloud

/**
 * 查询云侧配置参数
 * */
data class QueryCloudConfigReq(
    var configCode: String,
    var currentVersionCode: String,
    var appType: String = "1"
)
