/*
 * A singleton trigger hub. subscribe2 maps an event id to a trigger type, gets a fence manager
 * from the KeyedFactory and registers its fence through tryRegisterFence, which dispatches to the
 * NFC or awareness proxy only when the fence key has no registrants yet. unsubscribe3 reverses
 * this through tryUnRegister, which unregisters only when no key is left and shouldUnregister is
 * set. matches filters incoming events by supported id and a per-key rate limit, then notifies
 * observers in a coroutine. Dependencies come from Koin through synchronized lazies; the
 * subscription methods lock the instance, while saveFenceKey uses a separate lock.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import kotlin.Pair;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.EventData;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class TriggerManager extends ObserverRegistry implements KoinComponent, EventFilter {
    /**
     * The single shared instance. The static lazies below capture it, so it must be initialised
     * before them, which the declaration order ensures.
     */
    public static final TriggerManager instance = new TriggerManager();
    /**
     * Each lazy resolves its dependency from Koin on the first getValue, under a lock, and caches
     * it. The lookup goes through this instance's getKoin(), so the global Koin context must be
     * started before first use.
     */
    public static final Lazy fenceListener = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new FenceListenerLazy((KoinComponent) instance));
    public static final Lazy fenceRegistry = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new FenceRegistryLazy((KoinComponent) instance));
    public static final Lazy triggerRegistry = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new TriggerRegistryLazy((KoinComponent) instance));
    public static final Lazy eventTypeMapper = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EventTypeMapperLazy((KoinComponent) instance));
    public static final Lazy supportedEvents = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SupportedEventsLazy((KoinComponent) instance));
    /**
     * subscribe2 removes the entry for any trigger type the factory cannot create.
     */
    public static final ConcurrentHashMap<String, AwarenessFenceManager> triggerCache = new ConcurrentHashMap<>();
    /**
     * Maps a fence key to a flag. tryRegisterFence sets TRUE just before dispatching. saveFenceKey
     * skips saving only when a flag exists and is not TRUE.
     */
    public static final ConcurrentHashMap<String, Boolean> registeredFlags = new ConcurrentHashMap<>();
    /**
     * The monitor for saveFenceKey, separate from the instance monitor held by the synchronized
     * methods.
     */
    public static final Object lock = new Object();
    /**
     * Holds one RateLimiter per event key, or per event id when the key is blank. A limiter is
     * created on the first event in matches and removed by unsubscribe3.
     */
    public static final ConcurrentHashMap<String, RateLimiter> rateLimiters = new ConcurrentHashMap<>();
    /**
     * Five seconds expressed as milliseconds (5000), passed as the third RateLimiter argument.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5);

    public TriggerManager() {
        super(1);
    }

    @Override
    public final Koin getKoin() {
        // Every Koin lookup made through getKoin() uses the global context rather than a container
        // of its own.
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public final boolean matches(EventData eventData) {
        // Returns true only when the event id is supported and not rate-limited, after launching
        // observer notification. Either rejection logs, reports analytics with the trigger type
        // and returns false.
        SceneLog.logDebug("TriggerManager", "publishEvent() called with: eventData = " + eventData.getEventId());
        boolean result = true;
        // Looked up first so both analytics reports can carry it. String.valueOf reports a null
        // type as the text "null".
        String triggerType = ((TraceRepo) eventTypeMapper.getValue()).getTriggerType(eventData.getEventId());
        if (!((ActionProvider) supportedEvents.getValue()).getEventTypes().contains(eventData.getEventId())) {
            HiAnalyticsUtils.INSTANCE.reportEvent("035000114", params -> params.putAll(MapsKt.hashMapOf(new Pair<>("trigger", String.valueOf(triggerType)), new Pair<>("source", "awareness"))));
            SceneLog.logWarn("TriggerManager", "publishEvent: eventId is not support, " + eventData.getEventId());
            result = false;
        } else {
            String key = eventData.getKey();
            // A blank key falls back to the event id, so keyless events share one limiter per id.
            if (StringsKt.isBlank(key)) {
                key = eventData.getEventId();
            }
            // computeIfAbsent keeps a single limiter per key even when events for the same key
            // arrive on different threads.
            Object computeIfAbsent = rateLimiters.computeIfAbsent(key, k -> new RateLimiter(k, 1, TIMEOUT_MILLIS));
            KotlinIntrinsics.checkNotNullValue(computeIfAbsent, "id: String, maxSize: Int\u2026axSize, offset)\n        }");
            RateLimiter rateLimiter = (RateLimiter) computeIfAbsent;
            // elapsedRealtime is monotonic and keeps counting in deep sleep, so wall-clock changes
            // do not shift the window.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            boolean overLimit;
            // Once the queue is full, the oldest entry decides whether the period is still active
            if (rateLimiter.limitQueue.size() >= rateLimiter.maxSize) {
                Object oldest = rateLimiter.limitQueue.get(0);
                KotlinIntrinsics.checkNotNullValue(oldest, "limitQueue.get(0)");
                // Example, assuming maxSize is 1 and period is 5000: an event at 1000 ms fills the
                // queue. A second event at 3000 ms gives |3000 - 1000| = 2000 < 5000, so it is
                // rejected and not recorded.
                if (Math.abs(elapsedRealtime - ((Number) oldest).longValue()) < rateLimiter.period) {
                    SceneLog.logWarn("OverLimit", "limit: over limit");
                    overLimit = true;
                } else {
                    SceneLog.logDebug("OverLimit", "limit:not limit");
                    rateLimiter.limitQueue.add(elapsedRealtime);
                    overLimit = false;
                }
            } else {
                SceneLog.logDebug("OverLimit", "limit:not limit");
                // While the queue is below maxSize, every event is accepted and its time is
                // recorded.
                rateLimiter.limitQueue.add(elapsedRealtime);
                overLimit = false;
            }
            if (!overLimit) {
                // The null continuation marks a template instance; its invoke makes a fresh copy
                // through create before observers are notified.
                CoroutinesExtendKt.launchIO(new PublishEventCoroutine(eventData, null));
            } else {
                HiAnalyticsUtils.INSTANCE.reportEvent("035000116", params -> params.putAll(MapsKt.hashMapOf(new Pair<>("trigger", String.valueOf(triggerType)), new Pair<>("source", "awareness"))));
                SceneLog.logWarn("TriggerManager", "publishEvent: reach limit " + eventData.getEventId());
                result = false;
            }
        }
        return result;
    }

    @Override
    public final void onFirstObserver() {
        // Only logs; no fence or rate-limit state changes when observers are added or removed.
        SceneLog.logDebug("TriggerManager", "onFirstObserverAdded: ");
    }

    @Override
    public final void onLastObserver() {
        SceneLog.logDebug("TriggerManager", "onLastObserverRemoted: ");
    }

    /**
     * These getters cast the cached lazy values; the first call to each one triggers the Koin
     * lookup.
     */
    public final FenceRegisterStore getFenceRegistry() {
        return (FenceRegisterStore) fenceRegistry.getValue();
    }

    public final KeyedFactory getTriggerRegistry() {
        return (KeyedFactory) triggerRegistry.getValue();
    }

    public final TraceRepo getEventTypeMapper() {
        return (TraceRepo) eventTypeMapper.getValue();
    }

    /**
     * Delivers a fired fence to its trigger's manager. It reports analytics, hands the fence to
     * the manager along with the shared fence listener, then records the type and the full fence
     * key in the recovery history.
     */
    public final void publishAwarenessFence2(AwarenessFence awarenessFence, String type) {
        KotlinIntrinsics.checkParameterIsNotNull(awarenessFence, "awarenessFence");
        KotlinIntrinsics.checkParameterIsNotNull(type, "type");
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long modulus = 10000;
        // Timestamps are logged modulo 10000 ms; for example, 123456789 ms is logged as 6789.
        SceneLog.logWarn("startUp ", "trigger publish " + (elapsedRealtime % modulus));
        SceneLog.logInfo("TriggerManager", "publishAwarenessFence() called with: awarenessFence key = " + awarenessFence.a() + " type = " + type);
        // A null manager for an unknown type skips only addFence; the analytics report and the
        // history save still run.
        AwarenessFenceManager fenceManager = getTriggerRegistry().create(type);
        String fenceKey = awarenessFence.a();
        KotlinIntrinsics.checkNotNullValue(fenceKey, "fenceKey");
        String fenceKeyPrefix = fenceKey;
        // The manager key is the part before the first '#': "k#2#x" becomes "k", and a key without
        // '#' is used whole.
        if (fenceKeyPrefix.contains("#")) {
            fenceKeyPrefix = fenceKeyPrefix.substring(0, fenceKeyPrefix.indexOf("#"));
            KotlinIntrinsics.checkNotNullValue(fenceKeyPrefix, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        HiAnalyticsUtils.INSTANCE.reportScenesTrigger("local", type);
        if (fenceManager != null) {
            fenceManager.addFence(fenceKeyPrefix, awarenessFence, (EventFilter) fenceListener.getValue());
        }
        SceneLog.logWarn("startUp ", "trigger handle finish " + (SystemClock.elapsedRealtime() % modulus));
        // A new lazy is built on each call, so the Context is resolved from Koin every time rather
        // than cached. The history receives the full key, not the prefix.
        Context context = (Context) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextLazy((KoinComponent) this)).getValue();
        ((RecoveryManager) RecoveryManager.Companion.getInstance(context)).saveExeHistory(type, fenceKey);
    }

    /**
     * Registers the fence with a service chosen by the string returned from d().
     * "SceneNfcTouchFence" goes to the NFC proxy; all other fences go to the awareness client,
     * with 5 passed for "GeoFence" and 2 for every other fence.
     */
    public final boolean dispatchFence(AwarenessFence awarenessFence, String triggerType) {
        KotlinIntrinsics.checkParameterIsNotNull(triggerType, "triggerType");
        if (KotlinIntrinsics.areEqual(awarenessFence.d(), "SceneNfcTouchFence")) {
            return NfcFenceProxy.INSTANCE.registerFence(awarenessFence, triggerType);
        }
        if (KotlinIntrinsics.areEqual("GeoFence", awarenessFence.d())) {
            AwarenessClientProxy awarenessClientProxy = AwarenessClientProxy.INSTANCE;
            return awarenessClientProxy.isDispatched(awarenessClientProxy.createRequest(awarenessFence, triggerType, false), 5, triggerType);
        }
        AwarenessClientProxy awarenessClientProxy2 = AwarenessClientProxy.INSTANCE;
        return awarenessClientProxy2.isDispatched(awarenessClientProxy2.createRequest(awarenessFence, triggerType, false), 2, triggerType);
    }

    /**
     * Validates the event, resolves its trigger type and manager, asks the manager for a fence and
     * registers it. A blank key or id throws IllegalArgumentException; a missing type or manager
     * throws UnsupportedOperationException. Each failure is reported to analytics first.
     */
    public final synchronized boolean subscribe2(TriggerInfo.EventInfo eventInfo) throws IllegalArgumentException, UnsupportedOperationException {
        String key;
        KotlinIntrinsics.checkParameterIsNotNull(eventInfo, "eventInfo");
        key = eventInfo.getKey();
        String eventId = eventInfo.getEventId();
        JsonObject params = eventInfo.getParams();
        SceneLog.logInfo("TriggerManager", "subscribe() called with: key = " + KotlinIntrinsics.maskValue(key) + ", eventId = " + eventId);
        if (StringsKt.isBlank(key) || StringsKt.isBlank(eventId)) {
            SceneLog.logError("TriggerManager", "subscribe: key or eventId is blank, eventId = " + eventId + ", key = " + KotlinIntrinsics.maskValue(key));
            HiAnalyticsUtils.report("eventIdInvalid", false, "invalid scene key or eventId", 0, null, 56);
            throw new IllegalArgumentException("key or eventId is blank, eventId = " + eventId + ", key = " + key);
        }
        String triggerType = getEventTypeMapper().getTriggerType(eventId);
        if (triggerType == null || StringsKt.isBlank(triggerType)) {
            SceneLog.logWarn("TriggerManager", "subscribe: type is null or blank, eventId = " + eventId + ", key = " + key);
            HiAnalyticsUtils.report(eventId, false, "type absent", 0, null, 56);
            throw new UnsupportedOperationException("trigger type not find, eventId = " + eventId + ", key = " + key);
        }
        AwarenessFenceManager fenceManager = getTriggerRegistry().create(triggerType);
        if (fenceManager == null) {
            SceneLog.logWarn("TriggerManager", "subscribe: trigger is not support, type = " + triggerType + ", key = " + key);
            // Keeps triggerCache from holding an entry for a type the factory cannot create.
            triggerCache.remove(triggerType);
            HiAnalyticsUtils.report(triggerType, false, "trigger not support", 0, null, 56);
            throw new UnsupportedOperationException(triggerType + " trigger is not support, key = " + key);
        }
        TriggerParam triggerParam = new TriggerParam(eventId, params, key);
        SceneLog.logInfo("TriggerManager", "subscribe: " + triggerType + " trigger onSubscribe()");
        AwarenessFence awarenessFence = null;
        // LocationNotSelectedException is handled like a null fence, not as a failure.
        try {
            awarenessFence = fenceManager.getFence(triggerParam);
        } catch (LocationNotSelectedException unused) {
        }
        // With no fence, the manager only receives the shared fence listener as its dispatcher.
        // The subscription counts as successful, and nothing is stored in the fence registry.
        if (awarenessFence == null) {
            SceneLog.logWarn("TriggerManager", "subscribe: get fence is null");
            fenceManager.setEventDispatcher((EventFilter) fenceListener.getValue());
            return true;
        }
        // RegisterCallback passes the flag it receives from tryRegisterFence on to this manager's
        // setFenceEnabled.
        boolean tryRegisterFence = tryRegisterFence(awarenessFence, triggerType, key, new RegisterCallback(fenceManager, triggerParam));
        SceneLog.logInfo("TriggerManager", "subscribe: return " + tryRegisterFence + '.');
        return tryRegisterFence;
    }

    /**
     * Shares one service registration per fence key. If the store already has registrants, the key
     * is just saved and the callback gets FALSE. Otherwise the fence is dispatched, the key is
     * saved only on success, and the callback gets TRUE even if dispatch failed.
     */
    public final synchronized boolean tryRegisterFence(AwarenessFence awarenessFence, String triggerType, String key, Transformer<? super Boolean, Unit> transformer) {
        String fenceKey = awarenessFence.a();
        SceneLog.logInfo("TriggerManager", "tryRegisterFence: fenceKey=" + fenceKey + ",key=" + key);
        FenceRegisterStore fenceKeyStore = getFenceRegistry();
        KotlinIntrinsics.checkNotNullValue(fenceKey, "fenceKey");
        // Example: if key A already holds fence F, subscribing key B to F returns true without a
        // second dispatch.
        if (!fenceKeyStore.hasNoRegistrants(fenceKey)) {
            saveFenceKey(fenceKey, key);
            SceneLog.logInfo("TriggerManager", "tryRegisterFence: not need register fence");
            transformer.apply(Boolean.FALSE);
            return true;
        }
        // The flag is set before dispatch so that saveFenceKey stores the key. The instance lock
        // stops another subscribe from interleaving between the check above and this put.
        registeredFlags.put(fenceKey, Boolean.TRUE);
        boolean registerResult = dispatchFence(awarenessFence, triggerType);
        if (registerResult) {
            saveFenceKey(fenceKey, key);
        }
        SceneLog.logWarn("TriggerManager", "tryRegisterFence: register fence result = " + registerResult);
        transformer.apply(Boolean.TRUE);
        return registerResult;
    }

    /**
     * Removes the key from fenceKey's registrants. The fence is unregistered from its service only
     * when none remain and shouldUnregister is set. Returns true when nothing was removed or when
     * other keys remain.
     */
    public final synchronized boolean tryUnRegister(String triggerType, String fenceKey, String key, boolean shouldUnregister, boolean unregisterFlag, Transformer<? super Boolean, Unit> transformer) {
        boolean unregisterResult;
        SceneLog.logInfo("TriggerManager", "tryUnRegister: fenceKey=" + fenceKey + ",key=" + key);
        boolean removeResult = getFenceRegistry().remove(fenceKey, key);
        if (!removeResult) {
            SceneLog.logWarn("TriggerManager", "tryUnRegister: not need remove.");
            transformer.apply(Boolean.FALSE);
            return true;
        }
        // Other keys still hold the fence, so the method returns without calling the transformer,
        // and removeFence is not reached.
        if (!getFenceRegistry().hasNoRegistrants(fenceKey)) {
            SceneLog.logWarn("TriggerManager", "tryUnRegister: not need unregister, remove = " + removeResult);
            return true;
        } else if (!shouldUnregister) {
            unregisterResult = true;
        } else {
            NfcFenceProxy nfcFenceProxy = NfcFenceProxy.INSTANCE;
            KotlinIntrinsics.checkParameterIsNotNull(triggerType, "triggerType");
            // Routing here checks the trigger type against NfcFenceProxy.triggerTypes, whereas
            // dispatchFence routes by the string from d().
            if (NfcFenceProxy.triggerTypes.contains(triggerType)) {
                unregisterResult = nfcFenceProxy.unregisterFence(fenceKey, triggerType);
            } else {
                AwarenessClientProxy awarenessClientProxy = AwarenessClientProxy.INSTANCE;
                unregisterResult = awarenessClientProxy.unregisterFence(fenceKey, triggerType, unregisterFlag);
            }
        }
        transformer.apply(Boolean.TRUE);
        SceneLog.logWarn("TriggerManager", "tryUnRegister: unRegisterResult = " + unregisterResult + ", removeResult = " + removeResult);
        return unregisterResult;
    }

    /**
     * Default-argument bridge: bit 4 of mask replaces params with an empty JsonObject, and bit 8
     * sets shouldUnregister to true. For example, mask 12 applies both. unregisterFlag is passed
     * as false whatever the mask.
     */
    public static boolean unsubscribe3$default(TriggerManager triggerManager, String key, String eventId, JsonObject params, boolean shouldUnregister, int mask) throws IllegalArgumentException, IllegalStateException {
        if ((mask & 4) != 0) {
            params = new JsonObject();
        }
        if ((mask & 8) != 0) {
            shouldUnregister = true;
        }
        return triggerManager.unsubscribe3(key, eventId, params, shouldUnregister, false);
    }

    /**
     * Mirrors subscribe2 in reverse. It validates key and id, resolves the type and manager, asks
     * the manager for the fence key and hands off to tryUnRegister with an UnregisterCallback.
     * Invalid input or a missing type throws IllegalArgumentException; a missing manager throws
     * IllegalStateException.
     */
    public final synchronized boolean unsubscribe3(String key, String eventId, JsonObject params, boolean shouldUnregister, boolean unregisterFlag) throws IllegalArgumentException, IllegalStateException {
        KotlinIntrinsics.checkParameterIsNotNull(key, "key");
        KotlinIntrinsics.checkParameterIsNotNull(eventId, "eventId");
        SceneLog.INSTANCE.logPrivacy("TriggerManager", "unsubscribe() called with: ", KotlinIntrinsics.maskValue(key) + ", eventId = " + eventId);
        if (StringsKt.isBlank(key) || StringsKt.isBlank(eventId)) {
            SceneLog.logError("TriggerManager", "unsubscribe: key or eventId is blank, eventId = " + eventId + ", key = " + key);
            throw new IllegalArgumentException("key or eventId is blank, eventId = " + eventId + ", key = " + key);
        }
        String triggerType = getEventTypeMapper().getTriggerType(eventId);
        if (triggerType == null || StringsKt.isBlank(triggerType)) {
            SceneLog.logWarn("TriggerManager", "unsubscribe: trigger type is null or blank, eventId = " + eventId);
            throw new IllegalArgumentException("type is null or blank, eventId = " + eventId + ", key = " + key);
        }
        AwarenessFenceManager fenceManager = getTriggerRegistry().create(triggerType);
        if (fenceManager == null) {
            SceneLog.logWarn("TriggerManager", "unsubscribe: trigger is null, " + fenceManager);
            throw new IllegalStateException(triggerType + " trigger is not subscribe, eventId = " + eventId + ", key = " + key);
        }
        SceneLog.logInfo("TriggerManager", "unsubscribe: " + triggerType + " trigger try onUnsubscribe()");
        String fenceKey = fenceManager.getFenceKey(new TriggerParam(eventId, params, key));
        // Returns false before touching the fence registry or the rate limiter.
        if (fenceKey == null || fenceKey.length() == 0) {
            SceneLog.logWarn("TriggerManager", "unsubscribe: awareness fence is null, " + eventId);
            return false;
        }
        boolean tryUnRegister = tryUnRegister(triggerType, fenceKey, key, shouldUnregister, unregisterFlag, new UnregisterCallback(fenceManager, eventId, params, key));
        // The limiter is removed whatever tryUnRegister returned, so events after a later
        // subscription start with an empty limit queue.
        rateLimiters.remove(key);
        SceneLog.logInfo("TriggerManager", "unsubscribe: result =" + tryUnRegister);
        return tryUnRegister;
    }

    /**
     * Saves the key under fenceKey unless registeredFlags holds a flag for it that is not TRUE; an
     * absent flag also saves. It takes its own lock, so calls to this method are serialised with
     * one another.
     */
    public final void saveFenceKey(String fenceKey, String key) {
        synchronized (lock) {
            if (registeredFlags.containsKey(fenceKey)) {
                if (KotlinIntrinsics.areEqual(registeredFlags.get(fenceKey), Boolean.TRUE)) {
                    instance.getFenceRegistry().save(fenceKey, key);
                } else {
                    SceneLog.logInfo("TriggerManager", "not need save");
                }
            } else {
                instance.getFenceRegistry().save(fenceKey, key);
            }
        }
    }
}
