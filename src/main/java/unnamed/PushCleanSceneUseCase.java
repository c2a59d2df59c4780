/*
 * Processes a pushed clean request for a scene group. apply finds the group's scenes locally,
 * syncing once from the cloud if none are found. It rewrites the flag on schedule triggers of
 * enabled scenes and fills action executors from the push. Then it takes one of three paths by
 * method: null calls removeScene and saves; "clean" subscribes the changed triggers first; any
 * other value unsubscribes them first. The trigger work is undone if a step fails. Scenes are
 * saved only after removeScene succeeds, and every Koin lookup is lazy and uses the global
 * context.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.text.StringsKt;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.infrastructure.SceneMapper;
import com.hihonor.sceneservice.core.domain.entity.ActionCategory;
import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;
import com.hihonor.sceneservice.core.domain.push.ActionExecutorData;
import com.hihonor.sceneservice.core.domain.push.CleanSceneData;
import com.hihonor.sceneservice.core.domain.push.PushCleanSceneData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PushCleanSceneUseCase implements ThrowingFunction<PushCleanSceneData, Boolean>, KoinComponent {
    /**
     * Returns removeScene's result for the push data. It returns false without calling it when
     * data is null, and also false when resolving the service or the call throws, so callers see a
     * failure instead of an exception.
     */
    public final boolean invokeCleanCallback(PushCleanSceneData pushCleanSceneData) {
        if (pushCleanSceneData.getData() == null) {
            return false;
        }
        // The service is resolved only on the first getValue, inside the try, so a missing Koin
        // definition is also turned into false.
        Lazy queryService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new CleanCallbackProvider(this));
        try {
            return ((SceneQueryService) queryService.getValue()).removeScene(pushCleanSceneData.getData());
        } catch (Throwable error) {
            SceneLog.logInfo("PushCleanSceneUseCase", "cleanCallBack error");
            return false;
        }
    }

    /**
     * Subscribes each changed event in order and stops at the first one that returns false or
     * throws. Only when all succeed, or the list is empty, does it call removeScene. Success saves
     * the scenes and clears their delay actions. Either failure unsubscribes the whole list, so
     * for events A, B and C where B fails, C is never tried and A, B and C are all unsubscribed.
     */
    public final boolean cleanTriggers(List<TriggerInfo.EventInfo> eventInfos, List<Scene> scenes, PushCleanSceneData pushCleanSceneData) {
        Lazy sceneRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new CleanSceneRepoProvider(this));
        boolean allSucceeded = true;
        if (!eventInfos.isEmpty()) {
            // The cast needs an ArrayList, which apply passes.
            Iterator iterator = ((ArrayList) eventInfos).iterator();
            while (iterator.hasNext()) {
                TriggerInfo.EventInfo eventInfo = (TriggerInfo.EventInfo) iterator.next();
                boolean subscribed = false;
                try {
                    TriggerManager instance = TriggerManager.instance;
                    subscribed = instance.subscribe2(eventInfo);
                } catch (Throwable throwable) {
                    SceneLog.logError("PushCleanSceneUseCase", TextUtils2.newBuilder("clean subscribeTrigger: subscribe ").append(eventInfo.getEventId()).append(" throw throwable = ").append(throwable).toString());
                }
                if (!subscribed) {
                    allSucceeded = false;
                    break;
                }
            }
        }
        // Built once so both failure branches undo the same list.
        UnsubscribeTriggersAction unsubscribeTriggersAction = new UnsubscribeTriggersAction(eventInfos);
        if (allSucceeded) {
            SceneLog.logInfo("PushCleanSceneUseCase", "clean allSubscribeSucceed true");
            if (invokeCleanCallback(pushCleanSceneData)) {
                SceneLog.logInfo("PushCleanSceneUseCase", "clean callback success");
                ((SceneRepository3) sceneRepository.getValue()).saveAll(scenes);
                HiAnalyticsUtils.reportEvent("033000412", ResultSetter.ONE);
                // Pending delayed actions are cleared only after the save.
                removeDelayElements(scenes);
                return true;
            }
            SceneLog.logInfo("PushCleanSceneUseCase", "clean callback failed");
            unsubscribeTriggersAction.invoke();
            HiAnalyticsUtils.reportEvent("033000412", FailureResultFiller2.INSTANCE);
            return false;
        }
        SceneLog.logInfo("PushCleanSceneUseCase", "clean allSubscribeSucceed false");
        unsubscribeTriggersAction.invoke();
        HiAnalyticsUtils.reportEvent("033000412", SubscribeFailureHandler.INSTANCE);
        return false;
    }

    /**
     * The reverse of cleanTriggers: it unsubscribes each changed event and stops at the first
     * false or throw. If all succeed, it calls removeScene, then saves and clears delay actions.
     * If any step fails, it subscribes the whole list again.
     */
    public final boolean rollbackTriggers(List<TriggerInfo.EventInfo> eventInfos, List<Scene> scenes, PushCleanSceneData pushCleanSceneData) {
        Lazy sceneRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RollbackSceneRepoProvider(this));
        boolean allSucceeded = true;
        if (!eventInfos.isEmpty()) {
            Iterator iterator = ((ArrayList) eventInfos).iterator();
            while (iterator.hasNext()) {
                TriggerInfo.EventInfo eventInfo = (TriggerInfo.EventInfo) iterator.next();
                boolean unsubscribed = false;
                try {
                    TriggerManager instance = TriggerManager.instance;
                    unsubscribed = TriggerManager.unsubscribe3$default(instance, eventInfo.getKey(), eventInfo.getEventId(), eventInfo.getParams(), false, 24);
                } catch (Throwable throwable) {
                    SceneLog.logError("PushCleanSceneUseCase", TextUtils2.newBuilder("rollback unsubscribeTrigger: unsubscribe ").append(eventInfo.getEventId()).append(" throw throwable = ").append(throwable).toString());
                }
                if (!unsubscribed) {
                    allSucceeded = false;
                    break;
                }
            }
        }
        ResubscribeTriggersAction resubscribeTriggersAction = new ResubscribeTriggersAction(eventInfos);
        if (allSucceeded) {
            SceneLog.logInfo("PushCleanSceneUseCase", "rollback allUnSubscribeSucceed true");
            if (invokeCleanCallback(pushCleanSceneData)) {
                SceneLog.logInfo("PushCleanSceneUseCase", "rollback callback success");
                ((SceneRepository3) sceneRepository.getValue()).saveAll(scenes);
                HiAnalyticsUtils.reportEvent("033000412", ResultSetter.ONE);
                removeDelayElements(scenes);
                return true;
            }
            SceneLog.logInfo("PushCleanSceneUseCase", "rollback callback failed");
            resubscribeTriggersAction.invoke();
            // This filler records a false result with a reason text.
            HiAnalyticsUtils.reportEvent("033000412", (LinkedHashMap<String, String> map) -> {
                map.put("result", "false");
                map.put("reason", "rollback callback failed");
            });
            return false;
        }
        SceneLog.logInfo("PushCleanSceneUseCase", "rollback allUnSubscribeSucceed false");
        resubscribeTriggersAction.invoke();
        HiAnalyticsUtils.reportEvent("033000412", SubscribeResultFiller.RESULT_FALSE);
        return false;
    }

    @Override // unnamed.ThrowingFunction
    public final Boolean apply(PushCleanSceneData param) {
        Iterable actionList;
        Iterable eventList;
        KotlinIntrinsics.checkParameterIsNotNull(param, "param");
        // The start event is reported before any check, so rejected pushes are counted too.
        HiAnalyticsUtils.reportEvent("033000411", null);
        try {
            SceneLog.logVerbose("PushCleanSceneUseCase", "clean data = " + param);
            Lazy sceneRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DispatchSceneRepoProvider(this));
            CleanSceneData data = param.getData();
            String sceneId = data != null ? data.getSceneId() : null;
            boolean sceneIdBlank = false;
            // Null data, a null id and a whitespace-only id such as "  " all count as blank.
            if (sceneId == null || StringsKt.isBlank(sceneId)) {
                sceneIdBlank = true;
            }
            if (sceneIdBlank) {
                SceneLog.logWarn("PushCleanSceneUseCase", "dispatch: sceneId is isNullOrBlank");
                HiAnalyticsUtils.reportEvent("033000412", ReasonCallback.groupIdNull);
                return false;
            }
            // getData is non-null here, since a non-blank sceneId was read from it.
            String method = param.getData().getMethod();
            List<Scene> findScenesByType = ((SceneRepository3) sceneRepository.getValue()).findScenesByType(sceneId);
            // A group that is missing locally triggers one single-scene sync keyed by
            // sceneGroupId, then one fresh query. The sync result is only logged; the fresh query
            // decides the outcome.
            if (findScenesByType.isEmpty()) {
                SceneLog.logInfo("PushCleanSceneUseCase", "local not find : sync from cloud");
                Bundle bundle = new Bundle();
                bundle.putString("sceneGroupId", sceneId);
                boolean syncSucceeded = false;
                SceneResponse sceneResponse = SceneMapper.extractSceneResponse(new SyncSingleSceneUseCase().apply(bundle));
                StringBuilder sb = new StringBuilder();
                sb.append("sync from cloud,result = ");
                if (sceneResponse != null && sceneResponse.getCode() == SceneResponseEnum.OK.getCode()) {
                    syncSucceeded = true;
                }
                sb.append(syncSucceeded);
                SceneLog.logInfo("PushCleanSceneUseCase", sb.toString());
                findScenesByType = ((SceneRepository3) sceneRepository.getValue()).findScenesByType(sceneId);
            }
            List<Scene> list = findScenesByType;
            if (list.isEmpty()) {
                SceneLog.logInfo("PushCleanSceneUseCase", "get scene failed");
                HiAnalyticsUtils.reportEvent("033000412", SceneFailureCallback.INSTANCE);
                return false;
            }
            Iterable<ActionExecutorData> executorList = (Iterable) param.getData().getActionExecutorDtoList();
            Map linkedhashmap;
            // Maps action id to executor, and a later duplicate id overwrites an earlier one. The
            // capacity comes from the list size and is raised to at least 16, so a list of 5 still
            // gets 16.
            if (executorList != null) {
                int calculateCapacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(executorList, 10));
                if (calculateCapacity < 16) {
                    calculateCapacity = 16;
                }
                linkedhashmap = new LinkedHashMap(calculateCapacity);
                for (ActionExecutorData actionExecutorData : executorList) {
                    linkedhashmap.put(actionExecutorData.getActionId(), actionExecutorData.getExecutor());
                }
            } else {
                // With no executor list the map is empty, which skips executor filling below.
                linkedhashmap = new LinkedHashMap();
            }
            ArrayList<TriggerInfo.EventInfo> changedEvents = new ArrayList<>();
            boolean versionSupported = true;
            ArrayList<Scene> enabledScenes = new ArrayList<>();
            // Only enabled scenes are modified, but the full list is what gets saved and passed
            // on.
            for (Scene candidate : list) {
                if (candidate.getEnable()) {
                    enabledScenes.add(candidate);
                }
            }
            Iterator<Scene> iterator = enabledScenes.iterator();
            while (iterator.hasNext()) {
                Scene scene = iterator.next();
                if (method != null) {
                    // "clean" yields "terminal" and any other method yields "cloud". For example,
                    // with method "clean", a schedule event flagged "cloud" is rewritten to
                    // "terminal" and joins changedEvents, while one already flagged "terminal" is
                    // left out.
                    String flag = KotlinIntrinsics.areEqual(method, "clean") ? "terminal" : "cloud";
                    TriggerInfo triggerInfo = scene.getTriggerInfo();
                    if (!(triggerInfo == null || (eventList = triggerInfo.getEventList()) == null)) {
                        for (TriggerInfo.EventInfo eventInfo : (Iterable<TriggerInfo.EventInfo>) eventList) {
                            if (KotlinIntrinsics.areEqual(eventInfo.getEventId(), "schedule")) {
                                // Missing params get an empty object kept on the event so the flag
                                // can be written into it.
                                if (eventInfo.getParams() == null) {
                                    eventInfo.setParams(new JsonObject());
                                }
                                String optString = JsonExtensions.optString(eventInfo.getParams(), "flag", null);
                                if (!KotlinIntrinsics.areEqual(optString, flag)) {
                                    JsonObject params = eventInfo.getParams();
                                    if (params != null) {
                                        params.addProperty("flag", flag);
                                    }
                                    changedEvents.add(eventInfo);
                                }
                            }
                        }
                    }
                }
                if (!linkedhashmap.isEmpty()) {
                    ActionInfo actionInfo = scene.getActionInfo();
                    if (!(actionInfo == null || (actionList = actionInfo.getActionList()) == null)) {
                        for (ActionInfo.ActionItem item : (Iterable<ActionInfo.ActionItem>) actionList) {
                            String id = item.getId();
                            if (linkedhashmap.get(id) != null) {
                                // Push actions take the executor only up to version 3 and also
                                // refresh their category from type and executor. A higher version
                                // marks the request unsupported, but the loops still finish. Other
                                // action types take the executor with no version check.
                                if (KotlinIntrinsics.areEqual(item.getType(), "push")) {
                                    if (item.getVersion() <= 3) {
                                        item.setExecutor((String) linkedhashmap.get(id));
                                        item.setCategory(ActionCategory.Companion.findValue(item.getType(), item.getExecutor()));
                                    } else {
                                        versionSupported = false;
                                    }
                                } else {
                                    item.setExecutor((String) linkedhashmap.get(id));
                                }
                            }
                        }
                    }
                }
            }
            // An unsupported version ends here, after the in-memory edits but before any trigger
            // change, removeScene call or save.
            if (!versionSupported) {
                HiAnalyticsUtils.reportEvent("033000412", MapFiller2.pushFailureFiller);
                return false;
            } else if (method == null) {
                boolean invokeCleanCallback = invokeCleanCallback(param);
                HiAnalyticsUtils.reportEvent("033000412", new CleanResultCallback(invokeCleanCallback));
                if (invokeCleanCallback) {
                    ((SceneRepository3) sceneRepository.getValue()).saveAll(list);
                    return true;
                }
                return false;
            } else if (KotlinIntrinsics.areEqual(method, "clean")) {
                return cleanTriggers(changedEvents, list, param);
            } else {
                return rollbackTriggers(changedEvents, list, param);
            }
        } catch (Throwable throwable) {
            SceneLog.logError("PushCleanSceneUseCase", "dispatch() called:" + throwable);
            HiAnalyticsUtils.reportEvent("033000412", FailureResultFiller3.INSTANCE);
            return false;
        } finally {
            SceneLog.logInfo("PushCleanSceneUseCase", "execute: end");
        }
    }

    /**
     * Drops the pending delayed actions of every action id in the given scenes and skips null ids.
     * An Exception stops the remaining removals and is only logged.
     */
    public final void removeDelayElements(List<Scene> scenes) {
        Iterable actionList;
        try {
            for (Scene scene : scenes) {
                ActionInfo actionInfo = scene.getActionInfo();
                if (!(actionInfo == null || (actionList = actionInfo.getActionList()) == null)) {
                    for (ActionInfo.ActionItem item : (Iterable<ActionInfo.ActionItem>) actionList) {
                        String id = item.getId();
                        if (id != null) {
                            DelayActionManager.INSTANCE.removeAll(id);
                        }
                    }
                }
            }
        } catch (Exception error) {
            SceneLog.logWarn("PushCleanSceneUseCase", "remove delay element error");
        }
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
