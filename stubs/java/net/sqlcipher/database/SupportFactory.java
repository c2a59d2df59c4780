// Stand-in for net.sqlcipher.database.SupportFactory (SQLCipher for Android). SQLCipher's native
// library cannot load on the JVM under Robolectric, so this factory hands Room the framework's
// SQLite (androidx.sqlite FrameworkSQLiteOpenHelperFactory): the database file is NOT encrypted
// here and the passphrase is only kept.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
