package unnamed;

/**
 * How many times a trigger state (e.g. "OpenZenMode") is being caused by the app itself; while the
 * count is not zero, a change to that state is not dispatched as a scene event.
 */
public final class TriggerCounter {
    public int count;
}
