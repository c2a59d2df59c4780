/*
 * Result consumer that takes a LinkedHashMap and writes its stored type under "type", plus "true"
 * under "state" when the stored state is 1 and "false" for any other value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class TypeStateConsumer implements ResultConsumer {
    public final String type;
    public final int state;

    public TypeStateConsumer(String string, int n) {
        this.type = string;
        this.state = n;
    }

    @Override
    public final void accept(Object object) {
        String string = this.type;
        int n = this.state;
        // The cast throws ClassCastException if the consumer is given anything other than a
        // LinkedHashMap.
        LinkedHashMap linkedHashMap = (LinkedHashMap) object;
        Intrinsics.checkNotNullParameter(string, "$type");
        Intrinsics.checkNotNullExpressionValue(linkedHashMap, "it");
        linkedHashMap.put("type", string);
        linkedHashMap.put("state", String.valueOf(n == 1));
    }
}
