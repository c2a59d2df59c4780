/*
 * OkHttp interceptor that copies each outgoing request and adds headers: a fresh x-request-nonce,
 * the user id encoded as UTF-8 and Base64 in x-user-id, and the token unchanged in access-token.
 * The user-id and token headers are skipped when CloudConfigParam returns an empty or null value.
 * addHeader appends, so any existing headers with the same names stay.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class NonceAuthInterceptor extends BaseInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        newBuilder.addHeader("x-request-nonce", AppUtils.createMagicId());
        if (!TextUtils.isEmpty(CloudConfigParam.getInstance().getUserId())) {
            String userId = CloudConfigParam.getInstance().getUserId();
            newBuilder.addHeader("x-user-id", Base64.getEncoder().encodeToString(userId.getBytes(StandardCharsets.UTF_8)));
        }
        if (!TextUtils.isEmpty(CloudConfigParam.getInstance().getToken())) {
            newBuilder.addHeader("access-token", CloudConfigParam.getInstance().getToken());
        }
        // The base class adds its headers last, and the built copy replaces the original request
        // for the rest of the chain.
        addAuthHeader(newBuilder);
        return chain.proceed(newBuilder.build());
    }
}
