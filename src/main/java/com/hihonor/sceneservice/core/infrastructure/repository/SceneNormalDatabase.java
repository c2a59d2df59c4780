/*
 * Declares the Room database stored in "SceneNormal.db", with abstract getters for its DAOs that
 * Room implements. InstanceProvider builds a single shared instance with double-checked locking on
 * the lock object, publishing it through the volatile instance field. The build registers eleven
 * single-step migrations, from version 1 through version 12. Every migration runs each SQL
 * statement through the same branch. If the database object is also an SQLiteDatabase, the
 * statement goes through NBSSQLiteInstrumentation.execSQL. Otherwise it goes straight to
 * SupportSQLiteDatabase.execSQL.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import unnamed.AdCodeRepository;
import unnamed.ActionExeDao;
import unnamed.ActionExeLogDao;
import unnamed.ActionExeOfflineLogStore;
import unnamed.WeatherAdCodeDao;
import unnamed.AutoPushDao;
import unnamed.EventSceneRelationDao;
import unnamed.FenceRegisterDao;
import unnamed.GeoFenceDirectionDao;
import unnamed.MediaCacheDao;
import unnamed.SceneExeLogDao;
import unnamed.SceneExeOfflineLogDao;
import unnamed.SceneLog;
import unnamed.TtsMessageDao;
import unnamed.UnencryptedSceneDao;
import unnamed.WeatherAdCodeStore;

/**
 * SceneNormalDatabase
 */
public abstract class SceneNormalDatabase extends RoomDatabase {
    /**
     * sceneExeLogDao
     *
     * @return SceneExeLogDao
     */
    public abstract SceneExeLogDao getSceneExeLogDao();

    /**
     * Room generates the body of each abstract getter below. Each getter must return a type
     * annotated as a DAO.
     */
    public abstract FenceRegisterDao getFenceRegisterDao();

    public abstract SceneExeOfflineLogDao getSceneExeOfflineLogDao();

    public abstract ActionExeDao getActionExeDao();

    public abstract EventSceneRelationDao getEventSceneRelationDao();

    public abstract ActionExeOfflineLogStore getActionExeOfflineLogDao();

    public abstract ActionExeLogDao getActionExeLogDao();

    public abstract WeatherAdCodeDao getWeatherAdCodeDao();

    public abstract TtsMessageDao getTtsMessageDao();

    public abstract GeoFenceDirectionDao getGeoFenceDirectionDao();

    public abstract AutoPushDao getAutoPushDao();

    public abstract MediaCacheDao getMediaCacheDao();

    public abstract WeatherAdCodeStore getWeatherAdCodeStore();

    public abstract AdCodeRepository getAMapAdCodeDao();

    public abstract UnencryptedSceneDao getUnencryptedSceneDao();

