package unnamed;

import android.os.SystemClock;

/**
 * Run by SceneManager.handleEventChange after EventPostProcessor: stamps the end of the scene
 * executions in the start-up timing log, as handleEventChange stamps "scene find finish".
 */
public final class ScenePostProcessor {
    public static final ScenePostProcessor INSTANCE = new ScenePostProcessor();

    private ScenePostProcessor() {
    }

    public final void process() {
        SceneLog.logWarn("startUp ", "scene execute finish " + SystemClock.elapsedRealtime() % 10000);
    }
}
