/*
 * Records recovery rules and runs named recovery actions for an Android Context. The constructor
 * registers one rule handler per rule type and reads the sceneservice_recoveryEnable flag into
 * recoveryCount; each record method does nothing when that flag is false. The two history methods
 * launch a suspend lambda through launchIO. The lambda looks a rule up in RecoveryRuleStore and
 * passes it to saveRecoveryRecordInfo, which hands it to the handler for the rule's type once the
 * privacy controller reports enabled. Creator builds a manager from a Context for the companion
 * factory.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.hihonor.sceneservice.core.recovery.base.rule.BaseRuleInfo;
import com.hihonor.sceneservice.core.recovery.exeScene.ExeSceneRuleInfo;

import java.util.HashMap;

public final class RecoveryManager {
    /**
     * The companion factory that saveExeHistory goes through to reach a manager for a context.
     */
    public static final Creator Companion = new Creator();
    public final Context context;
    /**
     * Keyed by rule type (error, exe_history, user_op); filled once in the constructor and read by
     * saveRecoveryRecordInfo.
     */
    public final HashMap<String, Object> handlers = new HashMap<>();
    /**
     * A boolean switch read once from AppConfig; when it is false, saveRecoveryRecordInfo,
     * saveRuleInfoToDb and saveExeHistory return without doing anything.
     */
    public final boolean recoveryCount;

    /**
     * Maps a fixed action name to a new RecoveryAction and returns its tryRecover result; e.g.
     * "push" runs PushOperation, while "pull" returns false and runs nothing. A null name makes
     * the string switch throw NullPointerException.
     */
    public final boolean runOperation(String name) {
        RecoveryAction operation;
        switch (name) {
            case "sync":
                operation = new RecoverySyncAction();
                break;
            case "push":
                operation = new PushOperation();
                break;
            case "clear_sync":
                operation = new ClearSyncOperation();
                break;
            default:
                return false;
        }
        return operation.tryRecover(this.context);
    }

    /**
     * Acts only when recording is enabled and the privacy controller for this context reports
     * enabled; it then calls rollback on the handler registered for baseRuleInfo.getType(). A type
     * with no handler is skipped without a log.
     */
    public final void saveRecoveryRecordInfo(BaseRuleInfo baseRuleInfo) {
        if (this.recoveryCount) {
            SceneLog.logInfo("RecoveryManager", "record recovery");
            if (PrivacyAccessController.FACTORY.getInstance(this.context).isEnabled()) {
                RecoveryRuleHandler audioFilter = (RecoveryRuleHandler) this.handlers.get(baseRuleInfo.getType());
                if (audioFilter != null) {
                    audioFilter.rollback(baseRuleInfo);
                }
            }
        }
    }

    public final void saveRuleInfoToDb() {
        if (this.recoveryCount) {
            SceneLog.logInfo("RecoveryManager", "record error sync_error");

            // A local suspend lambda holding the manager and the rule name; invoke and create each
            // build a new copy with the same pair.
            final class RecoveryManager$saveRuleInfoToDb$1 extends SuspendLambda implements Function2<Object, Object, Object> {
                final RecoveryManager manager;
                final String name;

                RecoveryManager$saveRuleInfoToDb$1(RecoveryManager manager, String name, Continuation<? super RecoveryManager$saveRuleInfoToDb$1> continuation) {
                    super(2, (Continuation) continuation);
                    this.manager = manager;
                    this.name = name;
                }

                @Override
                public final Object invoke(Object scope, Object completion) {
                    // Runs the body directly on a new copy and returns Unit; the scope argument is
                    // not used.
                    new RecoveryManager$saveRuleInfoToDb$1(manager, name, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
                    return Unit.INSTANCE;
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    // If the coroutine was resumed with a failure, the exception is rethrown here
                    // before any lookup.
                    ResultKt.throwOnFailure(result);
                    // The "error" rule of this name, as saveExeHistory does for "exe_history".
                    BaseRuleInfo info = ((RecoveryRuleStore) RecoveryRuleStore.CREATOR.getInstance(manager.context)).findRule("error", name);
                    if (info != null) {
                        manager.saveRecoveryRecordInfo(info);
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new RecoveryManager$saveRuleInfoToDb$1(manager, name, (Continuation) completion);
                }
            }
            // The rule name is fixed to sync_error.
            CoroutinesExtendKt.launchIO(new RecoveryManager$saveRuleInfoToDb$1(this, "sync_error", null));
        }
    }

    /**
     * name must be non-null, and that is checked before the flag; fenceKey is passed on unchecked
     * and may be null.
     */
    public final void saveExeHistory(String name, String fenceKey) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (this.recoveryCount) {
            SceneLog.logInfo("RecoveryManager", "record exeHistory " + name);

            @DebugMetadata(c = "com.hihonor.sceneservice.core.recovery.base.processor.RecoveryManager$saveExeHistory$1", f = "RecoveryManager.kt", l = {}, m = "invokeSuspend")
            final class RecoveryManager$saveExeHistory$1 extends SuspendLambda implements Function2<Object, Object, Object> {
                RecoveryManager$saveExeHistory$1(Continuation<? super RecoveryManager$saveExeHistory$1> continuation) {
                    super(2, (Continuation) continuation);
                }

                @Override
                public final Object invoke(Object scope, Object completion) {
                    CoroutineScope coroutineScope = (CoroutineScope) scope;
                    Continuation continuation = (Continuation) completion;
                    RecoveryManager$saveExeHistory$1 task = new RecoveryManager$saveExeHistory$1(continuation);
                    Unit unit = Unit.INSTANCE;
                    task.invokeSuspend(unit);
                    return unit;
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    // Only an ExeSceneRuleInfo gets the fence key; other rule types found under
                    // exe_history are recorded unchanged.
                    BaseRuleInfo info = ((RecoveryRuleStore) RecoveryRuleStore.CREATOR.getInstance(RecoveryManager.this.context)).findRule("exe_history", name);
                    if (info instanceof ExeSceneRuleInfo) {
                        ((ExeSceneRuleInfo) info).setFenceKey(fenceKey);
                    }
                    if (info != null) {
                        RecoveryManager manager = RecoveryManager.this;
                        ((RecoveryManager) RecoveryManager.Companion.getInstance(manager.context)).saveRecoveryRecordInfo(info);
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new RecoveryManager$saveExeHistory$1((Continuation) completion);
                }
            }

            // The lambda reads name and fenceKey from this call and the context from the enclosing
            // manager.
            CoroutinesExtendKt.launchIO(new RecoveryManager$saveExeHistory$1(null));
        }
    }

    public RecoveryManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.handlers.put("error", new ErrorRuleHandler(context));
        this.handlers.put("exe_history", new ExeSceneRuleHandler(context));
        this.handlers.put("user_op", new UserOpRuleHandler(context));
        // Read once in the constructor into a final field, so later config changes do not reach
        // this instance.
        this.recoveryCount = ((AppConfig) AppConfig.FACTORY.getInstance(context)).getBoolean("sceneservice_recoveryEnable");
    }

    public static final class Creator extends AccountRepoCompanion {
        @Override
        public final Object create(Object param) {
            Context context = (Context) param;
            // param is cast before the null check: a non-Context argument fails with
            // ClassCastException, and a null one fails the Kotlin null check.
            Intrinsics.checkNotNullParameter(context, "param");
            return new RecoveryManager(context);
        }
    }
}
