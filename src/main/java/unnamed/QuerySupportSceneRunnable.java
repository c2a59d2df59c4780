/*
 * Runs one scene support query and then signals completion. run logs the checker's name, runs a
 * SupportSceneQueryTask with the checker and the shared event list, and then counts down the
 * SyncLatch's latch.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class QuerySupportSceneRunnable implements Runnable {
    public final SceneSupportChecker checker;
    public final SyncLatch helper;
    public final List supportEventList;

    @Override
    public final void run() {
        SceneSupportChecker checker = this.checker;
        SyncLatch helper = this.helper;
        List supportEventList = this.supportEventList;
        Intrinsics.checkNotNullParameter(checker, "$checker");
        Intrinsics.checkNotNullParameter(helper, "$helper");
        Intrinsics.checkNotNullParameter(supportEventList, "$supportEventList");
        SceneLog.logInfo("QuerySupportSceneUseCase", "execute: query start " + checker.getCheckerName());
        new SupportSceneQueryTask(checker, supportEventList).run();
        // The countdown comes only after the query task returns; if the task throws, the latch is
        // not counted down.
        helper.latch.countDown();
    }

    public QuerySupportSceneRunnable(SceneSupportChecker checker, SyncLatch helper, List supportEventList) {
        this.checker = checker;
        this.helper = helper;
        this.supportEventList = supportEventList;
    }
}
