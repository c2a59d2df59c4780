// Stand-in for the Honor push SDK's get-token request (not served by any registry): the push
// service issues one token per app and keeps it until it is deleted.
package unnamed;

import android.content.Context;

import com.hihonor.push.framework.aidl.entity.PushTokenResult;

import java.util.UUID;

public final class GetPushTokenRequest extends PushRequest {
    public GetPushTokenRequest(Context context) {
        super(context);
    }

    @Override
    Object run() {
        String token = PushTokenCache.getToken(context);
        if (token == null || token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "") + header.get("package_name").hashCode();
            PushTokenCache.saveToken(context, token);
        }
        return new PushTokenResult(token);
    }
}
