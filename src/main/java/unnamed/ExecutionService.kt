/*
 * Fetches an execution plan for a triggered or manually run scene from the server and uploads
 * action results in three batch forms: online, offline and local-schedule offline. Each operation
 * checks that the default network is validated, builds a request, adds the header map from
 * AccountRepo, and runs the call synchronously. getExecutePlan, uploadExecuteResults and
 * uploadLocalScheduleOfflineResults first call applyNetwork; uploadOfflineExecuteResults only
 * checks the network. getExecutePlan reports network-like failures by throwing
 * NetworkErrorException, while the upload methods return false on no network, empty input or a
 * failed response. Koin supplies the Application and the NetworkApplier through lazy inject
 * delegates.
 */
package unnamed

import android.accounts.NetworkErrorException
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.hihonor.sceneservice.core.domain.execute.ActionLog
import com.hihonor.sceneservice.core.domain.execute.ExecutePlan
import com.hihonor.sceneservice.core.honorId.AccountRepo
import com.hihonor.sceneservice.core.infrastructure.entity.req.BatchUploadExecuteResultReq
import com.hihonor.sceneservice.core.infrastructure.entity.req.BatchUploadLocalScheduleOfflineExecuteResultReq
import com.hihonor.sceneservice.core.infrastructure.entity.req.BatchUploadOfflineExecuteResultReq
import com.hihonor.sceneservice.core.infrastructure.entity.req.LocalScheduleOfflineActionLog
import com.hihonor.sceneservice.core.infrastructure.entity.req.ManualExecuteSource
import com.hihonor.sceneservice.core.infrastructure.entity.req.ManualExecuteV2Req
import com.hihonor.sceneservice.core.infrastructure.entity.req.OfflineActionLog
import com.hihonor.sceneservice.core.infrastructure.entity.req.SceneTriggerInfoReq
import com.hihonor.sceneservice.core.infrastructure.entity.req.UploadExecuteResultReq
import com.hihonor.sceneservice.core.infrastructure.entity.req.UploadLocalScheduleOfflineExecuteResultReq
import com.hihonor.sceneservice.core.infrastructure.entity.req.UploadOfflineExecuteResultReq
import com.hihonor.sceneservice.core.infrastructure.net.call.BatchUploadExecuteRstCall
import com.hihonor.sceneservice.core.infrastructure.net.call.BatchUploadLocalScheduleOfflineExecuteRstCall
import com.hihonor.sceneservice.core.infrastructure.net.call.BatchUploadOfflineExecuteRstCall
import com.hihonor.sceneservice.core.infrastructure.net.call.ManualExecuteV2Call
import com.hihonor.sceneservice.core.infrastructure.net.call.SceneTriggerInfoCall
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Log tag shared by most log lines in this file, though a few lines use "DeviceInfo" or
 * "NetworkUtil" instead.
 */
private const val TAG = "ExecutionService"

/**
 * 执行计划获取和结果上报实现类
 */
class ExecutionService : ExecutePlanRepo, KoinComponent {

