package unnamed;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.GrsReq;

/**
 * The GRS lookup GrsRepository uses: GrsUrlFetcher's blocking lookup through the GRS SDK.
 */
public final class GrsClientImpl extends GrsUrlFetcher implements GrsClient {
    @Override
    public String fetchUrl(Context context, GrsReq grsReq) {
        return getGrsUrl(context, grsReq);
    }
}
