package unnamed;

import android.os.Bundle;

/**
 * queryItemInfoInLauncher: asks the launcher's settings provider where the card of "card_type"
 * stands; the launcher's answer is returned as the nested Bundle "result" (absent when it has none
 * or cannot be reached).
 */
public final class QueryItemInfoInLauncherUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        Bundle result = new Bundle();
        try {
            Bundle reply = AppInfo.getContext().getContentResolver().call(
                    AddCardToLauncherUseCase.LAUNCHER_SETTINGS_URI, "queryItemInfoInLauncher", null, bundle);
            if (reply != null) {
                result.putBundle("result", reply.getBundle("result"));
            }
        } catch (RuntimeException e) {
            SceneLog.logError("QueryItemInfoInLauncherUseCase", "execute: " + e.getMessage());
        }
        return result;
    }
}
