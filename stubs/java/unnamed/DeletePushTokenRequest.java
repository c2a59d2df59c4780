// Stand-in for the Honor push SDK's delete-token request (not served by any registry).
package unnamed;

import android.content.Context;

public final class DeletePushTokenRequest extends PushRequest {
    public DeletePushTokenRequest(Context context) {
        super(context);
    }

    @Override
    Object run() {
        PushTokenCache.saveToken(context, null);
        return null;
    }
}
