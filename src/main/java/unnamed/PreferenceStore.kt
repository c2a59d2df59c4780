/*
 * Every accessor goes through the preferences getter. On each use it looks up the file named by
 * the package name plus "_preferences" in private mode, so all reads and writes share one file.
 * Writes use apply: readers see the new value at once, and it reaches disk in the background.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's key/value settings: one SharedPreferences file of the application context. */
object PreferenceStore {
    @JvmField
    val instance: PreferenceStore = this

    /**
     * instance and DEFAULT are both this object, for Java callers.
     */
    @JvmField
    val DEFAULT: PreferenceStore = this

    private val preferences: SharedPreferences
        get() = AppInfo.context.getSharedPreferences(AppInfo.context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun edit(): SharedPreferences.Editor = preferences.edit()

    @JvmStatic
    fun getString(key: String, defValue: String?): String? = preferences.getString(key, defValue)

    @JvmStatic
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defValue: Long = 0L): Long = preferences.getLong(key, defValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defValue: Int = -1): Int = preferences.getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    /**
     * Picks the put by runtime type: 5 goes to putInt and 5L to putLong. 1.5 is stored as the
     * string "1.5", and null calls putString with null, which removes the key.
     */
    operator fun set(key: String, value: Any?) {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Long -> putLong(key, value)
            is Int -> putInt(key, value)
            else -> putString(key, value?.toString())
        }
    }
}
