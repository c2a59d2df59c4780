/*
 * Subscribes, unsubscribes and re-subscribes triggers on the TriggerManager singleton in answer to
 * scene events. isStartEvent maps an incoming event id to a set of target trigger ids, subscribes
 * the auto-push items that match, then subscribes the matching events of enabled scenes. isAllowed
 * subscribes the three inner battery events and isEndEvent unsubscribes them. matchEvent
 * unsubscribes one key or every fence registrant of an event. The scene, auto-push and fence
 * stores are resolved from Koin on first use and shared through the static INSTANCE, together with
 * matchedSceneIds.
 */
package unnamed;

import kotlin.collections.SetsKt;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.core.domain.entity.AutoPushInfo;
import com.hihonor.sceneservice.core.domain.entity.EventData;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AbstractAutoPushTrigger;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AutoPushItemBean;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AutoPushTriggerBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class ReSubscribeManager implements SceneEventFilter, KoinComponent {

    private static final String TAG = "ReSubscribeManager";

    /**
     * Declared before the lazies below, so they capture a non-null receiver: static fields
     * initialize in declaration order.
     */
    public static final ReSubscribeManager INSTANCE = new ReSubscribeManager();

    /**
     * Each store is resolved on the first getValue call and then cached. SYNCHRONIZED makes
     * concurrent first calls share a single resolution.
     */
    public static final Lazy sceneRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SceneRepositoryInitializer(INSTANCE));

    public static final Lazy autoPushRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AutoPushRepositoryInitializer(INSTANCE));

    public static final Lazy fenceRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new FenceRepositoryInitializer(INSTANCE));
    /**
     * Targets for InnerBatteryBeginCharge. Plain ids are matched against scene event ids. The
     * scene_auto_push_trigger_ ids are matched against prefixed auto-push trigger types.
     */
    public static final Set<String> batteryTriggerEventIds = SetsKt.setOf(new String[]{"BelowSpecifiedValue", "scene_auto_push_trigger_BelowSpecifiedValue", "OverSpecifiedValue", "BatteryFullCharge", "scene_auto_push_trigger_BatteryFullCharge"});

    /**
     * Targets for InnerBatteryEndCharge: the begin-charge set without the full-charge ids.
     */
    public static final Set<String> batteryEndChargeEventIds = SetsKt.setOf(new String[]{"BelowSpecifiedValue", "scene_auto_push_trigger_BelowSpecifiedValue", "OverSpecifiedValue"});

    /**
     * isEndEvent unsubscribes only these event ids; for any other id it reports success.
     */
    public static final List<String> innerBatteryEventIds = CollectionsKt.listOf(new String[]{"InnerBatteryBeginCharge", "InnerBatteryEndCharge", "InnerBatteryFullCharge"});

    // Scenes whose events have already been handled by matchesAnyTag.
    public static final Set<String> matchedSceneIds = Collections.synchronizedSet(new HashSet<>());

    /**
     * Returns false as soon as one scene event fails to subscribe, and the later events are not
     * attempted. Auto-push subscription results never change the return value. An event id outside
     * the four cases gets an empty target list, so nothing matches and the result is true.
     */
    @Override
    public boolean isStartEvent(EventData eventData) {
        Collection<String> targetEventIds;
        String eventId = eventData.getEventId();
        SceneLog.logInfo(TAG, "tryReSubscribe: eventId = " + eventId);
        switch (eventId) {

            case "InnerBatteryBeginCharge":
                targetEventIds = batteryTriggerEventIds;
                break;

            case "InnerBatteryEndCharge":
                targetEventIds = batteryEndChargeEventIds;
                break;

            // Example: an auto-push trigger of type BatteryFullCharge and an enabled scene event
            // BatteryFullCharge both match here.
            case "InnerBatteryFullCharge":
                targetEventIds = CollectionsKt.listOf(new String[]{"BatteryFullCharge", "scene_auto_push_trigger_BatteryFullCharge"});
                break;

            case "gps":
                targetEventIds = CollectionsKt.listOf("gps");
                break;

            default:
                targetEventIds = new ArrayList<>();
                break;
        }
        List<AutoPushItemBean> matchedAutoPushList = null;
        // Read once and passed to checkSubscribable for every candidate item.
        Set<String> autoPushIds = AutoPushHelper.INSTANCE.getSceneEventIds();
        // A null result from getAll skips the auto-push step and is logged as no match.
        Iterable allAutoPushInfos = ((AutoPushInfoStore) autoPushRepository.getValue()).getAll();
        if (allAutoPushInfos != null) {
            List<AutoPushItemBean> triggerMatchedBeans = new ArrayList<>();
            for (Object item : allAutoPushInfos) {
                AutoPushInfo autoPushInfo = (AutoPushInfo) item;
                // Content for which fromJsonString returns null, or a bean with no trigger or an
                // empty trigger list, drops out.
                AutoPushItemBean bean = JsonExtensions.fromJsonString(autoPushInfo.getContent(), AutoPushItemBean.class);
                List<AbstractAutoPushTrigger> triggerInfoList = null;
                AutoPushTriggerBean trigger = bean == null ? null : bean.getTrigger();
                if (trigger != null) {
                    triggerInfoList = trigger.getTriggerInfoList();
                }
                if (triggerInfoList == null || triggerInfoList.isEmpty()) {
                    bean = null;
                } else {
                    boolean anyTriggerMatched = false;
                    for (AbstractAutoPushTrigger autoPushTrigger : triggerInfoList) {
                        // Trigger types are compared in prefixed form. Type BelowSpecifiedValue is
                        // tested as scene_auto_push_trigger_BelowSpecifiedValue, which is in both
                        // the begin-charge and end-charge sets. One matching trigger is enough.
                        if (targetEventIds.contains(TextUtils2.newBuilder("scene_auto_push_trigger_").append(autoPushTrigger.getTriggerType()).toString())) {
                            anyTriggerMatched = true;
                            break;
                        }
                    }
                    if (!anyTriggerMatched) {
                        bean = null;
                    }
                }
                if (bean != null) {
                    triggerMatchedBeans.add(bean);
                }
            }
            List<AutoPushItemBean> validBeans = new ArrayList<>();
            for (AutoPushItemBean itemBean : triggerMatchedBeans) {
                // A trigger match alone is not enough; checkSubscribable must also accept the item
                // against autoPushIds.
                if (AutoPushHelper.checkSubscribable(itemBean, autoPushIds)) {
                    validBeans.add(itemBean);
                }
            }
            matchedAutoPushList = validBeans;
        }
        SceneLog.logVerbose(TAG, TextUtils2.newBuilder("validMatchedAutoPushList size =  ").append(matchedAutoPushList == null ? null : Integer.valueOf(matchedAutoPushList.size())).toString());
        if (matchedAutoPushList == null || matchedAutoPushList.isEmpty()) {
            MessageUtils2.logMessage("no auto push match event ", eventId, TAG);
        } else {
            List<Boolean> resubscribeResults = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(matchedAutoPushList, 10));
            for (AutoPushItemBean itemBean : matchedAutoPushList) {
                resubscribeResults.add(Boolean.valueOf(AutoPushHelper.INSTANCE.subscribeSafe(itemBean)));
            }
        }
        // Scene events are matched and subscribed even when no auto-push item matched.
        Iterable scenes = ((SceneRepository3) sceneRepository.getValue()).getScenes();

        List<TriggerInfo.EventInfo> matchedEvents = new ArrayList<>();
        for (Object sceneItem : scenes) {
            Scene scene = (Scene) sceneItem;
            TriggerInfo triggerInfo = scene.getTriggerInfo();
            Iterable eventList;
            List<TriggerInfo.EventInfo> sceneEvents = new ArrayList<>();
            if (triggerInfo != null && (eventList = triggerInfo.getEventList()) != null) {
                for (Object eventItem : eventList) {
                    TriggerInfo.EventInfo eventInfo = (TriggerInfo.EventInfo) eventItem;
                    // Disabled scenes never match. An empty event key matches events of any key;
                    // otherwise the event's key must pass Intrinsics.areEqual against it.
                    if (scene.getEnable() && ((eventData.getKey().length() == 0) || (Intrinsics.areEqual(eventInfo.getKey(), eventData.getKey()))) && targetEventIds.contains(eventInfo.getEventId())) {
                        sceneEvents.add(eventInfo);
                    }
                }
            }
            kotlin.collections.CollectionsKt.addAll(matchedEvents, sceneEvents);
        }
        if (matchedEvents.isEmpty()) {
            MessageUtils2.logMessage("no scene match event ", eventId, TAG);
        }

        for (TriggerInfo.EventInfo eventInfo : matchedEvents) {
            // Only a BatteryFullCharge scene event reached through InnerBatteryBeginCharge gets
            // source=innerBeginCharge added to its params. Null params are left as they are.
            if (Intrinsics.areEqual(eventId, "InnerBatteryBeginCharge") && Intrinsics.areEqual(eventInfo.getEventId(), "BatteryFullCharge")) {
                JsonObject params = eventInfo.getParams();
                if (params != null) {
                    String propertyName = "source";

                    String memberValue = "innerBeginCharge";

                    params.addProperty(propertyName, memberValue);
                }
            }
            if (!TriggerManager.instance.subscribe2(eventInfo)) {
                return false;
            }
        }

        return true;
    }


    /**
     * For the inner battery ids, unsubscribes the event under the shared key1 with force false.
     * Any other id does nothing and returns true.
     */
    @Override
    public boolean isEndEvent(EventData eventData) {
        boolean result;
        String eventId = eventData.getEventId();
        MessageUtils2.logMessage("tryUnSubscribeInner: ", eventId, TAG);
        if (innerBatteryEventIds.contains(eventId)) {
            result = TriggerManager.unsubscribe3$default(TriggerManager.instance, "key1", eventId, null, false, 28);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * A non-empty event key unsubscribes only that key. An empty key first sets
     * registeredFlags[eventId] to false under TriggerManager.lock. It then unsubscribes every key
     * that FenceRegisterStore lists for the event and returns false at the first failure; no
     * registrants gives true. Both paths replace a null object with an empty JsonObject.
     */
    @Override
    public boolean matchEvent(EventData eventData, JsonObject object, boolean force) {
        SceneLog.logInfo(TAG, TextUtils2.newBuilder("tryUnSubscribe: ").append(eventData.getEventId()).toString());
        if ((eventData.getKey().length() > 0)) {
            return TriggerManager.unsubscribe3$default(TriggerManager.instance, eventData.getKey(), eventData.getEventId(), object == null ? new JsonObject() : object, force, 16);
        } else {
            TriggerManager triggerManager = TriggerManager.instance;
            String eventId = eventData.getEventId();
            Objects.requireNonNull(triggerManager);
            synchronized (TriggerManager.lock) {
                TriggerManager.registeredFlags.put(eventId, Boolean.FALSE);
            }
            Set<String> fenceKeys = ((FenceRegisterStore) fenceRepository.getValue()).queryRegistrants(eventData.getEventId());
            for (String fenceKey : fenceKeys) {
                if (!TriggerManager.unsubscribe3$default(TriggerManager.instance, fenceKey, eventData.getEventId(), object == null ? new JsonObject() : object, force, 16)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Subscribes only while FenceRegisterStore has no registrants for key1. Otherwise it returns
     * true without subscribing. Unknown ids log a warning and also return true, so false comes
     * only from a failed subscribe2.
     */
    @Override
    public boolean isAllowed(EventData eventData) {
        String eventId = eventData.getEventId();
        MessageUtils2.logMessage("trySubscribeInner: ", eventId, TAG);
        if (!((FenceRegisterStore) fenceRepository.getValue()).hasNoRegistrants("key1")) {
            SceneLog.logInfo(TAG, "fenceRegisterRepository cannot release.");
            return true;
        } else {
            boolean subscribed;
            switch (eventId) {

                case "InnerBatteryBeginCharge":
                case "InnerBatteryEndCharge":
                case "InnerBatteryFullCharge":

                    TriggerManager innerTriggerManager = TriggerManager.instance;
                    // A fresh EventInfo with only its key and event id set; no params are
                    // attached.
                    TriggerInfo.EventInfo innerEventInfo = new TriggerInfo.EventInfo();
                    String key = eventData.getKey();
                    // The event's own key is used unless StringsKt.isBlank(key) holds, in which case the
                    // shared "key1" is used.
                    innerEventInfo.setKey(!StringsKt.isBlank(key) ? key : "key1");
                    innerEventInfo.setEventId(eventId);
                    subscribed = innerTriggerManager.subscribe2(innerEventInfo);
                    break;

                default:
                    SceneLog.logWarn(TAG, "unknown inner trigger.");
                    subscribed = true;
                    break;
            }

            return subscribed;
        }
    }

    /**
     * Each scene is examined only on its first call here. Its id is recorded before its events are
     * checked, even when the scene is disabled or has no events, and this class never removes ids.
     * Example: a scene with enabled event gps, called with [gps], is unsubscribed and then
     * subscribed once; a second identical call does nothing and returns true.
     */
    @Override
    public boolean matchesAnyTag(List<String> eventId) {
        Iterable scenes = ((SceneRepository3) sceneRepository.getValue()).getScenes();
        List<TriggerInfo.EventInfo> newEvents = new ArrayList<>();
        for (Object sceneItem : scenes) {
            Scene scene = (Scene) sceneItem;
            List<TriggerInfo.EventInfo> sceneEvents = new ArrayList<>();
            if (!matchedSceneIds.contains(scene.getSceneId())) {
                matchedSceneIds.add(scene.getSceneId());
                TriggerInfo triggerInfo = scene.getTriggerInfo();
                Iterable eventList;
                if (triggerInfo != null && (eventList = triggerInfo.getEventList()) != null) {
                    for (Object eventItem : eventList) {
                        TriggerInfo.EventInfo eventInfo = (TriggerInfo.EventInfo) eventItem;
                        if (scene.getEnable() && eventId.contains(eventInfo.getEventId())) {
                            sceneEvents.add(eventInfo);
                        }
                    }
                }
            }
            kotlin.collections.CollectionsKt.addAll(newEvents, sceneEvents);
        }
        // Unsubscribe until the first failure, then subscribe each event again.
        for (TriggerInfo.EventInfo eventInfo : newEvents) {
            if (!TriggerManager.unsubscribe3$default(TriggerManager.instance, eventInfo.getKey(), eventInfo.getEventId(), null, true, 20)) {
                break;
            }
        }
        // Returns false at the first failed subscribe2, and later events are not attempted; an
        // empty list returns true.
        for (TriggerInfo.EventInfo eventInfo : newEvents) {
            if (!TriggerManager.instance.subscribe2(eventInfo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses KoinComponent's default getKoin implementation.
     */
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
