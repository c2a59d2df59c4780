package unnamed;

import java.util.Map;

@RequiresPermissions
public final class MobileDataCategory extends GlobalSettingsTrigger {
    public final Map<Integer, String> triggerNames = MapsKt.mapOf(new Pair2<>(1, "OpenMobileData"), new Pair2<>(0, "CloseMobileData"));

    @Override
    public final String getTriggerName(int i) {
        // Only 1 and 0 have names. Any other state is reported to analytics, and null is returned.
        if (this.triggerNames.get(Integer.valueOf(i)) == null) {
            EventReporter.report(MapsKt.hashMapOf(new Pair2<>("trigger", "MobileDataTrigger"), new Pair2<>("source", "awareness")), 2, HiAnalyticsUtils.INSTANCE, "035000114");
        }
        return this.triggerNames.get(Integer.valueOf(i));
    }

    @Override
    public final String getSettingKey() {
        return "mobile_data";
    }
}
