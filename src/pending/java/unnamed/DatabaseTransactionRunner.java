/*
 * Runs one request against an EventDbHelper inside a transaction. It takes a connection from the
 * helper's holder, passing true, and begins a transaction. It then passes 1, the request id and
 * the request to executeRequest, and ends the transaction and releases the connection even if the
 * request throws.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseTransactionRunner implements Callable2 {
    public final EventDbHelper database;
    public final RequestParams2 request;

    public DatabaseTransactionRunner(EventDbHelper database, RequestParams2 request) {
        this.database = database;
        this.request = request;
    }

    public final Object runInTransaction() {
        EventDbHelper helper = this.database;
        RequestParams2 params = this.request;
        SQLiteDatabase db = helper.connectionHolder.acquire(true);
        db.beginTransaction();

        Object result;
        try {
            result = helper.executeRequest(1, params.requestId, params, db);
        } finally {
            db.endTransaction();
            helper.connectionHolder.release();
        }

        return result;
    }
}
