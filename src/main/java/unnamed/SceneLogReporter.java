/*
 * Collects execution logs per scene log id and reports outcomes as an analytics event through
 * EventReporter.fetchInto. cacheEvents appends logs under an id, and flushEvents reports the
 * cached logs plus any extra ones, then forgets the id. The report methods send a fixed event
 * carrying trigger, eventId, source and subBusinessCode only when every log ended in an accepted
 * result. Both cache methods touch the shared map only under the instance's lock.
 */
package unnamed;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import com.hihonor.sceneservice.core.domain.entity.Scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SceneLogReporter {
    /**
     * A static map keyed by scene log id. An entry lives from the first cacheEvents call for an id
     * until flushEvents is called with that id.
     */
    public static final HashMap<String, ArrayList<ExecuteLog>> pendingEvents = new HashMap<>();
    public static final SceneLogReporter INSTANCE = new SceneLogReporter();

    public final void cacheEvents(String sceneLogId, List<ExecuteLog> list) {
        // A null id or list is ignored rather than creating an empty entry.
        if (sceneLogId == null || list == null) {
            return;
        }
        synchronized (this) {
            HashMap<String, ArrayList<ExecuteLog>> hashMap = pendingEvents;
            ArrayList<ExecuteLog> arrayList = hashMap.get(sceneLogId);
            if (arrayList == null) {
                arrayList = new ArrayList<>();
                hashMap.put(sceneLogId, arrayList);
            }
            arrayList.addAll(list);
        }
    }

    /**
     * Reports the cached logs for key sceneLogId together with list, then drops the key. A null sceneLogId or
     * eventId returns early and leaves any cached logs in place.
     */
    public final void flushEvents(Scene scene, String sceneLogId, String trigger, String eventId, List<ExecuteLog> list) {
        KotlinIntrinsics.checkParameterIsNotNull(scene, "scene");
        if (sceneLogId == null || eventId == null) {
            return;
        }
        synchronized (this) {
            HashMap<String, ArrayList<ExecuteLog>> hashMap = pendingEvents;
            ArrayList<ExecuteLog> arrayList = hashMap.get(sceneLogId);
            // With nothing cached, only the passed list is reported, and nothing at all is
            // reported when it is also null.
            if (arrayList == null) {
                if (list != null) {
                    INSTANCE.reportStepResults(scene, trigger, eventId, list);
                }
            } else {
                if (list != null) {
                    arrayList.addAll(list);
                }
                // Reporting runs while the lock is held, so concurrent cacheEvents calls wait for
                // it to finish.
                INSTANCE.reportStepResults(scene, trigger, eventId, arrayList);
            }
            // Removed even when no entry existed. A later cacheEvents for the same id starts a new
            // list.
            hashMap.remove(sceneLogId);
        }
    }

    public final void reportSceneResult(Scene scene, String trigger, String eventId, String triggerValue, List<ActionLogEntry> list) {
        int shouldReport;
        KotlinIntrinsics.checkParameterIsNotNull(scene, "scene");
        // A null trigger or eventId skips reporting entirely.
        if (trigger == null || eventId == null) {
            return;
        }
        // A null or empty list counts as success. Any entry whose failedCode matches none of
        // Succeed, StopExecute, NoNetwork, Condition or RecordNotSelectedError suppresses the
        // event; for example, one unmatched code among ten successes means nothing is sent.
        if (list != null) {
            shouldReport = 1;
            for (ActionLogEntry actionLogEntry : list) {
                int failedCode = actionLogEntry.failedCode;
                ExecuteResult2 executeResult2 = ExecuteResult2.Succeed;
                if (failedCode != executeResult2.getFailedCode()) {
                    int failedCode2 = actionLogEntry.failedCode;
                    ExecuteResult2 executeResult22 = ExecuteResult2.StopExecute;
                    if (failedCode2 != executeResult22.getFailedCode() && actionLogEntry.failedCode != ExecuteResult2.NoNetwork.getFailedCode() && actionLogEntry.failedCode != ExecuteResult2.Condition.getFailedCode() && actionLogEntry.failedCode != ExecuteResult2.RecordNotSelectedError.getFailedCode()) {
                        shouldReport = 0;
                    }
                }
            }
        } else {
            shouldReport = 1;
        }
        if (shouldReport != 0) {
            String subBusinessCode = scene.getSubBusinessCode();
            // A missing subBusinessCode is sent as an empty string, while the event id and the
            // value 2 are fixed.
            EventReporter.fetchInto(MapsKt.hashMapOf(new Pair("trigger", trigger), new Pair("eventId", eventId), new Pair("source", "awareness"), new Pair("subBusinessCode", subBusinessCode != null ? subBusinessCode : "")), 2, HiAnalyticsUtils.INSTANCE, "035000103");
        }
    }

    public final void reportStepResults(Scene scene, String trigger, String eventId, List<ExecuteLog> list) {
        int shouldReport;
        // Only eventId is checked here. When the call comes from flushEvents, scene and eventId
        // are already non-null.
        if (eventId == null) {
            return;
        }
        // Uses the same acceptance rule as reportSceneResult, applied to ExecuteLog entries.
        if (list != null) {
            shouldReport = 1;
            for (ExecuteLog executeLog : list) {
                int failedCode = executeLog.failedCode;
                ExecuteResult2 executeResult2 = ExecuteResult2.Succeed;
                if (failedCode != executeResult2.getFailedCode()) {
                    int failedCode2 = executeLog.failedCode;
                    ExecuteResult2 executeResult22 = ExecuteResult2.StopExecute;
                    if (failedCode2 != executeResult22.getFailedCode() && executeLog.failedCode != ExecuteResult2.NoNetwork.getFailedCode() && executeLog.failedCode != ExecuteResult2.Condition.getFailedCode() && executeLog.failedCode != ExecuteResult2.RecordNotSelectedError.getFailedCode()) {
                        shouldReport = 0;
                    }
                }
            }
        } else {
            shouldReport = 1;
        }
        if (shouldReport != 0) {
            String subBusinessCode = scene.getSubBusinessCode();
            EventReporter.fetchInto(MapsKt.hashMapOf(new Pair("trigger", trigger), new Pair("eventId", eventId), new Pair("source", "awareness"), new Pair("subBusinessCode", subBusinessCode != null ? subBusinessCode : "")), 2, HiAnalyticsUtils.INSTANCE, "035000103");
        }
    }
}
