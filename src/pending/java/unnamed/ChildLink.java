package unnamed;

public interface ChildLink extends Releasable {
    /**
     * Takes the cause of cancellation and returns a boolean result.
     */
    boolean cancel(Throwable cause);

    /**
     * Returns the parent CoroutineJob of this link.
     */
    CoroutineJob getParent();
}
