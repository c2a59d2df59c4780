package com.hihonor.sceneservice.business.trigger.push

import android.content.Intent
import android.content.pm.PackageInfo
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.sceneservice.app.ProcessState
import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo
import com.hihonor.sceneservice.core.honorId.AccountRepo
import com.hihonor.sceneservice.core.util.InnerService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PushMessageDispatcher
import unnamed.SceneExecuteStatus
import unnamed.SceneInitManager
import unnamed.SceneNotificationManager
import unnamed.ww0
import kotlin.concurrent.thread

/** Push data messages, delivered as the push SDK delivers them: by starting PushMessageService. */
@RunWith(RobolectricTestRunner::class)
class PushMessageServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SceneInitManager.INSTANCE.initComplete()
        // No scene holds the foreground notification yet (earlier tests of this JVM may have left one).
        InnerService.subSceneId = null
        // Privacy agreed in MagicHome (installed) and an account signed in.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.hihonor.magichome" })
        System.setProperty(ww0.UID, "u1")
        offMainThread {
            (PrivacyRepo.getInstance(app) as PrivacyRepo).setAgreed2(true)
            AccountRepo.get(app).onSignInStateChanged(1)
        }
    }

    @After
    fun tearDown() {
        InnerService.subSceneId = null
        PushMessageDispatcher.pendingScenes.clear()
        SceneNotificationManager.runningScenes.remove("s1")
        // The JVM lives on for the next tests: signed out, the start-up jobs ended, the agreement taken back.
        ProcessState.end(app)
    }

    /** Sign-in and privacy changes reach the app on worker threads (their observers use the database). */
    private fun offMainThread(block: () -> Unit) {
        var failure: Throwable? = null
        thread { failure = runCatching(block).exceptionOrNull() }.join()
        failure?.let { throw it }
    }

    private fun push(json: String) {
        val intent = Intent(HonorMessageService.ACTION)
            .putExtra(HonorMessageService.EXTRA_MSG_ID, 1L).putExtra(HonorMessageService.EXTRA_MSG_CONTENT, json)
        Robolectric.buildService(PushMessageService::class.java, intent).create().startCommand(0, 1)
    }

    private fun <T> await(what: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            what()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun aCloudSceneRunningIsShownByTheSceneNotification() {
        push(SCENE_RUNNING)

        val started = await { shadowOf(app).nextStartedService?.takeIf { it.component?.className == InnerService::class.java.name } }!!
        assertEquals("com.hihonor.sceneservice.ACTION_NOTIFICATION", started.action)
        assertEquals("s1", started.getStringExtra("scene_id"))
        assertTrue(PushMessageDispatcher.pendingScenes.containsKey("L1"))
    }

    @Test
    fun aSignedOutUserGetsNoSceneMessages() {
        System.clearProperty(ww0.UID)
        offMainThread { AccountRepo.get(app).onSignInStateChanged(2) }
        // The service hands the message to the dispatcher on the main thread: its checks are done on return.
        push(SCENE_RUNNING)

        assertFalse(PushMessageDispatcher.pendingScenes.containsKey("L1"))
        assertNull(shadowOf(app).nextStartedService)
    }

    companion object {
        val SCENE_RUNNING = """{"type":"sceneExecute","data":{"sceneId":"g1","subSceneId":"s1","sceneName":"Home",""" +
            """"sceneStatus":${SceneExecuteStatus.IN_PROCESS.code},"sceneLogId":"L1","sceneTriggerTime":0}}"""
    }
}
