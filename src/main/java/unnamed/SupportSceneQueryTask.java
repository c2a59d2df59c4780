/*
 * Runnable that asks one SceneSupportChecker whether its scene is supported and, if it is not,
 * removes that checker's required actions from a list shared with the caller; the outcome is
 * logged either way.
 */
package unnamed;

import java.util.List;

public final class SupportSceneQueryTask implements Runnable {
    public final SceneSupportChecker checker;
    public final List supportEventList;

    public SupportSceneQueryTask(SceneSupportChecker checker, List list) {
        this.checker = checker;
        this.supportEventList = list;
    }

    @Override
    public final void run() {
        SceneSupportChecker sceneChecker = this.checker;
        List list = this.supportEventList;
        KotlinIntrinsics.checkParameterIsNotNull(sceneChecker, "$checker");
        KotlinIntrinsics.checkParameterIsNotNull(list, "$supportEventList");
        try {
            boolean hasSupport = sceneChecker.isSupport();
            if (!hasSupport) {
                // Changes the caller's list in place: with [A,B,C] and required actions [B], the
                // list becomes [A,C].
                list.removeAll(sceneChecker.getRequiredActions());
                SceneLog.logInfo("QuerySupportSceneUseCase", "execute: query start " + sceneChecker.getCheckerName() + " end");
            }
            SceneLog.logInfo("QuerySupportSceneUseCase", "execute: query countdown: " + sceneChecker.getCheckerName() + ", isSupport: " + hasSupport);
        } catch (Throwable e) {
            // Failures from isSupport, getRequiredActions or removeAll are logged and not
            // rethrown, so the run ends normally.
            SceneLog.logErrorWithThrowable("QuerySupportSceneUseCase", "remove function error", e);
        }
    }
}
