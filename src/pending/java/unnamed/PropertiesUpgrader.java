/*
 * An upgrade hook that only logs: when i is 3 or more it logs an error and returns, and when i is
 * below that it logs the settings update.
 */
package unnamed;

import android.content.Context;

public final class PropertiesUpgrader implements Upgrader {
    private static final String TAG = "PropertiesGrade";

    @Override
    public final void onUpgrade(Context context, int i) {
        if (i >= 3) {
            SecurityUtils.logError(TAG, "newVersion is less then oldVersion, onUpgrade error");
            return;
        }
        SecurityUtils.logIfEnabled(TAG, "update settings.properties when version update", true);
    }
}
