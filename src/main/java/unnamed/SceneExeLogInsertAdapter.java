/*
 * Tells Room how to insert one SceneExeLogPo. createQuery supplies the INSERT OR ABORT text with
 * eight placeholders, and bind fills them in column order from the entity's getters, writing SQL
 * NULL for each null reference field.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.SceneExeLogPo;

public final class SceneExeLogInsertAdapter extends EntityInsertionAdapter<SceneExeLogPo> {
   public SceneExeLogInsertAdapter(RoomDatabase database) {
      super(database);
   }

   public final String createQuery() {
      return "INSERT OR ABORT INTO `sceneExeLog` (`id`,`sceneId`,`sceneGroupId`,`sceneName`,`timestamp`,`eventId`,`eventKey`,`isTriggered`) VALUES (?,?,?,?,?,?,?,?)";
   }

   public final void bind(SupportSQLiteStatement statement, SceneExeLogPo value) {
      if (value.getId() == null) {
         statement.bindNull(1);
      } else {
         // Indexes are 1-based and must follow the column list in createQuery, so adding a column
         // means changing both places.
         statement.bindLong(1, (long)value.getId());
      }

      if (value.getSceneId() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, value.getSceneId());
      }

      if (value.getSceneGroupId() == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, value.getSceneGroupId());
      }

      if (value.getSceneName() == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, value.getSceneName());
      }

      // timestamp is bound without any null check.
      statement.bindLong(5, value.getTimestamp());
      if (value.getEventId() == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, value.getEventId());
      }

      if (value.getEventKey() == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, value.getEventKey());
      }

      // The boolean is stored as 1 or 0, and the DAO reads any nonzero value back as true.
      statement.bindLong(8, (long)(value.isTriggered() ? 1 : 0));
   }
}
