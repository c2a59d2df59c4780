/*
 * Handles commands from other apps through ContentProvider.call and rejects every table operation.
 * Each call is logged, counted for analytics and checked with Base64Encoder.checkCallerIdentity.
 * Methods in a privacy set then pass a gate that holds the write side of the shared static
 * SceneAccessController.lock while it checks privacy agreement and account login, then launches a
 * scene re-initialisation coroutine. Finally the method name picks a ThrowingFunction, which
 * receives the caller's Bundle and returns the reply Bundle. Unknown names get a MethodNotAllowed
 * response.
 */
package com.hihonor.sceneservice.core.presentation;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.core.application.usecase.TtsSynthesisVoiceUseCase;
import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo;
import com.hihonor.sceneservice.core.honorId.AccountRepo;

import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.SetPrivacyStateUseCase;
import unnamed.ManualExecuteSceneUseCase;
import unnamed.GetAudioInfosUseCase;
import unnamed.SceneInitManager;
import unnamed.SetUserPlanAcceptedStateUseCase;
import unnamed.GetDialogSwitchStatusUseCase;
import unnamed.QueryBleBatteryLevelUseCase;
import unnamed.InitIConnectSdkUseCase;
import unnamed.ActiveUploadLogUseCase;
import unnamed.GetHistoryWifiInfoListUseCase;
import unnamed.TtsSupportChecker;
import unnamed.QueryItemInfoInLauncherUseCase;
import unnamed.StopExecuteSceneUseCase;
import unnamed.GetModelIdByMacUseCase;
import unnamed.HiAnalyticsUtils;
import unnamed.StopSceneUseCase;
import unnamed.TextUtils2;
import unnamed.SystemActionHandler;
import unnamed.SceneFilter;
import unnamed.IConnectDestroyUseCase;
import unnamed.WifiHistorySupportUseCase;
import unnamed.CheckUriFileExistUseCase;
import unnamed.PreferenceStore;
import unnamed.NetworkUtils;
import unnamed.AddCardToLauncherUseCase;
import unnamed.SyncAllSceneOncePerDayUseCase;
import unnamed.ThrowingFunction;
import unnamed.QueryNoticePermissionUseCase;
import unnamed.RemoveBtStateFenceUseCase;
import unnamed.OpenNfcUseCase;
import unnamed.RunningSceneBundleProvider;
import unnamed.SceneLog;
import unnamed.QueryRunningSubScenesUseCase;
import unnamed.DeleteSceneUseCase;
import unnamed.SceneAccessController;
import unnamed.KotlinIntrinsics;
import unnamed.JumpSoundEffectUseCase;
import unnamed.UidSyncHandler;
import unnamed.QuerySceneAllActionCloudUseCase;
import unnamed.GetBasicLogUseCase;
import unnamed.SyncMultipleSceneUseCase;
import unnamed.SetAudioTypeUseCase;
import unnamed.AutoPushHelper;
import unnamed.CoroutinesExtendKt;
import unnamed.SetDialogSwitchStatusUseCase;
import unnamed.StartAiEngineUseCase;
import unnamed.PrivacyAccessController;
import unnamed.SceneBundleBuilder;
import unnamed.SetPersonalRecommendAcceptedStateUseCase;
import unnamed.ChangeEnvironmentUseCase;
import unnamed.SyncSingleSceneUseCase;
import unnamed.MagicHomeHelper;
import unnamed.Base64Encoder;
import unnamed.BluetoothFenceRegister;

/**
 * Keeps no instance fields. Each call builds a fresh handler, apart from the AutoPushHelper and
 * MagicHomeHelper singletons, so concurrent calls share only those objects and the static lock.
 */
public final class SceneServerLightProvider extends ContentProvider {
    private static final String TAG = "SceneServerLightProvider";

