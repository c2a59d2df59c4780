/*
 * Decides what happens to auto pushes that arrive as fence events, and manages their fence
 * subscriptions. Each event's push ID is looked up in the info store and parsed into an item bean.
 * The item is then checked for supported triggers, conditions, actions, its time window and
 * conflicts with existing scenes. When the item passes its conditions, a push record is stored and
 * its actions run. Otherwise the event's fences are unregistered. Subscribing, re-adding fences
 * after a restart, a daily sync and show-result callbacks go through the same singleton and its
 * Koin-resolved lazy dependencies.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.Pair;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.AutoPushInfo;
import com.hihonor.sceneservice.core.domain.entity.EventData;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;
import com.hihonor.sceneservice.core.domain.record.AutoPushRecord;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AbstractAutoPushAction;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AbstractAutoPushCondition;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AbstractAutoPushTrigger;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AutoPushConditionBean;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AutoPushItemBean;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AutoPushTriggerBean;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.TimeAutoPushCondition;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stateless singleton apart from its static lazies and sync lock. matches is its event-filter
 * entry point and apply is its Bundle callback entry point.
 */
public final class AutoPushHelper implements KoinComponent, EventFilter, ThrowingFunction<Bundle, Bundle> {
    /**
     * Created before the static block runs, because every lazy provider below is handed this
     * instance as the Koin component to resolve from.
     */
    public static final AutoPushHelper INSTANCE = new AutoPushHelper();
    /**
     * Serializes syncAutoPush so two callers cannot run the sync task or write the last-sync time
     * at once.
     */
    public static final Object syncLock = new Object();
    /**
     * These seven lazies each resolve one Koin dependency on first getValue and keep it for the
     * life of the process.
     */
    public static final Lazy triggerTypeRegistryLazy;
    public static final Lazy fenceRegistryLazy;
    public static final Lazy conditionRegistryLazy;
    public static final Lazy actionRegistryLazy;
    public static final Lazy autoPushInfoStoreLazy;
    public static final Lazy pushRecordStoreLazy;
    public static final Lazy sceneRepositoryLazy;
    /**
     * Shared pattern only: isSubscribable clones it before each parse, because a SimpleDateFormat
     * instance is not thread-safe.
     */
    public static final SimpleDateFormat timeFormat;
    /**
     * Maps an auto-push trigger type to the scene event IDs that conflict with it; isSubscribable
     * uses it for app filtering. Every entry shown maps a type to a one-element set holding the
     * same name.
     */
    public static final Map<String, Set<String>> triggerEventMap;
    /**
     * Read once during class initialization, so a config change takes effect only in a new
     * process. Every public entry point checks this flag first.
     */
    public static final boolean autoPushEnabled;

    static {
        // SYNCHRONIZED makes each lazy run its provider at most once even when several threads
        // touch it first.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        triggerTypeRegistryLazy = LazyKt.lazy(mode, new LazyTriggerTypeRegistryProvider(INSTANCE));
        fenceRegistryLazy = LazyKt.lazy(mode, new LazyFenceRegistryProvider(INSTANCE));
        conditionRegistryLazy = LazyKt.lazy(mode, new LazyConditionRegistryProvider(INSTANCE));
        actionRegistryLazy = LazyKt.lazy(mode, new LazyActionRegistryProvider(INSTANCE));
        autoPushInfoStoreLazy = LazyKt.lazy(mode, new LazyAutoPushInfoStoreProvider(INSTANCE));
        pushRecordStoreLazy = LazyKt.lazy(mode, new LazyPushRecordStoreProvider(INSTANCE));
        sceneRepositoryLazy = LazyKt.lazy(mode, new LazySceneRepositoryProvider(INSTANCE));
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        triggerEventMap = MapsKt.mapOf(
                new Pair<>("BatteryBeginCharge", SetsKt.setOf("BatteryBeginCharge")),
                new Pair<>("BatteryFullCharge", SetsKt.setOf("BatteryFullCharge")),
                new Pair<>("OpenApp", SetsKt.setOf("OpenApp")),
                new Pair<>("ExitApp", SetsKt.setOf("ExitApp")),
                new Pair<>("CallIdle", SetsKt.setOf("CallIdle")),
                new Pair<>("BelowSpecifiedValue", SetsKt.setOf("BelowSpecifiedValue")),
                new Pair<>("OpenEyesProtectMode", SetsKt.setOf("OpenEyesProtectMode")));
        // Resolved immediately rather than lazily, so Koin must already be started with an
        // Application binding before this class is first loaded. Otherwise class initialization
        // fails.
        Lazy applicationLazy = LazyKt.lazy(mode, new LazyApplicationProvider(INSTANCE));
        autoPushEnabled = ((AppConfig) AppConfig.FACTORY.getInstance((Application) applicationLazy.getValue()))
                .getBoolean("sceneservice_autoPushEnable");
    }

