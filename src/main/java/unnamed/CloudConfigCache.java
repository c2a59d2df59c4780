/*
 * Stores config entries in a file cache under the app's files directory. getInstance lazily
 * creates one shared instance, and getCacheDir builds the cache folder path from application,
 * memoizing the base directory in the static dirCache. saveConfig turns each key into a string
 * with SharedSerializer and queues the resulting map on a single background thread, so writes run
 * off the caller's thread in submission order.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CacheKeyBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * file based Kv storage
 */
public final class CloudConfigCache {
    /** Resolved cache directories by type ("mh-null-type": the app's files directory). */
    public static final ConcurrentHashMap<String, String> dirCache = new ConcurrentHashMap<>();
    /** Writes the cache file off the caller's thread, one write at a time. */
    private static final ExecutorService WORK_EXECUTOR = Executors.newSingleThreadExecutor();
    public static volatile CloudConfigCache instance;
    public final CountDownLatch latch = new CountDownLatch(1);
    public final Object lock = new Object();
    public Context application;
    public boolean enabled;

    /**
     * Returns the base files directory plus "/cloud_config_cache/", or null when there is no
     * context, no usable directory, or an unresolvable path; a non-empty cached base is reused
     * without touching storage.
     */
    public final String getCacheDir() {
        StringBuilder builder = new StringBuilder();
        Context context = this.application;
        String phoneFileDir = dirCache.get("mh-null-type");
        // An empty entry left by an earlier failed lookup also passes this check, so a failure is
        // retried on the next call rather than remembered.
        if (TextUtils.isEmpty(phoneFileDir)) {
            if (context == null) {
                MagicHomeLogger.warn("f90", "null context");
                phoneFileDir = null;
            } else {
                File file;
                try {
                    // use the external files dir unless removable storage is not mounted
                    if (!Environment.isExternalStorageRemovable()
                            || "mounted".equals(Environment.getExternalStorageState())) {
                        File[] externalFilesDirs = context.getExternalFilesDirs(null);
                        // A null array falls back to internal storage, while an empty array leaves
                        // file null and the method returns null.
                        if (externalFilesDirs != null) {
                            if (externalFilesDirs.length > 0) {
                                file = externalFilesDirs[0];
                            } else {
                                file = null;
                            }
                        } else {
                            file = context.getFilesDir();
                        }
                    } else {
                        file = context.getFilesDir();
                    }
                } catch (IllegalArgumentException e) {
                    MagicHomeLogger.warn("f90", "IllegalArgumentException: " + e.getMessage());
                    file = context.getFilesDir();
                }
                if (file != null) {
                    try {
                        // The canonical form resolves links and relative segments, so the cached
                        // base is a normalized absolute path.
                        phoneFileDir = file.getCanonicalPath();
                    } catch (IOException e) {
                        MagicHomeLogger.error("f90", "failed to get files path");
                        phoneFileDir = null;
                    }
                } else {
                    phoneFileDir = null;
                }
            }
            // remember the resolved dir, an empty value marks a failed lookup
            if (phoneFileDir == null) {
                dirCache.put("mh-null-type", "");
            } else {
                dirCache.put("mh-null-type", phoneFileDir);
            }
        }
        if (phoneFileDir == null) {
            return null;
        }
        // For a base of /x/files this yields /x/files/cloud_config_cache/, and the trailing slash
        // lets callers append a file name directly.
        return builder.append(phoneFileDir).append("/cloud_config_cache/").toString();
    }

    /**
     * singleton Factory method
     *
     * @return Singleton instance of CloudConfigCache
     */
    public static CloudConfigCache getInstance() {
        // The volatile field makes a fully built instance visible to other threads, and the second
        // check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (CloudConfigCache.class) {
                if (instance == null) {
                    instance = new CloudConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * Keys are converted into a fresh HashMap, so the background task never shares the caller's
     * map; if two keys serialize to the same string, the value iterated last wins.
     */
    public final synchronized void saveConfig(final ConcurrentHashMap<CacheKeyBean, CacheValueBean> configMap) {
        final Map<String, CacheValueBean> cacheMap = new HashMap<>();
        for (final Map.Entry<CacheKeyBean, CacheValueBean> entry : configMap.entrySet()) {
            String cacheKey = SharedSerializer.serialize(entry.getKey());
            cacheMap.put(cacheKey, entry.getValue());
        }
        WORK_EXECUTOR.execute(new StrictModeTask(this, cacheMap, 1));
    }
}
