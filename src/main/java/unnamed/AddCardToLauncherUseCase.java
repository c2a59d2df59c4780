package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * addCardToLauncher: asks the launcher's settings provider (content://com.hihonor.android.launcher.settings,
 * WidgetCardProvider.LAUNCHER_SETTINGS_URI) to add the card of "card_type"; "card_widget_id" is the
 * widget id the launcher gives it, -1 when it adds none or cannot be reached.
 */
public final class AddCardToLauncherUseCase implements ThrowingFunction<Bundle, Bundle> {
    static final Uri LAUNCHER_SETTINGS_URI = Uri.parse("content://com.hihonor.android.launcher.settings");

    @Override
    public Bundle apply(Bundle bundle) {
        int cardType = bundle != null ? bundle.getInt("card_type", -1) : -1;
        int widgetId = -1;
        try {
            Bundle reply = AppInfo.getContext().getContentResolver().call(LAUNCHER_SETTINGS_URI, "addCardToLauncher", null, bundle);
            if (reply != null) {
                widgetId = reply.getInt("card_widget_id", -1);
            }
        } catch (RuntimeException e) {
            SceneLog.logError("AddCardToLauncherUseCase", "execute: " + e.getMessage());
        }
        SceneLog.logInfo("AddCardToLauncherUseCase", "execute: cardType = " + cardType + ", widgetId = " + widgetId);
        Bundle result = new Bundle();
        result.putInt("card_widget_id", widgetId);
        return result;
    }
}
