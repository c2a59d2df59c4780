/*
 * Captures the outcome of one fence operation at construction. When accepted, it writes that
 * outcome as text entries into the LinkedHashMap it receives, then passes the map with the result
 * flag to HiAnalyticsUtils.addPushToken.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class FenceReportFiller implements ResultConsumer {
    public final boolean isRegister;
    public final String type;
    public final boolean result;
    public final String reason;
    public final int code;
    public final String fenceKey;

    public FenceReportFiller(boolean isRegister, String type, boolean result, String reason, int code, String fenceKey) {
        this.isRegister = isRegister;
        this.type = type;
        this.result = result;
        this.reason = reason;
        this.code = code;
        this.fenceKey = fenceKey;
    }

    @Override
    public final void accept(Object obj) {
        boolean isRegister = this.isRegister;
        String type = this.type;
        boolean result = this.result;
        String reason = this.reason;
        int code = this.code;
        String fenceKey = this.fenceKey;
        // The argument must be a LinkedHashMap; any other type fails with a ClassCastException
        // before a key is written.
        LinkedHashMap it = (LinkedHashMap) obj;
        Intrinsics.checkParameterIsNotNull(reason, "$reason");
        Intrinsics.checkParameterIsNotNull(fenceKey, "$fenceKey");
        Intrinsics.checkNotNullParameter(it, "it");
        it.put("is_register", String.valueOf(isRegister));
        // A null type is reported as "unknown", while a null reason or fenceKey is rejected by the
        // checks above.
        if (type == null) {
            type = "unknown";
        }
        it.put("type", type);
        it.put("result", String.valueOf(result));
        it.put("reason", reason);
        it.put("code", String.valueOf(code));
        it.put("fenceKey", fenceKey);
        HiAnalyticsUtils.INSTANCE.addPushToken(result, it);
    }
}
