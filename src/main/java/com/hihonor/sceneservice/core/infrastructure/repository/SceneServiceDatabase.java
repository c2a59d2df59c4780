/*
 * Declares the Room database behind the scene service and builds one shared, SQLCipher-encrypted
 * instance of it. Companion.getInstance reads a passphrase string from encrypted shared
 * preferences, creating and storing a random one when the stored value is blank. It wraps the
 * passphrase's bytes in a SupportFactory, registers the five step migrations and builds the
 * database. The result is kept in a volatile static field whose creation is guarded by a lock, so
 * later calls return the same object without locking. Each migration class logs a warning and then
 * alters or creates tables to move the schema forward one version, from 1 up to 6.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import kotlin.text.StringsKt;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.math.BigInteger;
import java.security.SecureRandom;

import net.sqlcipher.database.SupportFactory;

import org.jetbrains.annotations.NotNull;

import unnamed.AutoPushRecordDao;
import kotlin.text.Charsets;
import unnamed.KotlinIntrinsics;
import unnamed.SceneDao2;
import unnamed.SceneLog;
import unnamed.TriggerRecordDao;
import unnamed.EncryptedSpUtil;
import unnamed.NfcUidRelationDao;

/**
 * Room.databaseBuilder instantiates SceneServiceDatabase_Impl, which supplies the schema and the
 * four DAO getters; this class adds the singleton and the migrations.
 */
public abstract class SceneServiceDatabase extends RoomDatabase {
  public static final Companion companion = new Companion();

  /**
   * Written only while holding lock; volatile, so the unlocked first read in getInstance sees a
   * fully built database or null.
   */
  public static volatile SceneServiceDatabase instance;

  public static final Object lock = new Object();

  /**
   * The migration objects are stateless and shared; getInstance registers each of them with the
   * builder.
   */
  public static final Migration1To2 MIGRATION_1_2 = new Migration1To2();

  public static final Migration2To3 MIGRATION_2_3 = new Migration2To3();

  public static final Migration3To4 MIGRATION_3_4 = new Migration3To4();

  public static final Migration4To5 MIGRATION_4_5 = new Migration4To5();

  public static final Migration5To6 MIGRATION_5_6 = new Migration5To6();

  @NotNull
  public abstract SceneDao2 getSceneDao();

  @NotNull
  public abstract TriggerRecordDao getTriggerRecordDao();

  @NotNull
  public abstract AutoPushRecordDao getAutoPushRecordDao();

  @NotNull
  public abstract NfcUidRelationDao getNfcUidRelationDao();

