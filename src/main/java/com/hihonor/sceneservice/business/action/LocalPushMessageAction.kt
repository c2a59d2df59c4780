/*
 * Posts a local notification for a scene action, doing all of its work inside canHandle. That
 * method returns true once the notification is posted, returns false for executors other than
 * "terminal", and otherwise throws. It ensures the channel exists, checks that notifications are
 * enabled, parses Param from the event's JSON params, picks the text, and posts a notification
 * whose tap opens a deep link. In "sequence" mode, the next list position is kept in
 * ActionExeRepository per scene and action, so successive runs cycle through the list.
 */
package com.hihonor.sceneservice.business.action

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.hihonor.sceneservice.R
import com.hihonor.sceneservice.core.domain.entity.ActionExeMessage

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.ActionEvent
import unnamed.ActionExeRepository
import unnamed.EventPermissions
import unnamed.Handler2
import unnamed.PermissionDeniedException
import unnamed.SceneLog
import unnamed.StringResolver
import unnamed.fromJsonObject
import unnamed.toJsonString

@EventPermissions(
    type = ["push"],
    permissions = ["android.permission.POST_NOTIFICATIONS"],
)
class LocalPushMessageAction : Handler2, KoinComponent {
    /**
     * Holds the ActionExeMessage records whose nextIndex decides which list entry a "sequence"
     * push sends next.
     */
    private val actionMessageStore: ActionExeRepository by inject()

    override fun handle(event: ActionEvent) {
    }

    override fun getName2(event: ActionEvent): String? = null

    override fun matches(event: ActionEvent): Boolean = false

    override fun canHandle(event: ActionEvent): Boolean {
        // 终态
        if (event.executor != "terminal") {
            SceneLog.logWarn("LocalPushMessageAction", "not local notification")
            return false
        }

        val context: Context by inject()
        val serviceResolver: StringResolver by inject()

        // 是否可以推送消息到通知中心
        val notificationManager = serviceResolver.resolve("notification") as NotificationManager

        val channelId = "scene_execute_msg"

        var channel = notificationManager.getNotificationChannel(channelId)

        val managerCompat = NotificationManagerCompat.from(context)

        // The channel is created only when absent and is then read back, so the importance check
        // uses the system's copy; an existing channel a user set to IMPORTANCE_NONE is left as is.
        if (channel == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, "执行通知", NotificationManager.IMPORTANCE_DEFAULT)
            )
            channel = notificationManager.getNotificationChannel(channelId)
        }
        val notificationsEnabled = managerCompat.areNotificationsEnabled()
        // Both the app-level switch and the channel must be on; a missing channel or
        // IMPORTANCE_NONE leads to PermissionDeniedException rather than a silent skip.
        val areNotificationsOn = channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE

        if (!(notificationsEnabled && areNotificationsOn)) {
            // 没有通知权限
            throw PermissionDeniedException()
        }

        val actionId = event.id ?: ""
        val sceneId = event.sceneId

        val message = event.params?.fromJsonObject(Param::class.java)

        SceneLog.logInfo("LocalPushMessageAction", buildString {
            append("message: ")
            append(message.toJsonString())
            append(", version = ")
            append(event.version)
        })

        // Version 1 sends the single message field; any other version reads messageList, and a
        // missing or empty field raises IllegalArgumentException.
        val pushMessage = if (event.version == 1) {
            if (message?.message.isNullOrEmpty()) {
                throw IllegalArgumentException("message is empty")
            }
            message?.message
        } else {
            if (message?.messageList.isNullOrEmpty()) {
                throw IllegalArgumentException("message is empty")
            }
            // Example: for a 3-entry list with a stored nextIndex of 3, the index wraps to 0, the
            // first entry is sent and nextIndex 1 is saved; with no stored record, sending starts
            // at 0. The position is saved before posting, so a later failure still advances it.
            if (message?.sendType == "sequence") {
                // 按顺序循环发送，记录下一条消息的位置
                val actionMessage = actionMessageStore.query(sceneId, actionId)
                    ?: ActionExeMessage().apply {
                        this.sceneId = sceneId
                        this.actionId = actionId
                        this.nextIndex = 0
                    }
                var index = actionMessage.nextIndex
                if (index >= (message?.messageList?.size ?: 0)) {
                    index = 0
                }
                actionMessage.nextIndex = index + 1
                actionMessageStore.save(actionMessage)

                message?.messageList?.get(index)
            } else {
                // Any other sendType, null included, picks a random entry, so the same text can
                // repeat.
                message?.messageList?.random()
            }
        }

        if (pushMessage.isNullOrEmpty()) {
            throw IllegalArgumentException("message is empty")
        }

        val notification = NotificationCompat.Builder(context, channelId).apply {
            setContentText(pushMessage)
            setAutoCancel(true)
            setShowWhen(true)
            // If building the PendingIntent fails, the error is logged and the notification is
            // still posted, without a tap action.
            val intent = try {
                Intent().apply {
                    data =
                        Uri.parse("sceneapp://app.example/remote?page_type=native&route_path=/scene/execution_log") // 构建 Uri
                    action = Intent.ACTION_VIEW
                }.let {
                    PendingIntent.getActivity(
                        context,
                        System.currentTimeMillis().toInt(),
                        it,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                }
            } catch (e: Throwable) {
                SceneLog.logErrorWithThrowable("LocalPushMessageAction", "getPendingIntent failed", e)
                null
            }

            setContentIntent(intent)
            setContentTitle(context.getString(R.string.push_title))
            setSmallIcon(R.mipmap.ic_default_notification)
            setStyle(NotificationCompat.BigTextStyle().bigText(pushMessage))
        }.build()

        try {
            // The time-derived id normally keeps a new notification from replacing an earlier one;
            // any exception from notify is rethrown as UnsupportedOperationException.
            notificationManager.notify(System.nanoTime().toInt(), notification)
            return true
        } catch (e: Exception) {
            throw UnsupportedOperationException("send message failed.")
        }
    }

    @Keep
    data class Param(
        var message: String?,
        var messageList: List<String>?,
        var sendType: String?
    )
}
