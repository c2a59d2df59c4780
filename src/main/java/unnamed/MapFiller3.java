/*
 * Fills the LinkedHashMap handed to accept with string entries that describe one event, choosing
 * the entry set by the which value fixed at construction. The two captured objects, first and
 * second, are cast to different types for each variant. Variant 0 expects a Throwable and a String
 * path, variant 1 an ActionInfo.ActionItem and an ExecuteResult2, and any other value a
 * Ref.BooleanRef and a ValueHolder3. Callers must pair which with matching objects, or the casts
 * throw ClassCastException.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.ActionInfo;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Ref;

public final class MapFiller3 implements ResultConsumer {
    public final int which;
    public final Object first;
    public final Object second;

    /**
     * which selects the branch in accept; 0 and 1 are explicit, and every other int falls to the
     * default branch.
     */
    public MapFiller3(Object first, Object second, int which) {
        this.which = which;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.which) {
            case 0:
                Throwable throwable = (Throwable) this.first;
                String filePath = (String) this.second;
                LinkedHashMap linkedHashMap = (LinkedHashMap) obj;
                // Only the simple class name is stored, so an IOException reports "IOException"
                // without its package.
                linkedHashMap.put("errMsg", throwable.getClass().getSimpleName());
                String message = throwable.getMessage();
                // A null message becomes an empty string, so "detail" is always present with a
                // String value.
                if (message == null) {
                    message = "";
                }
                linkedHashMap.put("detail", message);
                linkedHashMap.put("filePath", filePath);
                linkedHashMap.put("source", "PlayerHelper.playSound");
                return;
            case 1:
                ActionInfo.ActionItem actionItem = (ActionInfo.ActionItem) this.first;
                ExecuteResult2 executeResult = (ExecuteResult2) this.second;
                LinkedHashMap linkedHashMap2 = (LinkedHashMap) obj;
                linkedHashMap2.put("type", actionItem.getType());
                // The failed code is stored as its String.valueOf text, so every value this branch
                // writes is textual.
                linkedHashMap2.put("failedCode", String.valueOf(executeResult.getFailedCode()));
                return;
            default:
                Ref.BooleanRef downloadResult = (Ref.BooleanRef) this.first;
                ValueHolder3 valueHolder3 = (ValueHolder3) this.second;
                LinkedHashMap linkedHashMap3 = (LinkedHashMap) obj;
                // A BooleanRef whose element is false is stored as "false".
                linkedHashMap3.put("result", String.valueOf(downloadResult.element));
                linkedHashMap3.put("reason", "download error");
                linkedHashMap3.put("errMsg", valueHolder3.value);
                return;
        }
    }
}
