/*
 * Coroutine body run when privacy access is disabled. It resolves ContextBridge through Koin,
 * using the owning PrivacyAccessController as the Koin component, and calls removeFromDeviceCloud.
 * Calling invoke builds a fresh copy through create and runs invokeSuspend at once. The body never
 * suspends and finishes with Unit.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * 隐私访问关闭时释放资源
 */
@DebugMetadata(c = "com.hihonor.sceneservice.core.application.PrivacyAccessController$onDisable$1",
        f = "PrivacyAccessController.kt", l = {}, m = "invokeSuspend")
public final class DisableAccessCoroutine extends SuspendLambda
        implements Function2<Object, Object, Object> {

    @Override
    public final Object invokeSuspend(Object $result) {
        Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure($result);
        // A new Lazy is built on every run, so the Koin lookup repeats on each invocation instead
        // of being kept between runs.
        Lazy controller = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ControllerLocator(privacyAccessController));
        ((ContextBridge) controller.getValue()).removeFromDeviceCloud();
        return Unit.INSTANCE;
    }


    public DisableAccessCoroutine(PrivacyAccessController controller, Continuation<? super DisableAccessCoroutine> completion) {
        super(2, (Continuation) completion);
        this.privacyAccessController = controller;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is ignored; the copy shares the same controller and is bound to the
        // given completion.
        return (Continuation) (new DisableAccessCoroutine(privacyAccessController, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DisableAccessCoroutine) (Continuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final PrivacyAccessController privacyAccessController;
}
