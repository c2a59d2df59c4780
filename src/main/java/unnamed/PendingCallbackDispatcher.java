/*
 * Delivers one typeface load result to every callback queued under this key in TypefaceLoader's
 * shared pending-request map. The key's list is taken out of the map while holding
 * TypefaceLoader.cacheLock, and its callbacks then run in list order after the lock is released.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class PendingCallbackDispatcher implements Consumer {
    public final String key;

    public PendingCallbackDispatcher(String str) {
        this.key = str;
    }

    @Override
    public final void accept(Object o) {
        TypefaceLoader.LoadResult result = (TypefaceLoader.LoadResult) o;
        ArrayList<Consumer<TypefaceLoader.LoadResult>> list;
        synchronized (TypefaceLoader.cacheLock) {
            SimpleArrayMap<String, ArrayList<Consumer<TypefaceLoader.LoadResult>>> keyedMap = TypefaceLoader.pendingRequests;
            list = keyedMap.getOrDefault(key, null);
            // With no list stored for the key, the result is dropped and nothing is called.
            if (list == null) {
                return;
            }
            // The entry is removed inside the lock, so a later result for the same key finds no
            // list and a queued list is delivered only once.
            keyedMap.remove(key);
        }

        // This loop sits outside the synchronized block, so the lock is held only for the map
        // lookup and removal, not while callbacks run.
        for (int callbackIndex = 0; callbackIndex < list.size(); callbackIndex = callbackIndex + 1) {
            Consumer<TypefaceLoader.LoadResult> callback = list.get(callbackIndex);
            callback.accept(result);
        }
    }

}
