package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.recovery.exeScene.ExeSceneUsageInfo;

import java.util.ArrayList;
import java.util.List;

public final class ExeHistoryDao implements ExeHistoryAccess {
    public final uy1 database;
    public final ExeHistoryDeleteQuery deleteStatement;
    public final ExeHistoryInsertAdapter insertAdapter;

    public ExeHistoryDao(uy1 database) {
        this.database = database;
        this.insertAdapter = new ExeHistoryInsertAdapter(database);
        this.deleteStatement = new ExeHistoryDeleteQuery(database);
    }

    @Override
    public final int deleteByName(String name) {
        this.database.b();
        SupportSQLiteStatement statement = this.deleteStatement.a();
        // A null name binds SQL NULL. Because name = NULL is never true in SQL, no rows are
        // deleted.
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        this.database.c();
        try {
            int deleted = statement.executeUpdateDelete();
            // p() runs only if the delete succeeds. k() in the finally block runs on every path,
            // so a failing delete reaches k() without p().
            this.database.p();
            return deleted;
        } finally {
            this.database.k();
            // The statement is handed back to deleteStatement.d on every path, including after an
            // exception.
            this.deleteStatement.d(statement);
        }
    }

    @Override
    public final List<ExeSceneUsageInfo> getAll() {
        // The second argument equals the number of placeholders in the SQL: 0 here and 1 in query.
        wy1 sqlQuery = wy1.e("SELECT * FROM exe_history", 0);
        this.database.b();
        Cursor cursor = this.database.n(sqlQuery);
        try {
            // Column indexes are resolved by name once, not on each row.
            int idIndex = hu.a(cursor, "id");
            int nameIndex = hu.a(cursor, "name");
            int fenceKeyIndex = hu.a(cursor, "fenceKey");
            int executeInfoIndex = hu.a(cursor, "executeInfo");
            // The list is sized to the row count up front.
            ArrayList<ExeSceneUsageInfo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String executeInfo = null;
                // Nullable columns map to null rather than to 0 or an empty string.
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
            // The cursor is closed and sqlQuery.g() is called even when reading fails.
            cursor.close();
            sqlQuery.g();
        }
    }

    @Override
    public final long insert(ExeSceneUsageInfo exeSceneUsageInfo) {
        // Same p() and k() ordering as deleteByName: the row id is returned only after p().
        this.database.b();
        this.database.c();
        try {
            long rowId = this.insertAdapter.g(exeSceneUsageInfo);
            this.database.p();
            return rowId;
        } finally {
            this.database.k();
        }
    }

    @Override
    public final List<ExeSceneUsageInfo> query(String name) {
        wy1 sqlQuery = wy1.e("SELECT * FROM exe_history WHERE name = (?)", 1);
        sqlQuery.bindString(1, name);
        this.database.b();
        Cursor cursor = this.database.n(sqlQuery);
        try {
            int idIndex = hu.a(cursor, "id");
            int nameIndex = hu.a(cursor, "name");
            int fenceKeyIndex = hu.a(cursor, "fenceKey");
            int executeInfoIndex = hu.a(cursor, "executeInfo");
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
            sqlQuery.g();
        }
    }
}
