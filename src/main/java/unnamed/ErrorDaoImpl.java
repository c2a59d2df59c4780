/*
 * Implements ErrorDao with Room over the error table, whose rows hold a name and a count. Both
 * reads go through list, which runs a query built by RoomDaoSupport.query and maps each row to an
 * ErrorUsageInfo. deleteByName reuses one shared delete statement through RoomDaoSupport.update,
 * and upsert writes inside its own transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.recovery.error.ErrorUsageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of ErrorDao over the `error` table.
 */
public final class ErrorDaoImpl implements ErrorDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ErrorUsageInfo> __upsertAdapter;

    public final SharedSQLiteStatement __deleteByName;

    public ErrorDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__upsertAdapter = new EntityInsertionAdapter<ErrorUsageInfo>(db) {
            @Override
            protected String createQuery() {
                // On a key conflict the existing row is replaced instead of failing, so upsert
                // overwrites a stored count.
                return "INSERT OR REPLACE INTO `error` (`name`,`count`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ErrorUsageInfo info) {
                // Bind indices start at 1 and follow the column order of the insert.
                stmt.bindString(1, info.getName());
                stmt.bindLong(2, info.getCount());
            }
        };
        this.__deleteByName = RoomDaoSupport.statement(db, "DELETE FROM error WHERE name = (?)");
    }

    @Override
    public List<ErrorUsageInfo> getAll() {
        return list(RoomDaoSupport.query("SELECT * FROM error"));
    }

    @Override
    public int deleteByName(String name) {
        return RoomDaoSupport.update(__db, __deleteByName, name);
    }

    @Override
    public ErrorUsageInfo query(String name) {
        List<ErrorUsageInfo> list = list(RoomDaoSupport.query("SELECT * FROM error WHERE name = (?)", name));
        // Gives the first matching row, or null when there is none.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public long upsert(ErrorUsageInfo errorUsageInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The transaction is marked successful only after the insert returns, so a throw rolls
            // it back in endTransaction.
            long id = __upsertAdapter.insertAndReturnId(errorUsageInfo);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The cursor is closed and the query released in finally, even when mapping throws.
     * getColumnIndexOrThrow throws if the table lacks a name or count column.
     */
    private List<ErrorUsageInfo> list(RoomSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        Cursor cursor = __db.query(query);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int countIndex = cursor.getColumnIndexOrThrow("count");
            List<ErrorUsageInfo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new ErrorUsageInfo(cursor.getString(nameIndex), cursor.getInt(countIndex)));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
