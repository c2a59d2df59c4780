/*
 * Concrete Room database for the stat_info table. createOpenHelper builds a version-1 delegate
 * that creates, drops, opens and validates the schema. Room calls createOpenHelper during
 * initialization. The delegate's onOpen stores the opened handle and starts the invalidation
 * tracker that createInvalidationTracker set up for stat_info. SQL is routed through an
 * instrumentation helper when the handle is a framework SQLiteDatabase; otherwise it runs directly
 * on the SupportSQLiteDatabase. statDao hands out one lazily built DAO, and clearAllTables empties
 * the table and then compacts the file.
 */
package com.hihonor.hm.common.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.StatInfoDao;
import unnamed.StatInfoStore;

@NBSInstrumented
public final class StatDatabase_Impl extends StatDatabase {
    /**
     * Holds the DAO once statDao has built it; volatile so the unsynchronized first read in
     * statDao sees a fully published object.
     */
    public volatile StatInfoDao statInfoDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version the database must match. The two strings are the identity
        // hash and legacy hash that RoomOpenHelper compares with the value stored in
        // room_master_table to detect schema changes.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // The cast through Object is needed because SQLiteDatabase is a final class that
                // does not implement SupportSQLiteDatabase, so a direct instanceof would not
                // compile. The same two-way split repeats for every statement below.
                if (!((Object) db instanceof SQLiteDatabase)) {
                    // id autoincrements and dimension is the only nullable column. IF NOT EXISTS
                    // makes re-running this on an existing file harmless.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `stat_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `serviceTag` TEXT NOT NULL, `eventId` TEXT NOT NULL, `dimension` TEXT, `statObj` TEXT NOT NULL, `statMethod` TEXT NOT NULL, `statValue` INTEGER NOT NULL)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `stat_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `serviceTag` TEXT NOT NULL, `eventId` TEXT NOT NULL, `dimension` TEXT, `statObj` TEXT NOT NULL, `statMethod` TEXT NOT NULL, `statValue` INTEGER NOT NULL)");
                }
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!((Object) db instanceof SQLiteDatabase)) {
                    // Row 42 records the identity hash so that later opens can check it against
                    // the hash passed to RoomOpenHelper.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36001b917cfe3de04b3cb0581ecdb941')");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36001b917cfe3de04b3cb0581ecdb941')");
                }
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                if (!((Object) db instanceof SQLiteDatabase)) {
                    // Room calls this when it falls back to a destructive migration, so the stat
                    // data is lost and createAllTables rebuilds the table.
                    db.execSQL("DROP TABLE IF EXISTS `stat_info`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `stat_info`");
                }
                List<? extends RoomDatabase.Callback> callbacks = StatDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(StatDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> callbacks = StatDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(StatDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened handle for later queries before the invalidation tracker sets
                // itself up on the same connection.
                StatDatabase_Impl.this.mDatabase = db;
                StatDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbacks = StatDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(StatDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, type, notNull, primary-key position, default value
                // and origin. id is the only key, at position 1, and dimension is the only column
                // with notNull false, matching the CREATE statement.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(8);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap.put("serviceTag", new TableInfo.Column("serviceTag", "TEXT", true, 0, null, 1));
                hashMap.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
                hashMap.put("dimension", new TableInfo.Column("dimension", "TEXT", false, 0, null, 1));
                hashMap.put("statObj", new TableInfo.Column("statObj", "TEXT", true, 0, null, 1));
                hashMap.put("statMethod", new TableInfo.Column("statMethod", "TEXT", true, 0, null, 1));
                hashMap.put("statValue", new TableInfo.Column("statValue", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("stat_info", hashMap, hashSet, hashSet2);
                // This reads the live table's columns, foreign keys and indices from the file. Any
                // difference, such as dimension declared NOT NULL on disk, yields a failed result
                // whose message lists the expected and found layouts.
                TableInfo read = TableInfo.read(db, "stat_info");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "stat_info(com.hihonor.hm.common.report.db.entity.StatInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "36001b917cfe3de04b3cb0581ecdb941", "17b6fe205748f4c5c0e71b894dc230d6");
        Context context = configuration.context;
        String str = configuration.name;
        // Without a context the open helper cannot be built, so a null context fails with
        // IllegalArgumentException rather than deferring the error.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final void clearAllTables() {
        // Fails when called on the main thread, unless the builder allowed main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `stat_info`");
            setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is closed even if the DELETE throws. The
            // checkpoint then folds the write-ahead log into the main file.
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer one.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the DAO to an empty list because it needs no type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(StatInfoStore.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No views or shadow tables exist, so only stat_info is observed for changes.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "stat_info");
    }

    @Override
    public final StatInfoStore statDao() {
        StatInfoDao statInfoDao;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // null check inside the lock stops two threads from each building one.
        if (this.statInfoDao != null) {
            return this.statInfoDao;
        }
        synchronized (this) {
            if (this.statInfoDao == null) {
                this.statInfoDao = new StatInfoDao(this);
            }
            statInfoDao = this.statInfoDao;
        }
        return statInfoDao;
    }
}
