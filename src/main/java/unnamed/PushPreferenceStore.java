/*
 * Opens the push SharedPreferences file in device-protected storage and offers key checks, string
 * reads and removal on it. On first use it moves the file there from the normal context, and a
 * separate records file remembers that the move succeeded so later constructions skip it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

/**
 * SharedPreferences工具类
 */
public final class PushPreferenceStore {
    private static final String MOVE_TO_DE_RECORDS = "move_to_de_records";

    private static final String PUSH = "push";

    public SharedPreferences preferences;

    public PushPreferenceStore(Context context) {
        Objects.requireNonNull(context, "context is null!");
        // Device-protected storage is readable before the user unlocks the device.
        Context deContext = context.createDeviceProtectedStorageContext();
        SharedPreferences recordsPreferences =
                deContext.getSharedPreferences(MOVE_TO_DE_RECORDS, Context.MODE_PRIVATE);

        boolean isMoved = recordsPreferences.getBoolean(PUSH, false);
        if (!isMoved) {
            // If the move fails, the flag stays false and the next construction tries again.
            boolean isSuccess = deContext.moveSharedPreferencesFrom(context, PUSH);
            if (isSuccess) {
                SharedPreferences.Editor recordsEditor = recordsPreferences.edit();
                recordsEditor.putBoolean(PUSH, true);
                recordsEditor.apply();
            }
        }
        preferences = deContext.getSharedPreferences(PUSH, Context.MODE_PRIVATE);
    }

    /**
     * 判断「key」是否存在，存在true，否则false
     *
     * @param key key
     * @return boolean true or false
     */
    public boolean hasKey(String key) {
        return preferences != null && preferences.contains(key);
    }

    /**
     * 取偏好设置变量key值
     *
     * @param key String
     * @return String
     */
    public String getValue(String key) {
        // A missing key reads as an empty string, so callers must use hasKey to tell absent from
        // empty.
        return (preferences != null) ? preferences.getString(key, "") : "";
    }

    /**
     * 移除某个key值（已提交）
     *
     * @param key String
     * @return boolean true or false
     */
    public boolean removeKey(String key) {
        if (preferences == null || !preferences.contains(key)) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.remove(key);
            // commit writes synchronously and returns whether the change reached storage, unlike
            // the apply used for the records flag.
            return editor.commit();
        }
        return false;
    }
}
