/*
 * Callback reporting a string result on success or an error code and message on failure.
 */
package unnamed;

public interface ResultListener2 {
    void onSuccess(String s);

    void onError(int errorCode, String msg);
}