    /**
     * Throws NetworkErrorException when no validated network exists or the response carries one of
     * four specific error codes, so callers can handle both cases in one place.
     */
    @Throws(NetworkErrorException::class)
    override fun getExecutePlan(executePlanRequest: ExecutePlanRequest): ExecutePlan? {
        // The inject delegate resolves the Application from Koin on first access, not when this
        // line runs.
        val appContext: Application by inject()
        // A network is requested only when the current one is not validated; the check on the next
        // line then runs straight away and decides by itself whether to throw.
        applyNetwork(appContext)
        if (isNetworkUnavailable()) {
            SceneLog.logWarn(TAG, "getExecutePlan: network not available")
            throw NetworkErrorException("default network not available")
        }

        // 手动执行或者触发执行
        val triggerInfoRsp = if (executePlanRequest.eventId == "hand") {
            // An eventId of exactly "hand" selects the manual-execution endpoint; any other value,
            // including an empty one, goes to the trigger endpoint.
            SceneLog.logDebug(TAG, "getExecutePlan: manual execute")
            val request = ManualExecuteV2Req().apply {
                sceneId = executePlanRequest.sceneGroupId
                pageType = ManualExecuteSource.Companion.translate(1)
                // 设备ID为空时重新获取并缓存
                var currentDeviceId = AttestationHelper.deviceId
                // The device id is cached in AttestationHelper and reloaded from DeviceIdProvider
                // only when empty; if it is still empty, the empty id is sent and only a warning
                // is logged.
                if (currentDeviceId.isEmpty()) {
                    AttestationHelper.deviceId = DeviceIdProvider.getUdid()
                    if (AttestationHelper.deviceId.isEmpty()) {
                        SceneLog.logWarn("DeviceInfo", "getDeviceId: deviceId is empty")
                    }
                    currentDeviceId = AttestationHelper.deviceId
                }
                executorId = currentDeviceId
            }
            val accountRepo = AccountRepo.get(appContext)
            // Only the manual path adds a "deviceInfo" header, and only when the device info is
            // neither null nor empty; the trigger path sends the plain account headers.
            val headerInfoMap = accountRepo.getHeaderInfoMap().also {
                val deviceInfo = AttestationHelper.getDeviceInfo(appContext)
                if (!deviceInfo.isNullOrEmpty()) {
                    it["deviceInfo"] = deviceInfo
                }
            }
            // execute() blocks until the response arrives, so getExecutePlan must not run on the
            // main thread.
            ManualExecuteV2Call(
                appContext,
                headerInfoMap,
                request,
            ).execute()
        } else {
            // The request field names differ from the input: sceneGroupId becomes sceneId, sceneId
            // becomes subSceneId and eventKey becomes conditionId.
            val request = SceneTriggerInfoReq(
                sceneId = executePlanRequest.sceneGroupId,
                subSceneId = executePlanRequest.sceneId,
                conditionId = executePlanRequest.eventKey,
            ).apply {
                // A positive timestamp marks the trigger as an offline execution and sends that
                // time; a timestamp of 0 or less leaves offlineExec and timestamp at their
                // defaults.
                executePlanRequest.timestamp.takeIf { it > 0L }?.let {
                    this.offlineExec = true
                    this.timestamp = it
                }
            }
            val accountRepo = AccountRepo.get(appContext)
            val headerInfoMap = accountRepo.getHeaderInfoMap()
            SceneTriggerInfoCall(
                appContext,
                headerInfoMap,
                request
            ).execute()
        }

        // The order of the branches matters: the four listed error codes throw before the general
        // failure branch, so they never return null.
        return when {
            ErrorCode.EXECUTE_ERROR.value == triggerInfoRsp.errorCode ||
                    ErrorCode.UNKNOWN_HOST.value == triggerInfoRsp.errorCode ||
                    ErrorCode.REQ_HEADER_ERROR.value == triggerInfoRsp.errorCode ||
                    ErrorCode.REQ_PARRAM_ERROR.value == triggerInfoRsp.errorCode -> {
                throw NetworkErrorException()
            }
            triggerInfoRsp.isFailed -> {
                SceneLog.logError(
                    TAG,
                    "getExecutePlan: request fail, ${triggerInfoRsp.errorCode}, ${triggerInfoRsp.errorDesc}"
                )
                // This one error code gives a plan with empty ids, no actions and the error code
                // attached, so callers can tell "no selected actions" apart from the null returned
                // for every other failure.
                if (triggerInfoRsp.errorCode == ErrorCode.SCENE_SELECTED_ACTIONS_NOT_EXIST.value) {
                    ExecutePlan(
                        "",
                        "",
                        arrayListOf(),
                        triggerInfoRsp.errorCode,
                    )
                } else {
                    null
                }
            }
            else -> {
                // On success, missing data becomes empty ids and an empty action list, and each
                // returned action is reduced to its actionId and actionLogId.
                ExecutePlan(
                    triggerInfoRsp.data?.sceneId.orEmpty(),
                    triggerInfoRsp.data?.sceneLogId.orEmpty(),
                    triggerInfoRsp.data?.actionLogList?.map {
                        ActionLog(it.actionId, it.actionLogId)
                    } ?: emptyList()
                )
            }
        }
    }

