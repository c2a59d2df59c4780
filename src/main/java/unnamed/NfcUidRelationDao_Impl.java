/*
 * Runs each DAO operation on the Room database. The insertion adapter and the two shared delete
 * statements are built once in the constructor and reused. Each write runs in a transaction that
 * is marked successful only after its statement returns. Each read acquires a pooled query, binds
 * its one argument and maps the cursor. Every method first asserts that it is not inside a
 * suspending transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.NfcUidRelationPo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of NfcUidRelationDao over the `nfc_uid_relation` table.
 */
public final class NfcUidRelationDao_Impl implements NfcUidRelationDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<NfcUidRelationPo> __insertionAdapter;

    public final SharedSQLiteStatement __deleteByEventKey;

    public final SharedSQLiteStatement __deleteByNfcUid;

    public NfcUidRelationDao_Impl(RoomDatabase db) {
        this.__db = db;
        // With OR REPLACE, a row that clashes with an existing one on a key constraint replaces
        // that row instead of failing the insert.
        this.__insertionAdapter = new EntityInsertionAdapter<NfcUidRelationPo>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `nfc_uid_relation` (`eventKey`,`nfcUid`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, NfcUidRelationPo po) {
                // Both columns go through bindString, which on Android's statement rejects null,
                // so the entity needs both values set.
                stmt.bindString(1, po.getEventKey());
                stmt.bindString(2, po.getNfcUid());
            }
        };
        this.__deleteByEventKey = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM nfc_uid_relation WHERE eventKey = (?)";
            }
        };
        this.__deleteByNfcUid = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM nfc_uid_relation WHERE nfcUid = (?)";
            }
        };
    }

    @Override
    public long insert(NfcUidRelationPo po) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long id = __insertionAdapter.insertAndReturnId(po);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            // If setTransactionSuccessful was not reached, as when the insert throws, ending the
            // transaction rolls it back.
            __db.endTransaction();
        }
    }

    @Override
    public int delete(String eventKey) {
        return delete(__deleteByEventKey, eventKey);
    }

    @Override
    public int deleteByNfcUid(String nfcUid) {
        return delete(__deleteByNfcUid, nfcUid);
    }

    /**
     * Serves both deletes: binds the one key to the shared statement and returns the number of
     * rows removed, which is 0 when none match.
     */
    private int delete(SharedSQLiteStatement statement, String arg) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = statement.acquire();
        stmt.bindString(1, arg);
        __db.beginTransaction();
        try {
            int count = stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return count;
        } finally {
            __db.endTransaction();
            // The statement is released only after the transaction ends, which hands it back for
            // the next delete of the same kind.
            statement.release(stmt);
        }
    }

    @Override
    public List<NfcUidRelationPo> findByNfcUid(String nfcUid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM nfc_uid_relation WHERE nfcUid = (?)", 1);
        query.bindString(1, nfcUid);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = __db.query(query);
        try {
            // The list is sized from the row count, and with no matching rows the result is an
            // empty list.
            List<NfcUidRelationPo> list = new ArrayList<>(cursor.getCount());
            // Column indexes are looked up by name once, before the loop; a missing column throws.
            int eventKeyIndex = cursor.getColumnIndexOrThrow("eventKey");
            int nfcUidIndex = cursor.getColumnIndexOrThrow("nfcUid");
            while (cursor.moveToNext()) {
                NfcUidRelationPo po = new NfcUidRelationPo();
                po.setEventKey(cursor.getString(eventKeyIndex));
                po.setNfcUid(cursor.getString(nfcUidIndex));
                list.add(po);
            }
            return list;
        } finally {
            cursor.close();
            // Both steps run even when mapping a row throws, and they return the query to Room's
            // pool.
            query.release();
        }
    }

    @Override
    public String query(String eventKey) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT nfcUid FROM nfc_uid_relation WHERE eventKey = (?)", 1);
        query.bindString(1, eventKey);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = __db.query(query);
        try {
            // Only the first row's nfcUid is returned, or null when the key has no row.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
