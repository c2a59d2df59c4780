/*
 * Waits a random 5000 to 10000 ms, then uploads the expired cached entries for one schedule's
 * sceneId and timestamp. It deletes those entries from TtsCacheStore only when the upload reports
 * success, so a failed upload leaves them stored.
 */
package unnamed

import kotlinx.coroutines.delay
import org.koin.core.component.get

class OfflineScheduleLogCoroutine(
    private val useCase: ExecuteSceneUseCase,
    private val schedule: OfflineLogEntry
) {
    suspend operator fun invoke() {
        SceneLog.logInfo("ExecuteSceneUseCase", "upload local schedule log")
        delay((5000L..10000L).random())
        val ttsCacheStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            useCase.get<TtsCacheStore>()
        }
        val tokenList = ttsCacheStore.queryExpired(schedule.sceneId, schedule.timestamp)
        val isSuccess = useCase.executePlanRepo.uploadLocalScheduleOfflineResults(tokenList)
        if (isSuccess) {
            ttsCacheStore.delete(schedule.sceneId, schedule.timestamp)
        }
    }
}
