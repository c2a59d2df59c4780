package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 场景id请求实体
 *
 */
data class QuerySceneIdsReq(
    var pageNo: Int,
    var homeId: String?,
    var multiSubScene: Boolean? = null
)
