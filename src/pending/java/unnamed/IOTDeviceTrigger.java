package unnamed;

import android.content.Context;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

/**
 * IOT设备触发
 */
@RequiresPermissions
public final class IOTDeviceTrigger implements AwarenessFenceManager, KoinProvider {
    /**
     * Only checks the arguments. No fence is registered and nothing is stored.
     */
    @Override
    public void addFence(String fenceKey, AwarenessFence fence, EventFilter eventDispatcher) {
        AwarenessFenceManager.FenceArgumentChecks.requireValid(fenceKey, fence, eventDispatcher);
    }

    /**
     * Removing and enabling always report success without doing anything, and both lookups below
     * always return null.
     */
    @Override
    public boolean removeFence(TriggerParam triggerParam, boolean ignoreFailed) {
        return true;
    }

    @Override
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean enable) {
        Intrinsics.checkParameterIsNotNull(triggerParam, "triggerParam");
        return true;
    }

    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        return null;
    }

    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        return null;
    }

    /**
     * The work runs on an IO coroutine through launchIO, not on the caller's thread, and onCreate
     * returns at once.
     */
    @Override
    public void onCreate(EventFilter eventDispatcher) {
        Intrinsics.checkParameterIsNotNull(eventDispatcher, "eventDispatcher");
        SceneLog.logDebug("IOTDeviceTrigger", "onCreate: ");

        @DebugMetadata(c =
                "com.hihonor.sceneservice.business.trigger.IOTDeviceTrigger$onCreate$1",
                f = "IOTDeviceTrigger.kt", l = {}, m = "invokeSuspend")
        final class OnCreateCoroutine extends SuspendLambda implements Function2 {

            @Override
            public final Object invoke(Object p1, Object p2) {
                return ((OnCreateCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object $result) {
                Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                Dns.throwOnFailure($result);
                // Any failure getting the Context or the token is logged and swallowed, so the
                // coroutine always completes normally.
                try {
                    // 通过 Koin 延迟获取上下文
                    final Lazy contextLazy = LazyKt.lazy(LazyThreadMode.SYNCHRONIZED,
                            new ContextLocator(IOTDeviceTrigger.this));
                    final PushTokenServiceProxy proxy = PushTokenServiceProxy.INSTANCE;
                    final String token = proxy.getToken((Context) contextLazy.getValue());
                    proxy.setFlag(token, false);
                } catch (Throwable throwable) {
                    ThrowableLogger.logThrowable("onCreate: throwable = ", throwable, "IOTDeviceTrigger");
                }
                return Unit.INSTANCE;
            }

            OnCreateCoroutine(Continuation<? super OnCreateCoroutine> $completion) {
                super($completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new OnCreateCoroutine((Continuation) continuation);
            }
        }
        // A null completion is passed, since no caller waits on the result.
        CoroutinesExtendKt.launchIO(new OnCreateCoroutine(null));
    }

    @Override
    public Koin getKoin() {
        return KoinProvider.DefaultImpls.getGlobalKoin();
    }
}
