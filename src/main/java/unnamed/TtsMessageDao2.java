/*
 * Room DAO for ttsMessage rows: a scene-scoped delete, a full clear, an upsert and a read by
 * scene. Each write asserts that no suspending transaction is active and acquires a pooled
 * statement. It binds arguments, runs inside a transaction, and then ends the transaction and
 * releases the statement in finally. The read binds a pooled RoomSQLiteQuery and maps each cursor
 * row into a TtsMessagePo. Despite its name, count() runs the scene-scoped DELETE and returns how
 * many rows it removed.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.TtsMessagePo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TtsMessageDao2 implements TtsMessageDao {
    public final RoomDatabase database;
    public final TtsMessageInsertAdapter insertAdapter;
    public final TtsMessageDeleteBySceneStatement deleteBySceneIdStatement;
    public final TtsMessageClearStatement clearStatement;

    public TtsMessageDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new TtsMessageInsertAdapter(database);
        new AtomicBoolean(false);
        this.deleteBySceneIdStatement = new TtsMessageDeleteBySceneStatement(database);
        this.clearStatement = new TtsMessageClearStatement(database);
    }

    @Override
    public int count(String sceneId) {
        this.database.assertNotSuspendingTransaction();
        // acquire() hands back the cached compiled statement when it isn't in use, so repeated
        // calls avoid recompiling the SQL.
        SupportSQLiteStatement statement = this.deleteBySceneIdStatement.acquire();
        // A null sceneId binds SQL NULL. Because "sceneId = NULL" is never true in SQL, no rows
        // are deleted and 0 is returned.
        if (sceneId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sceneId);
        }

        this.database.beginTransaction();
        try {
            int deletedRows = statement.executeUpdateDelete();
            // setTransactionSuccessful() runs only when the update succeeded. endTransaction() and returning the statement through
            // release() run on every path, including exceptions.
            this.database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            this.deleteBySceneIdStatement.release(statement);
        }
    }

    @Override
    public int clear() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete reports the number of rows removed. On an empty table it returns
            // 0.
            int deletedRows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(statement);
        }
    }

    /**
     * Writes one row through the adapter's INSERT OR REPLACE and returns whatever insertAndReturnId() yields.
     */
    @Override
    public long insert(TtsMessagePo po) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long rowId;
        try {
            rowId = this.insertAdapter.insertAndReturnId(po);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            // If the insert threw, setTransactionSuccessful was skipped, so ending the transaction
            // rolls the write back.
            this.database.endTransaction();
        }
    }

    @Override
    public List<TtsMessagePo> query(String sceneId) {
        // The pooled query is sized for one argument. A null sceneId binds NULL, which matches no
        // row and yields an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ttsMessage WHERE sceneId =(?)", 1);
        if (sceneId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sceneId);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            // Missing columns make getColumnIndexOrThrow throw rather than read the wrong index.
            int sceneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneId");
            int sceneGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneGroupId");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playMessagePosition");
            // Presized to the row count so the list does not grow while filling.
            List<TtsMessagePo> list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                TtsMessagePo po = new TtsMessagePo();
                boolean isSceneIdNull = cursor.isNull(sceneIdIndex);
                String nullString = null;
                if (isSceneIdNull) {
                    // The sceneId parameter is reused as a scratch variable here. The argument was
                    // already bound to the query, so reassigning the local doesn't change the SQL.
                    sceneId = null;
                } else {
                    sceneId = cursor.getString(sceneIdIndex);
                }
                po.setSceneId(sceneId);
                if (cursor.isNull(sceneGroupIdIndex)) {
                    sceneId = nullString;
                } else {
                    sceneId = cursor.getString(sceneGroupIdIndex);
                }
                po.setSceneGroupId(sceneId);
                po.setPlayMessagePosition(cursor.getInt(positionIndex));
                list.add(po);
            }

            return list;
        } finally {
            // Closing the cursor and returning the query to the pool happen even when mapping
            // throws.
            cursor.close();
            query.release();
        }
    }
}
