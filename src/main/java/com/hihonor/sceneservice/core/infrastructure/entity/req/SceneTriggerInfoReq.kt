package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 提交场景触发条件请求参数。
 *
 * @property sceneId 场景id
 * @property subSceneId 子场景id
 * @property conditionId 触发条件id
 * @property offlineExec 是否离线执行，默认值false
 * @property timestamp 时间戳
 */
data class SceneTriggerInfoReq(
    var sceneId: String,
    var subSceneId: String,
    var conditionId: String,
    var offlineExec: Boolean = false,
    var timestamp: Long? = null
)
