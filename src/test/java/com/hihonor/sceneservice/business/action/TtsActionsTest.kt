/*
 * Runs the TTS actions through ActionExecutor.execute and captures the text handed to the system
 * TextToSpeech engine. run polls the shadow engine while the action runs on a pool thread. It
 * answers each new engine's init with SUCCESS, takes the last spoken text, clears it and reports
 * the utterance done. Tests that need the cloud or an account first call signIn, which starts the
 * local cloud server, sets the ww0 properties and udid values, and raises a sign-in change on a
 * worker thread.
 */
package com.hihonor.sceneservice.business.action

import android.app.Application
import android.os.Looper
import android.speech.tts.TextToSpeech
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.hihonor.sceneservice.R
import com.hihonor.sceneservice.app.ProcessState
import com.hihonor.sceneservice.business.action.tts.TtsHelper
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import stubs.server.CloudStandInServer
import unnamed.ActionEvent
import unnamed.ActionExecutor
import unnamed.ww0
import unnamed.PlayerHelper
import unnamed.VoiceKitHelper
import android.content.pm.PackageInfo
import android.net.Uri
import android.content.Intent
import java.io.File
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import com.hihonor.sceneservice.core.honorId.AccountRepo
import kotlin.concurrent.thread

/** The TTS scene actions as the engine runs them (ActionExecutor.execute): the text they build is spoken by TtsHelper. */
@RunWith(RobolectricTestRunner::class)
class TtsActionsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    @After
    fun tearDown() {
        TtsHelper.release()
        // signed out, and the jobs the sign-in started ended (they would run into the next test's app)
        ProcessState.end(app)
    }

    /** Runs the action, lets the system TTS engine start and finish speaking; returns the result and the spoken text. */
    private fun run(event: ActionEvent): Pair<Boolean, String?> {
        val result = CompletableFuture.supplyAsync { ActionExecutor.execute(event) }
        var spoken: String? = null
        // Holds the engine instance already initialised, so onInit is sent once per new instance.
        var inited: Any? = null
        var i = 0
        // Polls for at most 1000 rounds of about 10 ms, roughly ten seconds, before reading the
        // result.
        while (i++ < 1000 && !result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
            if (tts != null && tts !== inited) {
                inited = tts
                shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
            }
            // Only the last text is kept; clearing it after reading means each utterance is taken
            // once, and onDone marks it complete for the action.
            val text = tts?.let { shadowOf(it).lastSpokenText }
            if (text != null) {
                spoken = text
                shadowOf(tts).clearLastSpokenText()
                shadowOf(tts).utteranceProgressListener.onDone("u")
            }
            Thread.sleep(10)
        }
        return try {
            // The loop has already waited, so a result still missing after one more second throws
            // TimeoutException.
            Pair(result.get(1, TimeUnit.SECONDS), spoken)
        } catch (e: java.util.concurrent.ExecutionException) {
            throw e.cause!!
        }
    }

    /** An account signed in (the HonorId stand-in answers for it) so the weather query carries a token. */
    private fun signIn() {
        try {
            CloudStandInServer.start()
        } catch (e: java.net.BindException) {
            // another run on this machine already serves the stand-in's port: it answers the same way
        }
        System.setProperty(ww0.UID, "u1")
        System.setProperty(ww0.AUTH_CODE, "code-1")
        com.hihonor.android.os.Build.udid = "udid-1"
        com.huawei.android.os.BuildEx.udid = "udid-1"
        // The change runs on its own thread and is joined, so it is handled off the main thread
        // and finished before the test goes on.
        thread { AccountRepo.get(app).onSignInStateChanged(1) }.join()
    }

    private fun weather(cityCode: String) = ActionEvent("TtsWeather", params = JsonObject().apply {
        addProperty("mode", "targetLocation")
        addProperty("cityCode", cityCode)
    }, id = "action-weather")

    @Test
    fun weatherOfTheTargetCityComesFromTheCloudAndIsSpoken() {
        signIn()
        val (ok, spoken) = run(weather("440300"))
        assertTrue(ok)
        // The expected sentence comes from the app's resource, filled with the values the cloud
        // server returns for 440300.
        assertEquals(app.getString(R.string.weather_current_day, "Shenzhen", "Cloudy", "18", "Northeast"), spoken)
        // A city the cloud has no weather for: the action fails and speaks nothing; a missing code is rejected.
        assertEquals(Pair(false, null), run(weather("999999")))
        assertThrows(IllegalArgumentException::class.java) { run(weather("")) }
    }

    @Test
    fun messagesAreSpokenInSequenceAcrossRuns() {
        val params = JsonObject().apply {
            addProperty("order", "sequence")
            add("contentList", JsonArray().apply { add("Good morning"); add("Drink water") })
        }
        val event = ActionEvent("TtsMessage", params = params, sceneId = "scene-msg", id = "action-msg")
        // The sequence position is kept between runs of the same action: two items give the first,
        // then the second, then wrap back to the first.
        assertEquals(Pair(true, "Good morning"), run(event))
        assertEquals(Pair(true, "Drink water"), run(event))
        assertEquals(Pair(true, "Good morning"), run(event))
        // An order value other than those used above, such as shuffle, is expected to be rejected.
        assertThrows(IllegalArgumentException::class.java) {
            params.addProperty("order", "shuffle")
            run(event)
        }
    }

    @Test
    fun aMessageWithASynthesizedVoiceInTheCachePlaysTheCachedAudio() {
        signIn()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.hihonor.magichome"
            versionName = "8.6.0"
            longVersionCode = 86009120L
        })
        // VoiceKitHelper derives the cache folder and file name from the signed-in uid, the action
        // id, the text and speakV2 value 2; the action is expected to find the file at that same
        // place.
        val uid = AccountRepo.get(app).getLocalInfo(true).uid!!
        val cached = File(VoiceKitHelper.INSTANCE.getCacheDir(app, uid, "action-cached"),
            VoiceKitHelper.INSTANCE.getCacheFileName("action-cached", "Welcome home", 2))
        cached.parentFile!!.mkdirs()
        cached.writeBytes(byteArrayOf(1, 2, 3))
        // Registering the cached file's canonical path makes it playable by the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(cached.canonicalPath)), ShadowMediaPlayer.MediaInfo(100, 0))
        val params = JsonObject().apply {
            addProperty("order", "random")
            add("contentList", JsonArray().apply { add("Welcome home") })
            addProperty("isYoyo", false)
            addProperty("speakV2", "2")
        }
        // played from the cache: the system TTS engine never speaks
        assertEquals(Pair(true, null), run(ActionEvent("TtsMessage", params = params, sceneId = "scene-c", id = "action-cached")))
        assertEquals(DataSource.toDataSource(app, Uri.parse(cached.canonicalPath)), shadowOf(PlayerHelper.playerImpl.mediaPlayer).dataSource)
    }

    @Test
    fun batteryAndTimeCommandsSpeakTheBatteryLevelAndTheClock() {
        // The sticky ACTION_BATTERY_CHANGED broadcast supplies level 42, which is expected in the
        // spoken sentence.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42))
        assertEquals(Pair(true, app.getString(R.string.battery_current, 42)), run(ActionEvent("TtsBattery", id = "action-b")))
        val (ok, time) = run(ActionEvent("TtsCurrentTime", id = "action-t"))
        assertTrue(ok)
        // Only the HH:mm shape is checked, since the clock can move while the action runs.
        assertTrue(time, time!!.matches(Regex("It is \\d\\d:\\d\\d")))
    }

    @Test
    fun batteryCommandWithoutABatteryLevelSpeaksNoLevel() {
        assertEquals("", run(ActionEvent("TtsBattery", id = "action-nb")).second)
    }

    @Test
    fun countdownSpeaksTheDaysLeftAndNeedsATitle() {
        val params = JsonObject().apply {
            addProperty("title", "Holiday")
            // 60 hours ahead is expected to be spoken as 3 days, so 2.5 days rounds up.
            addProperty("timestamp", System.currentTimeMillis() + TimeUnit.HOURS.toMillis(60))
        }
        assertEquals(Pair(true, app.getString(R.string.calendar_countdown_future, "Holiday", 3)), run(ActionEvent("TtsCountdown", params = params, id = "action-cd")))
        params.remove("title")
        // Without a title the countdown is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { run(ActionEvent("TtsCountdown", params = params)) }
    }
}
