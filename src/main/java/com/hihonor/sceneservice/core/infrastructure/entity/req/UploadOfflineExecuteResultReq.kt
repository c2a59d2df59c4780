package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 上传离线执行结果请求参数。
 *
 * @property sceneId 场景id
 * @property subSceneId 子场景id
 * @property conditionId 命中条件id
 * @property triggerType 触发类型
 * @property pageType 页面类型
 * @property businessType 场景所属端业务类型
 * @property createTime 创建时间戳
 * @property actionLogs 离线执行场景的所有动作执行结果列表
 */
data class UploadOfflineExecuteResultReq(
    var sceneId: String,
    var subSceneId: String? = null,
    var conditionId: String? = null,
    var triggerType: String,
    var pageType: String?,
    var businessType: String,
    var createTime: Long,
    var actionLogs: List<OfflineActionLog>
)
