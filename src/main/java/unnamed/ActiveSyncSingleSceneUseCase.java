/*
 * Syncs one scene group from a remote query into the local scene store and brings subscriptions,
 * delayed actions and runtime permissions in line with it. execute fetches the group's scenes and
 * retries once after calling PackageChecker.matchesPackage. It removes sub scenes that vanished
 * remotely through deleteSubScenes, then disables or resubscribes each synced scene. Before saving
 * the scenes it requests the permissions they need through checkPermission. PermissionCollector
 * derives one scene's permissions from annotations on its condition and trigger classes plus
 * ActionExecutor. Dependencies come lazily from the global Koin context through the provider
 * classes, and grantedPermissions is filled by the permission callback while checkPermission waits
 * on a latch.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.text.StringsKt;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.sceneservice.client.entity.IPermissionRequestCallBack;
import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.ConditionInfo;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;
import com.hihonor.sceneservice.core.honorId.AccountRepo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ActiveSyncSingleSceneUseCase implements KoinComponent {

    /**
     * Set by the callback of a dialog request in checkPermission; stays null until a callback
     * arrives, and each later callback overwrites it.
     */
    public String[] grantedPermissions;

    /**
     * Shared collector with no state of its own; checkPermission calls it for every scene that
     * runs on this device.
     */
    public static final PermissionCollector permissionCollector = new PermissionCollector();

    public static final class PermissionCollector {
        /**
         * Returns the union of permissions a scene needs, in order: condition permissions, then
         * trigger event permissions, then enabled action permissions. The LinkedHashSet keeps
         * first-seen order and drops duplicates, so two conditions needing P plus an event needing
         * P and Q give {P, Q}. Unsupported types and classes without the annotation add nothing
         * and only log a warning. A scene with no trigger or action info yields an empty set.
         */
        public final Set<String> collectPermissions(Scene scene) {
            Set<String> permissionSet = new LinkedHashSet<>();

            // Collect from global conditions in TriggerInfo
            Set<String> conditionTypes = new LinkedHashSet<>();
            TriggerInfo triggerInfo = scene.getTriggerInfo();
            if (triggerInfo != null) {
                List<ConditionInfo> globalConditionList = triggerInfo.getGlobalConditionList();
                if (globalConditionList != null) {
                    List<String> globalConditionTypes = new ArrayList<>(
                            IterableSizeKt.estimateSize(globalConditionList)
                    );
                    for (ConditionInfo conditionInfo : globalConditionList) {
                        globalConditionTypes.add(conditionInfo.getType());
                    }
                    // Global condition types start the set, and event and action condition types
                    // are appended below, so each distinct type is resolved only once.
                    conditionTypes = new LinkedHashSet<>(globalConditionTypes);
                }
            }

            // Collect from event triggers in TriggerInfo
            TriggerInfo triggerInfo2 = scene.getTriggerInfo();
            if (triggerInfo2 != null) {
                List<TriggerInfo.EventInfo> eventList = triggerInfo2.getEventList();
                if (eventList != null) {
                    List<String> eventConditionTypes = new ArrayList<>();
                    for (TriggerInfo.EventInfo eventInfo : eventList) {
                        List<String> eventTypes;
                        List<ConditionInfo> conditionList = eventInfo.getConditionList();
                        if (conditionList != null) {
                            eventTypes = new ArrayList<>(
                                    IterableSizeKt.estimateSize(conditionList)
                            );
                            for (ConditionInfo conditionInfo : conditionList) {
                                eventTypes.add(conditionInfo.getType());
                            }
                        } else {
                            // An event without conditions contributes nothing rather than failing.
                            eventTypes = CollectionsKt.emptyList();
                        }
                        CollectionsKt.addAll(eventConditionTypes, eventTypes);
                    }
                    conditionTypes.addAll(eventConditionTypes);
                }
            }

            // Collect from action conditions in ActionInfo
            ActionInfo actionInfo = scene.getActionInfo();
            if (actionInfo != null) {
                List<ActionInfo.ActionItem> actionList = actionInfo.getActionList();
                if (actionList != null) {
                    List<String> actionConditionTypes = new ArrayList<>();
                    for (ActionInfo.ActionItem actionItem : actionList) {
                        List<String> actionTypes;
                        List<ConditionInfo> conditionInfoList = actionItem.getConditionInfo();
                        if (conditionInfoList != null) {
                            actionTypes = new ArrayList<>(
                                    IterableSizeKt.estimateSize(conditionInfoList)
                            );
                            for (ConditionInfo conditionInfo : conditionInfoList) {
                                actionTypes.add(conditionInfo.getType());
                            }
                        } else {
                            actionTypes = CollectionsKt.emptyList();
                        }
                        CollectionsKt.addAll(actionConditionTypes, actionTypes);
                    }
                    conditionTypes.addAll(actionConditionTypes);
                }
            }

            // Resolve permissions for each collected condition type
            for (String conditionType : conditionTypes) {
                // A new factory is made per type; a null result means the type has no
                // implementation, and the type then adds no permissions.
                Condition condition = new ConditionFactory()
                        .create(conditionType);
                String[] conditionPermissions;
                if (condition == null) {
                    SceneLog.logWarn("ConditionManager",
                            "getPermission: condition is not support, " + conditionType);
                    conditionPermissions = new String[0];
                } else {
                    // getDeclaredAnnotation reads only an annotation placed directly on the
                    // concrete class, so one on a superclass is not seen and gives no permissions.
                    Permissions annotation =
                            condition.getClass().getDeclaredAnnotation(Permissions.class);
                    if (annotation == null) {
                        SceneLog.logWarn("ConditionManager",
                                "getPermission: annotation is null, " + condition.getClass());
                        conditionPermissions = new String[0];
                    } else {
                        conditionPermissions = annotation.permissions();
                    }
                }
                CollectionsKt.addAll(
                        permissionSet, conditionPermissions
                );
            }

            // Collect from trigger event IDs
            Set<String> triggerEventIds = SetsKt.emptySet();
            TriggerInfo triggerInfo3 = scene.getTriggerInfo();
            if (triggerInfo3 != null) {
                List<TriggerInfo.EventInfo> eventList2 = triggerInfo3.getEventList();
                if (eventList2 != null) {
                    List<String> eventIds = new ArrayList<>(
                            IterableSizeKt.estimateSize(eventList2)
                    );
                    for (TriggerInfo.EventInfo eventInfo2 : eventList2) {
                        eventIds.add(eventInfo2.getEventId());
                    }
                    triggerEventIds = CollectionsKt.toSet(eventIds);
                }
            }

            List<String> eventPermissions = new ArrayList<>();
            for (String eventId : triggerEventIds) {
                TriggerManager triggerManager = TriggerManager.instance;
                // Two-step lookup: event id to trigger type through the mapper, then type to
                // trigger instance through the registry; a failure at either step adds nothing.
                String triggerType = triggerManager.getEventTypeMapper().getTriggerType(eventId);
                String[] eventPerms;
                if (triggerType == null) {
                    SceneLog.logWarn("TriggerManager", "getPermission: type is null, " + eventId);
                    eventPerms = new String[0];
                } else {
                    AwarenessFenceManager trigger = triggerManager.getTriggerRegistry().create(triggerType);
                    if (trigger != null) {
                        RequiresPermissions annotation =
                                trigger.getClass().getDeclaredAnnotation(RequiresPermissions.class);
                        if (annotation == null) {
                            SceneLog.logWarn("TriggerManager",
                                    "getPermission: annotation is null, " + trigger.getClass());
                            eventPerms = new String[0];
                        } else {
                            eventPerms = annotation.permissions();
                        }
                    } else {
                        SceneLog.logWarn("TriggerManager",
                                "getPermission: trigger is not support, " + triggerType);
                        eventPerms = new String[0];
                    }
                }
                CollectionsKt.addAll(
                        eventPermissions,
                        ArraysKt.toList(eventPerms)
                );
            }
            permissionSet.addAll(eventPermissions);

            // Collect from action types
            ActionInfo actionInfo2 = scene.getActionInfo();
            if (actionInfo2 != null) {
                List<ActionInfo.ActionItem> actionList2 = actionInfo2.getActionList();
                if (actionList2 != null) {
                    List<String> actionTypeList = new ArrayList<>();
                    for (ActionInfo.ActionItem actionItem2 : actionList2) {
                        String actionType = null;
                        // Disabled actions are skipped, so their permissions are never requested.
                        if (actionItem2.getEnable()) {
                            actionType = actionItem2.getType();
                        }
                        if (actionType != null) {
                            actionTypeList.add(actionType);
                        }
                    }
                    Set<String> uniqueActionTypes = CollectionsKt.toSet(actionTypeList);
                    List<String> actionPermissions = new ArrayList<>();
                    for (String actionType : uniqueActionTypes) {
                        // Action permissions come from ActionExecutor by type rather than from a
                        // class annotation.
                        String[] actionPerms = ActionExecutor.INSTANCE.getPermissions(actionType);
                        CollectionsKt.addAll(
                                actionPermissions,
                                ArraysKt.toList(actionPerms)
                        );
                    }
                    permissionSet.addAll(actionPermissions);
                }
            }

            return permissionSet;
        }
    }

    /**
     * Returns the synced scenes on success. It returns an empty list when the group has no scenes
     * or any sub scene failed to apply, and null when the group id is null or blank or both fetch
     * attempts throw. With showDialog true, checkPermission blocks this thread for up to 30
     * seconds waiting for the callback; with false, permissions are requested on a launched
     * coroutine.
     */
    public final List<Scene> execute(
            String sceneGroupId, boolean showDialog
    ) {
        SceneLog.logInfo("ActiveSyncSingleSceneUseCase", "execute: start");
        // Reports an analytics start event; every return below reports a result under the second
        // event id.
        HiAnalyticsUtils.INSTANCE.report("033000407", null);
        String sceneGroup = sceneGroupId;
        boolean allSucceed = true;
        // A null or blank id skips all work and falls through to the warning at the end of the
        // method.
        if (sceneGroup != null && !StringsKt.isBlank(sceneGroup)) {
            ActiveSyncSingleSceneUseCase self = this;
            Lazy appLazy = LazyKt.lazy(
                    LazyThreadSafetyMode.SYNCHRONIZED,
                    new ApplicationProvider(self)
            );
            // Asks the account repository to sign in when not logged in, before any query is made.
            AccountRepo.accountRepoFactory.getInstance((Application) appLazy.getValue()).signInIfNotLoggedIn("syncSingle");

            Lazy syncScenesQueryRepoLazy = LazyKt.lazy(
                    LazyThreadSafetyMode.SYNCHRONIZED,
                    new SyncRepoProvider(self)
            );
            List<Scene> scenes;
            try {
                scenes = ((SceneQueryService) syncScenesQueryRepoLazy.getValue())
                        .getScenesByType(sceneGroup);
            } catch (Throwable th) {
                // On the first failure, PackageChecker.matchesPackage is called with the
                // application, then the query is retried exactly once.
                Lazy packageCheckerLazy = LazyKt.lazy(
                        LazyThreadSafetyMode.SYNCHRONIZED,
                        new CleanupHelperProvider(self)
                );
                PackageChecker.DefaultImpls.matchesPackage(
                        (PackageChecker) packageCheckerLazy.getValue(),
                        (Application) appLazy.getValue(),
                        null,
                        2, null
                );
                boolean thrown = false;
                List<Scene> retry;
                try {
                    retry = ((SceneQueryService) syncScenesQueryRepoLazy.getValue())
                            .getScenesByType(sceneGroup);
                } catch (Throwable th2) {
                    retry = null;
                    thrown = true;
                }
                // A successful retry continues as if the first call had worked.
                if (!thrown) {
                    scenes = retry;
                } else {
                    // Only the first exception is logged; the retry's exception is discarded. The
                    // sync state flag is stored as false and null is returned without touching
                    // local scenes.
                    String errorMessage = "execute: throw ";
                    CryptoProviderUtil.logError(errorMessage, th, "ActiveSyncSingleSceneUseCase");
                    boolean hasData = false;
                    PreferenceStore.INSTANCE.putBoolean("key_sync_scene_state", hasData);
                    HiAnalyticsUtils.INSTANCE.report(
                            "033000408",
                            new MapFiller(th, 1)
                    );
                    return null;
                }
            }
            // An empty remote result means the group has no scenes: stopExecuteActionSync gets a
            // null id list and deleteSubScenes a null set, which deletes every stored sub scene of
            // the group.
            if (scenes == null || scenes.isEmpty()) {
                SceneLog.logWarn(
                        "ActiveSyncSingleSceneUseCase",
                        "execute: scene is null, isBeta: "
                                + (SceneSettingsFacade.instance.getCode() == 2)
                );
                // A failure to stop is only logged, so deletion still proceeds.
                try {
                    new ExecuteSceneUseCase().stopExecuteActionSync(
                            sceneGroup,
                            null,
                            false
                    );
                } catch (Throwable th) {
                    String errorMessage = " stop deleted subScene failed.";
                    SceneLog.logErrorWithThrowable(
                            "ActiveSyncSingleSceneUseCase",
                            errorMessage,
                            th
                    );
                }
                deleteSubScenes(sceneGroup, null);
                HiAnalyticsUtils.INSTANCE.report(
                        "033000408", ResultSetter.ONE
                );
                return CollectionsKt.emptyList();
            }

            // Stored ids minus synced ids are the sub scenes removed remotely. Example: stored {a,
            // b, c} and synced {b, d} give {a, c}; d is new and is handled by the loop below.
            Iterable<Scene> existingSceneList = getSceneRepo().findScenesByType(sceneGroup);
            List<String> existingSceneIds = new ArrayList<>(
                    IterableSizeKt.estimateSize(existingSceneList)
            );
            for (Object sceneObj : (Iterable<?>) existingSceneList) {
                existingSceneIds.add(((Scene) sceneObj).getSceneId());
            }
            Set<String> currentSceneIdSet = CollectionsKt.toSet(existingSceneIds);

            List<String> syncSceneIds = new ArrayList<>(
                    IterableSizeKt.estimateSize(scenes)
            );
            for (Object scene : scenes) {
                syncSceneIds.add(((Scene) scene).getSceneId());
            }
            Set<String> syncSceneIdSet = CollectionsKt.toSet(syncSceneIds);

            if (!currentSceneIdSet.isEmpty()) {
                Set<String> deletedIdSet;
                if (syncSceneIdSet.isEmpty()) {
                    deletedIdSet = CollectionsKt.toSet(currentSceneIdSet);
                } else {
                    Set<String> tempSet = new LinkedHashSet<>();
                    for (Object currentId : currentSceneIdSet) {
                        if (!syncSceneIdSet.contains(currentId)) {
                            tempSet.add((String) currentId);
                        }
                    }
                    deletedIdSet = tempSet;
                }
                if (!deletedIdSet.isEmpty()) {
                    SceneLog.logInfo(
                            "ActiveSyncSingleSceneUseCase",
                            "deleted sub scene " + deletedIdSet
                    );
                    List<String> deletedIdList = CollectionsKt.toList(deletedIdSet);
                    // Actions of removed scenes are stopped before their records are deleted; a
                    // failure to stop is only logged.
                    try {
                        new ExecuteSceneUseCase().stopExecuteActionSync(
                                sceneGroup,
                                deletedIdList,
                                false
                        );
                    } catch (Throwable th) {
                        String errorMessage = " stop deleted subScene failed.";
                        SceneLog.logErrorWithThrowable(
                                "ActiveSyncSingleSceneUseCase",
                                errorMessage,
                                th
                        );
                    }
                    deleteSubScenes(sceneGroup, deletedIdSet);
                }
            }

            ProcessController.setProcessActive(
                    true, "new scene data"
            );
            Lazy delayTaskStoreLazy = LazyKt.lazy(
                    LazyThreadSafetyMode.SYNCHRONIZED,
                    new DelayTaskStoreProvider(self)
            );
            // With the flag off, no scene is subscribed or disabled and allSucceed stays true.
            if (SyncFeatureFlags.isEnabled()) {
                List<Boolean> subResults = new ArrayList<>(
                        IterableSizeKt.estimateSize(scenes)
                );
                // For each synced scene: its delay-task entry is removed, delayed actions of the
                // stored copy are cancelled on a coroutine, then the scene is disabled, skipped as
                // invalid, or subscribed.
                for (Object sceneObj : scenes) {
                    Scene subScene = (Scene) sceneObj;
                    ((KeyValueStore) delayTaskStoreLazy.getValue())
                            .remove(subScene.getSceneId());
                    // Read before saveAll, so this is the previously stored copy, or null for a
                    // new scene; its action ids are what the coroutine cancels.
                    final Scene storedScene = getSceneRepo().find(subScene.getSceneId());

                    // Coroutine body that removes delayed work for every action id of the stored
                    // copy and, if any removal returned true, stops that sub scene's running
                    // actions. Any exception is logged as a warning and swallowed, so the loop's
                    // other scenes are unaffected.
                    @DebugMetadata(c = "com.hihonor.sceneservice.core.domain.usecase.ActiveSyncSingleSceneUseCase$execute$subResult$1$1", f = "ActiveSyncSingleSceneUseCase.kt", l = {}, m = "invokeSuspend")
                    final class RemoveDelayTaskCoroutine extends SuspendLambda
                            implements Function2<Object, Object, Object> {
                        RemoveDelayTaskCoroutine(
                                Continuation<? super RemoveDelayTaskCoroutine> continuation
                        ) {
                            super(2, (Continuation) continuation);
                        }

                        // Starts a fresh instance with Unit and runs the body at once; the body
                        // never suspends.
                        @Override
                        public final Object invoke(
                                Object coroutineScope,
                                Object continuation
                        ) {
                            RemoveDelayTaskCoroutine coroutine =
                                    new RemoveDelayTaskCoroutine((Continuation) continuation);
                            Unit result = Unit.INSTANCE;
                            return coroutine.invokeSuspend(result);
                        }

                        @Override
                        public final Object invokeSuspend(Object result) {
                            Object suspendCoroutineUninterceptedOrReturn =
                                    CoroutineSingletons.COROUTINE_SUSPENDED;
                            ResultKt.throwOnFailure(result);
                            try {
                                Scene scene = storedScene;
                                boolean hasDelay = false;
                                if (scene != null) {
                                    ActionInfo actionInfo = scene.getActionInfo();
                                    List<ActionInfo.ActionItem> actionList =
                                            actionInfo != null ? actionInfo.getActionList() : null;
                                    if (actionList != null) {
                                        for (ActionInfo.ActionItem actionItem : actionList) {
                                            String actionId = actionItem.getId();
                                            if (actionId != null) {
                                                boolean result2 =
                                                        DelayActionManager.INSTANCE.removeAll(actionId);
                                                // Accumulates an OR: once any action reports removed
                                                // work, hasDelay stays true, and removal still
                                                // continues for the remaining actions.
                                                if (hasDelay || result2) {
                                                    hasDelay = true;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (hasDelay) {
                                    SceneLog.logInfo(
                                            "ActiveSyncSingleSceneUseCase",
                                            "remove delay task, so stop scene!"
                                    );
                                    String groupId = subScene.getGroupId();
                                    // Without a group id nothing is stopped, even if delayed work
                                    // was removed.
                                    if (groupId != null) {
                                        new ExecuteSceneUseCase().stopExecuteAction(
                                                groupId,
                                                CollectionsKt.listOf(subScene.getSceneId())
                                        );
                                    }
                                }
                            } catch (Exception e) {
                                SceneLog.logWarn(
                                        "ActiveSyncSingleSceneUseCase",
                                        "remove delay element error"
                                );
                            }
                            return Unit.INSTANCE;
                        }

                        // Each start builds a new instance that captures the same stored scene and
                        // sub scene.
                        @Override
                        public final Continuation<Unit> create(
                                Object obj,
                                Continuation<?> continuation
                        ) {
                            return (Continuation<Unit>) (Continuation) new RemoveDelayTaskCoroutine(
                                    (Continuation<? super RemoveDelayTaskCoroutine>) continuation
                            );
                        }
                    }

                    // The loop does not wait for this coroutine, so the cleanup may run alongside
                    // the subscription below.
                    CoroutinesExtendKt.launchIO(new RemoveDelayTaskCoroutine(null));
                    boolean subResult = false;
                    // A disabled scene is unsubscribed and that result counts; an invalid one
                    // leaves subResult false, which makes allSucceed false.
                    if (!subScene.getEnable()) {
                        SceneLog.logWarn("ActiveSyncSingleSceneUseCase", "execute: scene is disable, ");
                        subResult = disableScene(subScene);
                    } else if (subScene.isNotValid()) {
                        SceneLog.INSTANCE.logPrivacy(
                                "ActiveSyncSingleSceneUseCase",
                                "execute: scene is not valid",
                                "scene = " + subScene
                        );
                    } else {
                        // Read again from the repository and passed as the previous state to
                        // subscribeSafe; saveAll has not run yet, so it is still the old copy.
                        Scene existingScene = getSceneRepo().find(subScene.getSceneId());
                        subResult = SceneManager.INSTANCE.subscribeSafe(
                                subScene, existingScene, true
                        );
                        MiscUtils.logDebug(
                                "enableScene: result=", subResult, "ActiveSyncSingleSceneUseCase"
                        );
                    }
                    SceneLog.logInfo(
                            "ActiveSyncSingleSceneUseCase",
                            "execute: result = " + subResult
                                    + ", subScene = " + subScene.getSceneId()
                    );
                    subResults.add(subResult);
                }
                // True for an empty list or when every entry is TRUE. Example: results [true,
                // false] give false.
                allSucceed = subResults.isEmpty()
                        || subResults.stream().allMatch(Boolean.TRUE::equals);
            }
            MiscUtils.logDebug("execute: allSucceed = ", allSucceed, "ActiveSyncSingleSceneUseCase");
            // Permission handling runs before saveAll; with showDialog the save waits until the
            // callback fires or 30 seconds pass.
            if (showDialog) {
                checkPermission(scenes, showDialog);
            } else {
                CoroutinesExtendKt.launchIO(new SyncScenesCoroutine(self, scenes, null));
            }
            // Scenes are saved even when some failed to apply; only the returned list differs.
            getSceneRepo().saveAll(scenes);
            SceneAccessController.INSTANCE.tryLoadHolidayInfo();
            HiAnalyticsUtils analytics = HiAnalyticsUtils.INSTANCE;
            if (allSucceed) {
                analytics.report("033000408", ResultSetter.ONE);
            } else {
                analytics.report(
                        "033000408",
                        new FailureResultHandler(self, scenes, 2)
                );
                // After a partial failure the caller receives an empty list although the scenes
                // were saved.
                scenes = CollectionsKt.emptyList();
            }
            return scenes;
        }
        // The id is masked before it is logged.
        SceneLog.logWarn(
                "ActiveSyncSingleSceneUseCase",
                "execute: sceneGroupId is null or blank, "
                        + KotlinIntrinsics.maskValue(sceneGroupId)
        );
        HiAnalyticsUtils.INSTANCE.report(
                "033000408",
                ErrorCodes.INVALID_GROUP_ID
        );
        return null;
    }

    /**
     * Unsubscribes the scene and returns that result; used both for disabled synced scenes and for
     * deleted sub scenes.
     */
    public final boolean disableScene(Scene scene) {
        boolean result = SceneManager.INSTANCE.unsubscribeSafe(scene);
        MiscUtils.logDebug("disableScene: result=", result, "ActiveSyncSingleSceneUseCase");
        return result;
    }

    /**
     * Resolved once per use-case instance; deleteSubScenes resolves its own repository through a
     * separate Lazy.
     */
    public final SceneRepository3 getSceneRepo() {
        return (SceneRepository3) sceneRepoLazy.getValue();
    }

    /**
     * Created at construction but resolved from Koin only on first getValue; SYNCHRONIZED makes
     * concurrent first calls share one resolution.
     */
    public final Lazy sceneRepoLazy = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new SceneRepoLazyProvider(this)
    );

    /**
     * Collects permissions for scenes that have no executor id or whose executor id equals this
     * device's id, then requests their union. With showDialog it registers a binder callback and
     * blocks until the callback fires or 30 seconds pass; otherwise it calls the static request
     * and returns. An empty union returns without any request.
     */
    public final void checkPermission(List<Scene> scenes, boolean showDialog) {
        MiscUtils.logDebug("checkPermission start waitPermission ", showDialog, "ActiveSyncSingleSceneUseCase");
        // The device id is cached in AttestationHelper.deviceId and loaded from
        // DeviceIdProvider.getUdid on first use. An empty id is only logged, and then only scenes
        // without an executor id match.
        CharSequence currentDeviceId = AttestationHelper.deviceId;
        boolean hasDeviceId = currentDeviceId.length() > 0;
        if (!hasDeviceId) {
            String deviceId = DeviceIdProvider.getUdid();
            AttestationHelper.deviceId = deviceId;
            currentDeviceId = deviceId;
            boolean empty = deviceId.length() == 0;
            if (empty) {
                SceneLog.logWarn("DeviceInfo", "getDeviceId: deviceId is empty");
            }
        }

        List<Set<String>> permissionSets = new ArrayList<>();
        for (Scene scene : scenes) {
            Set<String> permissionSet = null;
            if (!TextUtils3.isNotEmpty(scene.getExecutorId())
                    || KotlinIntrinsics.areEqual(currentDeviceId, scene.getExecutorId())) {
                permissionSet = permissionCollector.collectPermissions(scene);
            } else {
                SceneLog.logInfo("ActiveSyncSingleSceneUseCase", "checkPermission device not match");
            }
            if (permissionSet != null) {
                permissionSets.add(permissionSet);
            }
        }
        Set<String> allPermissions = new LinkedHashSet<>();
        for (Set<String> set : permissionSets) {
            allPermissions.addAll(set);
        }
        if (allPermissions.isEmpty()) {
            return;
        }
        if (showDialog) {
            // One-shot latch opened by the callback, so this thread can wait for the answer.
            CountDownLatch latch = new CountDownLatch(1);
            Bundle bundle = new Bundle();
            IPermissionRequestCallBack.Stub callback =
                    new IPermissionRequestCallBack.Stub() {
                        @Override
                        public final void onPermissionsRequested(String[] permissions) {
                            // Runs on the binder thread; countDown after the write makes the value
                            // visible to the waiting thread once await returns.
                            grantedPermissions = permissions;
                            latch.countDown();
                        }
                    };
            bundle.putBinder("waitPermissionBundle", callback);
            PermissionRequestHandler handler = PermissionRequestHandler.INSTANCE;
            boolean isPermissionsRequested =
                    handler.requestPermissions(
                            CollectionsKt.toList(allPermissions), bundle
                    );
            // Waits only if the handler reports the request was made. A timeout makes await return
            // false, which is logged, and the method returns normally.
            if (isPermissionsRequested) {
                boolean result;
                try {
                    result = latch.await(30L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Interruption is rethrown unchecked through sneakyThrow rather than wrapped.
                    throw sneakyThrow(e);
                }
                MiscUtils.logDebug("request Permission await = ", result, "ActiveSyncSingleSceneUseCase");
            }
        } else {
            PermissionRequestHandler.requestPermissions(CollectionsKt.toList(allPermissions));
        }
    }

    /**
     * Deletes the group's stored sub scenes whose ids are in deletedIds, or all of them when
     * deletedIds is null; a null group id does nothing. Each scene is unsubscribed, then removed
     * from the delay-task store, the scene repository and the action repository, in that order.
     * Ids in deletedIds with no stored scene are ignored.
     */
    public final void deleteSubScenes(String sceneGroupId, Set<String> deletedIds) {
        String groupId = sceneGroupId;
        if (groupId == null) {
            return;
        }
        ActiveSyncSingleSceneUseCase self = this;
        Lazy sceneRepoLazy = LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                new SceneRepoProvider(self)
        );
        Lazy subSceneRepoLazy = LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                new SubSceneDaoProvider(self)
        );
        Lazy delayTaskStoreLazy = LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                new DelayTaskStoreLazyProvider(self)
        );

        Iterable<Scene> scenes =
                ((SceneRepository3) sceneRepoLazy.getValue()).findScenesByType(groupId);
        List<Scene> deletedScenes = new ArrayList<>();
        for (Object sceneObj : scenes) {
            boolean shouldDelete = false;
            Scene scene = (Scene) sceneObj;
            // Without an id set every sub scene of the group is deleted
            if (deletedIds == null || deletedIds.contains(scene.getSceneId())) {
                shouldDelete = true;
            }
            if (shouldDelete) {
                deletedScenes.add((Scene) sceneObj);
            }
        }
        // Removal starts only after filtering has finished, and runs over the gathered list.
        Iterator<Scene> iterator = deletedScenes.iterator();
        while (iterator.hasNext()) {
            Scene scene = iterator.next();
            disableScene(scene);
            ((KeyValueStore) delayTaskStoreLazy.getValue()).remove(scene.getSceneId());
            ((SceneRepository3) sceneRepoLazy.getValue()).remove(scene.getSceneId());
            ((ActionExeRepository) subSceneRepoLazy.getValue()).delete(scene.getSceneId());
        }
    }

    /**
     * Every provider built with this owner resolves through this global context; since this class
     * is not a KoinScopeComponent, they use its root scope.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable is thrown as is without Java's
        // checked-exception checks; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
