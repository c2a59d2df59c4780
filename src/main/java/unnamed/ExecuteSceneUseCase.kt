/*
 * Runs scenes, which are ordered lists of actions, for an event and stops them on request. In the
 * offline path, local actions run on the calling thread and each result becomes an ActionLogEntry
 * in an offline log. In the online path, a fetched ExecutePlan drives the run and results become
 * ExecuteLog entries. Delays over 25 seconds go to DelayActionManager and end the pass, while
 * shorter ones are slept inline. Running threads are registered per scene id in the shared
 * runningScenes map. A stop request interrupts those threads and writes a per-scene budget into
 * stopCounts, which each finishing action consumes to turn its result into StopExecute.
 */
package unnamed

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.hihonor.sceneservice.core.domain.action.DelayActionData
import com.hihonor.sceneservice.core.domain.action.DelayTimeData
import com.hihonor.sceneservice.core.domain.entity.ActionCategory
import com.hihonor.sceneservice.core.domain.entity.ActionInfo
import com.hihonor.sceneservice.core.domain.entity.EventData
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo
import com.hihonor.sceneservice.core.domain.execute.ExecutePlan
import com.hihonor.sceneservice.core.honorId.AccountRepo
import com.hihonor.sceneservice.core.infrastructure.entity.req.StopExecuteReq
import com.hihonor.sceneservice.core.infrastructure.net.call.StopExecuteCall
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.ConcurrentHashMap

/**
 * Entry point for event-triggered runs through apply; the other public methods are also called
 * directly for the offline, online and stop paths. Koin supplies the repositories lazily, so each
 * one is resolved on first use.
 */
class ExecuteSceneUseCase : ThrowingFunction<ExecuteSceneUseCase.SceneExecuteParam, Boolean>, KoinComponent {

