package unnamed

import android.content.Context

/** Process-wide application facts, set first in SceneServiceApplication.attachBaseContext. */
object AppInfo {
    @JvmStatic
    lateinit var context: Context

    @JvmStatic
    var versionName: String? = null
}
