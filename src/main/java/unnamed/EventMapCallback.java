/*
 * Tags an event map with a fixed type and source, then forwards it to an optional next consumer,
 * so several of these can be chained.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EventMapCallback implements ResultConsumer {
    public final String type;
    public final String source;
    public final ResultConsumer next;

    public EventMapCallback(String type, String source, ResultConsumer next) {
        this.type = type;
        this.source = source;
        this.next = next;
    }

    /**
     * The argument must be a LinkedHashMap. It is changed in place, existing "type" and "source"
     * entries are overwritten, and the same map instance is passed on. When next is null, the
     * tagged map goes no further.
     */
    @Override
    public final void accept(Object obj) {
        String type = this.type;
        String source = this.source;
        ResultConsumer next = this.next;
        Map map = (LinkedHashMap) obj;
        KotlinIntrinsics.checkParameterIsNotNull(type, "$type");
        KotlinIntrinsics.checkParameterIsNotNull(source, "$source");
        KotlinIntrinsics.checkNotNullValue(map, "it");
        map.put("type", type);
        map.put("source", source);
        if (next != null) {
            next.accept(map);
        }
    }
}
