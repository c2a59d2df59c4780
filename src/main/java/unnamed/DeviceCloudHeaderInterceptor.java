/*
 * Rewrites the headers of each outgoing OkHttp request before passing it down the chain. The value
 * of the incoming authorization header becomes a bearer credential, and a JSON content type is
 * always set. Both go through one map, so each of these names ends up with exactly one value.
 */
package unnamed;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class DeviceCloudHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String access_token = chain.request().header("authorization");
        // An absent header counts as empty, so no authorization entry is added. A value such as
        // "abc" becomes "Bearer abc".
        if (access_token == null) {
            access_token = "";
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (!access_token.isEmpty()) {
            hashMap.put("authorization", "Bearer " + access_token);
        }
        hashMap.put("Content-Type", "application/json;charset=UTF-8");
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Removing before adding replaces any values already set under the same name instead
            // of sending duplicates.
            newBuilder.removeHeader(key);
            newBuilder.addHeader(key, value);
        }
        Request build = newBuilder.build();
        // Only header names are logged so that the bearer token stays out of the log
        SceneLog.logVerbose("DeviceCloudHeaderInterceptor", new StringBuilder("set headers = ").append(hashMap.keySet()).toString());
        return chain.proceed(build);
    }

    /**
     * The context argument is only checked for null.
     */
    public DeviceCloudHeaderInterceptor(Context context) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
    }
}
