/*
 * Writes four rows through MapAdCodeStore, then asks TextTransformer2.replaceTokens for a
 * province, city and district, and expects 420103: Hankou's 420199 is higher but its name matches
 * none of the three.
 */
package unnamed

import android.app.Application
import com.hihonor.sceneservice.core.domain.entity.MapAdCodeInfoBo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The weather action's area-code lookup (TextTransformer2 = AMapAdCodeInfoSearcher): of the stored
 * AMap rows named like the province, city or district, the highest ad code wins.
 */
@RunWith(RobolectricTestRunner::class)
class AdCodeSearchTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Resets Koin so that each test resolves the store and the lookup from a fresh container.
        stopKoin()
        startKoin(AppModule(app))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Every row shares one city code, so only the name and the ad code tell the rows apart.
     */
    private fun row(name: String, adcode: String) = MapAdCodeInfoBo().apply { this.name = name; this.adcode = adcode; citycode = "027" }

    @Test
    fun mostPreciseAreaCodeIsFound() {
        var found = ""
        // The work runs on a separate thread, and join makes its write to found visible before the
        // assertion reads it.
        Thread {
            KoinJavaComponent.get<MapAdCodeStore>(MapAdCodeStore::class.java)
                .containsAll(listOf(row("Hubei", "420000"), row("Wuhan", "420100"), row("Jianghan", "420103"), row("Hankou", "420199")))
            found = KoinJavaComponent.get<TextTransformer2>(TextTransformer2::class.java).replaceTokens("Hubei", "Wuhan", "Jianghan")
        }.apply { start(); join() }
        assertEquals("420103", found)
    }
}
