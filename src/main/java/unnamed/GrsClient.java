package unnamed;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.GrsReq;

/**
 * A GRS lookup as GrsRepository uses it: the server address for a request, "" when there is none.
 */
public interface GrsClient {
    String fetchUrl(Context context, GrsReq grsReq);
}
