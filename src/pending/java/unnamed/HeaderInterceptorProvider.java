/*
 * An InterceptorProvider that advertises one supported header name and hands every intercepted
 * chain to a single HeaderInterceptor created with the provider.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

public final class HeaderInterceptorProvider extends InterceptorProvider {
    public final HeaderInterceptor interceptor;

    public HeaderInterceptorProvider() {
        this.interceptor = new HeaderInterceptor();
    }

    @Override
    public Set<String> getSupportedHeaders() {
        return Collections.singleton(HeaderNames.HANDLED);
    }

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        // The same interceptor instance serves every call on this provider.
        return this.interceptor.intercept(chain);
    }
}
