package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 上报子场景动作执行结果请求参数。
 *
 * @property actionLogId 执行动作记录唯一id
 * @property status actionLogId对应的动作执行状态
 * @property failedReason 失败原因
 * @property failedCode 失败错误码
 */
data class UploadExecuteResultReq(
    var actionLogId: String,
    var status: String,
    var failedReason: String?,
    var failedCode: String? = null
)
