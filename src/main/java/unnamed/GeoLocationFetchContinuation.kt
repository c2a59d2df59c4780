/*
 * Collects location updates from the foreground service's flow, storing each in the shared holder
 * and counting the latch down, so a waiter on a count-one latch wakes at the first location.
 */
package unnamed

import android.location.Location
import com.hihonor.sceneservice.business.ForegroundService
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal suspend fun fetchGeoLocation(
  locationHolder: Ref.ObjectRef<Location?>,
  latch: CountDownLatch
) {
  ForegroundService.getFlows().collect(FlowCollector { location: Location ->
    locationHolder.element = location
    SceneLog.logInfo("GeoLocationFenceTrigger", "collect: locationResult")
    latch.countDown()
  })
}
