/*
 * Adapts a Call so that its callbacks can go through a given executor, and reports the response
 * type it was built with.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class ExecutorCallAdapter implements CallAdapter {
    public final Executor callbackExecutor;
    public final Type responseType;

    public ExecutorCallAdapter(Type type, Executor executor) {
        this.responseType = type;
        this.callbackExecutor = executor;
    }

    @Override
    public final Type responseType() {
        return this.responseType;
    }

    @Override
    public final Object adapt(Call call) {
        // With no executor the call is returned as it is; otherwise it is wrapped in a
        // RealCallCallbackHolder together with callbackExecutor.
        return this.callbackExecutor == null ? call : new ExecutorCallFactory.RealCallCallbackHolder<>(this.callbackExecutor, call);
    }
}
