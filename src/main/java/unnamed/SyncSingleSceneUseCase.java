/*
 * Answers a request bundle asking to sync one scene group with a response bundle. It checks the
 * bundle and its sceneGroupId, runs the active sync with an optional waitPermission flag, and then
 * launches two IO tasks that hand each returned scene to the value store and to the scene service.
 * With no scenes it triggers the recovery manager's rule save and answers ServerInternalError;
 * otherwise it answers OK with the granted permissions as JSON. A sync exception is reported to
 * analytics and rethrown, so no response is built.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.text.StringsKt;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.core.domain.entity.Scene;

import java.util.List;

public final class SyncSingleSceneUseCase implements ThrowingFunction<Bundle, Bundle>, KoinComponent {
    @Override
    public final Bundle apply(Bundle bundle) throws NetworkErrorException, MessageException {
        Bundle bundleBuild;
        String expression;
        SceneLog.logInfo("SyncSingleSceneUseCase", "execute: start");
        // A null bundle is rejected with BadRequest before any sync runs.
        if (bundle == null) {
            SceneLog.logWarn("SyncSingleSceneUseCase", "execute: param is null.");
            bundleBuild = SceneResponseEnum.build(SceneResponseEnum.BadRequest);
            expression = "build(SceneResponseEnum.BadRequest)";
        } else {
            // Defaults to an empty string, so a missing key falls through to the blank check.
            String sceneGroupId = bundle.getString("sceneGroupId", "");
            // Whitespace-only ids count as blank and get NotAcceptable; the log shows only a
            // masked form of the id.
            if (sceneGroupId == null || StringsKt.isBlank(sceneGroupId)) {
                SceneLog.logWarn("SyncSingleSceneUseCase",
                        TextUtils2.newBuilder("execute: sceneGroupId is null or blank, ")
                                .append(KotlinIntrinsics.maskValue(sceneGroupId)).toString());
                bundleBuild = SceneResponseEnum.build(SceneResponseEnum.NotAcceptable);
                expression = "build(SceneResponseEnum.NotAcceptable)";
            } else {
                // When false, the response lists no permissions even if the sync recorded some.
                boolean waitPermission = bundle.getBoolean("waitPermission", false);
                SceneLog.logInfo("SyncSingleSceneUseCase", "waitPermission = " + waitPermission);
                ActiveSyncSingleSceneUseCase activeSyncSingleSceneUseCase = new ActiveSyncSingleSceneUseCase();
                final List<? extends Scene> scenes;
                try {
                    // scenes is assigned exactly once so that the two task classes below can
                    // capture it.
                    scenes = activeSyncSingleSceneUseCase.execute(sceneGroupId, waitPermission);
                } catch (Exception e) {
                    // Reported under a fixed event id with the exception, then rethrown unchanged
                    // to the caller.
                    HiAnalyticsUtils.INSTANCE.reportEvent("033000408", new MapResultFiller(e, 1));
                    throw e;
                }

                // Hands every synced scene to the scene store in the background.
                final class SceneStoreTask extends SuspendLambda implements Function2<Object, Object, Object> {
                    SceneStoreTask(Continuation continuation) {
                        super(2, continuation);
                    }

                    @Override
                    public final Object invoke(Object scope, Object completion) {
                        // Builds a fresh task around the given completion, runs its body at once
                        // and returns Unit.
                        SceneStoreTask task = new SceneStoreTask((Continuation) completion);
                        Unit unit = Unit.INSTANCE;
                        task.invokeSuspend(unit);
                        return unit;
                    }

                    @Override
                    public final Object invokeSuspend(Object obj) {
                        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                        // Rethrows if the task was resumed with a failure result.
                        ResultKt.throwOnFailure(obj);
                        // The store is looked up through this use case's Koin owner only when the
                        // first scene needs it; an empty list never triggers the lookup.
                        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                                new SceneStoreResolver(SyncSingleSceneUseCase.this));
                        // Both tasks are launched even when the sync returned null or no scenes,
                        // and then do nothing.
                        if (scenes != null) {
                            for (Scene scene : scenes) {
                                ((ValueStore2) lazy.getValue()).onSceneChanged(scene);
                            }
                        }
                        return Unit.INSTANCE;
                    }

                    @Override
                    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                        // Each create makes a new task bound to the given continuation.
                        return (Continuation<Unit>) (Continuation) new SceneStoreTask(continuation);
                    }
                }
                // The launch result is not kept or awaited here.
                CoroutinesExtendKt.launchIO(new SceneStoreTask(null));

                // Passes every synced scene to the scene service in the background.
                final class SceneSchedulerTask extends SuspendLambda implements Function2<Object, Object, Object> {
                    SceneSchedulerTask(Continuation continuation) {
                        super(2, continuation);
                    }

                    @Override
                    public final Object invoke(Object scope, Object completion) {
                        SceneSchedulerTask task = new SceneSchedulerTask((Continuation) completion);
                        Unit unit = Unit.INSTANCE;
                        task.invokeSuspend(unit);
                        return unit;
                    }

                    @Override
                    public final Object invokeSuspend(Object obj) {
                        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ResultKt.throwOnFailure(obj);
                        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                                new SceneSchedulerResolver(SyncSingleSceneUseCase.this));
                        // Same null guard as the store task, since this task is launched before
                        // the empty check below.
                        if (scenes != null) {
                            for (Scene scene : scenes) {
                                ((SceneService) lazy.getValue()).update(scene, 10);
                            }
                        }
                        return Unit.INSTANCE;
                    }

                    @Override
                    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                        return (Continuation<Unit>) (Continuation) new SceneSchedulerTask(continuation);
                    }
                }
                CoroutinesExtendKt.launchIO(new SceneSchedulerTask(null));

                String[] permissions;
                if (waitPermission) {
                    permissions = activeSyncSingleSceneUseCase.grantedPermissions;
                    // A null permission array is sent as an empty JSON array, never as null.
                    if (permissions == null) {
                        permissions = new String[0];
                    }
                } else {
                    permissions = new String[0];
                }
                // The JSON is logged here and built again for the OK response.
                String strToJsonString = JsonExtensions.toJsonString(permissions);
                SceneLog.logInfo("SyncSingleSceneUseCase", strToJsonString == null ? "null" : strToJsonString);
                // An empty list is treated like null: a failure response is returned even though
                // the background tasks were already launched.
                if (scenes == null || scenes.isEmpty()) {
                    // Context is resolved through Koin only on this failure path, to get the
                    // recovery manager instance.
                    Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextResolver(this));
                    ((RecoveryManager) RecoveryManager.Companion.getInstance((Context) lazy.getValue())).saveRuleInfoToDb();
                    bundleBuild = SceneResponseEnum.build(SceneResponseEnum.ServerInternalError);
                    expression = "{\n            val contex…rInternalError)\n        }";
                } else {
                    // OK carries an empty message and the permission JSON, for example an empty
                    // array when waitPermission was false.
                    bundleBuild = SceneResponseEnum.build(SceneResponseEnum.OK, "", JsonExtensions.toJsonString(permissions));
                    expression = "{\n            SceneRespo…toJsonString())\n        }";
                }
            }
        }
        // The expression text only labels the error thrown if build returned null.
        KotlinIntrinsics.checkNotNullValue(bundleBuild, expression);
        return bundleBuild;
    }

    @Override
    public final Koin getKoin() {
        // Koin lookups always use the global context, so the resolvers above fall back to its root
        // scope.
        return GlobalContext.INSTANCE.get();
    }

}
