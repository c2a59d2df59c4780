/*
 * Implements SupportSQLiteStatement with a single public callback field.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SqliteStatementWrapper implements SupportSQLiteStatement {
    public uy1.e callback;
}
