/*
 * Builds one event record from the given fields and hands it to the ReportManager singleton as a
 * one-element list.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.LinkedList;

import org.json.JSONObject;

@NBSInstrumented
public final class AnalyticsEventUploader {
    public static final Object lock = new Object();

    public static void reportEvent(String tags, long dateline, String bpName, String content,
                                   long duration, String traceId) {
        // bpName and duration go into the record, not into the JSON.
        JSONObject encrypt = EventJsonBuilder.build(tags, dateline, null, content);
        LinkedList<EventRecord> list = new LinkedList<>();
        // A JSONObject is turned into its string through the NBS instrumentation's toString; the
        // record is stamped with the current time from TimeUtils.
        EventRecord eventEntity = new EventRecord(
                traceId, 0, bpName,
                41, duration,
                TimeUtils.now(),
                !(encrypt instanceof JSONObject) ? encrypt.toString() : NBSJSONObjectInstrumentation.toString(encrypt),
                null, 0, null, null);
        list.add(eventEntity);

        ReportManager manager = ReportManager.getInstance();
        manager.addEvents(list);
    }
}
