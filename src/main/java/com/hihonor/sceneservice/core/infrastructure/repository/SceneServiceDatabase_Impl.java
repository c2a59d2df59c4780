/*
 * Supplies the concrete Room database class: its open helper creates the four tables on a new
 * file, runs Room's migration hooks, and on each open compares every table's actual columns with
 * the expected schema. createOpenHelper passes the RoomOpenHelper callback to whatever open helper
 * factory the builder was given; getInstance supplies SQLCipher's factory, so encryption enters
 * here. clearAllTables empties all four tables in a single transaction. createInvalidationTracker
 * registers the same four table names for change tracking. Each DAO getter builds its
 * implementation lazily, at most once, under this database object's monitor.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.AutoPushRecordDao;
import unnamed.AutoPushRecordDao_Impl;
import unnamed.NfcUidRelationDao_Impl;
import unnamed.NfcUidRelationDao;
import androidx.room.util.DBUtil;
import unnamed.SceneDao2;
import unnamed.SceneDaoImpl;
import unnamed.TriggerRecordDao;
import unnamed.TriggerRecordDao2;
import unnamed.ProviderUtils;

/**
 * Room.databaseBuilder locates this class by the _Impl suffix and creates it reflectively.
 */
@NBSInstrumented
public final class SceneServiceDatabase_Impl extends SceneServiceDatabase {
    /**
     * The DAO fields stay null until their getter first runs; volatile lets the unlocked check in
     * each getter see a fully constructed DAO.
     */
    public volatile SceneDaoImpl _sceneDao;

    public volatile NfcUidRelationDao_Impl _nfcUidRelationDao;

    public volatile TriggerRecordDao2 _triggerRecordDao;

    public volatile AutoPushRecordDao_Impl _autoPushRecordDao;

