/*
 * Callable that inserts a batch of EventRecords into the events table inside one transaction and
 * writes each returned row id back onto its record. It then logs the time spent and returns TRUE.
 * A failed insert rolls back the whole batch and skips the log.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;
import java.util.Objects;

public final class EventInsertTask implements Callable2 {
    public final EventDbHelper dbHelper;
    public final List<EventRecord> events;
    /**
     * One of the SQLiteDatabase CONFLICT_ constants, passed unchanged to each insert.
     */
    public final int conflictAlgorithm;
    public final boolean isConflictReplace;
    /**
     * Supplied by the caller and used only in the log line, since it is not derived from events.
     */
    public final int size;

    public EventInsertTask(EventDbHelper dbHelper, List<EventRecord> events, int conflictAlgorithm, int size) {
        this.dbHelper = dbHelper;
        this.events = events;
        this.conflictAlgorithm = conflictAlgorithm;
        this.isConflictReplace = true;
        this.size = size;
    }

    @Override
    public final Object call() {
        EventDbHelper dbHelper = this.dbHelper;
        List<EventRecord> records = this.events;
        int conflictAlgorithm = this.conflictAlgorithm;
        boolean conflictAlgorithmReplace = isConflictReplace;
        int size = this.size;
        Objects.requireNonNull(dbHelper);

        long currentNanos;

        // currentNanos is read before the database is opened and is passed to the log line.
        currentNanos = SystemClock.elapsedRealtimeNanos();
        SQLiteDatabase db = dbHelper.helper.getDatabase(true);
        db.beginTransaction();
        try {
            for (EventRecord event : records) {
                // The same ContentValues object from dbHelper is refilled for every record.
                ContentValues values = dbHelper.values;
                event.fillContentValues(values);
                // insertWithOnConflict returns the new row id, or -1 when the row is not inserted,
                // for example when a conflict is ignored.
                event.id = NBSSQLiteInstrumentation.insertWithOnConflict(db, "events", (String) null, values, conflictAlgorithm);
            }
            // This is skipped if any insert throws, and endTransaction then rolls back every row
            // of the batch, although ids already set on earlier records remain.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Releasing in finally means the helper is released whether the inserts succeed or
            // throw.
            dbHelper.helper.release();
        }

        Logger2.debug("EventSqliteHandler",
                "insertEvents spendTime=" + TimeUtils.formatNanos(currentNanos) + ",isConflictReplace=" + conflictAlgorithmReplace + ",size=" + size);
        return Boolean.TRUE;
    }
}
