package unnamed;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Ref;

/**
 * Fills the launch_app event: the launch reason, and whether this is the first launch report of
 * the process (launchedRef holds whether one was reported before).
 */
public final class LaunchReportConsumer implements ResultConsumer<LinkedHashMap<String, String>> {
    public final String reason;
    public final Ref.BooleanRef launchedRef;

    public LaunchReportConsumer(String reason, Ref.BooleanRef launchedRef) {
        this.reason = reason;
        this.launchedRef = launchedRef;
    }

    @Override
    public final void accept(LinkedHashMap<String, String> map) {
        map.put("reason", reason == null ? "" : reason);
        map.put("first_launch", String.valueOf(!launchedRef.element));
    }
}
