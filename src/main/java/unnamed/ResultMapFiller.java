/*
 * Writes outcome fields into a result map, and the kind chosen at construction decides how the
 * stored argument is read and which keys are written.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResultMapFiller implements ResultConsumer {
    /**
     * Kind 0 needs arg to be an ExecuteResult2, and any other value needs an Exception; a mismatch
     * fails with ClassCastException on the first accept.
     */
    public final int kind;
    public final Object arg;

    public ResultMapFiller(Object obj, int kind) {
        this.kind = kind;
        this.arg = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ExecuteResult2 executeResult = (ExecuteResult2) this.arg;
                // The consumed object must be a LinkedHashMap, and existing entries under the same
                // keys are overwritten.
                Map map = (LinkedHashMap) obj;
                KotlinIntrinsics.checkParameterIsNotNull(executeResult, "$executeResult");
                KotlinIntrinsics.checkNotNullValue(map, "");
                // For example, a failed code of 3 is stored as the string "3".
                map.put("failedCode", String.valueOf(executeResult.getFailedCode()));
                return;
            default:
                Exception exc = (Exception) this.arg;
                Map map2 = (LinkedHashMap) obj;
                VoiceKitHelper helper = VoiceKitHelper.INSTANCE;
                KotlinIntrinsics.checkParameterIsNotNull(exc, "");
                KotlinIntrinsics.checkNotNullValue(map2, "");
                map2.put("result", "false");
                map2.put("reason", "execute exception");
                // Only the simple class name is recorded, for example "IOException", not the
                // exception's message.
                map2.put("errMsg", exc.getClass().getSimpleName());
                return;
        }
    }
}