  public final static class Companion {
    @NotNull
    public SceneServiceDatabase getInstance(@NotNull Context context) {
      try {
        SceneServiceDatabase sceneServiceDatabase = SceneServiceDatabase.instance;
        // Fast path: once the instance exists, calls return without taking the lock.
        if (sceneServiceDatabase == null) {
          synchronized (SceneServiceDatabase.lock) {
            // Read again under the lock so a thread that waited while another thread built the
            // database returns that database instead of building a second one.
            SceneServiceDatabase sceneServiceDatabase1 = SceneServiceDatabase.instance;
            if (sceneServiceDatabase1 == null) {
              EncryptedSpUtil spUtil = EncryptedSpUtil.INSTANCE;
              // The passphrase is stored under the same key text as the file name; the empty
              // default means no value has been stored yet, or the stored value was lost.
              String dbName = spUtil.getString("SceneService.db","");
              if (StringsKt.isBlank(dbName)) {
                // 32 random bytes as hex, so the passphrase is not limited to the range of an int
                byte[] randomBytes = new byte[32];
                SecureRandom.getInstanceStrong().nextBytes(randomBytes);
                // BigInteger drops leading zero digits, so the suffix is at most 64 hex characters
                // and can be shorter; if the first random byte is 0x00, the suffix has at most 62.
                dbName = "SceneService.db" + new BigInteger(1, randomBytes).toString(16);
                // Stored before use so every later call opens the file with the same passphrase;
                // if a new string were generated, the existing encrypted file would be opened with
                // a different key.
                spUtil.putString("SceneService.db", dbName);
              }
              // The whole stored string, prefix included, becomes the key bytes.
              byte[] passphrase = dbName.getBytes(Charsets.UTF_8);
              SupportFactory supportFactory = new SupportFactory(passphrase);

              // The on-disk file name is always "SceneService.db"; only the passphrase varies.
              RoomDatabase.Builder<SceneServiceDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), SceneServiceDatabase.class, "SceneService.db");
              // Room chains these steps by version: a file at version 3, for example, runs 3→4,
              // then 4→5, then 5→6 before it is validated.
              builder.addMigrations(SceneServiceDatabase.MIGRATION_1_2);
              builder.addMigrations(SceneServiceDatabase.MIGRATION_2_3);
              builder.addMigrations(SceneServiceDatabase.MIGRATION_3_4);
              builder.addMigrations(SceneServiceDatabase.MIGRATION_4_5);
              builder.addMigrations(SceneServiceDatabase.MIGRATION_5_6);

              // Routes every open through SQLCipher, keyed with the passphrase bytes.
              builder.openHelperFactory(supportFactory);
              sceneServiceDatabase1 = builder.build();
              SceneServiceDatabase.instance = sceneServiceDatabase1;
            }
            KotlinIntrinsics.checkNotNull(sceneServiceDatabase1);
            return sceneServiceDatabase1;
          }
        }
        return sceneServiceDatabase;
      } catch (Throwable thrown) {
        // Rethrows anything from key generation, preference access or the build unchanged,
        // including checked exceptions, so callers see the original exception type.
        throw sneakyThrow(thrown);
      }
    }

    // Rethrows checked exceptions (such as from getInstanceStrong) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

  }

  public final static class Migration1To2 extends Migration {
    public Migration1To2() {
      super(1, 2);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
      SceneLog.logWarn("SceneServiceDatabase", "migrate: " + "1" + " -> " + "2");
      // Adds a nullable TEXT column, which is what the schema check in SceneServiceDatabase_Impl
      // expects for execStatusSwitch.
      database.execSQL("ALTER TABLE scene ADD COLUMN  execStatusSwitch TEXT ");
    }
  }

  public final static class Migration2To3 extends Migration {
    public Migration2To3() {
      super(2, 3);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
      SceneLog.logWarn("SceneServiceDatabase", "migrate: " + "2" + " -> " + "3");
      // Produces the same column set that createAllTables uses for autoPushRecord, so upgraded and
      // freshly created files pass the same check.
      database.execSQL("CREATE TABLE IF NOT EXISTS `autoPushRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
              + "`pushId` TEXT NOT NULL,  `timestamp` INTEGER NOT NULL)");
    }
  }

  public final static class Migration3To4 extends Migration {
    public Migration3To4() {
      super(3, 4);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
      SceneLog.logWarn("SceneServiceDatabase", "migrate: " + "3" + " -> " + "4");
      // Both new columns are nullable TEXT, so existing rows get NULL in them.
      database.execSQL("ALTER TABLE scene ADD COLUMN  subBusinessType TEXT ");
      database.execSQL("ALTER TABLE scene ADD COLUMN  subBusinessCode TEXT ");
    }
  }

  public final static class Migration4To5 extends Migration {
    public Migration4To5() {
      super(4, 5);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
      SceneLog.logWarn("SceneServiceDatabase", "migrate: " + "4" + " -> " + "5");
      database.execSQL("ALTER TABLE scene ADD COLUMN  homeId TEXT ");
    }
  }

  public final static class Migration5To6 extends Migration {
    public Migration5To6() {
      super(5, 6);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
      SceneLog.logWarn("SceneServiceDatabase", "migrate: " + "5" + " -> " + "6");
      // eventKey is the primary key, so the table holds at most one nfcUid for each eventKey.
      database.execSQL("CREATE TABLE IF NOT EXISTS `nfc_uid_relation` (`eventKey` TEXT NOT NULL, "
                + "`nfcUid` TEXT NOT NULL, PRIMARY KEY(`eventKey`))");
    }
  }

}
