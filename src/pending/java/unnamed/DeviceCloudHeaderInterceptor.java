package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class DeviceCloudHeaderInterceptor implements nu0 {
    @Override
    public final rx1 intercept(nu0.a chain) throws IOException {
        mu1 realChain = (mu1) chain;
        // A missing authorization header becomes empty, so no authorization header is added below.
        String access_token = realChain.e.c.a("authorization");
        if (access_token == null) {
            access_token = "";
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (TextUtils3.isNotEmpty(access_token)) {
            hashMap.put("authorization", "Bearer " + access_token);
        }
        hashMap.put("Content-Type", "application/json;charset=UTF-8");
        vw1 request = realChain.e;
        vw1.a newBuilder = new vw1.a(request);
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Removing before adding replaces any existing header of that name rather than sending
            // it twice.
            newBuilder.g(key);
            newBuilder.a(key, value);
        }
        vw1 build = newBuilder.b();
        // Only header names are logged so that the bearer token stays out of the log
        SceneLog.logVerbose("DeviceCloudHeaderInterceptor", StringBuilderUtils.newBuilder("set headers = ").append(hashMap.keySet()).toString());
        return realChain.a(build);
    }

    public DeviceCloudHeaderInterceptor(Context context) {
        // The context is only null-checked and not kept.
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
    }
}
