/*
 * Stores and reads scene rows of three columns (sceneId, groupId, scenePo) in SQLite through Room.
 * Reads build a RoomSQLiteQuery and pass it to list, which maps each cursor row to an
 * UnencryptedScenePo and then frees the cursor and the query. Writes run inside a transaction;
 * deletes use shared statements, which execute releases afterward. Every access first asserts that
 * it is not inside a suspending transaction, as Room requires for blocking DAO calls.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.UnencryptedScenePo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of UnencryptedSceneDao over the `uncrypted_scene` table.
 */
public final class UnencryptedSceneDaoImpl implements UnencryptedSceneDao {
    public final RoomDatabase __db;

    /**
     * Built once in the constructor; it binds a scene's three fields into the insert statement.
     */
    public final EntityInsertionAdapter<UnencryptedScenePo> __insertionAdapter;

    /**
     * Shared statements are compiled once and reused; each acquire must be paired with a release,
     * which execute does.
     */
    public final SharedSQLiteStatement __deleteById;

    public final SharedSQLiteStatement __deleteAll;

    public UnencryptedSceneDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapter = new EntityInsertionAdapter<UnencryptedScenePo>(db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a row that conflicts with an existing one replaces it instead
                // of failing the insert.
                return "INSERT OR REPLACE INTO `uncrypted_scene` (`sceneId`,`groupId`,`scenePo`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, UnencryptedScenePo po) {
                stmt.bindString(1, po.getSceneId());
                // groupId is the only column bound as possibly null here, so it alone gets
                // bindNull.
                if (po.getGroupId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, po.getGroupId());
                }
                stmt.bindString(3, po.getScenePo());
            }
        };
        this.__deleteById = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM uncrypted_scene WHERE sceneId = (?)";
            }
        };
        this.__deleteAll = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM uncrypted_scene";
            }
        };
    }

    @Override
    public long insert(UnencryptedScenePo po) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted row.
            long id = __insertionAdapter.insertAndReturnId(po);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            // Ending without setTransactionSuccessful rolls the insert back when it throws.
            __db.endTransaction();
        }
    }

    @Override
    public List<UnencryptedScenePo> findAll() {
        return list(RoomSQLiteQuery.acquire("SELECT * FROM uncrypted_scene", 0));
    }

    @Override
    public List<UnencryptedScenePo> findByIds(String[] sceneIds) {
        StringBuilder sql = new StringBuilder("SELECT * FROM uncrypted_scene WHERE sceneId IN (");
        // One placeholder per id: three ids give IN (?,?,?), which the loop binds at positions 1
        // to 3.
        StringUtil.appendPlaceholders(sql, sceneIds.length);
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), sceneIds.length);
        for (int i = 0; i < sceneIds.length; i++) {
            query.bindString(i + 1, sceneIds[i]);
        }
        return list(query);
    }

    @Override
    public List<UnencryptedScenePo> findByGroupId(String groupId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM uncrypted_scene WHERE groupId = (?)", 1);
        query.bindString(1, groupId);
        return list(query);
    }

    @Override
    public UnencryptedScenePo query(String sceneId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM uncrypted_scene WHERE sceneId = (?)", 1);
        query.bindString(1, sceneId);
        List<UnencryptedScenePo> list = list(query);
        // A missing scene gives null; if several rows match, only the first is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    private List<UnencryptedScenePo> list(RoomSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        Cursor cursor = __db.query(query);
        try {
            // Columns are looked up by name, so the mapping holds whatever order SELECT * returns
            // them in; a missing column throws.
            int sceneIdIndex = cursor.getColumnIndexOrThrow("sceneId");
            int groupIdIndex = cursor.getColumnIndexOrThrow("groupId");
            int scenePoIndex = cursor.getColumnIndexOrThrow("scenePo");
            // Sized to the row count up front.
            List<UnencryptedScenePo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL groupId stays null instead of being read as a string.
                list.add(new UnencryptedScenePo(cursor.getString(sceneIdIndex),
                        cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex), cursor.getString(scenePoIndex)));
            }
            return list;
        } finally {
            // Closing and releasing in finally frees the cursor and returns the pooled query even
            // when mapping fails.
            cursor.close();
            query.release();
        }
    }

    @Override
    public int getCount() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM uncrypted_scene", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = __db.query(query);
        try {
            // An empty cursor yields 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int deleteById(String sceneId) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __deleteById.acquire();
        // The statement is reused, so its argument is bound again on each call.
        stmt.bindString(1, sceneId);
        return execute(__deleteById, stmt);
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        return execute(__deleteAll, __deleteAll.acquire());
    }

    private int execute(SharedSQLiteStatement statement, SupportSQLiteStatement stmt) {
        __db.beginTransaction();
        try {
            // Returns how many rows were deleted.
            int count = stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return count;
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, so the next caller can reuse the compiled
            // statement.
            statement.release(stmt);
        }
    }
}
