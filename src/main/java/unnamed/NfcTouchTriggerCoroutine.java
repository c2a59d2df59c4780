/*
 * Coroutine body that sends one analytics event recording the trigger string with source "nfc".
 * create and invoke each make a fresh instance that carries the same trigger. invokeSuspend does
 * all the work in one step, with no suspension point, and returns Unit unless the coroutine was
 * resumed with a failure.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Reports that an NFC touch reached the trigger (event 035000100, as the other triggers do), in the
 * background while the provider holds the scene lock.
 */
public final class NfcTouchTriggerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String trigger;

    public NfcTouchTriggerCoroutine(String trigger, Continuation<? super NfcTouchTriggerCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.trigger = trigger;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new NfcTouchTriggerCoroutine(this.trigger, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return new NfcTouchTriggerCoroutine(this.trigger, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows it before anything is
        // reported.
        ResultKt.throwOnFailure(result);
        // The lambda fills the event's parameter map with the trigger and source keys.
        HiAnalyticsUtils.reportEvent("035000100", (LinkedHashMap<String, String> map) -> {
            map.put("trigger", trigger);
            map.put("source", "nfc");
        });
        return Unit.INSTANCE;
    }
}
