/*
 * Runs the calendar TTS actions against two fake content providers, fed from the companion lists,
 * and a shadowed text-to-speech engine, then checks the sentence the engine was asked to speak.
 * Each test fills events and tasks and registers InstancesProvider and TasksProvider under the
 * calendar authorities. It then calls run, which executes the action off the main thread while it
 * pumps the main looper and answers the engine's init and utterance callbacks. Times are set
 * relative to now and to midnight, so the expected order holds at any hour.
 */
package unnamed

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.speech.tts.TextToSpeech
import com.hihonor.sceneservice.R
import com.hihonor.sceneservice.app.ProcessState
import com.hihonor.sceneservice.business.action.tts.TtsHelper
import java.util.Calendar
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** The calendar TTS actions as the engine runs them: the device calendar's events and tasks are spoken. */
@RunWith(RobolectricTestRunner::class)
class CalendarTtsActionsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The device calendar's instances table (Robolectric has no calendar provider): the events overlapping /when/begin/end. */
    class InstancesProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
            // The instances URI ends in /begin/end, so its last two path segments give the query
            // window in milliseconds.
            val (begin, end) = uri.pathSegments.takeLast(2).map { it.toLong() }
            val cursor = MatrixCursor(arrayOf("title", "description", "begin", "end", "dtstart", "dtend", "eventStatus", "allDay"))
            // An event overlaps the window when it begins no later than the window's end and ends
            // no earlier than its begin; each row gets status 1 and all-day 0.
            events.filter { it.second <= end && it.third >= begin }.forEach {
                cursor.addRow(arrayOf(it.first, "", it.second, it.third, it.second, it.third, 1, 0))
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** The calendar's task provider: the tasks of the selection's delete flag, begin range and all-day flag. */
    class TasksProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(projection)
            // Reads four selection args in order: the delete flag, the lower and upper bounds on
            // the task time, and the all-day flag. A task is returned only when both flags are "0"
            // and its time lies within the bounds.
            tasks.filter { args!![0] == "0" && it.second in args[1].toLong()..args[2].toLong() && args[3] == "0" }.forEach {
                // Values are placed by position against the caller's projection, with the task
                // time second and the title fifth.
                cursor.addRow(arrayOf(1, it.second, 0, "uuid", it.first, 0, 0, "", "", "", 0, 0, "", 0, "", "", "", "", "", "", "", 0, 0))
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @After
    fun tearDown() {
        // Releases the TTS helper and ends the process state the action set up.
        TtsHelper.release()
        ProcessState.end(app)
    }

    /** Runs the action as TtsActionsTest does; returns the result and the text the system TTS engine spoke. */
    private fun run(event: ActionEvent): Pair<Boolean, String?> {
        // The action runs on the common pool, so this thread stays free to idle the main looper
        // that the TTS callbacks need.
        val result = CompletableFuture.supplyAsync { ActionExecutor.execute(event) }
        var spoken: String? = null
        var inited: Any? = null
        var i = 0
        // At most 1000 rounds with a 10 ms sleep each, about ten seconds in all, or fewer if the
        // action finishes first.
        while (i++ < 1000 && !result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
            // Each new engine instance gets exactly one SUCCESS init callback; inited holds the
            // last instance answered, so the same instance is not initialised twice.
            if (tts != null && tts !== inited) {
                inited = tts
                shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
            }
            val text = tts?.let { shadowOf(it).lastSpokenText }
            // Takes the text, clears it so that the same utterance is not read again, and reports
            // the utterance done so that the action can go on.
            if (text != null) {
                spoken = text
                shadowOf(tts).clearLastSpokenText()
                shadowOf(tts).utteranceProgressListener.onDone("u")
            }
            Thread.sleep(10)
        }
        // get throws if the action has not finished within one second; spoken holds only the last
        // text, so an action that speaks twice yields its final sentence.
        return Pair(result.get(1, TimeUnit.SECONDS), spoken)
    }

    @Test
    fun remainingTodayAndTomorrowPlansAreSpoken() {
        // now is read once and every event time below is derived from it.
        val now = System.currentTimeMillis()
        val tomorrow = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Midnight at the start of tomorrow, obtained by moving tomorrow's 9:00 back to hour 0.
        val endOfToday = Calendar.getInstance().apply {
            timeInMillis = tomorrow
            set(Calendar.HOUR_OF_DAY, 0)
        }.timeInMillis
        // Splits the rest of today into thirds: at 18:00, left is 2 h, so Dentist runs from 20:00
        // to 21:00 and Gym from 22:00 to 23:00, both before midnight.
        val left = (endOfToday - now) / 3
        // Gym is listed before Dentist, and Party falls two days after tomorrow, outside the
        // tomorrow query.
        events = listOf(Triple("Standup", now - 2 * HOUR, now - HOUR), Triple("Gym", now + 2 * left, now + 2 * left + left / 2),
            Triple("Dentist", now + left, now + left + left / 2), Triple("Flight", tomorrow, tomorrow + HOUR),
            Triple("Party", tomorrow + 2 * DAY, tomorrow + 2 * DAY + HOUR))
        // The task is at 8:00 tomorrow, an hour before Flight.
        tasks = listOf("Buy milk" to tomorrow - HOUR)
        // Registering the providers under these authorities sends the action's queries to the
        // fakes above.
        Robolectric.setupContentProvider(InstancesProvider::class.java, CalendarContract.AUTHORITY)
        Robolectric.setupContentProvider(TasksProvider::class.java, "com.android.calendar.task")

        // sorted by begin; the one that ended before now is left out
        assertEquals(Pair(true, app.getString(R.string.calendar_remaining_today_more_1, 2) + "," +
            app.getString(R.string.calendar_remaining_today_more_2, 1, "Dentist") + "," +
            app.getString(R.string.calendar_remaining_today_more_2, 2, "Gym")),
            run(ActionEvent("TtsRemainingTodayCalendar", id = "action-today")))
        // tomorrow's events and tasks together, by begin time
        assertEquals(Pair(true, app.getString(R.string.calendar_tomorrow_calendar_more_1, 2) + "," +
            app.getString(R.string.calendar_tomorrow_calendar_more_2, 1, "Buy milk") + "," +
            app.getString(R.string.calendar_tomorrow_calendar_more_2, 2, "Flight")),
            run(ActionEvent("TtsTomorrowCalendar", id = "action-tomorrow")))
    }

    @Test
    fun nearestTodayEventIsSpoken() {
        val now = System.currentTimeMillis()
        val endOfToday = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // One third of the time left today, as in the test above, so Dentist begins before Gym and
        // is the nearest.
        val left = (endOfToday - now) / 3
        events = listOf(Triple("Gym", now + 2 * left, now + 2 * left + left / 2), Triple("Dentist", now + left, now + left + left / 2))
        // Cleared because the companion lists keep whatever the previous test set.
        tasks = listOf()
        Robolectric.setupContentProvider(InstancesProvider::class.java, CalendarContract.AUTHORITY)
        Robolectric.setupContentProvider(TasksProvider::class.java, "com.android.calendar.task")

        assertEquals(Pair(true, app.getString(R.string.calendar_nearest_today, "Dentist")),
            run(ActionEvent("TtsNearestTodayCalendar", id = "action-nearest")))
    }

    /**
     * Robolectric creates the provider classes itself through their no-argument constructors, so
     * test data reaches them through these shared fields.
     */
    companion object {
        const val HOUR = 3_600_000L
        const val DAY = 24 * HOUR
        /**
         * Each event is a title, a begin and an end, in epoch milliseconds.
         */
        var events = listOf<Triple<String, Long, Long>>()
        /**
         * Each task is a title and its time in epoch milliseconds.
         */
        var tasks = listOf<kotlin.Pair<String, Long>>()
    }
}
