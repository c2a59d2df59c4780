package com.hihonor.sceneservice.business.trigger.push;

import unnamed.ContextBridge;
import unnamed.Continuation;
import unnamed.CoroutineMetadata;
import unnamed.CoroutineScope;
import unnamed.CoroutineSingletons;
import unnamed.DnsDao;
import unnamed.Function2;
import unnamed.KotlinIntrinsics;
import unnamed.KotlinUnit;
import unnamed.PushTokenServiceProxy;
import unnamed.SuspendLambda;

/**
 * Coroutine body for a new token; nothing here catches, so a failure ends the coroutine with that
 * exception.
 */
@CoroutineMetadata(c = "com.hihonor.sceneservice.business.trigger.push.PushMessageService$onNewToken$1", f = "PushMessageService.kt", l = {}, m = "invokeSuspend")
public final class NewTokenTask extends SuspendLambda implements Function2 {
    public final String content;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        NewTokenTask task = new NewTokenTask(content, continuation);
        KotlinUnit kotlinUnit = KotlinUnit.INSTANCE;
        task.invokeSuspend(kotlinUnit);
        return kotlinUnit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        DnsDao.throwOnFailure(obj);
        PushTokenServiceProxy pushTokenServiceProxy = PushTokenServiceProxy.INSTANCE;
        String str = content;
        KotlinIntrinsics.checkParameterIsNotNull(str, "newPushToken");
        // The static field is set before forward and setAppId run with the same string.
        PushTokenServiceProxy.pushToken = str;
        // Mask 2 makes forward use its default for the boolean, so the false passed here is not
        // used.
        ContextBridge.Forwarder.forward$default(pushTokenServiceProxy, content, false, 2, null);
        pushTokenServiceProxy.setAppId(content);
        return KotlinUnit.INSTANCE;
    }

    public NewTokenTask(String str, Continuation<? super NewTokenTask> continuation) {
        super(continuation);
        this.content = str;
    }

    @Override
    public final Continuation<KotlinUnit> create(Object completion, Continuation<?> continuation) {
        return (Continuation<KotlinUnit>) (Continuation) new NewTokenTask(this.content, (Continuation) continuation);
    }
}
