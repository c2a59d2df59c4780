/*
 * Joins KCallable and Function under one result type R and adds no members.
 */
package unnamed;

import kotlin.reflect.KCallable;
import kotlin.Function;

public interface Resolvable<R> extends KCallable<R>, Function<R> {
}
