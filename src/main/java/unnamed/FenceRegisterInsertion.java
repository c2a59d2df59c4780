/*
 * Room insertion adapter that writes a fence key and registrant pair into fenceRegister, used by
 * FenceRegisterDao2.insertFence.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.FenceRegisterPo;

public final class FenceRegisterInsertion extends EntityInsertionAdapter<FenceRegisterPo> {
   public FenceRegisterInsertion(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // OR REPLACE means a uniqueness conflict replaces the existing row instead of failing the
      // insert.
      return "INSERT OR REPLACE INTO `fenceRegister` (`fenceKey`,`registrant`) VALUES (?,?)";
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
