/*
 * Holds four untyped arguments and serves two roles. As a DbCallable, call runs one UPDATE on the
 * events table inside a transaction and returns the number of affected rows. As an
 * IntelliAccessAuthCallback, onResult passes the same four fields, plus the response, to
 * LlmAbilityWrapper.handleAuthResult. Each instance must be built with the argument types that the
 * invoked method casts to, or that method throws ClassCastException.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.request.CheckDocumentStatusRequest;
import com.hihonor.intelligent.voicekit.LlmAbilityWrapper;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Objects;

public final class DelEventsByTagTask implements DbCallable, IntelliAccessAuthCallback {
    /**
     * The constructor fills these fields in the order helper, values, condition, tag, which
     * differs from the order they are declared in.
     */
    public final Object helper;
    public final Object condition;
    public final Object tag;
    public final Object values;

    @Override
    public final Object call() {
        EventDbHelper eventDbHelper = (EventDbHelper) this.helper;
        ContentValues cv = (ContentValues) this.values;
        Pair condition = (Pair) this.condition;
        String eventTag = (String) this.tag;
        Objects.requireNonNull(eventDbHelper);
        long beginTime = SystemClock.elapsedRealtimeNanos();
        // The finally block ends the transaction, committing only if setTransactionSuccessful was
        // reached and rolling back otherwise; the holder release and onTransactionEnd run even
        // when the update throws.
        SQLiteDatabase database = eventDbHelper.dbHolder.getDatabase(true);
        database.beginTransaction();
        try {
            // The condition pair supplies the WHERE clause and its bound arguments.
            int num = NBSSQLiteInstrumentation.update(database, "events", cv, (String) condition.first, (String[]) condition.second);
            database.setTransactionSuccessful();
            SdkLog.log("EventSqliteHandler",
                    "delEventsByTag spendTime=" + TimeUtils.spendTimeSince(beginTime) + ",num=" + num + ",tag=" + eventTag);
            return num;
        } finally {
            database.endTransaction();
            eventDbHelper.dbHolder.release();
            eventDbHelper.onTransactionEnd();
        }
    }

    public DelEventsByTagTask(Object obj, Object obj2, Object obj3, Object obj4) {
        this.helper = obj;
        this.values = obj2;
        this.condition = obj3;
        this.tag = obj4;
    }

    @Override
    public final void onResult(IntelligentAccessAuthResp intelligentAccessAuthResp) {
        LlmAbilityWrapper.handleAuthResult((LlmAbilityWrapper) this.helper, (CheckDocumentStatusRequest) this.values, (Bundle) this.condition, (EventListener) this.tag, intelligentAccessAuthResp);
    }
}
