/*
 * Holds an AddInitCallback for a result listener stub, and a null callback is rejected with
 * NullPointerException at construction.
 */
package unnamed;

import java.util.Objects;

public final class CallbackWrapper2 extends IResultListener.ResultListenerStub {
    public final AddInitCallback callback;

    public CallbackWrapper2(AddInitCallback callback) {
        super();
        Objects.requireNonNull(callback);
        this.callback = callback;
    }
}
