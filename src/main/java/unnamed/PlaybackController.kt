package unnamed

/**
 * Told when a TTS action's spoken text turned out to be playable from the synthesized-voice cache
 * (the actions' matches()): keeps how often that happened and when it last did.
 */
object PlaybackController {
    private const val TAG = "PlaybackController"

    @Volatile
    var playableCount = 0
        private set

    @Volatile
    var lastPlayableAt = 0L
        private set

    @JvmStatic
    @Synchronized
    fun onPlayable() {
        playableCount++
        lastPlayableAt = System.currentTimeMillis()
        SceneLog.logInfo(TAG, "onPlayable: count = $playableCount")
    }
}
