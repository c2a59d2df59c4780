package unnamed;

import android.content.Context;

import org.koin.java.KoinJavaComponent;

/**
 * Recovery step "push": fetches the push token again and hands it to the cloud once more (app id,
 * and the upload flag for a signed-in user), as SceneAccessController.uploadCloudData does.
 */
public final class PushOperation extends RecoveryAction {
    @Override
    public final boolean tryRecover(Context context) {
        SceneLog.logInfo("PushOperation", "do push action");
        ContextBridge bridge = KoinJavaComponent.get(ContextBridge.class);
        String token = bridge.getPushToken(context);
        if (token == null || token.length() == 0) {
            return false;
        }
        bridge.setAppId(token);
        bridge.setFlag(token, false);
        return true;
    }

    @Override
    public final String getSessionId() {
        return "push";
    }
}
