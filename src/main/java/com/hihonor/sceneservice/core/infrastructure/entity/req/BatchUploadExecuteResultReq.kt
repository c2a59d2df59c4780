/*
 * Groups UploadExecuteResultReq entries so several execution results upload in one request.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.req

data class BatchUploadExecuteResultReq(
    val actionList: List<UploadExecuteResultReq>
)
