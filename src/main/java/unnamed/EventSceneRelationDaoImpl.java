/*
 * Reads and writes the eventSceneRelation table, whose rows link an eventId and an eventKey to a
 * sceneId, through a Room database. Deletes reuse prepared statements from their shared-statement
 * adapters, inserts go through EventSceneRelationInserter, and queries build pooled
 * RoomSQLiteQuery objects; every method asserts it is not on the main thread. Each write runs in
 * its own transaction and returns a row count or row id, while reads map cursor rows into lists
 * that are empty when nothing matches.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.EventSceneRelationPo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventSceneRelationDaoImpl implements EventSceneRelationDao
{
    public final RoomDatabase database;
    /**
     * Binds one EventSceneRelationPo into an INSERT OR REPLACE and returns the new row id.
     */
    public final EventSceneRelationInserter insertAdapter;
    public final DeleteByEventKey deleteByEventKeyAdapter;
    public final DeleteByEventKeyAndSceneId deleteByEventKeyAndSceneIdAdapter;
    public final DeleteBySceneId deleteBySceneIdAdapter;
    public final DeleteAll deleteAllAdapter;
    
    /**
     * All adapters share this one database, so their statements run on its connection and inside
     * its transactions.
     */
    public EventSceneRelationDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EventSceneRelationInserter(database);
        new AtomicBoolean(false);
        this.deleteByEventKeyAdapter = new DeleteByEventKey(database);
        this.deleteByEventKeyAndSceneIdAdapter = new DeleteByEventKeyAndSceneId(database);
        this.deleteBySceneIdAdapter = new DeleteBySceneId(database);
        this.deleteAllAdapter = new DeleteAll(database);
    }
    
    @Override
    public final int clear() {
        this.database.assertNotMainThread();
        // The statement comes from the adapter's pool and is released in finally so the next call
        // can reuse it.
        final SupportSQLiteStatement statement = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();
        int executeUpdateDelete;
        try {
            // setTransactionSuccessful is reached only if the delete did not throw; otherwise
            // endTransaction rolls the delete back and the exception propagates after the
            // statement is released.
            executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteAllAdapter.release(statement);
        }
        // The result is the number of deleted rows, 0 for an already empty table.
        return executeUpdateDelete;
    }
    
    @Override
    public final int deleteBySceneId(final String sceneId) {
        this.database.assertNotMainThread();
        final SupportSQLiteStatement statement = this.deleteBySceneIdAdapter.acquire();
        // A null sceneId is bound as SQL NULL; since "sceneId = NULL" is never true in SQLite,
        // that call deletes nothing and returns 0.
        if (sceneId == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, sceneId);
        }
        this.database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteBySceneIdAdapter.release(statement);
        }
        return executeUpdateDelete;
    }
    
    @Override
    public final int delete(final String eventKey) {
        this.database.assertNotMainThread();
        final SupportSQLiteStatement statement = this.deleteByEventKeyAdapter.acquire();
        // Same null handling as deleteBySceneId: a null eventKey matches no rows and returns 0.
        if (eventKey == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, eventKey);
        }
        this.database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteByEventKeyAdapter.release(statement);
        }
        return executeUpdateDelete;
    }
    
    @Override
    public final int delete(final String eventKey, final String sceneId) {
        this.database.assertNotMainThread();
        final SupportSQLiteStatement statement = this.deleteByEventKeyAndSceneIdAdapter.acquire();
        // Index 1 takes the event key and index 2 the scene id, in the order the statement from
        // deleteByEventKeyAndSceneIdAdapter expects them.
        statement.bindString(1, eventKey);
        statement.bindString(2, sceneId);
        this.database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteByEventKeyAndSceneIdAdapter.release(statement);
        }
        return executeUpdateDelete;
    }
    
    @Override
    public final List<EventSceneRelationPo> findAll() {
        // The second argument is the number of bind slots; this query has none.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM eventSceneRelation", 0);
        this.database.assertNotMainThread();
        final Cursor cursor = this.database.query(roomQuery);
        try {
            // Column indexes are looked up once by name, so the mapping does not depend on the
            // table's column order.
            final int columnIndex = CursorUtil.getColumnIndex(cursor, "eventId");
            final int columnIndex2 = CursorUtil.getColumnIndex(cursor, "eventKey");
            final int columnIndex3 = CursorUtil.getColumnIndex(cursor, "sceneId");
            // The list is sized to the row count up front; each row becomes a new
            // EventSceneRelationPo, with NULL columns kept as null fields.
            final ArrayList<EventSceneRelationPo> list = new ArrayList<EventSceneRelationPo>(cursor.getCount());
            while (cursor.moveToNext()) {
                final EventSceneRelationPo po = new EventSceneRelationPo();
                String eventId;
                if (cursor.isNull(columnIndex)) {
                    eventId = null;
                }
                else {
                    eventId = cursor.getString(columnIndex);
                }
                po.setEventId(eventId);
                String eventKey;
                if (cursor.isNull(columnIndex2)) {
                    eventKey = null;
                }
                else {
                    eventKey = cursor.getString(columnIndex2);
                }
                po.setEventKey(eventKey);
                String sceneId;
                if (cursor.isNull(columnIndex3)) {
                    sceneId = null;
                }
                else {
                    sceneId = cursor.getString(columnIndex3);
                }
                po.setSceneId(sceneId);
                list.add(po);
            }
            return list;
        }
        finally {
            // The cursor is closed and the query returned to Room's pool even if mapping throws.
            cursor.close();
            roomQuery.release();
        }
    }
    
    @Override
    public final long insert(final EventSceneRelationPo eventSceneRelationPo) {
        this.database.assertNotMainThread();
        // The id from insertAndReturnId is returned only after the transaction is marked
        // successful; an exception skips that mark and endTransaction rolls back.
        this.database.beginTransaction();
        long id;
        try {
            id = this.insertAdapter.insertAndReturnId(eventSceneRelationPo);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
        return id;
    }
    
    @Override
    public final List<String> query(final String eventId) {
        // Returns the sceneId of every row with this eventId in cursor order; duplicates are kept,
        // and a null eventId yields an empty list because NULL never equals a value.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT sceneId FROM eventSceneRelation WHERE eventId =(?)", 1);
        if (eventId == null) {
            roomQuery.bindNull(1);
        }
        else {
            roomQuery.bindString(1, eventId);
        }
        this.database.assertNotMainThread();
        final Cursor cursor = this.database.query(roomQuery);
        try {
            final ArrayList<String> list = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String string;
                // Column 0 is sceneId, the only column selected.
                if (cursor.isNull(0)) {
                    string = null;
                }
                else {
                    string = cursor.getString(0);
                }
                list.add(string);
            }
            return list;
        }
        finally {
            cursor.close();
            roomQuery.release();
        }
    }
    
    @Override
    public final List<String> findSceneIds(final String eventId, final String eventKey) {
        // Both conditions must hold, eventId at index 1 and eventKey at index 2; a null for either
        // binds NULL and matches no rows.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT sceneId FROM eventSceneRelation WHERE eventId =(?) and eventKey =(?)", 2);
        if (eventId == null) {
            roomQuery.bindNull(1);
        }
        else {
            roomQuery.bindString(1, eventId);
        }
        if (eventKey == null) {
            roomQuery.bindNull(2);
        }
        else {
            roomQuery.bindString(2, eventKey);
        }
        this.database.assertNotMainThread();
        final Cursor cursor = this.database.query(roomQuery);
        try {
            final ArrayList<String> list = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String string;
                if (cursor.isNull(0)) {
                    string = null;
                }
                else {
                    string = cursor.getString(0);
                }
                list.add(string);
            }
            return list;
        }
        finally {
            cursor.close();
            roomQuery.release();
        }
    }
}
