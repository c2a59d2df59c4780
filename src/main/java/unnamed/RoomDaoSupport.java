package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The statement and query steps the hand-written Room DAO implementations of this app share
 * (what Room's generated code writes out in each method).
 */
final class RoomDaoSupport {
    private RoomDaoSupport() {
    }

    static SharedSQLiteStatement statement(RoomDatabase db, String sql) {
        return new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return sql;
            }
        };
    }

    /** Binds args (strings) to the shared statement, runs it in a transaction and returns the changed row count. */
    static int update(RoomDatabase db, SharedSQLiteStatement statement, String... args) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = statement.acquire();
        for (int i = 0; i < args.length; i++) {
            stmt.bindString(i + 1, args[i]);
        }
        db.beginTransaction();
        try {
            int count = stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
            statement.release(stmt);
        }
    }

    static RoomSQLiteQuery query(String sql, String... args) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            query.bindString(i + 1, args[i]);
        }
        return query;
    }

    /** First column of the first row as a string, or null when no row matches. */
    static String queryString(RoomDatabase db, RoomSQLiteQuery query) {
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    static int queryInt(RoomDatabase db, RoomSQLiteQuery query) {
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
