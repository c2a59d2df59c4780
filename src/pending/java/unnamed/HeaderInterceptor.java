/*
 * okhttp interceptor that adds tracing and authentication headers to each outgoing request. A new
 * trace id is generated and logged for every request. uid and authorization are added only when
 * the cloud config holds a non-empty value, and the token gets a "Bearer " prefix if it lacks one.
 * customize receives the builder last, before the request proceeds.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor extends BaseInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String traceId = AppUtils.createMagicId();
        requestBuilder.addHeader("traceId", traceId);
        MagicHomeLogger.warn("DevCloudHeaderInterceptor", TextUtils2.concat("traceId\uff1a", traceId));
        if (!TextUtils.isEmpty(CloudConfigParam.getInstance().getUserId())) {
            requestBuilder.addHeader("uid", CloudConfigParam.getInstance().getUserId());
        }
        String token = CloudConfigParam.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            if (!token.startsWith("Bearer ")) {
                token = TextUtils2.concat("Bearer ", token);
            }
            requestBuilder.addHeader("authorization", token);
        }
        customize(requestBuilder);
        return chain.proceed(requestBuilder.build());
    }
}
