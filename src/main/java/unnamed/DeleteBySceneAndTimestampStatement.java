/*
 * Gives Room a reusable delete statement that removes the sceneExeLog rows whose scene id and
 * timestamp both equal the two bound values.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBySceneAndTimestampStatement extends SharedSQLiteStatement {
   public DeleteBySceneAndTimestampStatement(RoomDatabase database) {
      super(database);
   }

   public final String createQuery() {
      return "DELETE FROM sceneExeLog WHERE sceneId =(?) and timestamp=(?)";
   }
}
