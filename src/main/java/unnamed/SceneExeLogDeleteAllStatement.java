package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SceneExeLogDeleteAllStatement extends SharedSQLiteStatement {
   public SceneExeLogDeleteAllStatement(RoomDatabase database) {
      super(database);
   }

   public final String createQuery() {
      // Has no WHERE clause, so it removes every row in sceneExeLog.
      return "DELETE FROM sceneExeLog";
   }
}
