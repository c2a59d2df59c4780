/*
 * Runnable that packs two unrelated jobs, chosen by kind. Kind 0 logs a fragment strict-mode
 * violation and rethrows it on the running thread; any other kind writes a cloud config map to the
 * cache file.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.strictmode.Violation;

import java.util.Map;

public final class StrictModeTask implements Runnable {
    public final int kind;

    public final Object param1;

    public final Object param2;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String name = (String) this.param1;
                Violation violation = (Violation) this.param2;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + name, violation);
                // Rethrowing makes the violation fatal for whichever thread runs this task.
                throw violation;
            }
            default: {
                CloudConfigCache manager = (CloudConfigCache) this.param1;
                Map data = (Map) this.param2;
                // An empty map, or no cache directory, writes nothing, so the previous cache file
                // stays as it is.
                String cacheDir = manager.getCacheDir();
                if (!data.isEmpty() && cacheDir != null) {
                    // Writes under the manager's lock, so saves that hold the same lock do not
                    // interleave in the file.
                    synchronized (manager.lock) {
                        MagicHomeLogger.info("CloudConfigManager", "saveCacheData start");
                        CacheFileUtil.write(cacheDir + "cloud_config_cache_data.txt", CacheFileUtil.encode(SharedSerializer.serialize(data)));
                    }
                }
                return;
            }
        }
    }

    /**
     * Argument order differs from field order: kind comes last.
     */
    public StrictModeTask(Object param1, Object param2, int kind) {
        this.kind = kind;
        this.param1 = param1;
        this.param2 = param2;
    }
}
