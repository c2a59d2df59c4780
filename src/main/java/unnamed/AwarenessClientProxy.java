/*
 * Builds fence requests for the awareness service, sends them through AwarenessClient and blocks
 * until the service answers. createRequest picks one of three registration forms: broadcast with
 * self restore, broadcast to the AwarenessReceiver component, or a PendingIntent aimed at that
 * receiver. Where it can, it tags the fence's bundle with the trigger type. isDispatched and
 * unregisterFence each attach a one-shot callback that records the result code, counts down a
 * CountDownLatch and reports analytics, while the calling thread waits on that latch. The class
 * keeps no mutable fields; each call looks up Context from the global Koin container through its
 * own synchronized Lazy.
 */
package unnamed;

import kotlin.Pair;

import org.koin.core.context.GlobalContext;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.LazyKt;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.WorkingEvent;
import com.hihonor.sceneservice.core.infrastructure.trigger.AwarenessReceiver;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AwarenessClientProxy implements FenceManager, KoinComponent {
    public static final AwarenessClientProxy INSTANCE = new AwarenessClientProxy();

    /**
     * Creates fence request.
     *
     * @param awarenessFence fence
     * @param triggerType the trigger type
     * @param useSelfRestore whether to register by broadcast with self restore
     */
    @Override
    public final AwarenessRequest createRequest(AwarenessFence awarenessFence, String triggerType, boolean useSelfRestore) {
        Intrinsics.checkNotNullParameter(triggerType, "triggerType");
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        // Resolves Context from Koin only when first read. The lambda uses the component's own
        // scope if it is a KoinScopeComponent, and otherwise the root scope of the Koin instance
        // from getKoin. The PendingIntent branch and the final build both read it, and
        // SYNCHRONIZED makes them share one lookup.
        Lazy lazy = LazyKt.lazy(mode, new Function0() {
            @Override
            public final Object invoke() {
                KoinComponent koinComponent = AwarenessClientProxy.this;
                return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(
                        Reflection.getOrCreateKotlinClass(Context.class), null, null);
            }
        });
        AwarenessRequest.b builder;
        // Branch order matters: useSelfRestore wins whatever the platform version; otherwise the
        // SDK test below chooses the component broadcast or falls back to a PendingIntent.
        if (useSelfRestore) {
            // When b() yields no bundle, a new Bundle is forced into the fence's private
            // parameters field by reflection so the trigger type can be stored. Any reflection
            // failure is swallowed, and the null check below then leaves the fence untagged.
            if (awarenessFence.b() == null) {
                try {
                    Field declaredField = AwarenessFence.class.getDeclaredField("parameters");
                    declaredField.setAccessible(true);
                    declaredField.set(awarenessFence, new Bundle());
                } catch (Exception ignored) {
                }
            }
            BaseBundle bundle = awarenessFence.b();
            if (bundle != null) {
                bundle.putString("scene_trigger_type", triggerType);
            }
            TimeUnit timeUnit = TimeUnit.DAYS;
            long triggerTimeMillis = timeUnit.toMillis(365);
            builder = new AwarenessRequest.b();
            builder.a = "register_fence_by_broadcast_with_self_restore";
            // The fence, a() as fence_id, the scene-result action and the survive time all go into
            // the builder's b bundle under their keys.
            builder.b.putParcelable("context_awareness_fence", awarenessFence);
            builder.b.putString("fence_id", awarenessFence.a());
            builder.b.putString("broadcast_action", "com.hihonor.sceneservice.action.ACTION_SCENE_RESULT");
            // The survive time is 365 days: 365 × 86,400,000 = 31,536,000,000 ms. The clamp
            // replaces any value that is not positive or exceeds 365 days with that cap, so with
            // this fixed input it always stores 31,536,000,000.
            builder.b.putLong("max_survive_time_million",
                    triggerTimeMillis <= 0 || triggerTimeMillis > timeUnit.toMillis(365) ? timeUnit.toMillis(365) : triggerTimeMillis);
        } else {
            // Android 15 (also its preview builds) registers the fence by broadcast component
            boolean useComponentBroadcast = false;
            // True on SDK 35 and later, or on SDK 34 when the codename is not REL and sorts at or
            // after VanillaIceCream. For example, SDK 34 with codename VanillaIceCream compares as
            // 0 and qualifies, while a released SDK 34 build (REL) takes the PendingIntent path.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !(Intrinsics.areEqual("REL", Build.VERSION.CODENAME) || Build.VERSION.CODENAME.compareTo("VanillaIceCream") < 0))) {
                useComponentBroadcast = true;
            }
            if (useComponentBroadcast) {
                SceneLog.logInfo("AwarenessClientProxy", "createFenceByBroadcast...");
                // Same bundle forcing and trigger-type tagging as the self-restore branch.
                if (awarenessFence.b() == null) {
                    try {
                        Field declaredField = AwarenessFence.class.getDeclaredField("parameters");
                        declaredField.setAccessible(true);
                        declaredField.set(awarenessFence, new Bundle());
                    } catch (Exception ignored) {
                    }
                }
                BaseBundle bundle = awarenessFence.b();
                if (bundle != null) {
                    bundle.putString("scene_trigger_type", triggerType);
                }
                // Only the receiver's class name is sent, not an Intent, so this branch needs
                // Context only for the final build.
                String receiverName = AwarenessReceiver.class.getName();
                builder = new AwarenessRequest.b();
                builder.a = "REGISTER_FENCE_BY_BROADCAST_COMP";
                builder.b.putParcelable("context_awareness_fence", awarenessFence);
                builder.b.putString("fence_id", awarenessFence.a());
                builder.b.putString("broadcast_component", receiverName);
            } else {
                SceneLog.logInfo("AwarenessClientProxy", "createFenceByPending...");
                Intent intent = new Intent((Context) lazy.getValue(), AwarenessReceiver.class);
                intent.setData(Uri.parse("sceneservice://" + triggerType));
                PendingIntent pendingIntent;
                // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_MUTABLE
                // is added there; older versions get only FLAG_UPDATE_CURRENT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(
                            (Context) lazy.getValue(), 123, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    Intrinsics.checkNotNullExpressionValue(pendingIntent, 
                            "{\n            PendingInt\u2026E\n            )\n        }");
                } else {
                    pendingIntent = PendingIntent.getBroadcast(
                            (Context) lazy.getValue(), 123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    Intrinsics.checkNotNullExpressionValue(pendingIntent,
                            "{\n            PendingInt\u2026T\n            )\n        }");
                }
                builder = new AwarenessRequest.b();
                builder.a = "register_fence_by_pending_intent";
                builder.b.putParcelable("context_awareness_fence", awarenessFence);
                builder.b.putParcelable("pending_operation", pendingIntent);
                builder.b.putString("fence_id", awarenessFence.a());
            }
        }
        // Every branch assigns builder before this point; the Koin-resolved Context is handed to
        // it to produce the returned request.
        return builder.a((Context) lazy.getValue());
    }

    /**
     * Checks if the fence was successfully registered.
     *
     * @param awarenessRequest fence request
     * @param timeoutSeconds timeout seconds,zero means no timeout
     * @param triggerType the trigger type
     */
    @Override
    public final boolean isDispatched(AwarenessRequest awarenessRequest, int timeoutSeconds, String triggerType) {
        Intrinsics.checkNotNullParameter(awarenessRequest, "awarenessRequest");
        Intrinsics.checkNotNullParameter(triggerType, "triggerType");
        // Drops the result code and keeps only the success flag. That flag is false when the app
        // is not a system app, awareness is off, dispatch throws, or the wait ends before a
        // success callback.
        return dispatchRequest(awarenessRequest, timeoutSeconds, triggerType).getFirst().booleanValue();
    }

    /**
     * Unregisters the fence.
     *
     * @param key the fence key
     * @param triggerType the trigger type
     * @param waitResult whether to wait for result
     * @return false if awareness is disabled
     */
    @Override
    public final boolean unregisterFence(String key, String triggerType, boolean waitResult) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(triggerType, "triggerType");
        SceneLog.logInfo("AwarenessClientProxy", "unregisterFence() called with: key = " + key + ", waitAwarenessResult = " + waitResult);
        try {
            // Context lookup as in createRequest, but inside the try, so a Koin failure is logged
            // and the method still returns true.
            Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0() {
                @Override
                public final Object invoke() {
                    KoinComponent koinComponent = AwarenessClientProxy.this;
                    return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(
                            Reflection.getOrCreateKotlinClass(Context.class), null, null);
                }
            });
            // The only path that returns false; every other outcome, including a refused dispatch
            // or an exception, ends in true.
            if (!AwarenessClient.getInstance((Context) lazy.getValue()).isAwarenessEnabled()) {
                SceneLog.logInfo("AwarenessClientProxy", "awareness disable!");
                return false;
            }
            // The request is built from the key alone, so no fence object is needed to unregister.
            AwarenessRequest awarenessRequest = AwarenessRequest.b.b(key).a((Context) lazy.getValue());
            // One-count latch shared by the callback and this thread, released by the callback or
            // right after a refused dispatch.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            // Ref holders give the anonymous callback mutable cells, since Java lets it capture
            // only effectively final locals.
            Ref.BooleanRef downloadResult = new Ref.BooleanRef();
            awarenessRequest.f(new com.hihonor.awareness.client.serviceInterface.a.a_2() {
                @Override
                public final void U(WorkingEvent workingEvent) {
                    Intrinsics.checkNotNullParameter(workingEvent, "event");
                    int resultCode = workingEvent.a();
                    String failReason = "unknown";
                    try {
                        SceneLog.logInfo("AwarenessClientProxy", "unregisterFence WorkingEvent: key=" + workingEvent.b() + ", result:=" + workingEvent.a());
                        downloadResult.element = resultCode == 10000 || resultCode == -2;
                        SceneLog.logInfo("AwarenessClientProxy", "unregisterFence onResult: result=" + downloadResult.element);
                    } catch (Throwable th) {
                        SceneLog.logError("AwarenessClientProxy", "unregisterFence registerFence: throwable = " + th);
                        failReason = th.getClass().getSimpleName();
                    } finally {
                        SceneLog.logDebug("AwarenessClientProxy", "unregisterFence onResult: countDown");
                        countDownLatch.countDown();
                    }
                    HiAnalyticsUtils analyticsUtils = HiAnalyticsUtils.INSTANCE;
                    analyticsUtils.reportFenceTrigger(triggerType, downloadResult.element, failReason, workingEvent.a(), false, key);
                    // The extra event is reported only for successful ScheduleTrigger
                    // unregistrations, keyed by the fence key.
                    if (Intrinsics.areEqual(triggerType, "ScheduleTrigger") && downloadResult.element) {
                        analyticsUtils.reportEvent("033000414",
                                params -> params.put("fenceKey", key));
                    }
                }
            });
            boolean dispatchRequest = AwarenessClient.getInstance((Context) lazy.getValue()).dispatchRequest(awarenessRequest);
            SceneLog.logInfo("AwarenessClientProxy", "unregisterFence: dispatchResult=" + dispatchRequest);
            // A refused request releases the latch here so a waitResult caller does not sit out
            // the full timeout; a later countDown on a latch already at zero has no effect.
            if (!dispatchRequest) {
                countDownLatch.countDown();
            }
            // Waits at most 5 seconds; the await result is only logged and never changes the
            // returned value.
            if (waitResult) {
                SceneLog.logWarn("AwarenessClientProxy", "unregisterFence: isInTime=" + countDownLatch.await(5, TimeUnit.SECONDS));
            }
        } catch (Throwable th) {
            CryptoProviderUtil.logError("unregisterFence: throwable = ", th, "AwarenessClientProxy");
        }
        return true;
    }

    /**
     * Dispatch an awareness request.
     *
     * @param awarenessRequest request
     * @param timeoutSeconds timeout seconds,zero means no timeout
     * @param triggerType the trigger type
     */
    public final Pair<Boolean, Integer> dispatchRequest(AwarenessRequest awarenessRequest, int timeoutSeconds, String triggerType) {
        Pair<Boolean, Integer> pair;
        Intrinsics.checkNotNullParameter(awarenessRequest, "awarenessRequest");
        Intrinsics.checkNotNullParameter(triggerType, "triggerType");
        SceneLog.logInfo("AwarenessClientProxy", "dispatchRequest: messageType = " + awarenessRequest.c());
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0() {
            @Override
            public final Object invoke() {
                KoinComponent koinComponent = AwarenessClientProxy.this;
                return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(
                        Reflection.getOrCreateKotlinClass(Context.class), null, null);
            }
        });
        // Resolved once and reused for the system-app check and both AwarenessClient calls.
        Context context = (Context) lazy.getValue();
        Intrinsics.checkNotNullParameter(context, "context");
        boolean isSystemApp = true;
        // Bit 1 of ApplicationInfo.flags is FLAG_SYSTEM; without it the request is never sent and
        // (false, null) is returned.
        if ((context.getApplicationInfo().flags & 1) == 0) {
            isSystemApp = false;
        }
        if (!isSystemApp) {
            SceneLog.logInfo("AwarenessClientProxy", "not system app!");
            return new Pair<>(Boolean.FALSE, null);
        }
        try {
            // Disabled awareness likewise returns (false, null) without dispatching.
            if (!AwarenessClient.getInstance((Context) lazy.getValue()).isAwarenessEnabled()) {
                SceneLog.logInfo("AwarenessClientProxy", "awareness disable!");
                return new Pair<>(Boolean.FALSE, null);
            }
            CountDownLatch countDownLatch = new CountDownLatch(1);
            Ref.BooleanRef downloadResult = new Ref.BooleanRef();
            // Holds the raw result code for the pair's second half; it stays null until the
            // callback runs.
            Ref.ObjectRef<Integer> valueHolder = new Ref.ObjectRef<>();
            awarenessRequest.f(new com.hihonor.awareness.client.serviceInterface.a.a_2() {
                @Override
                public final void U(WorkingEvent workingEvent) {
                    Intrinsics.checkNotNullParameter(workingEvent, "event");
                    int resultCode = workingEvent.a();
                    String failReason = "unknown";
                    try {
                        SceneLog.logInfo("AwarenessClientProxy", "dispatchRequest WorkingEvent: key=" + workingEvent.b() + ", result:=" + resultCode);
                        // Here a result code of 10000 or -1 counts as success, unlike the codes
                        // unregisterFence accepts.
                        downloadResult.element = resultCode == 10000 || resultCode == -1;
                        valueHolder.element = Integer.valueOf(resultCode);
                        SceneLog.logInfo("AwarenessClientProxy", "dispatchRequest onResult: result=" + downloadResult.element);
                    } catch (Throwable th) {
                        SceneLog.logError("AwarenessClientProxy", "dispatchRequest registerFence: throwable = " + th);
                        failReason = th.getClass().getSimpleName();
                    } finally {
                        SceneLog.logDebug("AwarenessClientProxy", "dispatchRequest onResult: countDown");
                        // Released in finally so the waiting caller resumes even when logging
                        // throws; the analytics below run after the release.
                        countDownLatch.countDown();
                    }
                    String reportType = triggerType;
                    boolean success = downloadResult.element;
                    String eventKey = workingEvent.b();
                    Intrinsics.checkNotNullExpressionValue(eventKey, "event.key");
                    HiAnalyticsUtils.report(reportType, success, failReason, resultCode, eventKey, 16);
                    // For a successful ScheduleTrigger, the fence is read back from the request
                    // under context_awareness_fence, and its a() value and the planTriggerTime
                    // string from its b() bundle are reported. A failed read leaves both null
                    // instead of aborting the callback.
                    if (Intrinsics.areEqual(triggerType, "ScheduleTrigger") && downloadResult.element) {
                        String planTriggerTime = null;
                        AwarenessFence awarenessFence = null;
                        try {
                            awarenessFence = (AwarenessFence) awarenessRequest.a().getParcelable("context_awareness_fence");
                        } catch (Throwable ignored) {

                        }
                        String fenceKey = awarenessFence != null ? awarenessFence.a() : null;
                        BaseBundle bundle = awarenessFence != null ? awarenessFence.b() : null;
                        if (bundle != null) {
                            planTriggerTime = bundle.getString("planTriggerTime");
                        }
                        SceneLog.logInfo("AwarenessClientProxy", "ScheduleTrigger fenceKey=" + fenceKey + ", planTriggerTime=" + planTriggerTime);
                        String finalPlanTriggerTime = planTriggerTime;
                        HiAnalyticsUtils.INSTANCE.reportEvent("033000413",
                                params -> {
                                    params.put("fenceKey", fenceKey);
                                    params.put("planTriggerTime", finalPlanTriggerTime);
                                });
                    }
                }
            });
            boolean dispatchRequest = AwarenessClient.getInstance((Context) lazy.getValue()).dispatchRequest(awarenessRequest);
            SceneLog.logInfo("AwarenessClientProxy", "dispatchRequest: dispatchResult=" + dispatchRequest);
            // Same early release as in unregisterFence, so a refused request does not wait out the
            // timeout.
            if (!dispatchRequest) {
                countDownLatch.countDown();
            }
            // A timeout of 0 blocks with no upper bound until the callback or a refused dispatch
            // releases the latch. Any other value waits that many seconds and only logs whether
            // the answer came in time; negative values return at once.
            if (timeoutSeconds == 0) {
                countDownLatch.await();
            } else {
                SceneLog.logWarn("AwarenessClientProxy", "dispatchRequest: isInTime=" +
                        countDownLatch.await(timeoutSeconds, TimeUnit.SECONDS));
            }
            // On timeout the pair holds whatever the callback has stored so far, normally (false,
            // null); a success code 10000 delivered in time gives (true, 10000).
            pair = new Pair<>(Boolean.valueOf(downloadResult.element), valueHolder.element);
        } catch (Throwable th) {
            SceneLog.logError("AwarenessClientProxy", "registerFence: throwable = " + th);
            pair = new Pair<>(Boolean.FALSE, null);
        }
        return pair;
    }

    @Override
    public final Koin getKoin() {
        // Every Koin lookup in this class goes through the global context, whose get throws if
        // Koin has not been started.
        return GlobalContext.INSTANCE.get();
    }
}
