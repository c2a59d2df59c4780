/*
 * Room DAO for the triggerRecord table, built on one RoomDatabase and three prepared-statement
 * helpers for insert, per-scene delete and full delete. The count queries acquire a pooled query,
 * bind the arguments, read the first column of the first row, and then close the cursor and
 * release the query in a finally block. The write methods check that no suspending transaction is
 * active, run inside beginTransaction/endTransaction, and mark success only after the statement
 * completes. An exception therefore rolls the write back before the shared statement is released.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.TriggerRecordPO;

import java.util.List;

public final class TriggerRecordDao2 implements TriggerRecordDao {
    public final RoomDatabase database;
    /**
     * The shared statement objects are reused across calls and must be released after each use so
     * later calls can acquire them.
     */
    public final DeleteAllQuery deleteAllAdapter;
    public final DeleteBySceneQuery deleteSceneAdapter;
    public final TriggerRecordInsertAdapter insertionAdapter;

    public TriggerRecordDao2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new TriggerRecordInsertAdapter(roomDatabase);
        this.deleteSceneAdapter = new DeleteBySceneQuery(roomDatabase);
        this.deleteAllAdapter = new DeleteAllQuery(roomDatabase);
    }

    @Override
    public final int countBySceneSince(String sceneId, long timestamp) {
        // The number 2 is the count of placeholders; bind indexes start at 1.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM triggerRecord WHERE sceneId = (?) AND timestamp >= (?)", 2);
        acquire.bindString(1, sceneId);
        acquire.bindLong(2, timestamp);
        this.database.assertNotSuspendingTransaction();
        int count = 0;
        Cursor query = this.database.query(acquire);
        try {
            // An empty cursor leaves the count at 0.
            if (query.moveToFirst()) {
                count = query.getInt(0);
            }
            return count;
        } finally {
            query.close();
            // The cursor is closed before the query returns to Room's pool, so neither leaks when
            // reading throws.
            acquire.release();
        }
    }

    @Override
    public final int countBySceneEventSince(String sceneId, String eventKey, long timestamp) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM triggerRecord WHERE sceneId = (?) AND eventKey = (?) AND timestamp >= (?)", 3);
        acquire.bindString(1, sceneId);
        // A null eventKey binds SQL NULL, and "eventKey = NULL" matches no row in SQL, so the
        // count is 0.
        if (eventKey == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, eventKey);
        }
        acquire.bindLong(3, timestamp);
        this.database.assertNotSuspendingTransaction();
        int count = 0;
        Cursor query = this.database.query(acquire);
        try {
            if (query.moveToFirst()) {
                count = query.getInt(0);
            }
            return count;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();
        try {
            // Returns the number of rows removed, so an empty table gives 0.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteAllAdapter.release(acquire);
        }
    }

    @Override
    public final List<Long> insertAndReturnIds(TriggerRecordPO... records) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All records go in within one transaction. If one insert fails, for example on an id
            // conflict under INSERT OR ABORT, the exception skips setTransactionSuccessful and
            // endTransaction rolls back every insert from this call.
            List<Long> insertArrayAndReturnIds = this.insertionAdapter.insertAndReturnIdsList(records);
            this.database.setTransactionSuccessful();
            return insertArrayAndReturnIds;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int delete(String sceneId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteSceneAdapter.acquire();
        if (sceneId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, sceneId);
        }
        this.database.beginTransaction();
        try {
            // Returns how many rows matched the sceneId, which is 0 when the scene has none.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteSceneAdapter.release(acquire);
        }
    }
}
