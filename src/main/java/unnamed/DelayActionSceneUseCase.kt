/*
 * Resumes or cancels one scene action whose start was put off, identified by a DelayActionData.
 * apply finds the scene that holds the action, re-initialising the scenes once if none does, and
 * then branches on actionSource. For "push" it runs and uploads only that action. For "push_scene"
 * and "auto_online" it runs the action, then walks the rest of the supplied action-log list and
 * uploads their results; any other source runs it against locally stored logs and reports the
 * whole scene result. handleDelayAction uses the same lookup but records StopExecute results
 * instead of running anything, and any following action with delayMills above 25000 is handed back
 * to DelayActionManager.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import com.hihonor.sceneservice.core.domain.action.DelayActionData
import com.hihonor.sceneservice.core.domain.action.DelayTimeData
import com.hihonor.sceneservice.core.domain.entity.ActionCategory
import com.hihonor.sceneservice.core.domain.entity.ActionInfo
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo
import com.hihonor.sceneservice.core.domain.execute.ActionLog
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val LOG_TAG = "DelayActionSceneUseCase"

/**
 * Implements ThrowingFunction so apply can be called directly; the three collaborators below are
 * resolved lazily through Koin on first use.
 */
class DelayActionSceneUseCase : ThrowingFunction<DelayActionData, Boolean?>, KoinComponent {
    /**
     * Sends ExecuteLog lists online; its boolean result decides whether saveOnlineLog keeps a
     * local copy of what was sent.
     */
    private val uploader by inject<ExecutePlanRepo>()

    /**
     * Local store of action log entries: saveOnlineLog inserts into it, the offline path queries
     * and updates it, and sendResultNotification reads it back to judge the scene outcome.
     */
    private val actionLogRepo by inject<TtsCacheStore>()

    /**
     * Used only to turn an eventId into the trigger type passed to SceneLogReporter.
     */
    private val eventRepo by inject<TraceRepo>()

    /** DelayActionManager.insert's form: whether the delayed action ran (null counts as not). */
    fun execute(param: DelayActionData): Boolean = apply(param) == true

