package unnamed;

import com.hihonor.sceneservice.core.domain.entity.EventData;

@DebugMetadata(c = "com.hihonor.sceneservice.core.domain.scene.SceneManager$handleEventChange$1$deferred$1", f = "SceneManager.kt", l = {}, m = "invokeSuspend")
public final class HandleEventChangeDeferred extends SuspendLambda implements Function2 {
    public final EventData $eventData;
    public final String $eventName;

    public HandleEventChangeDeferred(EventData eventData, String str, Continuation<? super HandleEventChangeDeferred> continuation) {
        super(continuation);
        this.$eventData = eventData;
        this.$eventName = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return new HandleEventChangeDeferred(this.$eventData, this.$eventName, continuation).invokeSuspend(KotlinUnit.INSTANCE);
    }

    @Override
    public final Continuation<KotlinUnit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<KotlinUnit>) (Continuation) new HandleEventChangeDeferred(this.$eventData, this.$eventName, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        DnsDao.throwOnFailure(obj);
        boolean z = false;
        boolean booleanValue;
        try {
            booleanValue = new ExecuteSceneUseCase().execute3(new ExecuteSceneUseCase.SceneExecuteParam(this.$eventData, CollectionsHelper.singletonList(this.$eventName)));
            HiAnalyticsUtils.INSTANCE.report("local", booleanValue, 0);
        } catch (Throwable th) {
            try {
                SceneLog.logError("SceneManager", TextUtils2.newBuilder("handleEventChange() called throwable = ").append(th).toString());
            } finally {
                SceneExecuteStateManager.INSTANCE.clearState(this.$eventName);
            }
            return z;
        }
        SceneExecuteStateManager.INSTANCE.clearState(this.$eventName);
        z = booleanValue;
        return z;
    }
}
