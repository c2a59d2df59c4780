/*
 * Converts a non-null Iterator into an m32 by wrapping it in r32 and then in mq. A null iterator
 * is rejected.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public class FlowUtils extends ze2 {
    public FlowUtils() {
    }

    public static final m32 iteratorToFlow(Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        m32 source = new r32(iterator);
        // Wrap the source unless it is already wrapped
        return source instanceof mq ? source : new mq(source);
    }
}
