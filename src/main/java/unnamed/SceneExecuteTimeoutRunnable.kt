package unnamed

/**
 * Runs shortly after an in-process cloud execution push was stored. A finished push for the same
 * sceneLogId that arrived before it was parked in unorderedScenes; it is processed now, in order,
 * on the dispatcher's single worker thread.
 */
class SceneExecuteTimeoutRunnable(
    private val dispatcher: PushMessageDispatcher,
    private val sceneLogId: String
) : Runnable {
    override fun run() {
        val parked = PushMessageDispatcher.unorderedScenes.remove(sceneLogId) ?: return
        SceneLog.logInfo("PushMessageDispatcher", "process out of order notification")
        ThreadPoolUtil.singleThreadExecutor.submit {
            PushMessageDispatcher.processSceneExecute(dispatcher, parked)
        }
    }
}
