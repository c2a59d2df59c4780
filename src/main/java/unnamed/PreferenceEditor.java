/*
 * Opens one SharedPreferences editor at construction, from the default preferences when the group
 * id is null, else from that named file in private mode (0), both via the application context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceEditor {
    public final SharedPreferences.Editor editor;
    public final String name;

    public PreferenceEditor(Context context, String name, String sharedPreferenceGroupId) {
        this.name = name;
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = sharedPreferenceGroupId == null ? PreferenceManager.getDefaultSharedPreferences(applicationContext) : applicationContext.getSharedPreferences(sharedPreferenceGroupId, 0);
        this.editor = sharedPreferences.edit();
    }
}
