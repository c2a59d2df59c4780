/*
 * Adapts an Android SQLiteStatement to SupportSQLiteStatement by forwarding each execute call.
 * executeInsert returns the new row ID or -1, and executeUpdateDelete returns the number of
 * affected rows.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FrameworkSQLiteStatement extends SQLiteProgramWrapper implements SupportSQLiteStatement {

    public final SQLiteStatement statement;

    public FrameworkSQLiteStatement(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final long executeInsert() {
        return this.statement.executeInsert();
    }

    @Override
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}
