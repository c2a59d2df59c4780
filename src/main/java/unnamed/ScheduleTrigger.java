/*
 * Handles time-based schedule fences. getFence builds a time fence for a "schedule" trigger whose
 * flag is "terminal". addFence receives the fired fence, looks up its event info, and sends it to
 * handleSpecifiedDate for one-off dates or to handleOther for repeating schedules. handleOther
 * matches the delivery time against plan times that TriggerTimeCalculator computes for
 * neighbouring days. It records each executed plan time per key in PreferenceStore under
 * "time_exe_record", guarded by the static lock, and dispatches through the EventFilter. The
 * SceneEventFilter and the FenceManager are resolved lazily from Koin by the two factory lambdas.
 */
package unnamed;

import kotlin.text.StringsKt;

import com.google.gson.JsonElement;

import org.koin.core.context.GlobalContext;

import kotlin.collections.MapsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.business.trigger.timeTrigger.ScheduleParam;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@RequiresPermissions
public final class ScheduleTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * Used only to format plan times and next trigger times for the logs in handleOther.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * Resolved once, on the first getValue, under the lazy's own lock; only handleSpecifiedDate
     * reads it.
     */
    public final Lazy eventManagerLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EventManagerFactory(this));
    /**
     * Resolved the same way and read through getStorage, which removeFence uses to unregister
     * fences.
     */
    public final Lazy storageLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new StorageFactory(this));
    /**
     * Static, so every instance shares it; it guards the read-modify-write of the
     * "time_exe_record" preference.
     */
    public static final Object lock = new Object();

    public final FenceManager getStorage() {
        return (FenceManager) this.storageLazy$delegate.getValue();
    }

    @Override
    public final void setEventDispatcher(EventFilter eventFilter) {
        // Only checks that the argument is not null; nothing is stored, because addFence receives
        // its dispatcher on every call.
        Intrinsics.checkNotNullParameter(eventFilter, "eventDispatcher");
    }

    @Override
    public final void addFence(String key, AwarenessFence awarenessFence, EventFilter eventFilter) {
        Intrinsics.checkNotNullParameter(awarenessFence, "awarenessFence");
        Intrinsics.checkNotNullParameter(eventFilter, "eventDispatcher");
        SceneLog.logInfo("ScheduleTrigger", "handleFence key: " + key);
        // Strips every "_sunrise" occurrence, so a suffixed fence and its plain fence resolve to
        // the same event info; "morning_sunrise" becomes "morning".
        String t = key.replace("_sunrise", "");
        // Any exception in this block is logged, and the event is dropped.
        // Examples are a missing triggerTime or an unknown key.
        try {
            // For a one-off date this value becomes the time the event should fire, while
            // currentTimeMillis is the actual delivery time.
            long firstTriggerTime = awarenessFence.b().getLong("triggerTime");
            long currentTimeMillis = System.currentTimeMillis();
            SceneLog.logInfo("ScheduleTrigger", "firstTriggerTime: " + firstTriggerTime + ", realTriggerTime = " + currentTimeMillis);
            TriggerInfo.EventInfo eventInfo = TriggerTimeCalculator.FACTORY.getInstance(null).findEventInfo(t);
            // When no event info exists for the key, nothing is dispatched and nothing is logged.
            if (eventInfo != null) {
                TriggerParam triggerParam = new TriggerParam("schedule", eventInfo.getParams(), t);
                ScheduleParam scheduleParam = JsonExtensions.fromJsonElement(triggerParam.param, ScheduleParam.class);
                // A null scheduleParam or any repeat other than "specifiedDate" goes to
                // handleOther, which receives the original key with its suffix intact.
                if (Intrinsics.areEqual(scheduleParam != null ? scheduleParam.getRepeat() : null, "specifiedDate")) {
                    handleSpecifiedDate(currentTimeMillis, firstTriggerTime, triggerParam, eventFilter);
                } else {
                    handleOther(key, currentTimeMillis, triggerParam, eventFilter);
                }
            }
        } catch (Exception e) {
            SceneLog.logWarn("ScheduleTrigger", "handleFence error: " + e.getMessage());
        }
    }

    /**
     * triggerTime is the delivery time. Picks the plan time of yesterday, today or tomorrow that lies within
     * 600000 ms (10 minutes) of triggerTime. Then it schedules the next run, skips plan times already
     * recorded for this key, and dispatches.
     */
    public final void handleOther(String originalKey, long triggerTime, TriggerParam triggerParam, EventFilter eventFilter) throws Exception {
        SceneLog.logInfo("ScheduleTrigger", "handleOther originalKey=" + originalKey);
        // Midnight today on the device's default clock; the other three dates below are shifted
        // from it.
        LocalDateTime of = LocalDateTime.of(LocalDate.now(), LocalTime.of(0, 0));
        LocalDateTime minusDays = of.minusDays(1);
        LocalDateTime plusDays = of.plusDays(1);
        LocalDateTime plusDays2 = of.plusDays(2);
        TriggerTimeCalculator b = TriggerTimeCalculator.FACTORY.getInstance(null);
        // Each value is the calculator's next trigger from that day's midnight, in seconds,
        // multiplied by 1000 to give milliseconds like triggerTime.
        long todayTime = b.nextTriggerEpochSecond(triggerParam, of) * 1000;
        TriggerTimeCalculator b2 = TriggerTimeCalculator.FACTORY.getInstance(null);
        Intrinsics.checkNotNullExpressionValue(minusDays, "yesterday");
        long yesterdayTime = b2.nextTriggerEpochSecond(triggerParam, minusDays) * 1000;
        TriggerTimeCalculator b3 = TriggerTimeCalculator.FACTORY.getInstance(null);
        Intrinsics.checkNotNullExpressionValue(plusDays, "tomorrow");
        long tomorrowTime = b3.nextTriggerEpochSecond(triggerParam, plusDays) * 1000;
        TriggerTimeCalculator b4 = TriggerTimeCalculator.FACTORY.getInstance(null);
        Intrinsics.checkNotNullExpressionValue(plusDays2, "dayAfterTomorrow");
        // The day-after-tomorrow value is used only when choosing nextTriggerTime, never when
        // matching triggerTime.
        long dayAfterTomorrowTime = b4.nextTriggerEpochSecond(triggerParam, plusDays2) * 1000;
        SceneLog.logInfo("ScheduleTrigger", TextUtils2.newBuilder("today = ").append(todayTime).append(", yesterday = ").append(yesterdayTime).append(", tomorrow = ").append(tomorrowTime).append(", dayAfterTomorrow = ").append(dayAfterTomorrowTime).toString());
        // Checks today first, then tomorrow, then yesterday. Example: triggerTime at 08:05 with today's plan
        // at 08:00 is 300000 ms apart, so today's plan matches.
        Long planTriggerTime = Math.abs(triggerTime - todayTime) < 600000 ? Long.valueOf(todayTime) : Math.abs(triggerTime - tomorrowTime) < 600000 ? Long.valueOf(tomorrowTime) : Math.abs(triggerTime - yesterdayTime) < 600000 ? Long.valueOf(yesterdayTime) : null;
        // The window is strict: a gap of exactly 600000 ms matches none of the plans, and
        // planTriggerTime stays null.
        StringBuilder b5 = TextUtils2.newBuilder("planTriggerTime = ");
        b5.append(planTriggerTime == null ? "null" : dateFormat.format(new Date(planTriggerTime.longValue())));
        SceneLog.logInfo("ScheduleTrigger", b5.toString());
        long currentTimeMillis = System.currentTimeMillis();
        // The next planned run after the matched plan time, or after now when nothing matched
        Long nextTriggerTime;
        // With a matched plan, the next run is the first of tomorrowTime or dayAfterTomorrowTime
        // that lies after it; if yesterday matched (todayTime > plan), it is today's plan.
        // Example: today's 08:00 plan matched, tomorrowTime is 08:00 the next day, which is later,
        // so it is chosen. Without a match, the same choice is made relative to now.
        if (planTriggerTime != null) {
            if (todayTime <= planTriggerTime.longValue()) {
                if (tomorrowTime > planTriggerTime.longValue()) {
                    nextTriggerTime = Long.valueOf(tomorrowTime);
                } else if (dayAfterTomorrowTime > planTriggerTime.longValue()) {
                    nextTriggerTime = Long.valueOf(dayAfterTomorrowTime);
                } else {
                    nextTriggerTime = null;
                }
            } else {
                nextTriggerTime = Long.valueOf(todayTime);
            }
        } else if (todayTime <= currentTimeMillis) {
            if (tomorrowTime > currentTimeMillis) {
                nextTriggerTime = Long.valueOf(tomorrowTime);
            } else if (dayAfterTomorrowTime > currentTimeMillis) {
                nextTriggerTime = Long.valueOf(dayAfterTomorrowTime);
            } else {
                nextTriggerTime = null;
            }
        } else {
            nextTriggerTime = Long.valueOf(todayTime);
        }
        if (nextTriggerTime != null) {
            long longValue = nextTriggerTime.longValue();
            StringBuilder b6 = TextUtils2.newBuilder("nextTriggerTime = ");
            b6.append(dateFormat.format(new Date(longValue)));
            SceneLog.logInfo("ScheduleTrigger", b6.toString());
        }
        ScheduleParam scheduleParam = JsonExtensions.fromJsonElement(triggerParam.param, ScheduleParam.class);
        Integer timeType = scheduleParam != null ? scheduleParam.getTimeType() : null;
        // timeType 1 or 2 launches SunriseFenceContinuation on an IO coroutine with
        // nextTriggerTime, which may be null, and the suffixed originalKey. Any other value, null
        // included, only reports nextTriggerTime to analytics.
        if ((timeType == null || timeType.intValue() != 1) && (timeType == null || timeType.intValue() != 2)) {
            HiAnalyticsUtils.INSTANCE.reportEvent("033000413", params -> {
                params.put("key", triggerParam.key);
                params.put("nextTriggerTime", String.valueOf(nextTriggerTime));
            });
        } else {
            CoroutinesExtendKt.launchIO(new SunriseFenceContinuation(nextTriggerTime, this, triggerParam, originalKey, null));
        }
        // With no matching plan the event is neither recorded nor dispatched; only a warning and
        // an analytics report follow.
        if (planTriggerTime == null) {
            SceneLog.logWarn("ScheduleTrigger", "not in plan");
            HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(MapsKt.hashMapOf(new Pair<>("trigger", "ScheduleTrigger"), new Pair<>("source", "awareness")), 2));
        } else {
            HiAnalyticsUtils.INSTANCE.reportEvent("033000415", params -> {
                params.put("key", triggerParam.key);
                params.put("planTriggerTime", String.valueOf(planTriggerTime));
                params.put("triggerTime", String.valueOf(triggerTime));
            });
            String key = triggerParam.key;
            Long lastExeTime = null;
            boolean firstTrigger;
            // The record is read and rewritten under one hold of the lock, so two deliveries of the
            // same plan time cannot both miss it and both dispatch.
            synchronized (lock) {
                try {
                    // The stored format is comma-separated "key@planTimeMillis" entries, for
                    // example "k1@T1,k2@T2".
                    String f = PreferenceStore.INSTANCE.getString("time_exe_record", "");
                    if (f != null && f.length() != 0) {
                        Iterator it = StringsKt.split(f, new String[]{","}, false, 0).iterator();
                        while (it.hasNext()) {
                            List parts = StringsKt.split((String) it.next(), new String[]{"@"}, false, 0);
                            if (Intrinsics.areEqual(parts.get(0), key)) {
                                // If a key appears more than once, the last entry wins.
                                lastExeTime = Long.valueOf(Long.parseLong((String) parts.get(1)));
                            }
                        }
                    }
                } catch (Exception unused) {
                    // A malformed entry stops the scan; lastExeTime keeps whatever was found
                    // before it, or stays null if nothing was.
                    SceneLog.logWarn("ScheduleTrigger", "time exe record has error");
                }
                SceneLog.logInfo("ScheduleTrigger", "last exe time = " + lastExeTime + ", key = " + key);
                // True when no record exists for the key or the recorded time differs from this
                // plan time, so each plan time dispatches at most once per stored record.
                firstTrigger = !Intrinsics.areEqual(lastExeTime, planTriggerTime);
                if (firstTrigger) {
                    String str3 = triggerParam.key;
                    Long l2 = planTriggerTime;
                    try {
                        String f2 = PreferenceStore.INSTANCE.getString("time_exe_record", "");
                        if (f2 == null || f2.length() == 0) {
                            // With nothing stored yet, the record becomes this single entry.
                            PreferenceStore.INSTANCE.putString("time_exe_record", str3 + "@" + l2);
                        } else {
                            StringBuilder sb = new StringBuilder();
                            for (String record : StringsKt.split(f2, new String[]{","}, false, 0)) {
                                List parts = StringsKt.split(record, new String[]{"@"}, false, 0);
                                long parseLong = Long.parseLong((String) parts.get(1));
                                DateUtil dateUtil = DateUtil.INSTANCE;
                                // Only records from the same day are kept
                                if (DateUtil.isSameDay(parseLong)) {
                                    sb.append((String) parts.get(0) + "@" + parseLong + ",");
                                }
                            }
                            // The new entry goes last, without a trailing comma, which keeps the
                            // format that the split on "," expects.
                            sb.append(str3 + "@" + l2);
                            SceneLog.logInfo("ScheduleTrigger", "exe records = " + sb);
                            PreferenceStore.INSTANCE.putString("time_exe_record", sb.toString());
                        }
                    } catch (Exception unused2) {
                        SceneLog.logWarn("ScheduleTrigger", "time exe record has error");
                        // Any parse failure while rewriting discards every old entry and leaves
                        // only this one.
                        PreferenceStore.INSTANCE.putString("time_exe_record", str3 + "@" + l2);
                    }
                }
            }
            // Dispatching happens after the lock is released, so a slow dispatcher does not block
            // other deliveries from updating the record.
            if (firstTrigger) {
                JsonObject param = triggerParam.param;
                if (param != null) {
                    // The dispatched param carries the matched plan time, not the delivery time triggerTime.
                    param.addProperty("triggerTime", planTriggerTime);
                }
                TriggerTimeCalculator b9 = TriggerTimeCalculator.FACTORY.getInstance(null);
                if (Math.abs(triggerTime - planTriggerTime.longValue()) < 600000) {
                    eventFilter.matches(new EventDataImpl(triggerParam.eventId, triggerParam.key, triggerParam));
                } else {
                    HiAnalyticsUtils.INSTANCE.reportEvent("035000600", new MapFillConsumer(MapsKt.hashMapOf(new Pair<>("trigger", "ScheduleTrigger"), new Pair<>("source", "awareness")), 2));
                    SceneLog.logInfo("ScheduleTrigger", "real triggerTime is " + System.currentTimeMillis() + ", but triggerTime should be: " + planTriggerTime);
                }
            } else {
                SceneLog.logWarn("ScheduleTrigger", "have triggered before");
                // A repeated delivery of a plan time that is already recorded is reported under
                // the same analytics event as "not in plan".
                HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(MapsKt.hashMapOf(new Pair<>("trigger", "ScheduleTrigger"), new Pair<>("source", "awareness")), 2));
            }
        }
    }

    /**
     * One-off dates: currentTimeMillis is now and triggerTime is the fence's triggerTime. No execution record is kept here.
     * The 600000 ms window alone decides whether the event is dispatched.
     */
    public final void handleSpecifiedDate(long currentTimeMillis, long triggerTime, TriggerParam triggerParam, EventFilter eventFilter) {
        SceneLog.logInfo("ScheduleTrigger", "handleSpecifiedDate");
        // Runs before the window check, so matchEvent is called on the SceneEventFilter even when
        // the event is not dispatched below. The EventDataImpl passed here carries no param.
        SceneEventFilter.DefaultImpls.matchEvent((SceneEventFilter) eventManagerLazy$delegate.getValue(), new EventDataImpl(triggerParam.eventId, triggerParam.key, null, 4, null), null, false, 6, null);
        JsonObject param = triggerParam.param;
        if (param != null) {
            // Overwrites the param's triggerTime with the fence's triggerTime before dispatch.
            param.addProperty("triggerTime", Long.valueOf(triggerTime));
        }
        TriggerTimeCalculator b = TriggerTimeCalculator.FACTORY.getInstance(null);
        // Example: with triggerTime at 12:00, delivery at 12:05 is 300000 ms off and dispatches;
        // delivery at 12:15 is 900000 ms off and is only reported.
        if (Math.abs(currentTimeMillis - triggerTime) < 600000) {
            eventFilter.matches(new EventDataImpl(triggerParam.eventId, triggerParam.key, triggerParam));
        } else {
            HiAnalyticsUtils.INSTANCE.reportEvent("035000600", new MapFillConsumer(MapsKt.hashMapOf(new Pair<>("trigger", "ScheduleTrigger"), new Pair<>("source", "awareness")), 2));
            SceneLog.logInfo("ScheduleTrigger", "real triggerTime is " + currentTimeMillis + ",but triggerTime should be: " + triggerTime);
        }
    }

    @Override
    public final boolean removeFence(TriggerParam triggerParam, boolean z) {
        // Unregisters both the plain key and its "_sunrise" twin, the two key forms that addFence
        // accepts. The method returns true whatever the outcome, and z is ignored.
        getStorage().unregisterFence(triggerParam.key, "ScheduleTrigger", false);
        FenceManager storage = getStorage();
        String str = triggerParam.key;
        storage.unregisterFence(str + "_sunrise", "ScheduleTrigger", false);
        return true;
    }

    @Override
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean z) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        // Leaves the fence unchanged and always returns false.
        return false;
    }

    @Override
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo("ScheduleTrigger", "getFenceParam: " + triggerParam);
        // Only "schedule" triggers get a fence; any other eventId throws.
        if (Intrinsics.areEqual(triggerParam.eventId, "schedule")) {
            ScheduleParam scheduleParam = JsonExtensions.fromJsonElement(triggerParam.param, ScheduleParam.class);
            long planTriggerTime = 0;
            // A null scheduleParam or a flag other than "terminal" returns null, so no fence is
            // built; past this check scheduleParam is non-null.
            if (!Intrinsics.areEqual(scheduleParam != null ? scheduleParam.getFlag() : null, "terminal")) {
                return null;
            }
            try {
                TriggerTimeCalculator b = TriggerTimeCalculator.FACTORY.getInstance(null);
                LocalDateTime now = LocalDateTime.now();
                Intrinsics.checkNotNullExpressionValue(now, "now()");
                planTriggerTime = b.nextTriggerEpochSecond(triggerParam, now) * 1000;
            } catch (Exception e) {
                SceneLog.logWarn("ScheduleTrigger", TextUtils2.newBuilder("cal schedule time error: ").append(e.getMessage()).toString());
            }
            SceneLog.logInfo("ScheduleTrigger", "planTriggerTime: " + planTriggerTime);
            // A failed calculation leaves planTriggerTime at 0, which is rejected here, as is
            // Long.MAX_VALUE.
            if (planTriggerTime == Long.MAX_VALUE || planTriggerTime <= 0) {
                throw new IllegalArgumentException("triggerTime cal error");
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Fence time is pushed at least 20 seconds into the future
            long realTriggerTime = planTriggerTime;
            // Example: a plan 5 s away gives a fence at now plus 20 s; a plan 60 s away is kept
            // unchanged.
            if (planTriggerTime < 20000 + currentTimeMillis) {
                realTriggerTime = System.currentTimeMillis() + 20000;
            }
            SceneLog.logInfo("ScheduleTrigger", "real triggerTime: " + realTriggerTime);
            // Both branches store the unadjusted plan time planTriggerTime as "planTriggerTime". It can differ
            // from the fence time because of the 20 s push.
            if (Intrinsics.areEqual(scheduleParam.getRepeat(), "specifiedDate")) {
                AwarenessFence fence = FenceBuilder.TimeFence.g(triggerParam.key, realTriggerTime);
                fence.b().putString("planTriggerTime", String.valueOf(planTriggerTime));
                return fence;
            }
            AwarenessFence fence = FenceBuilder.TimeFence.f(triggerParam.key, realTriggerTime);
            fence.b().putString("planTriggerTime", String.valueOf(planTriggerTime));
            return fence;
        }
        throw new IllegalArgumentException("eventId is not support");
    }

    @Override
    public final String getFenceKey(TriggerParam triggerParam) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        // The fence key is the trigger key unchanged; addFence later strips "_sunrise" from the
        // keys it receives.
        return triggerParam.key;
    }

    @Override
    public final Koin getKoin() {
        // The factory lambdas reach Koin through this whenever the component is not a
        // KoinScopeComponent, and then use the root scope.
        return GlobalContext.INSTANCE.get();
    }
}
