/*
 * Reads the string list stored under the fixed key excludeReportAppId from the KvSqliteStore's
 * database, logging the elapsed time, and returns it on each get.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.util.List;
import java.util.Objects;

public final class StringListQuery implements Callable2 {
    public final KvSqliteStore store;
    public final String key;

    public StringListQuery(KvSqliteStore kvSqliteStore) {
        this.store = kvSqliteStore;
        this.key = "excludeReportAppId";
    }

    @Override
    public final Object get() {
        KvSqliteStore kvSqliteStore = this.store;
        String str2 = this.key;
        Objects.requireNonNull(kvSqliteStore);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        SQLiteDatabase open = kvSqliteStore.databaseHelper.open(false);
        List<String> list;
        try {
            list = kvSqliteStore.queryStringList(open, str2);
            LogUtil.info("KVSqliteHandler",
                    "getItemList success = " + TimeFormatter.formatElapsed(elapsedRealtimeNanos) + ",key=" + str2);
        } finally {
            // The helper is closed even when the query throws; the exception then propagates and
            // no success line is logged.
            kvSqliteStore.databaseHelper.close();
        }
        return list;
    }
}
