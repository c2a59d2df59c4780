package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 上传本地日程离线执行结果请求参数。
 *
 * @property sceneId 场景id
 * @property subSceneId 子场景id
 * @property conditionId 命中条件id
 * @property triggerType 触发类型
 * @property createTime 首次离线执行时间戳
 * @property planTime 预计执行的时间戳
 * @property actionList 离线执行结果列表
 */
 data class UploadLocalScheduleOfflineExecuteResultReq(
     var sceneId: String,
     var subSceneId: String? = null,
     var conditionId: String? = null,
     var triggerType: String,
     var createTime: Long,
     var planTime: Long,
     var actionList: List<LocalScheduleOfflineActionLog>
 )
