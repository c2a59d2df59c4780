package unnamed

import android.accounts.NetworkErrorException
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import com.hihonor.sceneservice.R
import com.hihonor.sceneservice.client.domain.SceneResponseEnum
import com.hihonor.sceneservice.client.entity.SceneResponse
import com.hihonor.sceneservice.core.domain.entity.ActionCategory
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.infrastructure.entity.req.ManualExecuteSource
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SceneTriggerInfoRsp
import com.hihonor.sceneservice.core.infrastructure.entity.resp.TriggerRspData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import org.koin.core.component.inject

suspend fun CoroutineScope.batchExecuteSceneTask(
    list: List<Scene>,
    executeUseCase: ManualExecuteSceneUseCase,
    context: Application,
    executeSource: Int,
    networkHeader: String
): Bundle {
    // Scenes whose actions are all local-only; one analytics event is reported per batch when at
    // least one exists, not per scene.
    val localList = list.filter {
        SceneResultMapper.isLocalOnly(it.actionInfo?.actionList)
    }
    if (!localList.isNullOrEmpty()) {
        EventReporter.report(
            hashMapOf(
                "trigger" to "ManualTrigger",
                Pair("source", "hand")
            ),
            2, HiAnalyticsUtils, "035000100"
        )
    }

    // One async task per scene, so results keep the order of the input list; each task yields a
    // Bundle.
    val asyncResultList = list.mapTo(ArrayList(list.size)) { scene ->
        this.async {
            // 判断动作是否需要申请网络
            val localSubList = scene.actionInfo?.actionList ?: emptyList()
                val isOnlyApplyNetWork = localSubList.any { action ->
                    ActionCategory.needApplyNetwork(action)
                }
                // Only logs a warning; execution continues the same way whether or not this holds.
                if (!isOnlyApplyNetWork && NetworkUtils.isOffline(context) && !executeUseCase.inject<SpecialPackageChecker>().value.isSpecialPackageName(
                        context)) {
                    SceneLog.logWarn("ManualExecuteSceneUseCase", "execute: applyNetWork false")
                }
                //首先判断是否是端侧场景
                val isLocalOnly = SceneResultMapper.isLocalOnly(scene.actionInfo?.actionList)
                val isCloudOnly = SceneResultMapper.isCloudOnly(scene.actionInfo?.actionList)
                // Local-only scenes count as offline without checking the network. Otherwise the
                // scene is online only if the active network has a VALIDATED capability; no active
                // network gives null capabilities and counts as offline.
                val isOffline = if (!isLocalOnly) {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    val isNetworkUsable = if (networkCapabilities != null) {
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    } else {
                        SceneLog.logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
                        false
                    }
                    !isNetworkUsable
                } else {
                    true
                }

                val sceneId = scene.sceneId
                // The offline decision is recorded per scene before execution; scenes without an
                // id are not recorded.
                if (sceneId != null) {
                    SceneExecStatusHolder.sceneExecStatusMap[sceneId] = isOffline
                }

                // Every scene except an online cloud-only one must pass the executor device check
                // below.
                if (isOffline || !isCloudOnly) {
                    // The device id is read once and cached; an empty read stays empty and is
                    // retried on the next call.
                    var currentDeviceId = DeviceInfo.cachedDeviceId
                    if (currentDeviceId.isEmpty()) {
                        DeviceInfo.cachedDeviceId = DeviceIdReader.readDeviceId()
                        if (DeviceInfo.cachedDeviceId.isEmpty()) {
                            SceneLog.logWarn("DeviceInfo", "getDeviceId: deviceId is empty")
                        }
                        currentDeviceId = DeviceInfo.cachedDeviceId
                    }
                    if (currentDeviceId.isEmpty()) {
                        SceneLog.logWarn("ManualExecuteSceneUseCase", "executeScene: device id is null or empty.")
                    }
                    // 通过触发事件的executorId判断环境，环境不对直接返回错误码
                    val executorId = scene.executorId
                    // A mismatch needs a non-empty executorId; an empty local device id then also
                    // counts as a mismatch. Such a scene is never executed here and always returns
                    // an error bundle.
                    if (TextCheckUtils.isNotEmpty(executorId) && currentDeviceId != executorId) {
                        SceneLog.logWarn(
                            "ManualExecuteSceneUseCase",
                            "executeScene: device_executorId:" + SensitiveInfoUtil.anonymize(currentDeviceId) +
                                ", scene_executorId:" + SensitiveInfoUtil.anonymize(executorId)
                        )
                        val eventMap = hashMapOf(
                            "scene_id" to scene.sceneId,
                            "trigger" to "ManualTrigger",
                            "eventId" to "hand",
                            "source" to "hand",
                            "subBusinessCode" to (scene.subBusinessCode ?: "")
                        )
                        // The reporter's map is filled in place and returned; a null map is passed
                        // through unchanged.
                        HiAnalyticsUtils.reportEvent("035000109") { map: MutableMap<String?, String?>? ->
                            map?.putAll(eventMap)
                            map
                        }
                        // 取出触发器事件
                        val trigger = scene.triggerInfo
                        // The scene needs a valid "hand" trigger event to build the offline
                        // record; otherwise it fails with SCENE_SELECTED_ACTIONS_NOT_EXIST.
                        if (trigger != null && !trigger.eventList.isNullOrEmpty()) {
                            val triggerEvent = trigger.eventList.find { it.eventId == "hand" }
                            if (triggerEvent == null || triggerEvent.isInvalid) {
                                val baseResponse = SceneTriggerInfoRsp()
                                baseResponse.errorCode = ErrorCode.SCENE_SELECTED_ACTIONS_NOT_EXIST.value
                                return@async SceneResponseEnum.build(
                                    SceneResponseEnum.ServerInternalError,
                                    null,
                                    JsonUtils.toJsonString(baseResponse)
                                )
                            }
                            val offlineRecord = OfflineLogEntry().apply {
                                this.sceneId = scene.sceneId
                                this.groupId = scene.groupId ?: ""
                                this.timestamp = System.currentTimeMillis()
                                this.eventId = triggerEvent.eventId
                                this.eventKey = triggerEvent.key
                                this.source = ManualExecuteSource.translate(executeSource)
                                this.extraInfo = ""
                                this.needUpload = true
                            }
                            val actionList = scene.actionInfo?.actionList
                            // With no actions the record is not saved and the error is
                            // EXECUTE_SCENE_ERROR.
                            if (actionList == null || actionList.isEmpty()) {
                                SceneLog.logWarn("ManualExecuteSceneUseCase", "saveOfflineLog: action list is null")
                                val sceneTriggerInfoRsp = SceneTriggerInfoRsp()
                                sceneTriggerInfoRsp.errorCode = ErrorCode.EXECUTE_SCENE_ERROR.value
                                return@async SceneResponseEnum.build(
                                    SceneResponseEnum.ServerInternalError,
                                    null,
                                    JsonUtils.toJsonString(sceneTriggerInfoRsp)
                                )
                            }
                            // Every enabled action gets the same UnsupportedAcrossDevice status,
                            // message and code; disabled actions are dropped from the record.
                            val executeResult = ExecuteResultStatus.UnsupportedAcrossDevice
                            val executeTime = System.currentTimeMillis()
                            val status = executeResult.status
                            val message = executeResult.showMessage()
                            val errCode = executeResult.failedCode
                            // 遍历动作项列表，记录所有执行错误的结果
                            offlineRecord.actions = actionList.mapNotNull { action ->
                                if (!action.enable) {
                                    SceneLog.logWarn("ManualExecuteSceneUseCase", "saveOfflineLog: action is not enable")
                                    return@mapNotNull null
                                }
                                ActionLogEntry().apply {
                                    this.id = action.id ?: ""
                                    this.format = action.format
                                    this.status = status
                                    this.message = message ?: ""
                                    this.failedCode = errCode
                                    this.timestamp = System.currentTimeMillis()
                                    this.source = ManualExecuteSource.translate(executeSource)
                                }
                            }
                            val application: Application by executeUseCase.inject()
                            var versionCode = 0L
                            // 目标应用版本低于阈值时才保存离线日志
                            var isNeedHiLogUpload = false
                            // If the package lookup fails, versionCode stays 0, which is below
                            // both thresholds, so the record is saved.
                            runCatching {
                                application.packageManager.getPackageInfo("com.hihonor.magichome", 128).longVersionCode
                            }.onSuccess {
                                versionCode = it
                            }
                            var versionName: String? = ""
                            try {
                                versionName = application.packageManager.getPackageInfo("com.hihonor.magichome", 0).versionName
                            } catch (e: Throwable) {
                                SceneLog.logError("PackageUtil", "getVersionName: throw throwable, $e")
                            }
                            // Beta builds use the higher threshold. For example, a "_Beta" build
                            // at 896006999 saves the record, and a non-beta build at 96007000 does
                            // not. A failed name lookup leaves "" and uses the non-beta threshold.
                            if (versionName?.endsWith("_Beta") == true) {
                                isNeedHiLogUpload = versionCode < 896007000L
                            } else {
                                isNeedHiLogUpload = versionCode < 96007000L
                            }
                            if (isNeedHiLogUpload) {
                                SceneLog.logInfo("ManualExecuteSceneUseCase", "saveOfflineLog: save result = ${OfflineLogManager.cache.save(offlineRecord)}")
                            } else {
                                SceneLog.logInfo("ManualExecuteSceneUseCase", "saveOfflineLog: no need upload log")
                            }
                            // The reply carries UnsupportedAcrossDevice whether or not the record
                            // was saved.
                            val data = TriggerRspData()
                            val executeStatus = ExecuteResultStatus.UnsupportedAcrossDevice
                            data.code = executeStatus.failedCode.toString()
                            val sceneTriggerInfoRsp = SceneTriggerInfoRsp()
                            sceneTriggerInfoRsp.errorCode = executeStatus.failedCode.toString()
                            sceneTriggerInfoRsp.data = data
                            return@async SceneResponseEnum.build(
                                SceneResponseEnum.ServerInternalError,
                                null,
                                JsonUtils.toJsonString(sceneTriggerInfoRsp)
                            )
                        } else {
                            SceneLog.logInfo("ManualExecuteSceneUseCase", "saveOfflineLog: local scene is null || triggerInfo == null || triggerInfo.eventList.isNullOrEmpty()")
                            val baseResponse = SceneTriggerInfoRsp()
                            baseResponse.errorCode = ErrorCode.SCENE_SELECTED_ACTIONS_NOT_EXIST.value
                            return@async SceneResponseEnum.build(
                                SceneResponseEnum.ServerInternalError,
                                null,
                                JsonUtils.toJsonString(baseResponse)
                            )
                        }
                    }
                }
                // Offline scenes run locally with their local-only flag. A network failure during
                // an online run falls back to offline with the flag false. Any other failure
                // returns EXECUTE_SCENE_ERROR.
                if (isOffline) {
                    SceneLog.logInfo("ManualExecuteSceneUseCase", "execute: tryExeOffline")
                    executeUseCase.tryExeOffline(scene, executeSource, isLocalOnly)
                } else {
                    //运行在线场景
                    SceneLog.logInfo("ManualExecuteSceneUseCase", "execute: executeOnline")
                    try {
                        executeUseCase.executeOnCloud(networkHeader, executeSource, context)
                    } catch (e: NetworkErrorException) {
                        SceneLog.logError(
                            "ManualExecuteSceneUseCase",
                            "executeOnline() exception = $e,tryExeOffline"
                        )
                        executeUseCase.tryExeOffline(scene, executeSource, false)
                    } catch (e: Throwable) {
                        SceneLog.logError("ManualExecuteSceneUseCase", "executeOnline() exception = $e")
                        val baseResponse = SceneTriggerInfoRsp()
                        baseResponse.errorCode = ErrorCode.EXECUTE_SCENE_ERROR.value
                        return@async SceneResponseEnum.build(
                            SceneResponseEnum.ServerInternalError,
                            null,
                            JsonUtils.toJsonString(baseResponse)
                        )
                    }
                }

        }
    }
    // 等待所有异步任务完成并收集结果
    val allResult = asyncResultList.awaitAll()
    SceneLog.logWarn("ManualExecuteSceneUseCase", "execute: allResult = $allResult")
    // A bundle without a "sceneResponse" entry gives null, which matches neither OK nor PART_OK.
    val allRespList =
        allResult.map { bundle2: Bundle -> bundle2.getParcelable<SceneResponse>("sceneResponse") }
    val isAllPartOk = allRespList.all { respList: SceneResponse? ->
        respList != null && respList.getCode() == SceneResponseEnum.PART_OK.getCode()
    }

    val isAllOk = allRespList.all { respList: SceneResponse? ->
        respList != null && respList.getCode() == SceneResponseEnum.OK.getCode()
    }
    val isAnyOk = allRespList.any { respList: SceneResponse? ->
        respList != null && respList.getCode() == SceneResponseEnum.OK.getCode()
    }
    //本次执行的场景都成功或场景都执行失败, 需要回复本次执行场景批次的执行结果
    return if (isAllPartOk || isAnyOk && !isAllOk) {
        SceneLog.logInfo("ManualExecuteSceneUseCase", "execute: part execute success")
        val data = TriggerRspData()
        val executeStatus = ExecuteResultStatus.PartExecuteSuccess
        data.code = executeStatus.failedCode.toString()
        data.message = context.getString(R.string.part_succeed)
        val sceneTriggerInfoRsp = SceneTriggerInfoRsp()
        sceneTriggerInfoRsp.errorCode = executeStatus.failedCode.toString()
        sceneTriggerInfoRsp.data = data
        // The outer enum is ServerInternalError; the part-success code travels only inside the
        // JSON payload.
        SceneResponseEnum.build(
            SceneResponseEnum.ServerInternalError,
            null,
            JsonUtils.toJsonString(sceneTriggerInfoRsp)
        )
    } else {
        // Only reached with a non-empty list, since an empty list takes the part-success branch.
        allResult.get(0)
    }
}
