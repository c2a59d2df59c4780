// Stand-in for the Honor ID SDK's sign-in entry point (obfuscated ww0 in the app's imports), which
// no registry serves. The real SDK asks the Honor ID app (com.hihonor.id) for the device's account.
// Here the device's account is what the start command or a test set, in system properties:
//   honorid.uid (empty or unset: no account signed in), honorid.accessToken, honorid.authCode.
// Silent sign-in answers with that account, or with error 31 (not signed in); the login check
// answers whether an account is signed in. Answers come on a separate thread, as the SDK's do.
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;

public final class ww0 {
    public static final String UID = "honorid.uid";
    public static final String ACCESS_TOKEN = "honorid.accessToken";
    public static final String AUTH_CODE = "honorid.authCode";

    private ww0() {
    }

    /** Builds the silent sign-in parameters. */
    public static Bundle a(String appId, int loginChannel, ArrayList<String> scopes) {
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putInt("loginChannel", loginChannel);
        bundle.putStringArrayList("scopes", scopes);
        return bundle;
    }

    /** Checks whether an account is signed in on the device. */
    public static void b(Context context, SignInCheckCallback callback) {
        final String uid = System.getProperty(UID, "");
        new Thread(() -> callback.onResult(!uid.isEmpty(), 0), "honorid-check").start();
    }

    /** Silent sign-in: the signed-in account, or error 31 when none is. */
    public static void d(Context context, String packageName, Bundle params, b71 callback) {
        final String uid = System.getProperty(UID, "");
        final String accessToken = System.getProperty(ACCESS_TOKEN, "");
        final String authCode = System.getProperty(AUTH_CODE, "");
        new Thread(() -> {
            if (uid.isEmpty()) {
                callback.b(new ErrorStatus(31, "account not logged in"));
            } else {
                callback.a(new sm[]{new sm(uid, accessToken, authCode)}, 0);
            }
        }, "honorid-signin").start();
    }
}
