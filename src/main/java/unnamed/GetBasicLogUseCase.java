package unnamed;

import android.os.Bundle;

/**
 * getBasicLog: the client SDK (SceneAbility.setLogRead) sends a log "type" and reads a String
 * "result". Nothing in the app keeps a log per such type, so the reply carries no "result" and the
 * client gets null.
 */
public final class GetBasicLogUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        SceneLog.logInfo("GetBasicLogUseCase", "execute: type = " + (bundle != null ? bundle.getInt("type", -1) : -1));
        return new Bundle();
    }
}
