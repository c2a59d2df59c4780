/*
 * Coroutine body that records a newly issued push token. The service launches it with the token as
 * content. Each invoke makes a fresh task for the given continuation and runs invokeSuspend at
 * once. That step stores the token in the proxy's static pushToken field, then passes the same
 * string to setFlag$default and setAppId on the same singleton. Nothing here suspends, so the work
 * is done before invoke returns.
 */
package com.hihonor.sceneservice.business.trigger.push;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import unnamed.ContextBridge;
import unnamed.KotlinIntrinsics;
import unnamed.PushTokenServiceProxy;

public final class NewTokenTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String content;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // A new instance is bound to the supplied continuation instead of reusing this one; the
        // content captured at launch is carried into it.
        NewTokenTask task = new NewTokenTask(content, continuation);
        Unit kotlinUnit = Unit.INSTANCE;
        task.invokeSuspend(kotlinUnit);
        return kotlinUnit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PushTokenServiceProxy pushTokenServiceProxy = PushTokenServiceProxy.INSTANCE;
        String newPushToken = content;
        KotlinIntrinsics.checkParameterIsNotNull(newPushToken, "newPushToken");
        PushTokenServiceProxy.pushToken = newPushToken;
        ContextBridge.Forwarder.setFlag$default(pushTokenServiceProxy, content, false, 2, null);
        pushTokenServiceProxy.setAppId(content);
        return Unit.INSTANCE;
    }

    public NewTokenTask(String content, Continuation<? super NewTokenTask> continuation) {
        // The arity 2 matches the two arguments that invoke takes: the scope and the continuation.
        super(2, (Continuation) continuation);
        this.content = content;
    }

    @Override
    public final Continuation<Unit> create(Object completion, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NewTokenTask(this.content, (Continuation) continuation);
    }
}
