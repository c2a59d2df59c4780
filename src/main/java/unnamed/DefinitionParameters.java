/*
 * Holds a mutable list of arbitrary objects. toString prints the label "DefinitionParameters"
 * followed by a read-only copy of that list, taken when toString is called.
 */
package unnamed;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefinitionParameters {
    public final List<Object> a = new ArrayList<>();

    public DefinitionParameters() {
    }

    @Override
    public final String toString() {
        return StringBuilders.of("DefinitionParameters").append(CollectionsKt.toList(a)).toString();
    }

    // Default-arguments constructor; the passed list is not used.
    public DefinitionParameters(List list, int mask, DefaultConstructorMarker marker) {
    }
}
