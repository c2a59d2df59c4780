package unnamed

import android.content.res.Configuration

/**
 * The delayed start-up theme report (next to the permission report, 033000424 "app_perm"): the
 * device's UI theme, dark or light, as the app sees it.
 */
object SceneThemeReporter {
    @JvmStatic
    fun report() {
        val uiMode = AppInfo.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val theme = if (uiMode == Configuration.UI_MODE_NIGHT_YES) "dark" else "light"
        SceneLog.logInfo("SceneThemeReporter", "report: theme = $theme")
        HiAnalyticsUtils.reportEvent("033000425", "app_theme") { mapOf("theme" to theme) }
    }
}
