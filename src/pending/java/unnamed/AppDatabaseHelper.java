/*
 * Declares an SQLite open helper whose static accessor throws in every case and whose create and
 * upgrade callbacks leave the database untouched.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Objects;

@NBSInstrumented
public final class AppDatabaseHelper extends SQLiteOpenHelper {
    public static final int VERSION = 0;

    /**
     * Never returns: NullPointerException if there is no DnsCoreManager instance, otherwise
     * SQLiteException.
     */
    public static SQLiteDatabase getDatabase() throws SQLiteException {
        // Checking the instance first means a missing instance surfaces as NullPointerException,
        // which escapes callers that catch only SQLiteException.
        Objects.requireNonNull(DnsCoreManager.getInstance());
        throw new SQLiteException("Can't access database");
    }

    /**
     * Passes a null context and name with version 0.
     */
    protected AppDatabaseHelper() {
        // The casts on the null arguments pick the SQLiteOpenHelper constructor overload that
        // takes OpenParams.
        super((Context) null, (String) null, 0, (SQLiteDatabase.OpenParams) null);
    }

    /**
     * Creates no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Any version change performs no migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
