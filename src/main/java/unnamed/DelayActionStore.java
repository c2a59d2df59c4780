package unnamed;

/**
 * What DelayActionManager asks before it subscribes or drops the "InnerDelayAction" fence
 * (resolved from Koin through StoreResolver): whether an id is known, and whether an event id
 * and key belong together.
 */
public interface DelayActionStore {
    boolean contains(String id);

    boolean matches(String eventId, String key);
}
