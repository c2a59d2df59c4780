/*
 * Builds and sends one analytics event when run. It first checks the privacy flag and the user's
 * consent settings, then fills an insertion-ordered map of event fields and lets the optional
 * ResultConsumer adjust it. The map then goes to the HiAnalytics instance, or into
 * HiAnalyticsUtils.cachedEvents when no instance exists yet. Any failure while building or sending
 * is logged, not thrown.
 */
package unnamed;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EventReportTask implements Runnable {
    public final String eventTag;
    public final String eventDesc;
    public final ResultConsumer listener;

    public EventReportTask(String eventTag, String eventDesc, ResultConsumer consumer) {
        this.eventTag = eventTag;
        this.eventDesc = eventDesc;
        listener = consumer;
    }

    @Override
    public void run() {
        String eventTag2 = eventTag;
        String eventDesc2 = eventDesc;
        ResultConsumer consumer = listener;
        Intrinsics.checkParameterIsNotNull(eventTag2, "$eventTag");
        Intrinsics.checkParameterIsNotNull(eventDesc2, "$eventDesc");
        if (!HiAnalyticsUtils.privacyEnabled) {
            return;
        }
        PreferenceStore spHelper = PreferenceStore.INSTANCE;
        // Reporting goes ahead when either setting is true. The user plan setting defaults to
        // true, so an unset store allows reports.
        boolean userPlanAccepted = spHelper.getBoolean("USER_PLAN_ACCEPTED", true);
        boolean recommendAccepted = spHelper.getBoolean("PERSONAL_RECOMMEND_ACCEPTED", false);
        if (!(userPlanAccepted || recommendAccepted)) {
            SceneLog.logInfo("HAUtils", "report setting is false");
            return;
        }
        try {
            LinkedHashMap localLogHashMap = new LinkedHashMap();
            localLogHashMap.put("event_tag", eventTag2);
            localLogHashMap.put("event_desc", eventDesc2);
            localLogHashMap.put("event_time", String.valueOf(System.currentTimeMillis()));
            localLogHashMap.put("network_type", NetworkUtils.INSTANCE.getNetworkType(HiAnalyticsUtils.getApplication()));
            localLogHashMap.put("login_state", String.valueOf(HiAnalyticsUtils.loginState));
            String uid = spHelper.getString("account_uid_key", "");
            // A null stored uid becomes an empty string, so the map holds no null uid.
            localLogHashMap.put("uid", uid != null ? uid : "");

            // The consumer runs before the map is logged and sent, so any fields it adds are
            // included.
            if (consumer != null) {
                consumer.accept(localLogHashMap);
            }
            String mapText = localLogHashMap.toString();
            Intrinsics.checkNotNullExpressionValue(mapText, "map.toString()");
            SceneLog.logVerbose("HAUtils", mapText);
            HiAnalyticsInstance reportListener = HiAnalyticsUtils.analyticsInstance;
            if (reportListener != null) {
                reportListener.onEvent(1, eventTag2, localLogHashMap);
                // Tags that start with 035000 also trigger onReport(0) right after the event; for
                // example 035000205 does, while 035000100 and 035000101 are only recorded.
                if (StringsKt.startsWith(eventTag2, "035000", false)
                    && !Intrinsics.areEqual(eventTag2, "035000100")
                    && !Intrinsics.areEqual(eventTag2, "035000101")) {
                    reportListener.onReport(0);
                }
                // Once an instance exists, previously cached events are flushed after this one.
                HiAnalyticsUtils.flushCachedEvents();
                return;
            }
            // No listener yet: keep the event until one is available
            HiAnalyticsUtils.cachedEvents.add(localLogHashMap);
        } catch (Throwable th) {
            SceneLog.logErrorWithThrowable("HAUtils", "report error", th);
        }
    }
}
