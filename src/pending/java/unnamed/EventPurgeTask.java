/*
 * target's type depends on the entry point: call needs an EventDbHelper and visitRecord a List, so
 * using the other entry point makes its cast throw ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.aggregates.RecordAggregate;

/**
 * 删除 _dataState 为 1 的事件，或将访问到的记录加入列表
 */
public final class EventPurgeTask implements Callable2, RecordAggregate.RecordVisitor {
    public final Object target;

    public EventPurgeTask(Object obj) {
        target = obj;
    }

    @Override
    public final Object call() {
        return purgeEvents();
    }

    public final Object purgeEvents() {
        EventDbHelper eventDbHelper = (EventDbHelper) target;
        SQLiteDatabase database = eventDbHelper.openHelper.openDatabase(true);
        database.beginTransaction();
        try {
            // The result is the number of deleted rows, returned boxed as an Integer.
            int delete = NBSSQLiteInstrumentation.delete(database,"events", "_dataState = 1", null);
            // Marking success before endTransaction commits the delete; an exception skips this
            // line and the transaction rolls back.
            database.setTransactionSuccessful();
            return delete;
        } finally {
            // Runs on success and on failure, so the transaction ends before closeDatabase is
            // called.
            database.endTransaction();
            eventDbHelper.openHelper.closeDatabase();
        }
    }

    @Override
    public final void visitRecord(Record r) {
        ((List) target).add(r);
    }
}
