package unnamed;

import java.util.function.Consumer;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Adds an "IInterceptorSupplier" service to the client builder as an interceptor.
 */
public final class InterceptorApplier implements Consumer<Object> {
    public final OkHttpClient.Builder builder;
    public final int kind;

    public InterceptorApplier(OkHttpClient.Builder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public void accept(Object supplier) {
        builder.addInterceptor((Interceptor) supplier);
    }
}
