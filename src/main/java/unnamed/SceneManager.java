/*
 * Keeps a scene's trigger subscriptions in step with TriggerManager and dispatches incoming events
 * to the scenes linked to them. Subscribing registers each trigger event and records an
 * event-to-scene entry in the SceneEventStore; unsubscribing undoes both and clears the scene's
 * working state. The singleton registers itself as a TriggerManager observer when the class
 * initializes. accept looks up the scene ids linked to the event and rebuilds the links from the
 * repository when none exist. It then runs each idle scene as an async task and blocks until all
 * finish.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.AwaitKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import kotlin.Lazy;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.text.StringsKt;

import android.os.SystemClock;

import com.hihonor.sceneservice.core.domain.entity.EventData;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public final class SceneManager implements Consumer, KoinComponent {
    /**
     * Created before the static block runs, because it is declared first, so the lazies and the
     * observer registration below all receive a non-null instance.
     */
    public static final SceneManager INSTANCE = new SceneManager();
    /**
     * Repository used to find a scene by id and to list every scene when accept rebuilds lost
     * relations.
     */
    public static final Lazy sceneRepository;
    /**
     * Backs getRelationCache: subscribeTrigger and accept add entries, the unsubscribe paths
     * remove them, and accept reads them to find scene ids.
     */
    public static final Lazy relationCache;
    /**
     * Gives the trigger type for an event id; accept sends it to analytics only, as a string, so a
     * null type is reported as "null".
     */
    public static final Lazy triggerResolver;

    static {
        // Synchronized mode makes concurrent first reads run each Koin lookup once and share the
        // result.
        LazyThreadSafetyMode lazyThreadMode = LazyThreadSafetyMode.SYNCHRONIZED;
        sceneRepository = LazyKt.lazy(lazyThreadMode, new SceneRepositoryLazy(INSTANCE));
        relationCache = LazyKt.lazy(lazyThreadMode, new RelationCacheLazy(INSTANCE));
        triggerResolver = LazyKt.lazy(lazyThreadMode, new TriggerResolverLazy(INSTANCE));
        // Registers this manager with TriggerManager as soon as the class is initialized, before
        // any method of this class is called.
        TriggerManager.instance.addObserver(INSTANCE);
    }

    @Override
    public final Koin getKoin() {
        // SceneManager is not a KoinScopeComponent, so the three lazy lookups resolve from this
        // global instance's root scope.
        return GlobalContext.INSTANCE.get();
    }

    public final SceneEventStore getRelationCache() {
        return (SceneEventStore) relationCache.getValue();
    }

    /**
     * Unsubscribes each trigger event of the scene in turn; a throw for one event is logged and
     * the loop goes on to the next. Unlike unsubscribe, it leaves the relation store and the
     * working state untouched.
     */
    public final void removeSceneFenceRecord(Scene scene) {
        Iterable iterable;
        SceneLog.logInfo("SceneManager", TextUtils2.newBuilder("removeSceneFenceRecord ").append(scene.getSceneId()).toString());
        TriggerInfo triggerInfo = scene.getTriggerInfo();
        if (triggerInfo != null) {
            iterable = triggerInfo.getEventList();
        } else {
            iterable = null;
        }
        // A scene without trigger info or without an event list has nothing to remove, so the
        // method only warns.
        if (iterable == null) {
            SceneLog.logWarn("SceneManager", "removeSceneFenceRecord: eventList is null.");
            return;
        }
        for (TriggerInfo.EventInfo eventInfo : (Iterable<TriggerInfo.EventInfo>) iterable) {
            try {
                SceneLog.logInfo("SceneManager", "removeSceneFenceRecord: " + eventInfo.getEventId() + " unsubscribe result = " + TriggerManager.unsubscribe3$default(TriggerManager.instance, eventInfo.getKey(), eventInfo.getEventId(), eventInfo.getParams(), false, 16));
            } catch (Throwable th) {
                SceneLog.logError("SceneManager", TextUtils2.newBuilder("removeSceneFenceRecord: unsubscribe ").append(eventInfo.getEventId()).append(" throwable = ").append(th).toString());
            }
        }
    }

    /**
     * Removes one event-to-scene relation together with the scene's working state. With no store
     * entry for this event key and scene, it changes nothing and returns false. Otherwise it
     * clears the working state first, then returns what removeEntry reports.
     */
    public final boolean removeCache(TriggerInfo.EventInfo eventInfo, String sceneId) {
        boolean hasEntry = getRelationCache().hasEntry(eventInfo.getKey(), sceneId);
        if (hasEntry) {
            SceneExecuteStateManager sceneExecuteStateManager = SceneExecuteStateManager.INSTANCE;
            // The id is null-checked before it is masked for the log and used as the key of the
            // working-state map.
            KotlinIntrinsics.checkParameterIsNotNull(sceneId, "");
            SceneLog.logDebug("SceneExecuteStateManager", "removeKey: id=" + KotlinIntrinsics.maskValue(sceneId));
            // The working state is dropped only when a relation existed, so a scene without an
            // entry keeps its state.
            SceneExecuteStateManager.workingStates.remove(sceneId);
            String eventId = eventInfo.getEventId();
            SceneLog.logDebug("SceneManager", StringBuilders.joinToBuilder("removeCache: remove cache, eventId = ", eventId, ", sceneId = ").append(KotlinIntrinsics.maskValue(sceneId)).toString());
            hasEntry = getRelationCache().removeEntry(eventInfo.getKey(), sceneId);
            if (!hasEntry) {
                SceneLog.logWarn("SceneManager", "removeCache: remove cache fail, eventId = " + eventId);
                SceneLog.logVerbose("SceneManager", "removeCache: sceneId = " + sceneId);
            }
            return hasEntry;
        }
        SceneLog.logInfo("SceneManager", "removeCache: remove failed");
        return false;
    }

    /**
     * Moves a scene from its old trigger events to its new ones. With no old trigger info, or with
     * differing ids (after fully unsubscribing the old scene), it falls through to subscribeInner.
     * With matching ids, only old events that have no equal in the new list are unsubscribed and
     * uncached, then the whole new list is subscribed. When removeFenceRecord is true, the new
     * scene's own events are unsubscribed just before subscribing.
     */
    public final boolean subscribe(Scene scene, Scene oldScene, boolean removeFenceRecord) throws UnsupportedOperationException {
        List eventList;
        Iterable oldEventList;
        Iterable arrayList;
        SceneLog.logInfo("SceneManager", TextUtils2.newBuilder("subscribe: newScene = ").append(KotlinIntrinsics.maskValue(scene.getSceneId())).append(", oldScene = ").append(KotlinIntrinsics.maskValue(oldScene != null ? oldScene.getSceneId() : null)).toString());
        // Covers both a null old scene and an old scene that has no trigger info.
        if ((oldScene != null ? oldScene.getTriggerInfo() : null) == null) {
            SceneLog.logWarn("SceneManager", "subscribe: oldScene is null.");
            if (removeFenceRecord) {
                removeSceneFenceRecord(scene);
            }
            return subscribeInner(scene);
        }
        if (!KotlinIntrinsics.areEqual(scene.getSceneId(), oldScene.getSceneId())) {
            SceneLog.logWarn("SceneManager", "subscribe: scene id not equals.");
            unsubscribe(oldScene);
            if (removeFenceRecord) {
                removeSceneFenceRecord(scene);
            }
            return subscribeInner(scene);
        }
        TriggerInfo triggerInfo = oldScene.getTriggerInfo();
        TriggerInfo triggerInfo2 = scene.getTriggerInfo();
        // A missing new list is treated as empty, so the diff below still runs; the emptiness
        // check after it rejects the scene.
        if (triggerInfo2 == null || (eventList = triggerInfo2.getEventList()) == null) {
            eventList = EmptyList.INSTANCE;
        }
        // Old events that are no longer part of the new trigger list
        if (triggerInfo == null || (oldEventList = triggerInfo.getEventList()) == null) {
            arrayList = null;
        } else {
            ArrayList arrayList2 = new ArrayList();
            for (Object next : oldEventList) {
                TriggerInfo.EventInfo eventInfo = (TriggerInfo.EventInfo) next;
                // Example: old events A, B and new events B, C leave [A]; B is kept because a new
                // event is equalsEvent to it.
                boolean removed = true;
                for (Object newEvent : eventList) {
                    if (((TriggerInfo.EventInfo) newEvent).equalsEvent(eventInfo)) {
                        removed = false;
                        break;
                    }
                }
                if (removed) {
                    arrayList2.add(next);
                }
            }
            arrayList = arrayList2;
        }
        // A missing old list gives nothing to unsubscribe.
        if (arrayList == null) {
            arrayList = EmptyList.INSTANCE;
        }
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            TriggerInfo.EventInfo eventInfo2 = (TriggerInfo.EventInfo) it3.next();
            // The cache removal below runs whether or not this unsubscribe returned false or
            // threw.
            try {
                SceneLog.logInfo("SceneManager", "subscribe: " + eventInfo2.getEventId() + " unsubscribe result = " + TriggerManager.instance.unsubscribe3(eventInfo2.getKey(), eventInfo2.getEventId(), eventInfo2.getParams(), true, true));
            } catch (Throwable th) {
                SceneLog.logError("SceneManager", TextUtils2.newBuilder("subscribe: unsubscribe ").append(eventInfo2.getEventId()).append(" throwable = ").append(th).toString());
            }
            // Uses the new scene id, which equals the old one on this path.
            INSTANCE.removeCache(eventInfo2, scene.getSceneId());
        }
        // This check follows the removal of stale events. With old events A, B and an empty new
        // list, both are unsubscribed and uncached before the exception is thrown.
        if (eventList.isEmpty()) {
            SceneLog.logWarn("SceneManager", "subscribe: new trigger list is null or empty.");
            throw new IllegalArgumentException("triggerList is null");
        }
        if (removeFenceRecord) {
            removeSceneFenceRecord(scene);
        }
        // Events shared with the old list are subscribed again here along with the new ones, and
        // each gets a fresh store entry.
        return subscribeTrigger(scene.getSceneId(), eventList);
    }

    /**
     * Unsubscribes every trigger event of the scene and removes each event's relation whether or
     * not that call succeeded. It then removes from the store by scene id. Returns true only when
     * every unsubscribe returned true. A scene without an event list counts as success and leaves
     * the store as it is.
     */
    public final boolean unsubscribe(Scene scene) {
        Iterable arrayList;
        KotlinIntrinsics.checkParameterIsNotNull(scene, "scene");
        SceneLog.logInfo("SceneManager", "unsubscribe: sceneId = " + KotlinIntrinsics.maskValue(scene.getSceneId()));
        TriggerInfo triggerInfo = scene.getTriggerInfo();
        if (triggerInfo != null) {
            arrayList = triggerInfo.getEventList();
        } else {
            arrayList = null;
        }
        boolean allSucceed = true;
        if (arrayList == null) {
            SceneLog.logWarn("SceneManager", "unsubscribe: trigger info is null.");
            return true;
        }
        for (TriggerInfo.EventInfo eventInfo : triggerInfo.getEventList()) {
            boolean result;
            try {
                result = TriggerManager.unsubscribe3$default(TriggerManager.instance, eventInfo.getKey(), eventInfo.getEventId(), eventInfo.getParams(), false, 24);
            } catch (Throwable th) {
                // A throw counts as a failed unsubscribe but does not stop the loop, so later
                // events are still processed.
                CryptoProviderUtil.logError("unsubscribe: throwable = ", th, "SceneManager");
                result = false;
            }
            if (!result) {
                SceneLog.logWarn("SceneManager", "unsubscribe: unsubscribe fail.");
                allSucceed = false;
            }
            removeCache(eventInfo, scene.getSceneId());
        }
        String sceneId = scene.getSceneId();
        // Final removal keyed only by scene id, done after the per-event removals.
        getRelationCache().remove(sceneId);
        SceneLog.logInfo("SceneManager", "unsubscribe: all unsubscribe result = " + allSucceed);
        return allSucceed;
    }

    /**
     * Same as subscribe, except that any throw, including the IllegalArgumentException for a
     * missing or empty trigger list, is logged and returned as false.
     */
    public final boolean subscribeSafe(Scene scene, Scene oldScene, boolean removeFenceRecord) {
        try {
            return subscribe(scene, oldScene, removeFenceRecord);
        } catch (Throwable th) {
            CryptoProviderUtil.logError("subscribeSafe: throwable = ", th, "SceneManager");
            return false;
        }
    }

    /**
     * Wraps unsubscribe so that a throw is logged and returned as false instead of reaching the
     * caller.
     */
    public final boolean unsubscribeSafe(Scene scene) {
        KotlinIntrinsics.checkParameterIsNotNull(scene, "scene");
        try {
            return unsubscribe(scene);
        } catch (Throwable th) {
            CryptoProviderUtil.logError("unsubscribeSafe: throwable = ", th, "SceneManager");
            return false;
        }
    }

    /**
     * Subscribes a scene from scratch. A missing event list, or a scene whose isNotValid check is
     * true, raises IllegalArgumentException before any trigger is touched. An empty list passes
     * both checks, and subscribeTrigger then returns true.
     */
    public final boolean subscribeInner(Scene scene) {
        TriggerInfo triggerInfo = scene.getTriggerInfo();
        if ((triggerInfo != null ? triggerInfo.getEventList() : null) == null) {
            SceneLog.logWarn("SceneManager", "subscribe: triggerInfo is null.");
            throw new IllegalArgumentException("triggerList is null");
        }
        if (scene.isNotValid()) {
            SceneLog.logWarn("SceneManager", "subscribeInner: scene is not valid.");
            throw new IllegalArgumentException("scene is not valid");
        }
        return subscribeTrigger(scene.getSceneId(), triggerInfo.getEventList());
    }

    /**
     * Subscribes events in list order and stops at the first failure, adding a store entry for
     * each event that succeeded. Example: for events A, B, C where B fails, A stays subscribed and
     * stored, C is never tried, and the result is false. Returns true only when every event
     * subscribed; an empty list gives true.
     */
    public final boolean subscribeTrigger(String sceneId, List<TriggerInfo.EventInfo> list) {
        boolean subscribed;
        ArrayList arrayList = new ArrayList();
        for (TriggerInfo.EventInfo eventInfo : list) {
            try {
                subscribed = TriggerManager.instance.subscribe2(eventInfo);
            } catch (UnsupportedOperationException e) {
                SceneLog.logError("SceneManager", "subscribeTrigger: subscribe " + eventInfo.getEventId() + " throw throwable = " + e);
                subscribed = false;
            } catch (Throwable th) {
                SceneLog.logError("SceneManager", "subscribeTrigger: subscribe " + eventInfo.getEventId() + " throw throwable = " + th);
                subscribed = false;
            }
            if (!subscribed) {
                SceneLog.logWarn("SceneManager", TextUtils2.newBuilder("subscribeTrigger: subscribe ").append(eventInfo.getEventId()).append(" fail").toString());
                break;
            }
            SceneLog.logInfo("SceneManager", TextUtils2.newBuilder("subscribeTrigger: subscribe ").append(eventInfo.getEventId()).append(" succeed.").toString());
            getRelationCache().addEntry(new SceneEventStore.EventEntry(eventInfo.getEventId(), eventInfo.getKey(), sceneId));
            arrayList.add(eventInfo);
        }
        // Comparing counts is enough because the loop stops at the first failure, so equal sizes
        // mean no event failed.
        boolean areEqual = arrayList.size() == list.size();
        MiscUtils.logDebug("subscribeTrigger: allSubscribeSucceed = ", areEqual, "SceneManager");
        if (areEqual) {
            return true;
        }
        SceneLog.logWarn("SceneManager", "subscribeTrigger: some one subscribe fail.");
        if (arrayList.isEmpty()) {
            SceneLog.logDebug("SceneManager", "subscribeTrigger: successTrigger is null, no need roll back.");
        }
        return false;
    }

    /**
     * Finds the scene in the repository and delegates to unsubscribe. A blank id or an unknown
     * scene only logs a warning and returns false, touching neither triggers nor the store.
     */
    public final boolean unsubscribeById(String sceneId) {
        String message;
        KotlinIntrinsics.checkParameterIsNotNull(sceneId, "sceneId");
        SceneLog.logVerbose("SceneManager", "unsubscribe() called with: sceneId = " + sceneId);
        if (StringsKt.isBlank(sceneId)) {
            message = "unsubscribe: sceneId is blank.";
        } else {
            Scene find = ((SceneRepository) sceneRepository.getValue()).find(sceneId);
            if (find != null) {
                return unsubscribe(find);
            }
            message = "unsubscribe: scene is null.";
        }
        SceneLog.logWarn("SceneManager", message);
        return false;
    }

    /**
     * Unsubscribes every scene that has at least one entry in the store. All scene ids are
     * collected before any unsubscribe changes the store. A failure for one scene is logged and
     * the rest still run.
     */
    public final void unsubscribeAllScene() {
        Iterable values = getRelationCache().values();
        // The capacity hint is the size of values when it is a collection, otherwise 10.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
        for (SceneEventStore.EventEntry eventEntry : (Iterable<SceneEventStore.EventEntry>) values) {
            arrayList.add(eventEntry.sceneId);
        }
        // One scene can own several entries; distinct keeps first-seen order and leaves each id
        // once, so each scene is unsubscribed once.
        for (Object obj : CollectionsKt.distinct(arrayList)) {
            String sceneId = (String) obj;
            try {
                INSTANCE.unsubscribeById(sceneId);
            } catch (Throwable th) {
                CryptoProviderUtil.logError("unsubscribeAllScene: throwable = ", th, "SceneManager");
            }
        }
    }

    /**
     * Handles one event. It finds the scene ids linked to the event and rebuilds those links from
     * the repository when none exist. It reports the trigger to analytics, runs each scene that is
     * not already working as its own async task, and blocks the calling thread until all finish.
     * The post-processors run at the end even when dispatch throws; the early return when no scene
     * matches skips them.
     */
    @Override
    public final void accept(Object obj) {
        EventData eventData = (EventData) obj;
        KotlinIntrinsics.checkParameterIsNotNull(eventData, "eventData");
        SceneLog.logInfo("SceneManager", "onEventChange: eventId = " + eventData.getEventId());
        SceneLog.logInfo("SceneManager", "handleEventChange: eventId=" + KotlinIntrinsics.maskValue(eventData.getEventId()) + " eventKey=" + KotlinIntrinsics.maskValue(eventData.getKey()));
        // Milliseconds since boot modulo 10000, a value from 0 to 9999 that pairs with the "scene
        // find finish" log below.
        SceneLog.logWarn("startUp ", TextUtils2.newBuilder("scene find ").append(SystemClock.elapsedRealtime() % ((long) 10000)).toString());
        Set<String> findSceneIds = getRelationCache().findSceneIds(eventData);
        if (findSceneIds.isEmpty()) {
            SceneLog.logWarn("SceneManager", "handleEventChange: sceneSet is null, eventId ");
            // Rebuild the event-scene relation from the enabled scenes that listen to this event
            Iterable scenes = ((SceneRepository) sceneRepository.getValue()).getScenes();
            ArrayList arrayList = new ArrayList();
            for (Object scene : scenes) {
                // Disabled scenes are never linked again.
                if (((Scene) scene).getEnable()) {
                    arrayList.add(scene);
                }
            }
            ArrayList arrayList2 = new ArrayList();
            for (Object obj1 : arrayList) {
                TriggerInfo triggerInfo = ((Scene) obj1).getTriggerInfo();
                boolean hasEvent = false;
                if (triggerInfo != null) {
                    List<TriggerInfo.EventInfo> eventList = triggerInfo.getEventList();
                    if (!(eventList == null || eventList.isEmpty())) {
                        for (TriggerInfo.EventInfo eventInfo : eventList) {
                            if (KotlinIntrinsics.areEqual(eventInfo.getEventId(), eventData.getEventId())) {
                                hasEvent = true;
                                break;
                            }
                        }
                    }
                }
                if (hasEvent) {
                    arrayList2.add(obj1);
                }
            }
            // A non-empty key keeps only scenes with some event carrying that key. The id match
            // and the key match may come from different events of one scene. An empty key keeps
            // every scene matched by id.
            if (eventData.getKey().length() > 0) {
                ArrayList arrayList3 = new ArrayList();
                for (Object obj2 : arrayList2) {
                    TriggerInfo triggerInfo2 = ((Scene) obj2).getTriggerInfo();
                    boolean hasKey = false;
                    if (triggerInfo2 != null) {
                        List<TriggerInfo.EventInfo> eventList2 = triggerInfo2.getEventList();
                        if (!(eventList2 == null || eventList2.isEmpty())) {
                            for (TriggerInfo.EventInfo eventInfo2 : eventList2) {
                                if (KotlinIntrinsics.areEqual(eventInfo2.getKey(), eventData.getKey())) {
                                    hasKey = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (hasKey) {
                        arrayList3.add(obj2);
                    }
                }
                arrayList2 = arrayList3;
            }
            for (Scene scene2 : (ArrayList<Scene>) arrayList2) {
                // Each new entry uses the incoming event's id and key rather than the scene's own
                // event info.
                INSTANCE.getRelationCache().addEntry(new SceneEventStore.EventEntry(eventData.getEventId(), eventData.getKey(), scene2.getSceneId()));
            }
            boolean reAdded = !arrayList2.isEmpty();
            SceneLog.logWarn("SceneManager", "try reAddEventSceneRelation:result=" + reAdded);
            // With no scene to link, the event is reported to analytics and dropped, and neither
            // post-processor runs.
            if (!reAdded) {
                SceneLog.logWarn("SceneManager", "handleEventChange: reAddEventSceneRelation fail");
                String trace = ((TraceRepo) triggerResolver.getValue()).getTriggerType(eventData.getEventId());
                EventReporter.fetchInto(MapsKt.hashMapOf(new Pair("trigger", String.valueOf(trace)), new Pair("eventId", eventData.getEventId()), new Pair("source", "awareness")), 2, HiAnalyticsUtils.INSTANCE, "");
                return;
            }
            // Reads the store again so that the ids include the entries just added.
            findSceneIds = getRelationCache().findSceneIds(eventData);
        }
        SceneLog.logWarn("startUp ", TextUtils2.newBuilder("scene find finish ").append(SystemClock.elapsedRealtime() % ((long) 10000)).toString());
        try {
            ArrayList executions = new ArrayList();
            String trace = ((TraceRepo) triggerResolver.getValue()).getTriggerType(eventData.getEventId());
            // One analytics record per event, carrying the trigger type and the number of matched
            // scenes.
            HiAnalyticsUtils.INSTANCE.onEvent("", new MapFillConsumer(MapsKt.hashMapOf(new Pair("trigger", String.valueOf(trace)), new Pair("eventId", eventData.getEventId()), new Pair("source", "awareness"), new Pair("scene_size", String.valueOf(findSceneIds.size()))), 2));
            for (String sceneId : findSceneIds) {
                try {
                    SceneExecuteStateManager stateManager = SceneExecuteStateManager.INSTANCE;
                    // Checking and marking inside one lock on the state manager keeps two
                    // concurrent accept calls from both starting the same scene.
                    synchronized (stateManager) {
                        // A scene that is still executing is reported and skipped
                        if (stateManager.isWorking(sceneId)) {
                            SceneLog.logWarn("SceneManager", "handleEventChange: id=" + KotlinIntrinsics.maskValue(sceneId) + " isWorking");
                            Scene scene = ((SceneRepository) sceneRepository.getValue()).find(sceneId);
                            String subBusinessCode;
                            // A scene missing from the repository, or one without a sub business
                            // code, is reported with an empty code.
                            if (scene == null || (subBusinessCode = scene.getSubBusinessCode()) == null) {
                                subBusinessCode = "";
                            }
                            HiAnalyticsUtils.INSTANCE.onEvent("", new MapFillConsumer(MapsKt.hashMapOf(new Pair("trigger", String.valueOf(trace)), new Pair("eventId", eventData.getEventId()), new Pair("source", "awareness"), new Pair("scene_id", sceneId), new Pair("subBusinessCode", subBusinessCode)), 2));
                            continue;
                        }
                        stateManager.markWorking(sceneId);
                    }
                    // The task receives the event and scene id; its Boolean result is collected
                    // with the others below.
                    executions.add(CoroutinesExtendKt.launchAsync(new HandleEventChangeDeferred(eventData, sceneId, null)));
                } catch (Throwable th) {
                    // If anything here throws after the scene was marked, the mark is cleared so
                    // the scene is not left working with no task running.
                    SceneExecuteStateManager.INSTANCE.removeWorking(sceneId);
                    SceneLog.logError("SceneManager", "handleEventChange1() called throwable = " + th);
                }
            }
            // Blocks until every launched task completes; awaitAll fails as soon as one task
            // fails, and that failure is caught below.
            List results = (List) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (Function2<CoroutineScope, Continuation<? super List<Object>>, Object>) (scope, continuation) -> AwaitKt.awaitAll((Collection) executions, (Continuation) continuation));
            boolean allSucceed = true;
            // Example: results true, false, true give false; the outcome is only logged, and
            // accept returns nothing.
            for (Object result : (Iterable) results) {
                if (!((Boolean) result)) {
                    allSucceed = false;
                    break;
                }
            }
            SceneLog.logDebug("SceneManager", "handleEventChange: execute result = " + allSucceed);
        } catch (Throwable th) {
            CryptoProviderUtil.logError("handleEventChange: throwable = ", th, "SceneManager");
        }
        // Runs after every dispatch that got past the scene lookup, event post-processing before
        // scene post-processing.
        EventPostProcessor.INSTANCE.process();
        ScenePostProcessor.INSTANCE.process();
    }
}
