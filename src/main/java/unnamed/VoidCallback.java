package unnamed;

/**
 * 回调
 */
public interface VoidCallback {
    /**
     * call
     */
    void call();
}
