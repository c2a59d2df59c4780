/*
 * Scene checker named "chargeReminder" whose only required action is "BatteryBeginCharge", given
 * as a one-element set.
 */
package unnamed;

import java.util.Set;

/**
 * 充电提醒场景定义
 *
 */
public final class ChargeReminderRule implements SceneSupportChecker {
    @Override
    public final String getCheckerName() {
        return "chargeReminder";
    }

    @Override
    public final Set<String> getRequiredActions() {
        return NetworkUtils.singletonSet("BatteryBeginCharge");
    }

}
