/*
 * Implements the Room-backed SQLite store behind SceneNormalDatabase: fifteen entity tables plus
 * room_master_table, declared at schema version 12. Room's open helper drives the anonymous
 * delegate built in createOpenHelper(). For a new file it calls createAllTables() and onCreate().
 * Around migrations it calls onPreMigrate(), onValidateSchema() and onPostMigrate(), and on each
 * open it calls onOpen(), which stores the handle and starts the invalidation tracker. Table names
 * recur in createAllTables(), dropAllTables(), clearAllTables(), createInvalidationTracker() and
 * onValidateSchema(), so a schema change must touch each of them. DAO objects are built lazily,
 * each under a lock on the database instance, and cached in volatile fields that later calls
 * reuse.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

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

import unnamed.ActionExeDao;
import unnamed.ActionExeDaoImpl;
import unnamed.ActionExeLogDao;
import unnamed.ActionExeLogDaoImpl;
import unnamed.ActionExeOfflineLogDao;
import unnamed.ActionExeOfflineLogStore;
import unnamed.AMapAdCodeDao;
import unnamed.AdCodeRepository;
import unnamed.AutoPushDao;
import unnamed.AutoPushDaoImpl;
import unnamed.EventSceneRelationDao;
import unnamed.EventSceneRelationDaoImpl;
import unnamed.FenceRegisterDao;
import unnamed.FenceRegisterDao2;
import unnamed.GeoFenceDirectionDao;
import unnamed.GeoFenceDirectionDaoImpl;
import unnamed.MediaCacheDao;
import unnamed.MediaCacheDaoImpl;
import unnamed.SceneExeLogDao;
import unnamed.SceneExeLogDao2;
import unnamed.SceneExeOfflineLogDao;
import unnamed.SceneExeOfflineLogDao2;
import unnamed.TtsMessageDao;
import unnamed.TtsMessageDao2;
import unnamed.UnencryptedSceneDao;
import unnamed.UnencryptedSceneDaoImpl;
import unnamed.WeatherAdCodeDao;
import unnamed.WeatherAdCodeDaoImpl;
import unnamed.WeatherAdCodeStore;
import unnamed.WeatherAdCodeStoreImpl;

/**
 * Generated database implementation. SQL statements go through the NBS instrumentation
 * whenever the handle is a platform {@link SQLiteDatabase}.
 */
@NBSInstrumented
public final class SceneNormalDatabase_Impl extends SceneNormalDatabase {
    /**
     * Cached DAO objects, one per getter below. Each stays null until its getter first runs, then
     * keeps the same instance for the life of this database object. They are volatile so that the
     * unlocked null check in each getter reads an object that another thread fully constructed and
     * published inside the lock.
     */
    public volatile ActionExeDaoImpl actionExeDao;

    public volatile ActionExeLogDaoImpl actionExeLogDao;

    public volatile ActionExeOfflineLogDao actionExeOfflineLogDao;

    public volatile AMapAdCodeDao aMapAdCodeDao;

    public volatile AutoPushDaoImpl autoPushDao;

    public volatile EventSceneRelationDaoImpl eventSceneRelationDao;

    public volatile FenceRegisterDao2 fenceRegisterDao;

    public volatile GeoFenceDirectionDaoImpl geoFenceDirectionDao;

    public volatile MediaCacheDaoImpl mediaCacheDao;

    public volatile SceneExeLogDao2 sceneExeLogDao;

    public volatile SceneExeOfflineLogDao2 sceneExeOfflineLogDao;

    public volatile TtsMessageDao2 ttsMessageDao;

    public volatile UnencryptedSceneDaoImpl unencryptedSceneDao;

    public volatile WeatherAdCodeDaoImpl weatherAdCodeDao;

    public volatile WeatherAdCodeStoreImpl weatherAdCodeStore;

