/*
 * Named interceptor contract with three separate OkHttp hooks, one over the request, one over the
 * call made on a chain and one over the response, each allowed to throw IOException.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface RequestInterceptor extends Named {
    Response interceptCall(Interceptor.Chain chain, Request request) throws IOException;

    Response interceptResponse(Response response) throws IOException;

    Request interceptRequest(Request request) throws IOException;
}
