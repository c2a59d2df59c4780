/*
 * A one-argument Kotlin function that joins $prefix and the given line through
 * EventReporter.appendTwoStrings. The only constructor sets $prefix to the empty string.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class PrefixedLineFunction extends Lambda implements Function1 {
    public final String $prefix;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String line = (String) obj;
        // A null line throws here, before any joining.
        Intrinsics.checkParameterIsNotNull(line, "line");
        return EventReporter.appendTwoStrings(new StringBuilder(), this.$prefix, line);
    }

    public PrefixedLineFunction() {
        super(1);
        this.$prefix = "";
    }
}
