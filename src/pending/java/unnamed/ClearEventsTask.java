/*
 * Writes the given column values into every row of the events table in one transaction and returns
 * the number of rows changed. call opens the database through the helper and commits. It then logs
 * the elapsed time and the row count. Whether or not the update throws, it ends the transaction,
 * closes the database and runs afterWrite, in that order.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Objects;

public final class ClearEventsTask implements Callable2 {

    public final EventDbHelper store;

    public final ContentValues values;

    public ClearEventsTask(final EventDbHelper store, final ContentValues values) {
        this.store = store;
        this.values = values;
    }

    @Override
    public final Object call() {
        EventDbHelper store = this.store;
        ContentValues values = this.values;
        // A null store fails here, before any database work begins.
        Objects.requireNonNull(store);
        // elapsedRealtimeNanos is monotonic, so wall-clock changes do not distort the logged time.
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        SQLiteDatabase database = store.dbOpenHelper.openDatabase(true);
        database.beginTransaction();
        try {
            // No where clause: the values are written to every stored event.
            int update = NBSSQLiteInstrumentation.update(database, "events", values, null, null);
            // Without this mark, the endTransaction in finally rolls the update back.
            database.setTransactionSuccessful();
            EventLogger.info("EventSqliteHandler", "clearEvents spendTime=" + TimeUtils.elapsedSince(elapsedRealtimeNanos) + ",num=" + update);
            return update;
        } finally {
            // The transaction must end before closeDatabase, so the database is never closed while
            // a transaction is still open.
            database.endTransaction();
            store.dbOpenHelper.closeDatabase();
            store.afterWrite();
        }
    }
}
