/*
 * Room data-access implementation for the fenceRegister table, which holds fence key and
 * registrant pairs. Insert, delete and clear each run in their own transaction, using a reusable
 * statement from an adapter built in the constructor and releasing it afterwards. Queries by fence
 * key bind the key and read rows through a cursor. They always close the cursor and release the
 * query object.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.FenceRegisterPo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FenceRegisterDao2 implements FenceRegisterDao {
  public final RoomDatabase __db;

  public final FenceRegisterInsertion __insertionAdapterOfFenceRegisterPo;

  public final FenceRegisterDeletion __deletionAdapterOfFenceRegisterPo;

  public final FenceRegisterClear __preparedStmtOfClear;

  public FenceRegisterDao2(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFenceRegisterPo = new FenceRegisterInsertion(__db);
    this.__deletionAdapterOfFenceRegisterPo = new FenceRegisterDeletion(__db);
    // The created flag is not kept.
    new AtomicBoolean(false);
    this.__preparedStmtOfClear = new FenceRegisterClear(__db);
  }

  @Override
  public long insertFence(FenceRegisterPo fence) {
    // The transaction commits only if insertAndReturnId returns normally; an exception ends it
    // without setTransactionSuccessful, which rolls the insert back.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      final long _result = this.__insertionAdapterOfFenceRegisterPo.insertAndReturnId(fence);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int deleteFence(FenceRegisterPo fence) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The delete statement is borrowed and handed back in the inner finally, even if binding or
      // execution fails. The count is 0 when no row matches both the key and the registrant.
      final SupportSQLiteStatement _stmt = __deletionAdapterOfFenceRegisterPo.acquire();
      int _affected;
      try {
        __deletionAdapterOfFenceRegisterPo.bind(_stmt, fence);
        _affected = _stmt.executeUpdateDelete();
      } finally {
        __deletionAdapterOfFenceRegisterPo.release(_stmt);
      }
      final int _total = _affected;
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int clear() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after the transaction
    // ends. The result is the number of rows removed.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<FenceRegisterPo> queryFencesByName(String fenceKey) {
    final String _sql = "SELECT * FROM fenceRegister WHERE fenceKey = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as SQL NULL. Because fenceKey = NULL is never true in SQL, such a query
    // matches no rows.
    if (fenceKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fenceKey);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = this.__db.query(_statement);
    try {
      // Column positions are looked up by name once and reused for every row; a missing column
      // throws, and null column values become null fields.
      final int _cursorIndexOfFenceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fenceKey");
      final int _cursorIndexOfRegistrant = CursorUtil.getColumnIndexOrThrow(_cursor, "registrant");
      final List<FenceRegisterPo> _result = new ArrayList<FenceRegisterPo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FenceRegisterPo _item;
        final String _tmpFenceKey;
        if (_cursor.isNull(_cursorIndexOfFenceKey)) {
          _tmpFenceKey = null;
        } else {
          _tmpFenceKey = _cursor.getString(_cursorIndexOfFenceKey);
        }
        final String _tmpRegistrant;
        if (_cursor.isNull(_cursorIndexOfRegistrant)) {
          _tmpRegistrant = null;
        } else {
          _tmpRegistrant = _cursor.getString(_cursorIndexOfRegistrant);
        }
        _item = new FenceRegisterPo(_tmpFenceKey, _tmpRegistrant);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countFencesByName(String fenceKey) {
    final String _sql = "SELECT COUNT(*) FROM fenceRegister WHERE fenceKey = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fenceKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fenceKey);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = this.__db.query(_statement);
    try {
      final int _result;
      // COUNT(*) without grouping returns one row; the 0 fallback covers a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
