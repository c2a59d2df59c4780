package unnamed;

/** PowerKit state listener; IStateSink hands it the events of the state types it registered. */
public abstract class AbnormalListener {
    public abstract void onPowerOverUsing(String moduleName, int resourceType, long statsDuration, long holdTime, String extend);

    public abstract void onStateChanged();
}
