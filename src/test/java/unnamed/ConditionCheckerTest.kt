/*
 * Exercises ConditionChecker.check, which takes a condition type name and its JSON parameters.
 * Time conditions are judged by repeat rule and weekday. Media and notification volume conditions
 * compare the stream level, as a percentage of its maximum, with a threshold. Each test starts a
 * fresh Koin context from AppModule, stopping any earlier one first, and tearDown stops it again.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.media.AudioManager
import com.google.gson.JsonObject
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ConditionCheckerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stopKoin()
        startKoin(AppModule(app))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Gson's addProperty stores a null string as a JSON null, which is how the null-repeat case
     * below is built; daysOfWeek defaults to null as well.
     */
    private fun time(repeat: String?, daysOfWeek: String? = null) = JsonObject().apply {
        addProperty("repeat", repeat)
        addProperty("effectiveState", "all")
        addProperty("daysOfWeek", daysOfWeek)
    }

    @Test
    fun timeConditionFollowsItsRepeatRule() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        assertTrue(ConditionChecker.check("time", time("everyDay")))
        assertTrue(ConditionChecker.check("time", time("weekly", "$today")))
        // today % 7 + 1 is the next weekday in Calendar's 1..7 numbering: Saturday 7 gives 7 % 7 +
        // 1 = 1, Sunday, so it never equals today.
        assertFalse(ConditionChecker.check("time", time("weekly", "${today % 7 + 1}")))
        // A missing repeat rule throws rather than answering false, and an unknown condition type
        // throws a different exception.
        assertThrows(IllegalArgumentException::class.java) { ConditionChecker.check("time", time(null)) }
        assertThrows(UnsupportedOperationException::class.java) { ConditionChecker.check("NoSuchCondition", JsonObject()) }
    }

    @Test
    fun volumeConditionComparesThePercentage() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Half the maximum, using integer division. For example, a maximum of 15 gives 7, about 46
        // percent, which is above the threshold of 30 and below no lower bound.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0)
        val value = JsonObject().apply { addProperty("value", "30") }
        assertTrue(ConditionChecker.check("MediaVolumeHigher", value))
        assertFalse(ConditionChecker.check("MediaVolumeLess", value))
    }

    @Test
    fun notificationVolumeConditionReadsTheNotificationStream() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0)
        // The system stream is set to zero so that a check reading it instead of the notification
        // stream would fail the Higher assertion.
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0)
        val value = JsonObject().apply { addProperty("value", "50") }
        assertTrue(ConditionChecker.check("NotificationVolumeHigher", value))
        assertFalse(ConditionChecker.check("NotificationVolumeLess", value))
    }
}
