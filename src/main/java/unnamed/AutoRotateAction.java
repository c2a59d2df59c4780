/*
 * Names the auto-rotate system setting for the observer and turns its values 0 and 1 into close or
 * open state names, reporting any other value as an event.
 */
package unnamed;

import kotlin.collections.MapsKt;

import kotlin.Pair;

@RequiresPermissions
public final class AutoRotateAction extends SettingsObserverTrigger {
    @Override
    public final String getSettingKey() {
        return "accelerometer_rotation";
    }

    @Override
    public final String stateToName(int state) {
        if (state == 0) {
            return "CloseAutoRotate";
        }
        if (state == 1) {
            return "OpenAutoRotate";
        }
        // Any value other than 0 or 1 is reported with this trigger and source, and null is
        // returned so no state name applies.
        EventReporter.fetchInto(MapsKt.hashMapOf(new Pair<>("trigger", "AccelerometerRotationTrigger"), new Pair<>("source", "awareness")), 2, HiAnalyticsUtils.INSTANCE, "035000114");
        return null;
    }
}
