/*
 * OkHttp interceptor that redirects each outgoing request by swapping a configured base URL for
 * one looked up from a GrsRepository under a fixed service key. If the lookup comes back blank,
 * the request proceeds unchanged.
 */
package unnamed;

import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;

import java.io.IOException;

public final class GrsUrlInterceptor implements Interceptor {
    public final Context context;
    /**
     * Text searched for and replaced inside every request URL.
     */
    public final String originBaseUrl;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        GrsRepository grsRepository = (GrsRepository) GrsRepository.factory.getInstance(this.context);
        String grsUrl = grsRepository.getUrl(this.context, "com.hihonor.sceneservice.server");
        // Blank covers both empty and whitespace-only results.
        if (StringsKt.isBlank(grsUrl)) {
            SceneLog.logError("UrlInterceptor", "intercept: synGetGrsUrl:fail");
            return chain.proceed(request);
        }

        // Swap the original base url for the one resolved through GRS
        String newBaseUrl = StringsKt.replace(url, originBaseUrl, grsUrl, false);
        Request.Builder builder = request.newBuilder();

        // The replacement is case-sensitive and swaps every occurrence. If originBaseUrl is
        // absent, the URL is set back unchanged.
        builder.url(newBaseUrl);
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

    public GrsUrlInterceptor(Context context, String originBaseUrl) {
        this.context = context;
        this.originBaseUrl = originBaseUrl;
    }
}
