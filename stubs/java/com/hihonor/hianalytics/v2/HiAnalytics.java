// Stand-in for the HiAnalytics SDK (com.hihonor.hianalytics), which no registry serves: the v2 static
// facade; onEvent hands the event to the first instance registered.
package com.hihonor.hianalytics.v2;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;

public final class HiAnalytics {
    private HiAnalytics() {
    }

    public static void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        HiAnalyticsInstance instance = HiAnalyticsManager.getDefaultInstance();
        if (instance != null) {
            instance.onEvent(type, eventId, params);
        }
    }
}
