package unnamed;

import java.util.Set;

/**
 * 充电提醒场景定义
 *
 */
public final class ChargeReminderRule extends ReminderRule {
    @Override
    public final String getName() {
        return "chargeReminder";
    }

    @Override
    public final Set<String> getEventNames() {
        // Only BatteryBeginCharge is listed as a trigger for this rule.
        return NetworkUtils.singletonSet("BatteryBeginCharge");
    }

}
