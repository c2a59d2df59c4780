/*
 * Decides whether one incoming event should run one scene, and if so runs its actions. invoke
 * calls filterScene, which applies these gates in order: the scene is enabled, it has events, the
 * event matches, the executor device matches, global conditions pass, one matched event's own
 * conditions pass, and the loop count is under the limit. Each rejection returns null, and invoke
 * treats null as success. A selected scene and event go through a trigger-record save, analytics,
 * LoopChecker begin/end bookkeeping and one of three execution paths. Logs from an online run are
 * uploaded, and if the upload fails they are kept locally.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.JsonObject
import com.hihonor.sceneservice.core.domain.entity.ConditionInfo
import com.hihonor.sceneservice.core.domain.entity.EventData
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.get

/**
 * Filters a triggered scene against its trigger events and conditions, then executes its actions.
 * Returns false only when uploading the online execute logs failed.
 */
internal class ExecuteSceneFilterCoroutine(
    private val useCase: ExecuteSceneUseCase,
    private val scene: Scene,
    private val data: EventData
) : suspend (CoroutineScope) -> Boolean {

    /**
     * Returns the scene paired with the one event chosen to drive it, or null at the first gate
     * that fails. The trigger type is looked up once at the start because every rejection report
     * below includes it.
     */
    private fun filterScene(): Pair<Scene, TriggerInfo.EventInfo>? {
        val trigger = useCase.traceRepo.getTriggerType(data.eventId)
        // A disabled scene is reported and rejected before any event matching or device lookup
        // takes place.
        if (!scene.enable) {
            EventReporter.fetchInto(
                hashMapOf(
                    "scene_id" to scene.sceneId,
                    "trigger" to trigger.toString(),
                    "eventId" to data.eventId,
                    "source" to "awareness",
                    "subBusinessCode" to (scene.subBusinessCode ?: "")
                ), 2, HiAnalyticsUtils.INSTANCE, "035000107"
            )
            SceneLog.logInfo(TAG, "filterScene: scene is disable")
            return null
        }
        val triggerInfo = scene.triggerInfo
        // A scene without events can never match, so it is rejected here. This exit only logs and
        // sends no analytics report.
        if (triggerInfo == null || triggerInfo.eventList.isEmpty()) {
            SceneLog.logWarn(TAG, "filterScene: triggerInfo is null.")
            return null
        }
        val eventId = data.eventId
        val matchedEvents = ArrayList<TriggerInfo.EventInfo>()
        val eventList = triggerInfo.eventList
        for (eventInfo in eventList) {
            var matched: Boolean
            // An empty data.key is a generalization event: it matches on eventId alone and ignores
            // eventInfo.key. Otherwise both the id and the key must be equal.
            if (data.key.isEmpty()) {
                SceneLog.logInfo(TAG, "filterScene:generalization event")
                // For "schedule" events, only an event whose params flag is "terminal" matches. A
                // missing flag gives null, which never equals "terminal".
                if (eventId != "schedule") {
                    matched = eventId == eventInfo.eventId
                } else {
                    SceneLog.logInfo(
                        TAG,
                        "filterScene:schedule flag = " + JsonExtensions.optString(
                            eventInfo.params,
                            "flag",
                            null
                        )
                    )
                    val triggerParam: TriggerParam? = data.triggerParam
                    val param: JsonObject? = triggerParam?.param
                    // triggerTime is written onto the scene's own EventInfo object before the
                    // match test, so every event in the list receives it, including ones that then
                    // fail to match. It becomes null when the incoming event carries no param.
                    eventInfo.triggerTime =
                        if (param != null) {
                            JsonExtensions.getLong(
                                param,
                                "triggerTime"
                            )
                        } else {
                            null
                        }
                    matched = eventId == eventInfo.eventId && JsonExtensions.optString(
                        eventInfo.params,
                        "flag",
                        null
                    ) == "terminal"
                }
            } else {
                SceneLog.logInfo(TAG, "filterScene:specify event")
                // Same schedule rule as the generalization branch, with the extra requirement that
                // the keys are equal.
                if (eventId == "schedule") {
                    SceneLog.logInfo(
                        TAG,
                        "filterScene:schedule flag = " + JsonExtensions.optString(
                            eventInfo.params,
                            "flag",
                            null
                        )
                    )
                    val triggerParam2: TriggerParam? = data.triggerParam
                    val param2: JsonObject? = triggerParam2?.param
                    eventInfo.triggerTime =
                        if (param2 != null) {
                            JsonExtensions.getLong(
                                param2,
                                "triggerTime"
                            )
                        } else {
                            null
                        }
                    matched =
                        eventId == eventInfo.eventId && data.key == eventInfo.key && JsonExtensions.optString(
                            eventInfo.params,
                            "flag",
                            null
                        ) == "terminal"
                } else {
                    matched = eventId == eventInfo.eventId && data.key == eventInfo.key
                }
            }
            // Every matching event is collected, not only the first. The choice between them is
            // made later by their conditions, in list order.
            if (matched) {
                matchedEvents.add(eventInfo)
            }
        }
        // No event in the scene matches the incoming id/key pair, so the scene is reported and
        // skipped.
        if (matchedEvents.isEmpty()) {
            val reportMap = hashMapOf(
                "scene_id" to scene.sceneId,
                "trigger" to trigger.toString(),
                "eventId" to data.eventId,
                "source" to "awareness",
                "subBusinessCode" to (scene.subBusinessCode ?: "")
            )
            HiAnalyticsUtils.reportEvent("035000108", MapFillConsumer(reportMap, 2))
            SceneLog.logInfo(
                TAG,
                "filterScene: not contains eventId = $eventId"
            )
            return null
        }
        // The device id is cached in AttestationHelper and filled from DeviceIdProvider on first
        // use. If the UDID is also empty, the cache stays empty and the next call tries again.
        var deviceId = AttestationHelper.deviceId
        if (deviceId.isEmpty()) {
            AttestationHelper.deviceId = DeviceIdProvider.getUdid()
            if (AttestationHelper.deviceId.isEmpty()) {
                SceneLog.logWarn("DeviceInfo", "getDeviceId: deviceId is empty")
            }
            deviceId = AttestationHelper.deviceId
        }
        // The check applies only when both ids are non-blank. A blank executorId lets any device
        // run the scene, and an empty local id skips the check instead of rejecting the scene.
        if (!scene.executorId.isBlank() && !deviceId.isBlank() && scene.executorId != deviceId) {
            SceneLog.logWarn(
                TAG,
                "filterScene: scene.executorId != DeviceInfo.getDeviceId(), sceneId = " + scene.sceneId
            )
            EventReporter.fetchInto(
                hashMapOf(
                    "scene_id" to scene.sceneId,
                    "trigger" to trigger.toString(),
                    "eventId" to data.eventId,
                    "source" to "awareness",
                    "subBusinessCode" to (scene.subBusinessCode ?: "")
                ), 2, HiAnalyticsUtils.INSTANCE, "035000109"
            )
            return null
        }
        lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            ApplicationProvider(useCase)
        )
        val triggerInfo2 = scene.triggerInfo
        val globalConditionList: List<ConditionInfo>? =
            triggerInfo2?.globalConditionList
        // The first global condition that is not met or cannot be checked
        var conditionInfo: ConditionInfo? = null
        // A null global list means there are no global conditions, and the flow goes straight to
        // per-event checks.
        if (globalConditionList != null) {
            for (globalCondition in globalConditionList) {
                val notMeet: Boolean = try {
                    // The param is deep-copied so that adding sceneId does not change the scene's
                    // stored condition JSON. A null param reaches the checker as null.
                    val param: JsonObject? = globalCondition.param?.deepCopy()
                    param?.addProperty("sceneId", scene.sceneId)
                    val type = globalCondition.type
                    globalCondition.version
                    // notMeet inverts the checker result. An unsupported type or any other
                    // throwable also counts as not met, so a checker failure blocks the scene
                    // instead of letting it run.
                    !ConditionChecker.check(type, param)
                } catch (exception: UnsupportedOperationException) {
                    SceneLog.logWarn(
                        TAG,
                        "filterScene: is not support condition, " + globalCondition.type
                    )
                    true
                } catch (throwable: Throwable) {
                    CryptoProviderUtil.logError("filterScene: throwable = ", throwable, TAG)
                    true
                }
                if (notMeet) {
                    conditionInfo = globalCondition
                    break
                }
            }
        }
        // A non-null conditionInfo means a global condition failed, which leads to the report
        // after this block.
        if (conditionInfo == null) {
            // The first matched event whose own conditions are all met
            var selectedEvent: TriggerInfo.EventInfo? = null
            for (candidateEvent in matchedEvents) {
                val conditionList = candidateEvent.conditionList
                // An event with no conditions is selected immediately, so it wins even over later
                // events whose conditions would also pass.
                if (conditionList == null || conditionList.isEmpty()) {
                    selectedEvent = candidateEvent
                    break
                }
                var conditionsMet = true
                // Stops at the first unmet condition. A thrown exception counts as unmet. The
                // copied param also carries the event's key for the checker.
                for (eventCondition in conditionList) {
                    conditionsMet = try {
                        val param2: JsonObject? = eventCondition.param?.deepCopy()
                        param2?.addProperty("sceneId", scene.sceneId)
                        param2?.addProperty("eventKey", candidateEvent.key)
                        val type = eventCondition.type
                        eventCondition.version
                        val checkApi = ConditionChecker.check(
                            type,
                            param2
                        )
                        if (!checkApi) {
                            SceneLog.logDebug(
                                TAG,
                                "filterScene: ${eventCondition.type} condition is not meet"
                            )
                        }
                        checkApi
                    } catch (throwable: Throwable) {
                        CryptoProviderUtil.logError("filterScene: throwable = ", throwable, TAG)
                        false
                    }
                    if (!conditionsMet) {
                        break
                    }
                }
                // Example: for matched events A (time condition false) and B (no conditions), A
                // fails at its condition and B is selected.
                if (conditionsMet) {
                    selectedEvent = candidateEvent
                    break
                }
            }
            // Events matched but none had all its conditions met.
            if (selectedEvent == null) {
                EventReporter.fetchInto(
                    hashMapOf(
                        "scene_id" to scene.sceneId,
                        "trigger" to trigger.toString(),
                        "eventId" to data.eventId,
                        "source" to "awareness",
                        "subBusinessCode" to (scene.subBusinessCode ?: "")
                    ), 2, HiAnalyticsUtils.INSTANCE, "035000112"
                )
                SceneLog.logDebug(TAG, "findScene: not meet any eventInfo")
                return null
            }
            // Builds the trigger tree from the scenes currently executing and counts repeats of this scene
            val eventType = selectedEvent.eventId
            val sceneLoopInfo = SceneConverter.toSceneModel(scene)
            SceneLog.logInfo("LoopChecker", "isLoopLimit: start")
            val currentTimeMillis = System.currentTimeMillis()
            val loopRecord = SceneNodeWrapper(currentTimeMillis, sceneLoopInfo)
            val rootNode = LoopChecker.TreeNode(LoopChecker.LoopNode(loopRecord, null))
            // The records combine every finished-scene list, flattened across keys, with the
            // scenes currently running.
            val records = LoopChecker.finishedScenes.values.flatten().toMutableList()
            val executingRecords = LoopChecker.runningScenes.values.toList()
            if (!executingRecords.isEmpty()) {
                records.addAll(executingRecords)
            }
            LoopChecker.INSTANCE.buildLoopTree(currentTimeMillis, eventType, rootNode, records)
            val loopCount = LoopChecker.INSTANCE.countActionLoops(rootNode.root.sceneNode.nodeId, rootNode)
            SceneLog.logInfo("LoopChecker", "isLoopTree: count = $loopCount")
            // A count of 2 or more blocks execution as a loop. A count of 0 or 1 lets the scene
            // run.
            val isLoopLimit = loopCount >= 2
            SceneLog.logInfo(
                "LoopChecker",
                "isLoopLimit: end = " + (System.currentTimeMillis() - currentTimeMillis)
            )
            SceneLog.logInfo(
                TAG,
                "filterScene: isLoop = $isLoopLimit"
            )
            if (!isLoopLimit) {
                return Pair(scene, selectedEvent)
            }
            EventReporter.fetchInto(
                hashMapOf(
                    "scene_id" to scene.sceneId,
                    "trigger" to trigger.toString(),
                    "eventId" to data.eventId,
                    "source" to "awareness",
                    "subBusinessCode" to (scene.subBusinessCode ?: "")
                ), 2, HiAnalyticsUtils.INSTANCE, "035000113"
            )
            return null
        }
        // Reached only when a global condition failed. The report names that first failing
        // condition's type.
        val reportMap = hashMapOf(
            "scene_id" to scene.sceneId,
            "trigger" to trigger.toString(),
            "eventId" to data.eventId,
            "source" to "awareness",
            "subBusinessCode" to (scene.subBusinessCode ?: "")
        )
        HiAnalyticsUtils.reportEvent("035000111", MapFillConsumer(reportMap, 2))
        SceneLog.logInfo(
            TAG,
            "filterScene: " + conditionInfo.type + " global condition is not meet"
        )
        return null
    }

    /**
     * Returns true for every outcome except a failed upload of online execute logs. The timing
     * logs print elapsedRealtime modulo 10000 ms, so 1234567 ms shows as 4567.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val timeMod = 10000L
        SceneLog.logWarn("startUp ", "execute filter start " + elapsedRealtime % timeMod)
        val filterResult = filterScene()
        SceneLog.logWarn("startUp ", "execute filter finish " + SystemClock.elapsedRealtime() % timeMod)
        val eventId = data.eventId
        val result: Boolean
        // A rejection by the filter is not an error, so it must not be reported to the caller as
        // an upload failure.
        if (filterResult == null) {
            SceneLog.logWarn(TAG, "executeScene: condition not meet")
            result = true
        } else {
            SceneLog.logDebug(TAG, "executeScene: execute start " + LogTextUtils.format(scene.sceneId))
            // A trigger record is saved when a time-type condition exists either globally or on
            // any event of the scene, not only on the selected one.
            val timeGlobalCondition = scene.triggerInfo?.globalConditionList?.firstOrNull { it.type == "time" }
            val timeEventCondition = scene.triggerInfo?.eventList
                ?.flatMap { it.conditionList ?: emptyList() }
                ?.firstOrNull { it.type == "time" }
            if (timeGlobalCondition != null || timeEventCondition != null) {
                val triggerRecord = TriggerRecord()
                triggerRecord.sceneId = filterResult.first.sceneId
                triggerRecord.eventKey = filterResult.second.key
                // The store is resolved lazily through Koin from useCase, so the lookup happens
                // inside the launched block.
                val triggerRecordRepository = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { useCase.get<KeyValueStore>() }
                SceneLog.logDebug(TAG, "executeScene: save trigger record#$eventId")
                launchIO { triggerRecordRepository.value.save(triggerRecord) }
            } else {
                SceneLog.logInfo(TAG, "executeScene: don't need save execute record.")
            }
            val trigger = useCase.traceRepo.getTriggerType(eventId)
            val reportMap = hashMapOf(
                "trigger" to trigger.toString(),
                "eventId" to eventId,
                "source" to "awareness",
                "subBusinessCode" to (scene.subBusinessCode ?: "")
            )
            // This report omits scene_id, unlike the reports made inside filterScene.
            HiAnalyticsUtils.reportEvent("035000102", MapFillConsumer(reportMap, 2))
            SceneLog.logWarn("startUp ", "action start " + SystemClock.elapsedRealtime() % timeMod)
            val targetScene = filterResult.first
            val eventInfo = filterResult.second
            val actionList = targetScene.actionInfo?.actionList
            val executeLogs: List<ExecuteLog>
            // With no actions, LoopChecker is not told that the scene began, and the empty log
            // list later makes the result true.
            if (actionList == null || actionList.isEmpty()) {
                SceneLog.logWarn(TAG, "execute: action list null.")
                executeLogs = emptyList()
            } else {
                // Begin is paired with onSceneEndExecute in finally, so the end call runs even if
                // an execution path throws.
                LoopChecker.INSTANCE.onSceneBeginExecute(eventInfo.key, targetScene)
                executeLogs = try {
                    // The offline decision is cached per sceneId before running. A null sceneId
                    // skips the cache but still uses the flag.
                    val isOffline = useCase.shouldBlockByNetwork(targetScene)
                    val sceneId = targetScene.sceneId
                    if (sceneId != null) {
                        SceneExecuteModeCache.offlineModeMap[sceneId] = isOffline
                    }
                    // Schedule events always take the offline-action-only path, whatever the
                    // network state. Only the online path yields logs; the other two return an
                    // empty list, so nothing is uploaded.
                    if (eventInfo.eventId == "schedule") {
                        SceneLog.logInfo(TAG, "executeScene: execute local schedule")
                        SceneLog.logInfo(
                            TAG,
                            "executeScene: offlineActionOnly execute result = " +
                                useCase.executeSceneOfflineActionOnly(targetScene, eventInfo)
                        )
                        emptyList()
                    } else if (!isOffline) {
                        SceneLog.logInfo(TAG, "executeScene: execute online")
                        useCase.executeSceneOnline(eventInfo, targetScene)
                    } else {
                        SceneLog.logInfo(
                            TAG,
                            "executeScene: offline execute result = " +
                                useCase.executeSceneOffline(targetScene, eventInfo)
                        )
                        emptyList()
                    }
                } finally {
                    LoopChecker.INSTANCE.onSceneEndExecute(targetScene.sceneId)
                }
            }
            SceneLog.logWarn("startUp ", "execute finish " + SystemClock.elapsedRealtime() % timeMod)
            // The guard job is scheduled before the upload, and the result of the upload becomes
            // the return value.
            if (executeLogs.isNotEmpty()) {
                GuardJobSchedulerUtil.scheduleGuardJob()
                result = useCase.executePlanRepo.uploadExecuteResults(executeLogs)
                SceneLog.logDebug(
                    TAG,
                    "executeScene: " + LogTextUtils.format(scene.sceneId) + " uploadResult = " + result
                )
                // On a failed upload the logs are kept as one OfflineLogEntry marked online, with
                // each ExecuteLog mapped to an ActionLogEntry. A null message becomes "". The
                // method still returns false.
                if (!result) {
                    // Keeps the logs that failed to upload
                    val onlineLog = OfflineLogEntry()
                    onlineLog.sceneId = filterResult.first.sceneId
                    onlineLog.sceneGroupId = filterResult.first.groupId ?: ""
                    onlineLog.timestamp = System.currentTimeMillis()
                    onlineLog.eventId = filterResult.second.eventId
                    onlineLog.eventKey = filterResult.second.key
                    onlineLog.online = true
                    onlineLog.actions = executeLogs.map { executeLog ->
                        val actionLog = ActionLogEntry()
                        actionLog.actionLogId = executeLog.actionLogId
                        actionLog.actionKey = executeLog.actionKey
                        actionLog.status = executeLog.result
                        actionLog.failedReason = executeLog.message ?: ""
                        actionLog.failedCode = executeLog.failedCode
                        actionLog
                    }
                    SceneLog.logDebug(TAG, "saveOnlineLog: save onlineLog result = " + useCase.get<EntryStore>().add(onlineLog))
                }
            } else {
                SceneLog.logWarn(
                    TAG,
                    "executeScene: executeLogList is null,sceneId = " + LogTextUtils.format(scene.sceneId)
                )
                // An executed scene that produced no logs counts as success.
                result = true
            }
        }
        return result
    }

    private companion object {
        private const val TAG = "ExecuteSceneUseCase"
    }
}
