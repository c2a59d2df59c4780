package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * push 代理执行场景推送BodyString
 *
 * @property data 数据
 * @property type 类型
 */
@Keep
data class PushInvokeActionData(
    val data: InvokeActionData?,
    val type: String
)
