// Stand-in for the Honor network kit (an OkHttp add-on the intelli-analytics access SDK builds its
// client with; no registry serves it): runs a RequestInterceptor as an OkHttp interceptor
// (request hook, the call, then the response hook).
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class InterceptorAdapter implements Interceptor {
    private final RequestInterceptor delegate;

    public InterceptorAdapter(RequestInterceptor delegate) {
        this.delegate = delegate;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = delegate.interceptRequest(chain.request());
        return delegate.interceptResponse(delegate.interceptCall(chain, request));
    }
}
