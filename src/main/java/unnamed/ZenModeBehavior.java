package unnamed;

import kotlin.Pair;
import kotlin.collections.MapsKt;

@RequiresPermissions
public final class ZenModeBehavior extends GlobalSettingsTrigger {
    @Override
    public final String stateToName(int i) {
        // 0 maps to CloseZenMode and 1 to 3 to OpenZenMode. Callers must handle a null action for
        // any other value.
        if (i != 0) {
            if (i < 1 || i > 3) {
                // Unexpected states are reported and map to no action.
                EventReporter.fetchInto(MapsKt.hashMapOf(new Pair<>("trigger", "ZenModeTrigger"), new Pair<>("source", "awareness")), 2, HiAnalyticsUtils.INSTANCE,
                        "035000114");
                return null;
            }
            return "OpenZenMode";
        }
        return "CloseZenMode";
    }

    @Override
    public final String getSettingKey() {
        return "zen_mode";
    }
}
