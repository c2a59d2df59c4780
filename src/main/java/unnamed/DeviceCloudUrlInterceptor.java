package unnamed;

import android.content.Context;

import java.io.IOException;

import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points each request at the device cloud server address resolved through GRS, looked up again on every
 * call (as GrsUrlInterceptor does for the scene server).
 */
public final class DeviceCloudUrlInterceptor implements Interceptor {
    public final Context context;
    public final String originBaseUrl;

    public DeviceCloudUrlInterceptor(Context context, String originBaseUrl) {
        this.context = context;
        this.originBaseUrl = originBaseUrl;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String grsUrl = ((GrsRepository) GrsRepository.factory.getInstance(context)).getUrl(context, "com.hihonor.scenservice.device.cloud.server");
        if (StringsKt.isBlank(grsUrl)) {
            SceneLog.logError("UrlInterceptor", "intercept: synGetGrsUrl:fail");
            return chain.proceed(request);
        }
        String newUrl = StringsKt.replace(request.url().toString(), originBaseUrl, grsUrl, false);
        return chain.proceed(request.newBuilder().url(newUrl).build());
    }
}
