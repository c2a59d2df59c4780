/*
 * Tells its settings-observer trigger base which setting to watch and turns that setting's integer
 * value into an event name: 0 closes eye protection mode and 1 opens it.
 */
package unnamed;

import kotlin.collections.MapsKt;

import kotlin.Pair;

@RequiresPermissions
public final class EyesProtectionModeAction extends SettingsObserverTrigger {

    @Override
    public final String getSettingKey() {
        return "eyes_protection_mode";
    }

    @Override
    public final String stateToName(int state) {
        String eventName;
        switch (state) {
            case 0: {
                eventName = "CloseEyesProtectMode";
                break;
            }
            case 1: {
                eventName = "OpenEyesProtectMode";
                break;
            }
            // Any other value is reported as an unexpected trigger event and yields null rather
            // than a name.
            default: {
                EventReporter.fetchInto(MapsKt.hashMapOf(new Pair<>("trigger", "EyesProtectionModeTrigger"), new Pair<>("source", "awareness")), 2, HiAnalyticsUtils.INSTANCE, "035000114");
                eventName = null;
                break;
            }
        }
        return eventName;
    }
}
