// Stand-in for the Honor network kit (an OkHttp add-on the intelli-analytics access SDK builds its
// client with; no registry serves it): its logging interceptor: at level BODY it logs each
// request line and response code (headers, request and response bodies as the builder says) to
// the log sink.
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpLoggingInterceptor implements Interceptor {
    public enum Level2 {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface LogSink {
        void log(String message);
    }

    public static final class Builder {
        public Level2 level = Level2.NONE;
        public boolean logHeaders;
        public boolean logRequestBody;
        public boolean logResponseBody;
        public LogSink logSink;
        public NetworkLogEventListener.Factory listenerFactory;
        public LogSink eventLogger;
    }

    private final Builder config;

    public HttpLoggingInterceptor(Builder builder) {
        this.config = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogSink sink = config.logSink;
        if (config.level == Level2.NONE || sink == null) {
            return chain.proceed(request);
        }
        sink.log("--> " + request.method() + " " + request.url() + (config.logHeaders ? " " + request.headers() : ""));
        Response response = chain.proceed(request);
        sink.log("<-- " + response.code() + " " + request.url() + (config.logHeaders ? " " + response.headers() : ""));
        if (config.logResponseBody && config.level == Level2.BODY) {
            sink.log(response.peekBody(64 * 1024L).string());
        }
        return response;
    }
}
