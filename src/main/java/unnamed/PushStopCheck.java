/*
 * Coroutine body that apply runs under runBlocking to execute one push action. It brackets the
 * work with LoopChecker begin and end calls, builds the execution log through
 * PushExecuteSceneUseCase.buildLog, reports and uploads it, and returns whether the failure code
 * equals StopExecute's. The fields capture the item, scene, use case, push data and the ObjectRef
 * shared with apply.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.push.PushInvokeActionData;

@DebugMetadata(c = "com.hihonor.sceneservice.core.domain.usecase.PushExecuteSceneUseCase$execute$isStop$1", f = "PushExecuteSceneUseCase.kt", l = {}, m = "invokeSuspend")
public final class PushStopCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionInfo.ActionItem $item;
    public final PushInvokeActionData $param;
    public final Scene $scene;
    // The same ObjectRef that apply filled; here it is read only to log the action id.
    public final ObjectRef<ActionInfo.ActionItem> $targetAction;
    public final PushExecuteSceneUseCase this$0;

    public PushStopCheck(ActionInfo.ActionItem actionItem, Scene scene, PushExecuteSceneUseCase pushExecuteSceneUseCase, PushInvokeActionData pushInvokeActionData, ObjectRef<ActionInfo.ActionItem> targetAction, Continuation<? super PushStopCheck> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = pushExecuteSceneUseCase;
        this.$item = actionItem;
        this.$scene = scene;
        this.$param = pushInvokeActionData;
        this.$targetAction = targetAction;
    }

    // Copies every captured value into a new instance bound to the given continuation.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PushStopCheck(this.$item, this.$scene, this.this$0, this.$param, this.$targetAction, (Continuation) continuation);
    }

    // Goes through create so each invocation runs on a fresh instance.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PushStopCheck) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            String itemId = this.$item.getId();
            // A null item id is passed as "". The matching end call sits in finally, so
            // LoopChecker sees the end even if execution throws.
            LoopChecker.INSTANCE.onSingleActionBeginExecute(itemId == null ? "" : itemId, this.$scene);
            ExecuteLog buildLog = PushExecuteSceneUseCase.buildLog(this.this$0, this.$scene, this.$item, this.$param);
            this.this$0.reportResult(buildLog);
            // The scene is passed so a failed upload can be cached offline.
            boolean uploadResult = this.this$0.uploadLog(buildLog, this.$scene);
            ActionInfo.ActionItem target = this.$targetAction.element;
            SceneLog.logDebug("PushExecuteSceneUseCase", "executePushScene: " + KotlinIntrinsics.maskValue(target != null ? target.getId() : null) + " uploadResult = " + uploadResult);
            // True only for the StopExecute code; success and every other failure code give false.
            boolean stopped = buildLog.failedCode == ExecuteResult2.StopExecute.getFailedCode();
            return stopped;
        } finally {
            String endId = this.$item.getId();
            LoopChecker.INSTANCE.onSingleActionEndExecute(endId != null ? endId : "", this.$scene);
        }
    }
}
