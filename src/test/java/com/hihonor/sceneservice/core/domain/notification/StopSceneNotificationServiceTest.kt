/*
 * Covers two behaviours of scene notifications. First, StopSceneNotificationService, started with
 * a stop intent naming a group and a scene, must interrupt the thread running that scene; two
 * latches coordinate the test with a worker thread that prepares the scene and then sleeps.
 * Second, showNotification must end a scene registered an hour ago exactly once, even when it is
 * called twice.
 */
package com.hihonor.sceneservice.core.domain.notification

import android.content.Intent
import com.hihonor.sceneservice.core.domain.entity.Scene
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ExecuteSceneUseCase
import unnamed.SceneExecuteStatus
import unnamed.SceneNotificationManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class StopSceneNotificationServiceTest {
    @Test
    fun theStopButtonInterruptsTheRunningScene() {
        val scene = Scene().apply { groupId = "g1"; sceneId = "s1"; name = "Home" }
        val running = CountDownLatch(1)
        val interrupted = CountDownLatch(1)
        // prepareScene is called on the worker thread, so that is the thread the stop should
        // reach; only an interrupt of its sleep, not the ten-second timeout, counts down
        // interrupted.
        thread {
            ExecuteSceneUseCase().prepareScene(scene)
            running.countDown()
            try {
                Thread.sleep(10_000)
            } catch (e: InterruptedException) {
                interrupted.countDown()
            }
        }
        assertTrue(running.await(5, TimeUnit.SECONDS))

        val stop = Intent("NOTIFICATION_ACTION_STOP_STYLE").putExtra("sceneGroupId", "g1").putExtra("sceneId", "s1")
        // startCommand calls onStartCommand with flags 0 and start id 1, delivering the stop
        // intent the way a real service start would.
        Robolectric.buildService(StopSceneNotificationService::class.java, stop).create().startCommand(0, 1)

        assertTrue(interrupted.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun aSceneLeftRunningForAnHourIsEndedOnce() {
        // The entry is keyed by sub-scene id, with its group id, and stamped 3,600,000 ms, one
        // hour, in the past.
        SceneNotificationManager.runningScenes["old"] = Pair("g0", System.currentTimeMillis() - 3_600_000L)
        SceneNotificationManager.sceneExecStatusMap["old"] = false
        val scene = Scene().apply { groupId = "g1"; sceneId = "s1"; name = "Home" }
        repeat(2) { SceneNotificationManager.showNotification(false, scene, SceneExecuteStatus.SUCCESS, null, null) }

        // Each end shows up as a broadcast carrying the old sub-scene id; exactly one such
        // broadcast means the second showNotification found nothing left to end.
        val ended = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.filter { it.getStringExtra("sub_scene_id") == "old" }
        assertEquals(1, ended.size)
    }
}
