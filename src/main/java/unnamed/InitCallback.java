/*
 * Reports the outcome of an initialization: onInited on success, or onError with an int code and a
 * message on failure.
 */
package unnamed;

public interface InitCallback {
    void onError(int i, String str);

    void onInited();
}
