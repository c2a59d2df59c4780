package unnamed;

import android.content.Context;

import com.hihonor.sceneservice.core.honorId.AccountRepo;

/**
 * State of the token refresh that TokenInterceptor runs when the cloud reports an expired token or
 * a broken session: when it last ran, the token it replaced, and the lock it runs under.
 */
public final class RefreshAtHelper {
    public static final RefreshAtHelper INSTANCE = new RefreshAtHelper();
    public static final Object lock = new Object();
    public static volatile long lastRefreshTime;
    public static volatile String lastToken;

    private RefreshAtHelper() {
    }

    /**
     * Gets a new access token before the caller replays its request. A session error code means the
     * session token itself is gone, so the account signs in again; any other code has AccountRepo
     * fetch a new access token with the session token it holds.
     */
    public static void refreshAccessToken(Context context, String errorCode) {
        AccountRepo accountRepo = AccountRepo.accountRepoFactory.getInstance(context);
        if (TokenInterceptor.sessionErrorCodes.contains(errorCode)) {
            accountRepo.clearUserInfoAndSignIn(errorCode);
        } else {
            accountRepo.expireAccessToken();
            accountRepo.refreshTokensIfNeeded(null);
        }
    }
}
