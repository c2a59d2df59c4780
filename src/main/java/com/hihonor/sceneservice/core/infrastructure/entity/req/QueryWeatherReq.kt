package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 天气请求实体
 *
 */
data class QueryWeatherReq(
    var city: String
)
