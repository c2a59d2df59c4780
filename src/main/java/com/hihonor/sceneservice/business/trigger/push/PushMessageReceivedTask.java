/*
 * Coroutine body that hands the content of a received push data message to a Waiter. Each invoke
 * builds a new task for the given continuation and runs invokeSuspend straight away. That step
 * looks up the Waiter in Koin's global container on every run, then calls await with the content.
 */
package com.hihonor.sceneservice.business.trigger.push;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;

import org.koin.core.context.GlobalContext;

import unnamed.CryptoProviderUtil;
import unnamed.KotlinIntrinsics;
import unnamed.Waiter;

public final class PushMessageReceivedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String content;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        PushMessageReceivedTask task = new PushMessageReceivedTask(content, continuation);
        Unit kotlinUnit = Unit.INSTANCE;
        task.invokeSuspend(kotlinUnit);
        return kotlinUnit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, outside the try block below, so the logging
        // handler does not catch it; the same holds if the Waiter lookup on the next line fails.
        ResultKt.throwOnFailure(obj);
        Waiter waiter = (Waiter) GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(Waiter.class), null, null);
        try {
            String content = this.content;
            KotlinIntrinsics.checkNotNullValue(content, "content");
            waiter.await(content);
        } catch (Throwable th) {
            CryptoProviderUtil.logError("onMessageReceived: throwable = ", th, "PushMessageService");
        }
        return Unit.INSTANCE;
    }

    public PushMessageReceivedTask(String content, Continuation<? super PushMessageReceivedTask> continuation) {
        super(2, (Continuation) continuation);
        this.content = content;
    }

    @Override
    public final Continuation<Unit> create(Object completion, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PushMessageReceivedTask(this.content, (Continuation) continuation);
    }
}
