package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CloudHeaderInterceptor implements Interceptor
{

    public final Context context;

    public CloudHeaderInterceptor(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // A HashMap gives no fixed order, so headers may be added in any order.
        HashMap hashMap = new HashMap();
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullValue(packageName, "context.packageName");
        hashMap.put("x-pkg-name", packageName);
        Context context = this.context;
        String packageName2 = context.getPackageName();
        Intrinsics.checkNotNullValue(packageName2, "context.packageName");
        Intrinsics.checkParameterIsNotNull(context, "context");
        long versionCode = 0L;
        try {
            // getLongVersionCode needs API 28. Any Throwable, including a missing method on older
            // systems or an unknown package, leaves the code at 0.
            versionCode = context.getPackageManager().getPackageInfo(packageName2, 128).getLongVersionCode();
        } catch (Throwable ignored) {
        }
        hashMap.put("x-app-version-code", String.valueOf(versionCode));
        hashMap.put("x-os-type", "android");
        // Assumes every chain passed in is a RealChain; any other type throws ClassCastException.
        RealChain realChain = (RealChain) chain;
        Request.RequestBuilder requestBuilder = new Request.RequestBuilder(realChain.request);
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            requestBuilder.addHeader((String) entry.getKey(), (String) entry.getValue());
        }
        Request request = requestBuilder.build();
        // Logs the complete header set of the outgoing request, not only the added ones.
        SceneLog.logVerbose("SceneCloudHeaderInterceptor", TextUtils2.newBuilder("all headers = ").append(request.headers).toString());
        return realChain.proceed(request);
    }


}
