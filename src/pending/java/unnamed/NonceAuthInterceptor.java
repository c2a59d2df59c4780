package unnamed;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class NonceAuthInterceptor extends BaseInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealChain chain2 = (RealChain) chain;
        Request request = chain2.request;
        Request.Builder newBuilder = new Request.Builder(request);
        newBuilder.addHeader("x-request-nonce", AppUtils.createMagicId());
        if (!TextUtils.isEmpty(CloudConfigParam.getInstance().getUserId())) {
            String userId = CloudConfigParam.getInstance().getUserId();
            newBuilder.addHeader("x-user-id", Base64.getEncoder().encodeToString(userId.getBytes(StandardCharsets.UTF_8)));
        }
        if (!TextUtils.isEmpty(CloudConfigParam.getInstance().getToken())) {
            newBuilder.addHeader("access-token", CloudConfigParam.getInstance().getToken());
        }
        addAuthHeader(newBuilder);
        return chain2.proceed(newBuilder.build());
    }
}