    @NonNull
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // 6 is the schema version: Room opens a file at a lower version through the registered
        // migrations, and creates a new file directly at version 6 through createAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                // A new file gets the scene table with execStatusSwitch, subBusinessType,
                // subBusinessCode and homeId already present, matching the columns that migrations
                // 1→2, 3→4 and 4→5 add to older files.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `scene` (`sceneId` TEXT NOT NULL, `groupId` TEXT, `enable` INTEGER NOT NULL, `name` TEXT, `accountId` TEXT, `executorId` TEXT, `callerInfo` TEXT, `triggerInfo` TEXT, `actionInfo` TEXT, `execStatusSwitch` TEXT, `subBusinessType` TEXT, `subBusinessCode` TEXT, `homeId` TEXT, PRIMARY KEY(`sceneId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `triggerRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sceneId` TEXT NOT NULL, `eventKey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `autoPushRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `pushId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `nfc_uid_relation` (`eventKey` TEXT NOT NULL, `nfcUid` TEXT NOT NULL, PRIMARY KEY(`eventKey`))");
                // room_master_table holds the single row with id 42, whose identity hash
                // RoomOpenHelper compares on later opens against the first hash passed to its
                // constructor.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd14315dee2d5c3024543743b934bfc9b')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                // Drops only the four entity tables; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `scene`");
                _db.execSQL("DROP TABLE IF EXISTS `triggerRecord`");
                _db.execSQL("DROP TABLE IF EXISTS `autoPushRecord`");
                _db.execSQL("DROP TABLE IF EXISTS `nfc_uid_relation`");
                // The loop throws NullPointerException if any registered callback entry is null.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialized, so the tracker
                // is set up on this open connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
                // Clears any Room FTS content-sync triggers before the migration steps run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull SupportSQLiteDatabase _db) {
                // Column arguments: name, declared type, notNull, position in the primary key (1
                // is the first key column, 0 is not part of the key), default value, and origin;
                // for example, sceneId is TEXT, NOT NULL and the only key column.
                final HashMap<String, TableInfo.Column> _columnsScene = new HashMap<String, TableInfo.Column>(13);
                _columnsScene.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("executorId", new TableInfo.Column("executorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("callerInfo", new TableInfo.Column("callerInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("triggerInfo", new TableInfo.Column("triggerInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("actionInfo", new TableInfo.Column("actionInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("execStatusSwitch", new TableInfo.Column("execStatusSwitch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("subBusinessType", new TableInfo.Column("subBusinessType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("subBusinessCode", new TableInfo.Column("subBusinessCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("homeId", new TableInfo.Column("homeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysScene = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesScene = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoScene = new TableInfo("scene", _columnsScene, _foreignKeysScene, _indicesScene);
                // TableInfo.read loads the table's actual columns, foreign keys and indices from
                // the open file; equals compares them with the expected table, so a missing
                // migrated column or a changed nullability makes the check fail.
                final TableInfo _existingScene = TableInfo.read(_db, "scene");
                if (! _infoScene.equals(_existingScene)) {
                    // An invalid result carries an expected-versus-found description, and
                    // RoomOpenHelper then fails the open with that message instead of handing out
                    // the database.
                    return new RoomOpenHelper.ValidationResult(false, ProviderUtils.concatFour("scene(com.hihonor.sceneservice.core.infrastructure.entity.ScenePo).\n"
                            + " Expected:\n", _infoScene, "\n"
                            + " Found:\n", _existingScene));
                }
                final HashMap<String, TableInfo.Column> _columnsTriggerRecord = new HashMap<String, TableInfo.Column>(4);
                // id is expected to be nullable with key position 1, which matches "INTEGER
                // PRIMARY KEY AUTOINCREMENT" without NOT NULL in createAllTables.
                _columnsTriggerRecord.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTriggerRecord.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTriggerRecord.put("eventKey", new TableInfo.Column("eventKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTriggerRecord.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTriggerRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTriggerRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTriggerRecord = new TableInfo("triggerRecord", _columnsTriggerRecord, _foreignKeysTriggerRecord, _indicesTriggerRecord);
                final TableInfo _existingTriggerRecord = TableInfo.read(_db, "triggerRecord");
                if (! _infoTriggerRecord.equals(_existingTriggerRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, ProviderUtils.concatFour("triggerRecord(com.hihonor.sceneservice.core.infrastructure.entity.TriggerRecordPO).\n"
                            + " Expected:\n", _infoTriggerRecord, "\n"
                            + " Found:\n", _existingTriggerRecord));
                }
                // This must match both createAllTables and the table that Migration2To3 creates;
                // the two statements differ only in whitespace.
                final HashMap<String, TableInfo.Column> _columnsAutoPushRecord = new HashMap<String, TableInfo.Column>(3);
                _columnsAutoPushRecord.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAutoPushRecord.put("pushId", new TableInfo.Column("pushId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAutoPushRecord.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAutoPushRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAutoPushRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAutoPushRecord = new TableInfo("autoPushRecord", _columnsAutoPushRecord, _foreignKeysAutoPushRecord, _indicesAutoPushRecord);
                final TableInfo _existingAutoPushRecord = TableInfo.read(_db, "autoPushRecord");
                if (! _infoAutoPushRecord.equals(_existingAutoPushRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, ProviderUtils.concatFour("autoPushRecord(com.hihonor.sceneservice.core.infrastructure.entity.AutoPushRecordPO).\n"
                            + " Expected:\n", _infoAutoPushRecord, "\n"
                            + " Found:\n", _existingAutoPushRecord));
                }
                // eventKey at key position 1 matches the PRIMARY KEY(`eventKey`) used by
                // createAllTables and by Migration5To6.
                final HashMap<String, TableInfo.Column> _columnsNfcUidRelation = new HashMap<String, TableInfo.Column>(2);
                _columnsNfcUidRelation.put("eventKey", new TableInfo.Column("eventKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNfcUidRelation.put("nfcUid", new TableInfo.Column("nfcUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNfcUidRelation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNfcUidRelation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNfcUidRelation = new TableInfo("nfc_uid_relation", _columnsNfcUidRelation, _foreignKeysNfcUidRelation, _indicesNfcUidRelation);
                final TableInfo _existingNfcUidRelation = TableInfo.read(_db, "nfc_uid_relation");
                if (! _infoNfcUidRelation.equals(_existingNfcUidRelation)) {
                    return new RoomOpenHelper.ValidationResult(false, ProviderUtils.concatFour("nfc_uid_relation(com.hihonor.sceneservice.core.infrastructure.entity.NfcUidRelationPo).\n"
                            + " Expected:\n", _infoNfcUidRelation, "\n"
                            + " Found:\n", _existingNfcUidRelation));
                }
                // Reached only when all four tables match, checked in the order scene,
                // triggerRecord, autoPushRecord, nfc_uid_relation; the first mismatch returns
                // early.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d14315dee2d5c3024543743b934bfc9b", "55850bae932bdbb3c01738df7b2bec2c");
        // configuration.name is "SceneService.db" from the builder, so the helper opens that file
        // with this callback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The builder's openHelperFactory creates the actual helper; with SQLCipher's
        // SupportFactory, every connection opened through it is encrypted with the passphrase.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The four deletes commit together or not at all; DELETE FROM leaves SQLite's
            // AUTOINCREMENT counters in place, so new triggerRecord and autoPushRecord ids
            // continue after the previous highest value instead of restarting at 1.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `scene`");
            _db.execSQL("DELETE FROM `triggerRecord`");
            _db.execSQL("DELETE FROM `autoPushRecord`");
            _db.execSQL("DELETE FROM `nfc_uid_relation`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a delete throws; without setTransactionSuccessful, the transaction
            // rolls back and no table is emptied.
            super.endTransaction();
        }
    }

    @NonNull
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the table names in createAllTables for change notifications to
        // fire on writes to those tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scene","triggerRecord","autoPushRecord","nfc_uid_relation");
    }

    @NonNull
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Every DAO maps to an empty list, so none needs a type converter supplied at build time.
        _typeConvertersMap.put(SceneDao2.class, Collections.emptyList());
        _typeConvertersMap.put(NfcUidRelationDao.class, Collections.emptyList());
        _typeConvertersMap.put(TriggerRecordDao.class, Collections.emptyList());
        _typeConvertersMap.put(AutoPushRecordDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The set is empty: this database has no auto-migrations, so schema upgrades come only
        // from the manual Migration classes added in getInstance.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override
    public SceneDao2 getSceneDao() {
        // Double-checked creation: the first read is unlocked, and the null check repeats inside
        // synchronized(this) so concurrent first calls construct only one SceneDaoImpl.
        if (_sceneDao != null) {
            return _sceneDao;
        } else {
            // All four getters lock on this database object, so creating one DAO briefly blocks
            // the first-time creation of the others.
            synchronized(this) {
                if(_sceneDao == null) {
                    _sceneDao = new SceneDaoImpl(this);
                }
                return _sceneDao;
            }
        }
    }

    @Override
    public NfcUidRelationDao getNfcUidRelationDao() {
        // Same once-only pattern as getSceneDao, for NfcUidRelationDao_Impl.
        if (_nfcUidRelationDao != null) {
            return _nfcUidRelationDao;
        } else {
            synchronized(this) {
                if(_nfcUidRelationDao == null) {
                    _nfcUidRelationDao = new NfcUidRelationDao_Impl(this);
                }
                return _nfcUidRelationDao;
            }
        }
    }

    @Override
    public TriggerRecordDao getTriggerRecordDao() {
        // Same once-only pattern, backed by TriggerRecordDao2.
        if (_triggerRecordDao != null) {
            return _triggerRecordDao;
        } else {
            synchronized(this) {
                if(_triggerRecordDao == null) {
                    _triggerRecordDao = new TriggerRecordDao2(this);
                }
                return _triggerRecordDao;
            }
        }
    }

    @Override
    public AutoPushRecordDao getAutoPushRecordDao() {
        // Same once-only pattern, for AutoPushRecordDao_Impl.
        if (_autoPushRecordDao != null) {
            return _autoPushRecordDao;
        } else {
            synchronized(this) {
                if(_autoPushRecordDao == null) {
                    _autoPushRecordDao = new AutoPushRecordDao_Impl(this);
                }
                return _autoPushRecordDao;
            }
        }
    }
}
