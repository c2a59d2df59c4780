package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.recovery.userOp.UserOpUsageInfo;

public final class UserOpUsageDao2 implements UserOpUsageDao {
    public final uy1 database;
    public final UserOpInsertAdapter insertAdapter;
    public final UserOpDeleteStatement deleteAdapter;

    @Override
    public final long insert(UserOpUsageInfo userOpUsageInfo) {
        // k() sits in finally so it runs whether or not the insert throws; p() is reached only
        // after a successful insert.
        this.database.b();
        this.database.c();
        try {
            long insertId = this.insertAdapter.g(userOpUsageInfo);
            this.database.p();
            return insertId;
        } finally {
            this.database.k();
        }
    }

    /**
     * Despite its name this runs the DELETE statement for the given name and returns the number of
     * rows removed.
     */
    @Override
    public final int count(String name) {
        this.database.b();
        SupportSQLiteStatement bindString = this.deleteAdapter.a();
        bindString.bindString(1, name);
        this.database.c();
        try {
            int updateDelete = bindString.executeUpdateDelete();
            this.database.p();
            return updateDelete;
        } finally {
            this.database.k();
            // The statement is handed back in finally, after k(), whether the delete succeeded or
            // threw.
            this.deleteAdapter.d(bindString);
        }
    }

    /**
     * Returns null when no row matches, and reads only the first matching row. A null name binds
     * SQL NULL, and name = NULL never matches.
     */
    @Override
    public final UserOpUsageInfo query(String name) {
        wy1 acquire = wy1.e("SELECT * FROM user_op WHERE name = (?)", 1);
        if (name == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, name);
        }
        this.database.b();
        Cursor query = this.database.n(acquire);
        try {
            int columnIndexOrThrow = hu.a(query, "name");
            int columnIndexOrThrow2 = hu.a(query, "opInfo");
            UserOpUsageInfo userOpUsageInfo = null;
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
            acquire.g();
        }
    }

    public UserOpUsageDao2(uy1 __db) {
        this.database = __db;
        this.insertAdapter = new UserOpInsertAdapter(__db);
        this.deleteAdapter = new UserOpDeleteStatement(__db);
    }
}
