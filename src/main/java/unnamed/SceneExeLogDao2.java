/*
 * Room data access for the sceneExeLog table. Reads use raw queries for all rows or an aggregate,
 * and writes go through the insert adapter and the two shared statements created in the
 * constructor. Every method asserts it is off the main thread. Each write runs in its own
 * transaction, which commits only if the statement completes.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.SceneExeLogPo;

import java.util.ArrayList;
import java.util.List;

public final class SceneExeLogDao2 implements SceneExeLogDao {
   public final RoomDatabase database;
   public final SceneExeLogInsertAdapter insertAdapter;
   public final DeleteBySceneAndTimestampStatement deleteStatement;
   public final SceneExeLogDeleteAllStatement clearStatement;

   @Override
   public final List<SceneExeLogPo> getLogs() {
      // The query takes zero bind arguments, and the pooled query object goes back to Room's pool
      // in the finally block after the cursor closes.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sceneExeLog", 0);
      database.assertNotMainThread();
      Cursor cursor = database.query(query);
      ArrayList<SceneExeLogPo> list;
      try {
         // Looking up indexes by name makes column order irrelevant, and a missing column throws
         // before any row is read.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int sceneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneId");
         int sceneGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneGroupId");
         int sceneNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneName");
         int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
         int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
         int eventKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventKey");
         int triggeredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTriggered");
         int onlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "online");
         // Presizes the list to the row count; an empty table yields an empty list, never null.
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            SceneExeLogPo po = new SceneExeLogPo();
            po.setId(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)));
            po.setSceneId(cursor.isNull(sceneIdIndex) ? null : cursor.getString(sceneIdIndex));
            po.setSceneGroupId(cursor.isNull(sceneGroupIdIndex) ? null : cursor.getString(sceneGroupIdIndex));
            po.setSceneName(cursor.isNull(sceneNameIndex) ? null : cursor.getString(sceneNameIndex));
            // timestamp, isTriggered and online are read as primitives with no null branch, unlike
            // the nullable id and text columns.
            po.setTimestamp(cursor.getLong(timestampIndex));
            po.setEventId(cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex));
            po.setEventKey(cursor.isNull(eventKeyIndex) ? null : cursor.getString(eventKeyIndex));
            // Nonzero integers map to true, matching the 1 or 0 the insert adapter writes for
            // isTriggered.
            po.setTriggered(cursor.getInt(triggeredIndex) != 0);
            po.setOnline(cursor.getInt(onlineIndex) != 0);
            list.add(po);
         }
      } finally {
         cursor.close();
         query.release();
      }
      return list;
   }

   @Override
   public final int delete(String sceneId, long timestamp) {
      database.assertNotMainThread();
      SupportSQLiteStatement statement = deleteStatement.acquire();
      // A null sceneId is bound as SQL NULL, and because sceneId = NULL never matches in SQL, such
      // a call deletes nothing and returns 0.
      if (sceneId == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, sceneId);
      }
      statement.bindLong(2, timestamp);
      // setTransactionSuccessful is reached only if execution does not throw, so a failure rolls
      // the delete back.
      database.beginTransaction();
      int executeUpdateDelete;
      try {
         executeUpdateDelete = statement.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         // Releasing returns the statement to its shared slot for reuse, so it must happen even
         // when execution throws.
         deleteStatement.release(statement);
      }
      return executeUpdateDelete;
   }

   @Override
   public final long getMinTimestamp() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(timestamp) FROM sceneExeLog", 0);
      database.assertNotMainThread();
      Cursor cursor = database.query(query);
      try {
         // One aggregate row is expected; 0 is returned only when the cursor has no first row.
         return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
      } finally {
         cursor.close();
         query.release();
      }
   }

   @Override
   public final int clear() {
      database.assertNotMainThread();
      SupportSQLiteStatement statement = clearStatement.acquire();
      database.beginTransaction();
      int executeUpdateDelete;
      try {
         executeUpdateDelete = statement.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         clearStatement.release(statement);
      }
      return executeUpdateDelete;
   }

   @Override
   public final long insert(SceneExeLogPo po) {
      database.assertNotMainThread();
      database.beginTransaction();
      long rowId;
      try {
         // Returns the new row id. A constraint conflict under INSERT OR ABORT throws here, and
         // the transaction is then not marked successful.
         rowId = insertAdapter.insertAndReturnId(po);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
      return rowId;
   }

   @Override
   public final int getCount() {
      int fallback = 0;
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sceneExeLog", 0);
      database.assertNotMainThread();
      Cursor cursor = database.query(query);
      try {
         // COUNT(*) yields exactly one row, so the fallback is reached only if the cursor comes
         // back empty.
         return cursor.moveToFirst() ? cursor.getInt(0) : fallback;
      } finally {
         cursor.close();
         query.release();
      }
   }

   /**
    * The adapter and both statements are bound to this database and reused by every call to the
    * matching method.
    */
   public SceneExeLogDao2(RoomDatabase database) {
      this.database = database;
      insertAdapter = new SceneExeLogInsertAdapter(database);
      deleteStatement = new DeleteBySceneAndTimestampStatement(database);
      clearStatement = new SceneExeLogDeleteAllStatement(database);
   }
}
