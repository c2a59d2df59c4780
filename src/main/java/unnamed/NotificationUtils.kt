/*
 * Builds one NotificationChannel per NotificationChannelType, keyed by channelId, when the object
 * is first used. initChannels later registers every entry in channels with the notification
 * manager.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.util.HashMap

object NotificationUtils : KoinComponent {
    private val stringResolver: StringResolver by inject()
    /**
     * This is resolved eagerly during object initialization, so injection must be ready before the
     * object is first touched.
     */
    private val notificationManager =
                stringResolver.resolve(Context.NOTIFICATION_SERVICE) as NotificationManager

    val channels = HashMap<String, NotificationChannel>()

    init {
        NotificationChannelType.values().forEach {
            channels[it.channelId] = NotificationChannel(
                it.channelId,
                it.displayName,
                it.importance
            )
        }
    }

    fun initChannels() {
        SceneLog.logInfo("NotificationUtils", "init channels.")
        channels.entries.forEach {
            notificationManager.createNotificationChannel(it.value)
        }
    }
}
