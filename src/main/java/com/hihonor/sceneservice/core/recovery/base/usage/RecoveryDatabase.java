/*
 * Room database for the recovery data, exposing three DAOs for errors, execution history and user
 * operations. Companion.getInstance builds one shared instance lazily, using double-checked
 * locking on LOCK and the volatile instance field. The database is encrypted with SQLCipher. Its
 * passphrase is kept in EncryptedSpUtil under the key "recovery.db". On first use the passphrase
 * is created from 32 SecureRandom bytes encoded as Base64, and later calls reuse the stored value.
 */
package com.hihonor.sceneservice.core.recovery.base.usage;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import android.content.Context;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import net.sqlcipher.database.SupportFactory;

import unnamed.ErrorDao;
import kotlin.text.Charsets;
import unnamed.ExeSceneDao;
import unnamed.UserOpUsageDao;
import unnamed.EncryptedSpUtil;

public abstract class RecoveryDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion();
    public abstract ErrorDao errorDao();

    /**
     * 获取数据库数据
     */
    public abstract ExeSceneDao exeSceneDao();

    /**
     * 获取用户操作数据
     */
    public abstract UserOpUsageDao userOpDao();


    public static final class Companion {

        public final RecoveryDatabase getInstance(Context context) {
            // Reading the volatile field once into a local keeps the fast path to a single
            // volatile read once the database exists.
            RecoveryDatabase recoveryDatabase = instance;
            if (recoveryDatabase == null) {
                synchronized (LOCK) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each building a database.
                    if (instance == null) {
                        String databaseName = "recovery.db";
                        RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(
                                context.getApplicationContext(),
                                RecoveryDatabase.class,
                                databaseName
                        );


                        EncryptedSpUtil encryptedSpUtil = EncryptedSpUtil.INSTANCE;
                        // The database file name doubles as the preference key for its passphrase.
                        String propString = encryptedSpUtil.getString(databaseName, "");
                        // A null or empty stored value is treated as "no key yet". Otherwise the
                        // stored key is reused, because the existing encrypted file only opens
                        // with the key it was created with.
                        if (propString == null || propString.isEmpty()) {
                            try {
                                // A new value is 32 random bytes, Base64 encoded.
                                byte[] seed = new byte[32];
                                SecureRandom.getInstanceStrong().nextBytes(seed);
                                propString = Base64.encodeToString(seed, Base64.NO_WRAP);
                            } catch (NoSuchAlgorithmException e) {
                                // This rethrows NoSuchAlgorithmException unchecked, so getInstance
                                // needs no throws clause.
                                throw rethrow(e);
                            }
                            // The new key is persisted before the database is built, so the next
                            // launch opens the file with the same key.
                            encryptedSpUtil.putString(databaseName, propString);
                        }
                        // The passphrase is the UTF-8 bytes of the Base64 text, not the raw random
                        // bytes. For example, 32 bytes encode to 44 characters (one '=' pad),
                        // giving a 44-byte passphrase.
                        byte[] factorString = propString.getBytes(Charsets.UTF_8);


                        databaseBuilder.openHelperFactory(new SupportFactory(factorString));
                        // The cast is needed because the builder is used as a raw type.
                        instance = (RecoveryDatabase) databaseBuilder.build();
                    }
                    return instance;
                }
            }
            return recoveryDatabase;
        }

        // 以非受检方式重新抛出受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final Object LOCK = new Object();

    /**
     * The field is volatile so a thread on the unlocked fast path sees a fully built database, not
     * a partly initialised one.
     */
    public static volatile RecoveryDatabase instance;
}
