package unnamed;

import android.content.Context;

import org.koin.java.KoinJavaComponent;

/**
 * Run once a new account has signed in: the device's push token is handed to the scene cloud
 * for that user (ContextBridge: app id, then the upload flag for a signed-in user).
 */
public final class LoginUseCase {
    public final boolean execute(Context context) {
        ContextBridge bridge = KoinJavaComponent.get(ContextBridge.class);
        String token = bridge.getPushToken(context);
        SceneLog.logInfo("LoginUseCase", "execute: has token = " + (token != null && token.length() != 0));
        if (token == null || token.length() == 0) {
            return false;
        }
        bridge.setAppId(token);
        bridge.setFlag(token, false);
        return true;
    }
}
