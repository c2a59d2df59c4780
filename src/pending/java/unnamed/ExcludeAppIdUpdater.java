/*
 * Each entry point gives the three values its own meaning. onResult casts them to a
 * CloudNlgAbilityImpl, an AtomicReference and a CountDownLatch, then forwards the auth response to
 * handleCallReplyAuthResult. call casts them to a KvSqliteStore, a list of app ids and a key, then
 * merges the list into the stored excludeReportAppId entry. Calling an entry point that does not
 * fit the values fails with ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Pair;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.kit.ability.nlg.impl.CloudNlgAbilityImpl;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;

// Serves either as a database task or as an auth callback, depending on the captured values.
public final class ExcludeAppIdUpdater implements Callable2, IntelliAccessAuthCallback {

    public final Object first;

    public final Object second;

    public final Object third;

    public ExcludeAppIdUpdater(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onResult(IntelligentAccessAuthResp authResult) {
        CloudNlgAbilityImpl.handleCallReplyAuthResult((CloudNlgAbilityImpl) this.first, (AtomicReference) this.second, (CountDownLatch) this.third, authResult);
    }

    @Override
    public final Object call() {
        return addExcludedAppIds();
    }

    /**
     * Reads the current excludeReportAppId values in one transaction, unions them with items and
     * drops null. It writes the union back as a JSON array string and returns Pair(true, merged
     * list). Example: stored a,b plus items b,c,null gives a,b,c, in HashSet order. The key only
     * appears in the log.
     */
    public final Object addExcludedAppIds() {
        KvSqliteStore store = (KvSqliteStore) this.first;
        List items = (List) this.second;
        String key = (String) this.third;
        Objects.requireNonNull(store);
        long start = SystemClock.elapsedRealtimeNanos();
        SQLiteDatabase db = store.dbHelper.getDatabase(true);
        db.beginTransaction();
        try {
            List<String> current = store.queryValues(db, "excludeReportAppId");
            Set<String> result = new HashSet<>();
            if (!current.isEmpty()) {
                result.addAll(current);
            }
            result.addAll(items);
            result.remove(null);
            JSONArray array = JsonArrayUtils.fromCollection(result);
            Pair addState = store.putValue(db, "excludeReportAppId", NBSJSONArrayInstrumentation.toString(array));
            // Set only after putValue returns; an exception before this point makes endTransaction
            // roll back.
            db.setTransactionSuccessful();
            Logger2.logInfo("KVSqliteHandler", "addItemList success =" + TimeUtils.formatElapsed(start) + ",first=" + addState.first + ",second=" + addState.second + ",key=" + key + ",value=" + array);
            return Pair.create(true, new LinkedList(result));
        } finally {
            // Runs on success and on failure, ending the transaction before the helper is
            // released.
            db.endTransaction();
            store.dbHelper.release();
        }
    }
}
