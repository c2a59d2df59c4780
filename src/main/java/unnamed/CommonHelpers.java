/*
 * Static helpers for string concatenation, StringBuilder appends and one elliptic-curve field
 * expression, each a single expression with no shared state.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;

public final class CommonHelpers {
    public static final String concat(String first, String second) {
        return (first + second);
    }

    /**
     * Mutates the given builder and returns its full content, not just the appended part.
     */
    public static final String appendLongAndChar(StringBuilder builder, long l, char c) {
        builder.append(l);
        builder.append(c);
        return builder.toString();
    }

    public static final StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static final ECFieldElement squareAndAdd(ECFieldElement base, ECFieldElement firstAddend, ECFieldElement secondAddend) {
        return base.square().add(firstAddend).add(secondAddend);
    }

}
