/*
 * Puts a "source" entry holding the use case's source name into the map it receives, replacing any
 * earlier value under that key.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SourceNameInjector implements ResultConsumer {
    public final SyncAllSceneUseCase $this_with;

    public SourceNameInjector(SyncAllSceneUseCase syncAllSceneUseCase) {
        this.$this_with = syncAllSceneUseCase;
    }

    @Override // unnamed.ResultConsumer
    public final void accept(Object obj) {
        SyncAllSceneUseCase syncAllSceneUseCase = this.$this_with;
        // The input must be a LinkedHashMap; anything else fails with ClassCastException.
        Map map = (LinkedHashMap) obj;
        Intrinsics.checkNotNullParameter(syncAllSceneUseCase, "this$0");
        Intrinsics.checkNotNullExpressionValue(map, "it");
        map.put("source", syncAllSceneUseCase.getSource().getSourceName());
    }
}
