/*
 * Batches UploadLocalScheduleOfflineExecuteResultReq entries under sceneLogs for a single upload
 * request.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.req

data class BatchUploadLocalScheduleOfflineExecuteResultReq(
    val sceneLogs: List<UploadLocalScheduleOfflineExecuteResultReq>
)
