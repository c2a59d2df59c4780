/*
 * A generic callback interface with a single method, onSuccess, which takes no arguments.
 */
package unnamed;

public interface SuccessCallback<T> {

    void onSuccess();
}