    /**
     * InstanceProvider
     */
    public static final class InstanceProvider {
        /**
         * Returns the process-wide database, building it on the first call. Later calls only read
         * the volatile field.
         */
        public final SceneNormalDatabase getDatabase(final Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SceneNormalDatabase tmpInstance = null;
            // Fast path without locking. Once instance is set, every later call skips the
            // synchronized block and returns at the end of the method.
            if (instance == null) {
                synchronized (SceneNormalDatabase.lock) {
                    // Checked again under the lock because two threads can both see null above.
                    // Only the first to enter builds, and the second finds the instance already
                    // set.
                    if (SceneNormalDatabase.instance == null) {
                        // Uses the application context so the cached singleton does not keep the
                        // caller's context alive.
                        RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), SceneNormalDatabase.class, "SceneNormal.db");
                        // Room chains these single-step migrations to reach the current version.
                        // For example, a version-4 file runs 4->5, 5->6, and so on through 11->12,
                        // in order. Room fails to open a file whose version has no path here
                        // unless destructive fallback is enabled. A new schema version therefore
                        // needs its own migration registered in this list.
                        builder.addMigrations(SceneNormalDatabase.migration1To2);
                        builder.addMigrations(SceneNormalDatabase.migration2To3);
                        builder.addMigrations(SceneNormalDatabase.migration3To4);
                        builder.addMigrations(SceneNormalDatabase.migration4To5);
                        builder.addMigrations(SceneNormalDatabase.migration5To6);
                        builder.addMigrations(SceneNormalDatabase.migration6To7);
                        builder.addMigrations(SceneNormalDatabase.migration7To8);
                        builder.addMigrations(SceneNormalDatabase.migration8To9);
                        builder.addMigrations(SceneNormalDatabase.migration9To10);
                        builder.addMigrations(SceneNormalDatabase.migration10To11);
                        builder.addMigrations(SceneNormalDatabase.migration11To12);
                        // The field is assigned only after the migrations are registered, so no
                        // thread can see a half-configured builder's database.
                        SceneNormalDatabase.instance = (SceneNormalDatabase) builder.build();
                    }

                    // Reading the field back inside the lock covers both outcomes: the thread that
                    // just built it, and a thread that lost the race.
                    tmpInstance = SceneNormalDatabase.instance;
                    Intrinsics.checkNotNull(tmpInstance);
                }
                return tmpInstance;
            }
            return instance;
        }
    }

    /**
     * Volatile so a thread on the unlocked fast path sees a fully built instance once the field is
     * non-null.
     */
    public static volatile SceneNormalDatabase instance;
    public static final InstanceProvider provider =
            new InstanceProvider();
    /**
     * Monitor used only by getDatabase to serialize the first build.
     */
    public static final Object lock = new Object();

    /**
     * Brings a version-1 file to version 2 by creating three tables: sceneExeLog, actionExeLog and
     * eventSceneRelation. Each CREATE uses IF NOT EXISTS, so it does nothing when the table is
     * already present.
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            Intrinsics.checkParameterIsNotNull(database, "database");
            SceneLog.logWarn("SceneNormalDatabase", "migrate: 1 -> 2");
            // This one string variable holds each of the three statements in turn.
            String TAG_FIELD =
                "CREATE TABLE IF NOT EXISTS `sceneExeLog` (`id` INTEGER PRIMARY KEY " + "AUTOINCREMENT, `" + "sceneId" + "` " +
                "TEXT NOT NULL, `" + "sceneGroupId" + "` TEXT NOT NULL, `" + "sceneName" + "` TEXT NOT NULL, `" +
                    "timestamp" + "` INTEGER NOT NULL, `" + "eventId" + "` TEXT NOT NULL, `" + "eventKey" + "` " +
                    "TEXT NOT NULL)";
            // The database is widened to Object first so the instanceof test against
            // SQLiteDatabase compiles. The cast back is taken only when the test succeeds.
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, TAG_FIELD);
            } else {
                database.execSQL(TAG_FIELD);
            }

            TAG_FIELD = "CREATE TABLE IF NOT EXISTS `actionExeLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sceneId` " +
                "TEXT NOT NULL, "
                + "`traceId` TEXT NOT NULL, `actionKey` TEXT NOT NULL, `status` TEXT NOT NULL, `failedReason` TEXT " +
                "NOT NULL, `failedCode` "
                + "INTEGER NOT NULL, `actionFormat` TEXT NOT NULL)";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, TAG_FIELD);
            } else {
                database.execSQL(TAG_FIELD);
            }

            // The composite primary key lets each eventKey and sceneId pair appear once, while one
            // event may link to many scenes.
            TAG_FIELD =
                    "CREATE TABLE IF NOT EXISTS `eventSceneRelation` (`eventId` TEXT NOT NULL, `eventKey` TEXT NOT NULL, " +
                    "`sceneId` TEXT NOT NULL, " + "PRIMARY KEY(`eventKey`, `sceneId`))";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, TAG_FIELD);
            } else {
                database.execSQL(TAG_FIELD);
            }

        }
    };
    /**
     * Creates the two offline log tables, then adds one column each to actionExeLog and
     * sceneExeLog. The ALTERs rely on migration1To2 having created those tables first.
     */
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            Intrinsics.checkParameterIsNotNull(database, "database");
            SceneLog.logWarn("SceneNormalDatabase", "migrate: 2 -> 3");
            String sql = "CREATE TABLE IF NOT EXISTS `sceneExeOfflineLog` (`id` INTEGER PRIMARY KEY " + "AUTOINCREMENT, " +
                "`sceneId` TEXT NOT NULL, `sceneGroupId` TEXT NOT NULL, `triggerType` TEXT NOT NULL, `pageType` TEXT " +
                "NOT NULL, `timestamp` "
                + "INTEGER NOT NULL, `eventId` TEXT NOT NULL, `eventKey` TEXT NOT NULL)";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            } else {
                database.execSQL(sql);
            }

            sql = "CREATE TABLE IF NOT EXISTS `actionExeOfflineLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sceneId` TEXT NOT NULL, " +
                "`traceId` TEXT NOT NULL, `actionKey` TEXT NOT NULL, `status` TEXT NOT NULL, `failedReason` TEXT NOT " +
                "NULL, `failedCode` INTEGER " +
                "NOT NULL, `actionFormat` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `pageType` TEXT NOT NULL)";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            } else {
                database.execSQL(sql);
            }

            // SQLite allows adding a NOT NULL column only with a non-null default. Existing
            // actionExeLog rows therefore receive actionLogId '-1'. ALTER has no IF NOT EXISTS
            // form, so this step depends on Room running it once per upgrade.
            sql = "ALTER TABLE actionExeLog ADD COLUMN  actionLogId TEXT NOT NULL DEFAULT '-1'";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            } else {
                database.execSQL(sql);
            }

            // Existing sceneExeLog rows receive isTriggered 0.
            sql = "ALTER TABLE sceneExeLog ADD COLUMN  isTriggered INTEGER NOT NULL DEFAULT 0";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            } else {
                database.execSQL(sql);
            }

        }
    };

    /**
     * Adds the ttsMessage table, which holds one row per sceneId because the primary key is that
     * column alone.
     */
    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            Intrinsics.checkParameterIsNotNull(database, "database");
            SceneLog.logWarn("SceneNormalDatabase", "migrate: 3 -> 4");
            String sql = "CREATE TABLE IF NOT EXISTS `ttsMessage` (`sceneId` TEXT NOT NULL, `sceneGroupId` TEXT NOT " +
                "NULL, `playMessagePosition` INTEGER NOT NULL, PRIMARY KEY(`sceneId`))";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            } else {
                database.execSQL(sql);
            }

        }
    };

    /**
     * Adds the aMapAdCode table, keyed by adcode, so two rows can share a citycode but not an
     * adcode.
     */
    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            Intrinsics.checkParameterIsNotNull(database, "database");
            SceneLog.logWarn("SceneNormalDatabase", "migrate: 4 -> 5");
            String sql = "CREATE TABLE IF NOT EXISTS `aMapAdCode` (`name` TEXT NOT NULL, `adcode` TEXT NOT NULL, " +
                "`citycode` TEXT NOT NULL, PRIMARY KEY(`adcode`))";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            } else {
                database.execSQL(sql);
            }

        }
    };
    /**
     * Adds two columns to sceneExeOfflineLog and one to actionExeOfflineLog, then creates
     * actionExe. Those offline tables come from migration2To3.
     */
    public static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            Intrinsics.checkParameterIsNotNull(database, "database");
            SceneLog.logWarn("SceneNormalDatabase", "migrate: 5 -> 6");
            // Existing offline scene rows receive an empty offlineLogType.
            String sql = "ALTER TABLE sceneExeOfflineLog ADD COLUMN  offlineLogType TEXT NOT NULL DEFAULT ''";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            } else {
                database.execSQL(sql);
            }

            // Existing rows receive planTime 0.
            sql = "ALTER TABLE sceneExeOfflineLog ADD COLUMN  planTime INTEGER NOT NULL DEFAULT 0";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            } else {
                database.execSQL(sql);
            }

            // Existing offline action rows receive an empty actionType.
            sql = "ALTER TABLE actionExeOfflineLog ADD COLUMN  actionType TEXT NOT NULL DEFAULT ''";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            } else {
                database.execSQL(sql);
            }

            // The composite key keeps one nextIndex per sceneId and actionId pair.
            sql = "CREATE TABLE IF NOT EXISTS `actionExe` (`sceneId` TEXT NOT NULL, `actionId` TEXT NOT NULL, `nextIndex` INTEGER NOT NULL, PRIMARY KEY(`sceneId`, `actionId`))";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            } else {
                database.execSQL(sql);
            }

        }
    };

    /**
     * Creates uncrypted_scene. Unlike migrations 1 through 6, this one and the later ones write no
     * log line.
     */
    public static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            Intrinsics.checkParameterIsNotNull(database, "database");
            // groupId is the only column without NOT NULL, so it accepts nulls. sceneId is the
            // primary key.
            String sql = "CREATE TABLE IF NOT EXISTS `uncrypted_scene` (`sceneId` TEXT NOT NULL, `groupId` " +
                "TEXT, `scenePo` TEXT NOT NULL, PRIMARY KEY(`sceneId`))";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            } else {
                database.execSQL(sql);
            }
        }
    };

    /**
     * Adds geoFenceDirection, holding one action and timestamp per conditionKey.
     */
    public static final Migration migration7To8 = new Migration(7, 8) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            Intrinsics.checkParameterIsNotNull(database, "database");
            String createSql = "CREATE TABLE IF NOT EXISTS `geoFenceDirection` (`conditionKey` TEXT NOT NULL, `action` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`conditionKey`))";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, createSql);
            } else {
                database.execSQL(createSql);
            }
        }
    };

    /**
     * Adds auto_push, holding one content string per pushId.
     */
    public static final Migration migration8To9 = new Migration(8, 9) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            Intrinsics.checkParameterIsNotNull(database, "database");
            String createSql = "CREATE TABLE IF NOT EXISTS `auto_push` (`pushId` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`pushId`))";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, createSql);
            } else {
                database.execSQL(createSql);
            }
        }
    };

    /**
     * Adds media_cache keyed by actionId. Both originString and cacheString may be null, while
     * userId may not.
     */
    public static final Migration migration9To10 = new Migration(9, 10) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            Intrinsics.checkParameterIsNotNull(database, "database");
            String createSql = "CREATE TABLE IF NOT EXISTS `media_cache` (`actionId` TEXT NOT NULL, `originString` TEXT, `userId` TEXT NOT NULL, `cacheString` TEXT, PRIMARY KEY(`actionId`))";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, createSql);
            } else {
                database.execSQL(createSql);
            }
        }
    };

    /**
     * Creates hfAdCode and zmAdCode with the same two columns. Unlike aMapAdCode, both are keyed
     * by citycode, so each citycode maps to a single adcode.
     */
    public static final Migration migration10To11 = new Migration(10, 11) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            Intrinsics.checkParameterIsNotNull(database, "database");
            String hfSql = "CREATE TABLE IF NOT EXISTS `hfAdCode` (`adcode` TEXT NOT NULL, `citycode` TEXT NOT NULL, PRIMARY KEY(`citycode`))";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, hfSql);
            } else {
                database.execSQL(hfSql);
            }

            // The second table is created independently of the first. Its IF NOT EXISTS also makes
            // it a no-op when the table is already present.
            String zmSql = "CREATE TABLE IF NOT EXISTS `zmAdCode` (`adcode` TEXT NOT NULL, `citycode` TEXT NOT NULL, PRIMARY KEY(`citycode`))";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, zmSql);
            } else {
                database.execSQL(zmSql);
            }

        }
    };

    /**
     * Adds sceneExeLog's online flag (a run whose results upload failed); existing rows get 0. A new
     * database runs it too, after its CREATE TABLE (SceneNormalDatabase_Impl.createAllTables).
     */
    public static final Migration migration11To12 = new Migration(11, 12) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            Intrinsics.checkParameterIsNotNull(database, "database");
            // Two spaces after ADD COLUMN are harmless to SQLite. As with the other ALTERs,
            // running this twice on one file would fail because the column already exists.
            String sql = "ALTER TABLE sceneExeLog ADD COLUMN  online INTEGER NOT NULL DEFAULT 0";
            if (((Object) database instanceof SQLiteDatabase)) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            } else {
                database.execSQL(sql);
            }
        }
    };
}
