/*
 * Tests the stat DAO on an in-memory Room database that allows main-thread queries, so nothing
 * persists between tests and no worker thread is needed. Three SUM records are inserted: two for
 * e1 on consecutive days and one for e2 on the later day. They are then queried by day and event
 * and deleted through replaceStatInfos.
 */
package unnamed

import android.app.Application
import androidx.room.Room
import com.hihonor.hm.common.report.db.StatDatabase
import com.hihonor.hm.common.report.db.entity.StatInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StatDatabaseTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StatDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() = db.close()

    /**
     * Builds a SUM record for the given day, parsed as yyyy-MM-dd, with a fixed stat object and
     * the given value.
     */
    private fun stat(day: String, event: String, value: Long) = StatInfo("scene", event).apply {
        date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(day)
        statObj = "obj"
        statMethod = StatInfo.StatMethod.SUM
        statValue = value
    }

    @Test
    fun storesQueriesByDayAndDeletesByIdThroughTheDao() {
        val dao = db.statDao()
        dao.insertStatInfos(listOf(stat("2026-12-15", "e1", 3), stat("2026-12-16", "e1", 5), stat("2026-12-16", "e2", 7)))

        val today = dao.queryStatInfosByRange("2026-12-16", "e1")
        assertEquals(listOf(5L), today.map { it.statValue })
        assertEquals(StatInfo.StatMethod.SUM, today[0].statMethod)
        // Given the later day, queryStatInfos returns only the earlier day's e1 value of 3, not
        // the later value of 5.
        assertEquals(listOf(3L), dao.queryStatInfos("2026-12-16", "e1").map { it.statValue })

        // Passing the rows just read removes that day's e1 record, while its e2 record stays.
        dao.replaceStatInfos(today)
        assertEquals(0, dao.queryStatInfosByRange("2026-12-16", "e1").size)
        assertEquals(1, dao.queryStatInfosByRange("2026-12-16", "e2").size)
    }
}
