package unnamed;

/**
 * Capability resource update callback: progress, then the result, neither with a payload.
 */
public interface ResultCallback3 {
    void onUpdateProgress();

    void onUpdateResult();
}
