/*
 * Writes go through a Room insertion adapter inside an explicit transaction, and deletes go
 * through precompiled shared statements handed to RoomDaoSupport. The single read maps the first
 * row of a cursor to an ActionExePo by column name.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.ActionExePo;

/**
 * Room implementation of ActionExeDao over the `actionExe` table (sceneId, actionId -> nextIndex).
 */
public final class ActionExeDaoImpl implements ActionExeDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ActionExePo> __insertionAdapter;

    public final SharedSQLiteStatement __deleteBySceneId;

    public final SharedSQLiteStatement __clear;

    public ActionExeDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapter = new EntityInsertionAdapter<ActionExePo>(db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes an insert that collides with an existing row on a unique key
                // replace that row rather than fail.
                return "INSERT OR REPLACE INTO `actionExe` (`sceneId`,`actionId`,`nextIndex`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ActionExePo po) {
                stmt.bindString(1, po.getSceneId());
                stmt.bindString(2, po.getActionId());
                stmt.bindLong(3, po.getNextIndex());
            }
        };
        this.__deleteBySceneId = RoomDaoSupport.statement(db, "DELETE FROM actionExe WHERE sceneId = (?)");
        this.__clear = RoomDaoSupport.statement(db, "DELETE FROM actionExe");
    }

    @Override
    public int delete(String sceneId) {
        return RoomDaoSupport.update(__db, __deleteBySceneId, sceneId);
    }

    @Override
    public long insert(ActionExePo po) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long id = __insertionAdapter.insertAndReturnId(po);
            // Marking success before endTransaction commits the insert; if insertAndReturnId
            // throws, endTransaction in finally rolls it back.
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ActionExePo queryAction(String sceneId, String actionId) {
        RoomSQLiteQuery query = RoomDaoSupport.query("SELECT * FROM actionExe WHERE sceneId = (?) AND actionId = (?)", sceneId, actionId);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = __db.query(query);
        try {
            // No matching row gives null; if several rows match, only the first is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ActionExePo po = new ActionExePo();
            // getColumnIndexOrThrow fails with IllegalArgumentException if a column is absent from
            // the result.
            po.setSceneId(cursor.getString(cursor.getColumnIndexOrThrow("sceneId")));
            po.setActionId(cursor.getString(cursor.getColumnIndexOrThrow("actionId")));
            po.setNextIndex(cursor.getInt(cursor.getColumnIndexOrThrow("nextIndex")));
            return po;
        } finally {
            // Runs on every path, including the early return and exceptions, so the cursor is
            // closed and the query is released back to Room.
            cursor.close();
            query.release();
        }
    }

    @Override
    public int clear() {
        return RoomDaoSupport.update(__db, __clear);
    }
}
