/*
 * Room DAO for the geoFenceDirection cache table, built on the three statement adapters created in
 * the constructor. Each write (insert, clear, delete) runs in its own transaction. The transaction
 * is marked successful only after the statement has executed, so an exception rolls it back. query
 * reads outside a transaction and maps at most the first matching row. Shared statements are
 * acquired before the transaction and released in finally after it ends, so they return to their
 * pool even when execution fails.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.GeoFenceDirectionPo;

/**
 * 位置围栏方向告警使用的缓存实现
 *
 */
public final class GeoFenceDirectionDaoImpl implements GeoFenceDirectionDao {

    @Override
    public long insert(GeoFenceDirectionPo geofenceDirection) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();

        try {
            // Returns the SQLite row id of the written row; setTransactionSuccessful is reached
            // only if this call does not throw.
            long id = this.insertAdapter.insertAndReturnId(geofenceDirection);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int clear() {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.clearAdapter.acquire();
        db.beginTransaction();

        int count;
        try {
            count = stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            this.clearAdapter.release(stmt);
        }

        return count;
    }

    @Override
    public int delete(String conditionKey) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteAdapter.acquire();
        // A null key binds SQL NULL. Because conditionKey = NULL is never true in SQL, such a call
        // deletes nothing and returns 0.
        if (conditionKey == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, conditionKey);
        }

        db.beginTransaction();

        int count;
        try {
            count = stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            this.deleteAdapter.release(stmt);
        }

        return count;
    }

    @Override
    public GeoFenceDirectionPo query(String conditionKey) {
        String sql = "SELECT * FROM geoFenceDirection WHERE conditionKey =(?)";
        RoomSQLiteQuery stmt = RoomSQLiteQuery.acquire(sql, 1);

        // As in delete, a null key matches no row, so the method then returns null.
        if (conditionKey == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, conditionKey);
        }
        // 查询
        GeoFenceDirectionPo geoFenceDirection = null;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(stmt);

        // 解析
        try {
            int conditionKeyColumn = CursorUtil.getColumnIndex(cursor, "conditionKey");
            int actionColumn = CursorUtil.getColumnIndex(cursor, "action");
            int timestampColumn = CursorUtil.getColumnIndex(cursor, "timestamp");

            // Only the first row is read, and when no row matches the result stays null. Example:
            // with no stored row for key "k1", query("k1") returns null.
            if (cursor.moveToFirst()) {
                geoFenceDirection = new GeoFenceDirectionPo();
                geoFenceDirection.setConditionKey(cursor.isNull(conditionKeyColumn) ? null : cursor.getString(conditionKeyColumn));
                geoFenceDirection.setAction(cursor.isNull(actionColumn) ? null : cursor.getString(actionColumn));
                // Unlike the two string columns, timestamp is read without an isNull check.
                geoFenceDirection.setTimestamp(cursor.getLong(timestampColumn));
            }
        } finally {
            cursor.close();
            // The pooled RoomSQLiteQuery is released only after the cursor has been closed.
            stmt.release();
        }

        return geoFenceDirection;
    }

    public GeoFenceDirectionDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new GeoFenceDirectionInsertAdapter(database);
        deleteAdapter = new GeoFenceDirectionDeleteAdapter(database);
        clearAdapter = new GeoFenceDirectionClearAdapter(database);
    }

    public final RoomDatabase database;
    public final GeoFenceDirectionInsertAdapter insertAdapter;
    public final GeoFenceDirectionDeleteAdapter deleteAdapter;
    public final GeoFenceDirectionClearAdapter clearAdapter;
}
