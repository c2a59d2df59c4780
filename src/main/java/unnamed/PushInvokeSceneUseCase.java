/*
 * Runs a scene in response to a push payload. It checks the payload, finds the matching sub-scene
 * in the local repository, syncing the scene group from the cloud once if nothing is stored, and
 * builds an execution plan pairing the scene's own actions with the action log IDs sent in the
 * push. The plan is executed online and the resulting logs are uploaded through an ExecutePlanRepo
 * that is resolved lazily from the global Koin context. If the upload fails, the logs are written
 * to the offline log cache instead.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.text.StringsKt;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.infrastructure.SceneMapper;
import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.execute.ActionLog;
import com.hihonor.sceneservice.core.domain.execute.ExecutePlan;
import com.hihonor.sceneservice.core.domain.push.InvokeActionItem;
import com.hihonor.sceneservice.core.domain.push.InvokeSceneData;
import com.hihonor.sceneservice.core.domain.push.PushInvokeSceneData;
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class PushInvokeSceneUseCase implements ThrowingFunction<PushInvokeSceneData, Boolean>, KoinComponent {
    /**
     * SYNCHRONIZED so concurrent first calls resolve the repository once; it is not looked up
     * until logs actually need uploading.
     */
    public final Lazy uploader = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinResolverInitializer(this));

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override // unnamed.ThrowingFunction
    public final Boolean apply(PushInvokeSceneData pushInvokeScene) throws NetworkErrorException {
        Intrinsics.checkParameterIsNotNull(pushInvokeScene, "param");
        InvokeSceneData data = pushInvokeScene.getData();
        Long sceneTriggerTime = null;
        // The trigger time is only logged here and later passed to execution as a string; with no
        // data it stays null.
        if (data != null) {
            sceneTriggerTime = data.getSceneTriggerTime();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("executeScene: sceneTriggerTime = ");
        sb.append(sceneTriggerTime);
        SceneLog.logInfo("PushInvokeSceneUseCase", sb.toString());
        Scene scene = null;
        InvokeSceneData data2 = pushInvokeScene.getData();
        if (data2 != null) {
            Collection<InvokeActionItem> actions = pushInvokeScene.getData().getActions();
            // Missing actions, a blank scene ID and no matching sub-scene all leave scene null,
            // which ends in the false return below.
            if (actions == null || actions.isEmpty()) {
                SceneLog.logWarn("PushInvokeSceneUseCase", "execute: actions is null");
            } else {
                String sceneId = pushInvokeScene.getData().getSceneId();
                if (sceneId == null || StringsKt.isBlank(sceneId)) {
                    SceneLog.logWarn("PushInvokeSceneUseCase", "execute: sceneId is nul");
                } else {
                    // The lazy holder is local, so the scene repository is obtained at most once
                    // per call even though it may be queried twice.
                    Lazy sceneRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SceneRepoProvider(this));
                    List findScenesByType = ((SceneRepository3) sceneRepository.getValue()).findScenesByType(sceneId);
                    // On a local miss the group is synced from the cloud via a bundle carrying the
                    // group ID; the sync result is only logged, and the second lookup decides
                    // whether a scene is found.
                    if (findScenesByType.isEmpty()) {
                        SceneLog.logInfo("PushInvokeSceneUseCase", "local not find : sync from cloud");
                        Bundle bundle = new Bundle();
                        bundle.putString("sceneGroupId", sceneId);
                        SceneResponse extractSceneResponse = SceneMapper.extractSceneResponse(new SyncSingleSceneUseCase().apply(bundle));
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("sync from cloud,result = ");
                        sb2.append(extractSceneResponse != null && extractSceneResponse.getCode() == SceneResponseEnum.OK.getCode());
                        SceneLog.logInfo("PushInvokeSceneUseCase", sb2.toString());
                        findScenesByType = ((SceneRepository3) sceneRepository.getValue()).findScenesByType(sceneId);
                    }
                    if (findScenesByType.isEmpty()) {
                        SceneLog.logInfo("PushInvokeSceneUseCase", "get scene failed");
                    } else {
                        // Takes the first scene whose ID equals the push's subSceneId; if none
                        // matches, scene stays null even though the group was found.
                        Iterator it = findScenesByType.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                Object next = it.next();
                                if (Intrinsics.areEqual(((Scene) next).getSceneId(), pushInvokeScene.getData().getSubSceneId())) {
                                    scene = (Scene) next;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // With no data at all the same warning as for empty actions is logged, and scene stays
            // null.
            SceneLog.logWarn("PushInvokeSceneUseCase", "execute: actions is null");
        }
        if (scene == null) {
            SceneLog.logWarn("PushInvokeSceneUseCase", "execute: scene is null");
            return false;
        }
        InvokeSceneData data3 = pushInvokeScene.getData();
        String sceneId2 = data3 == null ? null : data3.getSceneId();
        InvokeSceneData data4 = pushInvokeScene.getData();
        String sceneLogId = data4 == null ? null : data4.getSceneLogId();
        InvokeSceneData data5 = pushInvokeScene.getData();
        List<InvokeActionItem> actions2 = data5 == null ? null : data5.getActions();
        ExecutePlan executePlan = null;
        // A plan needs a non-empty scene ID, scene log ID and action list; otherwise executePlan
        // stays null, nothing is executed, and the method returns true.
        if ((sceneId2 == null || sceneId2.length() == 0) || (sceneLogId == null || sceneLogId.length() == 0) || actions2 == null || actions2.isEmpty()) {
            SceneLog.logWarn("PushInvokeSceneUseCase", "getExecutePlan: actionLogList error");
        } else {
            ActionInfo actionInfo = scene.getActionInfo();
            List<ActionInfo.ActionItem> actionList = actionInfo == null ? null : actionInfo.getActionList();
            if (actionList == null || actionList.isEmpty()) {
                SceneLog.logWarn("PushInvokeSceneUseCase", "getExecutePlan: sceneActionList is null");
            } else {
                // The map is sized for the number of push actions, with a floor of 16.
                int calculateCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(actions2, 10));
                if (calculateCapacity < 16) {
                    calculateCapacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(calculateCapacity);
                // Maps action ID to action log ID; null values become "", and for duplicate action
                // IDs the last entry wins.
                for (InvokeActionItem invokeActionItem : actions2) {
                    String actionId = invokeActionItem.getActionId();
                    if (actionId == null) {
                        actionId = "";
                    }
                    String actionLogId = invokeActionItem.getActionLogId();
                    if (actionLogId == null) {
                        actionLogId = "";
                    }
                    linkedHashMap.put(actionId, actionLogId);
                }
                ArrayList arrayList = new ArrayList();
                // Only scene actions with a non-empty ID and a non-empty log ID from the push
                // become ActionLogs, in the scene's order; push actions unknown to the scene are
                // dropped. Example: scene actions a, b, c with push {a→L1, c→""} give one
                // ActionLog(a, L1).
                for (ActionInfo.ActionItem actionItem : actionList) {
                    ActionLog actionLog = !TextUtils.isEmpty(actionItem.getId()) && !TextUtils.isEmpty((String) linkedHashMap.get(actionItem.getId())) ? new ActionLog(actionItem.getId(), (String) linkedHashMap.get(actionItem.getId())) : null;
                    if (actionLog != null) {
                        arrayList.add(actionLog);
                    }
                }
                executePlan = new ExecutePlan(sceneId2, sceneLogId, arrayList, "0");
            }
        }
        ExecuteSceneUseCase executeSceneUseCase = new ExecuteSceneUseCase();
        // A missing trigger time is passed on as an empty string.
        String triggerTime = sceneTriggerTime == null ? null : sceneTriggerTime.toString();
        if (triggerTime == null) {
            triggerTime = "";
        }
        SceneLog.logInfo("ExecuteSceneUseCase", "executeSceneOnlineFromPush...");
        // prepareScene runs before the plan is checked, so it happens even when nothing is
        // executed.
        executeSceneUseCase.prepareScene(scene);
        List executeLogs;
        if (executePlan != null && !executePlan.isInvalid()) {
            // Only the second element of the returned pair, the execution logs, is used.
            executeLogs = (List) executeSceneUseCase.executeSceneOnlineInner(scene, executePlan, triggerTime, "push_scene", "").getSecond();
        } else {
            SceneLog.logWarn("ExecuteSceneUseCase", "executeSceneOnline: executePlan is null or not valid.");
            executeLogs = EmptyList.INSTANCE;
        }
        // No logs means nothing is uploaded or cached, and the push still counts as handled with
        // true.
        if (executeLogs.isEmpty()) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("executeScene: executeLogList is null,sceneId = ");
            sb3.append(KotlinIntrinsics.maskValue(scene.getSceneId()));
            SceneLog.logWarn("PushInvokeSceneUseCase", sb3.toString());
            return true;
        }
        // The guard time is appended only when there are logs to upload, before the upload starts.
        GuardJobSchedulerUtil.INSTANCE.appendGuardTime();
        boolean upload = ((ExecutePlanRepo) this.uploader.getValue()).uploadExecuteResults(executeLogs);
        StringBuilder sb4 = new StringBuilder();
        sb4.append("executeScene: ");
        sb4.append(KotlinIntrinsics.maskValue(scene.getSceneId()));
        sb4.append(" uploadResult = ");
        sb4.append(upload);
        SceneLog.logInfo("PushInvokeSceneUseCase", sb4.toString());
        // On upload failure, the logs are stored offline under the sub-scene and group IDs
        // (missing ones become ""), with the current time and online set to true; the method still
        // returns false.
        if (!upload) {
            InvokeSceneData data6 = pushInvokeScene.getData();
            String sceneGroupId;
            if (data6 == null || (sceneGroupId = data6.getSceneId()) == null) {
                sceneGroupId = "";
            }
            InvokeSceneData data7 = pushInvokeScene.getData();
            String subSceneId;
            if (data7 == null || (subSceneId = data7.getSubSceneId()) == null) {
                subSceneId = "";
            }
            OfflineLogEntry offlineLogEntry = new OfflineLogEntry();
            offlineLogEntry.sceneId = subSceneId;
            offlineLogEntry.sceneGroupId = sceneGroupId;
            offlineLogEntry.timestamp = System.currentTimeMillis();
            offlineLogEntry.online = true;
            // Each ExecuteLog is copied field by field into an ActionLogEntry, with a null message
            // stored as "".
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(executeLogs, 10));
            Iterator it2 = executeLogs.iterator();
            while (it2.hasNext()) {
                ExecuteLog executeLog = (ExecuteLog) it2.next();
                ActionLogEntry actionLogEntry = new ActionLogEntry();
                actionLogEntry.setActionKey(executeLog.actionKey);
                actionLogEntry.setStatus(executeLog.result);
                String message = executeLog.message;
                actionLogEntry.message = message == null ? "" : message;
                actionLogEntry.failedCode = executeLog.failedCode;
                actionLogEntry.setActionLogId(executeLog.actionLogId);
                arrayList2.add(actionLogEntry);
            }
            offlineLogEntry.actions = arrayList2;
            boolean save = OfflineLogManager.INSTANCE.getCache().insert(offlineLogEntry);
            SceneLog.logInfo("PushInvokeSceneUseCase", "saveOnlineLog: save onlineLog result = " + save);
        }
        // The cache insert result is only logged and does not change the returned value.
        return upload;
    }
}
