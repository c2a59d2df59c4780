/*
 * Tests the notification service that shows a running scene in the foreground. Each test starts
 * the service with a notification intent carrying a group, a scene id, a scene name and a status
 * code, then checks the foreground notification, the static subSceneId and whether the service
 * stopped itself.
 */
package com.hihonor.sceneservice.core.util

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import unnamed.SceneExecuteStatus

@RunWith(RobolectricTestRunner::class)
class InnerServiceTest {
    @After
    fun tearDown() {
        // subSceneId is static, so it is cleared to keep one test's scene from leaking into the
        // next.
        InnerService.subSceneId = null
    }

    private fun start(status: SceneExecuteStatus): InnerService {
        val intent = Intent("com.hihonor.sceneservice.ACTION_NOTIFICATION")
            .putExtra("group_id", "g1").putExtra("scene_id", "s1").putExtra("scene_name", "Home")
            .putExtra("scene_status", status.code)
        // Creates the service and delivers the intent with flags 0 and start id 1, as the system
        // would after startService.
        return Robolectric.buildService(InnerService::class.java, intent).create().startCommand(0, 1).get()
    }

    @Test
    fun aRunningSceneIsShownInTheForegroundAndAnyOtherActionStopsTheService() {
        val service = start(SceneExecuteStatus.IN_PROCESS)

        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("scene_execute_msg", notification.channelId)
        assertEquals("Home", shadowOf(notification).contentTitle)
        assertEquals("s1", InnerService.subSceneId)
        assertFalse(shadowOf(service).isStoppedBySelf)

        // Any action other than the notification action makes the service stop itself.
        val other = Robolectric.buildService(InnerService::class.java, Intent("other")).create().startCommand(0, 2).get()
        assertTrue(shadowOf(other).isStoppedBySelf)
    }

    @Test
    fun aFinishedSceneLeavesTheForegroundFiveSecondsLater() {
        val service = start(SceneExecuteStatus.SUCCESS)
        // Four seconds after a SUCCESS status the service is still running; the stop and the
        // clearing of subSceneId happen only once the fifth second passes.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertFalse(shadowOf(service).isStoppedBySelf)

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(InnerService.subSceneId)
    }
}
