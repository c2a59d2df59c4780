/*
 * Scene support checker named "fullChargeReminder" whose only required action is
 * "BatteryFullCharge", given as a one-element set.
 */
package unnamed;

import java.util.Set;

public final class FullChargeReminderType
        implements SceneSupportChecker {
    @Override
    public final String getCheckerName() {
        return "fullChargeReminder";
    }

    @Override
    public final Set<String> getRequiredActions() {
        return NetworkUtils.singletonSet("BatteryFullCharge");
    }
}
