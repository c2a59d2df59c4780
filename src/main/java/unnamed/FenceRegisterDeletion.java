/*
 * Statement adapter that deletes the fenceRegister row matching both a fence key and a registrant.
 * FenceRegisterDao2.deleteFence uses it through acquire, bind and release.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.FenceRegisterPo;

public final class FenceRegisterDeletion extends EntityInsertionAdapter<FenceRegisterPo> {
  public FenceRegisterDeletion(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `fenceRegister` WHERE `fenceKey` = ? AND `registrant` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, FenceRegisterPo o) {
    FenceRegisterPo value = o;
    if (value.getFenceKey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getFenceKey());
    }
    if (value.getRegistrant() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getRegistrant());
    }
  }
}
