/*
 * Interceptor that declares one allowed token and hands every chain to a single
 * NonceAuthInterceptor created with this object.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

public final class Interceptor extends InterceptorProvider {

    @Override
    public final Set<String> getAllowedTokens() {
        return Collections.singleton(HeaderNames.ALLOWED_TOKEN);
    }

    public final NonceAuthInterceptor bziTokenInterceptor = new NonceAuthInterceptor();

    @Override
    public final rx1 intercept(nu0.a chain) throws IOException {
        return bziTokenInterceptor.intercept(chain);
    }
}
