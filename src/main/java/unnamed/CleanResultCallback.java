/*
 * Builds the outcome entry for a clean operation: accept casts its argument to LinkedHashMap, then
 * writes the stored success flag as the "result" text and, only on failure, a fixed message as
 * "reason" (empty otherwise).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * (clean)结果回调
 * @param success 是否清理成功
 */
public final class CleanResultCallback implements ResultConsumer {
    public final boolean success;

    public CleanResultCallback(boolean success) {
        this.success = success;
    }

    @Override
    public final void accept(Object obj) {
        boolean succeeded = this.success;
        Map it = (LinkedHashMap) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        it.put("result", String.valueOf(succeeded));
        it.put("reason", !succeeded ? "clean callback failed" : "");
    }
}
