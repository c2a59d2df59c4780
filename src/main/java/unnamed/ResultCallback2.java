/*
 * Callback contract that reports either success or an error code with a message.
 */
package unnamed;

public interface ResultCallback2 {
    void onSuccess();

    void onError(int code, String errMsg);
}
