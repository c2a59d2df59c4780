/*
 * Starts one async ExecuteSceneFilterCoroutine per scene in the holder and waits for all of them.
 * It logs the result list and returns true only if every run returned true.
 */
package unnamed

import com.hihonor.sceneservice.core.domain.entity.EventData
import com.hihonor.sceneservice.core.domain.entity.Scene
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun executeScenes(
    sceneList: ValueHolder3<List<Scene>>,
    executeScene: ExecuteSceneUseCase,
    eventData: EventData
): Boolean = coroutineScope {
    val deferredResults = sceneList.value.map { sceneInfo ->
        async {
            ExecuteSceneFilterCoroutine(executeScene, sceneInfo, eventData).invoke(this)
        }
    }
    val allResults = deferredResults.awaitAll()
    SceneLog.logWarn("ExecuteSceneUseCase", "execute: allResult = $allResults")
    // An empty scene list yields true.
    allResults.all { it }
}
