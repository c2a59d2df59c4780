/*
 * Runs a batch of updates on the events table inside one SQLite transaction and returns the total
 * number of changed rows. Each element of whereClauses is a Pair of a where-clause string and its
 * String[] arguments, and all of them apply the same ContentValues and conflict algorithm. The
 * database is opened through the helper's dbManager and closed again in finally, so each open is
 * paired with a close even when an update throws.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Pair;

import java.util.Iterator;
import java.util.List;

public final class EventUpdateTask implements Callable2 {
    public final EventDbHelper handler;
    public final List whereClauses;
    public final ContentValues values;
    public final int conflictAlgorithm;
    public final int expectedCount;
    public final boolean conflictReplace;

    @Override
    public final Object call() {
        EventDbHelper handler = this.handler;
        List whereClauses = this.whereClauses;
        ContentValues values = this.values;
        int conflictAlgorithm = this.conflictAlgorithm;
        int expectedCount = this.expectedCount;
        boolean conflictReplace = this.conflictReplace;
        long startTime = SystemClock.elapsedRealtimeNanos();
        SQLiteDatabase db = handler.dbManager.openDatabase(true);
        db.beginTransaction();
        try {
            int updatedCount = 0;
            Iterator iterator = whereClauses.iterator();

            while (iterator.hasNext()) {
                Pair whereClause = (Pair) iterator.next();
                updatedCount += db.updateWithOnConflict("events", values,
                        (String) whereClause.first, (String[]) whereClause.second, conflictAlgorithm);
            }

            // Marked successful only after every update ran; if one throws, endTransaction rolls
            // the whole batch back.
            db.setTransactionSuccessful();
            // A count that differs from expectedCount raises the log level: 2 rows changed against
            // 3 expected logs at 5, while 3 against 3 logs at 3.
            int logLevel = (updatedCount != expectedCount) ? 5 : 3;
            Logger2.log(logLevel, "EventSqliteHandler",
                    "updateEventsSendMark spendTime=" + TimeUtil.elapsedSince(startTime) +
                            ",isConflictReplace=" + conflictReplace +
                            ",num=" + updatedCount +
                            ",size=" + expectedCount);
            return updatedCount;
        } finally {
            db.endTransaction();
            handler.dbManager.closeDatabase();
        }
    }

    public EventUpdateTask(EventDbHelper handler, List whereClauses, ContentValues values, int conflictAlgorithm, int expectedCount) {
        this.handler = handler;
        this.whereClauses = whereClauses;
        this.values = values;
        this.conflictAlgorithm = conflictAlgorithm;
        this.expectedCount = expectedCount;
        // Always true here and used only in the log message.
        this.conflictReplace = true;
    }
}