    /**
     * Returns true only when the network is validated, the list is non-empty and the batch call
     * does not report failure.
     */
    override fun uploadExecuteResults(executeLogs: List<ExecuteLog>): Boolean {
        val appContext: Application by inject()
        applyNetwork(appContext)
        if (isNetworkUnavailable()) {
            SceneLog.logWarn(TAG, "batchUpload: network is unavailable.")
            return false
        }
        // An empty list returns false, the same as a failed upload, so callers cannot tell the two
        // cases apart from the result.
        if (executeLogs.isEmpty()) {
            SceneLog.logDebug(TAG, "batchUpload: execution log is null or empty")
            return false
        }

        val actionLogList = executeLogs.map {
            // The failure code is sent as text through a string template, for example a code of 3
            // becomes "3".
            UploadExecuteResultReq(it.actionLogId, it.result, it.message, "${it.failedCode}")
        }
        val request = BatchUploadExecuteResultReq(actionLogList)
        val accountRepo = AccountRepo.get(appContext)
        val headerInfoMap = accountRepo.getHeaderInfoMap()
        val call = BatchUploadExecuteRstCall(
            appContext,
            headerInfoMap,
            request
        )

        // 发送请求
        val uploadResultRsp = call.execute()
        // Success is judged only by isFailed on the response; the response body is not read.
        if (uploadResultRsp.isFailed) {
            SceneLog.logDebug(TAG, "batchUpload: upload request is fail, $uploadResultRsp")
            return false
        }
        return true
    }

    /**
     * Unlike the other two uploads, this one does not call applyNetwork, so it fails at once when
     * the default network is not already validated.
     */
    override fun uploadOfflineExecuteResults(executeLogs: List<OfflineLogEntry>): Boolean {
        if (isNetworkUnavailable()) {
            SceneLog.logWarn(TAG, "batchUpload: network is unavailable.")
            return false
        }
        if (executeLogs.isEmpty()) {
            SceneLog.logDebug(TAG, "batchUpload: execution log is null or empty")
            return false
        }
        // The Application is resolved only after both early returns have passed.
        val appContext: Application by inject()

        val sceneResultList = executeLogs.map { sceneLog ->
            val actionLogList = sceneLog.actions.map { actionLog ->
                OfflineActionLog(
                    actionLog.actionId,
                    actionLog.status,
                    actionLog.failedReason,
                    null,
                    null,
                    actionLog.updateTime
                ).also {
                    // Failure code and reason are filled in only for actions whose status does not
                    // match the Succeed status; for successful actions those fields keep the
                    // values given to the constructor.
                    if (!ExecuteResult2.Succeed.status.isEqual(actionLog.status)) {
                        it.failedCode = "${actionLog.failedCode}"
                        it.failedReason = actionLog.failedReason
                    }
                }
            }
            // Each scene entry becomes one request carrying its converted actions, and the trigger
            // source is always the fixed "AISpace" string.
            UploadOfflineExecuteResultReq(
                sceneLog.sceneGroupId,
                sceneLog.sceneId,
                sceneLog.eventKey,
                sceneLog.triggerType,
                sceneLog.pageType,
                // 离线触发来源固定为 "AISpace"
                "AISpace",
                sceneLog.timestamp,
                actionLogList
            )
        }

        //构造请求体并执行上传
        val request = BatchUploadOfflineExecuteResultReq(sceneResultList)
        val accountRepo = AccountRepo.get(appContext)
        // As in the manual plan request, the "deviceInfo" header is added only when the device
        // info is not null or empty.
        val headerInfoMap = accountRepo.getHeaderInfoMap().also {
            val deviceInfo = AttestationHelper.getDeviceInfo(appContext)
            if (!deviceInfo.isNullOrEmpty()) {
                it["deviceInfo"] = deviceInfo
            }
        }
        val call = BatchUploadOfflineExecuteRstCall(
            appContext,
            headerInfoMap,
            request
        )

        // 发送请求
        val uploadResultRsp = call.execute()
        // The whole batch succeeds or fails together; there is no retry and no per-entry result.
        if (uploadResultRsp.isFailed) {
            SceneLog.logDebug(TAG, "batchUpload: upload request is fail, $uploadResultRsp")
            return false
        }
        return true
    }

