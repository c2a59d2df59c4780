package com.hihonor.sceneservice.business.trigger.push;

import unnamed.CoroutineMetadata;
import unnamed.CoroutineScope;
import unnamed.CoroutineSingletons;
import unnamed.Continuation;
import unnamed.CryptoProviderUtil;
import unnamed.DnsDao;
import unnamed.Function2;
import unnamed.KotlinIntrinsics;
import unnamed.KotlinUnit;
import unnamed.SampleActionHandler;
import unnamed.SuspendLambda;
import unnamed.Waiter;

/**
 * Coroutine body for one push message: hands the content to the Waiter resolved from Koin.
 */
@CoroutineMetadata(c = "com.hihonor.sceneservice.business.trigger.push.PushMessageService$onMessageReceived$1", f = "PushMessageService.kt", l = {}, m = "invokeSuspend")
public final class PushMessageReceivedTask extends SuspendLambda implements Function2 {
    public final String content;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Runs a fresh copy bound to the given continuation and always returns Unit.
        PushMessageReceivedTask task = new PushMessageReceivedTask(content, continuation);
        KotlinUnit kotlinUnit = KotlinUnit.INSTANCE;
        task.invokeSuspend(kotlinUnit);
        return kotlinUnit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        DnsDao.throwOnFailure(obj);
        // Resolved outside the try, so a lookup failure is not logged here and escapes the task.
        Waiter waiter = (Waiter) SampleActionHandler.resolveFromKoin(Waiter.class, null, null);
        try {
            String str = content;
            KotlinIntrinsics.checkNotNullValue(str, "content");
            waiter.await(str);
        } catch (Throwable th) {
            CryptoProviderUtil.logError("onMessageReceived: throwable = ", th, "PushMessageService");
        }
        return KotlinUnit.INSTANCE;
    }

    public PushMessageReceivedTask(String str, Continuation<? super PushMessageReceivedTask> continuation) {
        super(continuation);
        this.content = str;
    }

    @Override
    public final Continuation<KotlinUnit> create(Object completion, Continuation<?> continuation) {
        return (Continuation<KotlinUnit>) (Continuation) new PushMessageReceivedTask(this.content, (Continuation) continuation);
    }
}
