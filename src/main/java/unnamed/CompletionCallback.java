package unnamed;

/**
 * Told by SoundPlayer when a sound has started playing.
 */
public interface CompletionCallback {
    void onCompleted();
}
