/*
 * Takes raw push message JSON through await and gates it on scene initialization, privacy
 * enablement and login. It then reads a push type and handles each type on a suspending background
 * block by calling its use case. Scene-execute notifications are ordered through the shared
 * companion maps. An in-process notice is parked in pendingScenes with a timeout runnable, and a
 * later finished notice removes that entry and is reported. A finished notice with no pending
 * entry is stored in unorderedScenes and not reported. Reports go to processSceneExecute on a
 * single-thread executor, which keeps scenesBySubScene current and passes the status to
 * SceneResultMapper.
 */
package unnamed

import android.app.Application
import android.os.SystemClock
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.domain.push.AutoPushContent
import com.hihonor.sceneservice.core.domain.push.PushCleanSceneData
import com.hihonor.sceneservice.core.domain.push.PushInvokeActionData
import com.hihonor.sceneservice.core.domain.push.PushInvokeSceneData
import com.hihonor.sceneservice.core.domain.push.PushSceneExecuteData
import com.hihonor.sceneservice.core.domain.push.PushSceneSyncData
import com.hihonor.sceneservice.core.honorId.AccountRepo
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import kotlin.concurrent.write

class PushMessageDispatcher : Waiter, KoinComponent {
    companion object {
        @JvmField
        val pendingScenes = ConcurrentHashMap<String, PushSceneExecuteData>()
        @JvmField
        val unorderedScenes = ConcurrentHashMap<String, PushSceneExecuteData>()
        @JvmField
        val scenesBySubScene = ConcurrentHashMap<String, CopyOnWriteArraySet<PushSceneExecuteData>>()
        @JvmField
        val autoPushTypes = setOf("autoPush")

        /**
         * Does nothing for null data or null data.data. Any status other than IN_PROCESS counts as
         * finished. In-process data is added to its sub scene's set. Finished data is removed from
         * that set, and its sceneLogId is dropped from pendingScenes. In every non-null case a
         * Scene is built and reported with the decoded status.
         */
        fun processSceneExecute(pr: PushMessageDispatcher, data: PushSceneExecuteData?) {
            if (data != null) {
                val executeData = data.data
                if (executeData != null) {
                    val sceneExecuteStatus = SceneExecuteStatus.getExecuteStatus(executeData.sceneStatus)
                    val isFinished = sceneExecuteStatus != SceneExecuteStatus.IN_PROCESS
                    val subSceneId = data.data?.subSceneId
                    if (subSceneId != null) {
                        // Scenes still in process are tracked per sub scene
                        if (!isFinished) {
                            val copyOnWriteArraySet = scenesBySubScene[subSceneId] ?: CopyOnWriteArraySet<PushSceneExecuteData>()
                            copyOnWriteArraySet.add(data)
                            scenesBySubScene[subSceneId] = copyOnWriteArraySet
                        } else {
                            scenesBySubScene[subSceneId]?.remove(data)
                        }
                    }
                    if (isFinished) {
                        pendingScenes.remove(executeData.sceneLogId)
                    }
                    val scene = Scene()
                    // The cloud sceneId becomes the Scene's groupId, and the cloud subSceneId
                    // becomes its sceneId.
                    scene.groupId = executeData.sceneId
                    scene.sceneId = executeData.subSceneId
                    scene.name = executeData.sceneName
                    scene.execStatusSwitch = executeData.execStatusSwitch
                    SceneResultMapper.INSTANCE.reportExecuteData(sceneExecuteStatus, scene, executeData)
                }
            }
        }
    }

