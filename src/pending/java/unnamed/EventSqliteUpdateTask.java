/*
 * Updates rows of the events table in one SQLite transaction, grouped by request id. call acquires
 * a database from the handler's manager and walks each request-id group. For each group it sets or
 * removes the _reqId column in the shared ContentValues, then runs one update per where clause
 * built from the group's events. It commits, logs the total rows updated against the expected
 * count, and returns that total. The transaction is ended and the database released whether the
 * updates succeed or throw.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Pair;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EventSqliteUpdateTask implements Callable2 {
    public final EventSqliteHandler database;
    public final Map eventsByRequestId;
    public final ContentValues values;
    public final boolean conflictReplace;
    public final int conflictAlgorithm;
    public final int eventCount;

    public EventSqliteUpdateTask(EventSqliteHandler eventSqliteHandler, Map eventsByRequestId, ContentValues contentValues, int conflictAlgorithm, int eventCount) {
        this.database = eventSqliteHandler;
        this.eventsByRequestId = eventsByRequestId;
        this.values = contentValues;
        this.conflictAlgorithm = conflictAlgorithm;
        this.eventCount = eventCount;
        // Fixed to true and read only by the log line.
        this.conflictReplace = true;
    }

    @Override
    public final Object call() {
        EventSqliteHandler handler = database;
        Objects.requireNonNull(handler);
        // Start time for the spendTime figure in the log.
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        SQLiteDatabase db = handler.databaseManager.acquireDatabase(true);
        db.beginTransaction();
        try {
            Iterator iterator = eventsByRequestId.entrySet().iterator();
            int updated = 0;
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                List events = (List) entry.getValue();
                // Null or empty groups are logged and skipped without touching values.
                if ((events == null ? 0 : events.size()) <= 0) {
                    SdkLog.print("EventSqliteHandler", "updateEventsSendMark eventListByReqIdSize empty");
                    continue;
                }
                List selections = EventSqlHelper.toWhereClauses(events);
                // The requestIdMapDefault key means no request id: _reqId is removed so those rows
                // keep their current value instead of taking the previous group's id.
                if (!"requestIdMapDefault".equals(entry.getKey())) {
                    // values is reused across groups, so each group must set or clear _reqId
                    // before its updates.
                    values.put("_reqId", (String) entry.getKey());
                } else {
                    values.remove("_reqId");
                }
                for (Pair pair : (List<Pair>) selections) {
                    // Each pair holds a where clause and its arguments; the row counts from all
                    // clauses and groups are added together.
                    updated += db.updateWithOnConflict("events", values, (String) pair.first, (String[]) pair.second, conflictAlgorithm);
                }
            }
            // Marked successful only after every update has run; an exception skips this line, so
            // endTransaction rolls the changes back.
            db.setTransactionSuccessful();
            // Logged at level 5 when the total differs from eventCount and at 3 otherwise; for
            // example, 10 rows updated against 12 expected logs at 5.
            SdkLog.log(updated != eventCount ? 5 : 3, "EventSqliteHandler",
                    "updateEventsRequestIdSql spendTime=" + TimeUtil.spendTimeSince(elapsedRealtimeNanos) + ",isConflictReplace=" + conflictReplace
                    + ",num=" + updated + ",size=" + eventCount);
            return updated;
        } finally {
            // Runs on both success and failure, so the transaction is always closed and the
            // database released.
            db.endTransaction();
            handler.databaseManager.releaseDatabase();
        }
    }
}
