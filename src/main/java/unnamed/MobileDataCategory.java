/*
 * Global-settings trigger on the mobile_data setting that names state 1 OpenMobileData and state 0
 * CloseMobileData.
 */
package unnamed;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import java.util.Map;

@RequiresPermissions
public final class MobileDataCategory extends GlobalSettingsTrigger {
    public final Map<Integer, String> triggerNames = MapsKt.mapOf(new Pair<>(1, "OpenMobileData"), new Pair<>(0, "CloseMobileData"));

    @Override
    public final String stateToName(int i) {
        // Any other state, for example 2, first sends a report with trigger and source fields
        // through EventReporter and then yields null.
        if (this.triggerNames.get(Integer.valueOf(i)) == null) {
            EventReporter.fetchInto(MapsKt.hashMapOf(new Pair<>("trigger", "MobileDataTrigger"), new Pair<>("source", "awareness")), 2, HiAnalyticsUtils.INSTANCE, "035000114");
        }
        return this.triggerNames.get(Integer.valueOf(i));
    }

    @Override
    public final String getSettingKey() {
        return "mobile_data";
    }
}
