/*
 * Clears the push registration for the controller's context, written as a two-argument coroutine
 * body. invoke ignores its first argument, builds a fresh instance bound to the same controller
 * with the given continuation, and runs invokeSuspend on it once with Unit. create builds the same
 * kind of instance for the coroutine machinery. invokeSuspend reaches a ContextBridge through a
 * synchronized lazy backed by TokenManagerLazy. In order, it deletes the push token for the
 * controller's context, removes the device from the device cloud, reads the push token again and
 * stores that value as the app id.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: AccountAccessController.kt */
@DebugMetadata(c = "com.hihonor.sceneservice.core.application.AccountAccessController$onLoginOut$1", f = "AccountAccessController.kt", l = {}, m = "invokeSuspend")
public final class OnLoginOutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountAccessController this$0;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        OnLoginOutCoroutine onLoginOutCoroutine = new OnLoginOutCoroutine(this.this$0, continuation);
        Unit unit = Unit.INSTANCE;
        onLoginOutCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure passed in as the resume value before any bridge step runs, so none of
        // the four calls happen on a failed resume.
        ResultKt.throwOnFailure(obj);
        Lazy contextBridgeManager$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new TokenManagerLazy(this.this$0));
        ((ContextBridge) contextBridgeManager$delegate.getValue()).deletePushToken(this.this$0.context);
        ((ContextBridge) contextBridgeManager$delegate.getValue()).removeFromDeviceCloud();
        String contextTokenAppId = ((ContextBridge) contextBridgeManager$delegate.getValue()).getPushToken(this.this$0.context);
        ((ContextBridge) contextBridgeManager$delegate.getValue()).setAppId(contextTokenAppId);
        return Unit.INSTANCE;
    }

    public OnLoginOutCoroutine(AccountAccessController accountAccessController, Continuation<? super OnLoginOutCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = accountAccessController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OnLoginOutCoroutine(this.this$0, (Continuation) continuation);
    }
}
