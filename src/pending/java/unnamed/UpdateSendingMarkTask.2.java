/*
 * Holds three untyped captured values whose meaning depends on which interface is called. As a
 * DatabaseTask, execute treats them as an EventSqliteHandler, ContentValues and a
 * where-clause/arguments Pair, updates matching rows of the "events" table inside a transaction,
 * and returns the updated row count. As an IntelliAccessAuthCallback, onResult hands them together
 * with the response to CloudNlgAbilityImpl.onAuthResult. Callers must construct it with the
 * argument types of the one role they use, or the casts fail.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.kit.ability.nlg.impl.CloudNlgAbilityImpl;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 持有三个捕获参数，既用作数据库更新任务，也用作鉴权回调
 */
public final class UpdateSendingMarkTask implements DatabaseTask, IntelliAccessAuthCallback {

    public final Object first;

    public final Object second;

    public final Object third;

    @Override
    public final Object execute() {
        EventSqliteHandler storageHandler = (EventSqliteHandler) this.first;
        ContentValues contentValues = (ContentValues) this.second;
        Pair whereClause = (Pair) this.third;
        Objects.requireNonNull(storageHandler);
        long startTime = SystemClock.elapsedRealtimeNanos();
        // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls back;
        // the helper's database is released after the transaction ends on every path.
        SQLiteDatabase db = storageHandler.databaseHelper.getDatabase(true);
        db.beginTransaction();
        try {
            int num = db.updateWithOnConflict("events", contentValues, (String) whereClause.first,
                    (String[]) whereClause.second, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
            // A nonzero count is logged at WARN and zero at DEBUG, together with the time elapsed
            // since startTime.
            EventLogger.log(num > 0 ? Log.WARN : Log.DEBUG, "EventSqliteHandler",
                    "updateSendingMarkByMonitor spendTime=" + TimeFormatUtils.formatSpendTime(startTime)
                            + ",num=" + num);
            return num;
        } finally {
            db.endTransaction();
            storageHandler.databaseHelper.releaseDatabase();
        }
    }

    public UpdateSendingMarkTask(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onResult(IntelligentAccessAuthResp resp) {
        CloudNlgAbilityImpl.onAuthResult((CloudNlgAbilityImpl) first, (AtomicReference) second,
                (CountDownLatch) third, resp);
    }
}
