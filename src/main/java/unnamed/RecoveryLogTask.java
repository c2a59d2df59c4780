/*
 * Implements a Kotlin suspend lambda of two arguments. create builds a fresh task with the same
 * manager and name, and invoke creates one and runs invokeSuspend with Unit. invokeSuspend
 * finishes in one step with no suspension point.
 */
package unnamed;

import com.hihonor.sceneservice.core.recovery.base.rule.BaseRuleInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Records a user operation for recovery (ActiveUploadLogUseCase: "record userOp log"): the
 * "user_op" rule of the given name is recorded through the manager, as saveExeHistory does for
 * "exe_history".
 */
public final class RecoveryLogTask extends SuspendLambda implements Function2<Object, Object, Object> {
    private final RecoveryManager manager;
    private final String name;

    public RecoveryLogTask(RecoveryManager manager, String name, Continuation<Object> completion) {
        super(2, completion);
        this.manager = manager;
        this.name = name;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RecoveryLogTask(manager, name, (Continuation<Object>) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RecoveryLogTask) (Continuation) create(scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before anything is looked up.
        ResultKt.throwOnFailure(result);
        // The rule store comes from the manager's context; the lookup is by type "user_op" and the
        // given name.
        BaseRuleInfo info = ((RecoveryRuleStore) RecoveryRuleStore.CREATOR.getInstance(manager.context)).findRule("user_op", name);
        // With no such rule the task ends without recording anything.
        if (info != null) {
            manager.saveRecoveryRecordInfo(info);
        }
        return Unit.INSTANCE;
    }
}
