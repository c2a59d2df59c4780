// Stand-in for the Honor push SDK's token cache (not served by any registry): the token kept in
// the SDK's "push" preferences (device-protected storage, as AutoInitProvider moves them there).
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PushTokenCache {
    private PushTokenCache() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.createDeviceProtectedStorageContext().getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return prefs(context).getString("push_token", null);
    }

    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString("push_token", token).apply();
    }
}
