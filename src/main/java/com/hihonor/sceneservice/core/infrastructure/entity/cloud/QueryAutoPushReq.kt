/*
 * Request parameters for an auto-push query; filterSceneService defaults to 2 and requestType to
 * 1.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud

data class QueryAutoPushReq(
    var filterSceneService: Int = 2,
    var baseServiceVersionNum: String,
    var smartSwitch: Boolean,
    var requestType: Int = 1,
    var customSceneTypeList: List<String>
)
