/*
 * Builds an EventStoreState snapshot of the events table when run as a task. It can first read the
 * overall count and size of rows whose _dataState is not 1, then read count and size per tag type
 * for the given list. The database is opened once and shared by both queries. It is closed on
 * every path, including when a query throws, and each cursor is closed in its own finally before
 * the next step.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

public final class EventStoreStateTask implements Callable2 {
    public final EventDbHelper store;
    /**
     * queryTotals decides whether the whole-table totals are read; an empty tagTypeInfoList skips
     * the per-tag query.
     */
    public final boolean queryTotals;
    public final List tagTypeInfoList;

    @Override
    public final Object call() {
        return getEventStoreState();
    }

    public final Object getEventStoreState() {
        EventDbHelper eventDbHelper = this.store;
        boolean queryTotals = this.queryTotals;
        List list = this.tagTypeInfoList;
        // Start time for the spend-time log.
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        EventStoreState eventStoreState = new EventStoreState();
        SQLiteDatabase database = eventDbHelper.dbManager.openDatabase(false);
        Cursor cursor = null;
        // The spend-time log is only written once the per-tag-type query has run.
        boolean tagStatesQueried = false;
        try {
            if (queryTotals) {
                try {
                    cursor = database instanceof SQLiteDatabase
                            ? NBSSQLiteInstrumentation.rawQuery(database, "SELECT COUNT(*) as totalCount,SUM(_size) as totalSize FROM events WHERE _dataState != 1", null)
                            : database.rawQuery("SELECT COUNT(*) as totalCount,SUM(_size) as totalSize FROM events WHERE _dataState != 1", null);
                    // An aggregate query with no GROUP BY yields exactly one row, so the result of
                    // moveToFirst is not checked.
                    cursor.moveToFirst();
                    eventStoreState.totalCount = cursor.getInt(cursor.getColumnIndexOrThrow("totalCount"));
                    eventStoreState.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("totalSize"));
                } finally {
                    DnsDao.closeQuietly(cursor);
                }
            }
            if (!list.isEmpty()) {
                // When the list fails the check, only a warning is logged and the state keeps just
                // the totals.
                if (eventDbHelper.checkTagTypeInfoList(list)) {
                    Pair pairBuildSizeQuery = DataUtils.buildSizeQuery(list);
                    try {
                        String sql = (String) pairBuildSizeQuery.first;
                        String[] selectionArgs = (String[]) pairBuildSizeQuery.second;
                        cursor = database instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(database, sql, selectionArgs) : database.rawQuery(sql, selectionArgs);
                        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_eTtId");
                        int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("totalCount");
                        int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("totalSize");
                        while (cursor.moveToNext()) {
                            long tagTypeId = cursor.getLong(columnIndexOrThrow);
                            // Rows whose tag type id is not in the list are logged and skipped
                            // rather than failing the snapshot.
                            TagType tagTypeFindTagTypeById = DataUtils.findTagTypeById(list, tagTypeId);
                            if (tagTypeFindTagTypeById == null) {
                                Logger2.logWarn("EventSqliteHandler", "getEventStoreState failById=" + tagTypeId);
                            } else {
                                // Each tag state is stored as the pair (size, count): the Long
                                // size first and the Integer count second.
                                eventStoreState.tagStates.put(tagTypeFindTagTypeById, Pair.create(Long.valueOf(cursor.getLong(columnIndexOrThrow3)), Integer.valueOf(cursor.getInt(columnIndexOrThrow2))));
                            }
                        }
                    } finally {
                        DnsDao.closeQuietly(cursor);
                    }
                    tagStatesQueried = true;
                } else {
                    Logger2.logWarn("EventSqliteHandler", "getEventStoreState checkTagTypeInfoList fail");
                }
            }
        } catch (Throwable throwable) {
            // Closing here before rethrowing keeps the open and close paired when a query fails;
            // the finally blocks have already closed any cursor.
            eventDbHelper.dbManager.closeDatabase();
            throw throwable;
        }
        eventDbHelper.dbManager.closeDatabase();
        if (tagStatesQueried) {
            Logger2.logInfo("EventSqliteHandler", "getTotalEventNum spendTime=" + TimeFormat.formatNanos(elapsedRealtimeNanos) + ",storeState=" + eventStoreState);
        }
        return eventStoreState;
    }

    public EventStoreStateTask(EventDbHelper eventDbHelper, boolean queryTotals, List list) {
        this.store = eventDbHelper;
        this.queryTotals = queryTotals;
        this.tagTypeInfoList = list;
    }
}
