/*
 * Base trigger for an integer system setting whose key comes from the subclass. getSettingUri
 * gives the Settings.System URI for that key, and getCurrentState reads its value through the
 * injected Context's ContentResolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

public abstract class SettingsObserverTrigger extends SettingsTrigger {
    @Override
    public final Uri getSettingUri() {
        Uri uriFor = Settings.System.getUriFor(getSettingKey());
        KotlinIntrinsics.checkNotNullValue(uriFor, "getUriFor(getSettingsName())");
        return uriFor;
    }

    @Override
    public final int getCurrentState() {
        int value;
        ContentResolver contentResolver = ((Context) SampleActionHandler.lazyInject(Context.class).getValue()).getContentResolver();
        try {
            // A missing or unreadable setting is logged and reported as -1.
            value = Settings.System.getInt(contentResolver, getSettingKey());
        } catch (Throwable th) {
            value = -1;
            CryptoProviderUtil.logError("getSettingsValue: throwable = ", th, "SystemSettingsTrigger");
        }
        return value;
    }
}
