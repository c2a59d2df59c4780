package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 同步场景信息请求参数。
 *
 * @property sceneIdList 需要同步的场景id列表
 */
data class SyncSceneInfoReq(
    val sceneIdList: List<String>,
    var multiSubScene: Boolean? = null
)
