/*
 * OkHttp interceptor that copies each outgoing request and adds three headers: the app's package
 * name, its version code and the fixed OS type "android". The headers are collected in a HashMap,
 * logged at verbose level together with the request's existing headers, and the rebuilt request is
 * passed on through chain.proceed.
 */
package unnamed;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.PackageManager;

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
        HashMap hashMap = new HashMap();
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        hashMap.put("x-pkg-name", packageName);
        Context context = this.context;
        String packageName2 = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName2, "context.packageName");
        Intrinsics.checkParameterIsNotNull(context, "context");
        long versionCode = 0L;
        try {
            // Any failure here, such as the package lookup or this call throwing, is swallowed and
            // leaves versionCode at 0, so the header is then sent as "0".
            versionCode = context.getPackageManager().getPackageInfo(packageName2, PackageManager.GET_META_DATA).getLongVersionCode();
        } catch (Throwable ignored) {
        }
        hashMap.put("x-app-version-code", String.valueOf(versionCode));
        hashMap.put("x-os-type", "android");
        Request.Builder requestBuilder = chain.request().newBuilder();
        // HashMap iteration order is unspecified, so the header order can vary; addHeader appends,
        // so a header of the same name already on the request is kept alongside.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            requestBuilder.addHeader((String) entry.getKey(), (String) entry.getValue());
        }
        Request request = requestBuilder.build();
        SceneLog.logVerbose("SceneCloudHeaderInterceptor", TextUtils2.newBuilder("all headers = ").append(request.headers()).toString());
        return chain.proceed(request);
    }


}
