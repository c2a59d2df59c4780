package unnamed;

/**
 * Two-way result with no payload on either path.
 */
public interface ResultCallback3 {
    void onSuccess();

    void onFailure();
}
