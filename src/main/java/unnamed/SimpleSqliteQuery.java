/*
 * Passes a fixed SQL string as a SupportSQLiteQuery with no bind arguments: the arg count is 0 and
 * bindTo binds nothing.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class SimpleSqliteQuery implements SupportSQLiteQuery {
   public final String sql;

   @Override
   public String getSql() {
      return this.sql;
   }

   @Override
   public int getArgCount() {
      return 0;
   }

   @Override
   public void bindTo(SupportSQLiteProgram program) {
   }

   public SimpleSqliteQuery(String sql) {
      this.sql = sql;
   }
}
