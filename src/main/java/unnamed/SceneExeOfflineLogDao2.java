/*
 * Reads and writes rows of the sceneExeOfflineLog table through Room, with one insert, a filtered
 * delete, a delete of all rows, two row-list queries and two single-value queries. The constructor
 * builds one adapter per write statement on the same RoomDatabase. Each method asserts it is not
 * inside a suspending transaction before it touches the database. Queries borrow a RoomSQLiteQuery
 * and a Cursor and return both in finally, so the pooled query is released even when a column
 * lookup throws.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.SceneExeOfflineLogPo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO over the sceneExeOfflineLog table. Each write runs its statement between beginTransaction() and
 * endTransaction(), and calls setTransactionSuccessful() only after the statement has returned.
 */
public final class SceneExeOfflineLogDao2 implements SceneExeOfflineLogDao {
    public final RoomDatabase database;
    /**
     * Each adapter wraps one SQL statement that is reused across calls. The deletes pair acquire()
     * with release() on the same adapter.
     */
    public final SceneExeOfflineLogInsertAdapter insertAdapter;
    public final SceneExeOfflineLogDeleteBySceneAdapter deleteBySceneAdapter;
    public final SceneExeOfflineLogDeleteAllAdapter deleteAllAdapter;

    public SceneExeOfflineLogDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new SceneExeOfflineLogInsertAdapter(database);
        this.deleteBySceneAdapter = new SceneExeOfflineLogDeleteBySceneAdapter(database);
        this.deleteAllAdapter = new SceneExeOfflineLogDeleteAllAdapter(database);
    }

    /**
     * setTransactionSuccessful() runs only when the insert returns normally. endTransaction() sits in finally, so it runs even
     * when the insert throws.
     */
    @Override
    public final long insertLog(SceneExeOfflineLogPo sceneExeOfflineLogPo) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The new row id comes back from insertAndReturnId. With INSERT OR ABORT a conflicting
            // row throws instead, and because setTransactionSuccessful() is then skipped,
            // endTransaction() rolls the transaction back.
            long insert = this.insertAdapter.insertAndReturnId(sceneExeOfflineLogPo);
            this.database.setTransactionSuccessful();
            return insert;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List<SceneExeOfflineLogPo> queryLogs(String sceneId, long timestamp) {
        // Placeholder 1 is sceneId and placeholder 2 is timestamp. A null sceneId is bound as
        // NULL, and sceneId =(NULL) is never true in SQL, so a null sceneId yields an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sceneExeOfflineLog WHERE sceneId =(?) and timestamp=(?)", 2);
        if (sceneId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sceneId);
        }
        query.bindLong(2, timestamp);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws,
            // and finally still closes the cursor and releases the query.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sceneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneId");
            int sceneGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneGroupId");
            int triggerTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "triggerType");
            int pageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageType");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
            int eventKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventKey");
            int offlineLogTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offlineLogType");
            int planTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "planTime");
            // Sized from the cursor's row count, so the list does not grow while it fills.
            ArrayList<SceneExeOfflineLogPo> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SceneExeOfflineLogPo sceneExeOfflineLogPo = new SceneExeOfflineLogPo();
                // Each nullable column is checked with isNull so that SQL NULL becomes Java null,
                // which is why id is read into a boxed Integer.
                sceneExeOfflineLogPo.setId(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)));
                sceneExeOfflineLogPo.setSceneId(cursor.isNull(sceneIdIndex) ? null : cursor.getString(sceneIdIndex));
                sceneExeOfflineLogPo.setSceneGroupId(cursor.isNull(sceneGroupIdIndex) ? null : cursor.getString(sceneGroupIdIndex));
                sceneExeOfflineLogPo.setTriggerType(cursor.isNull(triggerTypeIndex) ? null : cursor.getString(triggerTypeIndex));
                sceneExeOfflineLogPo.setPageType(cursor.isNull(pageTypeIndex) ? null : cursor.getString(pageTypeIndex));
                // timestamp and planTime are read without a null check and set as primitive longs.
                sceneExeOfflineLogPo.setTimestamp(cursor.getLong(timestampIndex));
                sceneExeOfflineLogPo.setEventId(cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex));
                sceneExeOfflineLogPo.setEventKey(cursor.isNull(eventKeyIndex) ? null : cursor.getString(eventKeyIndex));
                sceneExeOfflineLogPo.setOfflineLogType(cursor.isNull(offlineLogTypeIndex) ? null : cursor.getString(offlineLogTypeIndex));
                sceneExeOfflineLogPo.setPlanTime(cursor.getLong(planTimeIndex));
                arrayList.add(sceneExeOfflineLogPo);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final List<SceneExeOfflineLogPo> getAllLogs() {
        // Uses the same row mapping as queryLogs, with no filter and no bound arguments; an empty
        // table yields an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sceneExeOfflineLog", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sceneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneId");
            int sceneGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneGroupId");
            int triggerTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "triggerType");
            int pageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageType");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
            int eventKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventKey");
            int offlineLogTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offlineLogType");
            int planTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "planTime");
            ArrayList<SceneExeOfflineLogPo> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SceneExeOfflineLogPo sceneExeOfflineLogPo = new SceneExeOfflineLogPo();
                sceneExeOfflineLogPo.setId(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)));
                sceneExeOfflineLogPo.setSceneId(cursor.isNull(sceneIdIndex) ? null : cursor.getString(sceneIdIndex));
                sceneExeOfflineLogPo.setSceneGroupId(cursor.isNull(sceneGroupIdIndex) ? null : cursor.getString(sceneGroupIdIndex));
                sceneExeOfflineLogPo.setTriggerType(cursor.isNull(triggerTypeIndex) ? null : cursor.getString(triggerTypeIndex));
                sceneExeOfflineLogPo.setPageType(cursor.isNull(pageTypeIndex) ? null : cursor.getString(pageTypeIndex));
                sceneExeOfflineLogPo.setTimestamp(cursor.getLong(timestampIndex));
                sceneExeOfflineLogPo.setEventId(cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex));
                sceneExeOfflineLogPo.setEventKey(cursor.isNull(eventKeyIndex) ? null : cursor.getString(eventKeyIndex));
                sceneExeOfflineLogPo.setOfflineLogType(cursor.isNull(offlineLogTypeIndex) ? null : cursor.getString(offlineLogTypeIndex));
                sceneExeOfflineLogPo.setPlanTime(cursor.getLong(planTimeIndex));
                arrayList.add(sceneExeOfflineLogPo);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int deleteLogs(String sceneId, long timestamp) {
        this.database.assertNotSuspendingTransaction();
        // The statement is taken and bound before beginTransaction(). It goes back through release() in finally, after
        // endTransaction(), on every path.
        SupportSQLiteStatement statement = this.deleteBySceneAdapter.acquire();
        if (sceneId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sceneId);
        }
        statement.bindLong(2, timestamp);
        this.database.beginTransaction();
        try {
            // Returns the number of rows removed, which is 0 when no row matches the sceneId and
            // timestamp pair.
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteBySceneAdapter.release(statement);
        }
    }

    @Override
    public final int clear() {
        this.database.assertNotSuspendingTransaction();
        // Nothing is bound because the delete-all statement has no placeholders. The returned
        // count covers every row removed.
        SupportSQLiteStatement statement = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteAllAdapter.release(statement);
        }
    }

    @Override
    public final long getMaxId() {
        // Returns the smallest timestamp in the table. On an empty table MIN still yields one row
        // holding NULL, so the 0L fallback applies only when the cursor has no rows at all.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(timestamp) FROM sceneExeOfflineLog", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int getCount() {
        // COUNT(*) always yields exactly one row, so the result is the row count, 0 for an empty
        // table.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sceneExeOfflineLog", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
