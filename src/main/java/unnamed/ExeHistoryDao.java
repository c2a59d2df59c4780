/*
 * Reads and writes rows of the exe_history table through Room. Each method first calls
 * assertNotSuspendingTransaction. deleteByName and insert run their statement between
 * beginTransaction and endTransaction. getAll and query instead open a cursor, map each row's id,
 * name, fenceKey and executeInfo columns into an ExeSceneUsageInfo, and close the cursor
 * afterwards. The delete statement and the insert adapter are built once in the constructor and
 * reused by every call on this object.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.recovery.exeScene.ExeSceneUsageInfo;

import java.util.ArrayList;
import java.util.List;

public final class ExeHistoryDao implements ExeSceneDao {
    public final RoomDatabase database;
    /**
     * Shared DELETE statement: each deleteByName call acquires it, binds the name and releases it,
     * so the next call can reuse it.
     */
    public final ExeHistoryDeleteQuery deleteStatement;
    public final ExeHistoryInsertAdapter insertAdapter;

    public ExeHistoryDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ExeHistoryInsertAdapter(database);
        this.deleteStatement = new ExeHistoryDeleteQuery(database);
    }

    @Override
    public final int deleteByName(String name) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        // A null name is bound as SQL NULL. Because '=' against NULL is never true in SQL, that
        // call deletes no rows and returns 0.
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, for example 3 when three
            // rows share the name.
            int deleted = statement.executeUpdateDelete();
            // setTransactionSuccessful() runs only if the delete succeeds. endTransaction() in the finally block runs on every
            // path, so a failing delete reaches endTransaction() without setTransactionSuccessful().
            this.database.setTransactionSuccessful();
            return deleted;
        } finally {
            this.database.endTransaction();
            // The statement is handed back to deleteStatement.release on every path, including after an
            // exception.
            this.deleteStatement.release(statement);
        }
    }

    @Override
    public final List<ExeSceneUsageInfo> getAll() {
        // The query has no placeholders, so its argument count is 0. It is released in the finally
        // block so Room can reuse it.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM exe_history", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(sqlQuery);
        try {
            // Each column index is looked up by name once before the loop. A missing column throws
            // here instead of giving a bad index.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int fenceKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fenceKey");
            int executeInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "executeInfo");
            // The list is presized to the cursor's row count, so an empty table gives an empty
            // list, never null.
            ArrayList<ExeSceneUsageInfo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String executeInfo = null;
                // Each SQL NULL column becomes a Java null field rather than 0 or an empty string.
                Integer id = cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex));
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String fenceKey = cursor.isNull(fenceKeyIndex) ? null : cursor.getString(fenceKeyIndex);
                if (!cursor.isNull(executeInfoIndex)) {
                    executeInfo = cursor.getString(executeInfoIndex);
                }
                list.add(new ExeSceneUsageInfo(id, name, fenceKey, executeInfo));
            }
            return list;
        } finally {
            // The cursor is closed and sqlQuery.release() is called even when reading fails.
            cursor.close();
            sqlQuery.release();
        }
    }

    @Override
    public final long insert(ExeSceneUsageInfo exeSceneUsageInfo) {
        // Same setTransactionSuccessful() and endTransaction() ordering as deleteByName: the row id is returned only after setTransactionSuccessful().
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter runs INSERT OR REPLACE, so a row that conflicts with an existing one
            // replaces it instead of failing. The returned value is the row id.
            long rowId = this.insertAdapter.insertAndReturnId(exeSceneUsageInfo);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List<ExeSceneUsageInfo> query(String name) {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM exe_history WHERE name = (?)", 1);
        // The single placeholder at index 1 takes the name. The row mapping below is the same as
        // in getAll, limited to rows whose name equals it.
        sqlQuery.bindString(1, name);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(sqlQuery);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int fenceKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fenceKey");
            int executeInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "executeInfo");
            ArrayList<ExeSceneUsageInfo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Integer id = cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex));
                String entryName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String fenceKey = cursor.isNull(fenceKeyIndex) ? null : cursor.getString(fenceKeyIndex);
                String executeInfo = cursor.isNull(executeInfoIndex) ? null : cursor.getString(executeInfoIndex);
                list.add(new ExeSceneUsageInfo(id, entryName, fenceKey, executeInfo));
            }
            return list;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }
}
