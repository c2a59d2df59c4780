/*
 * Room implementation of RecoveryDatabase for schema version 1 with three tables: error,
 * exe_history and user_op. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops
 * and validates these tables. It sends SQL through NBSSQLiteInstrumentation whenever the handle is
 * a platform SQLiteDatabase. The helper itself comes from the configuration's
 * sqliteOpenHelperFactory, which is the SQLCipher factory when the database is built by
 * RecoveryDatabase.getInstance. Each DAO is created lazily once per database instance under a lock
 * on this, and clearAllTables empties all three tables in one transaction.
 */
package com.hihonor.sceneservice.core.recovery.base.usage;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.ErrorDao;
import unnamed.ErrorDaoImpl;
import unnamed.ProviderUtils;
import androidx.room.util.DBUtil;
import unnamed.ExeSceneDao;
import unnamed.UserOpUsageDao;
import unnamed.ExeHistoryDao;
import unnamed.UserOpUsageDao2;

/**
 * 数据库设计
 */
@NBSInstrumented
public final class RecoveryDatabase_Impl extends RecoveryDatabase {

    /**
     * Cached DAOs are volatile so that the unlocked null check in each accessor sees a fully
     * constructed object.
     */
    public volatile ErrorDaoImpl errorDao;

    public volatile ExeHistoryDao exeSceneDao;

