package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.TtsMessagePo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each DAO method reads or writes the ttsMessage table. The statement objects are built once in
 * the constructor and reused for every call.
 */
public final class TtsMessageDao2 implements TtsMessageDao {
    public final uy1 database;
    public final TtsMessageInsertAdapter insertAdapter;
    public final TtsMessageDeleteBySceneStatement deleteBySceneIdStatement;
    public final TtsMessageClearStatement clearStatement;

    public TtsMessageDao2(uy1 database) {
        this.database = database;
        this.insertAdapter = new TtsMessageInsertAdapter(database);
        new AtomicBoolean(false);
        this.deleteBySceneIdStatement = new TtsMessageDeleteBySceneStatement(database);
        this.clearStatement = new TtsMessageClearStatement(database);
    }

    /**
     * Deletes the ttsMessage rows whose sceneId equals the argument and returns how many were
     * removed.
     */
    @Override
    public int count(String sceneId) {
        this.database.b();
        SupportSQLiteStatement statement = this.deleteBySceneIdStatement.a();
        // A null sceneId binds NULL. In SQL `sceneId = NULL` is never true, so nothing is deleted
        // and 0 is returned.
        if (sceneId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sceneId);
        }

        this.database.c();
        try {
            int deletedRows = statement.executeUpdateDelete();
            // p() runs only when the update succeeded. k() and returning the statement through d()
            // run on every path, including exceptions.
            this.database.p();
            return deletedRows;
        } finally {
            this.database.k();
            this.deleteBySceneIdStatement.d(statement);
        }
    }

    /**
     * Deletes every ttsMessage row and returns how many were removed.
     */
    @Override
    public int clear() {
        this.database.b();
        SupportSQLiteStatement statement = this.clearStatement.a();
        this.database.c();
        try {
            int deletedRows = statement.executeUpdateDelete();
            this.database.p();
            return deletedRows;
        } finally {
            this.database.k();
            this.clearStatement.d(statement);
        }
    }

    /**
     * Writes one row through the adapter's INSERT OR REPLACE and returns whatever g() yields.
     */
    @Override
    public long insert(TtsMessagePo po) {
        this.database.b();
        this.database.c();
        long rowId;
        try {
            rowId = this.insertAdapter.g(po);
            this.database.p();
            return rowId;
        } finally {
            this.database.k();
        }
    }

    @Override
    public List<TtsMessagePo> query(String sceneId) {
        // The single placeholder is bound below. A null sceneId matches no rows, so the result is
        // an empty list.
        wy1 query = wy1.e("SELECT * FROM ttsMessage WHERE sceneId =(?)", 1);
        if (sceneId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sceneId);
        }

        this.database.b();
        Cursor cursor = this.database.n(query);
        try {
            int sceneIdIndex = hu.a(cursor, "sceneId");
            int sceneGroupIdIndex = hu.a(cursor, "sceneGroupId");
            int positionIndex = hu.a(cursor, "playMessagePosition");
            // Sized to the row count. With no matching rows the method returns an empty list,
            // never null.
            List<TtsMessagePo> list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                TtsMessagePo po = new TtsMessagePo();
                boolean isSceneIdNull = cursor.isNull(sceneIdIndex);
                String nullString = null;
                if (isSceneIdNull) {
                    // sceneId is reused here as a scratch variable. The query is already bound, so
                    // overwriting it does not change the SQL.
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
            cursor.close();
            query.g();
        }
    }
}
