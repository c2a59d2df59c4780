/*
 * Stores and reads auto-push records in the auto_push table through Room. Inserts go through an
 * INSERT OR REPLACE adapter inside one transaction. Deletes and clear reuse shared compiled
 * statements. findAll and query share one cursor-to-object mapper that also releases the query.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.AutoPushPo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of AutoPushDao over the `auto_push` table (pushId -> content).
 */
public final class AutoPushDaoImpl implements AutoPushDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<AutoPushPo> __insertionAdapter;

    public final SharedSQLiteStatement __deleteById;

    public final SharedSQLiteStatement __clear;

    public AutoPushDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapter = new EntityInsertionAdapter<AutoPushPo>(db) {
            @Override
            protected String createQuery() {
                // With OR REPLACE, a row that conflicts with an existing one on a unique column
                // replaces it instead of failing the insert.
                return "INSERT OR REPLACE INTO `auto_push` (`pushId`,`content`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AutoPushPo po) {
                stmt.bindString(1, po.getPushId());
                stmt.bindString(2, po.getContent());
            }
        };
        this.__deleteById = RoomDaoSupport.statement(db, "DELETE FROM auto_push WHERE pushId = (?)");
        this.__clear = RoomDaoSupport.statement(db, "DELETE FROM auto_push");
    }

    @Override
    public List<AutoPushPo> findAll() {
        return list(RoomDaoSupport.query("SELECT * FROM auto_push"));
    }

    @Override
    public List<Long> insertAll(List<AutoPushPo> pushes) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // Either every record lands or none does: setTransactionSuccessful is reached only if the
        // whole batch inserts, and endTransaction in finally then commits or rolls back.
        try {
            List<Long> ids = __insertionAdapter.insertAndReturnIdsList(pushes);
            __db.setTransactionSuccessful();
            return ids;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int clear() {
        return RoomDaoSupport.update(__db, __clear);
    }

    @Override
    public int delete(String id) {
        return RoomDaoSupport.update(__db, __deleteById, id);
    }

    @Override
    public AutoPushPo query(String id) {
        List<AutoPushPo> list = list(RoomDaoSupport.query("SELECT * FROM auto_push WHERE pushId = (?)", id));
        return list.isEmpty() ? null : list.get(0);
    }

    private List<AutoPushPo> list(RoomSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        Cursor cursor = __db.query(query);
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // IllegalArgumentException instead of reading the wrong data.
            int pushIdIndex = cursor.getColumnIndexOrThrow("pushId");
            int contentIndex = cursor.getColumnIndexOrThrow("content");
            // The list is sized from getCount so it does not grow while filling; an empty result
            // yields an empty list, never null.
            List<AutoPushPo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AutoPushPo po = new AutoPushPo();
                po.setPushId(cursor.getString(pushIdIndex));
                po.setContent(cursor.getString(contentIndex));
                list.add(po);
            }
            return list;
        } finally {
            // This runs on success and on error alike, closing the cursor and releasing the query
            // it was built from.
            cursor.close();
            query.release();
        }
    }
}