    /**
     * Returns false when actionId is empty or no scene holds the action. For "push" it returns the
     * upload result from executeAndUploadAction, and for the other sources true once processing
     * ends. When the offline branch finds no trigger event matching param.eventId, result stays
     * null, which execute turns into false.
     */
    override fun apply(param: DelayActionData): Boolean? {
        SceneLog.logInfo(LOG_TAG, "execute: ")
        // Resolved per call rather than held as a field; each lookup below reads the repository's
        // current scene list.
        val sceneRepository by inject<SceneRepository3>()
        val actionId = param.actionId
        if (actionId.isNullOrEmpty()) {
            SceneLog.logWarn(LOG_TAG, "execute: actionId is null")
            return false
        }

        var findScene: Scene? =
            sceneRepository.getScenes()
                .find { findActionItem(it, actionId) != null }
        // A miss triggers one refresh: the sync flag is cleared, scenes are re-initialised with
        // the reason "delay_action_not_found", and the same search runs once more. If it still
        // finds nothing, the method returns false further down.
        if (findScene == null) {
            SceneLog.logWarn(LOG_TAG, "execute: local action item is null")
            PreferenceStore.putBoolean("key_sync_scene_state", false)
            SceneInitManager.INSTANCE.initScenes("delay_action_not_found")
            findScene =
                sceneRepository.getScenes()
                    .find { findActionItem(it, actionId) != null }
        }
        val scene1 = findScene
        val actionItem = if (scene1 != null) findActionItem(scene1, actionId) else null
        if (scene1 != null && actionItem != null) {
            var result: Boolean? = null
            // runBlocking makes the caller wait for the whole branch, so result is settled by the
            // time apply returns; return@runBlocking leaves only this block and keeps result as it
            // is.
            runBlocking {
                SceneLog.logInfo(LOG_TAG, "execute: from ${param.actionSource}")
                if (param.actionSource == "push") {
                    try {
                        // Begin and end calls are paired through finally, so the end notification
                        // is sent even when execution or upload throws.
                        LoopChecker.INSTANCE.onSingleActionBeginExecute(actionItem.id ?: "", scene1)
                        // In this branch result is the upload outcome, not whether the action
                        // succeeded: a failed action whose log uploads fine still yields true.
                        val executePair = executeAndUploadAction(scene1, actionItem, param)
                        SceneLog.logWarn(LOG_TAG, "execute: result = ${executePair.first}")
                        result = executePair.first
                    } finally {
                        LoopChecker.INSTANCE.onSingleActionEndExecute(actionItem.id ?: "", scene1)
                    }
                } else if (param.actionSource == "push_scene" ||
                    param.actionSource == "auto_online"
                ) {
                    val executeResult: ExecuteLog? =
                        try {
                            LoopChecker.INSTANCE.onSingleActionBeginExecute(actionItem.id ?: "", scene1)
                            // Only Local actions run here. For other categories executeResult is
                            // null, so isStop below is false and the following actions proceed
                            // normally.
                            if (actionItem.category == ActionCategory.Local) {
                                val executePair = executeAndUploadAction(scene1, actionItem, param)
                                SceneLog.logWarn(
                                    LOG_TAG,
                                    "execute: result = ${executePair.first}"
                                )
                                SceneLogReporter.INSTANCE.cacheEvents(
                                    param.sceneLogId ?: "",
                                    listOf(executePair.second)
                                )
                                executePair.second
                            } else {
                                SceneLog.logInfo(LOG_TAG, "execute: is not local action then do nothing")
                                null
                            }
                        } finally {
                            LoopChecker.INSTANCE.onSingleActionEndExecute(
                                actionItem.id ?: "",
                                scene1
                            )
                        }
                    // True only when the action just run reported StopExecute; it forces every
                    // following enabled action in the loop to copy that stop result.
                    val isStop: Boolean =
                        executeResult != null &&
                                executeResult.failedCode == ExecuteResult2.StopExecute.failedCode
                    val actionList = param.actionLogList
                    if (actionList == null) {
                        SceneLog.logWarn(LOG_TAG, "find no action, action list empty")
                    } else {
                        // The action-log list covers the whole scene run, and only entries after
                        // param.actionLogId remain to be handled. Example: logs [a, b, c] with
                        // actionLogId b leaves [c].
                        val nextActionLogs = findNextActionLogs(param.actionLogId, actionList)
                        // With nothing left the run is complete, so events are flushed now with a
                        // null log list; the upload block below then sees an empty list and only
                        // logs a warning.
                        if (nextActionLogs.isEmpty()) {
                            val sceneType = eventRepo.getTriggerType(param.eventId ?: "")
                            SceneLogReporter.INSTANCE.flushEvents(
                                scene1,
                                param.sceneLogId,
                                sceneType.toString(),
                                param.eventId,
                                null
                            )
                        }

                        var hadDelayAction = false
                        // Last action log executed in this pass, used to propagate a stop result
                        var lastLog: ExecuteLog? = null
                        // Lookup from action id to scene item; null ids are keyed as "", and when
                        // ids repeat associateBy keeps the last item.
                        val actionItemList = scene1.actionInfo?.actionList
                        val actionItemMap =
                            actionItemList?.associateBy { it.id ?: "" } ?: emptyMap()
                        // mapNotNull walks the entries in order, so hadDelayAction and lastLog set
                        // by an earlier entry decide how later entries are treated; returning null
                        // leaves that entry out of the upload.
                        val executeLogList = nextActionLogs.mapNotNull { actionLog ->
                            val executeLog = ExecuteLog(actionLog.actionLogId ?: "")
                            val actionItem = actionItemMap[actionLog.actionId]
                            executeLog.actionKey = actionItem?.id ?: ""
                            when {
                                actionItem == null -> {
                                    SceneLog.logWarn(
                                        LOG_TAG,
                                        "executeNextOnlineOrPushAction: actionItem is null, ${actionLog.actionId}"
                                    )
                                    SceneLog.logVerbose(
                                        LOG_TAG,
                                        "executeNextOnlineOrPushAction: actionItem is null, actionLog = $actionLog, scene = $scene1"
                                    )
                                    val result = ExecuteResult2.LocalNotExit
                                    executeLog.setResult(result.status)
                                    executeLog.message = result.showMessage()
                                    executeLog.failedCode = result.failedCode
                                    executeLog
                                }

                                !actionItem.enable -> {
                                    SceneLog.logWarn(
                                        LOG_TAG,
                                        "executeNextOnlineOrPushAction: action is not enable"
                                    )
                                    val result = ExecuteResult2.ActionDisable
                                    executeLog.setResult(result.status)
                                    executeLog.message = result.showMessage()
                                    executeLog.failedCode = result.failedCode
                                    executeLog
                                }

                                // A stop is passed on both from the action run above and from any
                                // action run earlier in this loop. isStop is true only when
                                // executeResult is non-null, so the !! below is reached with at
                                // least one of the two values set.
                                isStop ||
                                        lastLog?.failedCode == ExecuteResult2.StopExecute.failedCode -> {
                                    SceneLog.logWarn(
                                        LOG_TAG,
                                        "executeNextOnlineOrPushAction: has stop scene: ${lastLog?.actionKey}"
                                    )
                                    val stopLog = lastLog ?: executeResult!!
                                    executeLog.setResult(stopLog.result)
                                    executeLog.message = stopLog.message
                                    executeLog.failedCode = stopLog.failedCode
                                    executeLog
                                }

                                // Once an action has been deferred, every entry after it is left
                                // out here; the deferred entry is created with the full
                                // actionList.
                                hadDelayAction -> {
                                    SceneLog.logWarn(LOG_TAG, "executeNextOnlineOrPushAction: hadDelayAction")
                                    null
                                }

                                else -> {
                                    val delayMills = actionItem.delayMills
                                    SceneLog.logInfo(
                                        "DelayActionManager",
                                        "executeNextOnlineOrPushAction: delayMills=$delayMills"
                                    )
                                    // Delays above 25000 ms are not waited out here. Example:
                                    // delayMills 30000 creates an entry due at currentTimeMillis +
                                    // 30000 and elapsedRealtime + 30000, while delayMills 25000 is
                                    // not greater and the action runs at once.
                                    if (delayMills > 25000L) {
                                        DelayActionManager.INSTANCE.addElement(
                                            DelayActionData(
                                                actionItem.id,
                                                actionItem.type,
                                                actionLog.actionLogId,
                                                "",
                                                param.actionSource,
                                                "",
                                                DelayTimeData(
                                                    delayMills,
                                                    System.currentTimeMillis() + delayMills,
                                                    SystemClock.elapsedRealtime() + delayMills
                                                ),
                                                param.sceneTraceId,
                                                scene1.sceneId,
                                                "",
                                                param.sceneLogId,
                                                actionList
                                            )
                                        )
                                        // A deferred action produces no log now; the flag also
                                        // makes the upload step cache events instead of flushing
                                        // them.
                                        hadDelayAction = true
                                        null
                                    } else if (actionItem.category == ActionCategory.Local) {
                                        val result = ExecuteSceneUseCase().executeLocalAction(
                                            actionItem,
                                            scene1.sceneId,
                                            scene1,
                                            false,
                                            param.actionSource
                                        )
                                        executeLog.setResult(result.result)
                                        executeLog.message = result.message
                                        executeLog.failedCode = result.failedCode
                                        SceneLog.logDebug(
                                            LOG_TAG,
                                            "executeNextOnlineOrPushAction: executeLog = $executeLog"
                                        )
                                        // Kept so that a StopExecute from this action is copied
                                        // onto the following entries.
                                        lastLog = executeLog
                                        executeLog
                                    } else {
                                        SceneLog.logInfo(
                                            LOG_TAG,
                                            "executeNextOnlineOrPushAction: is not local action then do nothing"
                                        )
                                        val result = ExecuteSceneUseCase().executeCloudAction(
                                            actionItem,
                                            scene1.sceneId,
                                            scene1,
                                            param.actionSource
                                        )
                                        executeLog.setResult(result.result)
                                        executeLog.message = result.message
                                        executeLog.failedCode = result.failedCode
                                        SceneLog.logDebug(
                                            LOG_TAG,
                                            "executeNextOnlineOrPushAction: Cloud executeLog = $executeLog"
                                        )
                                        // The cloud result is kept in lastLog so a stop is passed
                                        // on, but the mapping yields null, so it is not part of
                                        // executeLogList.
                                        lastLog = executeLog
                                        null
                                    }
                                }
                            }
                        }
                        // appendGuardTime is called before the upload, and a failed upload keeps
                        // the logs locally through saveOnlineLog.
                        if (executeLogList.isNotEmpty()) {
                            GuardJobSchedulerUtil.appendGuardTime()
                            val uploadResult = uploader.uploadExecuteResults(executeLogList)
                            SceneLog.logInfo(
                                LOG_TAG,
                                "executeNextOnlineOrPushAction: ${KotlinIntrinsics.maskValue(scene1.sceneId)} uploadResult = $uploadResult"
                            )
                            if (!uploadResult) {
                                saveOnlineLog(scene1, executeLogList)
                            }
                            // While a deferred action is pending, events are cached under
                            // sceneLogId for a later flush; otherwise the run ends here and they
                            // are flushed with its trigger type.
                            if (hadDelayAction) {
                                SceneLogReporter.INSTANCE.cacheEvents(param.sceneLogId, executeLogList)
                            } else {
                                val sceneType = eventRepo.getTriggerType(param.eventId ?: "")
                                SceneLogReporter.INSTANCE.flushEvents(
                                    scene1,
                                    param.sceneLogId,
                                    sceneType.toString(),
                                    param.eventId,
                                    executeLogList
                                )
                            }
                        } else {
                            SceneLog.logWarn(
                                LOG_TAG,
                                "executeNextOnlineOrPushAction: executeLogList is null,sceneId = ${KotlinIntrinsics.maskValue(scene1.sceneId)}"
                            )
                        }
                    }
                    // Called whether or not any later action ran, and result is then set to true
                    // whatever the upload returned.
                    ExecuteSceneUseCase().onSceneExecuteEnd(scene1.sceneId)
                    result = true
                } else {
                    // Sources other than the push and online ones take the triggering event from
                    // the scene itself; the predicate logs every event it compares until the first
                    // match.
                    val targetEventInfo = scene1.triggerInfo?.eventList?.firstOrNull {
                        SceneLog.logInfo(
                            LOG_TAG,
                            "execute: it.eventId=${it.eventId} param.eventId=${param.eventId}"
                        )
                        it.eventId == param.eventId
                    }
                    if (targetEventInfo == null) {
                        SceneLog.logWarn(LOG_TAG, "execute: targetEventInfo == null")
                        return@runBlocking
                    }

                    val actionList = scene1.actionInfo?.actionList
                    val executeLog: ExecuteLog? = if (actionList.isNullOrEmpty()) {
                        SceneLog.logWarn(LOG_TAG, "executeSceneOffline: action list is null")
                        null
                    } else {
                        // Runs the action only if it is still enabled. A disabled or missing item
                        // leaves executeLog null, so updateActionLog changes nothing and no stop
                        // is passed on.
                        val enabledItem = actionList.firstOrNull { it.enable && it.id == actionId }
                        if (enabledItem != null) {
                            ExecuteSceneUseCase().executeLocalAction(
                                enabledItem,
                                scene1.sceneId,
                                scene1,
                                true,
                                param.actionSource
                            )
                        } else {
                            SceneLog.logWarn(LOG_TAG, "executeSceneOffline: action is not enable or exit")
                            null
                        }
                    }

                    // The last argument tells buildOfflineActionLogs whether this action stopped
                    // the scene, in which case the following actions are recorded as stopped
                    // instead of run.
                    val nextActionExecuteLogList =
                        buildOfflineActionLogs(
                            scene1,
                            actionId,
                            targetEventInfo,
                            param,
                            executeLog != null && executeLog.failedCode == ExecuteResult2.StopExecute.failedCode
                        )
                    // Order matters: stored entries are updated before sendResultNotification,
                    // which reads them back with queryList to decide the overall scene status.
                    ExecuteSceneUseCase().onSceneExecuteEnd(scene1.sceneId)
                    updateNextActionLogs(nextActionExecuteLogList, scene1, param)
                    updateActionLog(scene1, param, executeLog)
                    sendResultNotification(nextActionExecuteLogList, scene1, param)
                    result = true
                }
            }
            return result
        } else {
            SceneLog.logWarn(LOG_TAG, "execute:target action is null")
            return false
        }
    }