    /**
     * Runs its gates synchronously on the caller's thread, then returns right after launching the
     * type-specific work. Failures inside that work are logged, not thrown.
     */
    @Throws(InterruptedException::class)
    override fun await(message: String) {
        // Blocks until scene initialization finishes, which is why the method declares
        // InterruptedException.
        SceneInitManager.INSTANCE.awaitFinish()
        val context by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { get<Application>() }
        // The privacy check and the re-init run under the write lock. The early return inside
        // write still releases the lock, because write unlocks in a finally block.
        SceneAccessController.lock.write {
            if (!(PrivacyAccessController.FACTORY.getInstance(context) as PrivacyAccessController).isEnabled()) {
                SceneLog.logWarn("PushMessageDispatcher", "dispatch: SceneServiceAccessController.isDisable(context)")
                return
            } else {
                if (AccountRepo.accountRepoFactory.getInstance(context).hasLogin()) {
                    SceneInitManager.INSTANCE.reInitScene("push")
                }
            }
        }
        if (message.isEmpty()) {
            SceneLog.logError("PushMessageDispatcher", "dispatch() called with: message.isEmpty()")
            return
        }
        // For notifyID "smart_space_auto_push" the type comes from the nested "content" JSON
        // parsed as AutoPushContent; otherwise it comes from the top-level "type". Each lookup
        // parses the message again. A missing field leaves type null.
        val type = if (JsonExtensions.optString(JsonExtensions.stringToJsonObject(message), "notifyID", null) == "smart_space_auto_push") {
            JsonExtensions.fromJsonString(
                JsonExtensions.optString(JsonExtensions.stringToJsonObject(message), "content", null),
                AutoPushContent::class.java
            )?.type
        } else {
            JsonExtensions.optString(JsonExtensions.stringToJsonObject(message), "type", null)
        }
        MessageUtils2.logMessage("dispatch: push type=", type, "PushMessageDispatcher")
        // Without login only "autoPush" continues. For example, an "invokeScene" push, or a push
        // whose type is null, is dropped silently while logged out.
        if (!AccountRepo.accountRepoFactory.getInstance(context).hasLogin() && type !in autoPushTypes) {
            return
        }
        // The block is suspending, since the autoPush branch calls delay. Each failed check inside
        // it ends only this block through return@launchIO.
        launchIO {
            try {
                when (type) {
                    "invokeAction" -> {
                        val pushInvokeActionData = JsonExtensions.fromJsonString(message, PushInvokeActionData::class.java)
                        if (pushInvokeActionData?.data == null) {
                            SceneLog.logError("PushMessageDispatcher", "dispatch() called with: pushInvokeActionData == null")
                            return@launchIO
                        }
                        // The action is enqueued with the cloud trigger time, and a cloud_schedule
                        // entry is saved to the recovery history.
                        PushExecuteSceneUseCase.Companion.enqueue(pushInvokeActionData.data.sceneTriggerTime, pushInvokeActionData)
                        (RecoveryManager.Companion.getInstance(context) as RecoveryManager).saveExeHistory("cloud_schedule", "")
                    }
                    "cleanScene" -> {
                        val cloudData = JsonExtensions.fromJsonString(message, PushCleanSceneData::class.java)
                        if (cloudData?.data == null) {
                            SceneLog.logError("PushMessageDispatcher", "dispatch() called with: pushCleanSceneData == null")
                            return@launchIO
                        }
                        PushCleanSceneUseCase().apply(cloudData)
                    }
                    "sceneExecute", "sceneExecuteV2" -> {
                        val cloudData = JsonExtensions.fromJsonString(message, PushSceneExecuteData::class.java)
                        if (cloudData?.data == null) {
                            SceneLog.logWarn("PushMessageDispatcher", "dispatch() called with: pushSceneExecuteData == null")
                            return@launchIO
                        }
                        val sceneTriggerTime = cloudData.data.sceneTriggerTime
                        SceneLog.logInfo("PushMessageDispatcher", "triggerTime: $sceneTriggerTime")
                        // A notice triggered more than one hour (3,600,000 ms) ago is dropped. For
                        // example, one triggered 61 minutes ago is ignored. A trigger time of 0 or
                        // less skips this check.
                        if (sceneTriggerTime > 0L && System.currentTimeMillis() - sceneTriggerTime > 3600000L) {
                            SceneLog.logWarn("PushMessageDispatcher", "delay message")
                            return@launchIO
                        }
                        SceneLog.logInfo("PushMessageDispatcher", "sceneId = " + cloudData.data.sceneId)
                        SceneLog.logInfo("PushMessageDispatcher", "subSceneId = " + cloudData.data.subSceneId)
                        val subSceneId = cloudData.data.subSceneId
                        // Skip pushes that arrive within a minute after the scene went from online to offline
                        val haveOnlineToOffline = synchronized(ExecuteSceneUseCase.lock) {
                            val lastTime = ExecuteSceneUseCase.online2OfflineRecords[subSceneId] ?: 0L
                            System.currentTimeMillis() - lastTime < 60000L
                        }
                        if (haveOnlineToOffline) {
                            SceneLog.logWarn("PushMessageDispatcher", "have online to offline")
                            return@launchIO
                        }
                        val isInProcess = cloudData.data.sceneStatus == SceneExecuteStatus.IN_PROCESS.code
                        SceneLog.logInfo(
                            "PushMessageDispatcher",
                            "cloud notification " + SceneExecuteStatus.getExecuteStatus(cloudData.data.sceneStatus).desc
                        )
                        val sceneLogId = cloudData.data.sceneLogId
                        // Holding the map's monitor makes each check-and-put or check-and-remove
                        // atomic against other await calls. An in-process notice also schedules
                        // SceneExecuteTimeoutRunnable for its sceneLogId after 1000 ms.
                        synchronized(pendingScenes) {
                            if (isInProcess) {
                                pendingScenes[sceneLogId] = cloudData
                                ThreadPoolUtil.postDelayed(SceneExecuteTimeoutRunnable(this@PushMessageDispatcher, sceneLogId), 1000L)
                            } else if (pendingScenes.remove(sceneLogId) == null) {
                                SceneLog.logInfo("PushMessageDispatcher", "notification is not order.")
                                unorderedScenes[sceneLogId] = cloudData
                                return@launchIO
                            }
                        }
                        // The single-thread executor makes processSceneExecute calls run one at a
                        // time, in submission order.
                        ThreadPoolUtil.singleThreadExecutor.submit(Runnable {
                            processSceneExecute(this@PushMessageDispatcher, cloudData)
                        })
                    }
                    "invokeScene" -> {
                        val cloudData = JsonExtensions.fromJsonString(message, PushInvokeSceneData::class.java)
                        if (cloudData?.data == null) {
                            SceneLog.logError("PushMessageDispatcher", "dispatch() called with: pushInvokeSceneData == null")
                            return@launchIO
                        }
                        HiAnalyticsUtils.reportScenesTrigger("push", null)
                        val sceneTriggerTime = cloudData.data.sceneTriggerTime
                        SceneLog.logInfo("PushMessageDispatcher", "cloud time $sceneTriggerTime")
                        if (sceneTriggerTime != null) {
                            // Wait up to 3 seconds when the cloud trigger time is ahead of the local clock
                            val diff = System.currentTimeMillis() - sceneTriggerTime
                            // Sleeps only when the cloud time is ahead of the local clock by at
                            // most 3000 ms. For example, 1,200 ms ahead sleeps 1,200 ms, while
                            // 5,000 ms ahead or any past time proceeds at once. SystemClock.sleep
                            // blocks the thread rather than suspending.
                            if (diff < 0L && Math.abs(diff) <= TimeUnit.SECONDS.toMillis(3L)) {
                                SceneLog.logInfo("PushMessageDispatcher", "delay because time not same ")
                                SystemClock.sleep(Math.abs(diff))
                            }
                        }
                        PushInvokeSceneUseCase().apply(cloudData)
                        (RecoveryManager.Companion.getInstance(context) as RecoveryManager).saveExeHistory("cloud_schedule", "")
                    }
                    "autoPush" -> {
                        // Suspends for a random 10,000 to 28,000 ms (both inclusive). It then
                        // stores 0 as LAST_SYNC_AUTO_PUSH_TIME before calling syncAutoPush(false).
                        delay((10000L..28000L).random())
                        PreferenceStore.putLong("LAST_SYNC_AUTO_PUSH_TIME", 0L)
                        AutoPushHelper.INSTANCE.syncAutoPush(false)
                    }
                    "sceneSync" -> {
                        val cloudData = JsonExtensions.fromJsonString(message, PushSceneSyncData::class.java)
                        // Unlike the other branches, only the parsed object is checked here, not
                        // its data field.
                        if (cloudData == null) {
                            SceneLog.logError("PushMessageDispatcher", "dispatch() called with: pushSceneSyncData == null")
                            return@launchIO
                        }
                        PushSyncSceneUseCase().execute(cloudData)
                    }
                    else -> SceneLog.logWarn("PushMessageDispatcher", "dispatch: unknown push type = $type")
                }
            } catch (e: Throwable) {
                // Catches every Throwable from parsing and the use cases, so a bad message is only
                // logged.
                SceneLog.logErrorWithThrowable("PushMessageDispatcher", "dispatch() called error", e)
            }
        }
    }
}
