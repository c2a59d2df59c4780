/*
 * Kotlin function type that takes one input and returns one result.
 */
package unnamed;

import kotlin.Function;

public interface Transformer<P1, R> extends Function<R> {

    R apply(P1 input);
}
