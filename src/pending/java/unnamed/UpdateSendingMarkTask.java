/*
 * One class with three untyped fields serves two jobs, and the casts depend on which method is
 * called. get reads the fields as a formula string, an evaluation context and a token array and
 * evaluates them through WorkbookEvaluator. call reads them as an EventDbHelper, update values and
 * a where-clause pair and updates the events table. Constructor arguments must fit the method
 * later invoked, or the casts throw ClassCastException.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Pair;

import java.util.Objects;

import org.apache.poi.ss.formula.OperationEvaluationContext;
import org.apache.poi.ss.formula.WorkbookEvaluator;
import org.apache.poi.ss.formula.ptg.Ptg;

/**
 * 共享的任务实现: call() 更新 events 表中的发送标记, get() 计算公式结果
 */
public final class UpdateSendingMarkTask implements Callable2, Supplier2 {
    public final Object handler;
    public final Object values;
    public final Object condition;

    @Override
    public Object get() {

        return WorkbookEvaluator.a((String) this.handler,
                (OperationEvaluationContext) this.values, (Ptg[]) this.condition);
    }

    @Override
    public Object call() {

        EventDbHelper handler = (EventDbHelper) this.handler;
        ContentValues values = (ContentValues) this.values;
        Pair<String, String[]> condition = (Pair<String, String[]>) this.condition;
        Objects.requireNonNull(handler);
        // Start time for the duration that is logged after the update.
        long start = SystemClock.elapsedRealtimeNanos();
        SQLiteDatabase db = handler.sqliteHelper.getDatabase(true);
        // setTransactionSuccessful makes endTransaction commit; if it is skipped because the
        // update throws, endTransaction rolls back.
        db.beginTransaction();

        try {
            // CONFLICT_REPLACE makes a row whose new values break a unique constraint replace the
            // conflicting row instead of failing. num is the count of rows updated.
            int num = db.updateWithOnConflict("events", values, condition.first, condition.second,
                    SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
            Logger2.logDebug("EventSqliteHandler", "updateSendingMarkByStart spendTime=" + TimeFormat.formatNanos(start) + ",num=" + num);
            return num;
        } finally {
            // Runs whatever the outcome, so the transaction ends, the helper is released and the
            // handler's lock is freed once per call.
            db.endTransaction();
            handler.sqliteHelper.release();
            handler.releaseLock();
        }

    }

    public UpdateSendingMarkTask(Object object, Object object1, Object object2) {
        this.handler = object;
        this.values = object1;
        this.condition = object2;
    }
}
