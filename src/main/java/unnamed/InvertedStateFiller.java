/*
 * Writes "type" and an inverted "state" into the result map passed to accept, using the type and
 * flag captured at construction.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InvertedStateFiller implements ResultConsumer
{
    public final String type;
    public final boolean enabled;

    public InvertedStateFiller(final String type, final boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public final void accept(final Object value) {
        final String type = this.type;
        final boolean enabled = this.enabled;
        // The value must be a LinkedHashMap; other Map types throw ClassCastException here.
        final Map it = (LinkedHashMap) value;
        KotlinIntrinsics.checkParameterIsNotNull(type, "$type");
        KotlinIntrinsics.checkNotNullValue(it, "it");
        final Map<String, Object> objectMap = it;
        objectMap.put("type", type);
        // The stored state is the negated flag as text: enabled true stores "false". Existing
        // entries under both keys are overwritten.
        objectMap.put("state", String.valueOf(!enabled));
    }
}
