/*
 * Receives a LinkedHashMap and puts two entries into it: "type" from the held ActionEvent and
 * "source" from the held string. Any earlier values under those keys are overwritten.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ActionMapFiller implements ResultConsumer {
    public final ActionEvent actionParam;
    public final String source;

    public ActionMapFiller(ActionEvent actionParam, String source) {
        this.actionParam = actionParam;
        this.source = source;
    }

    public final void accept(Object o) {
        ActionEvent actionParam = this.actionParam;
        String source = this.source;
        // The cast throws ClassCastException if the consumer is given anything other than a
        // LinkedHashMap.
        Map map = (LinkedHashMap) o;
        Intrinsics.checkNotNullParameter(actionParam, "$actionParam");
        Intrinsics.checkNotNullParameter(source, "$source");
        Intrinsics.checkNotNullExpressionValue(map, "");
        map.put("type", actionParam.type);
        map.put("source", source);
    }
}