    public volatile UserOpUsageDao2 userOpDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Delegate(1) declares schema version 1. The two hashes passed after the delegate are the
        // identity hash and the legacy hash that Room compares with room_master_table on open.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Each statement is executed twice over: a platform SQLiteDatabase goes through
                // the instrumentation wrapper, and any other SupportSQLiteDatabase, such as the
                // SQLCipher one, gets execSQL directly.
                if ((Object) supportSQLiteDatabase instanceof SQLiteDatabase) {
                    // In the error table, name is the primary key, so each name has one row
                    // holding a non-null count.
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `error` (`name` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                } else {
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `error` (`name` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                }

                if ((Object) supportSQLiteDatabase instanceof SQLiteDatabase) {
                    // In exe_history, the key is an autoincrement id and name is not unique, so
                    // several rows may share one name.
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `exe_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `fenceKey` TEXT, `executeInfo` TEXT)");
                } else {
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `exe_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `fenceKey` TEXT, `executeInfo` TEXT)");
                }

                if ((Object) supportSQLiteDatabase instanceof SQLiteDatabase) {
                    // In user_op, name is the primary key, so each name keeps a single opInfo
                    // value.
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `user_op` (`name` TEXT NOT NULL, `opInfo` TEXT, PRIMARY KEY(`name`))");
                } else {
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_op` (`name` TEXT NOT NULL, `opInfo` TEXT, PRIMARY KEY(`name`))");
                }
                if ((Object) supportSQLiteDatabase instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }

                if ((Object) supportSQLiteDatabase instanceof SQLiteDatabase) {
                    // The hash written here equals the identity hash passed to RoomOpenHelper, so
                    // a later open with the same schema passes Room's identity check.
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0931f13c482a0d5ef62fd36758ff4a8c')");
                } else {
                    supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0931f13c482a0d5ef62fd36758ff4a8c')");
                }
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Only the three data tables are dropped; room_master_table is left in place.
                if ((Object) supportSQLiteDatabase instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `error`");
                } else {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `error`");
                }

                if ((Object) supportSQLiteDatabase instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `exe_history`");
                } else {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `exe_history`");
                }

                if ((Object) supportSQLiteDatabase instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `user_op`");
                } else {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user_op`");
                }
                // Each registered callback is only checked for null here, and no callback method
                // is invoked; a null entry throws NullPointerException.
                if (RecoveryDatabase_Impl.this.mCallbacks != null) {
                    int size = RecoveryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(RecoveryDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (RecoveryDatabase_Impl.this.mCallbacks != null) {
                    int size = RecoveryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(RecoveryDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The opened handle is stored and the invalidation tracker is initialised before
                // callbacks run, so table-change tracking works from the first query.
                RecoveryDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                RecoveryDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (RecoveryDatabase_Impl.this.mCallbacks != null) {
                    int size = RecoveryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(RecoveryDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Room's helper removes FTS sync triggers after any migration.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            //用于检测数据库中的表是否满足当前建表后的场景
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // This is the expected layout of error. Each Column takes name, type, notNull,
                // primary-key position (0 means not in the key), default value and origin. The
                // empty sets mean no foreign keys and no indices are expected.
                HashMap hashMap = new HashMap(2);
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 1, (String) null, 1));
                hashMap.put("count", new TableInfo.Column("count", "INTEGER", true, 0, (String) null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("error", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "error");
                // Validation stops at the first mismatching table, returns both the expected and
                // found layouts for the error message, and leaves the later tables unchecked.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, ProviderUtils.concatFour("error(com.hihonor.sceneservice.core.recovery.error.ErrorUsageInfo).\n Expected:\n", tableInfo, "\n Found:\n", read));
                }
                HashMap hashMap2 = new HashMap(4);
                // id is expected as nullable because the CREATE statement declares it INTEGER
                // PRIMARY KEY without NOT NULL.
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                hashMap2.put("fenceKey", new TableInfo.Column("fenceKey", "TEXT", false, 0, (String) null, 1));
                hashMap2.put("executeInfo", new TableInfo.Column("executeInfo", "TEXT", false, 0, (String) null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("exe_history", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "exe_history");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, ProviderUtils.concatFour("exe_history(com.hihonor.sceneservice.core.recovery.exeScene.ExeSceneUsageInfo).\n Expected:\n", tableInfo2, "\n Found:\n", read2));
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("name", new TableInfo.Column("name", "TEXT", true, 1, (String) null, 1));
                hashMap3.put("opInfo", new TableInfo.Column("opInfo", "TEXT", false, 0, (String) null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("user_op", hashMap3, hashSet5, hashSet6);
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "user_op");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, ProviderUtils.concatFour("user_op(com.hihonor.sceneservice.core.recovery.userOp.UserOpUsageInfo).\n Expected:\n", tableInfo3, "\n Found:\n", read3));
                }
                // Validation succeeds only when all three tables match exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0931f13c482a0d5ef62fd36758ff4a8c", "8aa3e93064fb8b0b7aad53d4880cdc0c");
        Context context = databaseConfiguration.context;
        String str = databaseConfiguration.name;
        // Without a context the helper configuration cannot be built, so a null context fails with
        // IllegalArgumentException.
        if (context != null) {
            return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(roomOpenHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
        // Room's main-thread assertion rejects this blocking operation on the UI thread unless
        // main-thread queries are allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction. If any of them throws,
            // setTransactionSuccessful is skipped and endTransaction in the finally block rolls
            // everything back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `error`");
            _db.execSQL("DELETE FROM `exe_history`");
            _db.execSQL("DELETE FROM `user_op`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The tracker observes the three tables. The empty maps mean there are no shadow tables
        // and no view-to-table mappings.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "error", "exe_history", "user_op");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list because none of them needs a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(ErrorDao.class, Collections.emptyList());
        hashMap.put(ExeSceneDao.class, Collections.emptyList());
        hashMap.put(UserOpUsageDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are registered, which matches the single schema version.
        return Arrays.asList(new Migration[0]);
    }

    @Override // com.hihonor.sceneservice.core.recovery.base.usage.RecoveryDatabase
    public final ErrorDao errorDao() {
        ErrorDao errorDao;
        // The fast path reads the volatile field without locking. The locked block re-checks it so
        // that only one ErrorDaoImpl is ever created per database.
        if (this.errorDao != null) {
            return this.errorDao;
        }
        synchronized (this) {
            if (this.errorDao == null) {
                this.errorDao = new ErrorDaoImpl(this);
            }
            // The value is copied to a local under the lock so the returned reference is the one
            // just checked or created.
            errorDao = this.errorDao;
        }
        return errorDao;
    }

    @Override // com.hihonor.sceneservice.core.recovery.base.usage.RecoveryDatabase
    public final ExeSceneDao exeSceneDao() {
        ExeHistoryDao exeHistoryDao;
        // This uses the same double-checked pattern as errorDao(), producing one ExeHistoryDao per
        // database.
        if (this.exeSceneDao != null) {
            return this.exeSceneDao;
        }
        synchronized (this) {
            if (this.exeSceneDao == null) {
                this.exeSceneDao = new ExeHistoryDao(this);
            }
            exeHistoryDao = this.exeSceneDao;
        }
        return exeHistoryDao;
    }

    @Override // com.hihonor.sceneservice.core.recovery.base.usage.RecoveryDatabase
    public final UserOpUsageDao userOpDao() {
        UserOpUsageDao2 userOpUsageDao;
        // This uses the same double-checked pattern, producing one UserOpUsageDao2 per database.
        if (this.userOpDao != null) {
            return this.userOpDao;
        }
        synchronized (this) {
            if (this.userOpDao == null) {
                this.userOpDao = new UserOpUsageDao2(this);
            }
            userOpUsageDao = this.userOpDao;
        }
        return userOpUsageDao;
    }
}