    /**
     * Deletes the rows of all fifteen entity tables but keeps the tables themselves and
     * room_master_table, so the stored identity hash survives the clear.
     */
    @Override
    public void clearAllTables() {
        // Room's check throws IllegalStateException on the main thread unless main-thread queries
        // were allowed when the database was built, so callers must run this off the UI thread.
        super.assertNotMainThread();
        // Getting the writable handle can first open the file and run the delegate's create or
        // migration path from createOpenHelper(), so those steps finish before any DELETE runs.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is begun through the RoomDatabase rather than on _db, and all
            // fifteen deletions then commit together or not at all.
            super.beginTransaction();
            // These DELETEs call _db.execSQL() directly and do not use the NBS wrapper that the
            // delegate uses. No table declares a foreign key, so the order of the statements does
            // not affect any constraint.
            _db.execSQL("DELETE FROM `fenceRegister`");
            // Emptying an AUTOINCREMENT table does not reset SQLite's sqlite_sequence counter, so
            // after a clear the next sceneExeLog id continues from the highest id ever handed out:
            // if 500 was the last, the next is 501, not 1. The same holds for actionExeLog,
            // sceneExeOfflineLog and actionExeOfflineLog.
            _db.execSQL("DELETE FROM `sceneExeLog`");
            _db.execSQL("DELETE FROM `actionExeLog`");
            _db.execSQL("DELETE FROM `eventSceneRelation`");
            _db.execSQL("DELETE FROM `sceneExeOfflineLog`");
            _db.execSQL("DELETE FROM `actionExeOfflineLog`");
            _db.execSQL("DELETE FROM `ttsMessage`");
            _db.execSQL("DELETE FROM `aMapAdCode`");
            _db.execSQL("DELETE FROM `actionExe`");
            _db.execSQL("DELETE FROM `uncrypted_scene`");
            _db.execSQL("DELETE FROM `geoFenceDirection`");
            _db.execSQL("DELETE FROM `auto_push`");
            _db.execSQL("DELETE FROM `media_cache`");
            _db.execSQL("DELETE FROM `hfAdCode`");
            _db.execSQL("DELETE FROM `zmAdCode`");
            // Marks the work for commit. If any DELETE above throws, this call is skipped and
            // endTransaction() rolls everything back, leaving all tables as they were.
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction even while an exception is propagating, so the transaction
            // opened above is always closed before the method exits.
            super.endTransaction();
        }
    }

    /**
     * Builds the tracker that records which of the named tables changed, so that observers of
     * those tables can be told to query again.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table is mapped to a shadow table and no view is declared, so
        // only the fifteen names passed below are tracked.
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        // These fifteen names must cover every table created in createAllTables(). A table added there but
        // missing here is left out of the tracker's list. room_master_table is intentionally
        // absent. Each call builds a new tracker.
        return new InvalidationTracker(this, map, map2, "fenceRegister", "sceneExeLog", "actionExeLog", "eventSceneRelation", "sceneExeOfflineLog", "actionExeOfflineLog", "ttsMessage", "aMapAdCode", "actionExe", "uncrypted_scene", "geoFenceDirection", "auto_push", "media_cache", "hfAdCode", "zmAdCode");
    }

    /**
     * Creates the open helper used for every connection. The anonymous delegate carries the schema
     * version 12, the DDL, the lifecycle hooks and the validator. RoomOpenHelper wraps it together
     * with the two hash strings, and the configuration's factory then builds the real helper
     * around it.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The first hash must equal the one createAllTables() writes into room_master_table. Both literals are
        // passed unchanged and are not computed here.
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(12) {

            // Creates every table and records the schema identity hash.
            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Every statement in this delegate uses the same two-way branch. A handle that is
                // a platform SQLiteDatabase goes through NBSSQLiteInstrumentation.execSQL(), and
                // any other handle goes through its own execSQL(). The SQL text appears in both
                // branches, so an edit must be made in both.
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // fenceRegister has a composite key (fenceKey, registrant). The same fence key
                    // may be stored once per registrant, and inserting a pair that already exists
                    // conflicts.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `fenceRegister` (`fenceKey` TEXT NOT NULL, `registrant` TEXT NOT NULL, PRIMARY KEY(`fenceKey`, `registrant`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `fenceRegister` (`fenceKey` TEXT NOT NULL, `registrant` TEXT NOT NULL, PRIMARY KEY(`fenceKey`, `registrant`))");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so an insert that
                    // leaves id null gets the next rowid. This statement lists eight columns,
                    // while onValidateSchema() expects a ninth, online, declared INTEGER NOT NULL
                    // with default '0'.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sceneExeLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sceneId` TEXT NOT NULL, `sceneGroupId` TEXT NOT NULL, `sceneName` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `eventId` TEXT NOT NULL, `eventKey` TEXT NOT NULL, `isTriggered` INTEGER NOT NULL)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `sceneExeLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sceneId` TEXT NOT NULL, `sceneGroupId` TEXT NOT NULL, `sceneName` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `eventId` TEXT NOT NULL, `eventKey` TEXT NOT NULL, `isTriggered` INTEGER NOT NULL)");
                }
                // Runs on the same handle right after sceneExeLog exists and before any other
                // table is created. It is not wrapped in the instrumentation branch, so its
                // statements go wherever migrate() sends them. Moving it above the sceneExeLog
                // CREATE would run it before that table exists.
                SceneNormalDatabase.migration11To12.migrate(supportSQLiteDatabase);
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // actionExeLog shares its first eight columns with actionExeOfflineLog; its
                    // ninth and last column is actionLogId.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `actionExeLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sceneId` TEXT NOT NULL, `traceId` TEXT NOT NULL, `actionKey` TEXT NOT NULL, `status` TEXT NOT NULL, `failedReason` TEXT NOT NULL, `failedCode` INTEGER NOT NULL, `actionFormat` TEXT NOT NULL, `actionLogId` TEXT NOT NULL)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `actionExeLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sceneId` TEXT NOT NULL, `traceId` TEXT NOT NULL, `actionKey` TEXT NOT NULL, `status` TEXT NOT NULL, `failedReason` TEXT NOT NULL, `failedCode` INTEGER NOT NULL, `actionFormat` TEXT NOT NULL, `actionLogId` TEXT NOT NULL)");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // The key is (eventKey, sceneId) in that order, and eventId is not part of it.
                    // Two rows with the same eventKey and sceneId conflict even if their eventId
                    // values differ.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `eventSceneRelation` (`eventId` TEXT NOT NULL, `eventKey` TEXT NOT NULL, `sceneId` TEXT NOT NULL, PRIMARY KEY(`eventKey`, `sceneId`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `eventSceneRelation` (`eventId` TEXT NOT NULL, `eventKey` TEXT NOT NULL, `sceneId` TEXT NOT NULL, PRIMARY KEY(`eventKey`, `sceneId`))");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // sceneExeOfflineLog has ten columns and an AUTOINCREMENT id like sceneExeLog.
                    // It adds triggerType, pageType, offlineLogType and planTime, and has no
                    // sceneName or isTriggered.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sceneExeOfflineLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sceneId` TEXT NOT NULL, `sceneGroupId` TEXT NOT NULL, `triggerType` TEXT NOT NULL, `pageType` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `eventId` TEXT NOT NULL, `eventKey` TEXT NOT NULL, `offlineLogType` TEXT NOT NULL, `planTime` INTEGER NOT NULL)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `sceneExeOfflineLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sceneId` TEXT NOT NULL, `sceneGroupId` TEXT NOT NULL, `triggerType` TEXT NOT NULL, `pageType` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `eventId` TEXT NOT NULL, `eventKey` TEXT NOT NULL, `offlineLogType` TEXT NOT NULL, `planTime` INTEGER NOT NULL)");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // Eleven columns. Compared with actionExeLog, it replaces actionLogId with
                    // updateTime, pageType and actionType.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `actionExeOfflineLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sceneId` TEXT NOT NULL, `traceId` TEXT NOT NULL, `actionKey` TEXT NOT NULL, `status` TEXT NOT NULL, `failedReason` TEXT NOT NULL, `failedCode` INTEGER NOT NULL, `actionFormat` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `pageType` TEXT NOT NULL, `actionType` TEXT NOT NULL)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `actionExeOfflineLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sceneId` TEXT NOT NULL, `traceId` TEXT NOT NULL, `actionKey` TEXT NOT NULL, `status` TEXT NOT NULL, `failedReason` TEXT NOT NULL, `failedCode` INTEGER NOT NULL, `actionFormat` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `pageType` TEXT NOT NULL, `actionType` TEXT NOT NULL)");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // Keyed by sceneId alone, so the table holds at most one row per scene.
                    // sceneGroupId is stored but is not part of the key.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ttsMessage` (`sceneId` TEXT NOT NULL, `sceneGroupId` TEXT NOT NULL, `playMessagePosition` INTEGER NOT NULL, PRIMARY KEY(`sceneId`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `ttsMessage` (`sceneId` TEXT NOT NULL, `sceneGroupId` TEXT NOT NULL, `playMessagePosition` INTEGER NOT NULL, PRIMARY KEY(`sceneId`))");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // Keyed by adcode. citycode is not unique here, so several rows may share one
                    // citycode.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `aMapAdCode` (`name` TEXT NOT NULL, `adcode` TEXT NOT NULL, `citycode` TEXT NOT NULL, PRIMARY KEY(`adcode`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `aMapAdCode` (`name` TEXT NOT NULL, `adcode` TEXT NOT NULL, `citycode` TEXT NOT NULL, PRIMARY KEY(`adcode`))");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // Composite key (sceneId, actionId), giving one nextIndex value per action
                    // within a scene.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `actionExe` (`sceneId` TEXT NOT NULL, `actionId` TEXT NOT NULL, `nextIndex` INTEGER NOT NULL, PRIMARY KEY(`sceneId`, `actionId`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `actionExe` (`sceneId` TEXT NOT NULL, `actionId` TEXT NOT NULL, `nextIndex` INTEGER NOT NULL, PRIMARY KEY(`sceneId`, `actionId`))");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // groupId is the only column of this table declared without NOT NULL, so it
                    // may hold null; sceneId alone is the key.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `uncrypted_scene` (`sceneId` TEXT NOT NULL, `groupId` TEXT, `scenePo` TEXT NOT NULL, PRIMARY KEY(`sceneId`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `uncrypted_scene` (`sceneId` TEXT NOT NULL, `groupId` TEXT, `scenePo` TEXT NOT NULL, PRIMARY KEY(`sceneId`))");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // One row per conditionKey. Storing a new action and timestamp for a key that
                    // already exists needs a replace or an update, because a plain insert
                    // conflicts.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `geoFenceDirection` (`conditionKey` TEXT NOT NULL, `action` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`conditionKey`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `geoFenceDirection` (`conditionKey` TEXT NOT NULL, `action` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`conditionKey`))");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // Keyed by pushId, with a single NOT NULL content column.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `auto_push` (`pushId` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`pushId`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `auto_push` (`pushId` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`pushId`))");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // Keyed by actionId only, and userId does not widen the key. A second user for
                    // the same actionId conflicts with the existing row.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `media_cache` (`actionId` TEXT NOT NULL, `userId` TEXT NOT NULL, `originString` TEXT, `cacheString` TEXT, PRIMARY KEY(`actionId`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `media_cache` (`actionId` TEXT NOT NULL, `userId` TEXT NOT NULL, `originString` TEXT, `cacheString` TEXT, PRIMARY KEY(`actionId`))");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // hfAdCode and zmAdCode have identical layouts keyed by citycode, the reverse
                    // of aMapAdCode, which is keyed by adcode.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hfAdCode` (`citycode` TEXT NOT NULL, `adcode` TEXT NOT NULL, PRIMARY KEY(`citycode`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `hfAdCode` (`citycode` TEXT NOT NULL, `adcode` TEXT NOT NULL, PRIMARY KEY(`citycode`))");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `zmAdCode` (`citycode` TEXT NOT NULL, `adcode` TEXT NOT NULL, PRIMARY KEY(`citycode`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `zmAdCode` (`citycode` TEXT NOT NULL, `adcode` TEXT NOT NULL, PRIMARY KEY(`citycode`))");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // room_master_table is created after every entity table and is the only table
                    // here whose name is not back-quoted. It holds the identity hash that Room
                    // compares on each open.
                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                // id is the primary key and is always 42 here, so INSERT OR REPLACE leaves exactly
                // one row however often this runs. The hash literal is the same one passed as the
                // first string to the RoomOpenHelper constructor below, so edit the two together.
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b72d1c629c5dd1d1acabe954fdefa651')");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b72d1c629c5dd1d1acabe954fdefa651')");
                }
            }

            // Drops every table, then walks the registered callbacks.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // DROP TABLE IF EXISTS lets this run even when some tables were never created.
                // room_master_table is not dropped, so its single row survives until createAllTables() replaces
                // it. The list of dropped tables must stay in step with createAllTables() and with the names
                // given to the tracker in createInvalidationTracker().
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    // Drops follow the same order as the CREATE statements. No foreign keys link
                    // the tables, so SQLite does not depend on that order.
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `fenceRegister`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `fenceRegister`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `sceneExeLog`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `sceneExeLog`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `actionExeLog`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `actionExeLog`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `eventSceneRelation`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `eventSceneRelation`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `sceneExeOfflineLog`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `sceneExeOfflineLog`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `actionExeOfflineLog`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `actionExeOfflineLog`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ttsMessage`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `ttsMessage`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `aMapAdCode`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `aMapAdCode`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `actionExe`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `actionExe`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `uncrypted_scene`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `uncrypted_scene`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `geoFenceDirection`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `geoFenceDirection`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `auto_push`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `auto_push`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `media_cache`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `media_cache`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hfAdCode`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `hfAdCode`");
                }
                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `zmAdCode`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `zmAdCode`");
                }
                // The callback list is read once, to test for null and to fix the loop bound.
                // Inside the loop each element is fetched again from mCallbacks and only checked
                // for null; no callback method is invoked here.
                List<? extends RoomDatabase.Callback> list = SceneNormalDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = SceneNormalDatabase_Impl.this.mCallbacks.get(i);
                        Objects.requireNonNull(callback);
                    }
                }
            }

            // Called after the tables were created.
            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Same null handling as in dropAllTables(): a null list is skipped, and a null element throws
                // NullPointerException.
                List<? extends RoomDatabase.Callback> list = SceneNormalDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = SceneNormalDatabase_Impl.this.mCallbacks.get(i);
                        Objects.requireNonNull(callback);
                    }
                }
            }

            // Keeps the opened handle and starts invalidation tracking on it.
            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The handle is stored first. internalInitInvalidationTracker() and the callback loop below run only after it
                // is in place on this instance.
                SceneNormalDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                // Hands the handle to the tracker built by createInvalidationTracker(), which then
                // begins watching the fifteen tables named there.
                SceneNormalDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                // The same null-only walk over mCallbacks as in dropAllTables(), done here after
                // the tracker has started.
                List<? extends RoomDatabase.Callback> list = SceneNormalDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = SceneNormalDatabase_Impl.this.mCallbacks.get(i);
                        Objects.requireNonNull(callback);
                    }
                }
            }

            // Runs after a migration.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Only dropFtsSyncTriggers runs here; unlike dropAllTables(), onCreate() and onOpen(), this hook does not walk
                // the callback list.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // Runs before a migration; nothing to do.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            // Compares each expected table layout with the one found in the database.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Tables are checked in the same order createAllTables() creates them, and the method returns at
                // the first mismatch. The message therefore names only that one table, even when
                // later tables differ too. The arguments line up with the CREATE statements in
                // createAllTables(). The third argument is false exactly where a column lacks NOT NULL (id,
                // groupId, originString, cacheString). The fourth is 1 or 2 for primary-key
                // columns in key order and 0 elsewhere. A column change in createAllTables() needs the matching
                // change here, or this check fails on every fresh database.
                TableInfo.Column column = new TableInfo.Column("fenceKey", "TEXT", true, 1, null, 1);
                // fenceRegister: both columns are NOT NULL and carry key positions 1 and 2,
                // matching PRIMARY KEY(fenceKey, registrant). The final argument is 1 for every
                // column built in this method.
                HashMap hashMap = new HashMap(2);
                hashMap.put("fenceKey", column);
                hashMap.put("registrant", new TableInfo.Column("registrant", "TEXT", true, 2, null, 1));
                // No foreign keys and no indices are expected for any table, so each TableInfo
                // gets two empty sets.
                TableInfo tableInfo = new TableInfo("fenceRegister", hashMap, new HashSet(0), new HashSet(0));
                // The layout compared against is read back from the open database, not from createAllTables().
                // Tables left over from an earlier schema are checked the same way as freshly
                // created ones.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "fenceRegister");
                // A differing NOT NULL flag, type, default value or key position on a single
                // column is enough for this comparison to fail.
                if (!tableInfo.equals(read)) {
                    // The failure text names the entity class and then prints the expected and
                    // found layouts. Room reports this text when it rejects the schema.
                    return new RoomOpenHelper.ValidationResult(false, "fenceRegister(com.hihonor.sceneservice.core.infrastructure.entity.FenceRegisterPo).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // The constructor argument equals the column count, 9 here. This affects only
                // allocation, not the result of the comparison.
                HashMap hashMap2 = new HashMap(9);
                // id carries false because the AUTOINCREMENT column was declared without NOT NULL,
                // and key position 1 because it is the sole key column.
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap2.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 0, null, 1));
                hashMap2.put("sceneGroupId", new TableInfo.Column("sceneGroupId", "TEXT", true, 0, null, 1));
                hashMap2.put("sceneName", new TableInfo.Column("sceneName", "TEXT", true, 0, null, 1));
                hashMap2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap2.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
                hashMap2.put("eventKey", new TableInfo.Column("eventKey", "TEXT", true, 0, null, 1));
                hashMap2.put("isTriggered", new TableInfo.Column("isTriggered", "INTEGER", true, 0, null, 1));
                // online is the only column in this method with a default value, the string '0'.
                // It is also the only expected column that the matching CREATE statement does not
                // list. A fresh database passes here only if sceneExeLog has exactly this column
                // once createAllTables() has finished.
                hashMap2.put("online", new TableInfo.Column("online", "INTEGER", true, 0, "0", 1));
                TableInfo tableInfo2 = new TableInfo("sceneExeLog", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "sceneExeLog");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "sceneExeLog(com.hihonor.sceneservice.core.infrastructure.entity.SceneExeLogPo).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // actionExeLog: nine columns, matching its CREATE statement one for one, with only
                // id nullable.
                HashMap hashMap3 = new HashMap(9);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap3.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 0, null, 1));
                hashMap3.put("traceId", new TableInfo.Column("traceId", "TEXT", true, 0, null, 1));
                hashMap3.put("actionKey", new TableInfo.Column("actionKey", "TEXT", true, 0, null, 1));
                hashMap3.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap3.put("failedReason", new TableInfo.Column("failedReason", "TEXT", true, 0, null, 1));
                hashMap3.put("failedCode", new TableInfo.Column("failedCode", "INTEGER", true, 0, null, 1));
                hashMap3.put("actionFormat", new TableInfo.Column("actionFormat", "TEXT", true, 0, null, 1));
                hashMap3.put("actionLogId", new TableInfo.Column("actionLogId", "TEXT", true, 0, null, 1));
                TableInfo tableInfo3 = new TableInfo("actionExeLog", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "actionExeLog");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "actionExeLog(com.hihonor.sceneservice.core.infrastructure.entity.ActionExeLogPo).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(3);
                hashMap4.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
                // Key positions follow the PRIMARY KEY clause, not the column order: eventKey is 1
                // and sceneId is 2, while eventId, listed first, is 0.
                hashMap4.put("eventKey", new TableInfo.Column("eventKey", "TEXT", true, 1, null, 1));
                hashMap4.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 2, null, 1));
                TableInfo tableInfo4 = new TableInfo("eventSceneRelation", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "eventSceneRelation");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "eventSceneRelation(com.hihonor.sceneservice.core.infrastructure.entity.EventSceneRelationPo).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // sceneExeOfflineLog: ten columns, with id as the only nullable and only keyed
                // column.
                HashMap hashMap5 = new HashMap(10);
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap5.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 0, null, 1));
                hashMap5.put("sceneGroupId", new TableInfo.Column("sceneGroupId", "TEXT", true, 0, null, 1));
                hashMap5.put("triggerType", new TableInfo.Column("triggerType", "TEXT", true, 0, null, 1));
                hashMap5.put("pageType", new TableInfo.Column("pageType", "TEXT", true, 0, null, 1));
                hashMap5.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap5.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
                hashMap5.put("eventKey", new TableInfo.Column("eventKey", "TEXT", true, 0, null, 1));
                hashMap5.put("offlineLogType", new TableInfo.Column("offlineLogType", "TEXT", true, 0, null, 1));
                hashMap5.put("planTime", new TableInfo.Column("planTime", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo5 = new TableInfo("sceneExeOfflineLog", hashMap5, new HashSet(0), new HashSet(0));
                TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "sceneExeOfflineLog");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "sceneExeOfflineLog(com.hihonor.sceneservice.core.infrastructure.entity.SceneExeOfflineLogPo).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                // actionExeOfflineLog: eleven columns. As in the other log tables, only id is
                // nullable and keyed.
                HashMap hashMap6 = new HashMap(11);
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap6.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 0, null, 1));
                hashMap6.put("traceId", new TableInfo.Column("traceId", "TEXT", true, 0, null, 1));
                hashMap6.put("actionKey", new TableInfo.Column("actionKey", "TEXT", true, 0, null, 1));
                hashMap6.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap6.put("failedReason", new TableInfo.Column("failedReason", "TEXT", true, 0, null, 1));
                hashMap6.put("failedCode", new TableInfo.Column("failedCode", "INTEGER", true, 0, null, 1));
                hashMap6.put("actionFormat", new TableInfo.Column("actionFormat", "TEXT", true, 0, null, 1));
                hashMap6.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
                hashMap6.put("pageType", new TableInfo.Column("pageType", "TEXT", true, 0, null, 1));
                hashMap6.put("actionType", new TableInfo.Column("actionType", "TEXT", true, 0, null, 1));
                TableInfo tableInfo6 = new TableInfo("actionExeOfflineLog", hashMap6, new HashSet(0), new HashSet(0));
                TableInfo read6 = TableInfo.read(supportSQLiteDatabase, "actionExeOfflineLog");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, "actionExeOfflineLog(com.hihonor.sceneservice.core.infrastructure.entity.ActionExeOfflineLogPo).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                HashMap hashMap7 = new HashMap(3);
                // ttsMessage: sceneId alone holds key position 1.
                hashMap7.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 1, null, 1));
                hashMap7.put("sceneGroupId", new TableInfo.Column("sceneGroupId", "TEXT", true, 0, null, 1));
                hashMap7.put("playMessagePosition", new TableInfo.Column("playMessagePosition", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo7 = new TableInfo("ttsMessage", hashMap7, new HashSet(0), new HashSet(0));
                TableInfo read7 = TableInfo.read(supportSQLiteDatabase, "ttsMessage");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, "ttsMessage(com.hihonor.sceneservice.core.infrastructure.entity.TtsMessagePo).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                HashMap hashMap8 = new HashMap(3);
                hashMap8.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                // aMapAdCode: key position 1 sits on adcode, the second column, not on name.
                hashMap8.put("adcode", new TableInfo.Column("adcode", "TEXT", true, 1, null, 1));
                hashMap8.put("citycode", new TableInfo.Column("citycode", "TEXT", true, 0, null, 1));
                TableInfo tableInfo8 = new TableInfo("aMapAdCode", hashMap8, new HashSet(0), new HashSet(0));
                TableInfo read8 = TableInfo.read(supportSQLiteDatabase, "aMapAdCode");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, "aMapAdCode(com.hihonor.sceneservice.core.infrastructure.entity.AMapAdCodeInfoPo).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                HashMap hashMap9 = new HashMap(3);
                // actionExe: key positions 1 and 2 fall on sceneId and actionId, in the order of
                // its PRIMARY KEY clause.
                hashMap9.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 1, null, 1));
                hashMap9.put("actionId", new TableInfo.Column("actionId", "TEXT", true, 2, null, 1));
                hashMap9.put("nextIndex", new TableInfo.Column("nextIndex", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo9 = new TableInfo("actionExe", hashMap9, new HashSet(0), new HashSet(0));
                TableInfo read9 = TableInfo.read(supportSQLiteDatabase, "actionExe");
                if (!tableInfo9.equals(read9)) {
                    return new RoomOpenHelper.ValidationResult(false, "actionExe(com.hihonor.sceneservice.core.infrastructure.entity.ActionExePo).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                HashMap hashMap10 = new HashMap(3);
                hashMap10.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 1, null, 1));
                // false matches the column declared without NOT NULL in createAllTables(). Making groupId NOT
                // NULL there requires true here as well.
                hashMap10.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
                hashMap10.put("scenePo", new TableInfo.Column("scenePo", "TEXT", true, 0, null, 1));
                TableInfo tableInfo10 = new TableInfo("uncrypted_scene", hashMap10, new HashSet(0), new HashSet(0));
                TableInfo read10 = TableInfo.read(supportSQLiteDatabase, "uncrypted_scene");
                if (!tableInfo10.equals(read10)) {
                    return new RoomOpenHelper.ValidationResult(false, "uncrypted_scene(com.hihonor.sceneservice.core.infrastructure.entity.UnencryptedScenePo).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
                }
                HashMap hashMap11 = new HashMap(3);
                // geoFenceDirection: conditionKey is the single key column, and action and
                // timestamp are NOT NULL.
                hashMap11.put("conditionKey", new TableInfo.Column("conditionKey", "TEXT", true, 1, null, 1));
                hashMap11.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
                hashMap11.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo11 = new TableInfo("geoFenceDirection", hashMap11, new HashSet(0), new HashSet(0));
                TableInfo read11 = TableInfo.read(supportSQLiteDatabase, "geoFenceDirection");
                if (!tableInfo11.equals(read11)) {
                    return new RoomOpenHelper.ValidationResult(false, "geoFenceDirection(com.hihonor.sceneservice.core.infrastructure.entity.GeoFenceDirectionPo).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11);
                }
                HashMap hashMap12 = new HashMap(2);
                // auto_push: pushId is the key, and content is NOT NULL.
                hashMap12.put("pushId", new TableInfo.Column("pushId", "TEXT", true, 1, null, 1));
                hashMap12.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                TableInfo tableInfo12 = new TableInfo("auto_push", hashMap12, new HashSet(0), new HashSet(0));
                TableInfo read12 = TableInfo.read(supportSQLiteDatabase, "auto_push");
                if (!tableInfo12.equals(read12)) {
                    return new RoomOpenHelper.ValidationResult(false, "auto_push(com.hihonor.sceneservice.core.infrastructure.entity.AutoPushPo).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read12);
                }
                HashMap hashMap13 = new HashMap(4);
                // media_cache: actionId is the only key column, and userId is NOT NULL but not
                // part of the key.
                hashMap13.put("actionId", new TableInfo.Column("actionId", "TEXT", true, 1, null, 1));
                hashMap13.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                // originString and cacheString are the nullable columns of media_cache and must
                // stay false here while createAllTables() declares them without NOT NULL.
                hashMap13.put("originString", new TableInfo.Column("originString", "TEXT", false, 0, null, 1));
                hashMap13.put("cacheString", new TableInfo.Column("cacheString", "TEXT", false, 0, null, 1));
                TableInfo tableInfo13 = new TableInfo("media_cache", hashMap13, new HashSet(0), new HashSet(0));
                TableInfo read13 = TableInfo.read(supportSQLiteDatabase, "media_cache");
                if (!tableInfo13.equals(read13)) {
                    return new RoomOpenHelper.ValidationResult(false, "media_cache(com.hihonor.sceneservice.core.mediacache.MediaCacheInfo).\n Expected:\n" + tableInfo13 + "\n Found:\n" + read13);
                }
                HashMap hashMap14 = new HashMap(2);
                // hfAdCode and zmAdCode are checked with identical column sets keyed by citycode.
                hashMap14.put("citycode", new TableInfo.Column("citycode", "TEXT", true, 1, null, 1));
                hashMap14.put("adcode", new TableInfo.Column("adcode", "TEXT", true, 0, null, 1));
                TableInfo tableInfo14 = new TableInfo("hfAdCode", hashMap14, new HashSet(0), new HashSet(0));
                TableInfo read14 = TableInfo.read(supportSQLiteDatabase, "hfAdCode");
                if (!tableInfo14.equals(read14)) {
                    return new RoomOpenHelper.ValidationResult(false, "hfAdCode(com.hihonor.sceneservice.core.infrastructure.entity.HFWeatherAdCodeInfoPo).\n Expected:\n" + tableInfo14 + "\n Found:\n" + read14);
                }
                HashMap hashMap15 = new HashMap(2);
                hashMap15.put("citycode", new TableInfo.Column("citycode", "TEXT", true, 1, null, 1));
                hashMap15.put("adcode", new TableInfo.Column("adcode", "TEXT", true, 0, null, 1));
                TableInfo tableInfo15 = new TableInfo("zmAdCode", hashMap15, new HashSet(0), new HashSet(0));
                TableInfo read15 = TableInfo.read(supportSQLiteDatabase, "zmAdCode");
                // The last table is tested the other way round: the method returns success only
                // when zmAdCode matches. Reaching this test therefore means all fourteen earlier
                // tables already matched, and the success result carries a null message.
                if (tableInfo15.equals(read15)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // Only a mismatch in zmAdCode reaches this return.
                return new RoomOpenHelper.ValidationResult(false, "zmAdCode(com.hihonor.sceneservice.core.infrastructure.entity.ZMWeatherAdCodeInfoPo).\n Expected:\n" + tableInfo15 + "\n Found:\n" + read15);
            }
        }, "b72d1c629c5dd1d1acabe954fdefa651", "a39d95c262f4e5af71980ecb0bc893a1");
        // The context, the name and the helper factory are all taken from the configuration passed
        // in.
        Context context = databaseConfiguration.context;
        String str = databaseConfiguration.name;
        // This check comes after the RoomOpenHelper was built, so with a null context that object
        // is created and then discarded when the exception is thrown.
        if (context != null) {
            // The RoomOpenHelper is installed as the callback of the built helper, so its create,
            // upgrade and open events reach the delegate above. The name is passed through
            // unchanged, null included.
            return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations: the map of specs is ignored, and a fixed-size empty list is
        // returned, which rejects additions.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No spec classes are required, in line with the empty migration list above. A new mutable
        // set is returned on each call.
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each of the fifteen keys maps to an empty list, meaning none of them needs a type
        // converter. The keys are the getters' declared return types, not the implementation
        // classes cached in the fields.
        HashMap hashMap = new HashMap();
        hashMap.put(FenceRegisterDao.class, Collections.emptyList());
        hashMap.put(SceneExeLogDao.class, Collections.emptyList());
        hashMap.put(SceneExeOfflineLogDao.class, Collections.emptyList());
        hashMap.put(ActionExeLogDao.class, Collections.emptyList());
        hashMap.put(ActionExeOfflineLogStore.class, Collections.emptyList());
        hashMap.put(EventSceneRelationDao.class, Collections.emptyList());
        hashMap.put(TtsMessageDao.class, Collections.emptyList());
        hashMap.put(AdCodeRepository.class, Collections.emptyList());
        hashMap.put(ActionExeDao.class, Collections.emptyList());
        hashMap.put(UnencryptedSceneDao.class, Collections.emptyList());
        hashMap.put(GeoFenceDirectionDao.class, Collections.emptyList());
        hashMap.put(AutoPushDao.class, Collections.emptyList());
        hashMap.put(MediaCacheDao.class, Collections.emptyList());
        hashMap.put(WeatherAdCodeDao.class, Collections.emptyList());
        hashMap.put(WeatherAdCodeStore.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Double-checked lazy creation, shared by all fifteen getters. An unlocked read returns the
     * cached object when it is set. Otherwise the lock is taken and the field is checked again, so
     * a thread that lost the race reuses the winner's object. The result is copied to a local, so
     * the field is not read again after the lock is released. Through these getters each DAO is
     * built at most once per database instance.
     */
    @Override
    public final ActionExeDao getActionExeDao() {
        ActionExeDaoImpl actionExeDaoImpl2;
        if (this.actionExeDao != null) {
            return this.actionExeDao;
        }
        // All getters lock the same monitor, the database object itself. The first creation of one
        // DAO therefore briefly blocks the first creation of any other, and any other code that
        // synchronizes on this instance.
        synchronized (this) {
            if (this.actionExeDao == null) {
                this.actionExeDao = new ActionExeDaoImpl(this);
            }
            actionExeDaoImpl2 = this.actionExeDao;
        }
        return actionExeDaoImpl2;
    }

    /**
     * Same pattern as getActionExeDao(); one ActionExeLogDaoImpl is built on first use and then
     * shared by all callers.
     */
    @Override
    public final ActionExeLogDao getActionExeLogDao() {
        ActionExeLogDaoImpl actionExeLogDaoImpl2;
        if (this.actionExeLogDao != null) {
            return this.actionExeLogDao;
        }
        synchronized (this) {
            if (this.actionExeLogDao == null) {
                this.actionExeLogDao = new ActionExeLogDaoImpl(this);
            }
            actionExeLogDaoImpl2 = this.actionExeLogDao;
        }
        return actionExeLogDaoImpl2;
    }

    @Override
    public final ActionExeOfflineLogStore getActionExeOfflineLogDao() {
        // The field and the object created here are of type ActionExeOfflineLogDao, while the
        // return type is ActionExeOfflineLogStore. getRequiredTypeConverters() registers the Contract type, not the
        // class instantiated here.
        ActionExeOfflineLogDao actionExeOfflineLogDao2;
        if (this.actionExeOfflineLogDao != null) {
            return this.actionExeOfflineLogDao;
        }
        synchronized (this) {
            if (this.actionExeOfflineLogDao == null) {
                this.actionExeOfflineLogDao = new ActionExeOfflineLogDao(this);
            }
            actionExeOfflineLogDao2 = this.actionExeOfflineLogDao;
        }
        return actionExeOfflineLogDao2;
    }

    /**
     * Caches a TtsMessageDao2 and hands it out as TtsMessageDao, with the same locking as the
     * getters above.
     */
    @Override
    public final TtsMessageDao getTtsMessageDao() {
        TtsMessageDao2 ttsMessageDao2;
        if (this.ttsMessageDao != null) {
            return this.ttsMessageDao;
        }
        synchronized (this) {
            if (this.ttsMessageDao == null) {
                this.ttsMessageDao = new TtsMessageDao2(this);
            }
            ttsMessageDao2 = this.ttsMessageDao;
        }
        return ttsMessageDao2;
    }

    @Override
    public final AdCodeRepository getAMapAdCodeDao() {
        // AMapAdCodeDao is the class instantiated and cached here, and AdCodeRepository is
        // the declared return type. getRequiredTypeConverters() keys on the Contract type.
        AMapAdCodeDao aMapAdCodeDao2;
        if (this.aMapAdCodeDao != null) {
            return this.aMapAdCodeDao;
        }
        synchronized (this) {
            if (this.aMapAdCodeDao == null) {
                this.aMapAdCodeDao = new AMapAdCodeDao(this);
            }
            aMapAdCodeDao2 = this.aMapAdCodeDao;
        }
        return aMapAdCodeDao2;
    }

    /**
     * One AutoPushDaoImpl is created on first call and returned on every later call.
     */
    @Override
    public final AutoPushDao getAutoPushDao() {
        AutoPushDaoImpl autoPushDaoImpl2;
        if (this.autoPushDao != null) {
            return this.autoPushDao;
        }
        synchronized (this) {
            if (this.autoPushDao == null) {
                this.autoPushDao = new AutoPushDaoImpl(this);
            }
            autoPushDaoImpl2 = this.autoPushDao;
        }
        return autoPushDaoImpl2;
    }

    /**
     * Caches an EventSceneRelationDaoImpl and returns it as EventSceneRelationDao.
     */
    @Override
    public final EventSceneRelationDao getEventSceneRelationDao() {
        EventSceneRelationDaoImpl eventSceneRelationDao2;
        if (this.eventSceneRelationDao != null) {
            return this.eventSceneRelationDao;
        }
        synchronized (this) {
            if (this.eventSceneRelationDao == null) {
                this.eventSceneRelationDao = new EventSceneRelationDaoImpl(this);
            }
            eventSceneRelationDao2 = this.eventSceneRelationDao;
        }
        return eventSceneRelationDao2;
    }

    /**
     * Caches a FenceRegisterDao2 and returns it through the declared FenceRegisterDao type.
     */
    @Override
    public final FenceRegisterDao getFenceRegisterDao() {
        FenceRegisterDao2 fenceRegisterDao2;
        if (this.fenceRegisterDao != null) {
            return this.fenceRegisterDao;
        }
        synchronized (this) {
            if (this.fenceRegisterDao == null) {
                this.fenceRegisterDao = new FenceRegisterDao2(this);
            }
            fenceRegisterDao2 = this.fenceRegisterDao;
        }
        return fenceRegisterDao2;
    }

    /**
     * One GeoFenceDirectionDaoImpl is built per database instance, on first call.
     */
    @Override
    public final GeoFenceDirectionDao getGeoFenceDirectionDao() {
        GeoFenceDirectionDaoImpl geoFenceDirectionDaoImpl2;
        if (this.geoFenceDirectionDao != null) {
            return this.geoFenceDirectionDao;
        }
        synchronized (this) {
            if (this.geoFenceDirectionDao == null) {
                this.geoFenceDirectionDao = new GeoFenceDirectionDaoImpl(this);
            }
            geoFenceDirectionDaoImpl2 = this.geoFenceDirectionDao;
        }
        return geoFenceDirectionDaoImpl2;
    }

    /**
     * Caches a MediaCacheDaoImpl, created with this database as its only constructor argument.
     */
    @Override
    public final MediaCacheDao getMediaCacheDao() {
        MediaCacheDaoImpl mediaCacheDaoImpl2;
        if (this.mediaCacheDao != null) {
            return this.mediaCacheDao;
        }
        synchronized (this) {
            if (this.mediaCacheDao == null) {
                this.mediaCacheDao = new MediaCacheDaoImpl(this);
            }
            mediaCacheDaoImpl2 = this.mediaCacheDao;
        }
        return mediaCacheDaoImpl2;
    }

    /**
     * Caches a SceneExeLogDao2 and returns it as SceneExeLogDao.
     */
    @Override
    public final SceneExeLogDao getSceneExeLogDao() {
        SceneExeLogDao2 sceneExeLogDao2;
        if (this.sceneExeLogDao != null) {
            return this.sceneExeLogDao;
        }
        synchronized (this) {
            if (this.sceneExeLogDao == null) {
                this.sceneExeLogDao = new SceneExeLogDao2(this);
            }
            sceneExeLogDao2 = this.sceneExeLogDao;
        }
        return sceneExeLogDao2;
    }

    /**
     * Caches a SceneExeOfflineLogDao2 and returns it as SceneExeOfflineLogDao.
     */
    @Override
    public final SceneExeOfflineLogDao getSceneExeOfflineLogDao() {
        SceneExeOfflineLogDao2 sceneExeOfflineLogDao2;
        if (this.sceneExeOfflineLogDao != null) {
            return this.sceneExeOfflineLogDao;
        }
        synchronized (this) {
            if (this.sceneExeOfflineLogDao == null) {
                this.sceneExeOfflineLogDao = new SceneExeOfflineLogDao2(this);
            }
            sceneExeOfflineLogDao2 = this.sceneExeOfflineLogDao;
        }
        return sceneExeOfflineLogDao2;
    }

    /**
     * One UnencryptedSceneDaoImpl is built on first call and reused afterwards.
     */
    @Override
    public final UnencryptedSceneDao getUnencryptedSceneDao() {
        UnencryptedSceneDaoImpl unencryptedSceneDaoImpl2;
        if (this.unencryptedSceneDao != null) {
            return this.unencryptedSceneDao;
        }
        synchronized (this) {
            if (this.unencryptedSceneDao == null) {
                this.unencryptedSceneDao = new UnencryptedSceneDaoImpl(this);
            }
            unencryptedSceneDaoImpl2 = this.unencryptedSceneDao;
        }
        return unencryptedSceneDaoImpl2;
    }

    /**
     * getWeatherAdCodeDao() and getWeatherAdCodeStore() use separate fields, so they return two
     * distinct objects of different classes.
     */
    @Override
    public final WeatherAdCodeDao getWeatherAdCodeDao() {
        WeatherAdCodeDaoImpl weatherAdCodeDaoImpl2;
        if (this.weatherAdCodeDao != null) {
            return this.weatherAdCodeDao;
        }
        synchronized (this) {
            if (this.weatherAdCodeDao == null) {
                this.weatherAdCodeDao = new WeatherAdCodeDaoImpl(this);
            }
            weatherAdCodeDaoImpl2 = this.weatherAdCodeDao;
        }
        return weatherAdCodeDaoImpl2;
    }

    /**
     * Last of the lazy getters: it builds a WeatherAdCodeStoreImpl once under the shared lock and
     * returns it as WeatherAdCodeStore.
     */
    @Override
    public final WeatherAdCodeStore getWeatherAdCodeStore() {
        WeatherAdCodeStoreImpl weatherAdCodeStoreImpl2;
        if (this.weatherAdCodeStore != null) {
            return this.weatherAdCodeStore;
        }
        synchronized (this) {
            if (this.weatherAdCodeStore == null) {
                this.weatherAdCodeStore = new WeatherAdCodeStoreImpl(this);
            }
            weatherAdCodeStoreImpl2 = this.weatherAdCodeStore;
        }
        return weatherAdCodeStoreImpl2;
    }
}
