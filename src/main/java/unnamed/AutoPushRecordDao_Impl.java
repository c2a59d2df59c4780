/*
 * Runs the autoPushRecord SQL for AutoPushRecordDao on the given RoomDatabase. Inserts go through
 * one reusable insertion adapter, while the delete and the count compile or acquire their
 * statement on each call and close or release it before returning. The insert and the delete each
 * wrap their write in a transaction that is marked successful only after the statement returns, so
 * an exception rolls it back.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.AutoPushRecordPO;

import android.database.Cursor;

import java.io.IOException;
import java.util.List;

/**
 * Room implementation of AutoPushRecordDao.
 */
public final class AutoPushRecordDao_Impl implements AutoPushRecordDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<AutoPushRecordPO> __insertionAdapter;

    public AutoPushRecordDao_Impl(RoomDatabase db) {
        this.__db = db;
        // Binding order follows the column list in createQuery: id, pushId, timestamp. OR REPLACE
        // overwrites a row whose id already exists.
        this.__insertionAdapter = new EntityInsertionAdapter<AutoPushRecordPO>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `autoPushRecord` (`id`,`pushId`,`timestamp`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AutoPushRecordPO po) {
                // A null id is bound as SQL NULL, which leaves the id for the table to assign.
                if (po.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, po.getId());
                }
                stmt.bindString(2, po.getPushId());
                stmt.bindLong(3, po.getTimestamp());
            }
        };
    }

    @Override
    public List<Long> insertAll(List<AutoPushRecordPO> records) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All records go in under one transaction, so a failure part way rolls every row back.
            // The returned ids follow the order of records.
            List<Long> ids = __insertionAdapter.insertAndReturnIdsList(records);
            __db.setTransactionSuccessful();
            return ids;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteLatest(String pushId) {
        __db.assertNotSuspendingTransaction();
        // The subquery picks one row: the newest timestamp, with ties going to the larger id. When
        // pushId has no rows it yields nothing, and 0 rows are deleted.
        SupportSQLiteStatement statement = __db.compileStatement("DELETE FROM autoPushRecord WHERE id = "
                + "(SELECT id FROM autoPushRecord WHERE pushId = ? ORDER BY timestamp DESC, id DESC LIMIT 1)");
        statement.bindString(1, pushId);
        __db.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return rows;
        } finally {
            __db.endTransaction();
            try {
                statement.close();
            } catch (IOException ignored) {
                // nothing more to release
            }
        }
    }

    @Override
    public int countSince(String pushId, long timestamp) {
        // The bound is inclusive: with a record at 5000, countSince(id, 5000) counts it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM autoPushRecord WHERE pushId = ? AND timestamp >= ?", 2);
        query.bindString(1, pushId);
        query.bindLong(2, timestamp);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = __db.query(query, null);
        try {
            // COUNT(*) always yields one row, so the 0 fallback only covers a cursor with none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
