/*
 * Runs the scene action named by a push message. It finds the scene whose action list contains the
 * pushed action id, reinitialising the scenes once if the id is missing. It then records a stop,
 * hands long delays to DelayActionManager, or runs the action synchronously through PushStopCheck.
 * Results go to analytics and are uploaded through ExecutePlanRepo, and a failed upload for a
 * known scene is cached as an offline log entry. The static PushQueue keeps a queue of pending
 * pushes per key in pendingPushes and uses queueBusy to schedule at most one QueueDispatchTask per
 * key while that key is flagged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.LazyThreadSafetyMode;
import org.koin.core.component.KoinComponent;

import android.os.SystemClock;

import com.hihonor.sceneservice.core.domain.action.DelayActionData;
import com.hihonor.sceneservice.core.domain.action.DelayTimeData;
import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.push.InvokeActionData;
import com.hihonor.sceneservice.core.domain.push.PushInvokeActionData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public final class PushExecuteSceneUseCase implements ThrowingFunction<PushInvokeActionData, Boolean>, KoinComponent {
    /**
     * PUSH_QUEUE and Companion are separate instances, but both work on the same static maps
     * below.
     */
    public static final PushQueue PUSH_QUEUE = new PushQueue();
    /**
     * Keyed by scene trigger time; a TRUE entry makes apply report StopExecute instead of running
     * the action.
     */
    public static final ConcurrentHashMap<Long, Boolean> stoppedScenes = new ConcurrentHashMap<>();
    /**
     * FIFO of pushes waiting for dispatch, per key.
     */
    public static final ConcurrentHashMap<Long, Queue<PushInvokeActionData>> pendingPushes = new ConcurrentHashMap<>();
    /**
     * A FALSE value means a dispatch task has already been scheduled for that key. An absent or
     * TRUE value lets dispatch schedule a new one.
     */
    public static ConcurrentHashMap<Long, Boolean> queueBusy = new ConcurrentHashMap<>();
    public static final PushQueue Companion = new PushQueue();
    /**
     * Cast to ExecutePlanRepo when read in uploadLog.
     */
    public final Lazy uploaderLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinResolverInitializer(this));

    /**
     * Returns true only when the push was marked stopped or the executed action ended with the
     * StopExecute code. A missing id, a missing action, a deferred delay or a normal execution all
     * return false.
     */
    @Override
    public final Boolean apply(PushInvokeActionData data) throws InterruptedException {
        // Each call builds its own Lazy, so the repository is looked up again for every push, and
        // the retry scan reuses it.
        Lazy sceneRepoLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SceneRepositoryLazy(this));
        InvokeActionData invokeData = data.getData();
        String actionId = invokeData != null ? invokeData.getActionId() : null;
        boolean hasActionId = true;
        // A null or empty action id exits before any lookup or analytics report.
        if (actionId == null || actionId.length() == 0) {
            hasActionId = false;
        }
        if (!hasActionId) {
            SceneLog.logWarn("PushExecuteSceneUseCase", "execute: actionId is null");
            return false;
        }
        // Held in an ObjectRef so PushStopCheck can read the same match later.
        ObjectRef<ActionInfo.ActionItem> actionItem = new ObjectRef<>();
        Scene foundScene = null;
        // Linear scan where the first scene owning an item with a matching id wins.
        // actionItem.element is overwritten for every scene, so it ends as the match or null.
        Iterator<Scene> sceneIterator = ((SceneRepository) sceneRepoLazy.getValue()).getScenes().iterator();
        while (sceneIterator.hasNext()) {
            Scene candidateScene = sceneIterator.next();
            ActionInfo.ActionItem found = null;
            ActionInfo actionInfo = candidateScene.getActionInfo();
            if (actionInfo != null) {
                List<ActionInfo.ActionItem> actionList = actionInfo.getActionList();
                if (actionList != null) {
                    Iterator<ActionInfo.ActionItem> itemIterator = actionList.iterator();
                    while (itemIterator.hasNext()) {
                        ActionInfo.ActionItem item = itemIterator.next();
                        if (Intrinsics.areEqual(item.getId(), actionId)) {
                            found = item;
                            break;
                        }
                    }
                }
            }
            actionItem.element = found;
            if (found != null) {
                foundScene = candidateScene;
                break;
            }
        }
        // Reported for every push that has an action id, before it is known whether the action
        // exists locally.
        HiAnalyticsUtils.INSTANCE.reportScenesTrigger("push", null);
        if (actionItem.element == null) {
            SceneLog.logWarn("PushExecuteSceneUseCase", "execute: local action item is null");
            // Clears the sync flag and reinitialises the scenes before a single retry; if the
            // retry also fails, control falls through to the LocalNotExit branch.
            PreferenceStore.INSTANCE.putBoolean("key_sync_scene_state", false);
            SceneInitManager.INSTANCE.initScenes("push_action_not_found");
            // Look the action up again after reinitialising the scenes.
            foundScene = null;
            Iterator<Scene> retryIterator = ((SceneRepository) sceneRepoLazy.getValue()).getScenes().iterator();
            while (retryIterator.hasNext()) {
                Scene candidateScene = retryIterator.next();
                ActionInfo.ActionItem found = null;
                ActionInfo actionInfo2 = candidateScene.getActionInfo();
                if (actionInfo2 != null) {
                    List<ActionInfo.ActionItem> actionList2 = actionInfo2.getActionList();
                    if (actionList2 != null) {
                        Iterator<ActionInfo.ActionItem> itemIterator = actionList2.iterator();
                        while (itemIterator.hasNext()) {
                            ActionInfo.ActionItem item = itemIterator.next();
                            if (Intrinsics.areEqual(item.getId(), actionId)) {
                                found = item;
                                break;
                            }
                        }
                    }
                }
                actionItem.element = found;
                if (found != null) {
                    foundScene = candidateScene;
                    break;
                }
            }
        }
        Scene scene = foundScene;
        ActionInfo.ActionItem targetItem = actionItem.element;
        if (scene != null && targetItem != null) {
            // getData() is non-null here because actionId came from it. The upload passes no
            // scene, so a failed upload of a stop record is not cached offline.
            if (Intrinsics.areEqual(stoppedScenes.get(data.getData().getSceneTriggerTime()), Boolean.TRUE)) {
                ExecuteLog buildLog = new ExecuteLog(actionId, data.getType(), "failed", ExecuteResult2.StopExecute.showMessage(), ExecuteResult2.StopExecute.getFailedCode(), 96);
                reportResult(buildLog);
                uploadLog(buildLog, null);
                return true;
            } else if (targetItem.getDelayMills() > 25000) {
                // Long delays are handed to the delay manager instead of running now.
                DelayActionManager delayActionManager = DelayActionManager.INSTANCE;
                String id = targetItem.getId();
                String actionLogId = data.getData().getActionLogId();
                String empty = "";
                // Carries the delay plus wall-clock and elapsed-realtime due times; for example, a
                // 30000 ms delay at wall time T is due at T+30000. Only delays above 25000 ms
                // reach this branch.
                DelayTimeData delayTimeData = new DelayTimeData(targetItem.getDelayMills(), System.currentTimeMillis() + targetItem.getDelayMills(), SystemClock.elapsedRealtime() + targetItem.getDelayMills());
                String triggerTime = String.valueOf(data.getData().getSceneTriggerTime());
                String sceneId = scene.getSceneId();
                String type = targetItem.getType();
                delayActionManager.addElement(new DelayActionData(id, type, actionLogId, empty, "push", empty, delayTimeData, triggerTime, sceneId, empty, "", null));
                // False because the action has only been scheduled, not executed.
                return false;
            } else {
                // runBlocking holds the calling thread until the action finishes; the value logged
                // as success is the stop flag from PushStopCheck.
                boolean isStop = (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new PushStopCheck(targetItem, scene, this, data, actionItem, null));
                SceneLog.logDebug("PushExecuteSceneUseCase", "execute action is success: " + isStop);
                return isStop;
            }
        } else {
            SceneLog.logWarn("PushExecuteSceneUseCase", "execute:target action is null");
            // The action is still absent after the retry, so it is reported and uploaded as
            // LocalNotExit, again with no scene for offline caching.
            ExecuteLog buildLog2 = new ExecuteLog(actionId, data.getType(), "failed", ExecuteResult2.LocalNotExit.showMessage(), ExecuteResult2.LocalNotExit.getFailedCode(), 96);
            reportResult(buildLog2);
            uploadLog(buildLog2, null);
            return false;
        }
    }

    /**
     * The analytics success flag is true only when the result string equals "success".
     */
    public final void reportResult(ExecuteLog log) {
        HiAnalyticsUtils.INSTANCE.reportExecuteDetail("push", Intrinsics.areEqual(log.result, "success"), log.failedCode);
    }

    /**
     * Uploads a one-element list. If the upload fails and a scene is known, the log is converted
     * into an OfflineLogEntry with one ActionLogEntry and cached; a null group id or message
     * becomes "". Returns the upload result, whatever the cache insert returns.
     */
    public final boolean uploadLog(ExecuteLog log, Scene scene) {
        ArrayList<ExecuteLog> executeLogs = CollectionsKt.arrayListOf(new ExecuteLog[]{log});
        Object value = this.uploaderLazy.getValue();
        boolean uploadResult = ((ExecutePlanRepo) value).uploadExecuteResults(executeLogs);
        // The action log id is masked before logging.
        SceneLog.logDebug("PushExecuteSceneUseCase", TextUtils2.newBuilder("executePushScene: ").append(KotlinIntrinsics.maskValue(log.actionLogId)).append(" uploadResult = ").append(uploadResult).toString());
        if (!uploadResult && scene != null) {
            OfflineLogEntry onlineLog = new OfflineLogEntry();
            onlineLog.setSceneId(scene.getSceneId());
            String groupId = scene.getGroupId();
            if (groupId == null) {
                groupId = "";
            }
            onlineLog.sceneGroupId = groupId;
            onlineLog.timestamp = System.currentTimeMillis();
            onlineLog.online = true;
            ArrayList<ActionLogEntry> logEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(executeLogs, 10));
            for (ExecuteLog executeLog : executeLogs) {
                ActionLogEntry logEntry = new ActionLogEntry();
                logEntry.setActionKey(executeLog.actionKey);
                logEntry.setStatus(executeLog.result);
                String message = executeLog.message;
                if (message == null) {
                    message = "";
                }
                logEntry.message = message;
                logEntry.failedCode = executeLog.failedCode;
                logEntry.setActionLogId(executeLog.actionLogId);
                logEntries.add(logEntry);
            }
            onlineLog.actions = logEntries;
            SceneLog.logInfo("PushExecuteSceneUseCase", "saveOnlineLog: save onlineLog result = " + OfflineLogManager.INSTANCE.getCache().insert(onlineLog));
        }
        return uploadResult;
    }

    /**
     * Static helper; the useCase argument is not read. A missing data payload or action log id
     * gives "". The action runs through a new ExecuteSceneUseCase tagged "push", and its result,
     * message and failed code are copied onto the returned log.
     */
    public static final ExecuteLog buildLog(PushExecuteSceneUseCase useCase, Scene scene, ActionInfo.ActionItem actionItem, PushInvokeActionData data) {
        String actionLogId;
        InvokeActionData invokeData = data.getData();
        if (invokeData == null || (actionLogId = invokeData.getActionLogId()) == null) {
            actionLogId = "";
        }
        ExecuteLog buildLog = new ExecuteLog(actionLogId, data.getType(), null, null, 0, 124);
        ExecuteLog executeResult = new ExecuteSceneUseCase().executeLocalAction(actionItem, scene.getSceneId(), scene, false, "push");
        buildLog.setResult(executeResult.result);
        buildLog.message = executeResult.message;
        buildLog.failedCode = executeResult.failedCode;
        return buildLog;
    }

    public static final class PushQueue {

        /**
         * Synchronised on this PushQueue instance. It creates the key's queue on first use,
         * appends the push, stores the queue back and then tries to dispatch.
         */
        public final synchronized void enqueue(long key, PushInvokeActionData data) {
            ConcurrentHashMap<Long, Queue<PushInvokeActionData>> concurrentHashMap = PushExecuteSceneUseCase.pendingPushes;
            Queue<PushInvokeActionData> queue = concurrentHashMap.get(Long.valueOf(key));
            if (queue == null) {
                queue = new LinkedList<>();
            }
            queue.add(data);
            concurrentHashMap.put(Long.valueOf(key), queue);
            dispatch(key);
        }

        /**
         * Not synchronised itself. It schedules only when the queue has work and the key is not
         * already flagged FALSE, and it sets FALSE before submitting. For example, two quick
         * enqueues for key 5 produce one task, and the second push just waits in the queue.
         */
        public final void dispatch(long key) {
            Queue<PushInvokeActionData> queue = PushExecuteSceneUseCase.pendingPushes.get(Long.valueOf(key));
            if (queue == null) {
                queue = new LinkedList<>();
            }
            if (!queue.isEmpty() && !Intrinsics.areEqual(PushExecuteSceneUseCase.queueBusy.get(Long.valueOf(key)), Boolean.FALSE)) {
                PushExecuteSceneUseCase.queueBusy.put(Long.valueOf(key), false);
                ThreadPoolUtil.INSTANCE.execute(new QueueDispatchTask(queue, key));
            }
        }
    }

    @Override
    public final Koin getKoin() {
        // Uses the default Koin instance supplied by KoinComponent.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
