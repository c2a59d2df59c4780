package com.hihonor.sceneservice.core.domain.notification

import android.content.Intent
import com.hihonor.sceneservice.core.domain.entity.Scene
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ExecuteSceneUseCase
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
        Robolectric.buildService(StopSceneNotificationService::class.java, stop).create().startCommand(0, 1)

        assertTrue(interrupted.await(5, TimeUnit.SECONDS))
    }
}