    /**
     * Argument to apply: the triggering event plus the ids of the scenes to run. Equality and hash
     * use both fields, so two params match only when the event data and the id list are equal, and
     * Kotlin List equality also requires the same order.
     */
    class SceneExecuteParam(val eventData: EventData, val sceneList: List<String>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SceneExecuteParam) return false
            if (eventData != other.eventData) return false
            if (sceneList != other.sceneList) return false
            return true
        }

        override fun hashCode(): Int {
            var result = eventData.hashCode()
            result = 31 * result + sceneList.hashCode()
            return result
        }

        /**
         * Prints only the event id and the scene id list, not the whole event data.
         */
        override fun toString(): String {
            return "SceneExecuteParam(eventId='${eventData.eventId}', sceneList=$sceneList)"
        }
    }

    companion object {
        /**
         * Action source values. MANUAL_SOURCE maps to the trigger value "hand", PUSH_SOURCE and
         * PUSH_SCENE_SOURCE map to "push", and anything else, including both auto values, maps to
         * "awareness" when results and analytics are reported.
         */
        private const val AUTO_SOURCE = "auto"
        private const val AUTO_ONLINE_SOURCE = "auto_online"
        private const val MANUAL_SOURCE = "manual"
        private const val PUSH_SOURCE = "push"
        private const val PUSH_SCENE_SOURCE = "push_scene"
        private const val TAG = "ExecuteSceneUseCase"
        /**
         * Maps a scene id to the set of threads running its actions and the scene name. All
         * instances share it through the companion object. markSceneRunning adds the current
         * thread under a lock on this map, onSceneExecuteEnd drops the whole entry, and
         * stopSubSceneExecuteActionSync reads the thread set to interrupt each thread.
         */
        private val runningScenes: ConcurrentHashMap<String, Pair<HashSet<Thread>?, String?>> = ConcurrentHashMap()
        /**
         * Maps a scene id to the number of stop units still owed after a stop request; it starts
         * at the count of interrupted threads. consumeStopBudget decrements it and removes the key
         * when the last unit is taken, so a missing key means no stop is pending.
         */
        private val stopCounts: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
        /**
         * Guards online2OfflineRecords, because mutableMapOf returns a plain LinkedHashMap that is
         * not synchronized.
         */
        val lock = Any()
        /**
         * Maps a scene id to the wall-clock millis at which an online run fell back to offline
         * execution; a later fallback for the same scene overwrites the earlier time.
         */
        val online2OfflineRecords = mutableMapOf<String, Long>()
    }

    /**
     * Used by the stop path to list the scenes of a group and to look up one scene by id.
     */
    private val sceneRepo: SceneRepository3 by inject()
    val executePlanRepo: ExecutePlanRepo by inject()
    val traceRepo: TraceRepo by inject()

    /**
     * Validates the param, loads the requested scenes and hands them to executeScenes on a
     * blocking coroutine, returning its Boolean. Invalid input, or scenes still missing after a
     * re-init, raise IllegalArgumentException to the caller instead of returning false.
     */
    override fun apply(arg: SceneExecuteParam): Boolean {
        // Logs only the last four digits of elapsed millis; for example, 1234567 prints 4567. That
        // is enough to compare the timing of nearby startup steps.
        SceneLog.logWarn("startUp ", "execute start ${SystemClock.elapsedRealtime() % 10000}")
        val eventId = arg.eventData.eventId

        // A blank event id (empty or whitespace only) or an empty id list is rejected before any
        // repository work.
        if (eventId.isBlank() || arg.sceneList.isEmpty()) {
            SceneLog.logWarn(TAG, "execute: param is not valid, $arg")
            throw IllegalArgumentException("param is not valid, $arg")
        }

        // Resolves SceneRepository3 through a separate inject call instead of the sceneRepo field;
        // both go through Koin.
        val repository = inject<SceneRepository3>().value
        var scenes = repository.findScenesByIds(arg.sceneList)
        // When none of the ids are stored, the sync-state flag is cleared and scenes are
        // initialized, followed by one retry of the lookup. A partial match, where some ids are
        // found, skips the retry.
        if (scenes.isEmpty()) {
            SceneLog.logWarn(TAG, "execute: sceneList is null.try init")
            PreferenceStore.putBoolean("key_sync_scene_state", false)
            SceneInitManager.INSTANCE.initScenes("execute_scene_not_found")
            scenes = repository.findScenesByIds(arg.sceneList)
        }

        // Still nothing after re-init: an analytics event tagged with the trigger type, the event
        // id and the awareness source is tracked, and then the call fails.
        if (scenes.isEmpty()) {
            val trigger = traceRepo.getTriggerType(arg.eventData.eventId)
            val map = hashMapOf(
                Pair("trigger", trigger.toString()),
                Pair("eventId", arg.eventData.eventId),
                Pair("source", "awareness")
            )
            HiAnalyticsUtils.trackEvent("035000106", map)
            SceneLog.logWarn(TAG, "execute: sceneList is null.")
            throw IllegalArgumentException("scene not find, sceneList = ${arg.sceneList}")
        } else {
            SceneLog.logWarn("startUp ", "execute find scene List ${SystemClock.elapsedRealtime() % 10000}")
        }

        SceneLog.logDebug(TAG, "execute: try execute scenes, size = ${scenes.size}")

        // runBlocking blocks the calling thread until executeScenes completes. The scene list is
        // passed wrapped in a ValueHolder3, together with this use case and the event data.
        return runBlocking {
            executeScenes(ValueHolder3<List<Scene>>().apply { value = scenes }, this@ExecuteSceneUseCase, arg.eventData)
        }
    }

    /**
     * 本地场景执行，适用于离线场景和本地执行块
     */
    fun executeSceneOffline(
        scene: Scene,
        eventInfo: TriggerInfo.EventInfo,
        pageType: String = "",
        actionId: String = "",
        actionSource: String = AUTO_SOURCE,
        skipLogReport: Boolean = false
    ): ExecuteResult2 {
        // Runs every action of the scene on the calling thread and writes one ActionLogEntry per
        // handled action into an offline log, which is inserted into OfflineLogManager.cache. An
        // empty action list returns Succeed at once. Otherwise the result is Succeed, Fail or
        // PartExecuteSuccess, derived from the saved statuses. Cloud actions are not run here and
        // are logged as NoNetwork.
        SceneLog.logDebug(TAG, "executeSceneOffline: actionId=$actionId")
        // The start time in millis serves as the trace id passed to status reports and delay
        // entries.
        val traceId = System.currentTimeMillis()
        val offlineLog = OfflineLogEntry().apply {
            sceneId = scene.sceneId
            sceneGroupId = scene.groupId ?: ""
            timestamp = traceId
            eventId = eventInfo.eventId
            eventKey = eventInfo.key
            this.pageType = pageType
            this.actionId = ""
            isLocal = true
        }
        val actionList = scene.actionInfo?.actionList

        // Nothing to run: returns without marking the scene running, reporting status or writing a
        // log.
        if (actionList.isNullOrEmpty()) {
            SceneLog.logWarn(TAG, "executeSceneOffline: action list is null")
            return ExecuteResult2.Succeed
        } else {
            // Only scenes with a group id are registered as running here and get the in-process
            // status report. executeLocalAction still registers the thread for each local action
            // it runs.
            scene.groupId?.let {
                SceneLog.INSTANCE.logPrivacy(TAG, "scene action starting", it)
                markSceneRunning(scene)
                // 执行中
                SceneResultMapper.INSTANCE.reportStatus(SceneExecuteStatus.IN_PROCESS, scene, traceId.toString())
            }

            SceneLog.logWarn(TAG, "executeSceneOffline: ${JsonExtensions.toJsonString(runningScenes)}")
        }

        // executeResult changes only on the delay branch. executeLog holds the last inline result
        // so the next action can detect a stop. hadDelayAction ends processing once a long delay
        // is queued.
        var executeResult = ExecuteResult2.UnknownException
        var hadDelayAction = false
        var executeLog: ExecuteLog? = null
        val actionLogList = mutableListOf<ActionLogEntry>()

        actionList.forEachIndexed { index, actionItem ->
            SceneLog.logDebug(TAG, "actionType: " + actionItem.type)
            // Disabled actions produce no entry at all, so they count toward neither allSuccess
            // nor allFailed.
            val actionLog: ActionLogEntry? = if (!actionItem.enable) {
                SceneLog.logWarn(TAG, "executeSceneOffline: action is not enable")
                null
            } else if (executeLog != null && executeLog!!.failedCode == ExecuteResult2.StopExecute.failedCode) {
                SceneLog.logWarn(TAG, "scene has stop.")
                // 因为上一个action是中断动作，当前action不执行
                val log = ActionLogEntry().apply {
                    this.actionId = actionItem.id ?: ""
                    actionFormat = actionItem.format
                    this.pageType = pageType
                    updateTime = System.currentTimeMillis() + index
                }
                fillActionLogResult(log, executeLog!!)// 中断动作直接使用上一个动作执行结果
                log
            } else if (hadDelayAction) {
                SceneLog.logWarn(TAG, "executeSceneOffline: hadDelayAction")
                null
            } else {
                val isDelay = actionItem.delayMills
                SceneLog.logDebug("DelayActionManager", "executeSceneOffline: delayMills=$isDelay")
                // The threshold is strict: 25000 ms stays inline and is slept inside
                // executeLocalAction, while 25001 ms is queued. The queued entry holds both a
                // wall-clock and an elapsedRealtime due time; for example, 30000 ms queued at
                // elapsed 100000 is due at elapsed 130000.
                if (isDelay > 25000L) {
                // 延时时间超过25秒，交给延时动作管理，开始计时
                val delayStartTime = System.currentTimeMillis()
                DelayActionManager.INSTANCE.addElement(
                    DelayActionData(
                        actionItem.id,
                        actionItem.type,
                        actionId,
                        eventInfo.eventId,
                        actionSource,
                        pageType,
                        DelayTimeData(
                            isDelay,
                            System.currentTimeMillis() + isDelay,
                            SystemClock.elapsedRealtime() + isDelay
                        ),
                        traceId.toString(),
                        scene.sceneId,
                        delayStartTime.toString()
                    )
                )
                // The entry takes DelayExecute's status, message and code. That code later sets
                // hasDelayTask, which holds back the scene report and the final result post.
                executeResult = ExecuteResult2.DelayExecute // 设定本地动作执行结果
                hadDelayAction = true
                val actionResult = executeResult.status
                val resultMessage = executeResult.showMessage()
                val resultCode = executeResult.failedCode
                SceneLog.logWarn(TAG, "executeSceneOffline: delay execute by time fence")
                ActionLogEntry().apply {
                    this.actionId = actionItem.id ?: ""
                    actionFormat = actionItem.format
                    this.pageType = pageType
                    status = actionResult
                    message = resultMessage ?: ""
                    failedCode = resultCode
                    updateTime = delayStartTime
                }
                } else {
                    // 25秒内的延时动作直接执行
                    executeLog = if (actionItem.category == ActionCategory.Cloud) {
                        SceneLog.logWarn(TAG, "executeSceneOffline: is not local action then do nothing")
                        buildActionResult(ExecuteResult2.NoNetwork)
                    } else if (actionItem.category == ActionCategory.Local){
                        executeLocalAction(actionItem, scene.sceneId, scene, false, actionSource)
                    } else {
                        SceneLog.logWarn(TAG, "executeSceneOffline: unknown category, ${actionItem.category}, ${actionItem.type}")
                        buildActionResult(ExecuteResult2.UnsupportedType)
                    }
                    val log = ActionLogEntry().apply {
                        this.actionId = actionItem.id ?: ""
                        actionFormat = actionItem.format
                        this.pageType = pageType
                        updateTime = System.currentTimeMillis()
                    }
                    fillActionLogResult(log, executeLog!!)
                    log
                }
            }
            actionLog?.let {
                actionLogList.add(it)
            }
        }

        // The log is inserted into the cache before the scene is marked ended, whatever the
        // outcome.
        offlineLog.actions = actionLogList
        SceneLog.logDebug(TAG, "executeSceneOffline: save result = ${OfflineLogManager.cache.insert(offlineLog)}")
        // Statuses [success, success] give Succeed, [success, fail] gives PartExecuteSuccess, and
        // no success at all gives Fail. An empty entry list, as when every action is disabled,
        // makes both checks true, so the result is Succeed.
        val allSuccess = offlineLog.actions.all { it.status == "success" }
        SceneLog.logDebug(TAG, "executeSceneOffline: allSuccess = $allSuccess")
        val allFailed = offlineLog.actions.none { it.status == "success" }
        SceneLog.logDebug(TAG, "executeSceneOffline: allFailed = $allFailed")

        // 执行结束，把当前场景移除运行集合
        onSceneExecuteEnd(scene.sceneId!!)
        SceneLog.logWarn(TAG, "executeSceneOffline222: ${JsonExtensions.toJsonString(runningScenes)}")

        // Scans for an entry with DelayExecute's code; the labeled run block lets the return leave
        // the forEach at the first match.
        var hasDelayTask = false
        run start@{
            offlineLog.actions.forEach { log ->
                if (log.failedCode.equals(ExecuteResult2.DelayExecute.failedCode)) {
                    hasDelayTask = true
                    return@start
                }
            }
        }
        SceneLog.logWarn(TAG, "has delay task: $hasDelayTask")
        val result = if (allFailed || allSuccess) {
            if (allSuccess) ExecuteResult2.Succeed else ExecuteResult2.Fail
        } else {
            ExecuteResult2.PartExecuteSuccess
        }

        // Skipped when the caller asks for it, as the online fallback does, or when a delayed
        // action is still queued for this scene.
        if (!skipLogReport && !hasDelayTask) {
            val interconType = traceRepo.getTriggerType(eventInfo.eventId)
            val triggerValue = when (actionSource) {
                MANUAL_SOURCE -> "hand"
                PUSH_SOURCE, PUSH_SCENE_SOURCE -> "push"
                else -> "awareness"
            }
            SceneLogReporter.INSTANCE.reportSceneResult(scene, interconType, eventInfo.eventId, triggerValue, offlineLog.actions)
        }

        // Any stopped entry, including the copies made after the stop, makes the reported result
        // StopExecute instead of the computed one.
        val hadStopAction = offlineLog.actions.any {
            it.failedCode == ExecuteResult2.StopExecute.failedCode
        }

        // The final result is posted to SceneResultMapper from the thread pool after 200 ms. This
        // happens only when the run completed without a pending delay, or when it was stopped.
        if (hadStopAction || !hasDelayTask) {
            ThreadPoolUtil.schedule2(Runnable { SceneResultMapper.reportResult(if (hadStopAction) ExecuteResult2.StopExecute else result, scene) }, 200)
        }

        return result
    }

    /**
     * 本地场景执行，仅执行本地动作
     */
    fun executeSceneOfflineActionOnly(scene: Scene, eventInfo: TriggerInfo.EventInfo): ExecuteResult2 {
        // Variant for locally scheduled runs: only enabled Local actions execute, always with the
        // auto source and no page type. The log is tagged localSchedule and uses the event's
        // trigger time as the plan time, or 0 when that is null. Unlike executeSceneOffline,
        // non-local actions get no entry, the scene report cannot be skipped, and completion also
        // extends the guard time and launches OfflineScheduleLogCoroutine with the log.
        SceneLog.logDebug(TAG, "executeSceneOfflineActionOnly")
        val traceId = System.currentTimeMillis()
        val interceptResult = eventInfo.triggerTime
        val offlineLog = OfflineLogEntry().apply {
            offlineLogType = "localSchedule"
            sceneId = scene.sceneId
            sceneGroupId = scene.groupId ?: ""
            timestamp = traceId
            planTime = interceptResult ?: 0L
            eventId = eventInfo.eventId
            eventKey = eventInfo.key
            actionId = ""
            isLocal = true
        }
        val actionList = scene.actionInfo?.actionList

        if (actionList.isNullOrEmpty()) {
            SceneLog.logWarn(TAG, "executeSceneOfflineActionOnly: action list is null")
            return ExecuteResult2.Succeed
        } else {
            scene.groupId?.let {
                SceneLog.INSTANCE.logPrivacy(TAG, "scene action starting", it)
                markSceneRunning(scene)
                // 执行中
                SceneResultMapper.INSTANCE.reportStatus(SceneExecuteStatus.IN_PROCESS, scene, traceId.toString())
            }
            SceneLog.logWarn(TAG, "executeSceneOfflineActionOnly: ${JsonExtensions.toJsonString(runningScenes)}")
        }

        var executeResult = ExecuteResult2.UnknownException
        var hadDelayAction = false
        var executeLog: ExecuteLog? = null
        val actionLogList = mutableListOf<ActionLogEntry>()

        actionList.forEachIndexed { index, actionItem ->
            SceneLog.logDebug(TAG, "actionType: " + actionItem.type)
            val actionLog: ActionLogEntry? = if (!actionItem.enable) {
                SceneLog.logWarn(TAG, "executeSceneOfflineActionOnly: action is not enable")
                null
            } else if (actionItem.category != ActionCategory.Local) {
                SceneLog.logWarn(TAG, "executeSceneOfflineActionOnly: action is not local")
                null
            } else if (executeLog != null && executeLog!!.failedCode == ExecuteResult2.StopExecute.failedCode) {
                SceneLog.logWarn(TAG, "scene has stop.")
                // 因为上一个action是中断动作，当前action不执行
                val log = ActionLogEntry().apply {
                    actionId = actionItem.id ?: ""
                    type = actionItem.type
                    actionFormat = actionItem.format
                    updateTime = System.currentTimeMillis() + index
                }
                fillActionLogResult(log, executeLog!!)// 中断动作直接使用上一个动作执行结果
                log
            } else if (hadDelayAction) {
                SceneLog.logWarn(TAG, "executeSceneOfflineActionOnly: hadDelayAction")
                null
            } else {
                val isDelay = actionItem.delayMills
                SceneLog.logDebug("DelayActionManager", "executeSceneOfflineActionOnly: delayMills=$isDelay")
                // Uses the same strict 25000 ms threshold as the offline path. The delay entry
                // carries an empty action id and page type and the literal source "auto".
                if (isDelay > 25000L) {
                // 延时时间超过25秒，交给延时动作管理，开始计时
                val delayStartTime = System.currentTimeMillis()
                DelayActionManager.INSTANCE.addElement(
                    DelayActionData(
                        actionItem.id,
                        actionItem.type,
                        "",
                        eventInfo.eventId,
                        "auto",
                        "",
                        DelayTimeData(
                            isDelay,
                            System.currentTimeMillis() + isDelay,
                            SystemClock.elapsedRealtime() + isDelay
                        ),
                        traceId.toString(),
                        scene.sceneId,
                        delayStartTime.toString()
                    )
                )
                executeResult = ExecuteResult2.DelayExecute // 设定本地动作执行结果
                hadDelayAction = true
                val actionResult = executeResult.status
                val resultMessage = executeResult.showMessage()
                val resultCode = executeResult.failedCode
                SceneLog.logWarn(TAG, "executeSceneOfflineActionOnly: delay execute by time fence")
                ActionLogEntry().apply {
                    actionId = actionItem.id ?: ""
                    type = actionItem.type
                    actionFormat = actionItem.format
                    status = actionResult
                    message = resultMessage ?: ""
                    failedCode = resultCode
                    updateTime = delayStartTime
                }
                } else {
                    // 25秒内的延时动作直接执行
                    executeLog = executeLocalAction(actionItem, scene.sceneId, scene, false, AUTO_SOURCE)
                    ActionLogEntry().apply {
                        actionId = actionItem.id ?: ""
                        type = actionItem.type
                        actionFormat = actionItem.format
                        updateTime = System.currentTimeMillis()
                        fillActionLogResult(this, executeLog!!)
                    }
                }
            }
            actionLog?.let {
                actionLogList.add(it)
            }
        }

        offlineLog.actions = actionLogList
        SceneLog.logDebug(TAG, "executeSceneOfflineActionOnly: save result = ${OfflineLogManager.cache.insert(offlineLog)}")
        // Same outcome rules as executeSceneOffline, so an empty entry list yields Succeed.
        val allSuccess = offlineLog.actions.all { it.status == "success" }
        SceneLog.logDebug(TAG, "executeSceneOfflineActionOnly: allSuccess = $allSuccess")
        val allFailed = offlineLog.actions.none { it.status == "success" }
        SceneLog.logDebug(TAG, "executeSceneOfflineActionOnly: allFailed = $allFailed")

        // 执行结束，把当前场景移除运行集合
        onSceneExecuteEnd(scene.sceneId!!)
        SceneLog.logWarn(TAG, "executeSceneOfflineActionOnly222: ${JsonExtensions.toJsonString(runningScenes)}")

        var hasDelayTask = false
        run start@{
            offlineLog.actions.forEach { log ->
                if (log.failedCode.equals(ExecuteResult2.DelayExecute.failedCode)) {
                    hasDelayTask = true
                    return@start
                }
            }
        }
        SceneLog.logWarn(TAG, "executeSceneOfflineActionOnly has delay task: $hasDelayTask")
        val result = if (allFailed || allSuccess) {
            if (allSuccess) ExecuteResult2.Succeed else ExecuteResult2.Fail
        } else {
            ExecuteResult2.PartExecuteSuccess
        }

        // Reported as an awareness trigger whenever no delayed action is pending; there is no skip
        // flag here.
        if (!hasDelayTask) {
            val interconType = traceRepo.getTriggerType(eventInfo.eventId)
            val triggerValue = "awareness"
            SceneLogReporter.INSTANCE.reportSceneResult(scene, interconType, eventInfo.eventId, triggerValue, offlineLog.actions)
        }

        val hadStopAction = offlineLog.actions.any {
            it.failedCode == ExecuteResult2.StopExecute.failedCode
        }

        // On completion or stop, appendGuardTime runs first. Then the result post is scheduled
        // after 200 ms and OfflineScheduleLogCoroutine is started through launchIO with the saved
        // log.
        if (hadStopAction || !hasDelayTask) {
            GuardJobSchedulerUtil.appendGuardTime()
            ThreadPoolUtil.schedule2(Runnable { SceneResultMapper.reportResult(if (hadStopAction) ExecuteResult2.StopExecute else result, scene) }, 200)
            launchIO { OfflineScheduleLogCoroutine(this@ExecuteSceneUseCase, offlineLog).invoke() }
        }

        return result
    }

    /**
     * Converts an ExecuteResult2 into an ExecuteLog carrying its status, display message and
     * failure code. Callers that need a different status, as the condition branch does, overwrite
     * it afterwards.
     */
    fun buildActionResult(result: ExecuteResult2): ExecuteLog {
        val actionResult = ExecuteLog().apply {
            setResult(result.status)
            message = result.showMessage()
            failedCode = result.failedCode
        }
        return actionResult
    }

    /**
     * Drops the scene's entry, with every registered thread, in one step; an id that is not
     * present is a no-op.
     */
    fun onSceneExecuteEnd(sceneId: String) {
        SceneLog.logVerbose(TAG, "scene execute end $sceneId")
        runningScenes.remove(sceneId)
    }

    /**
     * 本地执行场景动作，包括单本地、离线本地、本地条件执行块
     */
    fun executeLocalAction(actionItem: ActionInfo.ActionItem, sceneId: String, scene: Scene, noLazy: Boolean, actionSource: String) : ExecuteLog {
        // Executes one local action on the calling thread and returns its outcome as an
        // ExecuteLog. Every condition must pass first. Then the scene is registered as running,
        // the optional inline delay is slept and ActionExecutor runs the action. Exceptions map to
        // specific ExecuteResult2 values, and a pending stop budget turns a finished action into
        // StopExecute after stopping it. noLazy true skips the delay.
        val sceneSource = try {
            if (actionItem.conditionInfo != null) {
                // firstOrNull finds the first condition that is not met. A checker exception also
                // counts as not met, so a condition that throws blocks the action just like one
                // that returns false.
                val notMeet = actionItem.conditionInfo?.firstOrNull {
                    try {
                        val res = ConditionChecker.check(it.type, it.param)
                        if (!res) {
                            SceneLog.logDebug(TAG, "executeAction: not meet, type=${it.type}")
                        }
                        SceneLog.logVerbose(TAG, "executeAction: assert result = $res")
                        !res
                    } catch (t: Throwable) {
                        SceneLog.logError(TAG, "executeAction: throwable = $t")
                        true
                    }
                }
                // A failed condition returns Condition with its status overwritten to unexecuted,
                // before the scene is marked running or any delay starts.
                if (notMeet != null) {
                    SceneLog.logDebug(TAG, "executeAction: ${notMeet.type} conditions is not meet")
                    HiAnalyticsUtils.submitEvent("034000104", "condition_not_meet") { it["type"] = actionItem.type }
                    val result = buildActionResult(ExecuteResult2.Condition)
                    result.setResult("unexecuted")
                    return result
                }
            }

            // Registering the thread here lets a stop request interrupt the sleep or the action
            // below.
            markSceneRunning(scene)

            // The when is the last expression of the try, so its string becomes sceneSource, which
            // goes to the start report, QuickActionHandler and analytics.
            when (actionSource) {
                MANUAL_SOURCE -> "hand"
                PUSH_SOURCE, PUSH_SCENE_SOURCE -> "push"
                else -> "awareness"
            }
        } catch (t: Throwable) {
            // A failure while checking conditions or registering the thread returns
            // UnknownException without running the action.
            CryptoProviderUtil.logError("executeAction: throwable = ", t, TAG)
            return buildActionResult(ExecuteResult2.UnknownException)
        }

        return try {
            // 记录动作开始执行，结束时在finally中移除
            val status = try {
                // 根据参数执行是否存在延时
                val delayMills = actionItem.delayMills
                // The scene loops route delays of up to 25000 ms here. The thread sleeps for the
                // whole delay after appendGuardTime is called, and an interrupt during the sleep
                // lands in the InterruptedException branch.
                if (!noLazy && delayMills > 0) {
                    SceneLog.logDebug(TAG, "executeAction: delay execute:$delayMills ms")
                    GuardJobSchedulerUtil.appendGuardTime()
                    Thread.sleep(delayMills)
                }
                SceneLog.logDebug(TAG, "executeAction: " + actionItem.type + " execute start.")

                val startTime = System.currentTimeMillis()
                // Paired with onActionEndExecute in the finally block, so tracking is closed even
                // when the action throws.
                LoopChecker.INSTANCE.onActionBeginExecute(sceneId, actionItem.id ?: "")
                val event = ActionEvent(actionItem.type, actionItem.version, actionItem.param, scene.sceneId, actionItem.executor, actionItem.id, scene.name)
                // The start report gets a filler built from the event and the source label.
                // QuickActionHandler is told about the action only when execute returns true.
                QuickActionHandler.INSTANCE.reportStart(ActionMapFiller(event, sceneSource) as ResultConsumer<LinkedHashMap<String, String>>)
                val result = ActionExecutor.execute(event)
                if (result) {
                    QuickActionHandler.INSTANCE.executeAction(event.type, sceneSource)
                }
                val cosTime = System.currentTimeMillis() - startTime
                SceneLog.logDebug(TAG, "executeAction: " + actionItem.type + " execute result = " + result + ", " + cosTime)
                val stopCount = stopCounts[scene.sceneId] ?: 0
                SceneLog.logDebug(TAG, "stop scene remain: $stopCount")
                // A stop that arrives while the action runs is honored afterwards: a unit is
                // consumed, ActionExecutor.stop is called on the same event and the result becomes
                // StopExecute, even if execute succeeded.
                if (consumeStopBudget(scene.sceneId!!)) {
                    ActionExecutor.stop(event)
                    ExecuteResult2.StopExecute
                } else if (result) {
                    ExecuteResult2.Succeed
                } else {
                    // A false return from execute with no exception is reported as
                    // UnknownException.
                    ExecuteResult2.UnknownException
                }
            } catch (e: IllegalArgumentException) {
                SceneLog.logError(TAG, "executeAction: throwable = $e")
                ExecuteResult2.ParamIllegal
            } catch (o: UnsupportedOperationException) {
                SceneLog.logError(TAG, "executeAction: throwable = $o")
                ExecuteResult2.UnsupportedType
            } catch (e: SecurityException) {
                SceneLog.logError(TAG, "executeAction: throwable = $e")
                // Security and cloud-config failures are refined by checkPermissionDeniedType into
                // a specific missing-permission code when one applies.
                checkPermissionDeniedType(actionItem.type, ExecuteResult2.SecurityException)
            } catch (e: CloudConfigException) {
                SceneLog.logError(TAG, "executeAction: throwable = $e")
                checkPermissionDeniedType(actionItem.type, ExecuteResult2.PermissionDenied)
            } catch (e: PermissionDeniedException) {
                SceneLog.logError(TAG, "executeAction: throwable = $e")
                ExecuteResult2.NotificationsPermissionDenied
            } catch (e: BluetoothNotTurnedOnException) {
                SceneLog.logError(TAG, "executeAction: throwable = $e")
                ExecuteResult2.BluetoothNotTurnedOnException
            } catch (e: InterruptedException) {
                SceneLog.logError(TAG, "executeAction: throwable = $e")
                val stopCount = stopCounts[scene.sceneId] ?: 0
                SceneLog.logDebug(TAG, "stop scene remain: $stopCount")
                if (consumeStopBudget(scene.sceneId!!)) {
                    val event = ActionEvent(actionItem.type, actionItem.version, actionItem.param, scene.sceneId, actionItem.executor, actionItem.id)
                    try {
                        ActionExecutor.stop(event)
                    } catch (e: Exception) {
                        SceneLog.logDebug(TAG, "stop action error")
                    }
                }
                ExecuteResult2.StopExecute
            } catch (e: RecordNotSelectedException) {
                SceneLog.logError(TAG, "executeAction: throwable = $e")
                ExecuteResult2.RecordNotSelectedError
            } catch (e: TerminalDeviceDoActionException) {
                SceneLog.logError(TAG, "executeAction: throwable = $e")
                ExecuteResult2.TerminalDeviceDoActionError
            } catch (e: TerminalDeviceNoDeviceException) {
                SceneLog.logError(TAG, "executeAction: throwable = $e")
                ExecuteResult2.TerminalDeviceNoDeviceError
            } catch (e: NoStoragePermissionException) {
                SceneLog.logError(TAG, "executeAction: throwable = $e")
                ExecuteResult2.NoStoragePermissionError
            } catch (e: NoMediaVideoPermissionException) {
                SceneLog.logError(TAG, "executeAction: throwable = $e")
                ExecuteResult2.NoMediaVideoPermissionError
            } catch (e: NoMediaAudioPermissionException) {
                SceneLog.logError(TAG, "executeAction: throwable = $e")
                ExecuteResult2.NoMediaAudioPermissionError
            } finally {
                LoopChecker.INSTANCE.onActionEndExecute(sceneId, actionItem.id ?: "")
            }
            SceneLog.logDebug(TAG, "executeAction: " + actionItem.type + " execute result = " + status.status + ", " + status.showMessage() + ".." + status.failedCode)
            // Succeed, UnknownException, StopExecute and RecordNotSelectedError are not sent as
            // action errors. Of these, only StopExecute and RecordNotSelectedError submit
            // action_suc with their failure code. Every other result submits action_error.
            if (status.failedCode == ExecuteResult2.Succeed.failedCode || status.failedCode == ExecuteResult2.UnknownException.failedCode || status.failedCode == ExecuteResult2.StopExecute.failedCode || status.failedCode == ExecuteResult2.RecordNotSelectedError.failedCode) {
                if (status.failedCode == ExecuteResult2.RecordNotSelectedError.failedCode || status.failedCode == ExecuteResult2.StopExecute.failedCode) {
                    HiAnalyticsUtils.submitEvent("034000101", "action_suc") {
                        it["type"] = actionItem.type
                        it["source"] = sceneSource
                        it["failedCode"] = status.failedCode.toString()
                    }
                }
            } else {
                HiAnalyticsUtils.submitEvent("034000102", "action_error", MapFiller3(actionItem, status, 1))
            }
            buildActionResult(status)
        } catch (t: Throwable) {
            // Anything thrown outside the inner catches, including from analytics, becomes
            // UnknownException, so the method does not throw.
            CryptoProviderUtil.logError("executeAction: throwable = ", t, TAG)
            buildActionResult(ExecuteResult2.UnknownException)
        }
    }

    /**
     * 云端动作本地只等待延时，并处理场景停止
     */
    fun executeCloudAction(actionItem: ActionInfo.ActionItem, sceneId: String, scene: Scene, actionSource: String) : ExecuteLog {
        // Cloud actions are not run on the device, so this only sleeps the action's delay and then
        // checks the stop budget. It returns StopExecute if a unit was taken and Succeed
        // otherwise. An interrupt during the sleep always yields StopExecute and consumes a unit
        // if one remains. executeSceneOnlineInner calls it only for delays of at most 25000 ms.
        SceneLog.logDebug(TAG, "executeCloudAction: is not local action then do nothing, just wait")
        return try {
            // Registers the thread so a stop request can interrupt the wait.
            markSceneRunning(scene)

            val status = try {
                SceneLog.logDebug(TAG, "executeCloudAction: " + actionItem.type + " execute start.")
                // 根据参数执行是否存在延时
                val delayMills = actionItem.delayMills
                if (delayMills > 0) {
                    SceneLog.logDebug(TAG, "executeCloudAction: cloud action delay execute:$delayMills ms")
                    GuardJobSchedulerUtil.appendGuardTime()
                    Thread.sleep(delayMills)
                }
                val stopCount = stopCounts[scene.sceneId] ?: 0
                SceneLog.logDebug(TAG, "executeCloudAction: stop scene remain: $stopCount")
                if (consumeStopBudget(scene.sceneId!!)) {
                    ExecuteResult2.StopExecute
                } else {
                    ExecuteResult2.Succeed
                }
            } catch (e: InterruptedException) {
                SceneLog.logError(TAG, "executeCloudAction: throwable = $e")
                val stopCount = stopCounts[scene.sceneId] ?: 0
                SceneLog.logDebug(TAG, "executeCloudAction: stop scene remain: $stopCount")
                consumeStopBudget(scene.sceneId!!)
                ExecuteResult2.StopExecute
            }
            SceneLog.logDebug(TAG, "executeCloudAction: " + actionItem.type + " execute result = " + status.status + ", " + status.showMessage() + ".." + status.failedCode)
            buildActionResult(status)
        } catch (t: Throwable) {
            CryptoProviderUtil.logError("executeAction: throwable = ", t, TAG)
            buildActionResult(ExecuteResult2.UnknownException)
        }
    }

    /**
     * Copies status, message and failure code from an ExecuteLog into a log entry; a null message
     * becomes empty.
     */
    fun fillActionLogResult(entry: ActionLogEntry, result: ExecuteLog) {
        entry.status = result.result
        entry.message = result.message ?: ""
        entry.failedCode = result.failedCode
    }

    /**
     * Adds the current thread to the scene's thread set, creating the set on first use, and
     * rewrites the pair with the current name. The lock makes this read-modify-write atomic
     * against other callers and against the interrupt loop in stopSubSceneExecuteActionSync.
     * Because the set is a HashSet, a thread registered twice appears once.
     */
    private fun markSceneRunning(scene: Scene) {
        SceneLog.logDebug(TAG, "execute current scene: " + scene.sceneId)
        synchronized(runningScenes) {
            val currentSceneList = runningScenes[scene.sceneId]?.first ?: HashSet()
            currentSceneList.add(Thread.currentThread())
            runningScenes[scene.sceneId!!] = Pair(currentSceneList, scene.name)
        }
        SceneLog.logDebug(TAG, "execute current scene 2: ${runningScenes[scene.sceneId]?.first?.size}")
    }

    /**
     * Takes one unit of the scene's stop budget, if any. The unit that empties the budget ends
     * the scene and drops its counter. Returns true when a unit was taken.
     */
    private fun consumeStopBudget(sceneId: String): Boolean {
        var before = 0
        // computeIfPresent runs the lambda synchronously and atomically, so before holds the value
        // seen, and returning null removes the key. With a budget of 2, the first call sees 2,
        // leaves 1 and returns true. The second sees 1, removes the key, ends the scene and
        // returns true. A third finds no key, so before stays 0 and it returns false.
        stopCounts.computeIfPresent(sceneId) { _, count ->
            before = count
            if (count > 1) count - 1 else null
        }
        if (before == 1) {
            onSceneExecuteEnd(sceneId)
        }
        return before > 0
    }

    /** Marks the scene as running on this thread before a push-invoked run (PushInvokeSceneUseCase). */
    fun prepareScene(scene: Scene) = markSceneRunning(scene)

    /**
     * Returns false only when isLocalOnly says the scene's actions are not all local and the
     * active network reports validated internet. A local-only scene, or no validated network,
     * returns true.
     */
    fun shouldBlockByNetwork(scene: Scene): Boolean {
        val applicationContext = inject<Application>()

        val actionList = scene.actionInfo?.actionList.orEmpty()
        val applyNetwork = actionList.any { ActionCategory.Companion.needApplyNetwork(it) }
        if (applyNetwork && with(NetworkUtils) { applicationContext.value.isOffline() }
            && !inject<PackageChecker>().value.matchesPackage(applicationContext.value, applicationContext.value.packageName)) {
            SceneLog.logWarn(TAG, "execute: applyNetWork false")
        }

        val actionListLocatedNetwork = scene.actionInfo?.actionList.orEmpty()
        if (!SceneResultMapper.INSTANCE.isLocalOnly(actionListLocatedNetwork)) {
            val connectivityManager =
                applicationContext.value.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // getNetworkCapabilities returns null when there is no active network, which counts as
            // unusable.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            val networkUsable = if (networkCapabilities != null) {
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                SceneLog.logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
                false
            }
            if (networkUsable) {
                return false
            }
        }
        return true
    }

    /**
     * 停止场景已经运行的本地动作
     */
    fun stopExecuteAction(groupId: String, subSceneId: List<String>?) {
        // Non-blocking variant: the stop runs on the thread pool, without the cloud stop callback.
        SceneLog.logDebug(TAG, "stopExecuteAction try stop groupId: $groupId, subSceneId: $subSceneId")
        ThreadPoolUtil.execute(Runnable { stopExecuteActionSync(groupId, subSceneId, false) })
    }

    /**
     * 停止场景已经运行的本地动作
     * withCloudTask 包含云端结束回调
     */
    fun stopExecuteActionSync(groupId: String, subSceneId: List<String>?, withCloudTask: Boolean) {
        // Stops the listed sub-scenes or, when the list is null or empty, every scene found for
        // the group id. An empty group id ends the call without doing anything. Each sub-scene is
        // handled separately by stopSubSceneExecuteActionSync, which catches its own exceptions,
        // so one failure does not stop the rest.
        SceneLog.logDebug(TAG, "stopExecuteActionSync try stop groupId: $groupId, subSceneId: $subSceneId")
        if (groupId.isEmpty()) {
            SceneLog.logError(TAG, "stopExecuteActionSync: groupId is null")
            return
        }
        if (subSceneId.isNullOrEmpty()) {
            val scenes = sceneRepo.findScenesByType(groupId)
            scenes.forEach {
                stopSubSceneExecuteActionSync(groupId, it.sceneId, withCloudTask)
            }
        } else {
            subSceneId.forEach {
                stopSubSceneExecuteActionSync(groupId, it, withCloudTask)
            }
        }
    }

    /**
     * Stops one sub-scene in three steps. First, queued delayed actions tied to its recorded trace
     * ids are removed and handed to DelayActionSceneUseCase. Second, running threads are
     * interrupted after a stop budget is set. Third, pending push-driven executions are stopped
     * remotely or reported as stopped. Exceptions are logged with the sub-scene id and not
     * rethrown.
     */
    private fun stopSubSceneExecuteActionSync(groupId: String, subSceneId: String, withCloudTask: Boolean) {
        try {
            // 释放延时任务
            val delayActions = DelayActionManager.INSTANCE.removeBySceneTraceId(DelayActionQuery(SceneNotificationManager.traceIdMap[subSceneId]?.toList()))
            SceneNotificationManager.traceIdMap.remove(subSceneId)
            delayActions.forEach {
                DelayActionSceneUseCase().handleDelayAction(it)
            }
            // 没有运行记录表示指定subSceneId没有运行的任务
            val currentSceneList = runningScenes[subSceneId]
            var stopCloudTask = false
            // The budget equals the number of registered threads; two threads give 2, so each
            // interrupted action can take one unit and report StopExecute. It is written under the
            // same lock markSceneRunning uses, before the interrupts are sent.
            if (currentSceneList != null) {
                SceneLog.logDebug(TAG, "intercepting $subSceneId")
                stopCloudTask = true
                synchronized(runningScenes) {
                    stopCounts[subSceneId] = currentSceneList.first?.size ?: 0
                    currentSceneList.first?.forEach {
                        try {
                            it.interrupt()
                        } catch (e: Exception) {
                            SceneLog.logDebug(TAG, "interrupt error")
                        }
                    }
                }
                // The running entry is dropped at once instead of waiting for the interrupted
                // threads to finish.
                onSceneExecuteEnd(subSceneId)
            }

            // When nothing was running locally but the caller includes the cloud task, a
            // StopExecute result is still posted after 200 ms. It uses the stored scene, or a
            // blank one with the group and sub-scene ids filled in.
            if (!stopCloudTask && withCloudTask) {
                val scene = (sceneRepo.find(subSceneId) ?: Scene()).apply {
                    this.groupId = groupId
                    this.sceneId = subSceneId
                }
                ThreadPoolUtil.schedule2(Runnable { SceneResultMapper.reportResult(ExecuteResult2.StopExecute, scene) }, 200)
            }

            // Acts only when the sub-scene's recorded execution status is false; a missing entry
            // is skipped. With the cloud task, a StopExecuteCall is sent for each push record of
            // the sub-scene, using account header info. Otherwise each record's data is reported
            // locally as STOP_EXECUTION.
            if (SceneNotificationManager.sceneExecStatusMap[subSceneId] != null && SceneNotificationManager.sceneExecStatusMap[subSceneId] == false) {
                if (withCloudTask) {
                    SceneLog.logDebug(TAG, "stop scene with cloud task.")
                    val applicationContext = inject<Application>()
                    PushMessageDispatcher.scenesBySubScene[subSceneId]?.forEach {
                        val stopExecuteReq = StopExecuteReq()
                        stopExecuteReq.homeId = it.data?.homeId
                        stopExecuteReq.sceneId = groupId
                        stopExecuteReq.sceneLogId = it.data?.sceneLogId
                        StopExecuteCall(applicationContext.value, AccountRepo.accountRepoFactory.getInstance(applicationContext.value).getHeaderInfoMap(), stopExecuteReq).execute()
                    }
                } else {
                    SceneLog.logDebug(TAG, "stop scene with cloud task remove notification.")
                    PushMessageDispatcher.scenesBySubScene[subSceneId]?.forEach {
                        it.data?.let { data ->
                            val sceneExecuteStatus = SceneExecuteStatus.STOP_EXECUTION
                            val scene = Scene().apply {
                                this.groupId = data.sceneId
                                this.sceneId = data.subSceneId
                                this.name = data.sceneName
                                this.execStatusSwitch = data.execStatusSwitch
                            }
                            SceneResultMapper.INSTANCE.reportExecuteData(sceneExecuteStatus, scene, data)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MessageUtils2.logMessage("stopSubSceneExecuteActionSync error subSceneId = ", subSceneId, TAG)
        }
    }

    /**
     * Narrows a permission-related failure to a more specific code. If an external package is
     * older than a fixed version, or its lookup fails and counts as version 0, the given code
     * comes back unchanged. Otherwise the action's permissions are filtered to those not granted,
     * and the first is mapped through PermissionErrorMapper. The given code is the fallback when
     * none are missing, none map, or the lookup throws.
     */
    private fun checkPermissionDeniedType(actionType: String, errorCode: ExecuteResult2): ExecuteResult2 {
        val applicationContext = inject<Application>()
        val context: Application = applicationContext.value
        var versionCode = 0L
        try {
            val packageInfo = context.packageManager.getPackageInfo("com.hihonor.magichome", PackageManager.GET_META_DATA)
            versionCode = packageInfo.longVersionCode
        } catch (e: Throwable) {
            // 查询失败时按版本号0处理
        }
        if (versionCode < 86002120) {
            SceneLog.logDebug(TAG, "checkPermissionDeniedType: magic home versionCode = $versionCode")
            return errorCode
        }
        val permissions = try {
            ActionExecutor.getPermissions(actionType).filter { permission ->
                if (permission == "android.permission.ACCESS_NOTIFICATION_POLICY") {
                    val notificationManager =
                        (applicationContext.value.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    !notificationManager.isNotificationPolicyAccessGranted
                } else {
                    ContextCompat.checkSelfPermission(
                        applicationContext.value,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                }
            }
        } catch (e: Exception) {
            SceneLog.logError(TAG, "checkPermissionDeniedType: throwable = $e")
            emptyList<String>()
        }
        if (permissions.isEmpty()) return errorCode
        return PermissionErrorMapper.errorCodeMap[permissions[0]] ?: errorCode
    }

    /**
     * 在线场景执行，仅适用于在线场景
     */
    fun executeSceneOnline(eventInfo: TriggerInfo.EventInfo, scene: Scene): List<ExecuteLog> {
        // Fetches an execution plan for the scene and, when it is valid, runs it through
        // executeSceneOnlineInner and then flushes or caches the logs. If the fetch throws, the
        // scene is recorded in online2OfflineRecords and run offline with its own report skipped.
        // The plan then stays null, so the method tracks the failure and returns an empty list. A
        // null or invalid plan picks its analytics event from the plan's error code.
        val traceId = System.currentTimeMillis()
        // Registers the trace id so a later stop can find delayed actions queued by this run.
        SceneNotificationManager.addTraceId(scene.sceneId, traceId.toString())
        val eventId = eventInfo.eventId
        val request = ExecutePlanRequest(
            scene.groupId.orEmpty(),
            scene.sceneId,
            eventInfo.key,
            eventId,
            0L
        )
        var executePlan: ExecutePlan? = null
        var errorCode: String = ""
        try {
            executePlan = executePlanRepo.getExecutePlan(request)
        } catch (t: Throwable) {
            SceneLog.logError(TAG, "executeSceneOnline: throwable = $t")
            errorCode = t.javaClass.simpleName
            saveOnline2OfflineScene(scene.sceneId ?: "")
            executeSceneOffline(scene, eventInfo, skipLogReport = true)
        }

        // 重置云端动作的循环状态
        resetCloudActionState(scene)

        if (executePlan != null && !executePlan.isInvalid()) {
            val executeLogs = executeSceneOnlineInner(scene, executePlan, traceId.toString(), AUTO_ONLINE_SOURCE, eventId).second
            // Logs are flushed only when their count equals the number of enabled local actions;
            // for example, 3 local actions with 3 logs. Otherwise they are cached under the plan's
            // log id. A null action list makes the count null, which never equals the size, so
            // those logs are cached.
            val localActionCount = scene.actionInfo?.actionList?.count { it.category == ActionCategory.Local && it.enable }
            if (localActionCount == executeLogs.size) {
                val interconType = traceRepo.getTriggerType(eventInfo.eventId)
                SceneLogReporter.INSTANCE.flushEvents(scene, executePlan.sceneLogId, interconType.toString(), eventInfo.eventId, executeLogs)
            } else {
                SceneLogReporter.INSTANCE.cacheEvents(executePlan.sceneLogId, executeLogs)
            }
            return executeLogs
        }

        SceneLog.logWarn(TAG, "executeSceneOnline: executePlan is null or not valid.")

        val application = inject<Application>()
        val errEvent: String
        val repError: HashMap<String, String>
        // A plan whose error code says the selected actions are missing gets its own event. Every
        // other failure reports the exception class name, which is empty when no exception was
        // thrown, and whether a validated network is available.
        if (executePlan?.errorCode == ErrorCode.SCENE_SELECTED_ACTIONS_NOT_EXIST.value) {
            errEvent = "035000506"
            repError = hashMapOf(
                Pair("eventId", eventInfo.eventId),
                Pair("subBusinessCode", scene.subBusinessCode ?: "")
            )
        } else {
            errEvent = "035000505"
            val connectivityManager =
                application.value.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            val networkUsable = if (networkCapabilities != null) {
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                SceneLog.logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
                false
            }
            repError = hashMapOf(
                Pair("errMsg", errorCode),
                Pair("network", networkUsable.toString()),
                Pair("eventId", eventInfo.eventId),
                Pair("subBusinessCode", scene.subBusinessCode ?: "")
            )
        }
        HiAnalyticsUtils.trackEvent(errEvent, repError)
        return emptyList()
    }

    /**
     * Walks the plan's action logs in order, matches each to the scene's stored action by id and
     * builds one ExecuteLog per entry. Missing, disabled and post-stop entries get fixed results
     * without running. Local actions run and are kept, cloud actions only wait and are not kept,
     * and a long delay is queued and ends the pass. Returns whether a delay was queued, plus the
     * kept logs. executeSceneOnline passes its trace id as sceneId.
     */
    fun executeSceneOnlineInner(persistScene: Scene, executePlan: ExecutePlan, sceneId: String, source: String, eventId: String?): Pair<Boolean, List<ExecuteLog>> {
        markSceneRunning(persistScene)
        val persistActionList = persistScene.actionInfo?.actionList

        // Actions are keyed by id, with null ids under the empty key, and a repeated id keeps the
        // last action. A plan entry whose id is absent here is treated as not existing locally.
        val actions = if (persistScene.actionInfo != null && !persistActionList.isNullOrEmpty()) {
            // 构造哈希表，避免重复遍历list取action
            mutableMapOf<String, ActionInfo.ActionItem>().apply {
                persistActionList.forEach { action ->
                    this[action.id ?: ""] = action
                }
            }
        } else {
            emptyMap()
        }

        var executeLog: ExecuteLog? = null
        var hadDelayAction = false
        val executeLogs = mutableListOf<ExecuteLog>()
        executePlan.actionLogList.forEach { actionLog ->
            val executeActionLog = ExecuteLog(actionLog.actionLogId ?: "")
            val actionItem = actions[actionLog.actionId]
            executeActionLog.actionKey = actionItem?.id ?: ""
            var addResult = true
            if (actionItem == null) {
                SceneLog.logWarn(TAG, "executeSceneOnlineInner: actionItem is null, ${actionLog.actionId}")
                SceneLog.logVerbose(TAG, "executeSceneOnlineInner: actionItem is null, actionLog = $actionLog, scene = $persistScene")
                // 不存在的action，不执行
                val actionResult = ExecuteResult2.LocalNotExit
                executeActionLog.setResult(actionResult.status)
                executeActionLog.message = actionResult.showMessage()
                executeActionLog.failedCode = actionResult.failedCode
            } else if (!actionItem.enable) {
                SceneLog.logWarn(TAG, "executeSceneOnlineInner: action is not enable")
                val actionResult = ExecuteResult2.ActionDisable
                executeActionLog.setResult(actionResult.status)
                executeActionLog.message = actionResult.showMessage()
                executeActionLog.failedCode = actionResult.failedCode
            } else if (executeLog != null && executeLog!!.failedCode == ExecuteResult2.StopExecute.failedCode) {
                // 因为上一个action是中断动作，当前action不执行
                val stopLog = executeLog!!
                // A stop from either a local or a cloud action counts here, because executeLog is
                // set after both kinds of run.
                SceneLog.logWarn(TAG, "has stop scene: ${stopLog.actionKey}")
                executeActionLog.setResult(stopLog.result) // 中断动作直接使用上一个动作执行结果
                executeActionLog.message = stopLog.message
                executeActionLog.failedCode = stopLog.failedCode
            } else if (hadDelayAction) {
                SceneLog.logWarn(TAG, "executeSceneOnlineInner: hadDelayAction")
                addResult = false
            } else {
                val delayMillis = actionItem.delayMills
                SceneLog.logDebug("DelayActionManager", "executeSceneOnlineInner: delayMills=$delayMillis")
                // Over 25000 ms, the delay entry also carries the plan's log id and its full
                // action log list. The entry is not added to the returned logs.
                if (delayMillis > 25000L) {
                    // 延时时间超过25秒，交给延时动作管理，开始计时
                    DelayActionManager.INSTANCE.addElement(
                        DelayActionData(
                            actionItem.id,
                            actionItem.type,
                            actionLog.actionLogId,
                            eventId,
                            source,
                            "",
                            DelayTimeData(
                                delayMillis,
                                System.currentTimeMillis() + delayMillis,
                                SystemClock.elapsedRealtime() + delayMillis
                            ),
                            sceneId,
                            persistScene.sceneId,
                            "",
                            executePlan.sceneLogId,
                            executePlan.actionLogList
                        )
                    )

                    hadDelayAction = true
                    addResult = false
                } else if (actionItem.category == ActionCategory.Local) {
                    // 只执行本地动作
                    val localLog = executeLocalAction(actionItem, persistScene.sceneId, persistScene, false, source)
                    executeActionLog.setResult(localLog.result)
                    executeActionLog.message = localLog.message
                    executeActionLog.failedCode = localLog.failedCode
                    SceneLog.logInfo(TAG, "executeSceneOnline: executeLog = $executeActionLog")
                    executeLog = executeActionLog
                } else {
                    SceneLog.logDebug(TAG, "executeSceneOnlineInner: is not local action then do nothing")
                    val cloudLog = executeCloudAction(actionItem, persistScene.sceneId, persistScene, source)
                    executeActionLog.setResult(cloudLog.result)
                    executeActionLog.message = cloudLog.message
                    executeActionLog.failedCode = cloudLog.failedCode
                    SceneLog.logInfo(TAG, "executeSceneOnline: Cloud executeLog = $executeActionLog")
                    executeLog = executeActionLog
                    addResult = false // 云端动作结果不加入列表
                }
            }
            if (addResult) {
                executeLogs.add(executeActionLog)
            }
        }

        // The running entry is dropped once the plan is processed, even when a delay was queued.
        onSceneExecuteEnd(persistScene.sceneId!!)
        return Pair(hadDelayAction, executeLogs)
    }

    /**
     * 重置云端动作的执行跟踪状态
     */
    private fun resetCloudActionState(scene: Scene) {
        // Records a begin and an immediate end with LoopChecker for each cloud action;
        // executeLocalAction records this pair only for local actions. A scene with no actions
        // does nothing.
        val cloudActionList = scene.actionInfo?.actionList?.filter { it.category == ActionCategory.Cloud }
        cloudActionList?.forEach {
            LoopChecker.INSTANCE.onActionBeginExecute(scene.sceneId, it.id ?: "")
            LoopChecker.INSTANCE.onActionEndExecute(scene.sceneId, it.id ?: "")
        }
    }

    /**
     * 记录在线转离线执行的场景及时间
     */
    private fun saveOnline2OfflineScene(sceneId: String) {
        // Stores the fallback time under the lock. An empty id, which callers pass when the scene
        // id is null, is stored like any other key.
        val saveTime = System.currentTimeMillis()
        MessageUtils2.logMessage("saveOnline2OfflineScene sceneId = ", sceneId, TAG)
        synchronized(lock) {
            try {
                online2OfflineRecords[sceneId] = saveTime
            } catch (e: Exception) {
                SceneLog.logWarn(TAG, "save online_2_offline_record error")
            }
        }
    }

}