    /**
     * Same flow as the offline upload, but each action also carries its type, each scene carries
     * its planTime, pageType and source are not sent, and no "deviceInfo" header is added.
     */
    override fun uploadLocalScheduleOfflineResults(executionLog: List<OfflineLogEntry>): Boolean {
        val appContext: Application by inject()
        applyNetwork(appContext)
        if (isNetworkUnavailable()) {
            SceneLog.logWarn(TAG, "batchUpload LocalSchedule: network is unavailable.")
            return false
        }
        if (executionLog.isEmpty()) {
            SceneLog.logDebug(TAG, "batchUpload LocalSchedule: execution log is null or empty")
            return false
        }

        val sceneResultList = executionLog.map { sceneLog ->
            val actionLogList = sceneLog.actions.map { actionLog ->
                LocalScheduleOfflineActionLog(
                    actionLog.actionId,
                    actionLog.type,
                    actionLog.status,
                    null,
                    null,
                    actionLog.updateTime
                ).also {
                    // Same rule as the offline upload: failure details are set only for actions
                    // whose status is not the Succeed status.
                    if (!ExecuteResult2.Succeed.status.isEqual(actionLog.status)) {
                        it.failedCode = "${actionLog.failedCode}"
                        it.failedReason = actionLog.failedReason
                    }
                }
            }
            UploadLocalScheduleOfflineExecuteResultReq(
                sceneLog.sceneGroupId,
                sceneLog.sceneId,
                sceneLog.eventKey,
                sceneLog.triggerType,
                sceneLog.timestamp,
                sceneLog.planTime,
                actionLogList
            )
        }

        // 构造请求体并执行上传
        val request = BatchUploadLocalScheduleOfflineExecuteResultReq(sceneResultList)
        val accountRepo = AccountRepo.get(appContext)
        val headerInfoMap = accountRepo.getHeaderInfoMap()
        val call = BatchUploadLocalScheduleOfflineExecuteRstCall(
            appContext,
            headerInfoMap,
            request
        )

        // 发送请求
        val uploadResultRsp = call.execute()
        if (uploadResultRsp.isFailed) {
            SceneLog.logDebug(TAG, "batchUpload LocalSchedule: upload request is fail, $uploadResultRsp")
            return false
        }
        return true
    }

    // 当前默认网络没有通过验证时视为不可用
    fun isNetworkUnavailable(): Boolean {
        // Only the current default (active) network is checked; other connected networks are
        // ignored.
        val context: Application by inject()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network, activeNetwork is null and getNetworkCapabilities
        // returns null, which the null branch below treats as unavailable.
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val hasCapability = if (networkCapabilities != null) {
            // VALIDATED means the system has confirmed working internet access, so a connected
            // network that has not passed validation still counts as unavailable.
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            SceneLog.logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
            false
        }
        return !hasCapability
    }

    // 网络不可用时申请网络
    fun applyNetwork(context: Context) {
        // The NetworkApplier is injected and called only when the network is unavailable, and its
        // result is logged rather than returned.
        if (isNetworkUnavailable()) {
            val networkApplier: NetworkApplier by inject()
            SceneLog.logWarn(TAG, "applyNetwork ${networkApplier.applyNetwork(context)}")
        }
    }
}
