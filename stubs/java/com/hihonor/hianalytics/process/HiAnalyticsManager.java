// Stand-in for the HiAnalytics SDK (com.hihonor.hianalytics), which no registry serves: the registry
// of instances by tag, and its global settings builder (`a`: d is the event cache size).
package com.hihonor.hianalytics.process;

import java.util.LinkedHashMap;

public final class HiAnalyticsManager {
    private static final LinkedHashMap<String, HiAnalyticsInstance> INSTANCES = new LinkedHashMap<>();
    private static volatile int cacheSize = 10;

    private HiAnalyticsManager() {
    }

    static synchronized HiAnalyticsInstance register(String tag, HiAnalyticsInstance instance) {
        HiAnalyticsInstance old = INSTANCES.putIfAbsent(tag, instance);
        return old != null ? old : instance;
    }

    public static synchronized HiAnalyticsInstance getInstanceByTag(String tag) {
        return INSTANCES.get(tag);
    }

    /** The instance registered first, or null. */
    public static synchronized HiAnalyticsInstance getDefaultInstance() {
        return INSTANCES.isEmpty() ? null : INSTANCES.values().iterator().next();
    }

    public static int getCacheSize() {
        return cacheSize;
    }

    public static final class a {
        public int d = 10;

        /** Applies the settings. */
        public void a() {
            cacheSize = d;
        }
    }
}
