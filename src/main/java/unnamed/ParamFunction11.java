/*
 * Marker for an eleven-argument Kotlin function type returning R; it declares no methods.
 */
package unnamed;

import kotlin.Function;

public interface ParamFunction11<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, R> extends Function<R> {
}
