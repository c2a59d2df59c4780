/*
 * Coroutine body that runs the scene use case for one event name with its event data, reports the
 * outcome to analytics and clears the event's working mark whether the work succeeded or threw.
 * invoke and create each build a fresh copy bound to the given continuation. invokeSuspend does
 * its work without suspending and returns a Boolean: the use case result on success, or false
 * after any throwable.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import com.hihonor.sceneservice.core.domain.entity.EventData;

@DebugMetadata(c = "com.hihonor.sceneservice.core.domain.scene.SceneManager$handleEventChange$1$deferred$1", f = "SceneManager.kt", l = {}, m = "invokeSuspend")
public final class HandleEventChangeDeferred extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EventData $eventData;
    public final String $eventName;

    public HandleEventChangeDeferred(EventData eventData, String eventName, Continuation<? super HandleEventChangeDeferred> continuation) {
        super(2, (Continuation) continuation);
        this.$eventData = eventData;
        this.$eventName = eventName;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return new HandleEventChangeDeferred(this.$eventData, this.$eventName, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HandleEventChangeDeferred(this.$eventData, this.$eventName, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed value is a failure, before any work or cleanup runs.
        ResultKt.throwOnFailure(obj);
        boolean executed = false;
        boolean booleanValue;
        try {
            // The use case gets a one-element list holding just this event name.
            booleanValue = new ExecuteSceneUseCase().apply(new ExecuteSceneUseCase.SceneExecuteParam(this.$eventData, CollectionsKt.listOf(this.$eventName)));
            // Analytics is tagged "local"; if apply or report throws, the catch path runs instead.
            HiAnalyticsUtils.INSTANCE.report("local", booleanValue, 0);
        } catch (Throwable th) {
            try {
                SceneLog.logError("SceneManager", TextUtils2.newBuilder("handleEventChange() called throwable = ").append(th).toString());
            } finally {
                // Placed in finally so the working mark is cleared even if logging throws.
                SceneExecuteStateManager.INSTANCE.removeWorking(this.$eventName);
            }
            // executed is still false here, so any failure yields false.
            return executed;
        }
        // On success the mark is cleared only after the analytics report.
        SceneExecuteStateManager.INSTANCE.removeWorking(this.$eventName);
        executed = booleanValue;
        return executed;
    }
}
