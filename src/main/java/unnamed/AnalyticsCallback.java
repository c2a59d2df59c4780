/*
 * Copies the source, the outcome as "true" or "false" and the fail code as decimal text into the
 * LinkedHashMap passed to accept, then gives the map and the success flag to
 * HiAnalyticsUtils.addPushToken; any other argument type fails the cast.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class AnalyticsCallback implements ResultConsumer {
    public final String source;
    public final boolean success;
    public final int failCode;

    public AnalyticsCallback(String source, boolean success, int failCode) {
        this.source = source;
        this.success = success;
        this.failCode = failCode;
    }

    @Override
    public final void accept(Object obj) {
        String source = this.source;
        boolean success = this.success;
        int failCode = this.failCode;
        LinkedHashMap it = (LinkedHashMap) obj;
        Intrinsics.checkNotNullParameter(source, "$invoke");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        it.put("source", source);
        it.put("result", String.valueOf(success));
        it.put("fail_code", String.valueOf(failCode));
        HiAnalyticsUtils.INSTANCE.addPushToken(success, it);
    }
}
