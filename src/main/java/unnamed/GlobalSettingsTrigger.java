/*
 * Supplies a settings trigger's current state and change URI from Settings.Global, using the key
 * each subclass returns from getSettingKey. Reads go through a Context obtained from
 * SampleActionHandler.lazyInject.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

public abstract class GlobalSettingsTrigger extends SettingsTrigger {
    @Override
    public final int getCurrentState() {
        ContentResolver contentResolver = ((Context) SampleActionHandler.lazyInject(Context.class).getValue()).getContentResolver();
        try {
            // getInt without a default throws when the key is missing or not an integer. The
            // Throwable catch turns that, or any other failure, into -1.
            return Settings.Global.getInt(contentResolver, getSettingKey());
        } catch (Throwable th) {
            CryptoProviderUtil.logError("getSettingsValue: throwable = ", th, "GlobalSettingsTrigger");
            return -1;
        }
    }

    @Override
    public final Uri getSettingUri() {
        // This URI lets observers watch the same global key that getCurrentState reads.
        return Settings.Global.getUriFor(getSettingKey());
    }
}
