package unnamed;

import java.util.Set;

public final class FullChargeReminderType
        extends ReminderRule {
    @Override
    public final String getName() {
        return "fullChargeReminder";
    }

    @Override
    public final Set<String> getTags() {
        // Name and tag are fixed, and the tag set holds exactly one element.
        return NetworkUtils.singletonSet("BatteryFullCharge");
    }
}
