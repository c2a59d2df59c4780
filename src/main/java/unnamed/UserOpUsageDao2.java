/*
 * Room DAO for the user_op table. insert and count each run in their own transaction, through
 * adapters built on the same database. count deletes the rows with the given name and returns how
 * many were removed. query and getAll read through pooled RoomSQLiteQuery objects and always close
 * the cursor and release the query in finally. Every method asserts that it is not called inside a
 * suspending transaction.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.recovery.userOp.UserOpUsageInfo;

import java.util.ArrayList;
import java.util.List;

public final class UserOpUsageDao2 implements UserOpUsageDao {
    public final RoomDatabase database;
    public final UserOpInsertAdapter insertAdapter;
    public final UserOpDeleteStatement deleteAdapter;

    @Override
    public final long insert(UserOpUsageInfo userOpUsageInfo) {
        // endTransaction() sits in finally so it runs whether or not the insert throws; setTransactionSuccessful() is reached
        // only after a successful insert.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the id of the row written; when a row is replaced, this is the new row's id.
            long insertId = this.insertAdapter.insertAndReturnId(userOpUsageInfo);
            this.database.setTransactionSuccessful();
            return insertId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int count(String name) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction opens, and it must be
        // released after use.
        SupportSQLiteStatement bindString = this.deleteAdapter.acquire();
        bindString.bindString(1, name);
        this.database.beginTransaction();
        try {
            // This is the number of rows deleted, e.g. 0 when no row has that name.
            int updateDelete = bindString.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return updateDelete;
        } finally {
            this.database.endTransaction();
            // The statement is handed back in finally, after endTransaction(), whether the delete succeeded or
            // threw.
            this.deleteAdapter.release(bindString);
        }
    }

    @Override
    public final UserOpUsageInfo query(String name) {
        // The 1 is the number of bind arguments the query holds.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user_op WHERE name = (?)", 1);
        if (name == null) {
            // A null name binds SQL NULL, and "name = NULL" matches no row, so the result is null.
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, name);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = this.database.query(acquire);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "opInfo");
            UserOpUsageInfo userOpUsageInfo = null;
            // Only the first row is read. Further rows with the same name are ignored, and no row
            // gives null.
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                userOpUsageInfo = new UserOpUsageInfo(
                    string, string2
                );
            }
            return userOpUsageInfo;
        } finally {
            query.close();
            // The query goes back to Room's pool only after the cursor that used it is closed.
            acquire.release();
        }
    }

    /** Every row of user_op (GetBasicLogUseCase), as getAll of the other recovery tables reads them. */
    @Override
    public final List<UserOpUsageInfo> getAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user_op", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = this.database.query(acquire);
        try {
            int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
            int opInfoIndex = CursorUtil.getColumnIndexOrThrow(query, "opInfo");
            // The cursor's row count presizes the list, so it does not grow during the loop.
            ArrayList<UserOpUsageInfo> list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                list.add(new UserOpUsageInfo(query.getString(nameIndex), query.isNull(opInfoIndex) ? null : query.getString(opInfoIndex)));
            }
            return list;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public UserOpUsageDao2(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new UserOpInsertAdapter(__db);
        this.deleteAdapter = new UserOpDeleteStatement(__db);
    }
}
