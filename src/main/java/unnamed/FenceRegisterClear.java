/*
 * Room shared statement that deletes every fenceRegister row; FenceRegisterDao2.clear acquires it,
 * runs it and releases it.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FenceRegisterClear extends SharedSQLiteStatement {
  public FenceRegisterClear(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM fenceRegister";
  }
}
