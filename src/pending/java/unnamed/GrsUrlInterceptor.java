package unnamed;

import android.content.Context;

import java.io.IOException;

/**
 * Points each request at the scene service server address resolved through GRS, looked up again on
 * every call.
 */
public final class GrsUrlInterceptor implements nu0 {
    public final Context context;
    public final String originBaseUrl;

    @Override
    public final rx1 intercept(nu0.a chain) throws IOException {
        mu1 realChain = (mu1) chain;
        vw1 request = realChain.e;
        String url = request.a.i;
        GrsRepository grsRepository = (GrsRepository) GrsRepository.factory.getInstance(this.context);
        String grsUrl = grsRepository.getUrl(this.context, "com.hihonor.sceneservice.server");
        // When the GRS lookup fails, the request proceeds unchanged against its original base URL.
        if (nb2.r(grsUrl)) {
            SceneLog.logError("UrlInterceptor", "intercept: synGetGrsUrl:fail");
            return realChain.a(request);
        }

        // Swap the original base url for the one resolved through GRS
        String newBaseUrl = nb2.t(url, originBaseUrl, grsUrl);
        // Builds from the existing request, so only the URL changes.
        vw1.a builder = new vw1.a(request);

        builder.j(newBaseUrl);
        vw1 newRequest = builder.b();
        return realChain.a(newRequest);
    }

    public GrsUrlInterceptor(Context context, String originBaseUrl) {
        this.context = context;
        this.originBaseUrl = originBaseUrl;
    }
}
