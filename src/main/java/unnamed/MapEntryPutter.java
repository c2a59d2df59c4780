/*
 * Callback that adds one entry to the LinkedHashMap it receives. Kind 0 stores the held value
 * under reason, and any other kind stores the held action item's type under type.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.core.domain.entity.ActionInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapEntryPutter implements ResultConsumer {
    public final int kind;

    public final Object value;

    public MapEntryPutter(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                String reason = (String) this.value;
                Map map = (LinkedHashMap) obj;
                // Fails fast when the held value is null, instead of storing a null reason.
                Intrinsics.checkParameterIsNotNull(reason, "$reason");
                Intrinsics.checkNotNullExpressionValue(map, "it");
                map.put("reason", reason);
                return;
            default:
                // Every kind other than 0 reaches this branch, so the held value must be an
                // ActionItem or the cast throws.
                ActionInfo.ActionItem actionItem = (ActionInfo.ActionItem) this.value;
                Map map2 = (LinkedHashMap) obj;
                Intrinsics.checkParameterIsNotNull(actionItem, "$actionItem");
                Intrinsics.checkNotNullExpressionValue(map2, "it");
                map2.put("type", actionItem.getType());
                return;
        }
    }
}
