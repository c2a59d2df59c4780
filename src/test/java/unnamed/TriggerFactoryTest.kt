/*
 * Tests triggers built through the Koin KeyedFactory and the schedule time calculator, with each
 * test starting from a fresh Koin graph. The geofence test seeds ActionStore with a stored
 * direction, builds a fence, and checks its parameters and two rejection cases. The clock test
 * sends the close broadcast and waits for the new jobs in the app scope. The schedule tests
 * compute next trigger times as epoch seconds at UTC+8.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.google.gson.JsonObject
import com.hihonor.sceneservice.business.trigger.inner.InnerCloseAnyClockTrigger
import com.hihonor.sceneservice.core.domain.entity.GeoFenceDirect
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class TriggerFactoryTest {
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

    @Test
    fun geoFenceIsBuiltFromTheSceneParams() {
        // A stored direction, so the fence does not look for the device's location.
        val store = KoinJavaComponent.get<ActionStore>(ActionStore::class.java)
        // This runs on its own thread and is joined, so the direction keyed home with action enter
        // is stored before getFence looks for it.
        Thread { store.add(GeoFenceDirect().apply { key = "home"; action = "enter"; timestamp = System.currentTimeMillis() }) }
            .apply { start(); join() }
        val trigger = KoinJavaComponent.get<KeyedFactory>(KeyedFactory::class.java).create("GeoLocationFenceTrigger")
        val param = JsonObject().apply {
            addProperty("latitude", 30.5); addProperty("longitude", 114.3); addProperty("gpsType", "WGS-84")
            addProperty("range", 200); addProperty("isInRange", true)
        }
        // getFence reads the coordinates, coordinate type, range and isInRange from the params and
        // keys the fence by home.
        val fence = trigger.getFence(TriggerParam("gps", param, "home"))
        assertEquals("home_enter_enter", fence.a())
        assertEquals("GeoFence", fence.d())
        assertEquals("enter", fence.b().getString("action"))
        // The range of 200 becomes the fence's radius.
        assertEquals(200, fence.b().getInt("radius"))
        // The same params are rejected under any trigger type other than gps.
        assertThrows(IllegalArgumentException::class.java) { trigger.getFence(TriggerParam("OpenWlan", param, "home")) }
        param.addProperty("latitude", 0.0)
        param.addProperty("longitude", 0.0)
        // A point at latitude 0 and longitude 0 is refused as a location.
        assertThrows(InvalidLocationException::class.java) { trigger.getFence(TriggerParam("gps", param, "home")) }
    }

    @Test
    fun aClockCloseFiresTheCloseAnyClockTriggerOnceHoweverOftenItsFenceIsAdded() {
        // the clock app's close broadcast is sent with its permission
        shadowOf(app).grantPermissions("com.hihonor.deskclock.broadcast.permission")
        // The receiver is cleared so the trigger registers it anew instead of reusing one left by
        // an earlier test.
        InnerCloseAnyClockTrigger.receiver = null
        val fired = AtomicInteger()
        val trigger = KoinJavaComponent.get<KeyedFactory>(KeyedFactory::class.java).create("InnerCloseAnyClockTimeFenceTrigger")
        trigger.addFence("clock", null, EventFilter { fired.incrementAndGet() > 0 })
        // The same fence key is added twice, and the broadcast must still fire the filter only
        // once, which the final count of 1 checks.
        trigger.addFence("clock", null, EventFilter { fired.incrementAndGet() > 0 })
        // Jobs already running in the app scope are noted here, so only the jobs started by this
        // broadcast are waited on.
        val before = getScope().coroutineContext.job.children.toSet()
        app.sendBroadcast(Intent("com.hihonor.deskclock.close"))
        // Idling the main looper delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle()
        // each delivery hands the trigger to a job of the app's scope: all of them have ended
        runBlocking { (getScope().coroutineContext.job.children.toSet() - before).joinAll() }
        assertEquals(1, fired.get())
        // Cleared again so the receiver does not carry over into later tests.
        InnerCloseAnyClockTrigger.receiver = null
    }

    /**
     * Builds a schedule TriggerParam with key key1. Numbers stay JSON numbers and every other
     * value is stored as a string, so time 07:30 and daysOfWeek 2 are strings.
     */
    private fun schedule(vararg values: Pair<String, Any>) = TriggerParam("schedule", JsonObject().apply {
        values.forEach { (k, v) -> if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) }
    }, "key1")

    @Test
    fun scheduleTimesFollowTheRepeatRule() {
        val calculator = TriggerTimeCalculator()
        // Wednesday 2026-12-16 08:00; "2" is Monday (Sunday-first numbering): next Monday 07:30.
        val now = LocalDateTime.of(2026, 12, 16, 8, 0)
        // From Wednesday at 08:00, Monday at 07:30 is five days ahead, and the expected epoch
        // second is that local time at offset +8.
        val weekly = calculator.nextTriggerEpochSecond(
            schedule("repeat" to "weekly", "daysOfWeek" to "2", "timeType" to 0, "time" to "07:30"), now)
        assertEquals(LocalDateTime.of(2026, 12, 21, 7, 30).toEpochSecond(ZoneOffset.of("+8")), weekly)
        // Sun times at the scene's city (a device in UTC+8, as the times are read): timeType 1 is
        // sunrise, 2 sunset, both still ahead at 06:00.
        val zone = TimeZone.getDefault()
        // The default zone is changed for the sun times and restored in finally, so other tests
        // keep the JVM's own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        try {
            val early = LocalDateTime.of(2026, 12, 16, 6, 0)
            val city = arrayOf<Pair<String, Any>>("repeat" to "everyDay", "cityLatitude" to 30.5, "cityLongitude" to 114.3)
            val sunrise = calculator.nextTriggerEpochSecond(schedule(*city, "timeType" to 1), early)
            val sunset = calculator.nextTriggerEpochSecond(schedule(*city, "timeType" to 2), early)
            val today = LocalDateTime.of(2026, 12, 16, 0, 0).toEpochSecond(ZoneOffset.of("+8"))
            // today is midnight at +8, so the windows run from 06:00 to 08:00 for sunrise and from
            // 17:00 to 18:00 for sunset, counted in seconds; for example, 6 × 3600 = 21600 seconds
            // past midnight.
            assertTrue(sunrise in today + 6 * 3600..today + 8 * 3600)
            assertTrue(sunset in today + 17 * 3600..today + 18 * 3600)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aYearlyLeapDayFallsOnTheLastDayOfFebruaryInOtherYears() {
        val calculator = TriggerTimeCalculator()
        // A yearly schedule for the 29th of February at 07:30.
        val leapDay = schedule("repeat" to "perYear", "month" to 2, "day" to 29, "timeType" to 0, "time" to "07:30")
        // In a year without that day, the time falls on the 28th.
        assertEquals(LocalDateTime.of(2027, 2, 28, 7, 30).toEpochSecond(ZoneOffset.of("+8")),
            calculator.nextTriggerEpochSecond(leapDay, LocalDateTime.of(2026, 12, 16, 8, 0)))
        // Once that day has passed, the next trigger is the 29th in the following leap year.
        assertEquals(LocalDateTime.of(2028, 2, 29, 7, 30).toEpochSecond(ZoneOffset.of("+8")),
            calculator.nextTriggerEpochSecond(leapDay, LocalDateTime.of(2027, 3, 1, 8, 0)))
    }
}
