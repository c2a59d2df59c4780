package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 上报离线执行结果批量请求参数
 * */
data class BatchUploadOfflineExecuteResultReq(
    val sceneLogs: List<UploadOfflineExecuteResultReq>
)
