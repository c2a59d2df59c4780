/*
 * Delays start-up work. Then, only when privacy is enabled, it initialises and starts the TingYun
 * agent at most once and loads holiday information. The initialised and enabled flags are read and
 * set under a lock on the initializer instance. Because of this, concurrent callers neither repeat
 * the init nor start the agent twice.
 */
package unnamed

import android.content.Context
import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil
import kotlinx.coroutines.delay
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

internal suspend fun PrivacyAccessController.runAppInit() {
  GuardJobSchedulerUtil.appendGuardTime()
  // 延时 20 秒再初始化
  delay(TimeUnit.SECONDS.toMillis(20))
  // The privacy check uses the controller's own context; the local declared below shadows it with
  // the injected one.
  if (PrivacyRepo.getInstance(context).isEnabled()) {
    val context = KoinJavaComponent.inject<Context>(Context::class.java).value
    synchronized(TingYunInitializer.instance) {
      try {
        SceneLog.logDebug("TingYunUtil", "start: enter")
        if (!TingYunInitializer.initialized.get()) {
          SceneLog.logWarn("TingYunUtil", "start: has not init,execute init()")
          if (!TingYunInitializer.instance.init2(context)) {
            SceneLog.logError("TingYunUtil", "start init fail")
            // Leaves only the synchronized block, so a failed init skips the agent start, but
            // holiday info is still loaded afterwards.
            return@synchronized
          }
        }
        if (!TingYunInitializer.enabled.get()) {
          val started = TingYunInitializer.agent?.startInApplication(context.applicationContext)
          // enabled is set even when agent is null, so start is never retried.
          TingYunInitializer.enabled.set(true)
          SceneLog.logDebug("TingYunUtil", "start: complete")
          if (started == null) {
            SceneLog.logDebug("TingYunUtil", "TingYunUtil-start: mNBSAppAgent is null")
          }
        } else {
          SceneLog.logWarn("TingYunUtil", "start: had start,do nothing")
        }
      } catch (e: Throwable) {
        SceneLog.logError("TingYunUtil", "start throwable=$e")
      }
    }
    SceneAccessController.tryLoadHolidayInfo()
  } else {
    SceneLog.logInfo("PrivacyAccessController", "initTingYun: privacy is disable")
  }
}
