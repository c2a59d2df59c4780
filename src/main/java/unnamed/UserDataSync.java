package unnamed;

import android.content.Context;

import kotlin.Unit;

/**
 * Per-user data kept on the device that follows the signed-in account: after a login the user's
 * personal-recommendation consent is read again from the cloud (QueryPersonalRecommendStateUseCase),
 * in the background.
 */
public final class UserDataSync {
    public static final UserDataSync INSTANCE = new UserDataSync();

    private UserDataSync() {
    }

    public final void start(Context context) {
        SceneLog.logInfo("UserDataSync", "start");
        CoroutinesExtendKt.launchIO((scope, continuation) -> {
            try {
                new QueryPersonalRecommendStateUseCase().apply(context);
            } catch (Throwable th) {
                SceneLog.logError("UserDataSync", "start: throwable = " + th);
            }
            return Unit.INSTANCE;
        });
    }
}
