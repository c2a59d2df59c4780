/*
 * SupportSQLiteDatabase type whose only declared member is a mutable RoomDatabase.SqliteCallback
 * field.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SupportDatabaseHolder implements SupportSQLiteDatabase {
    public RoomDatabase.SqliteCallback callback;
}