    /**
     * Clients must use call(). query, insert, delete, update and getType all throw
     * UnsupportedOperationException after the uri check.
     */
    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support query.");
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support insert.");
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String str, String[] strArr) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support delete.");
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support update.");
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support getType.");
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        // Nothing is set up here. The handlers are built per call in call().
        SceneLog.logDebug(TAG, "onCreate() called");
        // Returning true tells the framework the provider loaded.
        return true;
    }

    @Override // android.content.ContentProvider
    public final Bundle call(String authority, String method, String arg, Bundle bundle) {
        KotlinIntrinsics.checkParameterIsNotNull(authority, "authority");
        KotlinIntrinsics.checkParameterIsNotNull(method, "method");
        SceneLog.logInfo(TAG, "call: calling = " + KotlinIntrinsics.maskValue(getCallingPackage()));
        // This runs before the identity check, so rejected and unknown calls are counted too.
        HiAnalyticsUtils.INSTANCE.reportLaunch("magichome");
        // getCallingAttributionTag and getCallingPackageUnchecked exist only from API 30, so older
        // devices skip this log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            StringBuilder newBuilder = TextUtils2.newBuilder("call: callingTag = ");
            newBuilder.append(getCallingAttributionTag());
            newBuilder.append(", ");
            newBuilder.append(getCallingPackageUnchecked());
            SceneLog.logVerbose(TAG, newBuilder.toString());
        }
        // getCallingAttributionSource exists only from API 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SceneLog.logVerbose(TAG, TextUtils2.newBuilder("call: callingSource = ").append(getCallingAttributionSource()).toString());
        }
        SceneLog.logVerbose(TAG, "call: authority = " + authority + ", arg = " + arg);
        SceneLog.logInfo(TAG, "call: method = " + method);
        // A caller that fails here gets an IllegalAccessException. It is a checked exception that
        // call() cannot declare, so it is raised through sneakyThrow.
        if (!Base64Encoder.checkCallerIdentity(getContext(), getCallingPackage())) {
            SceneLog.logError(TAG, "call: checkCallerIdentity failed");
            throw SceneServerLightProvider.<RuntimeException>sneakyThrow(new IllegalAccessException("checkCallerIdentity failed"));
        }
        // These eight methods need privacy agreement and login. accountMethods is a subset of two
        // for which a missing login triggers a sign-in attempt instead of an immediate refusal.
        Set privacyMethods = NetworkUtils.asSet(new String[]{"sync_scene", "sync_scene_wait_permission_request_result", "sync_scene_list",
                "sync_all_scene_once_per_day", "execute_scene", "delete_scene", "upload_offline_log",
                "change_environment"});
        Set accountMethods = NetworkUtils.asSet(new String[]{"sync_scene", "execute_scene"});
        // Methods outside the set go straight to dispatch without taking the lock.
        if (privacyMethods.contains(method)) {
            ReentrantReadWriteLock rwLock = SceneAccessController.lock;
            ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
            // Read holds of this thread are released first so the write lock can be taken, then restored.
            int readHoldCount = rwLock.getWriteHoldCount() == 0 ? rwLock.getReadHoldCount() : 0;
            // A ReentrantReadWriteLock cannot upgrade a read hold to a write hold, so this thread
            // would block on the write lock it is waiting for. Example: a thread that entered with
            // two read holds and no write hold gets readHoldCount 2, drops both holds here and
            // regains both in finally. A thread already holding the write lock gets 0, because
            // re-entering the write lock is allowed.
            for (int i = 0; i < readHoldCount; i++) {
                readLock.unlock();
            }
            ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
            writeLock.lock();
            try {
                Context context = getContext();
                // The flag starts true, so a null context, missing agreement or missing login all
                // end in Forbidden.
                boolean forbidden = true;
                if (context != null) {
                    boolean privacyAgreed = PrivacyAccessController.FACTORY.getInstance(context).isEnabled();
                    boolean loggedIn = AccountRepo.accountRepoFactory.getInstance(context).isLoggedIn();
                    // The sign-in is tried only once privacy is agreed, and only for sync_scene
                    // and execute_scene. Login is read again afterwards because the sign-in may
                    // have changed it.
                    if (privacyAgreed && !loggedIn && accountMethods.contains(method)) {
                        AccountRepo.accountRepoFactory.getInstance(context).signInIfNotLoggedIn("cp");
                        loggedIn = AccountRepo.accountRepoFactory.getInstance(context).isLoggedIn();
                    }
                    if (privacyAgreed && loggedIn) {
                        forbidden = false;
                    }
                } else {
                    SceneLog.logWarn(TAG, "call: context is null");
                }
                // Returning here still runs the finally block, so the read holds come back and the
                // write lock is released.
                if (forbidden) {
                    SceneLog.logWarn(TAG, "call: privacy is not agree");
                    Bundle build = SceneResponseEnum.build(SceneResponseEnum.Forbidden);
                    KotlinIntrinsics.checkNotNullValue(build, "build(SceneResponseEnum.Forbidden)");
                    return build;
                }
                // A coroutine body with no captured state besides the provider. It is used once
                // per gated call to start scene initialisation tagged "magichome_trigger".
                final class NotifyTriggerLambda extends SuspendLambda implements Function2<Object, Object, Object> {
                    @Override
                    public final Object invoke(Object o, Object o1) {
                        Continuation continuation = (Continuation) o1;
                        NotifyTriggerLambda lambda = new NotifyTriggerLambda(continuation);
                        Unit unit = Unit.INSTANCE;
                        lambda.invokeSuspend(unit);
                        return unit;
                    }

                    @Override
                    public final Object invokeSuspend(Object o) {
                        // Rethrows if the resumed value is a failed Result. The Unit passed by
                        // invoke never is.
                        ResultKt.throwOnFailure(o);
                        // The context is read again when the body runs, and initialisation is
                        // skipped if it is null.
                        if (SceneServerLightProvider.this.getContext() != null) {
                            SceneInitManager.INSTANCE.initScenes("magichome_trigger");
                        }
                        return Unit.INSTANCE;
                    }

                    public NotifyTriggerLambda(Continuation continuation) {
                        super(2, continuation);
                    }

                    @Override
                    public final Continuation create(Object o, Continuation continuation) {
                        return new NotifyTriggerLambda(continuation);
                    }
                }
                // The coroutine is started only after the gate passes, while the write lock is
                // still held. The method's own handler runs later in the dispatch below, outside
                // the lock.
                CoroutinesExtendKt.launchIO(new NotifyTriggerLambda(null));
            } finally {
                // The read holds are regained before the write lock is released. Taking a read
                // lock while holding the write lock is allowed, so the thread leaves holding
                // exactly what it entered with.
                for (int i = 0; i < readHoldCount; i++) {
                    readLock.lock();
                }
                writeLock.unlock();
            }
        }
        // For support_scene a privacy refresh is started in the background, and the same call
        // still dispatches to SceneBundleBuilder below without waiting for it.
        if (KotlinIntrinsics.areEqual(method, "support_scene")) {
            final class RefreshPrivacyLambda extends SuspendLambda implements Function2<Object, Object, Object> {
                @Override
                public final Object invoke(Object o, Object o1) {
                    Continuation continuation = (Continuation) o1;
                    RefreshPrivacyLambda lambda = new RefreshPrivacyLambda(continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }

                @Override
                public final Object invokeSuspend(Object o) {
                    ResultKt.throwOnFailure(o);
                    Context context = SceneServerLightProvider.this.getContext();
                    if (context != null) {
                        PrivacyRepo repo = PrivacyRepo.Companion.getInstance(context);
                        // Locking on the repo instance serialises concurrent refreshes and any
                        // other code that locks the same repo.
                        synchronized (repo) {
                            SceneLog.logInfo("PrivacyRepo", "refreshPrivacyStateOnce: ");
                            // The client-side state is consulted only when the stored
                            // "magichome_privacy" value is -1. Any other stored value is left
                            // unchanged.
                            if (PreferenceStore.INSTANCE.getInt("magichome_privacy") == -1) {
                                Pair<Boolean, Boolean> state = repo.getPrivacyStateFromClient();
                                // Agreement is recorded only when both flags of the pair are true.
                                // Otherwise nothing is written.
                                if (state.getFirst() && state.getSecond()) {
                                    repo.setAgreed2(true);
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }

                public RefreshPrivacyLambda(Continuation continuation) {
                    super(2, continuation);
                }

                @Override
                public final Continuation create(Object o, Continuation continuation) {
                    return new RefreshPrivacyLambda(continuation);
                }
            }
            CoroutinesExtendKt.launchIO(new RefreshPrivacyLambda(null));
        }
        // The default branch leaves this null, which becomes the MethodNotAllowed reply below.
        ThrowingFunction throwingFunction = null;
        switch (method) {
            case "is_support_honor_tts":
                throwingFunction = new TtsSupportChecker();
                break;
            case "get_media_file_cache":
                // get_media_file_cache and check_media_file_exist use the same handler type. So do
                // sync_scene and sync_scene_wait_permission_request_result, and the two
                // is_support_get_history_wifi_info_list keys.
                throwingFunction = new CheckUriFileExistUseCase();
                break;
            case "sync_scene":
                throwingFunction = new SyncSingleSceneUseCase();
                break;
            case "set_audio_type":
                throwingFunction = new SetAudioTypeUseCase();
                break;
            case "set_dialog_switch_status":
                throwingFunction = new SetDialogSwitchStatusUseCase();
                break;
            case "change_environment":
                throwingFunction = new ChangeEnvironmentUseCase();
                break;
            case "method_query_notice_permission":
                throwingFunction = new QueryNoticePermissionUseCase();
                break;
            case "get_history_wifi_info_list":
                throwingFunction = new GetHistoryWifiInfoListUseCase();
                break;
            case "notify_account":
                throwingFunction = new UidSyncHandler();
                break;
            case "method_to_show_ai_plugin_engine":
                throwingFunction = new StartAiEngineUseCase();
                break;
            case "stop_scene":
                throwingFunction = new StopSceneUseCase();
                break;
            case "tts_synthesis_voice":
                throwingFunction = new TtsSynthesisVoiceUseCase();
                break;
            case "support_scene":
                throwingFunction = new SceneBundleBuilder();
                break;
            case "notify_auto_push_show_result":
                // A shared instance, unlike most cases, so any state it keeps persists across
                // calls and threads.
                throwingFunction = AutoPushHelper.INSTANCE;
                break;
            case "get_dialog_switch_status":
                throwingFunction = new GetDialogSwitchStatusUseCase();
                break;
            case "open_NFC":
                throwingFunction = new OpenNfcUseCase();
                break;
            case "query_scene_all_action_cloud":
                throwingFunction = new QuerySceneAllActionCloudUseCase();
                break;
            case "delete_scene":
                throwingFunction = new DeleteSceneUseCase();
                break;
            case "is_support_get_history_wifi_info_list":
            case "is_support_get_history_wifi_info_list_bundle":
                throwingFunction = new WifiHistorySupportUseCase();
                break;
            case "query_battery_level":
                throwingFunction = new QueryBleBatteryLevelUseCase();
                break;
            case "addCardToLauncher":
                throwingFunction = new AddCardToLauncherUseCase();
                break;
            case "queryItemInfoInLauncher":
                throwingFunction = new QueryItemInfoInLauncherUseCase();
                break;
            case "register_bt_state_fence":
                throwingFunction = new BluetoothFenceRegister();
                break;
            case "set_personal_recommend_accepted_state":
                throwingFunction = new SetPersonalRecommendAcceptedStateUseCase();
                break;
            case "remove_bt_state_fence":
                throwingFunction = new RemoveBtStateFenceUseCase();
                break;
            case "stop_execute_scene":
                throwingFunction = new StopExecuteSceneUseCase();
                break;
            case "method_query_running_sub_scenes":
                throwingFunction = new QueryRunningSubScenesUseCase();
                break;
            case "getBasicLog":
                throwingFunction = new GetBasicLogUseCase();
                break;
            case "upload_offline_log":
                throwingFunction = new ActiveUploadLogUseCase();
                break;
            case "get_device_id":
                // Also a shared instance reused by every get_device_id call.
                throwingFunction = MagicHomeHelper.INSTANCE;
                break;
            case "sync_all_scene_once_per_day":
                throwingFunction = new SyncAllSceneOncePerDayUseCase();
                break;
            case "method_is_contain_aware_engine":
                throwingFunction = new SceneFilter();
                break;
            case "set_privacy_state":
                throwingFunction = new SetPrivacyStateUseCase();
                break;
            case "init_iconnect_sdk":
                throwingFunction = new InitIConnectSdkUseCase();
                break;
            case "execute_scene":
                throwingFunction = new ManualExecuteSceneUseCase();
                break;
            case "iconnect_destroy":
                throwingFunction = new IConnectDestroyUseCase();
                break;
            case "sync_scene_list":
                throwingFunction = new SyncMultipleSceneUseCase();
                break;
            case "jump_sound_effect":
                throwingFunction = new JumpSoundEffectUseCase();
                break;
            case "sync_scene_wait_permission_request_result":
                throwingFunction = new SyncSingleSceneUseCase();
                break;
            case "check_media_file_exist":
                throwingFunction = new CheckUriFileExistUseCase();
                break;
            case "get_audio_infos":
                throwingFunction = new GetAudioInfosUseCase();
                break;
            case "get_model_id":
                throwingFunction = new GetModelIdByMacUseCase();
                break;
            case "set_system_function_switch":
                throwingFunction = new SystemActionHandler();
                break;
            case "method_query_running_scenes":
                throwingFunction = new RunningSceneBundleProvider();
                break;
            case "set_user_plan_accepted_state":
                throwingFunction = new SetUserPlanAcceptedStateUseCase();
                break;
            default:
                SceneLog.logWarn(TAG, "call: unknown method, " + method);
                break;
        }
        // Any name not listed in the switch ends here with a MethodNotAllowed bundle instead of an
        // exception.
        if (throwingFunction == null) {
            Bundle build = SceneResponseEnum.build(SceneResponseEnum.MethodNotAllowed);
            KotlinIntrinsics.checkNotNullValue(build, "build(SceneResponseEnum.MethodNotAllowed)");
            return build;
        }
        try {
            // The handler's result is cast to Bundle and returned to the caller.
            return (Bundle) throwingFunction.apply(bundle);
        } catch (android.accounts.NetworkErrorException | android.os.RemoteException | InterruptedException e) {
            // These three checked exceptions leave unwrapped, so the caller sees the original
            // exception type.
            throw SceneServerLightProvider.<RuntimeException>sneakyThrow(e);
        }
    }

    @Override // android.content.ContentProvider
    public final Bundle call(String method, String arg, Bundle bundle) {
        KotlinIntrinsics.checkParameterIsNotNull(method, "method");
        return call("", method, arg, bundle);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // original checked exception is thrown as it is. The "throw" before each call is never
        // reached and only tells the compiler that the branch ends.
        throw (T) thrown;
    }
}
