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
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SceneTriggerInfoRsp
import com.hihonor.sceneservice.core.infrastructure.entity.resp.TriggerRspData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Runs the scenes of one manual execution side by side (ManualExecuteSceneUseCase.apply): each
 * scene runs offline (local-only scenes, or no validated network) or on the cloud, falling back
 * to offline on a network error. The reply is the single scene's Bundle, or a part-success reply
 * when some but not all scenes succeeded.
 */
suspend fun CoroutineScope.batchExecuteSceneTask(
    list: List<Scene>,
    executeUseCase: ManualExecuteSceneUseCase,
    context: Application,
    executeSource: Int,
    networkHeader: String
): Bundle {
    // One analytics event per batch when at least one scene is local-only.
    if (list.any { SceneResultMapper.INSTANCE.isLocalOnly(it.actionInfo?.actionList) }) {
        EventReporter.fetchInto(hashMapOf("trigger" to "ManualTrigger", "source" to "hand"), 2, HiAnalyticsUtils.INSTANCE, "035000100")
    }

    // One async task per scene, so results keep the order of the input list.
    val asyncResultList = list.map { scene ->
        async {
            val isLocalOnly = SceneResultMapper.INSTANCE.isLocalOnly(scene.actionInfo?.actionList)
            val isCloudOnly = SceneResultMapper.INSTANCE.isCloudOnly(scene.actionInfo?.actionList)
            // Local-only scenes count as offline without checking the network. Otherwise the scene
            // is online only if the active network has a VALIDATED capability.
            val isOffline = if (!isLocalOnly) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                true
            }
            scene.sceneId?.let { SceneNotificationManager.sceneExecStatusMap[it] = isOffline }

            // A scene bound to another executor device is not run here, unless it runs online on
            // the cloud only.
            val executorId = scene.executorId
            if ((isOffline || !isCloudOnly) && TextUtils3.isNotEmpty(executorId) && AttestationHelper.INSTANCE.udid != executorId) {
                SceneLog.logWarn("ManualExecuteSceneUseCase", "executeScene: scene_executorId:" + KotlinIntrinsics.maskValue(executorId))
                val baseResponse = SceneTriggerInfoRsp()
                baseResponse.errorCode = ErrorCode.EXECUTE_SCENE_ERROR.value
                return@async SceneResponseEnum.build(SceneResponseEnum.ServerInternalError, null, JsonExtensions.toJsonString(baseResponse))
            }
            if (isOffline) {
                SceneLog.logInfo("ManualExecuteSceneUseCase", "execute: tryExeOffline")
                executeUseCase.tryExeOffline(scene, executeSource, isLocalOnly)
            } else {
                SceneLog.logInfo("ManualExecuteSceneUseCase", "execute: executeOnline")
                try {
                    executeUseCase.executeOnCloud(networkHeader, executeSource, context)
                } catch (e: NetworkErrorException) {
                    SceneLog.logError("ManualExecuteSceneUseCase", "executeOnline() exception = $e,tryExeOffline")
                    executeUseCase.tryExeOffline(scene, executeSource, false)
                } catch (e: Throwable) {
                    SceneLog.logError("ManualExecuteSceneUseCase", "executeOnline() exception = $e")
                    val baseResponse = SceneTriggerInfoRsp()
                    baseResponse.errorCode = ErrorCode.EXECUTE_SCENE_ERROR.value
                    SceneResponseEnum.build(SceneResponseEnum.ServerInternalError, null, JsonExtensions.toJsonString(baseResponse))
                }
            }
        }
    }
    val allResult = asyncResultList.awaitAll()
    SceneLog.logInfo("ManualExecuteSceneUseCase", "execute: allResult = $allResult")
    val codes = allResult.map { bundle ->
        bundle.classLoader = SceneResponse::class.java.classLoader
        bundle.getParcelable<SceneResponse>("sceneResponse")?.getCode()
    }
    val isAllPartOk = codes.all { it == SceneResponseEnum.PART_OK.getCode() }
    val isAllOk = codes.all { it == SceneResponseEnum.OK.getCode() }
    val isAnyOk = codes.any { it == SceneResponseEnum.OK.getCode() }
    return if (allResult.size > 1 && (isAllPartOk || isAnyOk && !isAllOk)) {
        SceneLog.logInfo("ManualExecuteSceneUseCase", "execute: part execute success")
        val data = TriggerRspData()
        data.code = ExecuteResult2.PartExecuteSuccess.failedCode.toString()
        data.message = context.getString(R.string.part_succeed)
        val sceneTriggerInfoRsp = SceneTriggerInfoRsp()
        sceneTriggerInfoRsp.errorCode = data.code
        sceneTriggerInfoRsp.data = data
        SceneResponseEnum.build(SceneResponseEnum.PART_OK, null, JsonExtensions.toJsonString(sceneTriggerInfoRsp))
    } else {
        allResult[0]
    }
}