    /**
     * Runs the action with a true flag, uploads the single log and stores it locally when the
     * upload fails. The first pair value is the upload outcome, the second the log itself.
     */
    private fun executeAndUploadAction(
        scene: Scene,
        actionItem: ActionInfo.ActionItem,
        data: DelayActionData
    ): Pair<Boolean, ExecuteLog> {
        val executeLog = ExecuteLog(data.actionLogId ?: "", data.type ?: "")
        val result = ExecuteSceneUseCase()
            .executeLocalAction(actionItem, scene.sceneId, scene, true, data.actionSource)
        executeLog.setResult(result.result)
        executeLog.message = result.message
        executeLog.failedCode = result.failedCode
        val executeLogList = arrayListOf(executeLog)
        val uploadResult = uploader.uploadExecuteResults(executeLogList)
        SceneLog.logInfo(
            LOG_TAG,
            "executePushScene: ${KotlinIntrinsics.maskValue(actionItem.id)} uploadResult = $uploadResult"
        )
        if (!uploadResult) {
            saveOnlineLog(scene, executeLogList)
        }
        return uploadResult to executeLog
    }

    /**
     * Builds stored log entries for the actions after actionId in the scene's own action list,
     * running, deferring or stopping each one. Disabled actions, and non-Local actions of a
     * "schedule" event, get no entry, and after the first deferred action later ones are skipped
     * without an entry. executeLog holds the latest run result, so a StopExecute from one action
     * stops the rest.
     */
    private fun buildOfflineActionLogs(
        scene: Scene,
        actionId: String,
        targetEventInfo: TriggerInfo.EventInfo,
        param: DelayActionData,
        isStop: Boolean
    ): List<ActionLogEntry> {
        var delayExecute = false
        var executeLog: ExecuteLog? = null
        var actionList = scene.actionInfo?.actionList ?: emptyList()
        val index = actionList.indexOfFirst { it.id == actionId }
        // A missing or final action means nothing follows. Example: actions [x, y, z] with
        // actionId y leaves [z], while z or an unknown id empties the list.
        if (index < 0 || index == actionList.size - 1) {
            SceneLog.logWarn(LOG_TAG, "find no action")
            actionList = emptyList()
        } else {
            actionList = actionList.subList(index + 1, actionList.size)
        }
        SceneLog.logInfo(
            LOG_TAG,
            "executeSceneOffline: actionList=$actionList"
        )
        return actionList.mapIndexedNotNull { i, actionItem ->
            when {
                !actionItem.enable -> {
                    SceneLog.logWarn(LOG_TAG, "executeSceneOffline: action is not enable")
                    null
                }

                targetEventInfo.eventId == "schedule" &&
                        actionItem.category != ActionCategory.Local -> {
                    SceneLog.logWarn(LOG_TAG, "executeSceneOffline: action is not local")
                    null
                }

                isStop || executeLog?.failedCode == ExecuteResult2.StopExecute.failedCode -> {
                    val result = ExecuteResult2.StopExecute
                    ActionLogEntry().also { entry ->
                        entry.actionId = actionItem.id ?: ""
                        entry.type = actionItem.type
                        entry.actionFormat = actionItem.format
                        entry.status = result.status
                        entry.message = result.showMessage()
                        entry.failedCode = result.failedCode
                        // Adding the index gives entries built within the same millisecond
                        // distinct, increasing update times.
                        entry.updateTime = System.currentTimeMillis() + i
                        entry.pageType = param.pageType
                    }
                }

                delayExecute -> {
                    SceneLog.logInfo(LOG_TAG, "executeSceneOffline: hadDelayAction")
                    null
                }

                else -> {
                    val delayMills = actionItem.delayMills
                    SceneLog.logInfo(
                        "DelayActionManager",
                        "executeSceneOffline: delayMills=$delayMills"
                    )
                    // Same 25000 ms threshold as the online path. The entry is recorded as
                    // DelayExecute, which sendResultNotification treats as the scene not yet
                    // finished.
                    if (delayMills > 25000L) {
                        // One timestamp is used both as the string passed into the new
                        // DelayActionData and as this entry's updateTime.
                        val uniqueTransition = System.currentTimeMillis() + 1
                        DelayActionManager.INSTANCE.addElement(
                            DelayActionData(
                                actionItem.id,
                                actionItem.type,
                                "",
                                targetEventInfo.eventId,
                                param.actionSource,
                                param.pageType,
                                DelayTimeData(
                                    delayMills,
                                    System.currentTimeMillis() + delayMills,
                                    SystemClock.elapsedRealtime() + delayMills
                                ),
                                param.sceneTraceId,
                                scene.sceneId,
                                uniqueTransition.toString(),
                                param.sceneLogId
                            )
                        )
                        val result = ExecuteResult2.DelayExecute
                        SceneLog.logWarn(
                            LOG_TAG,
                            "executeSceneOffline: delay execute by time fence"
                        )
                        delayExecute = true
                        ActionLogEntry().also { entry ->
                            entry.actionId = actionItem.id ?: ""
                            entry.type = actionItem.type
                            entry.actionFormat = actionItem.format
                            entry.status = result.status
                            entry.message = result.showMessage() ?: ""
                            entry.failedCode = result.failedCode
                            entry.updateTime = uniqueTransition
                            entry.pageType = param.pageType
                        }
                    } else {
                        val application by inject<Application>()
                        // For "auto" runs a Cloud action is not attempted without a validated
                        // network; a NoNetwork result is recorded in its place.
                        val actionResult =
                            if (param.actionSource == "auto" &&
                                actionItem.category == ActionCategory.Cloud &&
                                !isNetworkUsable(application)
                            ) {
                                ExecuteLog().apply {
                                    val result = ExecuteResult2.NoNetwork
                                    setResult(result.status)
                                    message = result.showMessage()
                                    failedCode = result.failedCode
                                }
                            } else {
                                ExecuteSceneUseCase().executeLocalAction(
                                    actionItem,
                                    scene.sceneId,
                                    scene,
                                    false,
                                    param.actionSource
                                )
                            }
                        // Kept so that a StopExecute from this action turns every later enabled
                        // action into a stop entry.
                        executeLog = actionResult
                        ActionLogEntry().also { entry ->
                            entry.actionId = actionItem.id ?: ""
                            entry.type = actionItem.type
                            entry.actionFormat = actionItem.format
                            entry.status = actionResult.result
                            entry.message = actionResult.message ?: ""
                            entry.failedCode = actionResult.failedCode
                            entry.updateTime = System.currentTimeMillis()
                            entry.pageType = param.pageType
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the active network has capabilities that include NET_CAPABILITY_VALIDATED;
     * when no capabilities are returned the result is false.
     */
    private fun isNetworkUsable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        return if (networkCapabilities != null) {
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            SceneLog.logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
            false
        }
    }

    /**
     * Returns the entries after the one whose actionLogId equals actionId. A null or empty list,
     * an unknown id, or a match on the last entry all give an empty list.
     */
    private fun findNextActionLogs(
        actionId: String?,
        actionLogList: List<ActionLog>?
    ): List<ActionLog> {
        if (actionLogList.isNullOrEmpty()) {
            SceneLog.logWarn(LOG_TAG, "find no action, action list empty")
            return emptyList()
        }
        val index = actionLogList.indexOfFirst { it.actionLogId == actionId }
        if (index < 0 || index == actionLogList.size - 1) {
            SceneLog.logWarn(LOG_TAG, "find no action")
            return emptyList()
        }
        return actionLogList.subList(index + 1, actionLogList.size)
    }

    /**
     * Saves logs whose upload failed as one entry marked online, with an empty eventId and
     * pageType; each log keeps its actionKey, result, message, failedCode and actionLogId.
     */
    private fun saveOnlineLog(scene: Scene, executeLogList: List<ExecuteLog>) {
        val offlineLogEntry = OfflineLogEntry().apply {
            sceneId = scene.sceneId
            sceneGroupId = scene.groupId ?: ""
            timestamp = System.currentTimeMillis()
            eventId = ""
            pageType = ""
            online = true
            actions = executeLogList.map { log ->
                ActionLogEntry().apply {
                    actionId = log.actionKey
                    pageType = ""
                    status = log.result
                    message = log.message ?: ""
                    failedCode = log.failedCode
                    actionLogId = log.actionLogId
                }
            }
        }
        val saveOnlineLog = actionLogRepo
            .insert(offlineLogEntry)
        SceneLog.logInfo(
            LOG_TAG,
            "saveOnlineLog: save onlineLog result = $saveOnlineLog"
        )
    }

    /**
     * Looks up the stored entry for this scene, sceneTraceId and actionTraceId, then overwrites
     * its status fields from executeLog. A null executeLog leaves it untouched, and a missing
     * stored entry leaves result null. A sceneTraceId that does not parse as a number is passed as
     * 0.
     */
    private fun updateActionLog(scene: Scene, param: DelayActionData, executeLog: ExecuteLog?) {
        val oldActionLogData = actionLogRepo.query(
            scene.sceneId,
            param.sceneTraceId ?: "",
            param.actionTraceId ?: ""
        )
        if (executeLog != null) {
            oldActionLogData?.failedCode = executeLog.failedCode
            oldActionLogData?.message = executeLog.message ?: ""
            oldActionLogData?.status = executeLog.result
            val result = oldActionLogData?.let {
                actionLogRepo.update(
                    scene.sceneId,
                    param.sceneTraceId?.toLongOrNull() ?: 0L,
                    it
                )
            }
            SceneLog.logInfo(LOG_TAG, "executeSceneOffline: updateActionLog result = $result")
        }
    }

    /**
     * Updates each entry in order and stops at the first failed update, so entries after it are
     * not written; only the overall outcome is logged.
     */
    private fun updateNextActionLogs(
        list: List<ActionLogEntry>,
        scene: Scene,
        param: DelayActionData
    ) {
        var updateResult = true
        for (actionLog in list) {
            val result = actionLogRepo.update(
                scene.sceneId,
                param.sceneTraceId?.toLongOrNull() ?: 0L,
                actionLog
            )
            if (!result) {
                updateResult = false
                break
            }
        }
        SceneLog.logInfo(LOG_TAG, "executeSceneOffline: nextActionExecuteLogList result = $updateResult")
    }

    private fun sendResultNotification(
        list: List<ActionLogEntry>,
        scene: Scene,
        param: DelayActionData
    ) {
        GuardJobSchedulerUtil.appendGuardTime()
        SceneLog.logInfo(LOG_TAG, "fill result after remove delay actions.")
        // Any DelayExecute entry means a later action is still pending, so the scene result is not
        // reported yet.
        val isExecuteEnd = list.none { it.failedCode == ExecuteResult2.DelayExecute.failedCode }
        SceneLog.logInfo(LOG_TAG, "execute delay action end: $isExecuteEnd")
        val sceneTraceId = param.sceneTraceId
        if (!isExecuteEnd) {
            return
        }
        val sceneId = scene.sceneId
        // Reporting needs a non-empty sceneId and a sceneTraceId to query every stored entry of
        // this run.
        if (!sceneId.isNullOrEmpty() && sceneTraceId != null) {
            val actionIds = actionLogRepo.queryList(sceneId, sceneTraceId)
            SceneLog.logInfo(
                LOG_TAG,
                "actionIds: ${JsonExtensions.toJsonString(actionIds)}"
            )
            // Status comes from the stored entries. Any StopExecute gives STOP_EXECUTION;
            // otherwise all Succeed, or no entries at all, gives SUCCESS; all Fail gives FAILED; a
            // mix such as [Succeed, Fail] gives PARTIAL_SUCCESS. An empty list also satisfies
            // isAllFail, but isAllSuccess is checked first.
            val isAllSuccess =
                actionIds.isNullOrEmpty() || actionIds.all { it.failedCode == ExecuteResult2.Succeed.failedCode }
            val isAllFail = actionIds?.all { it.failedCode == ExecuteResult2.Fail.failedCode } ?: false
            val isStop = actionIds?.any {
                it.failedCode == ExecuteResult2.StopExecute.failedCode
            } ?: false
            val sceneExecuteStatus = when {
                isStop -> SceneExecuteStatus.STOP_EXECUTION
                isAllSuccess || isAllFail -> if (isAllSuccess) SceneExecuteStatus.SUCCESS else SceneExecuteStatus.FAILED
                else -> SceneExecuteStatus.PARTIAL_SUCCESS
            }

            val sceneType = eventRepo.getTriggerType(param.eventId ?: "")
            // Maps the action source onto the reporter's label; unknown sources count as
            // "awareness".
            val logActionSource =
                when (param.actionSource) {
                    "auto", "auto_online" -> "awareness"
                    "push",
                    "push_scene" -> "push"

                    "manual" -> "hand"
                    else -> "awareness"
                }
            SceneLogReporter.INSTANCE.reportSceneResult(
                scene,
                sceneType,
                param.eventId,
                logActionSource,
                actionIds
            )
            SceneResultMapper.INSTANCE.reportStatus(sceneExecuteStatus, scene, null)

            // For "schedule" events, expired stored entries of this run are uploaded in the
            // background after a random 5000 to 10000 ms wait. They are deleted by sceneId and
            // timestamp only when that upload succeeds.
            if (param.eventId == "schedule") {
                launchIO {
                    SceneLog.logInfo(LOG_TAG, "upload local schedule log")
                    val localUnuploadActionIds =
                        actionLogRepo.queryExpired(sceneId, sceneTraceId.toLongOrNull() ?: 0L)
                    delay((5000L..10000L).random())
                    val uploadResult = uploader.uploadOfflineExecuteResults(localUnuploadActionIds)
                    if (uploadResult) {
                        localUnuploadActionIds.forEach {
                            actionLogRepo.delete(it.sceneId, it.timestamp)
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels a deferred action instead of running it, using the same scene lookup as apply.
     * "push" uploads one StopExecute log, and "push_scene" and "auto_online" upload one for this
     * log and one for every following log in actionLogList. Other sources update stored entries
     * and report the scene result, and failed uploads are kept locally through saveOnlineLog.
     */
    fun handleDelayAction(param: DelayActionData) {
        val sceneRepository by inject<SceneRepository3>()
        val actionId = param.actionId
        var findScene: Scene? = null
        if (actionId.isNullOrEmpty()) {
            SceneLog.logWarn(LOG_TAG, "execute: actionId is null")
        } else {
            findScene =
                sceneRepository.getScenes()
                    .find { findActionItem(it, actionId) != null }
            if (findScene == null) {
                SceneLog.logWarn(LOG_TAG, "execute: local action item is null")
                PreferenceStore.putBoolean("key_sync_scene_state", false)
                SceneInitManager.INSTANCE.initScenes("delay_action_not_found")
                findScene =
                    sceneRepository.getScenes()
                        .find { findActionItem(it, actionId) != null }
            }
            if (findScene == null) {
                SceneLog.logWarn(LOG_TAG, "execute:target action is null")
            }
        }

        if (findScene == null) {
            SceneLog.logWarn(LOG_TAG, "find no scene with action: $actionId")
            return
        }

        if (param.actionSource == "push") {
            val stopExecuteLog = ExecuteLog(param.actionLogId ?: "", param.type ?: "")
            val result = ExecuteResult2.StopExecute
            stopExecuteLog.setResult(result.status)
            stopExecuteLog.message = result.showMessage()
            stopExecuteLog.failedCode = result.failedCode
            val expireCloudLogs = arrayListOf(stopExecuteLog)
            val uploadExpireCloudLogs = uploader.uploadExecuteResults(expireCloudLogs)
            SceneLog.logInfo(LOG_TAG, "upload push action is success: $uploadExpireCloudLogs")
            if (!uploadExpireCloudLogs) {
                saveOnlineLog(findScene, expireCloudLogs)
            }
        } else if (param.actionSource == "push_scene" ||
            param.actionSource == "auto_online"
        ) {
            // Mark this action and every following action as stopped.
            val stopExecuteLog = ExecuteLog(param.actionLogId ?: "", param.type ?: "")
            val result = ExecuteResult2.StopExecute
            stopExecuteLog.setResult(result.status)
            stopExecuteLog.message = result.showMessage()
            stopExecuteLog.failedCode = result.failedCode

            val expireCloudLogs = arrayListOf(stopExecuteLog)
            val nextActionLogs = findNextActionLogs(param.actionLogId, param.actionLogList)
            nextActionLogs.forEach {
                val stopExecuteLog = ExecuteLog(it.actionLogId ?: "", param.type ?: "")
                val result = ExecuteResult2.StopExecute
                stopExecuteLog.setResult(result.status)
                stopExecuteLog.message = result.showMessage()
                stopExecuteLog.failedCode = result.failedCode
                expireCloudLogs.add(stopExecuteLog)
            }

            val uploadExpireCloudLogs = uploader.uploadExecuteResults(expireCloudLogs)
            SceneLog.logInfo(LOG_TAG, "upload push action is success: $uploadExpireCloudLogs")
            if (!uploadExpireCloudLogs) {
                saveOnlineLog(findScene, expireCloudLogs)
            }
        } else {
            // actionId is taken from the found item, so the early return happens only when the
            // item or its id is missing.
            val actionItem = findActionItem(findScene, param.actionId)
            val actionId = actionItem?.id ?: kotlin.run {
                SceneLog.logWarn(LOG_TAG,"not find action.")
                return
            }
            SceneLog.logInfo(LOG_TAG,"execute: from ${param.actionSource}")
            val targetEventInfo = findScene.triggerInfo?.eventList?.firstOrNull {
                SceneLog.logInfo(
                    LOG_TAG,
                    "execute: it.eventId=${it.eventId} param.eventId=${param.eventId}"
                )
                it.eventId == param.eventId
            }
            if (targetEventInfo == null) {
                SceneLog.logWarn(LOG_TAG,"targetEventInfo is null.")
                return
            }
            // Only an enabled action gets a StopExecute result; for a disabled one executeLog
            // stays null and updateActionLog leaves its stored entry as it is.
            var executeLog: ExecuteLog? = null
            if (actionItem.enable) {
                executeLog = ExecuteLog(param.actionLogId ?: "", param.type ?: "")
                val result = ExecuteResult2.StopExecute
                executeLog.setResult(result.status)
                executeLog.message = result.showMessage()
                executeLog.failedCode = result.failedCode
            }

            // Passing true means no following action runs or is deferred. Each enabled one gets a
            // StopExecute entry, except non-Local actions of a "schedule" event, which get none.
            val nextActionExecuteLogList =
                buildOfflineActionLogs(findScene, actionId, targetEventInfo, param, true)
            updateNextActionLogs(nextActionExecuteLogList, findScene, param)
            updateActionLog(findScene, param, executeLog)
            sendResultNotification(nextActionExecuteLogList, findScene, param)
        }
    }

    /**
     * Returns the first action in the scene's list whose id equals actionId; a null actionId
     * matches only an item whose id is also null.
     */
    private fun findActionItem(it: Scene, actionId: String?): ActionInfo.ActionItem? {
        return it.actionInfo?.actionList?.find { it.id == actionId }
    }
}
