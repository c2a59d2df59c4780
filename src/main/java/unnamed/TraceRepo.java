package unnamed;

/**
 * Looks up the trigger type that handles an event id (TriggerNameMap), e.g. "OpenWlan" ->
 * "WlanSwitchTrigger". Unknown ids give null.
 */
public class TraceRepo {
    public String getTriggerType(String eventId) {
        return (String) TriggerNameMap.triggerNames.get(eventId);
    }
}