    /**
     * Collects every event ID that any stored scene listens to, for the scene-conflict filter in
     * isSubscribable. Scenes without trigger info or an event list add nothing.
     */
    public final Set<String> getSceneEventIds() {
        List<Scene> scenes = ((SceneRepository) sceneRepositoryLazy.getValue()).getScenes();
        if (scenes.isEmpty()) {
            SceneLog.logInfo("AutoPushHelper", "no scene");
            // An empty set makes the conflict filter pass without checking triggers.
            return EmptySet.INSTANCE;
        }
        // The set removes duplicates when several scenes listen to the same event, and keeps
        // first-seen order.
        Set<String> eventIds = new LinkedHashSet<>();
        for (Scene scene : scenes) {
            TriggerInfo triggerInfo = scene.getTriggerInfo();
            Iterable<TriggerInfo.EventInfo> eventList = triggerInfo != null ? triggerInfo.getEventList() : null;
            if (eventList != null) {
                for (TriggerInfo.EventInfo eventInfo : eventList) {
                    eventIds.add(eventInfo.getEventId());
                }
            }
        }
        return eventIds;
    }

    /**
     * Returns true when the event was handled as an auto push, whether or not its conditions
     * matched; the fence stays registered then. Returns false after unregistering fences in every
     * other case: disabled feature, empty key, missing or unparsable info, or an item that fails
     * isSubscribable.
     */
    @Override
    public final boolean matches(EventData eventData) {
        boolean enabled = autoPushEnabled;
        SceneLog.logInfo("AutoPushHelper", "publishEvent: enable = " + enabled);
        String key = eventData.getKey();
        // Only used for logging. For example, "scene_auto_push_trigger_OpenApp" becomes "OpenApp".
        String eventId = StringsKt.replace(eventData.getEventId(), "scene_auto_push_trigger_", "", false);
        SceneLog.logInfo("AutoPushHelper", "publishEvent  pushId = " + KotlinIntrinsics.maskValue(key) + ", eventId = " + eventId);
        TriggerParam triggerParam = eventData.getTriggerParam();
        // Fence key and trigger type both come from the trigger param JSON and default to "" when
        // the param or field is missing. Together they form the pair to unregister on the fallback
        // paths.
        String fenceKey = JsonExtensions.optString(triggerParam != null ? triggerParam.param : null, "auto_push_fence_key", "");
        if (fenceKey == null) {
            fenceKey = "";
        }
        TriggerParam triggerParam2 = eventData.getTriggerParam();
        String triggerTypeValue = JsonExtensions.optString(triggerParam2 != null ? triggerParam2.param : null, "auto_push_trigger_type", "");
        String triggerType = triggerTypeValue != null ? triggerTypeValue : "";
        SceneLog.logInfo("AutoPushHelper", "publishEvent  fenceKey = " + KotlinIntrinsics.maskValue(fenceKey) + ", triggerType = " + triggerType);
        // Fences to unregister before returning false. Each pair is (trigger type, fence key), the
        // order unsubscribeSafe expects.
        List<Pair<String, String>> subscribeKeys;
        // With the feature off, the fence that fired is dropped so it stops delivering events.
        if (!enabled) {
            subscribeKeys = CollectionsKt.listOf(new Pair<>(triggerType, fenceKey));
        } else if (key.length() == 0) {
            subscribeKeys = CollectionsKt.listOf(new Pair<>(triggerType, fenceKey));
        } else {
            // The store holds the item as JSON text; an absent record or empty content means the
            // push is unknown and its fence is dropped.
            AutoPushInfo autoPushInfo = ((AutoPushInfoStore) autoPushInfoStoreLazy.getValue()).query(key);
            if (autoPushInfo == null || autoPushInfo.getContent().length() == 0) {
                HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", triggerType),
                        new Pair<>("eventId", fenceKey), new Pair<>("pushId", key));
                HiAnalyticsUtils.reportEvent("036000203", new MapSupplier(params, 1));
                SceneLog.logInfo("AutoPushHelper", "publishEvent no autoPushInfo");
                subscribeKeys = CollectionsKt.listOf(new Pair<>(triggerType, fenceKey));
            } else {
                AutoPushItemBean autoPushItemBean = JsonExtensions.fromJsonString(autoPushInfo.getContent(), AutoPushItemBean.class);
                if (autoPushItemBean != null) {
                    // report=true makes each failed check send its own analytics event carrying
                    // this event's trigger and fence key.
                    if (isSubscribable(autoPushItemBean, getSceneEventIds(), true, triggerType, fenceKey)) {
                        SceneLog.logInfo("AutoPushHelper", "handleEvent  = " + KotlinIntrinsics.maskValue(autoPushItemBean.getPushId()));
                        Integer crowdValidity = autoPushItemBean.getCrowdValidity();
                        String message;
                        // Only an item whose crowdValidity is exactly 1 goes on; null or any other
                        // value is logged and still returns true, leaving the fence in place.
                        if (crowdValidity == null || crowdValidity.intValue() != 1) {
                            String pushId = autoPushItemBean.getPushId();
                            HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", triggerType),
                                    new Pair<>("eventId", fenceKey),
                                    new Pair<>("pushId", pushId != null ? pushId : ""));
                            HiAnalyticsUtils.reportEvent("036000207", new MapSupplier(params, 1));
                            message = "crowdValidity = " + autoPushItemBean.getCrowdValidity();
                        } else {
                            AutoPushConditionBean condition = autoPushItemBean.getCondition();
                            List<AbstractAutoPushCondition> conditionInfoList = condition != null ? condition.getConditionInfoList() : null;
                            // A missing condition list is reported here. isSubscribable already
                            // rejects an empty or missing list, so this is only reached if the
                            // item changes between the two reads.
                            if (conditionInfoList == null) {
                                String pushId = autoPushItemBean.getPushId();
                                HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", triggerType),
                                        new Pair<>("eventId", fenceKey),
                                        new Pair<>("pushId", pushId != null ? pushId : ""));
                                HiAnalyticsUtils.reportEvent("036000208", new MapSupplier(params, 1));
                                message = "condition not match size = null";
                            } else {
                                // Conditions are checked in list order and the loop stops at the
                                // first one that fails. failedConditionType then names that
                                // condition's key for the report below.
                                String failedConditionType = null;
                                boolean allMatched = true;
                                for (AbstractAutoPushCondition conditionInfo : conditionInfoList) {
                                    String conditionKey = "scene_auto_push_trigger_" + conditionInfo.getConditionType();
                                    // The registry is keyed by the prefixed condition type. A null
                                    // handler counts as a failed condition, not an error.
                                    Condition conditionHandler = ((ConditionCreator) conditionRegistryLazy.getValue()).create(conditionKey);
                                    boolean matched;
                                    if (conditionHandler == null) {
                                        String pushId = autoPushItemBean.getPushId();
                                        HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", triggerType),
                                                new Pair<>("eventId", fenceKey),
                                                new Pair<>("pushId", pushId == null ? "" : pushId));
                                        HiAnalyticsUtils.reportEvent("036000208", new MapSupplier(params, 1));
                                        SceneLog.logWarn("AutoPushHelper", "assert: " + conditionKey + " condition is not support.");
                                        matched = false;
                                        failedConditionType = conditionKey;
                                    } else {
                                        try {
                                            // The condition bean is converted to JSON and tagged
                                            // with the push ID, so the handler can tell which push
                                            // it is evaluating.
                                            JsonObject conditionJson = JsonExtensions.objectToJsonObject(conditionInfo);
                                            if (conditionJson != null) {
                                                conditionJson.addProperty("pushId", autoPushItemBean.getPushId());
                                            }
                                            matched = conditionHandler.check(new ConditionParam(conditionKey, conditionJson));
                                        } catch (Throwable th) {
                                            SceneLog.logError("AutoPushHelper", "condition " + conditionKey + " assert: throwable = " + th);
                                            matched = false;
                                        }
                                        if (!matched) {
                                            failedConditionType = conditionKey;
                                        }
                                        SceneLog.logInfo("AutoPushHelper", conditionKey + " condition match = " + matched + ".");
                                    }
                                    if (!matched) {
                                        allMatched = false;
                                        break;
                                    }
                                }
                                // Every condition matched. The push record is stored before any
                                // action runs, so the record exists even if every action later
                                // fails.
                                if (allMatched) {
                                    AutoPushRecord[] records = new AutoPushRecord[1];
                                    AutoPushRecord autoPushRecord = new AutoPushRecord();
                                    String pushId = autoPushItemBean.getPushId();
                                    autoPushRecord.setPushId(pushId == null ? "" : pushId);
                                    autoPushRecord.setTimestamp(System.currentTimeMillis());
                                    records[0] = autoPushRecord;
                                    ((PushSender) pushRecordStoreLazy.getValue()).send(records);
                                    SceneLog.logInfo("AutoPushHelper", "executeAction pushId = " + KotlinIntrinsics.maskValue(autoPushItemBean.getPushId()));
                                    // No actions still counts as handled: the record is already
                                    // stored.
                                    List<AbstractAutoPushAction> actionInfoList = autoPushItemBean.getActionInfoList();
                                    if (actionInfoList == null || actionInfoList.isEmpty()) {
                                        SceneLog.logInfo("AutoPushHelper", "action null");
                                        return true;
                                    }
                                    // Unlike the condition loop, every action runs even after one
                                    // fails. allExecuted only decides whether the success event is
                                    // reported.
                                    boolean allExecuted = true;
                                    for (AbstractAutoPushAction actionInfo : actionInfoList) {
                                        String actionKey = "scene_auto_push_trigger_" + actionInfo.getActionType();
                                        JsonObject actionJson = JsonExtensions.objectToJsonObject(actionInfo);
                                        if (actionJson != null) {
                                            actionJson.addProperty("pushId", autoPushItemBean.getPushId());
                                        }
                                        if (actionJson != null) {
                                            actionJson.addProperty("pushName", autoPushItemBean.getPushName());
                                        }
                                        ActionEvent actionEvent = new ActionEvent(actionKey, 0, actionJson);
                                        boolean executed;
                                        try {
                                            // A throwing action is logged and counted as not
                                            // executed; the remaining actions still run.
                                            executed = ActionExecutor.INSTANCE.execute(actionEvent);
                                        } catch (Throwable th) {
                                            SceneLog.logInfo("AutoPushHelper", "executeAction error  = " + th);
                                            executed = false;
                                        }
                                        allExecuted &= executed;
                                    }
                                    if (allExecuted) {
                                        String executedPushId = autoPushItemBean.getPushId();
                                        HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", triggerType),
                                                new Pair<>("eventId", fenceKey),
                                                new Pair<>("pushId", executedPushId != null ? executedPushId : ""));
                                        HiAnalyticsUtils.reportEvent("036000202", new MapSupplier(params, 1));
                                    }
                                    // Handled even when some action failed; the fence is kept.
                                    return true;
                                }
                                // Reached only when a condition failed. The report includes the
                                // failing condition key, or "" if none was recorded.
                                String pushId = autoPushItemBean.getPushId();
                                HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", triggerType),
                                        new Pair<>("eventId", fenceKey),
                                        new Pair<>("pushId", pushId == null ? "" : pushId),
                                        new Pair<>("conditionType", failedConditionType != null ? failedConditionType : ""));
                                HiAnalyticsUtils.reportEvent("036000208", new MapSupplier(params, 1));
                                message = "condition not match type = " + failedConditionType;
                            }
                        }
                        SceneLog.logInfo("AutoPushHelper", message);
                        // All handled-but-not-pushed outcomes return true, so the fence stays
                        // registered for the next event.
                        return true;
                    }
                    SceneLog.logInfo("AutoPushHelper", "publishEvent need filter,relation scene exist.");
                    // The item can no longer be subscribed, so all of its trigger fences are
                    // dropped, not just the one that fired. If no trigger key can be built,
                    // nothing is unregistered.
                    subscribeKeys = getAllTriggerKeys(autoPushItemBean);
                } else {
                    // Content was present but did not parse into an item bean.
                    HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", triggerType),
                            new Pair<>("eventId", fenceKey), new Pair<>("pushId", key));
                    HiAnalyticsUtils.reportEvent("036000203", new MapSupplier(params, 1));
                    SceneLog.logInfo("AutoPushHelper", "publishEvent autoPushInfo error");
                    subscribeKeys = CollectionsKt.listOf(new Pair<>(triggerType, fenceKey));
                }
            }
        }
        // Unregistering happens only on the false path; a true return never removes a fence.
        unsubscribeSafe(subscribeKeys);
        return false;
    }

    /**
     * Rebuilds the (trigger type, fence key) pair for each trigger of the item so the fences can
     * be unregistered. A trigger with a blank type, no fence implementation or a null fence key is
     * skipped with a warning. An empty push ID or missing trigger list gives an empty list.
     */
    public final List<Pair<String, String>> getAllTriggerKeys(AutoPushItemBean autoPushItemBean) {
        String pushId = autoPushItemBean.getPushId();
        if (pushId == null || pushId.length() == 0) {
            return EmptyList.INSTANCE;
        }
        AutoPushTriggerBean trigger = autoPushItemBean.getTrigger();
        List<AbstractAutoPushTrigger> triggerInfoList = trigger != null ? trigger.getTriggerInfoList() : null;
        if (triggerInfoList == null || triggerInfoList.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        ArrayList<Pair<String, String>> triggerKeys = new ArrayList<>();
        for (AbstractAutoPushTrigger triggerInfo : triggerInfoList) {
            String eventKey = "scene_auto_push_trigger_" + triggerInfo.getTriggerType();
            AutoPushHelper autoPushHelper = INSTANCE;
            String type = autoPushHelper.getTriggerTypeRegistry().getTriggerType(eventKey);
            Pair<String, String> keyValuePair = null;
            if (type == null || StringsKt.isBlank(type)) {
                SceneLog.logWarn("AutoPushHelper", "getAllTriggerKeys: type is null or blank, eventId = " + eventKey);
            } else {
                AwarenessFenceManager triggerImpl = autoPushHelper.getFenceRegistry().create(type);
                if (triggerImpl == null) {
                    SceneLog.logWarn("AutoPushHelper", "getAllTriggerKeys: trigger is not support, type = " + type);
                } else {
                    // The fence key is derived from the prefixed event key, the trigger bean as
                    // JSON and the push ID. It is the same TriggerParam shape that
                    // subscribeTrigger uses to build the fence.
                    String fenceKey = triggerImpl.getFenceKey(new TriggerParam(eventKey, JsonExtensions.objectToJsonObject(triggerInfo), pushId));
                    if (fenceKey != null) {
                        keyValuePair = new Pair<>(type, fenceKey);
                    } else {
                        SceneLog.logWarn("AutoPushHelper", "getAllTriggerKeys: fenceKey is null, type = " + type);
                    }
                }
            }
            if (keyValuePair != null) {
                triggerKeys.add(keyValuePair);
            }
        }
        return triggerKeys;
    }

    /**
     * Claims a fence for auto push when the value from awarenessFence.a() starts with the
     * auto-push prefix, and returns false for any other fence so other owners can take it. A
     * claimed fence is reported, then re-added through its fence implementation. The method
     * returns true even when the type is empty or has no implementation and nothing is re-added.
     */
    public final boolean recoverFence(String triggerType, AwarenessFence awarenessFence) {
        if (awarenessFence == null) {
            return false;
        }
        String fenceKey = awarenessFence.a();
        if (fenceKey != null && StringsKt.startsWith(fenceKey, "scene_auto_push_trigger_", false)) {
            HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", String.valueOf(triggerType)),
                    new Pair<>("eventId", awarenessFence.a()));
            HiAnalyticsUtils.reportEvent("036000200", new MapSupplier(params, 1));
            if (triggerType != null && triggerType.length() != 0) {
                AwarenessFenceManager triggerImpl = getFenceRegistry().create(triggerType);
                if (triggerImpl != null) {
                    triggerImpl.addFence(awarenessFence.a(), awarenessFence, this);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Runs five checks in order and returns false at the first failure: at least one supported
     * trigger, all conditions supported, end time not passed, exactly one supported action, and no
     * conflict with scene events in set. With report=true each failure also sends an analytics
     * event tagged with triggerType and fenceKey.
     */
    public final boolean isSubscribable(AutoPushItemBean autoPushItemBean, Set<String> set, boolean report, String triggerType, String fenceKey) {
        AutoPushTriggerBean trigger = autoPushItemBean.getTrigger();
        List<AbstractAutoPushTrigger> triggerInfoList = trigger != null ? trigger.getTriggerInfoList() : null;
        // satisfied as soon as one trigger has a known type with a fence implementation
        boolean triggerSupported = false;
        if (triggerInfoList != null && !triggerInfoList.isEmpty()) {
            for (AbstractAutoPushTrigger triggerInfo : triggerInfoList) {
                String eventKey = "scene_auto_push_trigger_" + triggerInfo.getTriggerType();
                AutoPushHelper autoPushHelper = INSTANCE;
                String type = autoPushHelper.getTriggerTypeRegistry().getTriggerType(eventKey);
                if (type == null || StringsKt.isBlank(type)) {
                    SceneLog.logWarn("AutoPushHelper", "subscribe: type is null or blank, eventId = " + eventKey);
                } else if (autoPushHelper.getFenceRegistry().create(type) != null) {
                    triggerSupported = true;
                    break;
                } else {
                    SceneLog.logWarn("AutoPushHelper", "subscribe: trigger is not support, type = " + type);
                }
            }
        }
        // A missing or empty trigger list fails here, as does a list in which no trigger resolves
        // to a type with a fence implementation.
        if (!triggerSupported) {
            if (report) {
                String pushId = autoPushItemBean.getPushId();
                HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", triggerType),
                        new Pair<>("eventId", fenceKey), new Pair<>("pushId", pushId != null ? pushId : ""));
                HiAnalyticsUtils.reportEvent("036000204", new MapSupplier(params, 1));
            }
            SceneLog.logInfo("AutoPushHelper", "subscribe: isAllTriggerSupport false.");
            return false;
        }
        AutoPushConditionBean condition = autoPushItemBean.getCondition();
        List<AbstractAutoPushCondition> conditionInfoList = condition != null ? condition.getConditionInfoList() : null;
        // Starts false, so an item with no conditions at all is rejected. One unknown condition
        // type rejects the whole item.
        boolean allConditionSupported = false;
        if (conditionInfoList != null && !conditionInfoList.isEmpty()) {
            allConditionSupported = true;
            for (AbstractAutoPushCondition conditionInfo : conditionInfoList) {
                String conditionKey = "scene_auto_push_trigger_" + conditionInfo.getConditionType();
                if (((ConditionCreator) conditionRegistryLazy.getValue()).create(conditionKey) == null) {
                    allConditionSupported = false;
                    break;
                }
            }
        }
        if (!allConditionSupported) {
            if (report) {
                String pushId = autoPushItemBean.getPushId();
                HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", triggerType),
                        new Pair<>("eventId", fenceKey), new Pair<>("pushId", pushId != null ? pushId : ""));
                HiAnalyticsUtils.reportEvent("036000204", new MapSupplier(params, 1));
            }
            SceneLog.logInfo("AutoPushHelper", "subscribe: isAllConditionSupport false.");
            return false;
        }
        // Only the first condition whose type is "time" is looked at, and only when it is a
        // TimeAutoPushCondition.
        AutoPushConditionBean timeConditionBean = autoPushItemBean.getCondition();
        List<AbstractAutoPushCondition> timeConditionList = timeConditionBean != null ? timeConditionBean.getConditionInfoList() : null;
        boolean inTimeRange = true;
        if (timeConditionList != null && !timeConditionList.isEmpty()) {
            AbstractAutoPushCondition timeCondition = null;
            for (AbstractAutoPushCondition conditionInfo : timeConditionList) {
                if (KotlinIntrinsics.areEqual(conditionInfo.getConditionType(), "time")) {
                    timeCondition = conditionInfo;
                    break;
                }
            }
            if (timeCondition instanceof TimeAutoPushCondition) {
                try {
                    // Cloned per parse so concurrent callers never share one SimpleDateFormat.
                    DateFormat dateFormat = (DateFormat) timeFormat.clone();
                    String remindStartTime = ((TimeAutoPushCondition) timeCondition).getRemindStartTime();
                    Date startDate = dateFormat.parse(remindStartTime == null ? "" : remindStartTime);
                    if (startDate != null) {
                        startDate.getTime();
                    }
                } catch (Exception ignored) {
                }
                // endTime stays 0 when the end time is missing or fails to parse. The current time
                // is then always greater, so the item counts as out of range. For example, an end
                // of "2000-01-01 00:00:00" is also in the past and fails.
                long endTime = 0L;
                try {
                    DateFormat dateFormat = (DateFormat) timeFormat.clone();
                    String remindEndTime = ((TimeAutoPushCondition) timeCondition).getRemindEndTime();
                    Date endDate = dateFormat.parse(remindEndTime == null ? "" : remindEndTime);
                    if (endDate != null) {
                        endTime = endDate.getTime();
                    }
                } catch (Exception ignored) {
                }
                if (System.currentTimeMillis() > endTime) {
                    SceneLog.logInfo("AutoPushHelper", "assert: not in time range");
                    inTimeRange = false;
                }
            }
        }
        if (!inTimeRange) {
            SceneLog.logInfo("AutoPushHelper", "subscribe: isInTimeRange false.");
            if (report) {
                String pushId = autoPushItemBean.getPushId();
                HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", triggerType),
                        new Pair<>("eventId", fenceKey), new Pair<>("pushId", pushId != null ? pushId : ""));
                HiAnalyticsUtils.reportEvent("036000205", new MapSupplier(params, 1));
            }
            return false;
        }
        List<AbstractAutoPushAction> actionInfoList = autoPushItemBean.getActionInfoList();
        // exactly one action is supported
        boolean allActionSupported = false;
        // Requires a list of exactly one action, and that action's prefixed key must be found in
        // the action registry.
        if (actionInfoList != null && !actionInfoList.isEmpty() && actionInfoList.size() == 1) {
            allActionSupported = true;
            for (AbstractAutoPushAction actionInfo : actionInfoList) {
                String actionKey = "scene_auto_push_trigger_" + actionInfo.getActionType();
                if (((ComponentLookup) actionRegistryLazy.getValue()).findComponent(actionKey) == null) {
                    allActionSupported = false;
                    break;
                }
            }
        }
        if (!allActionSupported) {
            if (report) {
                String pushId = autoPushItemBean.getPushId();
                HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", triggerType),
                        new Pair<>("eventId", fenceKey), new Pair<>("pushId", pushId != null ? pushId : ""));
                HiAnalyticsUtils.reportEvent("036000204", new MapSupplier(params, 1));
            }
            SceneLog.logInfo("AutoPushHelper", "subscribe: isAllActionSupport false.");
            return false;
        }
        SceneLog.logInfo("AutoPushHelper", "triggerSceneExist appFilterFlag = " + autoPushItemBean.getAppFilterFlag());
        // Filtering applies only when appFilterFlag is exactly 1 and at least one scene event
        // exists. For example, with flag 1, trigger "OpenApp" and scene events {"OpenApp"}, the
        // item is filtered and false is returned.
        Integer appFilterFlag = autoPushItemBean.getAppFilterFlag();
        boolean needFilter = false;
        if (appFilterFlag == null || appFilterFlag.intValue() != 1) {
            SceneLog.logInfo("AutoPushHelper", "no need filter!");
        } else if (set.isEmpty()) {
            SceneLog.logInfo("AutoPushHelper", "no scene");
        } else {
            AutoPushTriggerBean filterTrigger = autoPushItemBean.getTrigger();
            List<AbstractAutoPushTrigger> filterTriggerList = filterTrigger != null ? filterTrigger.getTriggerInfoList() : null;
            if (filterTriggerList != null && !filterTriggerList.isEmpty()) {
                // filter when a scene already listens to one of the trigger's events
                for (AbstractAutoPushTrigger triggerInfo : filterTriggerList) {
                    // Trigger types absent from triggerEventMap never cause filtering.
                    Set<String> eventIds = triggerEventMap.get(triggerInfo.getTriggerType());
                    if (eventIds != null && !eventIds.isEmpty()) {
                        for (String eventId : eventIds) {
                            if (set.contains(eventId)) {
                                needFilter = true;
                                break;
                            }
                        }
                    }
                    if (needFilter) {
                        break;
                    }
                }
            } else {
                SceneLog.logInfo("AutoPushHelper", "no trigger");
            }
        }
        if (!needFilter) {
            return true;
        }
        if (report) {
            String pushId = autoPushItemBean.getPushId();
            HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>("trigger", triggerType),
                    new Pair<>("eventId", fenceKey), new Pair<>("pushId", pushId != null ? pushId : ""));
            HiAnalyticsUtils.reportEvent("036000206", new MapSupplier(params, 1));
        }
        SceneLog.logInfo("AutoPushHelper", "subscribe: need filter,relation scene exist.");
        return false;
    }

    /**
     * Registers a fence for every trigger of the item and returns true only if all succeeded. A
     * failing or throwing trigger is logged and the loop goes on, so a false result can still
     * leave some triggers subscribed. Throws IllegalArgumentException when the trigger list is
     * missing or empty; subscribeSafe catches it.
     */
    public final boolean subscribe(AutoPushItemBean autoPushItemBean) {
        String pushId = autoPushItemBean.getPushId();
        if (pushId == null || pushId.length() == 0) {
            SceneLog.logWarn("AutoPushHelper", "subscribe: pushId is null.");
            return false;
        }
        AutoPushTriggerBean trigger = autoPushItemBean.getTrigger();
        List<AbstractAutoPushTrigger> triggerInfoList = trigger != null ? trigger.getTriggerInfoList() : null;
        if (triggerInfoList == null || triggerInfoList.isEmpty()) {
            SceneLog.logWarn("AutoPushHelper", "subscribe: triggerInfo is null.");
            throw new IllegalArgumentException("triggerList is null");
        }
        ArrayList<AbstractAutoPushTrigger> subscribedTriggers = new ArrayList<>();
        for (AbstractAutoPushTrigger triggerInfo : triggerInfoList) {
            boolean subscribed = false;
            try {
                subscribed = subscribeTrigger(pushId, triggerInfo);
            } catch (UnsupportedOperationException e) {
                SceneLog.logError("AutoPushHelper", "subscribeTrigger: subscribe " + triggerInfo.getTriggerType() + " throw throwable = " + e);
            } catch (Throwable th) {
                SceneLog.logError("AutoPushHelper", "subscribeTrigger: subscribe " + triggerInfo.getTriggerType() + " throw throwable = " + th);
            }
            if (!subscribed) {
                SceneLog.logWarn("AutoPushHelper", "subscribeTrigger: subscribe " + triggerInfo.getTriggerType() + " fail");
            } else {
                SceneLog.logInfo("AutoPushHelper", "subscribeTrigger: subscribe " + triggerInfo.getTriggerType() + " succeed.");
                subscribedTriggers.add(triggerInfo);
            }
        }
        // Success is judged by count. For example, 3 triggers with 2 subscribed gives false.
        boolean allSucceed = subscribedTriggers.size() == triggerInfoList.size();
        MiscUtils.logDebug("subscribeTrigger: allSubscribeSucceed = ", allSucceed, "AutoPushHelper");
        if (!allSucceed) {
            SceneLog.logWarn("AutoPushHelper", "subscribeTrigger: some one subscribe fail.");
        }
        return allSucceed;
    }

    /**
     * Entry point that never throws: returns false when the feature is off or subscribe throws.
     */
    public final boolean subscribeSafe(AutoPushItemBean autoPushItemBean) {
        boolean enabled = autoPushEnabled;
        SceneLog.logInfo("AutoPushHelper", "subscribeSafe: enable = " + enabled);
        if (!enabled) {
            return false;
        }
        try {
            SceneLog.logInfo("AutoPushHelper", "subscribe: newAutoPush = " + KotlinIntrinsics.maskValue(autoPushItemBean.getPushId()));
            return subscribe(autoPushItemBean);
        } catch (Throwable th) {
            CryptoProviderUtil.logError("subscribeSafe: throwable = ", th, "AutoPushHelper");
            return false;
        }
    }

    /**
     * Resolves the trigger's type and fence implementation, builds the fence, and dispatches a
     * registration request through the awareness proxy. The result is whether the request was
     * dispatched. A blank type or missing implementation returns false.
     */
    public final boolean subscribeTrigger(String pushId, AbstractAutoPushTrigger abstractAutoPushTrigger) {
        String eventKey = "scene_auto_push_trigger_" + abstractAutoPushTrigger.getTriggerType();
        String type = getTriggerTypeRegistry().getTriggerType(eventKey);
        if (type == null || StringsKt.isBlank(type)) {
            SceneLog.logWarn("AutoPushHelper", "subscribe: type is null or blank, eventId = " + eventKey);
            return false;
        }
        AwarenessFenceManager triggerImpl = getFenceRegistry().create(type);
        if (triggerImpl == null) {
            SceneLog.logWarn("AutoPushHelper", "subscribe: trigger is not support, type = " + type);
            return false;
        }
        AwarenessFence fence = triggerImpl.getFence(new TriggerParam(eventKey, JsonExtensions.objectToJsonObject(abstractAutoPushTrigger), pushId));
        // A null fence counts as success, so subscribe does not report this trigger as failed.
        if (fence == null) {
            SceneLog.logWarn("AutoPushHelper", "subscribe: get fence is null");
            return true;
        }
        AwarenessClientProxy proxy = AwarenessClientProxy.INSTANCE;
        return proxy.isDispatched(
                proxy.createRequest(fence, type, false), 0, type);
    }

    /**
     * Runs the sync task at most once per 24 hours unless force is true. The last-sync time is
     * saved only when the task reports success, so a failed or throwing sync is retried on the
     * next call.
     */
    public final void syncAutoPush(boolean force) {
        boolean enabled = autoPushEnabled;
        SceneLog.logInfo("AutoPushHelper", "syncAutoPush: enable = " + enabled);
        if (!enabled) {
            return;
        }
        synchronized (syncLock) {
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            // For example, with a last sync 23 hours ago the elapsed time is below 86400000 ms, so
            // nothing runs unless force is true; at 24 hours or more it runs.
            long lastSyncTime = preferenceStore.getLong("LAST_SYNC_AUTO_PUSH_TIME");
            SceneLog.logInfo("AutoPushHelper", "syncAutoPush: start force = " + force);
            // at most once a day unless forced
            if (force || System.currentTimeMillis() - lastSyncTime >= 86400000L) {
                SceneLog.logInfo("AutoPushHelper", "syncAutoPush start");
                try {
                    // The Context is resolved from Koin on each sync run; the lazy is local and
                    // not cached between calls.
                    Lazy contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyContextProvider());
                    boolean sync = new AutoPushSyncTask().sync((Context) contextLazy.getValue());
                    SceneLog.logInfo("AutoPushHelper", "syncAutoPush: result = " + sync);
                    if (sync) {
                        preferenceStore.putLong("LAST_SYNC_AUTO_PUSH_TIME", System.currentTimeMillis());
                    }
                } catch (Throwable th) {
                    SceneLog.logError("AutoPushHelper", "syncAutoPush: throwable = " + th);
                }
            }
        }
    }

    /**
     * Unregisters each (trigger type, fence key) pair. The proxy takes the fence key first, so the
     * pair's parts are passed in reverse order. An empty list does nothing.
     */
    public final void unsubscribeSafe(List<Pair<String, String>> subscribeKeys) {
        SceneLog.logInfo("AutoPushHelper", "unSubscribeSafe");
        for (Pair<String, String> keyValuePair : subscribeKeys) {
            AwarenessClientProxy.INSTANCE.unregisterFence(keyValuePair.getSecond(), keyValuePair.getFirst(), false);
        }
    }

    /**
     * Static form for callers holding only a scene event set. Analytics reporting is off and the
     * trigger and fence tags are empty.
     */
    public static boolean checkSubscribable(AutoPushItemBean autoPushItemBean, Set set) {
        return INSTANCE.isSubscribable(autoPushItemBean, set, false, "", "");
    }

    /**
     * Returns the reset ID of the first condition whose type is "time". Returns null when the item
     * is null, has no conditions, has no time condition, or that condition is not a
     * TimeAutoPushCondition.
     */
    public final String getTimeResetId(AutoPushItemBean autoPushItemBean) {
        List<AbstractAutoPushCondition> conditionInfoList;
        Object timeCondition;
        if (autoPushItemBean == null) {
            return null;
        }
        AutoPushConditionBean condition = autoPushItemBean.getCondition();
        if (condition != null && (conditionInfoList = condition.getConditionInfoList()) != null && !conditionInfoList.isEmpty()) {
            Iterator<AbstractAutoPushCondition> it = conditionInfoList.iterator();
            while (true) {
                if (it.hasNext()) {
                    timeCondition = it.next();
                    if (KotlinIntrinsics.areEqual(((AbstractAutoPushCondition) timeCondition).getConditionType(), "time")) {
                        break;
                    }
                } else {
                    timeCondition = null;
                    break;
                }
            }
            AbstractAutoPushCondition abstractAutoPushCondition = (AbstractAutoPushCondition) timeCondition;
            if (abstractAutoPushCondition instanceof TimeAutoPushCondition) {
                return ((TimeAutoPushCondition) abstractAutoPushCondition).getReSetId();
            }
            return null;
        }
        return null;
    }

    /**
     * Both accessors force their lazies, so the first call resolves the registry from Koin.
     */
    public final KeyedFactory getFenceRegistry() {
        return (KeyedFactory) fenceRegistryLazy.getValue();
    }

    public final TraceRepo getTriggerTypeRegistry() {
        return (TraceRepo) triggerTypeRegistryLazy.getValue();
    }

    /**
     * Uses the default global Koin instance, which every lazy provider below reaches through this
     * component.
     */
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * notify_auto_push_show_result: MagicHome tells whether it showed the auto push "auto_push_id".
     * One it did not show gets its push record taken back, so it does not count as shown. Always
     * answers an empty Bundle.
     */
    @Override
    public final Bundle apply(Bundle bundle) {
        String pushId = bundle != null ? bundle.getString("auto_push_id") : null;
        // Bundle.getBoolean returns false when the key is absent, so a missing result counts as
        // "not shown" and withdraws the record.
        boolean showResult = bundle != null && bundle.getBoolean("auto_push_show_result");
        MiscUtils.logDebug("notifyAutoPushShowResult result = ", showResult, "AutoPushHelper");
        if (pushId == null || pushId.length() == 0) {
            SceneLog.logDebug("AutoPushHelper", "pushId null");
        } else if (!showResult) {
            ((PushSender) pushRecordStoreLazy.getValue()).withdraw(pushId);
        }
        return new Bundle();
    }
}
